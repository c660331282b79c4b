/*
 * Binds junk scan results into an expandable, checkable list: each group row is a
 * MultiCheckJunkScanResultItem and each child row is one of its JunkItem objects. Checkbox clicks
 * at either level write the selection straight into the JunkItem objects, redraw the affected
 * rows, then call the registered OnSelectItemChangedListener so the screen can recompute totals.
 * Expanding or collapsing a group sets that group's checked flag, and the group click handler
 * reads that flag to decide whether child rows need redrawing. The callback must be set before any
 * checkbox is clicked, since both click handlers call it without a null check.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscanresult;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.spark.boost.clean.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.spark.boost.clean.app.ui.expandablerecyclerview.listeners.OnGroupExpandCollapseListener;
import com.spark.boost.clean.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.spark.boost.clean.app.ui.junkclean.holder.JunkScanResultChildViewHolder;
import com.spark.boost.clean.app.ui.junkclean.holder.JunkScanResultGroupViewHolder;
import com.spark.boost.clean.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.spark.boost.clean.data.junk.base.JunkItem;
import com.spark.boost.clean.utils.FileSizeFormatter;

import java.util.List;

import org.litepal.LitePalApplication;

public class JunkScanResultAdapter extends CheckableChildRecyclerViewAdapter<JunkScanResultGroupViewHolder,JunkScanResultChildViewHolder> {
    private static final String TAG = "";
    /**
     * Listener told after every selection change made through a checkbox; set through setCallback.
     */
    private OnSelectItemChangedListener mCallback;

    public void setCallback(OnSelectItemChangedListener callback){
        this.mCallback = callback;
    }

    public interface OnSelectItemChangedListener{
        void onSelectItemChanged();
    }

    /**
     * Ties each group's checked flag to its expansion state (expanded sets true, collapsed sets
     * false), so that flag tracks visibility of the children rather than their selection.
     */
    public JunkScanResultAdapter(List<MultiCheckJunkScanResultItem> groups) {
        super(groups);
        setOnGroupExpandCollapseListener(new OnGroupExpandCollapseListener() {
            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
                ((MultiCheckJunkScanResultItem) group).setChecked(false);
            }

            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                ((MultiCheckJunkScanResultItem) group).setChecked(true);
            }
        });
    }

    @Override
    public void updateChildrenCheckState(int flatParentPosition, int childIndex) {

    }

    @Override
    public JunkScanResultGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_view_item_junk_scan_result, parent, false);
        return new JunkScanResultGroupViewHolder(view);
    }

    @Override
    public JunkScanResultChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_view_item_junk_scan_result, parent, false);
        return new JunkScanResultChildViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(final JunkScanResultChildViewHolder holder, final int flatPosition, final CheckedExpandableGroup group,
                                           final int childIndex) {
        // Assumes every item in a group is a JunkItem; the cast fails otherwise.
        final JunkItem junkItem = ((JunkItem) group.getItems().get(childIndex));
        junkItem.loadIcon(holder.mJunkIcon);
        holder.mJunkName.setText(junkItem.getName());
        holder.mJunkSize.setText(FileSizeFormatter.formatSizeLocalized(LitePalApplication.getContext(), junkItem.getSize()));
        // The checkbox reflects the stored selection, and the listener is set again on every bind
        // because recycled holders must capture this row's positions, not an earlier row's.
        holder.mCheckBox.setChecked(junkItem.isSelected());
        holder.mCheckBox.setOnClickListener(v -> onChildCheckClick(flatPosition, childIndex, junkItem, holder, v));
    }

    /**
     * Reads the checkbox after the click has already toggled it and stores that state in the
     * JunkItem, then redraws the parent group row so its all-checked box updates.
     */
    private void onChildCheckClick(int flatPosition, final int childIndex, final JunkItem junkItem, final JunkScanResultChildViewHolder holder, final View v) {
        Tracker.onClick(v);
        Log.d(TAG, StringDecryptor.decrypt("") + flatPosition + StringDecryptor.decrypt("") + childIndex);
        junkItem.setSelected(holder.mCheckBox.isChecked());
        // The group row sits just above its first child, so for a child with index 2 at flat
        // position 5 the group is at 5 - 2 - 1 = 2; the non-null payload requests a partial rebind
        // of that row.
        notifyItemChanged(flatPosition - childIndex - 1, new Object());
        mCallback.onSelectItemChanged();
    }

    @Override
    public void onBindGroupViewHolder(JunkScanResultGroupViewHolder holder, final int flatPosition, ExpandableGroup group) {
        final MultiCheckJunkScanResultItem item = (MultiCheckJunkScanResultItem) group;
        holder.mJunkTypeName.setText(item.getTitle());
        String template = holder.itemView.getContext().getResources().getString(R.string.text_junk_scan_result_group_item_count);
        // The group's child count is formatted into the localized template string.
        holder.mJunkItemCount.setText(String.format(template, item.getItemCount()));
        holder.mTotalSize.setText(FileSizeFormatter.formatSizeLocalized(holder.itemView.getContext(), item.getTotalSize()));
        // The group box is checked only when every child is checked, so unchecking one child
        // clears it on the next rebind.
        holder.mCheckBox.setChecked(item.areAllChildrenChecked());
        holder.mCheckBox.setOnClickListener(v -> onGroupCheckClick(item, holder, flatPosition, v));
    }

    /**
     * Applies the group checkbox's new state to every JunkItem in the group, then redraws the
     * child rows only when the group's flag shows it is expanded.
     */
    private void onGroupCheckClick(MultiCheckJunkScanResultItem item, JunkScanResultGroupViewHolder holder, int flatPosition, View v) {
        Tracker.onClick(v);
        for(JunkItem ji : item.junkItems){
            ji.setSelected(holder.mCheckBox.isChecked());
        }
        if (item.getChecked()) {
            // Children occupy the rows right after the group, so a group at position 3 with 4
            // children redraws rows 4 to 7.
            notifyItemRangeChanged(flatPosition + 1, item.getItemCount(), new Object());
        }
        mCallback.onSelectItemChanged();
    }
}
