/*
 * Binds a list of ComponentInfo entries into grid cells inflated from action_grid_item, each cell
 * showing an icon and a title. The adapter keeps the caller's list by reference, so getItemCount
 * and binding read whatever that list holds at the time. A click on a cell's root layout is
 * reported to Tracker and then passed, with the bound position, to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.spark.boost.clean.appclear.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.R;
import com.spark.boost.clean.appclear.bean.ComponentInfo;

import java.util.ArrayList;
import java.util.List;

public class AppClearAdapter extends RecyclerView.Adapter<AppClearAdapter.ItemViewHolder> {

    private List<ComponentInfo> gridItemList = new ArrayList<>();
    private Context context;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);

    }

    public AppClearAdapter(Context context, List<ComponentInfo> list) {
        // With a null context the list argument is ignored and the adapter keeps its empty
        // starting list, so getItemCount returns 0.
        if (context == null) {
            return;
        }
        this.context = context;
        this.gridItemList = list;
    }

    @Override
    public int getItemCount() {
        return gridItemList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The icon resource id comes from getVersionCode and the title from getClassName of the
        // entry at this position.
        holder.iconView.setImageResource(gridItemList.get(position).getVersionCode());
        holder.titleView.setText(gridItemList.get(position).getClassName());

        // The lambda captures the position given to this bind, and that value is what the listener
        // receives.
        holder.rootLayout.setOnClickListener(v -> notifyItemClick(position, v));
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ItemViewHolder(inflater.inflate(R.layout.action_grid_item, parent, false));

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView titleView;
        ImageView iconView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            titleView = itemView.findViewById(R.id.titleView);
            iconView = itemView.findViewById(R.id.iconView);
        }

    }

    private void notifyItemClick(final int position, View v) {
        Tracker.onClick(v);
        // Tracker records every click, even when no listener has been set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
    }
}
