/*
 * RecyclerView adapter that lists risky apps with their icon, name and risk text, in one of two
 * modes chosen by virusType. Mode 0 inflates the uninstall layout and makes the remove view notify
 * the AppUninstallListener, then open the app's settings. Mode 1 makes the whole row start an
 * activity for the app's package URI. removeApp lets the owner drop a row afterwards, keeping
 * securityData and the shown rows in step.
 */
package com.spark.boost.clean.safe

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.app.ui.appmgr.AppSettingsLauncher
import com.spark.boost.clean.safe.bean.RiskAppInfo
import com.spark.boost.clean.utils.statistics.AnalyticsHelper

/**
 * securityData is the list shown and mutated by removeApp. virusType is fixed for the adapter's
 * lifetime and picks both the layout and the click behaviour.
 */
public class SecurityVirusRiskDetailAdapter(
      var context: Activity,
      val virusType: Int,
      var securityData: MutableList<RiskAppInfo>,
      var appUninstallListener: SecurityVirusRiskDetailAdapter.AppUninstallListener
   ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

   override fun getItemCount(): Int {
      return securityData.size
   }

   public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
      val riskApp = securityData.get(pos)
      // This cast holds because onCreateViewHolder only creates this class's ViewHolder.
      var viewHolder = holder as ViewHolder
      val icon = AppPackageUtils.getAppIcon(context, riskApp.packageName)

      // A null icon leaves the image view unchanged.
      if (icon != null) {
          val mAppIcon = viewHolder.mAppIcon
         if (mAppIcon != null) {
             mAppIcon.setImageDrawable(icon)
         }
      }

       val appName = viewHolder.appName
      if (appName != null) {
          appName.setText(riskApp.appName)
      }

       val appRisk = viewHolder.appRisk
      if (appRisk != null) {
          appRisk.setText(riskApp.riskDescription)
      }

      // Values of virusType other than 0 and 1 set no click listener.
      if (virusType == 0) {
          val mRemove = viewHolder.mRemove
         if (mRemove != null) {
             // The listener is told before the settings screen opens. The position is read at
             // click time, so it reflects rows removed since binding, and it can be -1 if the row
             // is no longer bound.
             mRemove.setOnClickListener { v ->
               Tracker.onClick(v)
                val listener = appUninstallListener
               if (listener != null) {
                  listener.onAppUninstall(riskApp, viewHolder.getAdapterPosition())
               }

               AppSettingsLauncher.openAppSettings(
                  context, riskApp.packageName
               )
               AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            }
         }
      } else if (virusType == 1) {
         // Here the whole row is clickable. The request code is virusType, which is 1 in this
         // branch.
         viewHolder.itemView.setOnClickListener { view ->
            Tracker.onClick(view)
             val uri = Uri.parse(StringDecryptor.decrypt("") + riskApp.packageName)
             val intent = Intent(StringDecryptor.decrypt(""), uri)
             // These flags go on the first intent only; the fallback intent carries none.
             intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)

             try {
                 context.startActivityForResult(intent, virusType)
             } catch (e: ActivityNotFoundException) {
                 // fall back to a second intent if the first one has no handler
                 context.startActivityForResult(
                     Intent(
                         StringDecryptor.decrypt(""),
                         Uri.parse(StringDecryptor.decrypt("") + riskApp.packageName)
                     ), virusType
                 )
             }

            // Logged after either launch succeeds; an exception from the fallback launch skips it.
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
         }
      }

   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       val inflater = LayoutInflater.from(context)
      var holder: ViewHolder
      // The layout follows virusType alone. viewType is ignored, so every row shares one layout.
      if (virusType == 0) {
          holder = ViewHolder(inflater.inflate(R.layout.uninstall_risk_detail_item, parent, false)) as ViewHolder
      } else {
          holder = ViewHolder(inflater.inflate(R.layout.app_delete_risk_detail_item, parent, false)) as ViewHolder
      }

       return holder
   }

   /**
    * Acts only while the item is still present, so a repeated call for the same app does nothing.
    * position must be the row's current index, since it goes straight to notifyItemRemoved.
    */
   fun removeApp(riskApp: RiskAppInfo, position: Int) {
      if (securityData.contains(riskApp)) {
         securityData.remove(riskApp)
         notifyItemRemoved(position)
      }

   }

   interface AppUninstallListener {
      fun onAppUninstall(riskApp: RiskAppInfo?, position: Int)
   }

   /**
    * Both layouts must contain all four ids, because each cast to a non-null type throws if
    * findViewById returns null.
    */
   class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
       var mAppIcon: ImageView? = itemView.findViewById<View>(R.id.ivAppLogo) as ImageView
       var appName: TextView? = itemView.findViewById<View>(R.id.tv_item_app_name) as TextView
       var appRisk: TextView? = itemView.findViewById<View>(R.id.tv_item_app_risk) as TextView
       var mRemove: View? = itemView.findViewById<View>(R.id.tv_uninstall) as View

   }
}
