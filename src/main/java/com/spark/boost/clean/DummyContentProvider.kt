/*
 * Provides a content provider base that stores nothing. It starts successfully, answers every
 * query, type lookup and insert with null, and reports zero rows for every delete and update.
 */
package com.spark.boost.clean

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

abstract class DummyContentProvider : ContentProvider() {
    /**
     * Returning true reports a successful start, and there is no state to set up.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Nothing? {
        return null
    }

    override fun getType(uri: Uri): Nothing? {
        return null
    }

    //增加
    override fun insert(uri: Uri, values: ContentValues?): Nothing? {
        return null
    }

    //删除
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    //更新
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
