/*
 * Sorts cleanable items newest first and splits them into groups keyed by their formatted
 * modification date. getApplicationClearDataList runs on the Default dispatcher, sorts the
 * caller's list in place, then passes it to groupByDate, so the groups come out newest first.
 */
package com.spark.boost.clean.appclear.bean

import android.content.Context
import com.spark.boost.clean.StringDecryptor
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ApplicationClearListModel {
    /**
     * Groups are keyed on this formatter's output string, so its pattern decides how finely items
     * are grouped.
     */
    val dateFormat: DateFormat = SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault())

    // Groups the records by their formatted modification date; items in each group start unselected.
    private fun groupByDate(context: Context?, records: MutableList<AppClearItem>): MutableList<AppClearGroup> {
        val arrayList = ArrayList<AppClearGroup>()
        val dates: MutableList<String> = ArrayList()
        // The first pass collects each distinct date string once, in the order the items appear.
        for (i in records.indices) {
            val format = dateFormat.format(records[i].lastModified)
            if (!dates.contains(format)) {
                dates.add(format)
            }
        }
        for (i in dates.indices) {
            var totalSize = 0L
            val dayItems: MutableList<AppClearItem> = ArrayList()
            // The second pass rescans every record for each date; for example, items dated A, B, A
            // give group A with two items and their sizes summed, then group B.
            for (j in records.indices) {
                if (dates[i] == dateFormat.format(records[j].lastModified)) {
                    dayItems.add(records[j])
                    totalSize += records[j].size
                }
            }
            for (item in dayItems) {
                item.isSelected = false
            }
            // The group itself starts with isSelected true and collapsed.
            arrayList.add(AppClearGroup(dates[i], totalSize, dayItems, true, false))
        }
        return arrayList
    }
    private class LastModifiedDescComparator : Comparator<AppClearItem> {
        override fun compare(o1: AppClearItem, o2: AppClearItem): Int {
            // Reversed operands give descending order, newest first.
            return o2.lastModified.compareTo(o1.lastModified)
        }
    }

    suspend fun getApplicationClearDataList(
        context: Context?,
        records: MutableList<AppClearItem>?
    ): MutableList<AppClearGroup> {
        var arrayList= mutableListOf<AppClearGroup>()
        withContext(Dispatchers.Default) {
            // Sorting is skipped for null or single-item lists, but a null list still throws at
            // the !! below.
            if (records != null && records.size > 1) {
                records.sortWith(LastModifiedDescComparator())
            }
            arrayList = groupByDate(context, records!!)
        }
        return arrayList
    }
}
