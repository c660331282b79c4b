/*
 * Flattens a list of groups into one RecyclerView list, where each group row is followed by its
 * children while it is expanded. A boolean per group holds the expanded state. unflatten maps a
 * flat position back to a group index and a child index, and the view type, binding and toggling
 * all use it. Clicking a group row calls toggleGroup, which flips the state and sends the matching
 * insert or remove notifications.
 */
package com.spark.boost.clean.app.ui.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.app.ui.expandablerecyclerview.listeners.OnGroupExpandCollapseListener;
import com.spark.boost.clean.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.spark.boost.clean.app.ui.expandablerecyclerview.viewholders.ChildViewHolder;
import com.spark.boost.clean.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    protected final List<? extends ExpandableGroup> groups;
    /**
     * Sized once from the group list, so that list must keep its size. All groups start collapsed.
     */
    private final boolean[] expanded;
    private OnGroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public void setOnGroupExpandCollapseListener(OnGroupExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    // {group index, child index or -1 for the group row}
    private int[] unflatten(int flatPosition) {
        // Walks the groups, subtracting each group's row plus its visible children. Take A with 3
        // expanded children, B collapsed, and C with 1 expanded child. Flat 5 skips A's 4 rows and
        // B's 1 row and lands on C's group row, giving {2, -1}. Flat 2 gives {0, 1}. Positions at
        // or past getItemCount throw.
        int pos = flatPosition;
        for (int g = 0; g < groups.size(); g++) {
            if (pos == 0) {
                return new int[]{g, -1};
            }
            int rows = expanded[g] ? groups.get(g).getItemCount() : 0;
            if (pos <= rows) {
                return new int[]{g, pos - 1};
            }
            pos -= rows + 1;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition);
    }

    public void toggleGroup(int flatPosition) {
        // flatPosition is expected to be a group row, which is what the click handler passes.
        int groupIndex = unflatten(flatPosition)[0];
        ExpandableGroup group = groups.get(groupIndex);
        // The state flips before the notifications, so getItemCount already reflects the new row
        // count when RecyclerView applies them.
        expanded[groupIndex] = !expanded[groupIndex];
        // Rebinding the group row lets onBindViewHolder call expand or collapse on its holder.
        notifyItemChanged(flatPosition);
        if (expanded[groupIndex]) {
            notifyItemRangeInserted(flatPosition + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group);
            }
        } else {
            notifyItemRangeRemoved(flatPosition + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            // In the example above this gives 4 + 1 + 2 = 7 rows.
            count += 1 + (expanded[g] ? groups.get(g).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at creation, because
                // expanding other groups shifts rows. NO_POSITION means the holder is not
                // currently in the adapter.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    toggleGroup(position);
                }
            });
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] index = unflatten(position);
        ExpandableGroup group = groups.get(index[0]);
        if (index[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            // Each bind sets the holder's expanded look again, so a recycled group holder does not
            // keep another group's state.
            if (expanded[index[0]]) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, index[1]);
        }
    }
}
