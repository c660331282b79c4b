/*
 * Keeps a process-wide channel and function type, and sends analytics events tagged with them.
 * Call configure first: it sets both fields, replacing empty values with defaults, and then
 * reports the event. buildReportParams reads the same fields, so any params it builds later also
 * carry the last configured values. Each event is sent through three StatReporter calls that share
 * one parameter map.
 */
package com.spark.boost.clean.ad.functionReport

import android.text.TextUtils
import com.simple.mpsdk.log.Logger
import com.simple.mpsdk.stat.StatReporter
import com.spark.boost.clean.SparkApp
import com.spark.boost.clean.StringDecryptor
import java.util.HashMap
import java.util.Locale

object FunctionReportHelper {

    /**
     * Resolved on each access instead of being cached when the object is created.
     */
    private val application get() = SparkApp.getInstance()

    private val CHANNEL_KEY = StringDecryptor.decrypt("")
    private val TYPE_KEY = StringDecryptor.decrypt("")

    @JvmField
    val DEFAULT_CHANNEL = StringDecryptor.decrypt("")

    @JvmField
    val BOOST_TYPE = StringDecryptor.decrypt("")
    @JvmField
    val JUNK_TYPE = StringDecryptor.decrypt("")
    @JvmField
    val MEMORY_TYPE = StringDecryptor.decrypt("")
    @JvmField
    val LARGE_FILE_TYPE = StringDecryptor.decrypt("")
    @JvmField
    val BATTERY_TYPE = StringDecryptor.decrypt("")
    @JvmField
    val VIRUS_TYPE = StringDecryptor.decrypt("")
    @JvmField
    val NOTIFY_TYPE = StringDecryptor.decrypt("")
    @JvmField
    val UNKNOWN_TYPE = StringDecryptor.decrypt("")

    /**
     * Global mutable state that configure overwrites; the last caller wins for every later report.
     */
    @JvmField
    var channel: String = StringDecryptor.decrypt("")
    @JvmField
    var functionType: String = StringDecryptor.decrypt("")

    /**
     * 功能类统一进行修改
     */
    private fun normalizeFunctionType(method: String?): String? {
        try {
            // Lowercases with the default locale, then tests keywords in a fixed order where the
            // first match wins. For example, an input that matches both the first and third tests
            // maps to BOOST_TYPE.
            val normalizeMethod = method?.lowercase(Locale.getDefault())
            Logger.verbose(
                Logger.DEFAULT_TAG,
                StringDecryptor.decrypt("") + normalizeMethod
            )

            if (normalizeMethod != null) {
                if (normalizeMethod.contains(StringDecryptor.decrypt(""))) {
                    return BOOST_TYPE
                } else if (normalizeMethod.contains(StringDecryptor.decrypt(""))) {
                    return JUNK_TYPE
                } else if (normalizeMethod.contains(StringDecryptor.decrypt(""))) {
                    return MEMORY_TYPE
                } else if (normalizeMethod.contains(StringDecryptor.decrypt(""))) {
                    return LARGE_FILE_TYPE
                } else if (normalizeMethod.contains(StringDecryptor.decrypt(""))) {
                    return BATTERY_TYPE
                } else if (normalizeMethod.contains(StringDecryptor.decrypt(""))) {
                    return VIRUS_TYPE
                } else if (normalizeMethod.contains(StringDecryptor.decrypt(""))) {
                    return NOTIFY_TYPE
                }
                // A non-null input that matches no keyword is returned unchanged, not lowercased.
                return method
            }
        } catch (ignored: Exception) {
        }
        // Reached for a null input or when an exception is swallowed.
        return UNKNOWN_TYPE
    }

    /**
     * 构建埋点上报参数，不包含事件类型
     *
     * @param params 本地额外传入的参数，可以为空
     * @return 最终使用的参数
     */
    @JvmStatic
    fun buildReportParams(params: HashMap<String, Any?>? = null): HashMap<String, Any?> {
        // A passed-in map is modified in place, and any existing entries under the channel and
        // type keys are overwritten.
        var inputParams = params
        if (inputParams == null) {
            inputParams = HashMap<String, Any?>()
        }

        Logger.verbose(
            Logger.DEFAULT_TAG,
            StringDecryptor.decrypt("") + channel +
                    StringDecryptor.decrypt("") + functionType
        )

        inputParams[CHANNEL_KEY] = channel
        // The stored type is normalized only here, at report time; the functionType field keeps
        // the raw value.
        inputParams[TYPE_KEY] = normalizeFunctionType(functionType)

        return inputParams
    }

    private fun reportFunctionEvent(mEvent: String) {
        val params: HashMap<String, Any?> = buildReportParams()
        // The same params map instance is passed to all three reporter calls.
        StatReporter.reportJsonDefault(application, mEvent, null, params)
        StatReporter.reportBundleInstanceDefault(
            application,
            mEvent,
            null,
            params
        )
        StatReporter.reportBundleStaticDefault(application, mEvent, null, params)
    }

    /**
     * 配置渠道和功能类型并上报事件
     *
     * @param channel      渠道，为空时使用默认渠道
     * @param functionType 功能类型，为空时使用未知类型
     * @param mEvent       事件名称
     */
    @JvmStatic
    fun configure(channel: String, functionType: String, mEvent: String) {
        // Assigns first and then replaces empty values, so an empty channel becomes
        // DEFAULT_CHANNEL and an empty type becomes UNKNOWN_TYPE before the report.
        this.channel = channel
        this.functionType = functionType

        if (TextUtils.isEmpty(channel)) {
            this.channel = DEFAULT_CHANNEL
        }

        if (TextUtils.isEmpty(functionType)) {
            this.functionType = UNKNOWN_TYPE
        }

        reportFunctionEvent(mEvent)
    }
}
