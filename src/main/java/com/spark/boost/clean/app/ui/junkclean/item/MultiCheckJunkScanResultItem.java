/*
 * Groups found junk items under one title for an expandable multi-check list. It keeps its own
 * reference to the child list so it can read child selection and size, and holds a separate
 * group-level checked flag set through its accessors.
 */
package com.spark.boost.clean.app.ui.junkclean.item;

import com.spark.boost.clean.app.ui.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;
import com.spark.boost.clean.data.junk.base.JunkItem;

import java.util.List;

public class MultiCheckJunkScanResultItem extends MultiCheckExpandableGroup {


    public final List<JunkItem> junkItems;

    public boolean checked = false;

    public MultiCheckJunkScanResultItem(String title, List<JunkItem> items) {
        super(title, items);
        this.junkItems = items;
    }

    /**
     * True when no non-null child is unselected; null entries are skipped, so an empty or all-null
     * list counts as fully checked.
     */
    public boolean areAllChildrenChecked() {
        for (JunkItem junkItem : junkItems) {
            if (junkItem != null) {
                if (!junkItem.isSelected()) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Sums getSize of the non-null children; an empty list gives 0.
     */
    public long getTotalSize() {
        long totalSize = 0;
        for (JunkItem junkItem : junkItems) {
            if (junkItem != null) {
                totalSize += junkItem.getSize();
            }
        }
        return totalSize;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
