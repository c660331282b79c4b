/*
 * Displays a grid of media thumbnails in a RecyclerView and tracks which adapter positions the
 * user has ticked. The adapter keeps its own copy of the photo list and a set of selected
 * positions. onBindViewHolder resets each recycled row, loads the image with Glide, and draws the
 * check state from that set when selection mode is on. Clicks go through bindItemClick: in
 * selection mode they toggle the set in place, otherwise they are forwarded to the
 * PhotoSelectionListener. Methods that change the list or the selection report the new count or
 * empty state to the listener, then call notifyDataSetChanged so every row rebinds.
 */
package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.privatePhoto.MediaFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The selection is stored by position, so each method that replaces or shrinks the photo list
 * clears it first; otherwise old indices would point at different photos.
 */
class PrivatePhotoAdapter extends RecyclerView.Adapter {

    // 上下文环境
    private Activity activity;
    // 标签，与特定值相同时显示角标
    private String tag;
    // 相册照片列表
    private List<MediaFile> photos;
    // 已选中的照片位置集合
    private Set<Integer> selectedPositions;
    // 是否处于选择模式
    private boolean selectionMode;
    // 照片选择监听器
    private PhotoSelectionListener listener;

    /**
     * Copies the photo list so later edits by the caller do not change the adapter. A null
     * selection starts empty, and duplicate positions collapse in the set, so [0, 2, 2] becomes
     * {0, 2}.
     */
    PrivatePhotoAdapter(Activity activity, String tag, List<MediaFile> photos,
                        List<Integer> selectedPositions, PhotoSelectionListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.photos = new ArrayList<>(photos);
        if (selectedPositions != null) {
            this.selectedPositions = new HashSet<>(selectedPositions);
        } else {
            this.selectedPositions = new HashSet<>();
        }
        this.listener = listener;
    }

