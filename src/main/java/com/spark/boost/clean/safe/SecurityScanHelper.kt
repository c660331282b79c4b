/*
 * Builds the list of risk groups shown after a security scan and tracks, per day, which prompts
 * the user has already handled. Each group-building entry point first calls resetDailyFlags. It
 * compares a stored date with today's formatted date and, when they differ, clears four handled
 * flags in PreferencesManager. markPromptHandled sets those same flags, so a handled group stays
 * hidden until the date changes. openSettingsForResult and isSecureSettingEnabled are separate
 * helpers for launching a settings screen and reading a secure setting.
 */
package com.spark.boost.clean.safe

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.data.prefs.PreferencesManager
import com.spark.boost.clean.safe.bean.RiskAppInfo
import com.spark.boost.clean.safe.bean.RiskGroup
import com.spark.boost.clean.utils.DateFormatter
import com.spark.boost.clean.utils.statistics.AnalyticsHelper

public object SecurityScanHelper {
    init {
        // result is not used
        StringDecryptor.decrypt("")
    }

    /**
     * Preference key holding the date of the last flag reset, compared with today's date in
     * resetDailyFlags.
     */
    private val resetDateKey: String = StringDecryptor.decrypt("")
/**
 * These keys are public so other classes can read the same handled flags; each is cleared daily
 * and set by markPromptHandled for its type.
 */
@JvmField
public val appListHandledKey: String = StringDecryptor.decrypt("")
@JvmField
public val riskAppsHandledKey: String = StringDecryptor.decrypt("")
@JvmField
public val promptType3HandledKey: String = StringDecryptor.decrypt("")
@JvmField
public val promptType4HandledKey: String = StringDecryptor.decrypt("")

    /**
     * Counts the non-null app, system and privacy groups after the daily reset, so flags from an
     * earlier day don't hide a group. Unlike collectRiskGroups, it leaves out the type 0 and type
     * 2 groups.
     */
    @JvmStatic
    public fun countRisks(context: Context?): Int {
        resetDailyFlags()
        val groups: MutableList<RiskGroup?> = ArrayList()
        var group = createAppRiskGroup(context)

        if (group != null) {
            groups.add(group)
        }

        group = createSystemRiskGroup(context)
        if (group != null) {
            groups.add(group)
        }

        group = createPrivacyRiskGroup(context)
        if (group != null) {
            groups.add(group)
        }

        return groups.size
    }

    /**
     * Gives a type 1 group only when getRiskApps returns at least one app and riskAppsHandledKey
     * is still false for today; otherwise null.
     */
    private fun createAppRiskGroup(context: Context?): RiskGroup? {
         val riskApps = getRiskApps(context)
         if (riskApps.size > 0 && !PreferencesManager.getInstance()
               .getBooleanByKey(riskAppsHandledKey)
         ) {
             return RiskGroup(1, riskApps)
         }

         return null
      }

   /**
    * Returns null, so neither caller ever adds a system group.
    */
   private fun createSystemRiskGroup(context: Context?): RiskGroup? {
       return null
   }

   private fun createPrivacyRiskGroup(context: Context?): RiskGroup? {
       return null
   }

    /**
     * Returns a new empty mutable list on each call, so createAppRiskGroup finds no apps through
     * it.
     */
    @JvmStatic
    fun getRiskApps(context: Context?): MutableList<RiskAppInfo> {
        return ArrayList<RiskAppInfo>()
    }

    /**
     * Same as collectRiskGroups with includeOptimize false, so no type 2 group is included.
     */
    @JvmStatic
    public fun getRiskGroups(context: Context?, riskApps: List<RiskAppInfo>): List<RiskGroup> {
        return collectRiskGroups(context, false, riskApps)
    }

