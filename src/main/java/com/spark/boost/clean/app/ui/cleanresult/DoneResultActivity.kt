/*
 * Shows the completion screen after a cleaning task. It reads the mode and result text from the
 * launching intent, plays a check-mark animation, and when that animation ends it either shows an
 * interstitial (sometimes after a loading popup) or goes straight to the result reveal. The reveal
 * shrinks the header and fades in the result text in one transition. A card recommending another
 * function is filled in a coroutine on mainScope, which onDestroy cancels. mAdShowing is set just
 * before the interstitial is shown; it stops the ad path from running twice and picks the flag
 * that back navigation passes to FunctionRecommendUtil.
 */
package com.spark.boost.clean.app.ui.cleanresult

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.bytedance.applog.tracker.Tracker
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.PrefsHelper
import com.spark.boost.clean.ad.AdManager
import com.spark.boost.clean.ad.AdPlacementConfig
import com.spark.boost.clean.ad.functionReport.FunctionRecommendUtil
import com.spark.boost.clean.ad.functionReport.FunctionReportHelper
import com.spark.boost.clean.app.ui.base.BaseActivity
import com.spark.boost.clean.data.prefs.PreferencesManager
import com.spark.boost.clean.utils.DeviceUtils
import com.spark.boost.clean.utils.MainThreadExecutor
import com.spark.boost.clean.utils.PackageUtils
import com.spark.boost.clean.utils.StatusBarUtils
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager
import com.spark.boost.clean.utils.statistics.AnalyticsHelper
import com.spark.boost.clean.view.AutoRippleRelativeLayout
import com.spark.boost.clean.view.popup.ContentPopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DoneResultActivity : BaseActivity() {

    /**
     * Intent extra keys, plus the mode values callers put under EXTRA_CLEAN_MODE; the keys are
     * decrypted once, when the companion is initialised.
     */
    companion object {
        @JvmField
        val EXTRA_CLEAN_MODE = StringDecryptor.decrypt("")
        /**
         * Mode values are plain ints matched in the when of initData; a value outside 0 to 6
         * leaves mJunkCleanInfo null and mCurrentFunction empty.
         */
        const val CLEAN_MODE_PHONE_BOOST = 0
        const val CLEAN_MODE_CPU_COOLER = 1
        const val CLEAN_MODE_JUNK_CLEAN = 2
        const val CLEAN_MODE_BATTERY_SAVER = 3
        const val CLEAN_MODE_LARGE_FILE = 4
        const val CLEAN_MODE_DUPLICATE_PHOTO = 5
        const val CLEAN_MODE_SECURITY = 6
        @JvmField
        val EXTRA_JUNK_CLEAN_INFO = StringDecryptor.decrypt("")
        @JvmField
        val EXTRA_CLEAN_RESULT_TITLE = StringDecryptor.decrypt("")
    }

    /**
     * Logs the event and then hands navigation to FunctionRecommendUtil without calling super, so
     * the default finish is not done here; the flag is true only while no interstitial has been
     * shown from this screen.
     */
    override fun onBackPressed() {
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
        if (!mAdShowing) {
            FunctionRecommendUtil.goRecommendFunction(this, true)
        } else {
            FunctionRecommendUtil.goRecommendFunction(this, false)
        }
    }

    /**
     * Set in showAdsAndEnd and never reset, so once an interstitial has been shown, the
     * animation-end handler skips the ad path and back navigation passes false.
     */
    private var mAdShowing: Boolean = false
    /**
     * Stays 0 (phone boost) when there is no intent; otherwise it takes the extra, which defaults
     * to CLEAN_MODE_JUNK_CLEAN when absent.
     */
    private var mCleanMode: Int = 0
    /**
     * Text put in tv_result_info by showResultInfoWithAnimation; it can be null in modes that copy
     * the extra as is when the extra is missing.
     */
    private var mJunkCleanInfo: String? = null
    /**
     * Main-dispatcher scope for refreshView and the reveal; onDestroy cancels it so pending work
     * does not touch the views of a destroyed activity.
     */
    private val mainScope: CoroutineScope = MainScope()

    /**
     * initData must run before initView, because refreshView reads mCurrentFunction to choose the
     * recommendation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setImmersiveStatusBar(true)
        super.onCreate(savedInstanceState)
        initData()
        initView()
        // Loads the primary-placement interstitial early, so it can already be ready when the
        // check animation ends and isAdReady is asked.
        AdManager.loadInterstitial(this, AdPlacementConfig.getPrimaryPlacement(), null)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }

    /**
     * Function key passed to pickRandomRecommendFunction; it stays empty for security mode and for
     * unknown modes.
     */
    private var mCurrentFunction = ""
    private fun initData() {
        val intent = intent
        if (intent != null) {
            mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN)
            when (mCleanMode) {
                CLEAN_MODE_PHONE_BOOST -> {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO)
                    mCurrentFunction = StringDecryptor.decrypt("")
                }
                CLEAN_MODE_JUNK_CLEAN -> {
                    val info = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO)
                    // With info "120 MB" the text becomes the optimized_h5_done string, a space,
                    // then "120 MB"; null or empty info falls back to optimized_all_clear.
                    mJunkCleanInfo = if (!TextUtils.isEmpty(info)) {
                        getString(R.string.optimized_h5_done) + " " + info
                    } else {
                        getString(R.string.optimized_all_clear)
                    }
                    mCurrentFunction = StringDecryptor.decrypt("")
                }
                CLEAN_MODE_CPU_COOLER -> {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO)
                    mCurrentFunction = StringDecryptor.decrypt("")
                }
                // Large file and duplicate photo share this branch: non-empty info is shown
                // unchanged, and the inner if chooses which key is stored.
                CLEAN_MODE_LARGE_FILE, CLEAN_MODE_DUPLICATE_PHOTO -> {
                    val info = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO)
                    mJunkCleanInfo = if (!TextUtils.isEmpty(info)) {
                        info
                    } else {
                        getString(R.string.optimized_all_clear)
                    }
                    mCurrentFunction = StringDecryptor.decrypt(
                        if (mCleanMode == CLEAN_MODE_LARGE_FILE) "" else ""
                    )
                }
                CLEAN_MODE_BATTERY_SAVER -> {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO)
                    mCurrentFunction = StringDecryptor.decrypt("")
                }
                // Sets only the text, so mCurrentFunction keeps its empty default.
                CLEAN_MODE_SECURITY -> {
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO)
                }
            }
        }

        // Increments the stored counter only while it is below the remote retry count, so it stops
        // there; with a count of 3, a counter of 2 becomes 3 and then stays.
        if (PreferencesManager.getInstance().getCounter() < RemoteConfigManager.getRetryCount()) {
            PreferencesManager.getInstance().incrementCounter()
        }

        // Keeps the helper's current channel and function type and replaces only the third value.
        FunctionReportHelper.configure(
            FunctionReportHelper.channel, FunctionReportHelper.functionType,
            StringDecryptor.decrypt("")
        )
        FunctionRecommendUtil.markRecommendFunction(mCleanMode)
    }

    /**
     * Loads the composition synchronously on the calling thread; if that yields null, the view
     * keeps whatever the layout gave it.
     */
    private fun initIconYes() {
        val composition = LottieComposition.Factory.fromFileSync(this,
            StringDecryptor.decrypt(""))
        composition?.let { findViewById<LottieAnimationView>(R.id.lav_icon_yes).setComposition(it) }

        // The end of the check animation is the branch point: the ad path runs only if no
        // interstitial has been shown yet and the primary placement reports ready; otherwise the
        // reveal runs directly. Exceptions from either path are caught inside the listener.
        findViewById<LottieAnimationView>(R.id.lav_icon_yes).addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                try {
                    if (!mAdShowing && AdManager.isAdReady(this@DoneResultActivity, AdPlacementConfig.getPrimaryPlacement(),
                            StringDecryptor.decrypt(""))) {
                        showAdsAlert()
                    } else {
                        showResultInfoWithAnimation()
                    }
                } catch (t: Exception) {
                    t.stackTrace
                }
            }
        })
    }

    private fun initView() {
        setContentView(R.layout.activity_done_result)
        initIconYes()
        // The status bar is immersive, so the title bar is padded by its height to keep the title
        // content below it.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<RelativeLayout>(R.id.rl_title_bar).setPadding(0, statusBarHeight, 0, 0)

        // The native ad shows only when a channel or referrer is set and the device is not a
        // tablet; otherwise a spacer takes its place. Both branches set all three views, so
        // visibility never depends on the layout defaults.
        if (PrefsHelper.isChannelOrReferrerSet(this) && !DeviceUtils.isTablet(this)) {
            findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.VISIBLE
            findViewById<View>(R.id.view_no_ad_space)!!.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_ad_layout).visibility = View.VISIBLE
            AdManager.showNativeAd(
                this,
                AdPlacementConfig.getSplashPlacement(),
                findViewById<FrameLayout>(R.id.fl_ad_container),
                R.layout.layout_native_close_ad_12, null
            )
        } else {
            findViewById<View>(R.id.view_no_ad_space)!!.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_ad_layout).visibility = View.GONE
        }

        // back button
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Tracker.onClick(it)
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            // Goes through onBackPressed, so the button gets the same logging and recommendation
            // navigation as the system back.
            onBackPressed()
        }

        refreshView()
    }

    override fun onStart() {
        super.onStart()
        // Restarts the check animation on each onStart, so the end listener in initIconYes can run
        // more than once; mAdShowing stops a later pass from showing the interstitial again.
        findViewById<LottieAnimationView>(R.id.lav_icon_yes)?.playAnimation()
    }

    /**
     * Fills the recommendation card from the key that pickRandomRecommendFunction returns for
     * mCurrentFunction.
     */
    private fun refreshView() {
        mainScope.launch {
            val funcKey = FunctionRecommendUtil.pickRandomRecommendFunction(mCurrentFunction)

            // Defaults used when the key matches no branch; each branch overrides only the values
            // it sets and keeps the rest.
            var tabImgRes = R.mipmap.ic_boost_h3_m_110310_31st
            var rippleRes = R.mipmap.ic_boost_h3_iv_rightarrow_110310_4b
            var tabTitle = getString(R.string.double_your_speed_function_title)
            var tabDescription = getString(R.string.double_your_speed_function_description)

            // Branches compare decrypted strings for equality, and the first match wins.
            when (funcKey) {
                StringDecryptor.decrypt("") -> {
                    tabImgRes = R.mipmap.ic_boost_h3_cpu_zz_110310_31st
                    rippleRes = R.mipmap.ic_boost_h3_iv_rightarrow_110310_35l
                    tabTitle = getString(R.string.cpu_cooler_function_title)
                }

                StringDecryptor.decrypt("") -> {
                    tabImgRes = R.mipmap.ic_boost_h3_storage_110310_31st
                    tabDescription = getString(R.string.junk_clean_function_description)
                }

                StringDecryptor.decrypt("") -> {
                    tabImgRes = R.mipmap.ic_boost_h3_battery_110310_31st
                    rippleRes = R.mipmap.ic_boost_h3_iv_rightarrow_110310_31l
                    tabTitle = getString(R.string.battery_saver_function_title)
                    tabDescription = getString(R.string.battery_saver_function_description)
                }

                StringDecryptor.decrypt("") -> {
                    tabImgRes = R.mipmap.ic_boost_h3_security_110310_31st
                    rippleRes = R.mipmap.ic_boost_h3_iv_rightarrow_110310_31l
                    tabTitle = getString(R.string.security_function_title)
                    tabDescription = getString(R.string.battery_saver_function_description)
                }

                StringDecryptor.decrypt("") -> {
                    tabImgRes = R.mipmap.ic_boost_h3_junk_zz_110310_31st
                    rippleRes = R.mipmap.ic_boost_h3_iv_rightarrow_110310_36o
                    tabTitle = getString(R.string.antivirus_function_title)
                }
            }
            findViewById<ImageView>(R.id.iv_recommend_icon).setImageResource(tabImgRes)
            findViewById<TextView>(R.id.tv_recommend_title).text = tabTitle
            findViewById<TextView>(R.id.tv_recommend_description).text = tabDescription
            findViewById<ImageView>(R.id.iv_recommend_button).setImageResource(rippleRes)
            // The click logs the key, starts that function and finishes this screen, so it does
            // not stay behind the started function.
            findViewById<AutoRippleRelativeLayout>(R.id.rl_recommend).setOnClickListener {
                Tracker.onClick(it)
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""), funcKey)
                FunctionRecommendUtil.startRecommendFunction(this@DoneResultActivity, funcKey)
                finish()
            }
        }
    }

    private fun showAdsAlert() {
        // With the remote switch on, a loading popup anchored to the decor view stays for 2000 ms,
        // then it is dismissed and the ad is shown; with the switch off, the ad is shown at once.
        if (RemoteConfigManager.isAdsLoadingAlertOn()) {
            val popup = ContentPopup.newInstance()
            popup.setContentView(
                LayoutInflater.from(this).inflate(R.layout.layout_ads_loading, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popup.setCustomFocus(true)
            popup.create()
            popup.showAsDropDown(window.decorView, 0, 0, 0, 0)
            MainThreadExecutor.postDelayed({
                popup.dismiss()
                showAdsAndEnd()
            }, 2000L)
        } else {
            showAdsAndEnd()
        }
    }

    private fun showAdsAndEnd() {
        // Set before showInterstitial, so any later animation-end pass or back press already sees
        // the ad as shown.
        mAdShowing = true
        AdManager.showInterstitial(this, AdPlacementConfig.getPrimaryPlacement(), null)
        // Posted on the icon view 1000 ms later, and skipped if by then the activity is gone.
        findViewById<LottieAnimationView>(R.id.lav_icon_yes).postDelayed({
            if (!PackageUtils.isActivityGone(this)) {
                showResultInfoWithAnimation()
            }
        }, 1000L)
    }

    private fun showResultInfoWithAnimation() {
        try {
            mainScope.launch {
                // Suspends for 10 ms on the IO dispatcher and resumes on main, which pushes the
                // transition past the callback that called this method.
                withContext(Dispatchers.IO) {
                    delay(10L)
                }
                val transitionSet = TransitionSet()
                // ChangeBounds excludes tv_result_info, so the text only fades instead of moving
                // with the resized header.
                transitionSet.addTransition(ChangeBounds().excludeTarget(findViewById<TextView>(R.id.tv_result_info), true))
                    .addTransition(Fade())
                    .addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            // When the set ends, the Lottie view is given a static check image in
                            // place of the animation.
                            findViewById<LottieAnimationView>(R.id.lav_icon_yes).setImageResource(R.mipmap.ic_boost_h3_ov_correct_110310_1g)
                        }

                        override fun onTransitionCancel(transition: Transition) {
                        }

                        override fun onTransitionPause(transition: Transition) {
                        }

                        override fun onTransitionResume(transition: Transition) {
                        }
                    })
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL)
                transitionSet.duration = 750
                // Must be called before the layout changes below, so the transition records the
                // old bounds and animates the header to 80 dp and the icon to 24 by 24 dp.
                TransitionManager.beginDelayedTransition(findViewById<LinearLayout>(R.id.ll_result_container), transitionSet)
                val params = findViewById<LinearLayout>(R.id.ll_result_header).layoutParams as LinearLayout.LayoutParams
                params.height = DeviceUtils.dpToPx(this@DoneResultActivity, 80f)
                findViewById<LinearLayout>(R.id.ll_result_header).layoutParams = params

                val params2 = findViewById<LottieAnimationView>(R.id.lav_icon_yes).layoutParams as LinearLayout.LayoutParams
                params2.height = DeviceUtils.dpToPx(this@DoneResultActivity, 24f)
                params2.width = DeviceUtils.dpToPx(this@DoneResultActivity, 24f)

                findViewById<TextView>(R.id.tv_result_info)?.text = mJunkCleanInfo
                findViewById<TextView>(R.id.tv_result_info)?.visibility = View.VISIBLE

                // The back arrow is made visible here, so it appears only once the result has been
                // revealed.
                findViewById<ImageView>(R.id.iv_back)?.visibility = View.VISIBLE
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
