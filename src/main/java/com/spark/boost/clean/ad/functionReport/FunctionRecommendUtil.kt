/*
 * Picks a recommended cleaning function from a list of done/undone records and opens the matching
 * screen. The list is stored as JSON in PreferencesManager under RECOMMEND_LIST_KEY, with a
 * fallback when nothing is stored. Records are read through loadRecommendList, and
 * markRecommendFunction rewrites the list. goRecommendFunction decides whether to show
 * FunctionRecommendActivity or an interstitial before finishing the caller. startRecommendFunction
 * maps a function name to a concrete activity.
 */
package com.spark.boost.clean.ad.functionReport

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.manager.file.util.TaskExecutor
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.ad.AdRequestHelper
import com.spark.boost.clean.app.ui.boost.BoostActivity
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity
import com.spark.boost.clean.app.ui.largefile.BigFileActivity
import com.spark.boost.clean.data.prefs.PreferencesManager
import com.spark.boost.clean.utils.JsonUtils
import com.spark.boost.clean.utils.PackageUtils
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FunctionRecommendUtil {
    private val TAG:String = StringDecryptor.decrypt("")
    private val RECOMMEND_LIST_KEY:String = StringDecryptor.decrypt("")
    private val defaultValue: String = StringDecryptor.decrypt("")

    private fun isRemoteEnabled(): Boolean {
        return RemoteConfigManager.isEnabledInList()
    }

    private fun getDefaultValue(): String {
        return defaultValue
    }

    private fun getFunctionTypeName(functionType: Int): String {
        return when (functionType) {
            0 -> StringDecryptor.decrypt("")
            1 -> StringDecryptor.decrypt("")
            2 -> StringDecryptor.decrypt("")
            3 -> StringDecryptor.decrypt("")
            4 -> StringDecryptor.decrypt("")
            else -> StringDecryptor.decrypt("")
        }
    }

    /**
     * Returns the name of the first record whose functionDone is false, in stored order; if every
     * record is done or the list is empty it returns an empty string.
     */
    suspend fun getRecommendFunctionType(): String = withContext (Dispatchers.IO){
        val functionRecordList: List<FunctionRecord> = loadRecommendList()
        var recommendType = ""
        for (record in functionRecordList) {
            if (!record.functionDone) {
                recommendType = record.functionName
                break
            }
        }
        return@withContext recommendType
    }

    /**
     * Picks at random from the undone names; only when none are undone does it pick from the names
     * that differ from sourceType. For example, with A done and B and C undone, and sourceType B,
     * the pool is [B, C], so B can still be returned. If every record is done and the only
     * remaining name equals sourceType, the pool is empty and nextInt(0) throws
     * IllegalArgumentException.
     */
    @JvmStatic
    suspend fun pickRandomRecommendFunction(sourceType: String?): String = withContext (Dispatchers.IO){
        val undoneList = ArrayList<String>()
        val allList = ArrayList<String>()
        val functionRecordList = loadRecommendList()
        for (record in functionRecordList) {
            if (!record.functionDone) {
                undoneList.add(record.functionName)
            }
            if (!TextUtils.equals(record.functionName, sourceType)) {
                allList.add(record.functionName)
            }
        }
        return@withContext if (undoneList.size == 0) {
            allList[Random().nextInt(allList.size)]
        } else {
            undoneList[Random().nextInt(undoneList.size)]
        }
    }

    /**
     * Reads the stored JSON, or the default string when the key is absent, and deserializes it
     * with Gson into a list of FunctionRecord.
     */
    private fun loadRecommendList(): List<FunctionRecord> {
        val defaultValue = getDefaultValue()
        val listStr: String =
            PreferencesManager.getInstance().getString(RECOMMEND_LIST_KEY, defaultValue)
        val type = object : TypeToken<List<FunctionRecord?>?>() {
        }.type
        return Gson().fromJson(listStr, type)
    }


    /**
     * Runs on an IO coroutine. If a function is still undone and remote config allows it, it hands
     * over to FunctionRecommendActivity and then finishes the caller; otherwise it may show an
     * interstitial and finishes the caller directly.
     */
    @JvmStatic
    fun goRecommendFunction(activity: FragmentActivity, isShowAd: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                if (PackageUtils.isActivityGone(activity)) {
                    //页面销毁无需处理
                    return@launch
                }
                val currFunctionType = getRecommendFunctionType()
                val nextFunctionType = getRecommendFunctionType()
                // Navigation to the recommend screen requires both an undone function and the
                // remote switch; if either is missing, the else branch only finishes the activity.
                val canGo = !TextUtils.isEmpty(nextFunctionType) && isRemoteEnabled()

                if (canGo) {
                    val intent = Intent(activity, FunctionRecommendActivity::class.java)
                    intent.putExtra(StringDecryptor.decrypt(""), currFunctionType)
                    intent.putExtra(StringDecryptor.decrypt(""), isShowAd)
                    activity.startActivity(intent)
                    //留出转场时间
                    delay(200)

                    // The activity may have been destroyed during the 200 ms delay, so it is
                    // checked again before finish is called.
                    if (!PackageUtils.isActivityGone(activity)) {
                        activity.finish()
                    }
                } else {
                    if (isShowAd) {
                        AdRequestHelper.showInterstitial(
                            activity, StringDecryptor.decrypt(
                                ""
                            )
                        )
                    }
                    activity.finish()
                }
            } catch (e: Exception){

                // Any exception still finishes the caller unless it is already gone, so the user
                // is not left on the current page.
                if (PackageUtils.isActivityGone(activity)) {
                    //页面销毁无需处理
                    return@launch
                }
                activity.finish()
            }
        }
    }

    /**
     * 标记推荐的功能，方便忽略
     *
     * @param functionType 功能类型
     */
    @JvmStatic
    fun markRecommendFunction(functionType: Int) {
        // Runs on TaskExecutor, off the caller's thread. Nothing is written when the remote switch
        // is off.
        TaskExecutor.execute {
            // 标记功能已完成，方便忽略
            if (isRemoteEnabled()) {
                val functionRecordList = loadRecommendList()
                // Builds a new list in the same order and replaces only records whose name equals
                // the type name with a copy that has functionDone set to true; other records are
                // kept unchanged.
                val newFunctionRecordList: MutableList<FunctionRecord> = ArrayList()
                for (record in functionRecordList) {
                    if (TextUtils.equals(getFunctionTypeName(functionType), record.functionName)) {
                        //已完成
                        val newRecord = FunctionRecord(record.functionName, true)
                        newFunctionRecordList.add(newRecord)
                    } else {
                        newFunctionRecordList.add(record)
                    }
                }
                // Overwrites the whole stored list with the rebuilt one, so later reads by
                // getRecommendFunctionType skip the marked function.
                val value = JsonUtils.toJson2(newFunctionRecordList)
                PreferencesManager.getInstance().putString2(RECOMMEND_LIST_KEY, value)
                Log.d(TAG, StringDecryptor.decrypt("") + value)
            }
        }
    }

    /**
     * An empty name or a name that matches none of the branches returns without launching
     * anything. Three of the names open BoostActivity and carry the name as an extra, so that
     * screen can tell them apart.
     */
    fun startRecommendFunction(activity: Activity, functionType: String) {
        val intent = Intent()
        if (TextUtils.isEmpty(functionType)) {
            return
        }
        when (functionType) {
            StringDecryptor.decrypt("") -> {
                intent.setClass(activity, BoostActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt(""), functionType)
            }

            StringDecryptor.decrypt("") -> {
                intent.setClass(activity, BoostActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt(""), functionType)
            }

            StringDecryptor.decrypt("") -> {
                intent.setClass(activity, MemoryCleanActivity::class.java)
            }

            StringDecryptor.decrypt("") -> {
                intent.setClass(activity, BigFileActivity::class.java)
            }

            StringDecryptor.decrypt("") -> {
                intent.setClass(activity, BoostActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt(""), functionType)
            }

            else -> return
        }
        // Starts the chosen screen with a push-left/push-right transition.
        activity.startActivity(intent)
        activity.overridePendingTransition(
            R.anim.push_left_in,
            R.anim.push_right_out
        )
    }
}
