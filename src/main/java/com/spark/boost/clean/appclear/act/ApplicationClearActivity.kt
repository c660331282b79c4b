/*
 * Scans for app-clear data under a category name taken from the launching intent, and keeps a
 * loading panel up for at least four seconds while the scan runs. The scan result goes into the
 * shared ApplicationClearViewModel LiveData, whose observer fills the summary layout through
 * refreshLayout. The clean button deletes the "other" category's files and adds the freed bytes to
 * mJunkCleanSize. It then opens the result screen and republishes the pruned map through the same
 * LiveData. onCreate must call initView before initData, because the scan, the toolbar title and
 * the analytics calls all read mName.
 */
package com.spark.boost.clean.appclear.act

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.bytedance.applog.tracker.Tracker
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.ad.functionReport.FunctionReportHelper
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity
import com.spark.boost.clean.appclear.ApplicationClearManager
import com.spark.boost.clean.appclear.bean.AppClearItem
import com.spark.boost.clean.appclear.bean.ApplicationClearViewModel
import com.spark.boost.clean.utils.FileSizeFormatter
import com.spark.boost.clean.utils.statistics.AnalyticsHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

class ApplicationClearActivity : BaseToolBarActivity() {

    /**
     * Main-thread scope used for the clean job and for the UI step in loadFinishRefresh; onDestroy
     * cancels it, so posts still pending after destroy are dropped.
     */
    private val mainScope = MainScope()

    /**
     * Set from the intent extra in initView and then passed to the scan, the toolbar title, the
     * analytics event and FunctionReportHelper; it stays empty until initView runs.
     */
    private var mName: String = ""

    /**
     * Bytes freed by deleteAppClearFileData, summed only over items whose deletion returned true;
     * it stays 0 until a clean frees something, and goCleanResult and refreshLayout test it with >
     * 0.
     */
    private var mJunkCleanSize: Long = 0

    private fun loadCleanResultAd() {
    }

    /**
     * Runs inside an async on Dispatchers.Default from initData; the map is keyed by category name
     * with the items found for each.
     */
    suspend fun startScan(): HashMap<String, MutableList<AppClearItem>> {
            return ApplicationClearManager.startScan(mName)
    }

    /**
     * Passes the freed size formatted compactly, or an empty string when nothing was freed, so the
     * result screen always receives the extra.
     */
    private fun goCleanResult() {
        val intent = Intent(this, DoneResultActivity::class.java)
        val size = mJunkCleanSize
        if (size > 0) {
            val formatSize = FileSizeFormatter.formatSizeCompact(size)
            intent.putExtra(StringDecryptor.decrypt(""), formatSize)
        } else {
            intent.putExtra(StringDecryptor.decrypt(""), "")
        }
        this.startActivity(intent)
    }

    private fun initData() {
        loadCleanResultAd()
        // A fresh LiveData replaces the shared one before anything observes it or posts to it;
        // deleteAppClearFileData later reads its value and loadFinishRefresh writes it.
        ApplicationClearViewModel.applicationClearTotalData = MutableLiveData()
        // Scan and minimum delay run concurrently, so results appear after the longer of the two
        // plus the 1 s in loadFinishRefresh; a 1.5 s scan shows results at about 5 s, and a 6 s
        // scan at about 7 s.
        CoroutineScope(Dispatchers.Default).launch {
            val defaultAnim = async { defaultAnim() }
            val catelogData = async { startScan() }
            // defaultAnim returns true whenever it completes, so in practice this line only waits
            // out the delay.
            if (!defaultAnim.await()) return@launch
            val data = catelogData.await()
            loadFinishRefresh(data)
        }
        // Lifecycle-bound observer, called on the main thread each time loadFinishRefresh sets a
        // value, that is after the scan and again after each clean.
        ApplicationClearViewModel.applicationClearTotalData.observe(this) {
            refreshLayout(it)
        }
    }

