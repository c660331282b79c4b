/*
 * Shows the system-garbage list layout and, once its view is created, reads a string argument into
 * mName. It owns a main-thread coroutine scope that onDestroy cancels.
 */
package com.spark.boost.clean.appclear.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.spark.boost.clean.R
import com.spark.boost.clean.StringDecryptor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ACBFragment : Fragment() {

    companion object {
        private val TAG = StringDecryptor.decrypt("")
    }

    private val mainScope = MainScope()
    private var mName: String = ""

    private fun initData() {
        arguments?.let {
            // A missing bundle leaves mName as "", while a missing key yields the text "null"
            // through null.toString().
            mName = it.getString(StringDecryptor.decrypt("")).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.boost_systemgarbage_listview_layout, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope also cancels any coroutine still running in it.
        mainScope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initViews()
    }

    private fun initViews() {

    }
}
