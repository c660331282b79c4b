/*
 * Returns true for a non-null value; otherwise logs errorMessage as an API error and returns
 * false.
 */
package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a_2 {
    @JvmStatic
    fun a(value: Any?, errorMessage: String): Boolean {
        if (value != null) {
            return true
        } else {
            IronLog.API.error(errorMessage)
            return false
        }
    }
}
