/*
 * Grid layout manager that lets a GroupedRecyclerViewAdapter set item widths: child items take the
 * span from getChildSpanSize, and every other position fills the whole row. Each constructor
 * stores the adapter before installing the lookup. The public setSpanSizeLookup does nothing, so
 * callers cannot replace it.
 */
package com.spark.boost.clean.appclear.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class GroupedGridLayoutManager extends GridLayoutManager {

    private GroupedRecyclerViewAdapter mAdapter;

    public GroupedGridLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        mAdapter = adapter;
        setSpanSizeLookup();
    }

    public GroupedGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount, orientation, reverseLayout);
        mAdapter = adapter;
        setSpanSizeLookup();
    }

    public GroupedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, GroupedRecyclerViewAdapter adapter) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mAdapter = adapter;
        setSpanSizeLookup();
    }

    private void setSpanSizeLookup() {
        // The super call is needed because this class's own setSpanSizeLookup ignores its
        // argument.
        super.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final int itemSpanCount = getSpanCount();
                // 2131427367 is the view type of a child item
                if (mAdapter != null && mAdapter.judgeType(position) == 2131427367) {
                    // The flat position is turned into a group index and then into an index within
                    // that group, and both are used to ask for the child's span.
                    int groupPosition = mAdapter.getGroupPositionForPosition(position);
                    int childPosition = mAdapter.getChildPositionForPosition(groupPosition, position);
                    return getChildSpanSize(groupPosition, childPosition);
                } else {
                    // Also reached when no adapter was passed, so every item then fills a full
                    // row.
                    return itemSpanCount;
                }
            }
        });
    }

    /**
     * not support
     */
    @Override
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {

    }

    public int getChildSpanSize(int groupPosition, int childPosition) {
        // With spanCount 3, three children share a row, while every other position takes all three
        // spans.
        return 1;
    }
}