    // Keeps the loading animation on screen for a minimum time.
    suspend fun defaultAnim(): Boolean {
        delay(4000)
        return true
    }


    /**
     * Sums the timestamp field of the five category summaries as the total size, and takes junk as
     * total minus "other". Example: other 300, apk 100, cache 50, thumbnail 0, similar 0 gives
     * total 450 and junk 150. The other row shows 300, and the thumbnail and similar-photo rows
     * are hidden.
     */
    private fun refreshLayout(it: HashMap<String, MutableList<AppClearItem>>) {
        val otherSummary =
            ApplicationClearManager.getSummary(ApplicationClearManager.otherCategory, it)
        val apkSummary = ApplicationClearManager.getSummary(ApplicationClearManager.apkCategory, it)
        val cacheSummary = ApplicationClearManager.getSummary(ApplicationClearManager.cacheCategory, it)
        val thumbnailSummary =
            ApplicationClearManager.getSummary(ApplicationClearManager.thumbnailCategory, it)
        val similarPhotoSummary = ApplicationClearManager.getSummary(
            ApplicationClearManager.similarPhotoCategory,
            it
        )

        // Each summary is dereferenced with !!, so getSummary must return non-null for all five
        // categories or this throws NullPointerException.
        val totalSize =
            otherSummary?.timestamp!!.toLong() + apkSummary?.timestamp!!.toLong() + cacheSummary?.timestamp!!.toLong() + thumbnailSummary?.timestamp!!.toLong() + similarPhotoSummary?.timestamp!!.toLong()
        findViewById<TextView>(R.id.tv_total_size).text =
            Html.fromHtml(getString(R.string.app_clear_total_size, FileSizeFormatter.formatSizeCompact(totalSize)))

        // otherSummary is smart-cast to non-null here by the !! above.
        val junkSize = totalSize - otherSummary.timestamp
        findViewById<TextView>(R.id.tv_junk_size).text =
            FileSizeFormatter.formatSizeCompact(junkSize)
        findViewById<TextView>(R.id.tv_other_info).text = String.format(
            getString(R.string.app_clear_item_count),
            otherSummary.count
        ) + StringDecryptor.decrypt("") + FileSizeFormatter.formatSizeCompact(otherSummary.timestamp)

        findViewById<RelativeLayout>(R.id.rl_loading).setVisibility(View.GONE)
        // A zero total means either a scan that found nothing or a clean that emptied every
        // category; both paths finish the activity.
        if (totalSize <= 0) {
            // after a clean, loadFinishRefresh has started the result screen already
            if (mJunkCleanSize <= 0) goCleanResult()
            finish()
        } else {
            // Rows here are only ever set to GONE and never back to VISIBLE, so a row hidden after
            // the scan stays hidden after a clean.
            findViewById<ScrollView>(R.id.sv_content).setVisibility(View.VISIBLE)
            if (otherSummary.timestamp <= 0) {
                findViewById<LinearLayout>(R.id.ll_other).setVisibility(View.GONE)
            }
            // The whole junk block is hidden when the four non-"other" categories sum to zero;
            // otherwise each zero-size row is hidden on its own.
            if (junkSize <= 0) {
                findViewById<ConstraintLayout>(R.id.cl_junk).setVisibility(View.GONE)
            } else {
                if (apkSummary.timestamp <= 0) {
                    findViewById<ConstraintLayout>(R.id.cl_apk).setVisibility(View.GONE)
                }
                if (cacheSummary.timestamp <= 0) {
                    findViewById<ConstraintLayout>(R.id.cl_cache).setVisibility(View.GONE)
                }
                if (thumbnailSummary.timestamp <= 0) {
                    findViewById<ConstraintLayout>(R.id.cl_thumbnail).setVisibility(View.GONE)
                }
                if (similarPhotoSummary.timestamp <= 0) {
                    findViewById<ConstraintLayout>(R.id.cl_similar_photo).setVisibility(View.GONE)
                }
            }
            // Texts are filled even for hidden rows; only their visibility changes.
            findViewById<TextView>(R.id.tv_other_size).text =
                FileSizeFormatter.formatSizeCompact(otherSummary.timestamp)
            findViewById<TextView>(R.id.tv_apk_count).text =
                String.format(
                    getString(R.string.app_clear_item_count),
                    apkSummary.count
                )
            findViewById<TextView>(R.id.tv_apk_size).text =
                FileSizeFormatter.formatSizeCompact(apkSummary.timestamp)
            findViewById<TextView>(R.id.tv_cache_count).text =
                String.format(getString(R.string.app_clear_item_count), cacheSummary.count)
            findViewById<TextView>(R.id.tv_cache_size).text =
                FileSizeFormatter.formatSizeCompact(cacheSummary.timestamp)
            findViewById<TextView>(R.id.tv_thumbnail_count).text = String.format(
                getString(R.string.app_clear_item_count),
                thumbnailSummary.count
            )
            findViewById<TextView>(R.id.tv_thumbnail_size).text =
                FileSizeFormatter.formatSizeCompact(thumbnailSummary.timestamp)
            findViewById<TextView>(R.id.tv_similar_photo_count).text = String.format(
                getString(R.string.app_clear_item_count),
                similarPhotoSummary.count
            )
            findViewById<TextView>(R.id.tv_similar_photo_size).text =
                FileSizeFormatter.formatSizeCompact(similarPhotoSummary.timestamp)
        }
    }

