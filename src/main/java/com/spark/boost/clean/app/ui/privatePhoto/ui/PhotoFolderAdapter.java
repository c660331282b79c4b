/*
 * Shows photo folders in a RecyclerView, one row per folder, each row a grid of up to eight
 * thumbnails, and tracks which photos are selected in each folder while selection mode is on.
 * onBindViewHolder resets all eight cells of a row, wires the select-all box, then hands off to
 * bindThumbnails, which loads images and calls bindPhotoClick for each visible cell. The
 * selections SparseArray maps a folder position to the set of selected file indices in that
 * folder; updateData creates one empty set per folder, and binding and selection methods read
 * those sets. Selection counts, empty state, taps and long presses are reported through
 * AdapterListener.
 */
package com.spark.boost.clean.app.ui.privatePhoto.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.applog.tracker.Tracker;
import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.privatePhoto.MediaFile;
import com.spark.boost.clean.app.ui.privatePhoto.PhotoFolder;
import com.spark.boost.clean.app.ui.privatePhoto.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A row for a folder with more than eight files shows seven selectable photos plus a last cell
 * that opens the whole folder instead of toggling.
 */
class PhotoFolderAdapter extends RecyclerView.Adapter {
    private List<PhotoFolder> folders;
    private AdapterListener listener;
    private String type;
    private Activity activity;
    /**
     * Key is the folder position, value is the set of indices into that folder's files that are
     * selected; updateData puts one empty set for every position from 0 to n-1.
     */
    private SparseArray<Set<Integer>> selections;
    /**
     * Read at bind time, so a change shows only after the rows are rebound; setSelecting changes
     * it and calls notifyDataSetChanged.
     */
    private boolean selecting;

