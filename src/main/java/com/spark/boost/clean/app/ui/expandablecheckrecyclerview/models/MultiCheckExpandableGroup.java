/*
 * Concrete checked group that adds nothing to its parent and can be built directly from a title
 * and items.
 */
package com.spark.boost.clean.app.ui.expandablecheckrecyclerview.models;

import java.util.List;

public class MultiCheckExpandableGroup extends CheckedExpandableGroup {

    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }
}
