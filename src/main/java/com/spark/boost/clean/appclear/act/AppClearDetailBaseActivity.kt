/*
 * Shows one category of cleanable files as a grouped, expandable list, lets the user select items,
 * and deletes the selected ones after confirmation. The category comes from an intent extra, and
 * its items are read from the shared map in ApplicationClearViewModel.applicationClearTotalData.
 * initData groups that category's items, and showList binds them through the adapter and layout
 * manager that the subclass supplies. The selection listener keeps totalCleanSize and
 * mSelectDeleteAppList up to date, and the clear button reads both. Cleaning runs the deletion
 * alongside a fixed wait, then opens the result screen, rebuilds the list and publishes an updated
 * map back to the shared LiveData.
 */
package com.spark.boost.clean.appclear.act

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.bytedance.applog.tracker.Tracker
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity
import com.spark.boost.clean.appclear.AppClearHelper
import com.spark.boost.clean.appclear.ApplicationClearManager
import com.spark.boost.clean.appclear.adapter.AppClearDetailAdapter
import com.spark.boost.clean.appclear.bean.ApplicationClearListModel
import com.spark.boost.clean.appclear.bean.ApplicationClearViewModel
import com.spark.boost.clean.appclear.bean.AppClearGroup
import com.spark.boost.clean.appclear.bean.AppClearItem
import com.spark.boost.clean.safe.ToolBarActivity
import com.spark.boost.clean.utils.FileSizeFormatter
import com.spark.boost.clean.utils.PackageUtils
import com.spark.boost.clean.utils.StatusBarUtils
import com.spark.boost.clean.utils.ToastUtils
import com.spark.boost.clean.utils.statistics.AnalyticsHelper
import com.tapjoy.sdk.R as TapjoyR
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses only choose the adapter and layout manager; loading, selection, deletion and the
 * result flow are all handled here, inside mainScope, which lives as long as the activity.
 */
abstract class AppClearDetailBaseActivity : ToolBarActivity() {
    /**
     * Sum of the sizes of the selected items, recomputed from scratch on every selection change;
     * the clear button does nothing but show a toast while it is zero or less.
     */
    var totalCleanSize: Long = 0;
    private val mainScope = MainScope()
    /**
     * Starts as the APK category and is replaced in initView by the intent extra, if one is
     * present.
     */
    var mType: String = ApplicationClearManager.apkCategory
    var mName: String = ""
    /**
     * Replaced with a new list on each selection callback, then read by deleteChooseFile on an IO
     * thread.
     */
    private var mSelectDeleteAppList = mutableListOf<AppClearItem>()

    abstract fun getAppClearDetailAdapter(list: List<AppClearGroup>): AppClearDetailAdapter?
    abstract fun getLayoutManager(appClearDetailAdapter: AppClearDetailAdapter?): RecyclerView.LayoutManager

    private fun cleanSelectedFiles() {
        startLoadingAnim()
        mainScope.launch(Dispatchers.IO) {
            val allTypeChecklistData = ApplicationClearViewModel.applicationClearTotalData.value
            val origin = allTypeChecklistData?.get(mType)
            // Both jobs start at once, so the result shows after whichever takes longer: a 1 s
            // deletion still waits 4 s, and a 6 s deletion shows after 6 s.
            val delay = async { delay() }
            val delFile = async { deleteChooseFile(origin) }
            if (!delay.await()) {
                return@launch
            }
            val datas = delFile.await()
            // This runs on the IO dispatcher, so startDeleteResult launches its own view updates
            // on mainScope.
            startDeleteResult(datas, origin)
        }
    }

    suspend fun delay(): Boolean {
        delay(4000)
        return true
    }

    /**
     * Only items whose deleteFile call returns true are removed from origin, so files that fail to
     * delete stay listed. origin is the list held inside the shared map, so it is trimmed in place
     * before the remaining items are regrouped.
     */
    suspend fun deleteChooseFile(origin: MutableList<AppClearItem>?): List<AppClearGroup> {
        return withContext(Dispatchers.IO) {
            for (info in mSelectDeleteAppList) {
                if (ApplicationClearManager.deleteFile(info.label)) {
                    if (origin!!.contains(info)) {
                        origin.remove(info)
                    }
                }
            }
            val datas = ApplicationClearListModel.getApplicationClearDataList(
                this@AppClearDetailBaseActivity,
                origin
            )
            datas
        }
    }

