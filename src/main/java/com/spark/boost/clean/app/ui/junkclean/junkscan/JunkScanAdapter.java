/*
 * Drives the progress list on the scan screen: seven fixed rows, one per junk type, each showing a
 * spinner until that type is reported finished. The fragment forwards each per-type completion to
 * onScanCompleted, which flips that row's scanned flag and rebinds only that row, so
 * onBindViewHolder swaps the spinner for a check mark.
 */
package com.spark.boost.clean.app.ui.junkclean.junkscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.junkclean.holder.JunkScanViewHolder;
import com.spark.boost.clean.app.ui.junkclean.item.JunkScanInfo;
import com.spark.boost.clean.data.junk.base.JunkType;
import com.spark.boost.clean.utils.log.Logger;

import java.util.LinkedList;
import java.util.List;

public class JunkScanAdapter extends RecyclerView.Adapter {

    private static final String TAG = "JunkScanAdapter";
    /**
     * Order of this list is display order; a row's index here is its adapter position.
     */
    private List<JunkScanInfo> scanInfoList = new LinkedList<>();

    public JunkScanAdapter() {
        scanInfoList.add(new JunkScanInfo(JunkType.APP_CACHE, 2131887053, 2131689526));
        scanInfoList.add(new JunkScanInfo(JunkType.APP_RESIDUAL, 2131886809, 2131689495));
        scanInfoList.add(new JunkScanInfo(JunkType.AD_CACHE, 2131886130, 2131689492));
        scanInfoList.add(new JunkScanInfo(JunkType.OBSOLETE_APK, 2131886214, 2131689513));
        scanInfoList.add(new JunkScanInfo(JunkType.GALLERY_THUMB, 2131887004, 2131689517));
        scanInfoList.add(new JunkScanInfo(JunkType.TMP_LOG, 2131887066, 2131689527));
        scanInfoList.add(new JunkScanInfo(JunkType.MEMORY_JUNK, 2131886606, 2131689489));
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JunkScanViewHolder vh = (JunkScanViewHolder) holder;
        JunkScanInfo scanInfo = scanInfoList.get(position);
        vh.mAppIcon.setImageResource(scanInfo.iconRes);
        vh.mTitle.setText(scanInfo.titleRes);
        // INVISIBLE rather than GONE keeps the space of both the spinner and the check mark, so
        // the row layout does not shift when scanning ends.
        if (scanInfo.scanned) {
            vh.mProgressBar.setVisibility(View.INVISIBLE);
            vh.mYesImage.setVisibility(View.VISIBLE);
        } else {
            vh.mProgressBar.setVisibility(View.VISIBLE);
            vh.mYesImage.setVisibility(View.INVISIBLE);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so layout params are resolved.
        View view = inflater.inflate(2131558645, parent, false);
        return new JunkScanViewHolder(view);
    }

    public void onScanCompleted(JunkType junkType) {
        int index = 0;
        // Linear search for the first row with this type; only that row is marked.
        for (index = 0; index < scanInfoList.size(); index++) {
            JunkScanInfo scanInfo = scanInfoList.get(index);
            if (scanInfo.junkType == junkType) {
                scanInfo.scanned = true;
                break;
            }
        }
        Logger.debug(TAG, StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + junkType.name());
        // A non-null payload lets the default item animator rebind the same holder instead of
        // cross-fading a replacement.
        notifyItemChanged(index, new Object());
    }

}
