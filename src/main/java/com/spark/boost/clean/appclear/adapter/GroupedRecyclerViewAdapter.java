package com.spark.boost.clean.appclear.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_CHILD = 2131427367;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private final List<Integer> mChildCounts = new ArrayList<>();
    private boolean mDataChanged = true;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataChanged = true;
            }
        });
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    private void structure() {
        if (mDataChanged) {
            mDataChanged = false;
            mChildCounts.clear();
            for (int i = 0; i < getGroupCount(); i++) {
                mChildCounts.add(getChildrenCount(i));
            }
        }
    }

    private int countGroupItem(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + mChildCounts.get(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    private int getGroupStart(int groupPosition) {
        structure();
        int start = 0;
        for (int i = 0; i < groupPosition; i++) {
            start += countGroupItem(i);
        }
        return start;
    }

    @Override
    public int getItemCount() {
        structure();
        return getGroupStart(mChildCounts.size());
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    public int judgeType(int position) {
        int groupPosition = getGroupPositionForPosition(position);
        if (groupPosition < 0) {
            return TYPE_CHILD;
        }
        int offset = position - getGroupStart(groupPosition);
        if (hasHeader(groupPosition) && offset == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(groupPosition) && offset == countGroupItem(groupPosition) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    public int getGroupPositionForPosition(int position) {
        structure();
        int count = 0;
        for (int i = 0; i < mChildCounts.size(); i++) {
            count += countGroupItem(i);
            if (position < count) {
                return i;
            }
        }
        return -1;
    }

    public int getChildPositionForPosition(int groupPosition, int position) {
        if (groupPosition < 0 || groupPosition >= mChildCounts.size()) {
            return -1;
        }
        int child = position - getGroupStart(groupPosition) - (hasHeader(groupPosition) ? 1 : 0);
        return child >= 0 && child < mChildCounts.get(groupPosition) ? child : -1;
    }

    public void changeDataSet() {
        notifyDataSetChanged();
    }

    public void insertChildren(int groupPosition) {
        structure();
        int count = getChildrenCount(groupPosition);
        mChildCounts.set(groupPosition, count);
        notifyItemRangeInserted(getGroupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0), count);
    }

    public void removeChildren(int groupPosition) {
        structure();
        int count = mChildCounts.get(groupPosition);
        mChildCounts.set(groupPosition, 0);
        notifyItemRangeRemoved(getGroupStart(groupPosition) + (hasHeader(groupPosition) ? 1 : 0), count);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int type = judgeType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(this, holder, getGroupPositionForPosition(holder.getLayoutPosition()));
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }
}
