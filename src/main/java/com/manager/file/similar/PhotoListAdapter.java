package com.manager.file.similar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.manager.file.R;
import com.manager.file.similar.entry.SimilarItem;
import com.manager.file.util.FileOpener;

import java.util.List;

/**
 * Grid adapter for the photos of one similar group. Selection is stored on each SimilarItem, so it
 * survives rebinds and is shared with whoever holds the same list.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {
    private List<SimilarItem> photoList;
    private Context mContext;
    private boolean iSelectAll = false;
    private PhotoSelectListener onSelectListener;

     public PhotoListAdapter(Context mContext, List<SimilarItem> photoList) {
        this.photoList = photoList;
        this.mContext = mContext;
     }
     /**
      * Flips the item's selection and its check icon, then reports a signed size: positive when
      * selected, negative when deselected, so a listener can keep a running total by adding.
      * Example: a 2000-byte photo reports 2000, then -2000.
      */
     private void imgSelect(ImageView imgSelect, int position) {
        SimilarItem item = photoList.get(position);
        long sizeNew = item.getSize();
        if (item.isSelected()) {
            imgSelect.setImageResource(R.drawable.y);
            item.setSelected(false);
            sizeNew = -sizeNew;
        } else {
            imgSelect.setImageResource(R.drawable.z);
            item.setSelected(true);
        }
        // The selection flag changes even with no listener; only the report is skipped.
        if (onSelectListener == null) {
            return;
        }
        onSelectListener.onSelect(imgSelect, position, sizeNew);
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public interface PhotoSelectListener {
        void onSelect(View v, int pos, long size);
    }

    public void setOnSelectListener(PhotoSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setSelectAll(boolean iSelectAll) {
        this.iSelectAll = iSelectAll;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SimilarItem item = photoList.get(position);
        Glide.with(mContext).load(photoList.get(position).getPath()).centerCrop().into(holder.imgPhoto);
        if (item.isSelected()) {
            holder.imgSelectPhoto.setImageResource(R.drawable.z);
        } else {
            holder.imgSelectPhoto.setImageResource(R.drawable.y);
        }
        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                FileOpener.openPhoto(photoList.get(position).getPath(), holder.imgPhoto);
            }
        });
        holder.imgSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Reads the holder's position at click time instead of the position captured at
                // bind.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                imgSelect(holder.imgSelectPhoto, pos);
            }
        });

    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.w, parent, false);
        return new PhotoViewHolder(view);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgPhoto;
        private ImageView imgSelectPhoto;
        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.I);
            imgSelectPhoto = itemView.findViewById(R.id.C);
        }
    }
}
