/*
 * Runs a two-stage progress animation, then a scan whose outcome decides the next screen. onCreate
 * calls initData to pick mStartScanValue and build the client, then chains two ValueAnimators: the
 * first fills prepareProgress to 100, and the second moves scanProgress up to mStartScanValue and
 * then calls startScan. startScan asks the client to scan and waits a remote-configured delay. If
 * the client's progress callback has not set mScanStart by then, it sets mErrorScanning and steps
 * through non-system packages itself. Both paths can end in scanFinish, which filters results,
 * publishes the risk groups and opens a result screen before finishing.
 */
package com.spark.boost.clean.safe

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.spark.boost.clean.R
import com.spark.boost.clean.SparkApp
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.ad.AdManager
import com.spark.boost.clean.ad.AdPlacementConfig
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity
import com.spark.boost.clean.data.prefs.PreferencesManager
import com.spark.boost.clean.safe.bean.RiskAppInfo
import com.spark.boost.clean.safe.bean.VirusAppViewModel
import com.spark.boost.clean.utils.PackageUtils
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager
import com.spark.boost.clean.utils.statistics.AnalyticsHelper
import com.spark.boost.clean.view.AnimTextView
import com.lorlebex.sdk.cloudscan.b_2
import com.lorlebex.sdk.cloudscan.c_2
import com.lorlebex.sdk.data.AppInfo
import com.lorlebex.sdk.data.Region
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecurityActivity : BaseToolBarActivity() {

    private val TAG = StringDecryptor.decrypt("")

    /**
     * Built in initData and released through B in onDestroy; it stays null until initData runs.
     */
    private var cloudScanClient: b_2? = null
    private val mainScope = MainScope()

    /**
     * Percentage from 40 to 49 where the preparation animation stops and both scan paths start
     * mapping their progress onto the rest of the bar.
     */
    private var mStartScanValue = 0
    /**
     * Risk count from SecurityScanHelper; the first count animation shows it, and scanFinish uses
     * it as the starting number for its own animation.
     */
    private var mNormalRiskSize = 0
    /**
     * Set once the local path begins; from then on the client callbacks only log and return, so a
     * late client result cannot call scanFinish a second time.
     */
    private var mErrorScanning = false
    /**
     * Set by the client's progress callback; startScan checks it after its wait to decide whether
     * to take the local path.
     */
    private var mScanStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security)
        // initData must run first, because Random.nextInt throws IllegalArgumentException for a
        // bound of 0, so mStartScanValue has to be set before scanJump is drawn.
        initData()
        initView()
        // Frame value in [0, mStartScanValue) at which the risk count animation plays; when it is
        // 0, the value > 0 check below keeps it from ever playing.
        val scanJump = Random().nextInt(mStartScanValue)
        val valueAnimator = ValueAnimator.ofInt(100).also {
            it.setDuration(4000L)
        }
        val activity = this
        valueAnimator.addUpdateListener { animation ->
            if (PackageUtils.isActivityGone(activity)) {
                return@addUpdateListener
            }
            val value = animation.animatedValue as Int
            activity.findViewById<ProgressBar>(R.id.prepareProgress).progress = value
            // The final frame of the preparation bar starts a second animator, which moves
            // scanProgress up to mStartScanValue over two seconds.
            if (value >= 100) {
                val valueAnimator = ValueAnimator.ofInt(activity.mStartScanValue).also {
                    it.setDuration(2000L)
                }
                valueAnimator.addUpdateListener { animation ->
                    if (PackageUtils.isActivityGone(activity)) {
                        return@addUpdateListener
                    }
                    val value = animation.animatedValue as Int
                    activity.findViewById<TextView>(R.id.scanProgressText).visibility = View.VISIBLE

                    // A formatting failure is swallowed, and the text keeps its previous value.
                    try {
                        activity.findViewById<TextView>(R.id.scanProgressText).text = String.format(activity.getString(R.string.scan_progress_format), "$value%")
                    } catch (e: Exception) {
                    }
                    activity.findViewById<ProgressBar>(R.id.scanProgress).progress = value
                    if (value > 0 && value == scanJump) {
                        activity.findViewById<AnimTextView>(R.id.riskCount)
                            .setTextWithNumberAnim(StringDecryptor.decrypt(""), 0, activity.mNormalRiskSize, 800)
                    }
                    // Reaching the preparation limit hands off to startScan, which takes the bar
                    // from mStartScanValue to 100.
                    if (value >= activity.mStartScanValue) {
                        activity.startScan()
                    }
                }
                valueAnimator.start()
            }
        }
        valueAnimator.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops a pending delay or package loop in startScan, so it no longer
        // updates views of a destroyed activity.
        mainScope?.cancel()
        findViewById<LottieAnimationView>(R.id.securityLottie)?.cancelAnimation()
        cloudScanClient?.B()
    }

    private fun initView() {
        val toolbar = findViewById<Toolbar>(R.id.securityToolbar)
        initActionBar(toolbar, getString(R.string.security_title))
        switchStatusBar()
        // A null composition leaves the view without one, but the repeat and play calls below
        // still run.
        LottieComposition.Factory.fromFileSync(this, StringDecryptor.decrypt(""))?.let {
            findViewById<LottieAnimationView>(R.id.securityLottie)?.setComposition(it)
        }
        findViewById<LottieAnimationView>(R.id.securityLottie)?.repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.securityLottie)?.playAnimation()
    }

    private fun initData() {
        // Configures the builder from b_2.c_2 with Region.INTL and two 30000 values, then keeps
        // what c() returns as the client.
        cloudScanClient = b_2.c_2(this).apply {
            e(Region.INTL)
            d(30000)
            f(30000)
        }.c()
        AdManager.loadInterstitial(SparkApp.getContext(), AdPlacementConfig.getPrimaryPlacement(), null)
        // nextInt(10) gives 0 to 9, so the value is 40 to 49; for example, 45 leaves 55 points for
        // the scan phase.
        mStartScanValue = (Random().nextInt(10) + 40)
        mNormalRiskSize = SecurityScanHelper.countRisks(applicationContext)
        AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
    }

    private fun startScan() {
        mainScope.launch {
            // The value goes straight to delay, which takes milliseconds. If it is 0 or less, the
            // client scan never starts and the wait returns at once, so the local path runs.
            val nSeconds = RemoteConfigManager.getServiceTimeout()
            if (nSeconds > 0) {
                startQuickScan()
            }
            withContext(Dispatchers.IO) {
                delay(nSeconds)
            }
            // A progress callback during the wait means the client owns the rest of the scan,
            // including the call to scanFinish.
            if (mScanStart) {
                return@launch
            }
            // The cloud scan reported no progress in time: step through the installed packages locally instead
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            mErrorScanning = true
            val installedPackages = AppPackageUtils.getNonSystemPackages(this@SecurityActivity)
            val size = installedPackages.size
            installedPackages?.iterator()?.withIndex()?.forEach { (index, packageInfo) ->
                Log.d(TAG, StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + size + StringDecryptor.decrypt("") + (packageInfo?.applicationInfo?.packageName) + StringDecryptor.decrypt("") + mStartScanValue
                )
                withContext(Dispatchers.IO) {
                    delay(50)
                }
                // Spreads the remaining points over the packages: with mStartScanValue 45 and 20
                // packages, index 0 gives 1*55/20+45 = 47 and index 19 gives 20*55/20+45 = 100.
                val value = (index + 1) * (100 - mStartScanValue) / size + mStartScanValue
                findViewById<TextView>(R.id.scanProgressText).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.scanProgress).progress = value
                if (value <= 100) {
                    try {
                        findViewById<TextView>(R.id.scanProgressText).text = String.format(getString(R.string.scan_progress_format), "$value%")
                    } catch (e: Exception) {
                    }
                }
                // The last package ends the local path by passing an empty result list to
                // scanFinish.
                if (index >= size - 1) {
                    AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
                    scanFinish(ArrayList())
                }
            }
        }

    }

    private fun scanFinish(result: List<AppInfo>?) {
        // Both scan paths reach here asynchronously, so a finished or destroyed activity opens no
        // screen.
        if (PackageUtils.isActivityGone(this)) {
            return
        }
        val riskAppList = ArrayList<RiskAppInfo>()
        result?.forEach { info ->
            Log.d(TAG, StringDecryptor.decrypt("") + info.score + StringDecryptor.decrypt("") + info.appName)
            // Only entries scoring above 5 become RiskAppInfo; a score of exactly 5 is dropped.
            if (info.score > 5) {
                Log.d(TAG, StringDecryptor.decrypt("") + info.virusName)
                val appInfo = RiskAppInfo(info.appName, info.packageName, AppPackageUtils.getRiskLabel(this@SecurityActivity, info.virusName))
                riskAppList.add(appInfo)
            }
        }
        val riskTypes = SecurityScanHelper.collectRiskGroups(applicationContext, false, riskAppList)
        // Counts up from the preparation-phase number to the number of groups found.
        findViewById<AnimTextView>(R.id.riskCount).setTextWithNumberAnim(StringDecryptor.decrypt(""), mNormalRiskSize, riskTypes.size, 500)

        // The groups are published to the shared view model before either result screen is
        // started.
        VirusAppViewModel.getVirusAppInfoListData().value = SecurityScanHelper.getRiskGroups(applicationContext, riskAppList)
        // Any group opens SecurityResultActivity; none opens DoneResultActivity with the code 6
        // and the done title as extras.
        if (riskTypes.size > 0) {
            val intent = Intent(this, SecurityResultActivity::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, DoneResultActivity::class.java)
            intent.putExtra(StringDecryptor.decrypt(""), 6)
            intent.putExtra(StringDecryptor.decrypt(""), getString(R.string.security_done_title))
            startActivity(intent)
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
        }
        // Both branches record the scan time and then finish this activity, so it does not stay
        // under the result screen.
        PreferencesManager.getInstance().setLastScanTime()
        finish()
    }

    private fun startQuickScan() {
        cloudScanClient?.M(object : c_2 {
            override fun a() {
                Log.d(TAG, StringDecryptor.decrypt(""))
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            }

            // Logs the code and message, and sends the code itself as the analytics event name.
            override fun b(code: Int, message: String?) {
                if (mErrorScanning) {
                    Log.d(TAG, StringDecryptor.decrypt(""))
                }
                Log.d(TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message
                )
                AnalyticsHelper.onEvent(code.toString())
            }

            // Passes the list to scanFinish unless the local path has already taken over.
            override fun c(result: List<AppInfo>?) {
                if (mErrorScanning) {
                    Log.d(TAG, StringDecryptor.decrypt(""))
                    return
                }
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
                scanFinish(result)
            }

            override fun d(current: Int, total: Int, info: AppInfo?) {
                if (mErrorScanning) {
                    Log.d(TAG, StringDecryptor.decrypt(""))
                    return
                }
                // Marks that the client is reporting, which stops startScan from taking the local
                // path after its wait.
                mScanStart = true
                Log.d(TAG, StringDecryptor.decrypt("") + current + StringDecryptor.decrypt("") + total + StringDecryptor.decrypt("") + info?.appName
                )
                // Map the cloud scan progress onto the range left after the preparation phase
                val progress = current * (100 - mStartScanValue) / total + mStartScanValue
                findViewById<TextView>(R.id.scanProgressText).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.scanProgress).progress = progress
                // With mStartScanValue 42, current 10 of total 40 gives 10*58/40 = 14 in integer
                // division, plus 42 = 56; the text changes only while the value is at most 100.
                if (progress <= 100) {
                    findViewById<TextView>(R.id.scanProgressText).text = String.format(getString(R.string.scan_progress_format), "$progress%")
                }
                // A null info clears the package name text.
                findViewById<TextView>(R.id.scanPackageName).text = info?.packageName
            }

            override fun e() {
                Log.d(TAG, StringDecryptor.decrypt(""))
                AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
            }
        })
    }
}
