/*
 * Describes one cleanable app file: its path, size, modification time, category and a mutable
 * selection flag.
 */
package com.spark.boost.clean.appclear.bean

data class AppClearItem(
    val packageName: String,
    val label: String,
    val path: String,
    val size: Long,
    val lastModified: Long,
    val category: String,
    var isSelected: Boolean
)
