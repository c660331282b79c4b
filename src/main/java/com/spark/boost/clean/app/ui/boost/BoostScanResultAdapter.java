/*
 * Recycler adapter that lists running apps, each with a checkbox. It works on the caller's list
 * directly and writes each checkbox change back to the app's selected field. After every change or
 * insertion it recomputes the totals and pushes them to the listener: all rows, checked rows and
 * checked memory in bytes.
 */
package com.spark.boost.clean.app.ui.boost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.R;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.utils.FileSizeFormatter;

import java.util.ArrayList;

public class BoostScanResultAdapter extends RecyclerView.Adapter<BoostScanResultAdapter.AppViewHolder> {

    public interface OnCandidatesChangedListener {
        /**
         * allCount counts every row, while checkedBytes sums only the selected apps.
         */
        void onMemorySumChanged(int allCount, int checkedCount, long checkedBytes);
    }

    private final ArrayList<RunningAppInfo> runningApps;
    private OnCandidatesChangedListener listener;

    public BoostScanResultAdapter(ArrayList<RunningAppInfo> runningApps, OnCandidatesChangedListener listener) {
        this.runningApps = runningApps;
        this.listener = listener;
        // Gives the listener the starting totals for the list as it was passed in.
        notifyMemorySum();
    }

    public void setOnCandidatesChangedListener(OnCandidatesChangedListener listener) {
        this.listener = listener;
    }

    public void addRunningApp(RunningAppInfo appInfo) {
        // New apps go to the top, so position 0 is the most recent addition.
        runningApps.add(0, appInfo);
        notifyItemInserted(0);
        notifyMemorySum();
    }

    public ArrayList<RunningAppInfo> getRunningApps() {
        return runningApps;
    }

    private void notifyMemorySum() {
        // With no listener, nothing is computed.
        if (listener == null) {
            return;
        }
        int checkedCount = 0;
        long checkedBytes = 0;
        // For example, two selected apps with 2048 and 512 give checkedCount 2 and checkedBytes
        // (2048 + 512) * 1024 = 2,621,440.
        for (RunningAppInfo app : runningApps) {
            if (app.selected) {
                checkedCount++;
                // memoryUsage is kept in KB
                checkedBytes += app.memoryUsage * 1024L;
            }
        }
        listener.onMemorySumChanged(runningApps.size(), checkedCount, checkedBytes);
    }

    @Override
    public int getItemCount() {
        return runningApps.size();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boost_scan_result, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        RunningAppInfo app = runningApps.get(position);
        app.loadIcon(holder.icon);
        holder.name.setText(app.appName);
        holder.size.setText(FileSizeFormatter.formatSizeLocalized(holder.itemView.getContext(), app.memoryUsage * 1024L));
        // The old listener is cleared first. A recycled holder still carries the listener of its
        // previous app, and setChecked would otherwise write that app's selection.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(app.selected);
        // The lambda captures the app from this bind, so a toggle updates the row currently shown.
        holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            app.selected = isChecked;
            notifyMemorySum();
        });
    }

    /**
     * Looks up its four views once per holder, so binding does no searching.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        final CheckBox check;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.boost_app_icon);
            name = itemView.findViewById(R.id.boost_app_name);
            size = itemView.findViewById(R.id.boost_app_size);
            check = itemView.findViewById(R.id.boost_app_check);
        }
    }
}
