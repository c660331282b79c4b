/*
 * Draws each item as a grid cell that shows its compact size and a thumbnail loaded by Glide from
 * the item's label. Tapping the cell opens the similar-photos screen when the item's package name
 * equals the similar-photo category, and otherwise opens the item as a file.
 */
package com.spark.boost.clean.appclear.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.spark.boost.clean.R
import com.spark.boost.clean.appclear.ApplicationClearManager
import com.spark.boost.clean.appclear.bean.AppClearGroup
import com.spark.boost.clean.appclear.bean.AppClearItem
import com.spark.boost.clean.utils.FileSizeFormatter

class GridAppClearDetailAdapter(
    context: Context,
    groups: List<AppClearGroup>,
    fragmentManager: FragmentManager
) : AppClearDetailAdapter(context, groups, fragmentManager) {
    override fun showItemView(holder: BaseViewHolder, item: AppClearItem) {
        holder.setText(R.id.ItemSize, FileSizeFormatter.formatSizeCompact(item.size))
        val imageView: ImageView = holder.get(R.id.img)
        // The item's label serves as the image source; DiskCacheStrategy.ALL keeps both the source
        // and the transformed image on disk, and dontAnimate skips the fade-in.
        Glide.with(mContext)
            .load(item.label)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .into(imageView)
    }

    override fun clickItem(item: AppClearItem) {
        val packageName: String? = item.packageName
        // TextUtils.equals treats two nulls as equal, so a null package name matches only when the
        // category is also null.
        if (TextUtils.equals(packageName, ApplicationClearManager.similarPhotoCategory)) {
            ApplicationClearManager.openSimilarPhotos(context, item.label)
        } else {
            ApplicationClearManager.openFile(context, item)
        }
    }

    override val itemLayoutId: Int
        get() = R.layout.item_application_clear_event_grid
}