    private fun initData() {
        // MainScope runs on the main dispatcher, so this grouping runs on the UI thread.
        mainScope.launch {
            val allTypeJunk = ApplicationClearViewModel.applicationClearTotalData.value
            val listInfos = allTypeJunk?.get(mType)
            val datas =
                ApplicationClearListModel.getApplicationClearDataList(
                    this@AppClearDetailBaseActivity,
                    listInfos
                )
            showList(datas)
        }
    }

    private fun initView() {
        intent?.let {
            // With no extra, the screen falls back to the APK category.
            mType = it.getStringExtra(ApplicationClearManager.getSummaryKey())
                ?: ApplicationClearManager.apkCategory
        }
        val container = findViewById<ViewGroup>(R.id.viewIdLowerDPoppins)
        StatusBarUtils.applyStatusBar(this)

        // Any category not listed here gets an empty toolbar title.
        val title = when (mType) {
            ApplicationClearManager.apkCategory -> getString(R.string.label_apk)
            ApplicationClearManager.cacheCategory -> getString(R.string.label_junk)
            ApplicationClearManager.similarPhotoCategory -> getString(R.string.label_duplicate)
            ApplicationClearManager.thumbnailCategory -> getString(R.string.label_thumbnails)
            else -> ""
        }
        initActionBar(findViewById<Toolbar>(R.id.viewIdLowerGAlt), title)
        switchStatusBar()
        findViewById<TextView>(R.id.viewIdLowerW).setOnClickListener {
            Tracker.onClick(it)
            if (totalCleanSize <= 0) {
                ToastUtils.showToast(this, getString(R.string.label_not_selected))
                return@setOnClickListener
            }
            val builder = AlertDialog.Builder(this)
                .setTitle(R.string.label_confirm)
                .setMessage(R.string.clear_file_alert_dialog_content)
                .setPositiveButton(getString(R.string.label_clear)) { dialog, which ->
                    Tracker.onClick(dialog, which)
                    // Subscribing runs the create block at once on the main thread, and that block
                    // starts the cleaning.
                    Observable.create<String> {
                        cleanSelectedFiles()
                    }.subscribeOn(AndroidSchedulers.mainThread()).subscribe()
                }
                .setNegativeButton(getString(TapjoyR.string.cancel)) { dialog, which ->
                    Tracker.onClick(dialog, which)
                    dialog.dismiss()
                }.create()
            builder.show()
        }
    }

    /**
     * Each call builds a new adapter and sets a new layout manager, so calling it again after a
     * deletion fully replaces the list.
     */
    fun showList(dataList: List<AppClearGroup>) {
        val appClearDetailAdapter =
            getAppClearDetailAdapter(dataList)
        findViewById<RecyclerView>(R.id.viewIdUpperV).layoutManager =
            getLayoutManager(appClearDetailAdapter)

        // Tapping a group header toggles it between expanded and collapsed.
        appClearDetailAdapter?.setOnHeaderClickListener { adapter, _, groupPosition ->
            val detailAdapter = adapter as AppClearDetailAdapter
            if (detailAdapter.isExpand(groupPosition)) {
                detailAdapter.collapseGroup(groupPosition)
            } else {
                detailAdapter.expandGroup(groupPosition)
            }
        }
        findViewById<RecyclerView>(R.id.viewIdUpperV).adapter = appClearDetailAdapter
        appClearDetailAdapter?.setItemSelectListener(object :
            AppClearDetailAdapter.ItemSelectListener {
            override fun onItemSelected(groups: List<AppClearGroup>) {
                // Selected items with sizes 1,000 and 2,500 give a total of 3,500, which then
                // appears in the button text.
                totalCleanSize = 0L
                mSelectDeleteAppList = mutableListOf<AppClearItem>()
                for (group in groups) {
                    for (item in group.items) {
                        if (item.isSelected) {
                            totalCleanSize += item.size
                            mSelectDeleteAppList.add(item)
                        }
                    }
                }
                findViewById<TextView>(R.id.viewIdLowerW).text =
                    "${getString(R.string.clear_text)} ${FileSizeFormatter.formatSizeCompact(totalCleanSize)}"
            }
        })
    }

