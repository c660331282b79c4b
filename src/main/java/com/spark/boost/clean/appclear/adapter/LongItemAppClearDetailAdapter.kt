/*
 * Draws each item as a full-width row that shows its path as the name, with a second line joining
 * the formatted last-modified time and the compact size. Tapping a row always opens the item as a
 * file.
 */
package com.spark.boost.clean.appclear.adapter

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.spark.boost.clean.R
import com.spark.boost.clean.appclear.ApplicationClearManager
import com.spark.boost.clean.appclear.bean.AppClearGroup
import com.spark.boost.clean.appclear.bean.AppClearItem
import com.spark.boost.clean.appclear.bean.ApplicationClearListModel
import com.spark.boost.clean.utils.FileSizeFormatter

class LongItemAppClearDetailAdapter(
    context: Context, groups:
    List<AppClearGroup>, fragmentManager: FragmentManager
) : AppClearDetailAdapter(context, groups, fragmentManager) {
    override fun showItemView(holder: BaseViewHolder, item: AppClearItem) {
        // The shared dateFormat renders lastModified, followed by one space and the compact size,
        // all in a single text field.
        holder.setText(
            R.id.ItemTime,
            ApplicationClearListModel.dateFormat.format(item.lastModified) + " " + FileSizeFormatter.formatSizeCompact(
                item.size
            )
        )
        holder.setText(R.id.name, item.path)
    }
    override fun clickItem(item: AppClearItem) {
        ApplicationClearManager.openFile(context, item)
    }

    override val itemLayoutId: Int
        get() = R.layout.item_application_clear_event_long_item
}
