/*
 * Shows a list of CleanResultInfo entries in a RecyclerView as either ad rows or feature rows.
 * getButtonRes picks the kind of row: 0 (DATA_AD) gets a FeatureAdViewHolder and any other value a
 * FeatureViewHolder. onCreateViewHolder and onBindViewHolder branch the same way, so the casts in
 * the bind helpers hold. Feature rows show an entry's title, description and icon, log an
 * analytics event keyed by getImageRes, and tag the action button with that value. A tap reads the
 * tag back, opens the matching screen and leaves the host Activity through onBackPressed.
 */
package com.spark.boost.clean.app.ui.cleanresult;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.appmgr.AppMgrActivity;
import com.spark.boost.clean.app.ui.boost.BoostActivity;
import com.spark.boost.clean.app.ui.clipboardmanager.ClipManagerActivity;
import com.spark.boost.clean.app.ui.cool.CoolerActivity;
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity;
import com.spark.boost.clean.app.ui.largefile.BigFileActivity;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationclean.NoticeCleanerActivity;
import com.spark.boost.clean.app.ui.permissionguide.NotificationCleanGuideActivity;
import com.spark.boost.clean.app.ui.privatePhoto.ui.SafePhotoMainActivity;
import com.spark.boost.clean.app.ui.saver.BatterySaverActivity;
import com.spark.boost.clean.utils.PermissionChecks;
import com.spark.boost.clean.utils.statistics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the feature guide list.
 */
public class FeatureGuideAdapter extends RecyclerView.Adapter {

    public static final int DATA_AD = 0;

    public static final int DATA_FEATURE = 1;

    private static final String TAG = "";

    /**
     * The adapter's own copy of the entries; the caller's list is not read after construction.
     */
    private List<CleanResultInfo> scanInfoList;

    /**
     * Host Activity, used to start screens and to call onBackPressed after a jump.
     */
    private Activity mContext;

    public FeatureGuideAdapter(Activity context, List<CleanResultInfo> cleanResultInfos) {
        scanInfoList = new ArrayList<>();
        mContext = context;
        scanInfoList.clear();
        // Copying into a new list means later changes to the caller's list do not reach the
        // adapter, though the entries themselves are shared.
        scanInfoList.addAll(cleanResultInfos);
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Selects the kind of row from getButtonRes, not getImageRes; only 0 means an ad row.
        return scanInfoList.get(position).getButtonRes();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == DATA_AD) {
            onBindAdViewHolder(holder, position);
        } else {
            onBindNormalViewHolder(holder, position);
        }
    }

    private void handleItemClick(View view) {
        Tracker.onClick(view);
        Intent intent = null;
        // The tag was set to getImageRes in onBindNormalViewHolder, so it is an Integer and
        // unboxes here.
        final int type = (int) view.getTag();
        switch (type) {
            case 0:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                // The memory clean screen is started with one boolean extra set to true.
                intent = new Intent(mContext, MemoryCleanActivity.class);
                intent.putExtra(StringDecryptor.decrypt(""), true);
                break;
            case 1:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                intent = new Intent(mContext, BoostActivity.class);
                break;
            case 12:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                intent = new Intent(mContext, AppMgrActivity.class);
                break;
            case 4:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                intent = new Intent(mContext, ClipManagerActivity.class);
                break;
            case 5:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                // Without notification listener access, the guide screen opens for a result with
                // request code 0, and the early return skips the transition and the onBackPressed
                // below.
                if (!PermissionChecks.isNotificationListenerEnabled(mContext)) {
                    intent = new Intent(mContext, NotificationCleanGuideActivity.class);
                    mContext.startActivityForResult(intent, 0);
                    return;
                } else {
                    intent = new Intent(mContext, NoticeCleanerActivity.class);
                    break;
                }
            case 6:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                intent = new Intent(mContext, BatterySaverActivity.class);
                break;
            case 7:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                intent = new Intent(mContext, CoolerActivity.class);
                break;
            case 8:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                intent = new Intent(mContext, SafePhotoMainActivity.class);
                break;
            case 9:
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                intent = new Intent(mContext, BigFileActivity.class);
                break;
            // Values with no case, such as 3, leave intent null, so the tap logs the click with
            // Tracker but opens nothing.
            default:
                break;

        }
        if (intent != null) {
            mContext.startActivity(intent);
            // A custom enter animation paired with the platform fade_out exit for the host.
            mContext.overridePendingTransition(2130772020, android.R.anim.fade_out);
            // finish the activity after jump to the feature
            mContext.onBackPressed();
        }
    }

    private void onBindAdViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeatureAdViewHolder featureAdViewHolder = (FeatureAdViewHolder) holder;
        // Ad rows with a getImageRes of 0 stay empty; any other value asks the holder to load an
        // ad.
        if (scanInfoList.get(position).getImageRes() != 0) {
            featureAdViewHolder.showAd();
        }
    }

    private void onBindNormalViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
        CleanResultInfo info = scanInfoList.get(position);
        featureViewHolder.tvTitle.setText(info.getTitle());
        featureViewHolder.tvContent.setText(info.getDesc());
        // getBackMode supplies the drawable resource id for the icon.
        featureViewHolder.mAppIcon.setImageDrawable(mContext.getResources().getDrawable(info.getBackMode()));
        // Every feature row gets the same action label resource.
        featureViewHolder.tvAction.setText(2131886975);
        // Fires exactly one analytics event for image values 0, 1, 3 to 9 and 12; other values,
        // such as 2, fire none. The inner switches only tell apart the pairs that share a branch.
        if (info.getImageRes() == 0 || info.getImageRes() == 4) {
            switch (info.getImageRes()) {
                case 0:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                    break;
                case 4:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                    break;
            }
        } else if (info.getImageRes() == 3 || info.getImageRes() == 5) {
            switch (info.getImageRes()) {
                case 3:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                    break;
                case 5:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                    break;
            }
        } else if (info.getImageRes() == 6) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        } else if (info.getImageRes() == 7) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        } else if (info.getImageRes() == 8 || info.getImageRes() == 9) {
            switch (info.getImageRes()) {
                case 8:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                    break;
                case 9:
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
                    break;
            }
        } else if (info.getImageRes() == 12) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        } else if (info.getImageRes() == 1) {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""));
        }
        // The tag carries the value to handleItemClick, so the click target follows this row's
        // current data.
        featureViewHolder.tvAction.setTag(info.getImageRes());
        // Set on every bind; because the handler reads the tag at click time, a recycled holder
        // opens the screen of its newest row.
        featureViewHolder.tvAction.setOnClickListener(view -> {
            handleItemClick(view);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Must agree with the DATA_AD test in onBindViewHolder, since the bind helpers cast the
        // holder to the class chosen here.
        if (viewType == DATA_AD) {
            LayoutInflater from = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new FeatureAdViewHolder(
                    from.inflate(2131558596, parent, false));
        }
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new FeatureViewHolder(
                from.inflate(2131558597, parent, false));
    }
}
