/*
 * Shows a page that recommends one function, chosen by an intent extra, optionally after an
 * interstitial ad, and sends the user into that function. onCreate reads the extras, then either
 * builds the page at once or launches a coroutine on mainScope that waits about a second before
 * calling initView. initView picks image and text resources for the recommended function and wires
 * the close and open buttons. The open path builds an intent that goToAct retargets to a
 * destination activity. Cancelling mainScope in onDestroy stops any pending build.
 */
package com.spark.boost.clean.ad.functionReport

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.applog.tracker.Tracker
import com.manager.file.similar.SimilarActivity
import com.spark.boost.clean.R
import com.spark.boost.clean.SparkMainActivity
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.ad.AdRequestHelper
import com.spark.boost.clean.app.ui.base.BaseActivity
import com.spark.boost.clean.app.ui.boost.BoostActivity
import com.spark.boost.clean.app.ui.junkclean.MemoryCleanActivity
import com.spark.boost.clean.app.ui.notificationcleaner.notificationclean.NoticeCleanerActivity
import com.spark.boost.clean.app.ui.permissionguide.NotificationCleanGuideActivity
import com.spark.boost.clean.app.ui.privatePhoto.ui.SafePhotoMainActivity
import com.spark.boost.clean.app.ui.saver.BatterySaverActivity
import com.spark.boost.clean.app.ui.settings.AppSettingsActivity
import com.spark.boost.clean.appclear.act.ApplicationClearActivity
import com.spark.boost.clean.utils.PermissionChecks
import com.spark.boost.clean.utils.StatusBarUtils
import com.spark.boost.clean.utils.statistics.AnalyticsHelper


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FunctionRecommendActivity : BaseActivity() {
    /**
     * Taken from the launching intent. It selects the page resources in initView, is sent with
     * every analytics event, and is forwarded to the main screen on open.
     */
    private var recommendFunction = ""
    /**
     * When true, an interstitial is requested and building the page is deferred.
     */
    private var showInterstitial = false
    /**
     * Owns the coroutines started here and is cancelled in onDestroy.
     */
    private val mainScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        intent?.apply {
            // getStringExtra can return null, and toString then gives the text "null", so
            // recommendFunction is never null.
            recommendFunction = getStringExtra(StringDecryptor.decrypt("")).toString()
            showInterstitial = getBooleanExtra(StringDecryptor.decrypt(""), false)
        }
        if (showInterstitial) {
            AdRequestHelper.showInterstitial(this, StringDecryptor.decrypt(""))
            // The layout is not set until this coroutine resumes, so the screen stays empty for
            // about a second after the interstitial request.
            mainScope.launch {
                // Wait one second before building the page
                withContext(Dispatchers.IO) {
                    delay(1000)
                }
                initView()
            }
        } else {
            // Without an ad, the page is built synchronously during onCreate.
            initView()
        }
    }

    private fun initView() {
        setContentView(R.layout.activity_function_recommend)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val viewIdUpperY = findViewById<RelativeLayout>(R.id.viewIdUpperY)
        // Pads the top container by the status bar height so its content starts below the status
        // bar.
        viewIdUpperY.setPadding(0, statusBarHeight, 0, 0)
        mainScope?.launch {
            // These defaults apply when recommendFunction matches no branch. Each branch
            // overwrites all three values together, so the image, message and button label stay
            // paired.
            var imageId = 2131231307
            var contentId = 2131886486
            var btnId = 2131886487
            when (recommendFunction) {
                StringDecryptor.decrypt("") -> {
                    imageId = 2131231306
                    contentId = 2131886484
                    btnId = 2131886485
                }
                // This branch keeps the defaults.
                StringDecryptor.decrypt("") -> {
                }
                StringDecryptor.decrypt("") -> {
                    imageId = 2131231308
                    contentId = 2131886488
                    btnId = 2131886489
                }
                StringDecryptor.decrypt("") -> {
                    imageId = 2131231310
                    contentId = 2131886492
                    btnId = 2131886493
                }
                StringDecryptor.decrypt("") -> {
                    imageId = 2131231309
                    contentId = 2131886490
                    btnId = 2131886491
                }
            }
            findViewById<ImageView>(R.id.viewIdUpperT).setImageResource(imageId)
            findViewById<TextView>(R.id.viewIdUpperU).text = getString(contentId)
            findViewById<TextView>(R.id.viewIdUpperS).text = getString(btnId)
            findViewById<ImageView>(R.id.viewIdLowerY).setOnClickListener{ view ->
                Tracker.onClick(view)
                closeFromRecommend()
            }
            findViewById<TextView>(R.id.viewIdUpperS).setOnClickListener{ view ->
                Tracker.onClick(view)
                openFromRecommend()
            }
            // Logged once per page build, with the recommended function as the event value.
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), recommendFunction)
        }
    }

    /**
     * Logs the close with the recommended function and leaves without opening anything.
     */
    private fun closeFromRecommend() {
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), recommendFunction)
        finish()
    }

    private fun openFromRecommend() {
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), recommendFunction)
        // The intent starts out aimed at the main activity, and goToAct may retarget it with
        // setClass.
        val intent = Intent(this, SparkMainActivity::class.java)
        intent.putExtra(StringDecryptor.decrypt(""), recommendFunction)
        goToAct(intent)
        // Runs even when goToAct started nothing, so the page closes in every case.
        finish()
    }

    private fun goToAct(intent: Intent) {
        // Reads the action from the intent passed in, which openFromRecommend built, not from this
        // activity's own launching intent.
        val actionId = if (intent.hasExtra(StringDecryptor.decrypt(""))) {
            intent.getStringExtra(StringDecryptor.decrypt(""))
        } else {
            null
        }
        // A missing or empty action starts nothing.
        if (TextUtils.isEmpty(actionId)) {
            return
        }
        when (actionId) {
            // Two action keys share the boost screen, and the action is forwarded as an extra.
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> {
                intent.setClass(this, BoostActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt(""), actionId)
            }
            StringDecryptor.decrypt("") -> {
                // The battery saver receives a fixed source value instead of the action.
                val from = StringDecryptor.decrypt("")
                intent.setClass(this, BatterySaverActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt(""), from)
            }
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> {
                intent.setClass(this, MemoryCleanActivity::class.java)
                intent.putExtra(StringDecryptor.decrypt(""), actionId)
            }

            StringDecryptor.decrypt("") -> {
                actionId?.let {
                    // Checks this activity's own launching intent, not the local one, and logs an
                    // extra event when its value matches ignoring case.
                    if (this.intent.hasExtra(StringDecryptor.decrypt("")) &&
                        this.intent.getStringExtra(StringDecryptor.decrypt("")).equals(StringDecryptor.decrypt(""), true)
                    ) {
                        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
                    }
                    // Without notification listener access, the user is sent to the guide for a
                    // result and the cleaner intent is never started.
                    if (!PermissionChecks.isNotificationListenerEnabled(this)) {
                        val intent = Intent(this, NotificationCleanGuideActivity::class.java)
                        startActivityForResult(intent, 0)
                        return
                    } else {
                        intent.setClass(
                            this,
                            NoticeCleanerActivity::class.java
                        )
                    }
                }
            }

            // Ten action keys all lead to the app clear screen, with the action forwarded as an
            // extra.
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("") -> {
                intent.putExtra(StringDecryptor.decrypt(""), actionId)
                intent.setClass(this, ApplicationClearActivity::class.java)
            }

            StringDecryptor.decrypt("") -> {
                intent.setClass(this, SimilarActivity::class.java)
            }

            StringDecryptor.decrypt("") -> {
                intent.setClass(this, AppSettingsActivity::class.java)
            }

            StringDecryptor.decrypt("") -> {
                intent.setClass(this, SafePhotoMainActivity::class.java)
            }

            else -> return
        }
        // Reached only after a branch retargeted the intent. The fade animation replaces the
        // default transition.
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending delayed initView, so it never touches the views of a
        // destroyed activity.
        mainScope?.let {
            it.cancel()
        }
    }
}
