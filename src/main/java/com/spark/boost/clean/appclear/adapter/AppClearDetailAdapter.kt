/*
 * Binds a list of AppClearGroup entries to a grouped recycler view: each group has a header row
 * with its size, name and a select-all checkbox and, while expanded, one child row per item.
 * Subclasses choose the child layout and decide how an item is drawn and opened. Checkbox clicks
 * on headers and children keep the group and item isSelected flags in step, refresh the whole
 * list, then pass every group to the optional ItemSelectListener. Expanding or collapsing sets
 * isExpanded first, because getChildrenCount reads that flag.
 */
package com.spark.boost.clean.appclear.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentManager
import com.bytedance.applog.tracker.Tracker
import com.spark.boost.clean.R
import com.spark.boost.clean.appclear.bean.AppClearGroup
import com.spark.boost.clean.appclear.bean.AppClearItem
import com.spark.boost.clean.utils.FileSizeFormatter

abstract class AppClearDetailAdapter(
    val context: Context,
    var mGroups: List<AppClearGroup>,
    val fragmentManager: FragmentManager
) : GroupedRecyclerViewAdapter(context) {
    private var listener: ItemSelectListener? = null
    /**
     * A null list is ignored and the current groups stay; otherwise the list reference is replaced
     * and everything is redrawn.
     */
    fun updateData(list: List<AppClearGroup>?) {
        if (list != null) {
            mGroups = list
            notifyDataSetChanged()
        }
    }
    abstract val itemLayoutId: Int
    fun setItemSelectListener(listener: ItemSelectListener) {
        this.listener = listener
    }

    override fun getGroupCount(): Int {
        return mGroups?.size ?: 0
    }

    fun isExpand(groupPosition: Int): Boolean {
        return mGroups[groupPosition].isExpanded
    }

    /**
     * Collapsed groups report zero children, so only their header shows; an expanded group of 3
     * items yields 3, the same group collapsed yields 0.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (isExpand(groupPosition)) mGroups[groupPosition].items.size else 0
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.item_application_clear_event_head
    }

    override fun getFooterLayout(viewType: Int): Int {
        // No footer layout is needed because hasFooter returns false for every group.
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return itemLayoutId
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group: AppClearGroup = mGroups[groupPosition]
        holder!!.setText(R.id.size, FileSizeFormatter.formatSizeCompact(group.size))
        holder.setText(R.id.time, group.name)
        val cb: CheckBox = holder.get(R.id.checkbox)
        cb.setChecked(group.isSelected)
        cb.setOnClickListener(View.OnClickListener { v ->
            Tracker.onClick(v)
            // Toggling the header pushes the group's new state onto every item, so a partly
            // selected group that was unselected becomes fully selected.
            group.isSelected = !group.isSelected
            for (child in group.items) {
                child.isSelected = group.isSelected
            }
            changeDataSet()
            if (listener != null) {
                listener!!.onItemSelected(mGroups)
            }
        })
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {}
    override fun onBindChildViewHolder(holder: BaseViewHolder?, groupPosition: Int, childPosition: Int) {
        val group: AppClearGroup = mGroups[groupPosition]
        val cb: CheckBox = holder!!.get(R.id.checkbox)
        val item: AppClearItem = group.items[childPosition] as AppClearItem
        showItemView(holder, item)
        cb.setChecked(item.isSelected)
        cb.setOnClickListener(View.OnClickListener { v ->
            Tracker.onClick(v)
            item.isSelected = !item.isSelected
            // The flag turns true at the first unselected item, so the group is marked selected
            // only when all its items are selected: items [on, off] leave it unselected, while
            // [on, on] select it.
            var isAllItemsSelected = false
            for (temp in group.items) {
                if (!temp.isSelected) {
                    isAllItemsSelected = true
                    break
                }
            }
            group.isSelected = !isAllItemsSelected
            changeDataSet()
            if (listener != null) {
                listener!!.onItemSelected(mGroups)
            }
        })
        // Tapping the row outside the checkbox hands the item to the subclass; the item is looked
        // up by position again at click time.
        holder.itemView.setOnClickListener(View.OnClickListener { v ->
            Tracker.onClick(v)
            clickItem(group.items[childPosition])
        })
    }

    abstract fun showItemView(holder: BaseViewHolder, item: AppClearItem)
    abstract fun clickItem(item: AppClearItem)
    /**
     * Defaults to updating only this group's child rows rather than redrawing the whole list.
     */
    fun collapseGroup(groupPosition: Int) {
        collapseGroup(groupPosition, true)
    }

    /**
     * isExpanded is cleared before the update so getChildrenCount already reports zero; with
     * changeData false the whole list is refreshed instead.
     */
    fun collapseGroup(groupPosition: Int, changeData: Boolean) {
        mGroups[groupPosition].isExpanded = false
        if (changeData) {
            removeChildren(groupPosition)
        } else {
            changeDataSet()
        }
    }

    fun expandGroup(groupPosition: Int) {
        expandGroup(groupPosition, true)
    }

    /**
     * isExpanded is set before the update so getChildrenCount already reports the group's items;
     * with changeData false the whole list is refreshed instead.
     */
    fun expandGroup(groupPosition: Int, changeData: Boolean) {
        mGroups[groupPosition].isExpanded = true
        if (changeData) {
            insertChildren(groupPosition)
        } else {
            changeDataSet()
        }
    }

    /**
     * Receives the complete group list after any selection change, not only the group that
     * changed.
     */
    interface ItemSelectListener {
        fun onItemSelected(groups: List<AppClearGroup>)
    }
}
