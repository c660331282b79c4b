/*
 * Large file screen with a tab pager. While the screen is resumed, a main-thread runnable copies
 * the manager's current snapshot into the view model every 1000 ms and stops reposting once the
 * scan state reads 2. After that, each resume pushes a single snapshot.
 */
package com.spark.boost.clean.app.ui.largefile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.spark.boost.clean.R
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity
import com.spark.boost.clean.app.ui.largefile.viewmodel.LargeFileViewModel
import com.spark.boost.clean.data.largefile.LargeFileManager

class BigFileActivity : BaseToolBarActivity() {
    private val handler = Handler(Looper.getMainLooper())

    // Posts the index while the scan runs, then once more when it is done.
    private val refresh = object : Runnable {
        override fun run() {
            LargeFileViewModel.largeFileData.value = LargeFileManager.snapshot()
            if (LargeFileManager.scanState.get() != 2) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_big_file)
        initActionBar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.large_file_title))
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = LargeFilePagerAdapter(this, supportFragmentManager)
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        // A scan starts only when the state reads 0, so reopening the screen reuses a scan that is
        // already running or finished.
        if (LargeFileManager.scanState.get() == 0) {
            LargeFileManager.startScan()
        }
    }

    override fun onResume() {
        super.onResume()
        // The callback is removed in onPause, so no refresh runs in the background. Each resume
        // posts one immediately.
        handler.post(refresh)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(refresh)
    }
}