    private suspend fun startDeleteResult(
        items1: List<AppClearGroup>,
        origin: MutableList<AppClearItem>?
    ) {
        // 跳转结果页
        val intent = Intent(this, DoneResultActivity::class.java)
        intent.putExtra(
            StringDecryptor.decrypt(""),
            FileSizeFormatter.formatSizeCompact(totalCleanSize)
        )
        intent.putExtra(
            StringDecryptor.decrypt(""),
            "$mName ${getString(R.string.cleaned)}"
        )
        // The result page opens first; the list behind it is refreshed one second later.
        startActivityForResult(intent, 12345)
        delay(1000)

        mainScope.launch {
            findViewById<RelativeLayout>(R.id.viewIdUpperA).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.viewIdLowerS)?.visibility = View.GONE
            findViewById<TextView>(R.id.viewIdLowerX)?.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.viewIdLowerS)?.cancelAnimation()
            // Builds a new map instead of editing the old one, so assigning it to the LiveData
            // notifies its observers. Other categories keep their existing lists. The trimmed
            // origin is stored only if mType was already a key; otherwise the category is left
            // out.
            val allTypeChecklistData = HashMap<String, MutableList<AppClearItem>>()
            val originData = ApplicationClearViewModel.applicationClearTotalData.value
            showList(items1)
            // After the rebuild, the counter is reset to zero and the button text shows a zero
            // size.
            totalCleanSize = 0L
            findViewById<TextView>(R.id.viewIdLowerW).text =
                "${getString(R.string.clear_text)} ${FileSizeFormatter.formatSizeCompact(totalCleanSize)}"
            originData?.forEach { (type, list) ->
                if (!TextUtils.equals(type, mType)) {
                    allTypeChecklistData[type] = list
                    return@forEach
                }
                allTypeChecklistData[mType] = origin!!
            }
            (ApplicationClearViewModel.applicationClearTotalData as MutableLiveData<HashMap<String, MutableList<AppClearItem>>>).value =
                allTypeChecklistData
            AnalyticsHelper.onEvent(
                this@AppClearDetailBaseActivity,
                StringDecryptor.decrypt(""),
                mName
            )
        }
    }

    private fun startLoadingAnim() {
        // The animation loads synchronously. If it fails to load, the views keep their state, but
        // cleaning still goes ahead.
        val composition = LottieComposition.Factory.fromFileSync(
            this,
            StringDecryptor.decrypt("")
        )
        if (composition != null) {
            findViewById<LottieAnimationView>(R.id.viewIdLowerS).setComposition(composition)
            findViewById<LottieAnimationView>(R.id.viewIdLowerS).repeatCount =
                ValueAnimator.INFINITE
            findViewById<LottieAnimationView>(R.id.viewIdLowerS).playAnimation()
            findViewById<RelativeLayout>(R.id.viewIdUpperA).visibility = View.GONE
            findViewById<TextView>(R.id.viewIdLowerX).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.viewIdLowerS).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_clear_detail)
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // activity exists.
        EventBus.getDefault().register(this)
        initView()
        initData()
        AnalyticsHelper.onEvent(
            this@AppClearDetailBaseActivity,
            StringDecryptor.decrypt(""),
            mName
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any pending wait or deletion coroutine, so startDeleteResult cannot run
        // after the screen is gone.
        mainScope.cancel()
        findViewById<LottieAnimationView>(R.id.viewIdLowerS)?.cancelAnimation()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppClearHelper) {
        if (PackageUtils.isActivityGone(this)) {
            return
        }
        finish()
    }
}
