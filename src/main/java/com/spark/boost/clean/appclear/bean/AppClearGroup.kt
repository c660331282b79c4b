/*
 * Holds one date group of cleanable app items, with their summed size and selection and expansion
 * flags.
 */
package com.spark.boost.clean.appclear.bean

data class AppClearGroup(
    val name: String,
    val size: Long,
    val items: MutableList<AppClearItem>,
    var isSelected: Boolean,
    var isExpanded: Boolean
)
