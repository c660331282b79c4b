/*
 * Abstract subtype of ExpandableGroup that the checkable adapter requires for its groups. It adds
 * no state.
 */
package com.spark.boost.clean.app.ui.expandablecheckrecyclerview.models;

import com.spark.boost.clean.app.ui.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public abstract class CheckedExpandableGroup extends ExpandableGroup {

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
    }
}
