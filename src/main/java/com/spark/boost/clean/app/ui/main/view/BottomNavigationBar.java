/*
 * Horizontal row of tabs built by setupItems from parallel resource arrays, each tab inflated from
 * a layout with an icon, a title and a dot. A tab can be selected by a click, by setSelectedItem,
 * or through a ViewPager page change. Each selection swaps the icons and the selected state, then
 * notifies the listener. All arrays are sized by the icon array's length, so the title and
 * selected-icon arrays must be at least as long. The listener must be set before setupItems to
 * receive the initial selection.
 */
package com.spark.boost.clean.app.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.R;

import com.bytedance.applog.tracker.Tracker;

public class BottomNavigationBar extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    protected int selectedIndex;

    protected OnItemSelectedListener onItemSelectedListener;

    protected View[] itemViews;

    protected View[] retDots;

    protected ImageView[] imageViews;
    protected TextView[] titleViews;

    protected int[] iconResTable;
    protected int[] iconSelectedResTable;
    protected int[] titleResTable;

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 means nothing is selected until setupItems sets the current index.
        selectedIndex = -1;
    }

    public int getSelectedItemIndex() {
        return selectedIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Forwarding the page index keeps the bar in step when the user swipes the pager.
        setSelectedItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setRedDotVisibility(int index, boolean visibility) {
        // An index out of range is ignored; GONE hides the dot without keeping its space.
        if (index >= 0 && index < retDots.length) {
            retDots[index].setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    public void setSelectedItem(int index) {
        // Does nothing before setupItems has built the views, for an index out of range, or when
        // the index is already selected, so the listener fires only on a real change.
        if (itemViews != null && imageViews.length > 0 && index >= 0 && index < imageViews.length) {
            if (selectedIndex != index) {
                itemViews[selectedIndex].setSelected(false);
                itemViews[index].setSelected(true);
                imageViews[selectedIndex].setImageResource(iconResTable[selectedIndex]);
                // Resets the previous tab to its normal icon and title before highlighting the new
                // one.
                titleViews[selectedIndex].setText(titleResTable[selectedIndex]);
                imageViews[index].setImageResource(iconSelectedResTable[index]);
                titleViews[index].setText(titleResTable[index]);
                selectedIndex = index;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        }
    }

    public void setupItems(int[] titleResArray, int[] iconResArray, int[] iconSelectedResArray, boolean[] retDotArray) {
        // Selects the first tab by default.
        setupItems(titleResArray, iconResArray, iconSelectedResArray, retDotArray, 0);
    }

    public void setupItems(int[] titleResArray, int[] iconResArray, int[] iconSelectedResArray, boolean[] retDotArray, int curIndex) {
        this.iconResTable = iconResArray;
        this.iconSelectedResTable = iconSelectedResArray;
        this.titleResTable = titleResArray;

        this.selectedIndex = curIndex;

        // Clears the old tabs so that a repeated call replaces them instead of adding to them.
        removeAllViews();


        imageViews = null;
        titleViews = null;
        itemViews = null;
        retDots = null;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        imageViews = new ImageView[iconResArray.length];
        titleViews = new TextView[iconResArray.length];
        itemViews = new View[iconResArray.length];
        retDots = new View[iconResArray.length];

        for (int i = 0; i < iconResArray.length; i++) {
            // Inflated without attaching so that addView below adds it exactly once, in order.
            View item = layoutInflater.inflate(com.spark.boost.clean.R.layout.bottom_tab_layout, this, false);
            item.setOnClickListener(this);
            itemViews[i] = item;
            imageViews[i] = item.findViewById(R.id.icon);
            titleViews[i] = item.findViewById(com.spark.boost.clean.R.id.tv_title);
            retDots[i] = item.findViewById(com.spark.boost.clean.R.id.ret_dot);

            // The tab at selectedIndex gets the selected icon; for example, with three tabs and
            // curIndex 1, tabs 0 and 2 get normal icons.
            imageViews[i].setImageResource(selectedIndex != i ? iconResArray[i] : iconSelectedResArray[i]);
            titleViews[i].setText(titleResArray[i]);
            itemViews[i].setSelected(selectedIndex == i);
            addView(item);
        }

        // Reports the initial selection even though no tab was clicked.
        if (this.onItemSelectedListener != null) {
            this.onItemSelectedListener.onItemSelected(this.selectedIndex);
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (itemViews != null && imageViews.length > 0) {
            for (int i = 0; i < imageViews.length; i++) {
                // The clicked tab is found by reference to its inflated view.
                if (itemViews[i] == v) {
                    if (selectedIndex != i) {
                        if (selectedIndex >= 0 && selectedIndex < imageViews.length) {
                            // Unlike setSelectedItem, a click changes only the icons and the
                            // selected state; the titles keep their text.
                            imageViews[selectedIndex].setImageResource(iconResTable[selectedIndex]);
                        }
                        imageViews[i].setImageResource(iconSelectedResTable[i]);
                        itemViews[selectedIndex].setSelected(false);
                        itemViews[i].setSelected(true);
                        selectedIndex = i;

                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(i);
                        }
                    }
                    // Stops after the matching tab; a click on the tab that is already selected
                    // changes nothing.
                    return;
                }
            }
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int index);
    }
}
