/*
 * Shows a list layout and, once its view exists, reads a string argument and subscribes to
 * ApplicationClearViewModel.applicationClearTotalData using the host activity as lifecycle owner.
 * Every value the data emits launches a main-thread coroutine that asks ApplicationClearManager
 * for summaries of five categories in a fixed order, each call receiving that value. The lifecycle
 * order is onCreateView, then onViewCreated, which runs initData and then initViews. onDestroy
 * cancels the coroutine scope.
 */
package com.spark.boost.clean.appclear.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.appclear.ApplicationClearManager
import com.spark.boost.clean.appclear.bean.ApplicationClearViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ACAFragment : Fragment() {

    companion object {
        private val TAG = StringDecryptor.decrypt("")
    }

    /**
     * Runs on the main dispatcher until onDestroy cancels it, so coroutines launched after that
     * are already cancelled and do not run.
     */
    private val mainScope = MainScope()
    private var mName: String = ""

    private fun initData() {
        arguments?.let {
            // With no arguments bundle mName keeps "", but a bundle lacking the key makes
            // getString return null, and null.toString() stores the text "null".
            mName = it.getString(StringDecryptor.decrypt("")).toString()
        }

        activity?.let {
            // The observer is tied to the activity's lifecycle, not the fragment's view, and each
            // pass through initData registers another observer.
            ApplicationClearViewModel.applicationClearTotalData.observe(it) {
                mainScope.launch {
                    // The five calls run one after another inside a single coroutine, in this
                    // order, all with the same emitted value.
                    ApplicationClearManager.getSummary(ApplicationClearManager.otherCategory, it)
                    ApplicationClearManager.getSummary(ApplicationClearManager.apkCategory, it)
                    ApplicationClearManager.getSummary(ApplicationClearManager.similarPhotoCategory, it)
                    ApplicationClearManager.getSummary(ApplicationClearManager.cacheCategory, it)
                    ApplicationClearManager.getSummary(ApplicationClearManager.thumbnailCategory, it)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.boost_common_listview_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs here because arguments and the host activity are both available once the
        // view has been created.
        initData()
        initViews()
    }

    private fun initViews() {

    }
}