    /**
     * The result keeps a fixed order: app list (0), risk apps (1), optimize (2), system, privacy.
     * For example, with two riskApps passed in, no flags set and includeOptimize true, the list
     * holds types 0 and 2. Type 1 depends on getRiskApps, not on riskApps.
     */
    @JvmStatic
    public fun collectRiskGroups(context: Context?, includeOptimize: Boolean, riskApps: List<RiskAppInfo>): List<RiskGroup> {
        resetDailyFlags()
        val groups: MutableList<RiskGroup> = ArrayList()
        val appListGroup = createAppListGroup(riskApps)
        if (appListGroup != null) {
            groups.add(appListGroup)
        }

        val appRiskGroup = createAppRiskGroup(context)
        if (appRiskGroup != null) {
            groups.add(appRiskGroup)
        }

        if (includeOptimize) {
            // The type 2 group carries no apps and is added whenever requested, ignoring every
            // handled flag.
            groups.add(RiskGroup(2, null))
        }

        val systemGroup = createSystemRiskGroup(context)
        if (systemGroup != null) {
            groups.add(systemGroup)
        }

        val privacyGroup = createPrivacyRiskGroup(context)
        if (privacyGroup != null) {
            groups.add(privacyGroup)
        }

        return groups
    }

    // clears the handled flags once per day
    private fun resetDailyFlags() {
       // When the stored date differs from today's, including when nothing has been stored yet and
       // the default is read, the new date is written and all four flags go back to false. This
       // lets each prompt show again once per day.
       if (PreferencesManager.getInstance().getString(
             resetDateKey, ""
          ) != DateFormatter.formatNow(DateFormatter.defaultFormat)
       ) {
          PreferencesManager.getInstance()
             .putString2(resetDateKey, DateFormatter.formatNow(DateFormatter.defaultFormat))
          PreferencesManager.getInstance()
             .putBoolean2(appListHandledKey, false)
          PreferencesManager.getInstance()
             .putBoolean2(riskAppsHandledKey, false)
          PreferencesManager.getInstance()
             .putBoolean2(promptType3HandledKey, false)
          PreferencesManager.getInstance()
             .putBoolean2(promptType4HandledKey, false)
       }
    }

    /**
     * The type 0 group wraps the caller's riskApps as given. It is left out when that list is
     * empty or appListHandledKey is already true today.
     */
    private fun createAppListGroup(riskApps: List<RiskAppInfo>): RiskGroup? {
        if (riskApps.size > 0 && !PreferencesManager.getInstance().getBooleanByKey(
                appListHandledKey
            )
        ) {
            return RiskGroup(0, riskApps)
        }

        return null
    }

   @JvmStatic
   public fun openSettingsForResult(activity: Activity?, requestCode: Int) {
      try {
          val intent = Intent(StringDecryptor.decrypt(""))
         if (activity != null) {
            activity.startActivityForResult(intent, requestCode)
         }
      } catch (e: Exception) {
         try {
            // The second attempt names an explicit component as well as an action.
            val component: ComponentName = ComponentName(
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
            )
            val intent: Intent = Intent()
            intent.setComponent(component)
            intent.setAction(StringDecryptor.decrypt(""))
            if (activity != null) {
               activity.startActivityForResult(intent, requestCode)
            }
         } catch (e1: Exception) {
            try {
                val intent = Intent(StringDecryptor.decrypt(""))
               if (activity != null) {
                  activity.startActivityForResult(intent, requestCode)
               }
            } catch (e2: Exception) {
            }
         }
      }

   }

   @JvmStatic
   public fun markPromptHandled(context: Context?, type: Int) {
      when (type) {
         0 -> {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            PreferencesManager.getInstance().putBoolean2(appListHandledKey, true)
         }
         1 -> {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            PreferencesManager.getInstance().putBoolean2(riskAppsHandledKey, true)
         }
         3 -> {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            PreferencesManager.getInstance().putBoolean2(promptType3HandledKey, true)
         }
         4 -> {
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            PreferencesManager.getInstance().putBoolean2(promptType4HandledKey, true)
         }
      }

   }

   @JvmStatic
   public fun isSecureSettingEnabled(context: Context?): Boolean {
       // Reads an integer secure setting with a default of 0. Only a positive value counts as
       // enabled.
       return Settings.Secure.getInt(
           context?.getContentResolver(),
           StringDecryptor.decrypt(""),
           0
       ) > 0
   }
}