    public PhotoFolderAdapter(Activity activity, String type, AdapterListener listener) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
        this.folders = new ArrayList<>();
        this.selections = new SparseArray<>();
    }

    /**
     * The select-all box shows checked only once the selected count reaches max, e.g. 3 of 5
     * selected stays unchecked-all and 5 of 5 turns checked; outside selection mode both views are
     * hidden but still take up space.
     */
    private void updateSelectionView(final PhotoViewHolder holder, int max) {
        if (selecting) {
            holder.selectAllBox.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            int count = selections.get(holder.getAdapterPosition()).size();
            if (count < max) {
                holder.selectAllBox.setImageResource(R.drawable.ic_box_unchecked_all);
            } else {
                holder.selectAllBox.setImageResource(R.drawable.ic_box_checked);
            }
            holder.countText.setText(String.valueOf(count) + StringDecryptor.decrypt("") + String.valueOf(max));
        } else {
            holder.selectAllBox.setVisibility(View.INVISIBLE);
            holder.countText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes the box first, then installs a toggle: if the folder is fully selected the set is
     * cleared, otherwise every index is selected, after which the visible cells, the box and the
     * listener's total are updated.
     */
    private void bindSelectAllClick(final PhotoViewHolder holder, int max) {
        updateSelectionView(holder, max);
        holder.selectAllBox.setClickable(true);

        holder.selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Position is read from the holder when the click happens, not captured at bind
                // time, so the handler follows the row if it moves.
                int countToSelect = folders.get(holder.getAdapterPosition()).files.size();
                Set<Integer> selected = selections.get(holder.getAdapterPosition());

                if (selected.size() == countToSelect) {
                    selected.clear();

                    // The first seven cells are always updated; cell 7 only when the folder has
                    // exactly eight files, because with more than eight that cell opens the folder
                    // and has no check state.
                    for (int i = 0; i < 7; ++i) {
                        holder.overlays[i].setVisibility(View.GONE);
                        holder.checkBoxes[i].setImageResource(R.drawable.ic_box_unchecked);
                    }

                    if (countToSelect == 8) {
                        holder.overlays[7].setVisibility(View.GONE);
                        holder.checkBoxes[7].setImageResource(R.drawable.ic_box_unchecked);
                    }
                } else {
                    // Adds every index, not just the ones shown, so select-all on a 20-file folder
                    // leaves 20 indices selected.
                    for (int i = 0; i < countToSelect; ++i) {
                        selected.add(i);
                    }

                    for (int i = 0; i < 7; ++i) {
                            holder.overlays[i].setVisibility(View.VISIBLE);
                            holder.checkBoxes[i].setImageResource(R.drawable.ic_box_checked_blue);
                    }

                    if (countToSelect == 8) {
                        holder.overlays[7].setVisibility(View.VISIBLE);
                        holder.checkBoxes[7].setImageResource(R.drawable.ic_box_checked_blue);
                    }
                }

                // Passes the folder's current size as max so the box and count compare against the
                // full file count.
                updateSelectionView(holder, countToSelect);

                if (listener != null) {
                    listener.onSelectionCountChanged(countSelected());
                }
            }
        });
    }

    /**
     * max is the folder's file count at bind time; it decides whether cell 7 toggles a photo or
     * opens the folder.
     */
    private void bindPhotoClick(final PhotoViewHolder holder, final int pos, int max) {
        // With more than 8 photos the last cell opens the whole folder.
        if (max > 8 && pos == 7) {
            // Hands the listener a copy of the row's selection, so changes to that list do not
            // reach the adapter unless written back, e.g. through setSelectedIndices.
            holder.thumbs[pos].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (listener != null) {
                        listener.onMoreClicked(holder.getAdapterPosition(),
                                new ArrayList<>(selections.get(holder.getAdapterPosition())));
                    }
                }
            });
        } else {
            holder.thumbs[pos].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    PhotoFolder folder = folders.get(holder.getAdapterPosition());

                    // In selection mode a tap toggles this cell's index in the folder's set,
                    // creating the set if absent, and rebinds the select-all box so its icon and
                    // count follow.
                    if (selecting) {
                        Set<Integer> selected = selections.get(holder.getAdapterPosition());
                        if (selected == null) {
                            selected = new HashSet<>();
                            selections.put(holder.getAdapterPosition(), selected);
                        }

                        if (selected.contains(pos)) {
                            selected.remove(pos);
                            holder.checkBoxes[pos].setImageResource(R.drawable.ic_box_unchecked);
                            holder.overlays[pos].setVisibility(View.GONE);

                            bindSelectAllClick(holder, max);
                        } else {
                            selected.add(pos);
                            holder.checkBoxes[pos].setImageResource(R.drawable.ic_box_checked_blue);
                            holder.overlays[pos].setVisibility(View.VISIBLE);

                            bindSelectAllClick(holder, max);
                        }

                        if (listener != null) {
                            listener.onSelectionCountChanged(countSelected());
                        }
                    } else {
                        // Outside selection mode a tap only reports the folder position and cell
                        // index.
                        if (listener != null) {
                            listener.onPhotoClicked(holder.getAdapterPosition(), pos);
                        }
                    }
                }
            });

            // The long-press handler is attached only when the row is bound outside selection
            // mode; returning true consumes the press so it is not also handled as a click.
            if (!selecting) {
                holder.thumbs[pos].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick();
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Up to eight files fill cells one to one; with more, cells 0 to 6 show photos with checkboxes
     * and cell 7 shows the eighth photo under a count of the files not shown as their own cell.
     */
    private void bindThumbnails(final PhotoViewHolder holder, final PhotoFolder folder) {
        int max = folder.files.size();
        if (max <= 8) {
            for (int i = 0; i < max; ++i) {
                holder.thumbs[i].setVisibility(View.VISIBLE);

                Glide.with(activity)
                        .load(new File(folder.files.get(i).path))
                        .priority(Priority.HIGH)
                        .centerCrop()
                        .into(holder.thumbs[i]);

                // Badge views exist only for the type under which the holder looks them up, so
                // every badge access repeats the same type check.
                if (TextUtils.equals(type, StringDecryptor.decrypt(""))) {
                    holder.badges[i].setVisibility(View.VISIBLE);
                }

                if (selecting) {
                    holder.checkBoxes[i].setVisibility(View.VISIBLE);
                    Set<Integer> points = selections.get(holder.getAdapterPosition());
                    if (points.contains(i)) {
                        holder.checkBoxes[i].setImageResource(R.drawable.ic_box_checked_blue);
                        holder.overlays[i].setVisibility(View.VISIBLE);
                    } else {
                        holder.checkBoxes[i].setImageResource(R.drawable.ic_box_unchecked);
                        holder.overlays[i].setVisibility(View.GONE);
                    }
                }

                bindPhotoClick(holder, i, max);
            }
        } else {
            for (int i = 0; i < 8; ++i) {
                holder.thumbs[i].setVisibility(View.VISIBLE);

                Glide.with(activity)
                        .load(folder.files.get(i).path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.thumbs[i]);

                if (TextUtils.equals(type, StringDecryptor.decrypt(""))) {
                    holder.badges[i].setVisibility(View.VISIBLE);
                }

                // Cell 7 never gets a checkbox in this branch; when not selecting, the else branch
                // also runs for cells 0 to 6 and just sets the same more-count each time.
                if (i < 7 && selecting) {
                    holder.checkBoxes[i].setVisibility(View.VISIBLE);
                    Set<Integer> points = selections.get(holder.getAdapterPosition());
                    if (points.contains(i)) {
                        holder.checkBoxes[i].setImageResource(R.drawable.ic_box_checked_blue);
                        holder.overlays[i].setVisibility(View.VISIBLE);
                    } else {
                        holder.checkBoxes[i].setImageResource(R.drawable.ic_box_unchecked);
                        holder.overlays[i].setVisibility(View.GONE);
                    }
                } else {
                    holder.moreCount.setVisibility(View.VISIBLE);
                    // The count is size minus 7 because cell 7's own photo is counted as hidden,
                    // e.g. 12 files gives 5, the files at indices 7 to 11.
                    holder.moreCount.setText(StringDecryptor.decrypt("") + (folder.files.size() - 7));
                }

                bindPhotoClick(holder, i, max);
            }
        }

        // The footer appears only for folders with more than four files.
        if (max <= 4) {
            holder.footer.setVisibility(View.GONE);
        } else {
            holder.footer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaving selection mode empties every folder's set but keeps the sets, so later reads by
     * position still find one.
     */
    public void setSelecting(boolean entering) {
        selecting = entering;

        if (!entering) {
            // get(i) with the loop index works because the keys are 0 to n-1 exactly as updateData
            // puts them.
            for (int i = 0; i < selections.size(); ++i) {
                selections.get(i).clear();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces folder pos's selection with the given indices and rebinds; the set for pos must
     * already exist.
     */
    public final void setSelectedIndices(int pos, List<Integer> indices) {
        selections.get(pos).clear();
        selections.get(pos).addAll(indices);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            PhotoFolder folder = folders.get(position);
            String folderName = FileUtils.getLastSegment(folder.path);
            photoHolder.title.setText(folderName);

            // All eight cells are reset first because holders are recycled, and a folder with
            // fewer files would otherwise keep the previous row's images, checks, overlays or
            // badges.
            for (int i = 0; i < 8; ++i) {
                photoHolder.thumbs[i].setVisibility(View.INVISIBLE);
                photoHolder.thumbs[i].setImageDrawable(null);
                photoHolder.overlays[i].setVisibility(View.GONE);
                photoHolder.checkBoxes[i].setVisibility(View.GONE);
                if (TextUtils.equals(type, StringDecryptor.decrypt(""))) {
                    photoHolder.badges[i].setVisibility(View.GONE);
                }
            }

            photoHolder.moreCount.setVisibility(View.GONE);

            // The select-all box is bound before the thumbnails; both read this row's selection
            // set.
            bindSelectAllClick(photoHolder, folder.files.size());

            bindThumbnails(photoHolder, folder);
        }
    }

    /**
     * Empties every folder's set but stays in selection mode and does not report the new count to
     * the listener.
     */
    public void clearSelection() {
        for (int i = 0; i < folders.size(); ++i) {
            selections.get(i).clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Sums set sizes over all folders and skips absent sets, e.g. 3 selected in one folder and 2
     * in another gives 5.
     */
    public final int countSelected() {
        int count = 0;

        for (int i = 0; i < selections.size(); ++i) {
            Set<Integer> selected = selections.get(i);
            if (selected != null) {
                count += selected.size();
            }
        }

        return count;
    }

    /**
     * Maps each selected index back to its MediaFile folder by folder; within a folder the order
     * follows HashSet iteration, not file position.
     */
    public List<MediaFile> getSelectedPhotos() {
        List<MediaFile> result = new ArrayList<>();
        for (int i = 0; i < selections.size(); ++i) {
            for (int pos : selections.get(i)) {
                result.add(folders.get(i).files.get(pos));
            }
        }

        return result;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(activity, R.layout.item_safe_photo_grid, null);
        return new PhotoViewHolder(view);
    }

    /**
     * A null list is treated like an empty one; the listener gets true only when at least one
     * folder was loaded.
     */
    public final void updateData(List<PhotoFolder> updatedPhotos) {
        folders.clear();
        selections.clear();

        if (updatedPhotos != null) {
            folders.addAll(updatedPhotos);

            if (listener != null) {
                if (!folders.isEmpty()) {
                    listener.onEmptyStateChanged(true);
                } else {
                    listener.onEmptyStateChanged(false);
                }
            }

            // One empty set per folder index, which setSelecting, clearSelection and selectAll
            // rely on when they call get by position.
            for (int i = 0; i < updatedPhotos.size(); ++i) {
                selections.put(i, new HashSet<Integer>());
            }
        } else {
            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Removes the files from every folder by MediaFile equality, drops folders left empty and
     * reports whether any folder remains.
     */
    public final void removePhotos(List<MediaFile> photos) {
        List<PhotoFolder> folderToRemove = new ArrayList<>();
        for (int i = 0; i < folders.size(); ++i) {
            folders.get(i).files.removeAll(photos);
            // Every selection is cleared because removing files shifts the indices of the ones
            // that stay.
            selections.get(i).clear();

            if (folders.get(i).files.isEmpty()) {
                folderToRemove.add(folders.get(i));
            }
        }

        folders.removeAll(folderToRemove);

        if (folders.isEmpty()) {
            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }
        } else {
            if (listener != null) {
                listener.onEmptyStateChanged(true);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Selects every index of every folder and rebinds, but does not report the new count to the
     * listener.
     */
    public void selectAll() {
        for (int i = 0; i < folders.size(); ++i) {
            PhotoFolder folder = folders.get(i);
            Set<Integer> selected = selections.get(i);
            selected.clear();
            for (int pos = 0; pos < folder.files.size(); ++pos) {
                selected.add(pos);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * onEmptyStateChanged receives true when at least one folder is present and false when none
     * are.
     */
    public interface AdapterListener {
        void onSelectionCountChanged(int count);
        void onEmptyStateChanged(boolean notEmpty);
        void onItemLongClick();
        void onPhotoClicked(int folderPos, int pos);
        void onMoreClicked(int folderPos, ArrayList<Integer> selected);
    }

    /**
     * Holds the eight cells of one grid row; index 7 is the last cell, which also carries the
     * more-count text.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView countText;
        TextView moreCount;
        AppCompatImageView selectAllBox;
        ImageView[] thumbs;
        AppCompatImageView[] checkBoxes;
        AppCompatImageView[] badges;
        View[] overlays;
        View footer;

        PhotoViewHolder(@NonNull View v) {
            super(v);

            title = v.findViewById(R.id.title);
            countText = v.findViewById(R.id.count);
            selectAllBox = v.findViewById(R.id.check_box_select_all);
            thumbs = new ImageView[8];
            thumbs[0] = v.findViewById(R.id.thumb_1);
            thumbs[1] = v.findViewById(R.id.thumb_2);
            thumbs[2] = v.findViewById(R.id.thumb_3);
            thumbs[3] = v.findViewById(R.id.thumb_4);
            thumbs[4] = v.findViewById(R.id.thumb_5);
            thumbs[5] = v.findViewById(R.id.thumb_6);
            thumbs[6] = v.findViewById(R.id.thumb_7);
            thumbs[7] = v.findViewById(R.id.photo_folder_thumb_container_last_tmb);
            checkBoxes = new AppCompatImageView[8];
            checkBoxes[0] = v.findViewById(R.id.check_1);
            checkBoxes[1] = v.findViewById(R.id.check_2);
            checkBoxes[2] = v.findViewById(R.id.check_3);
            checkBoxes[3] = v.findViewById(R.id.check_4);
            checkBoxes[4] = v.findViewById(R.id.check_5);
            checkBoxes[5] = v.findViewById(R.id.check_6);
            checkBoxes[6] = v.findViewById(R.id.check_7);
            checkBoxes[7] = v.findViewById(R.id.photo_folder_thumb_container_last_select_check);
            overlays = new View[8];
            overlays[0] = v.findViewById(R.id.overlay_1);
            overlays[1] = v.findViewById(R.id.overlay_2);
            overlays[2] = v.findViewById(R.id.overlay_3);
            overlays[3] = v.findViewById(R.id.overlay_4);
            overlays[4] = v.findViewById(R.id.overlay_5);
            overlays[5] = v.findViewById(R.id.overlay_6);
            overlays[6] = v.findViewById(R.id.overlay_7);
            overlays[7] = v.findViewById(R.id.photo_folder_thumb_container_last_overlay);

            // badges stays null for any other type, so code outside this class must not touch it
            // without the same check.
            if (TextUtils.equals(type, StringDecryptor.decrypt(""))) {
                badges = new AppCompatImageView[8];
                badges[0] = v.findViewById(R.id.badge_1);
                badges[1] = v.findViewById(R.id.badge_2);
                badges[2] = v.findViewById(R.id.badge_3);
                badges[3] = v.findViewById(R.id.badge_4);
                badges[4] = v.findViewById(R.id.badge_5);
                badges[5] = v.findViewById(R.id.badge_6);
                badges[6] = v.findViewById(R.id.badge_7);
                badges[7] = v.findViewById(R.id.photo_folder_thumb_container_last_badge);
            }

            moreCount = v.findViewById(R.id.photo_folder_thumb_container_last_text);
            footer = v.findViewById(R.id.item_foot);
        }
    }
}
