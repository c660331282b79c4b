/*
 * Shows installed apps' icons in a RecyclerView, each in a square cell. The adapter keeps its own
 * copy of the ApplicationInfo list. updateData and clear replace that copy and ask for a full
 * redraw. onCreateViewHolder inflates each cell into an ApplockGuideViewHolder. onBindViewHolder
 * resizes the cell's wrapper, then sets the icon from the PackageManager, or a fixed drawable when
 * the entry is null.
 */
package com.spark.boost.clean.app.ui.featureguide.feature.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.DeviceUtils;

import java.util.LinkedList;
import java.util.List;

public class ApplockAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ApplockAdapter";

    private PackageManager mPackageManager;
    /**
     * Owned copy of the entries. The caller's list is copied in, so later changes to it do not
     * show until updateData is called.
     */
    private List<ApplicationInfo> scanInfoList = new LinkedList<>();


    /**
     * Copies the given list rather than keeping it; a null list makes addAll throw
     * NullPointerException.
     */
    public ApplockAdapter(Context context, List<ApplicationInfo> scanInfoList) {
        this.scanInfoList.clear();
        this.scanInfoList.addAll(scanInfoList);
        mPackageManager = context.getPackageManager();
    }

    public void clear() {
        this.scanInfoList.clear();
        notifyDataSetChanged();
    }

    public void updateData(List<ApplicationInfo> scanInfoList) {
        this.scanInfoList.clear();
        this.scanInfoList.addAll(scanInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false: the parent only supplies layout params, because RecyclerView
        // attaches the item view itself.
        return new ApplockGuideViewHolder(inflater.inflate(2131558494, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ApplockGuideViewHolder applockGuideViewHolder = (ApplockGuideViewHolder) holder;
        ApplicationInfo applicationInfo = scanInfoList.get(position);

        // Runs on every bind, so a recycled cell always gets a size computed from the current
        // screen width.
        adjustItemViewSize(applockGuideViewHolder, applockGuideViewHolder.flWrapper.getContext());

        if (applicationInfo != null) {
            applockGuideViewHolder.mAppIcon.setImageDrawable(mPackageManager.getApplicationIcon(applicationInfo));
        } else {
            applockGuideViewHolder.mAppIcon.setImageDrawable(applockGuideViewHolder.mAppIcon.getContext().getResources().getDrawable(2131231247));
        }
    }

    // Sizes each item so that five of them fit across the screen width.
    private void adjustItemViewSize(ApplockGuideViewHolder applockGuideViewHolder, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // With widthPixels 1080, and dpToPx giving 12 for 4dp and 312 for 104dp: (1080 - 120 -
        // 312) / 5 = 129 after integer division, and the same value is used for height, which
        // keeps the cell square.
        int itemWidth = (outMetrics.widthPixels - DeviceUtils.dpToPx(context, 4.0F) * 10 - DeviceUtils.dpToPx(context, 104.0F)) / 5;
        ViewGroup.LayoutParams params = applockGuideViewHolder.flWrapper.getLayoutParams();
        params.height = itemWidth;
        params.width = itemWidth;
        applockGuideViewHolder.flWrapper.setLayoutParams(params);
    }
}