    private fun initView() {
        intent?.let {
            // Falls back to a default when the extra is absent; mName must be set before the
            // toolbar title and the scan use it.
            mName = it.getStringExtra(StringDecryptor.decrypt("")) ?: StringDecryptor.decrypt("")
        }
        initActionBar(findViewById<Toolbar>(R.id.toolbar), mName)
        switchStatusBar()

        // Shows the scanning state and hides both the result panel and the content list until
        // loadFinishRefresh runs.
        startLoadingAnim(
            StringDecryptor.decrypt(""),
            getString(R.string.app_clear_scanning)
        )
        findViewById<TextView>(R.id.tv_clean).setOnClickListener {
            Tracker.onClick(it)
            startLoadingAnim(
                StringDecryptor.decrypt(""),
                getString(R.string.app_clear_cleaning)
            )
            // Deletion switches itself to Dispatchers.Default; passing isForce = true opens the
            // result screen before the pruned data is posted.
            mainScope.launch {
                val defaultAnim = async { defaultAnim() }
                val delApplicationClearFileData = async { deleteAppClearFileData() }
                if (!defaultAnim.await()) return@launch
                val data = delApplicationClearFileData.await()
                loadFinishRefresh(data, true)
            }
        }
        // The apk and cache rows open the long-item list screen, while the thumbnail and
        // similar-photo rows open the grid screen.
        findViewById<ConstraintLayout>(R.id.cl_apk).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.apkCategory,
                AppClearDetailLongItemActivity::class.java
            )
        }
        findViewById<ConstraintLayout>(R.id.cl_cache).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.cacheCategory,
                AppClearDetailLongItemActivity::class.java
            )
        }
        findViewById<ConstraintLayout>(R.id.cl_thumbnail).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.thumbnailCategory,
                AppClearDetailGridActivity::class.java
            )
        }
        findViewById<ConstraintLayout>(R.id.cl_similar_photo).setOnClickListener {
            Tracker.onClick(it)
            goAppClearDetailActivity(
                ApplicationClearManager.similarPhotoCategory,
                AppClearDetailGridActivity::class.java
            )
        }
    }

    /**
     * With isForce, from the clean path, it opens the result screen right away. Otherwise it logs
     * an analytics event, but only when the scan map is non-empty. It then waits 1 s and moves the
     * UI work into mainScope, because the scan path calls it from a Default dispatcher.
     */
    private suspend fun loadFinishRefresh(data: HashMap<String, MutableList<AppClearItem>>?, isForce: Boolean = false) {
        if (isForce) {
            goCleanResult()
        } else {
            if (data != null && data.size > 0) {
                AnalyticsHelper.onEvent(this@ApplicationClearActivity, StringDecryptor.decrypt(""), mName)
            }
        }
        delay(1000)
        mainScope.launch {
            findViewById<LinearLayout>(R.id.ll_result).setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.rl_loading).setVisibility(View.GONE)
            // Setting the value triggers the observer from initData, which runs refreshLayout with
            // this map.
            ApplicationClearViewModel.applicationClearTotalData.value = data
            val loadingAnimView = findViewById<LottieAnimationView>(R.id.lottie_loading)
            loadingAnimView?.cancelAnimation()
        }
    }

    private fun startLoadingAnim(anim: String, msg: String) {
        // The composition is loaded synchronously from the given asset name; if it is null, the
        // animation is skipped but the loading panel is still shown.
        val spec = LottieComposition.Factory.fromFileSync(this, anim)
        spec?.let {
            findViewById<LottieAnimationView>(R.id.lottie_loading).setComposition(it)
            // A repeat count of -1 makes Lottie loop indefinitely until cancelAnimation is called.
            findViewById<LottieAnimationView>(R.id.lottie_loading).setRepeatCount(-1)
            findViewById<LottieAnimationView>(R.id.lottie_loading).playAnimation()
        }
        findViewById<RelativeLayout>(R.id.rl_loading).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_result).visibility = View.GONE
        findViewById<ScrollView>(R.id.sv_content).visibility = View.GONE
        findViewById<TextView>(R.id.tv_loading_msg).text = msg
    }

    // Deletes the files of the "other" category and returns the data without the deleted items.
    suspend fun deleteAppClearFileData(): HashMap<String, MutableList<AppClearItem>> = withContext(
        Dispatchers.Default
    ) {
        val data = ApplicationClearViewModel.applicationClearTotalData.value
        val newData = HashMap<String, MutableList<AppClearItem>>()
        val listItems = data?.get(ApplicationClearManager.otherCategory)
        val list = mutableListOf<String>()
        val otherList = mutableListOf<AppClearItem>()
        listItems?.let {
            for (item in it) {
                val deleteFile = ApplicationClearManager.deleteFile(item.label)
                // Only items whose deletion returns true are counted as freed and later removed
                // from the list.
                if (deleteFile) {
                    list.add(item.label)
                    mJunkCleanSize += item.size
                }
            }
        }

        data?.let {
            for ((key, value) in data) {
                if (!TextUtils.equals(key, ApplicationClearManager.otherCategory)) {
                    newData[key] = value
                } else {
                    for (item in value) {
                        // Matching is by label, so every item that shares the label of a deleted
                        // item is dropped as well.
                        if (!list.contains(item.label)) {
                            otherList.add(item)
                        }
                    }
                    newData[key] = otherList
                }
            }
        }
        return@withContext newData
    }


    private fun goAppClearDetailActivity(category: String, activity: Class<*>) {
        val intent = Intent(this, activity)
        // The detail screen reads the category under the manager's summary key.
        intent.putExtra(ApplicationClearManager.getSummaryKey(), category)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_application_clear)

        // initView has to come first, since initData's scan uses the mName that initView sets.
        initView()
        initData()
        // Runs after initView, so it receives the mName taken from the intent.
        FunctionReportHelper.configure(
            FunctionReportHelper.channel,
            mName,
            StringDecryptor.decrypt("")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        // Stops the looping loading animation that startLoadingAnim started with an infinite
        // repeat count.
        val loadingAnimView = findViewById<LottieAnimationView>(R.id.lottie_loading)
        loadingAnimView?.cancelAnimation()
    }
}