    /**
     * A fresh listener is installed on every bind, replacing the one left from the row's previous
     * position, because each listener captures this position.
     */
    private void bindItemClick(final PhotoViewHolder viewHolder, final int position) {
        if (selectionMode) {
            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Tracker.onClick(v);
                    if (selectedPositions.contains(position)) {
                        // Set.remove takes an Object, so the int is boxed and removed by value,
                        // not treated as an index.
                        selectedPositions.remove(position);
                        // The check views are updated directly here, so a toggle needs no rebind
                        // of the row.
                        viewHolder.checkIcon.setImageResource(R.mipmap.ic_private_photo_unselect_after_vip);
                        viewHolder.checkBackground.setVisibility(View.GONE);

                    } else {
                        selectedPositions.add(position);
                        viewHolder.checkIcon.setImageResource(R.mipmap.ic_private_photo_select_after_vip);
                        viewHolder.checkBackground.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        // Reports the size after the toggle, so selecting a third photo while {1,
                        // 4} are chosen sends 3.
                        listener.onSelectionCountChanged(selectedPositions.size());
                    }
                }
            });
        } else {
            // Outside selection mode the tap is only passed on with its position, and the listener
            // decides what it means.
            viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            viewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick();
                    }
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }

    @Override public int getItemCount() {
        return photos.size();
    }

    // 清除所有选中项
    public final void clearSelection() {
        selectedPositions.clear();
        if (listener != null) {
            listener.onSelectionCountChanged(0);
        }
        // A full rebind is needed because any visible row may still show a check.
        notifyDataSetChanged();
    }

    // 获取选中的照片位置列表
    public final ArrayList<Integer> getSelectedPositions() {
        // Returns a new list so callers cannot alter the set; its order follows HashSet iteration
        // rather than grid order.
        return new ArrayList<>(selectedPositions);
    }

    // 获取选中的照片列表
    public final List<MediaFile> getSelectedPhotos() {
        List<MediaFile> selectedList = new ArrayList<>();
        // Each stored position indexes the current list, so the set must only hold values below
        // photos.size().
        for (int pos : selectedPositions) {
            selectedList.add(photos.get(pos));
        }
        return selectedList;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            // Every view is reset first because holders are recycled and may still show the
            // previous row's image, check or badge.
            viewHolder.thumbnail.setVisibility(View.GONE);
            viewHolder.thumbnail.setImageDrawable(null);
            viewHolder.checkBackground.setVisibility(View.GONE);
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.badgeIcon.setVisibility(View.GONE);
            viewHolder.thumbnail.setVisibility(View.VISIBLE);

            // DiskCacheStrategy.ALL keeps both the source data and the decoded image in Glide's
            // disk cache, so scrolling back reloads from cache.
            Glide.with(activity).load(photos.get(position).path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.thumbnail);

            // The badge depends only on the tag passed at construction, so it is the same for
            // every row.
            if (TextUtils.equals(tag, StringDecryptor.decrypt(""))) {
                viewHolder.badgeIcon.setVisibility(View.VISIBLE);
            }
            // Check views appear only in selection mode; otherwise they stay hidden by the reset
            // above.
            if (selectionMode) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                if (selectedPositions.contains(position)) {
                    viewHolder.checkIcon.setImageResource(R.mipmap.ic_private_photo_select_after_vip);
                    viewHolder.checkBackground.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkIcon.setImageResource(R.mipmap.ic_private_photo_unselect_after_vip);
                    viewHolder.checkBackground.setVisibility(View.GONE);
                }
            }
            bindItemClick(viewHolder, position);
        }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same item layout; viewType is not used.
        return new PhotoViewHolder(View.inflate(activity, R.layout.apm_private_photo_item, null));
    }

    // 从列表中移除指定照片
    public final void removePhotos(List<MediaFile> photosToRemove) {
        // Cleared first because positions shift once photos are removed.
        selectedPositions.clear();
        for (int i = 0; i < photosToRemove.size(); ++i) {
            // removeAll drops every element equal to any entry in photosToRemove, as judged by
            // MediaFile.equals.
            photos.removeAll(photosToRemove);
        }
        // Sends false when no photos remain and true otherwise, matching the parameter name
        // photosNotEmpty.
        if (photos.isEmpty()) {
            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }
        } else if (listener != null) {
            listener.onEmptyStateChanged(true);
        }
        notifyDataSetChanged();
    }

    // 全选所有照片
    public final void selectAll() {
        // Adds every index from 0 to size minus 1; indices already in the set change nothing, so
        // with 12 photos the count sent is 12.
        for (int i = 0; i < photos.size(); i++) {
            selectedPositions.add(i);
        }
        if (listener != null) {
            listener.onSelectionCountChanged(photos.size());
        }
        notifyDataSetChanged();
    }

    // 设置是否处于选择模式
    public void setSelectionMode(boolean isSelectionMode) {
        this.selectionMode = isSelectionMode;
        // Leaving selection mode drops the selection, while entering it keeps positions chosen
        // earlier or given to the constructor.
        if (!isSelectionMode) {
            selectedPositions.clear();
        }
        notifyDataSetChanged();
    }

    // 更新照片数据
    public final void updateData(List<MediaFile> updatedPhotos) {
        selectedPositions.clear();
        // The new list is copied, and the selection was cleared above because old positions do not
        // refer to the new data.
        this.photos = new ArrayList<>(updatedPhotos);
        if (photos.isEmpty()) {
            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }
        } else if (listener != null) {
            listener.onEmptyStateChanged(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the four child views, looked up once per inflated item, so binding does not search
     * the view tree.
     */
    final class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        AppCompatImageView badgeIcon;
        View checkBackground;
        AppCompatImageView checkIcon;

        PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.iv_apm_private_photo_thumbnail);
            this.checkBackground = itemView.findViewById(R.id.view_apm_private_photo_check_background);
            this.checkIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_apm_private_photo_check);
            badgeIcon = (AppCompatImageView) itemView.findViewById(R.id.iv_apm_private_photo_badge);
        }
    }

    /**
     * Callbacks for the hosting screen; every call site checks the listener for null, so passing
     * null turns them off.
     */
    public interface PhotoSelectionListener {

        void onSelectionCountChanged(int selectedCount);

        void onEmptyStateChanged(boolean photosNotEmpty);

        /**
         * Sent on a long press outside selection mode; no position is passed.
         */
        void onItemLongClick();

        void onItemClick(int photoPosition);
    }
}
