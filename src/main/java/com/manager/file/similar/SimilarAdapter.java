package com.manager.file.similar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.file.R;
import com.manager.file.similar.entry.SimilarGroup;
import com.manager.file.similar.entry.SimilarItem;
import com.manager.file.util.FileOpener;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer list: one row per similar group, each row holding a nested 4-column grid with its own
 * PhotoListAdapter.
 */
public class SimilarAdapter extends RecyclerView.Adapter<SimilarAdapter.SimilarHolder>{
    private List<SimilarGroup> photoGroupList = new ArrayList<>();
    private List<SimilarItem> photoList = new ArrayList<>();
    private Context mContext;
    private List<String> filePath = new ArrayList<>();
    private SizeChangeListener photoSelectListener;

    public SimilarAdapter(Context context, List<SimilarGroup> photoGroupList) {
        this.mContext = context;
        this.photoGroupList = photoGroupList;
    }

    public static class SimilarHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ImageView imgSimilarSelect;
        TextView tvImgSize;
        TextView tvSimilarSize;

        public SimilarHolder(@NonNull View itemView) {
            super(itemView);
            tvImgSize = itemView.findViewById(R.id.x0);
            tvSimilarSize = itemView.findViewById(R.id.y0);
            imgSimilarSelect = itemView.findViewById(R.id.J);
            recyclerView = itemView.findViewById(R.id.q0);
        }
    }

    @Override
    public int getItemCount() {
        return photoGroupList.size();
    }

    public long getSelectAllSize() {
        long sizeAll = 0;
        for (int i = 0; i < photoGroupList.size(); i++) {
            List<SimilarItem> groupPhotoList = photoGroupList.get(i).getItems();
            for (int j = 0; j < groupPhotoList.size(); j++) {
                if (groupPhotoList.get(j).isSelected()) {
                    sizeAll += groupPhotoList.get(j).getSize();
                }
            }
        }

        return sizeAll;
    }

    /**
     * Total bytes of the selected photos in group pos.
     */
    public long getSelectPhotoSize(int pos) {
        List<SimilarItem> groupPhotoList = photoGroupList.get(pos).getItems();
        long size = 0;
        for (int i = 0; i < groupPhotoList.size(); i++) {
            if (groupPhotoList.get(i).isSelected()) {
                size = size+groupPhotoList.get(i).getSize();
            }
        }
        return size;
    }

    /**
     * Sums the sizes of every item in group pos except the last. Example: sizes 4, 6, 9 give 10.
     */
    public long getSelectPhotoSizeTemp(int pos) {
        List<SimilarItem> groupPhotoList = photoGroupList.get(pos).getItems();
        long size = 0;
        for (int i = 0; i < groupPhotoList.size()-1; i++) {
            size = size+groupPhotoList.get(i).getSize();
        }
        return size;
    }

    /**
     * Number of selected photos in group pos.
     */
    public int getSelectSize(int pos) {
        List<SimilarItem> groupPhotoList = photoGroupList.get(pos).getItems();
        int size = 0;
        for (int i = 0; i < groupPhotoList.size(); i++) {
            if (groupPhotoList.get(i).isSelected()) {
                size++;
            }
        }
        return size;
    }

    public interface SizeChangeListener {
        void onSizeChanged(long size);
    }

    public void setPhotoSelectListener(SizeChangeListener photoSelectListener) {
        this.photoSelectListener = photoSelectListener;
    }


    @Override
    @SuppressLint("StringFormatInvalid")
    public void onBindViewHolder(@NonNull final SimilarHolder holder, @SuppressLint("RecyclerView") int position) {
        // A new child adapter is made on every bind, so the grid always shows this position's
        // items. Selection lives on the items, not on the adapter.
        photoList = photoGroupList.get(position).getItems();
        PhotoListAdapter photoListAdapter = new PhotoListAdapter(mContext, photoList);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext,4);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(photoListAdapter);
        photoListAdapter.setOnSelectListener(new PhotoListAdapter.PhotoSelectListener() {
            @Override
            public void onSelect(View v, int pos, long size) {
                // Recounts the row's labels from the item flags after each toggle, then passes the
                // signed delta on unchanged.
                holder.tvSimilarSize.setText(mContext.getResources().getString(R.string.i,getSelectSize(position)));
                holder.tvImgSize.setText(FileOpener.formatSize(getSelectPhotoSize(position)));
                if (photoSelectListener != null) {
                            photoSelectListener.onSizeChanged(size);
                }
            }
        });

        int selectNum = getSelectSize(position);
        holder.tvSimilarSize.setText(mContext.getResources().getString(R.string.i,selectNum));
        holder.tvImgSize.setText(FileOpener.formatSize(getSelectPhotoSize(position)));
    }

    @NonNull
    @Override
    public SimilarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v,parent,false);
        return new SimilarHolder(view);
    }
}
