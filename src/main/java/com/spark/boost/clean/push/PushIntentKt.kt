/*
 * Copies the path of another intent's data URI onto this intent as extras, with one substring
 * removed from the path. It logs the URI and the path, records an analytics event, and returns
 * this intent so calls can be chained.
 */
@file:JvmName("PushIntentKt")

package com.spark.boost.clean.push

import android.content.Intent
import com.simple.mpsdk.log.Logger
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.utils.statistics.AnalyticsHelper

fun Intent.appendDataPathExtras(intent: Intent?): Intent {
    intent?.data?.let { data ->
        val path = data.path?.replace(StringDecryptor.decrypt(""), "")
        Logger.debug(Logger.DEFAULT_TAG, "${StringDecryptor.decrypt("")}$data${StringDecryptor.decrypt("")}$path")
        // Runs only when the path is non-null. putExtra here targets the receiver intent, not the
        // String.
        path?.apply {
            putExtra(StringDecryptor.decrypt(""), path)
            putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            putExtra(StringDecryptor.decrypt(""), path)
            AnalyticsHelper.onEvent(StringDecryptor.decrypt(""))
        }
    }
    return this
}
