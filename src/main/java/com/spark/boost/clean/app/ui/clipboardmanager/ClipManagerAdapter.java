/*
 * Shows a list of ClipboardData records in a RecyclerView, with a boolean selection flag kept per
 * position. Toggling one row or selecting all passes the whole flag array to a ClipListener, and a
 * tap on the text passes the row position. deleteSelectData calls delete on each selected record
 * but neither removes entries from mClipDataList nor notifies the adapter. setData is the method
 * that replaces the list and resets selection.
 */
package com.spark.boost.clean.app.ui.clipboardmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.db.model.security.ClipboardData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClipManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ClipboardData> mClipDataList;
    /**
     * Same length and index order as mClipDataList; it is recreated with all false whenever the
     * list is replaced. The list must be non-null in the constructor and in setData because its
     * size() is read.
     */
    private boolean[] mSelectArr;
    private ClipListener mListener;

    public ClipManagerAdapter(Context mContext, List<ClipboardData> mClipDataList, ClipListener listener) {
        this.mContext = mContext;
        this.mClipDataList = mClipDataList;
        mSelectArr = new boolean[mClipDataList.size()];
        mListener = listener;
    }

    private void handleContentClick(int position, View v) {
        Tracker.onClick(v);
        if (null != mListener) {
            mListener.onContentClick(position);
        }
    }

    private void handleSelectClick(int position, ClipDataHolder holder, View v) {
        Tracker.onClick(v);
        // Flips only this row and repaints its icon directly instead of rebinding.
        mSelectArr[position] = !mSelectArr[position];
        setSelectStatus(holder, mSelectArr[position]);
        if (null!= mListener) {
            // The listener receives the live field array, not a copy, so later toggles change what
            // it holds.
            mListener.onItemSelectChanged(mSelectArr);
        }

    }

    private void setSelectStatus(ClipDataHolder holder, boolean isSelected) {
        if (isSelected) {
            holder.iv_select.setImageResource(2131689474);
        } else {
            holder.iv_select.setImageResource(2131689475);
        }
    }

    /**
     * Indices follow the selection array, e.g. [true, false, true] deletes the records at
     * positions 0 and 2.
     */
    public void deleteSelectData() {
        for (int i = 0; i < mSelectArr.length; i++) {
            if (mSelectArr[i]) {
                mClipDataList.get(i).delete();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mClipDataList != null ? mClipDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int pos) {
        ClipDataHolder clipDataHolder = (ClipDataHolder)holder;
        // The lambdas below capture the bind-time pos; list changes go through setData, which
        // rebinds every row, so the captured positions stay current.
        setSelectStatus(clipDataHolder, mSelectArr[pos]);
        String content = mClipDataList.get(pos).getData();
        clipDataHolder.tv_clipText.setText(content);
        clipDataHolder.tv_clipText.setOnClickListener(view -> handleContentClick(pos, view));

        // A new formatter is built on every bind and turns the record's create-time millis into
        // text.
        SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt(""));
        String dateText = format.format(new Date(mClipDataList.get(pos).getCreateTime()));
        clipDataHolder.tv_time.setText(dateText);
        clipDataHolder.iv_select.setOnClickListener(view -> handleSelectClick(pos, clipDataHolder, view));
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View clipMgrRecordItem = inflater.inflate(2131558625, parent, false);
        return new ClipDataHolder(clipMgrRecordItem);
    }

    public void setData(List<ClipboardData> clipboardDataList) {
        mClipDataList = clipboardDataList;
        mSelectArr = new boolean[mClipDataList.size()];
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean isSelectAll) {
        for (int i = 0; i < mSelectArr.length; i++) {
            mSelectArr[i] = isSelectAll;
        }
        // Rebinding every row makes each visible icon match the new flags.
        notifyDataSetChanged();
        if (null != mListener) {
            mListener.onItemSelectChanged(mSelectArr);
        }
    }


    /**
     * Callback for the owning screen. onItemSelectChanged gets one flag per row, and
     * onContentClick gets the row index.
     */
    public interface ClipListener {
        void onItemSelectChanged(boolean[] selectArr);

        void onContentClick(int position);
    }
}
