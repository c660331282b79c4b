/*
 * Callback told which group was just expanded or collapsed. toggleGroup fires it after its
 * notifications.
 */
package com.spark.boost.clean.app.ui.expandablerecyclerview.listeners;

import com.spark.boost.clean.app.ui.expandablerecyclerview.models.ExpandableGroup;

public interface OnGroupExpandCollapseListener {

    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
