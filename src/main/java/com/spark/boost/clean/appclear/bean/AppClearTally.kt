/*
 * Pairs a timestamp with a count as an immutable value.
 */
package com.spark.boost.clean.appclear.bean

data class AppClearTally(
    val timestamp: Long,
    val count: Int
)
