/*
 * Specialises the expandable adapter for groups whose children carry a checkable view. It forwards
 * child creation and binding to the check-specific abstract methods, with the group narrowed to
 * CheckedExpandableGroup. Subclasses implement those methods along with the base adapter's
 * group-row methods.
 */
package com.spark.boost.clean.app.ui.expandablecheckrecyclerview;

import android.view.ViewGroup;

import com.spark.boost.clean.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.spark.boost.clean.app.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.spark.boost.clean.app.ui.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.spark.boost.clean.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.spark.boost.clean.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CCVH> {

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        super(groups);
    }

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    public abstract void updateChildrenCheckState(int firstChildFlattenedIndex, int numChildren);

    @Override
    public CCVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return onCreateCheckChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindChildViewHolder(CCVH holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast holds because the constructor accepts only lists of CheckedExpandableGroup, and
        // the base class keeps that list in a final field.
        onBindCheckChildViewHolder(holder, flatPosition, (CheckedExpandableGroup) group, childIndex);
    }
}
