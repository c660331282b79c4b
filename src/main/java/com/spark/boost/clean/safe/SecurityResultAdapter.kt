/*
 * Shows the security scan results as a RecyclerView list of RiskGroup rows, and each group's type
 * picks the layout and the content. Type 2 rows are built as ad holders and are not bound. Types
 * 0, 1, 3 and 4 get an icon and text, plus a detail button that opens a screen for result with the
 * type as request code. The ignore button removes the group from the shared list, which is also
 * pushed to the VirusAppViewModel LiveData. It then notifies the removal and asks
 * SecurityScanHelper to mark that prompt handled.
 */
package com.spark.boost.clean.safe

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.R
import androidx.recyclerview.widget.RecyclerView
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.app.ui.permission.PermissionUI
import com.spark.boost.clean.safe.bean.RiskGroup
import com.spark.boost.clean.safe.bean.VirusAppViewModel
import com.spark.boost.clean.utils.statistics.AnalyticsHelper

class SecurityResultAdapter(
    var context: Activity,
    var securityInfoList: MutableList<RiskGroup>,
    var clickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type is the group's type itself. The check for 2 in onCreateViewHolder and the
     * early return in onBindViewHolder must agree.
     */
    override fun getItemViewType(position: Int) = securityInfoList[position].type

    /**
     * Views are looked up once when the holder is created. The casts throw if the inflated layout
     * lacks any of these ids.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mAppIcon: ImageView?
        var riskTitle: TextView?
        var riskContent: TextView?
        var detail: TextView?
        var ignore: TextView?

        init {
            mAppIcon = view.findViewById<View>(2131361969) as ImageView
            riskTitle = view.findViewById<View>(2131362973) as TextView
            riskContent = view.findViewById<View>(2131362971) as TextView
            ignore = view.findViewById<View>(R.id.ignore) as TextView
            detail = view.findViewById<View>(2131363112) as TextView
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val group = securityInfoList[position]
        // Type 2 rows are ad items and are not bound here
        if (group.type == 2) return
        val riskAppInfos = group.riskApps
        // Every non-2 type was created as this ViewHolder in onCreateViewHolder, so the cast
        // matches the early return above.
        val viewHolder: ViewHolder = holder as ViewHolder
        // Types other than 0, 1, 3 and 4 get no text or detail listener, but they still get the
        // ignore listener below.
        when (group.type) {
            0 -> {
                viewHolder.mAppIcon?.setImageResource(2131231349)
                // The title format is filled with the number of risky apps in the group. If it
                // throws, the exception is swallowed and the title keeps its previous text.
                try {
                    viewHolder.riskTitle?.text = String.format(context.resources.getString(2131886911),
                            riskAppInfos?.size)
                } catch (e: Exception) {
                }

                viewHolder.riskContent?.text = context.resources.getString(2131886910)
                goRiskDetailActivity(viewHolder, group.type)
            }

            1 -> {
                viewHolder.mAppIcon?.setImageResource(2131231348)
                try {
                    viewHolder.riskTitle?.text = String.format(context.resources.getString(2131886918),
                            riskAppInfos?.size)
                } catch (e: Exception) {
                }
                viewHolder.riskContent?.text = context.resources.getString(2131886916)
                goRiskDetailActivity(viewHolder, group.type)
            }

            4 -> {
                viewHolder.mAppIcon?.setImageResource(2131231354)
                viewHolder.riskTitle?.text = context.resources.getString(2131886922)
                viewHolder.riskContent?.text = context.resources.getString(2131886921)
                viewHolder.detail?.text = context.resources.getString(2131886472)
                startWifiActivity(viewHolder, group.type)
            }
            3 -> {
                viewHolder.mAppIcon?.setImageResource(2131231353)
                viewHolder.riskTitle?.text = context.resources.getString(2131886920)
                viewHolder.riskContent?.text = context.resources.getString(2131886919)
                viewHolder.detail?.text = context.resources.getString(2131886472)
                startDevelopmentActivity(viewHolder, group.type)
            }
        }

        // adapterPosition is read when the button is clicked, not when the row is bound, so
        // earlier removals are already reflected.
        viewHolder.ignore?.setOnClickListener {
            skipRisk(group.type, group, viewHolder.adapterPosition)
            clickListener?.onItemClick(viewHolder.adapterPosition)
        }
    }

    /**
     * The order is: drop the group from the list, publish the same list to the LiveData, notify
     * the removal at the given position, then persist that this type was handled.
     */
    private fun skipRisk(type: Int, group: RiskGroup, position: Int) {
        securityInfoList.remove(group)
        VirusAppViewModel.getVirusAppInfoListData().value = securityInfoList
        notifyItemRemoved(position)
        SecurityScanHelper.markPromptHandled(context, type)
    }

    override fun getItemCount() = securityInfoList.size

    /**
     * View type 2 inflates the ad layout and SecurityAdViewHolder. Every other type inflates the
     * risk card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val holder =
            if (viewType == 2) {
                val ad = inflater.inflate(2131558840, parent, false)
                SecurityAdViewHolder(ad)
            } else {
                val risk = inflater.inflate(2131558841, parent, false)
                ViewHolder(risk)
            }
        return holder
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Type 0 logs one analytics event and every other type logs another. The row position goes
     * into the intent as an extra, and the type becomes the request code.
     */
    private fun goRiskDetailActivity(holder: ViewHolder, type: Int) {
        holder.detail?.setOnClickListener {
            clickListener?.onItemClick(holder.adapterPosition)

            AnalyticsHelper.onEvent(
                if (type == 0) StringDecryptor.decrypt("")
                else StringDecryptor.decrypt("")
            )
            val intent = Intent()
            intent.setClass(context, SecurityRiskDetailActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), holder.adapterPosition)
            context.startActivityForResult(intent, type)
        }
    }

    /**
     * The settings screen is opened through the helper, with the group type as the request code.
     */
    private fun startDevelopmentActivity(holder: ViewHolder, type: Int) {
        holder.detail?.setOnClickListener {
            clickListener?.onItemClick(holder.adapterPosition)

            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            SecurityScanHelper.openSettingsForResult(context, type)
        }
    }

    private fun startWifiActivity(holder: ViewHolder, type: Int) {
        holder.detail?.setOnClickListener {
            // The activity starts inside the permission callback, and the callback's three
            // arguments are ignored, so the launch does not depend on their values.
            PermissionUI.requestPermissions(context, listOf(StringDecryptor.decrypt(""))) {
                    _, _, _ ->
                clickListener?.onItemClick(holder.adapterPosition)
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
                val intent = Intent()
                intent.putExtra(StringDecryptor.decrypt(""), holder.adapterPosition)
                intent.setClass(context, WSTActivity::class.java)
                context.startActivityForResult(intent, type)
            }
        }
    }
}
