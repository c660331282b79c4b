/*
 * Binds the loaded app records to rows that show the app label, the icon and a whitelist checkbox.
 * The activity pushes data in through setWhiteInfos. Each row's click handler writes the checkbox
 * state to the in-memory record and, through NotificationAppManager, to storage, so a rebound row
 * shows the saved state.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationcleansetting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationAppInfo;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationAppManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanSettingAdapter extends RecyclerView.Adapter<NotificationCleanSettingViewHolder> {
    private PackageManager packageManager;

    private NotificationAppManager whitAppManager;

    /**
     * The adapter's own list: setWhiteInfos copies items into it, so later changes to the caller's
     * list do not appear until the method is called again.
     */
    private List<NotificationAppInfo> mWhiteBoxInfos = new ArrayList<>();

    public NotificationCleanSettingAdapter(Context context) {
        this.packageManager = context.getPackageManager();
        this.whitAppManager = new NotificationAppManager(context);
    }

    public void setWhiteInfos(List<NotificationAppInfo> WhiteInfos) {
        // Clearing before addAll replaces the data rather than appending it; a null argument would
        // make addAll throw after the old data was already cleared.
        this.mWhiteBoxInfos.clear();
        this.mWhiteBoxInfos.addAll(WhiteInfos);
        notifyDataSetChanged();
    }

    @Override
    public NotificationCleanSettingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cleaner_app, viewGroup, false);

        NotificationCleanSettingViewHolder applockViewHolder = new NotificationCleanSettingViewHolder(view);

        return applockViewHolder;
    }


    @Override
    public int getItemCount() {
        return mWhiteBoxInfos.size();
    }


    @Override
    public void onBindViewHolder(@NonNull NotificationCleanSettingViewHolder holder, int i) {
        NotificationAppInfo whiteInfo = mWhiteBoxInfos.get(i);
        // A click listener is used instead of a checked-change listener, so the setChecked call
        // further down during binding does not trigger a save. It is replaced on every bind, so a
        // recycled holder always writes to the record now at this position.
        holder.mSwitchCompat.setOnClickListener((it) -> {
            onSwitchClicked(holder, whiteInfo, it);
        });
        // getAppInfo must be non-null here; the activity's loader sets it on every entry it keeps.
        holder.mAppName.setText(packageManager.getApplicationLabel(whiteInfo.getAppInfo()));

        holder.mSwitchCompat.setChecked(whiteInfo.isWhite());
        ApplicationInfo applicationInfo = whiteInfo.getAppInfo();
        holder.mAppIcon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
    }

    private void onSwitchClicked(NotificationCleanSettingViewHolder holder, NotificationAppInfo whiteInfo, View view) {
        Tracker.onClick(view);
        changeItemLockStatus(holder.mSwitchCompat, whiteInfo);
    }

    /*
        Saves the whitelist state shown by the checkbox.
     */
    public void changeItemLockStatus(CheckBox mButton, NotificationAppInfo whiteInfo) {

        // By the time the click handler runs, the checkbox has already toggled, so isChecked is
        // the new state; for example, tapping an unchecked box stores true for that package.
        if (mButton.isChecked()) {
            whiteInfo.setIsWhite(true);
            whitAppManager.updateWhiteState(whiteInfo.getPackageName(), true);
        } else {
            whiteInfo.setIsWhite(false);
            whitAppManager.updateWhiteState(whiteInfo.getPackageName(), false);
        }
    }
}
