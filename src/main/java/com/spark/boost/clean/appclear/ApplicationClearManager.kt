/*
 * Scans directories on shared external storage that are tied to a chosen key, sorts every file
 * found into a category by the name of its parent directory, and offers helpers to total, open and
 * delete the results. getClearableApps turns the installed entries of packageDirMap into
 * ComponentInfo rows, using descriptionResIds and iconResIds under the same key. startScan takes a
 * key, builds paths with getCandidatePaths, walks them with scanDirectory, and fills a
 * category-to-items map through categorizeFile. getSummary reduces that map for one category,
 * while openFile, openSimilarPhotos and deleteFile act on single items. All lookup tables are
 * built once when the object initializes.
 */
package com.spark.boost.clean.appclear

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.appclear.act.ApplicationClearActivity
import com.spark.boost.clean.appclear.act.SimilarPhotoDetailActivity
import com.spark.boost.clean.appclear.bean.AppClearItem
import com.spark.boost.clean.appclear.bean.AppClearTally
import com.spark.boost.clean.appclear.bean.ComponentInfo
import com.spark.boost.clean.data.largefile.base.BaseLargeFile
import com.spark.boost.clean.utils.PackageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal object ApplicationClearManager {

    /**
     * Parent directory names whose files categorizeFile places under similarPhotoCategory; the
     * list only serves to build residualDirSet.
     */
    private val residualDirList = listOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
    )
    /**
     * Hash set for constant-time lookup of a parent name in categorizeFile; duplicate entries in
     * the list collapse into one.
     */
    private val residualDirSet = HashSet(residualDirList)

    /**
     * Parent directory names that categorizeFile maps to thumbnailCategory; the list is read only
     * through thumbnailDirSet.
     */
    private val thumbnailDirList = listOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
    )
    private val thumbnailDirSet = HashSet(thumbnailDirList)

    /**
     * Parent directory names that categorizeFile maps to apkCategory; the list is read only
     * through apkDirSet.
     */
    private val apkDirList = listOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
    )
    private val apkDirSet = HashSet(apkDirList)

    /**
     * Parent directory names that categorizeFile maps to cacheCategory, and this set is checked
     * first, so a name also listed elsewhere is always treated as cache.
     */
    private val cacheDirList = listOf(
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )
    private val cacheDirSet = HashSet(cacheDirList)

    /**
     * Keys are what startScan and getCandidatePaths receive. Values are checked with
     * PackageUtils.isPackageInstalled in getClearableApps and appended as a directory name in the
     * first candidate path. A key absent here yields an empty scan.
     */
    private val packageDirMap = hashMapOf(
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
    )

    /**
     * Keyed like packageDirMap; getClearableApps reads it with !!, so an installed entry lacking a
     * key here throws inside the try and is left out of the list.
     */
    val descriptionResIds = hashMapOf(
        StringDecryptor.decrypt("") to 2131887218,
        StringDecryptor.decrypt("") to 2131886448,
        StringDecryptor.decrypt("") to 2131886523,
        StringDecryptor.decrypt("") to 2131887241,
        StringDecryptor.decrypt("") to 2131886608,
        StringDecryptor.decrypt("") to 2131886958,
        StringDecryptor.decrypt("") to 2131887209,
        StringDecryptor.decrypt("") to 2131887062,
        StringDecryptor.decrypt("") to 2131886546,
        StringDecryptor.decrypt("") to 2131887219,
    )

    /**
     * Icon resource per packageDirMap key, read with !! in getClearableApps under the same
     * skip-on-exception rule as descriptionResIds.
     */
    val iconResIds = hashMapOf(
        StringDecryptor.decrypt("") to 2131231362,
        StringDecryptor.decrypt("") to 2131231287,
        StringDecryptor.decrypt("") to 2131231314,
        StringDecryptor.decrypt("") to 2131231370,
        StringDecryptor.decrypt("") to 2131231321,
        StringDecryptor.decrypt("") to 2131231358,
        StringDecryptor.decrypt("") to 2131231360,
        StringDecryptor.decrypt("") to 2131231359,
        StringDecryptor.decrypt("") to 2131231318,
        StringDecryptor.decrypt("") to 2131231363,
    )

    /**
     * Category labels; these are the keys of the map startScan returns and the values expected by
     * getSummary's category argument.
     */
    val otherCategory = StringDecryptor.decrypt("")
    val apkCategory = StringDecryptor.decrypt("")
    val cacheCategory = StringDecryptor.decrypt("")
    val similarPhotoCategory = StringDecryptor.decrypt("")
    val thumbnailCategory = StringDecryptor.decrypt("")

    private val packageAliasMap: Map<String, String> = mapOf(
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt("")
    )

    @JvmField
    val dcimDirName = StringDecryptor.decrypt("")

    @JvmField
    val screenshotsDirName = StringDecryptor.decrypt("")

    /**
     * The root is scanned at depth 0 and a call with depth 7 returns at once, so files up to six
     * directory levels below a candidate root are collected and deeper ones are ignored.
     */
    private const val maxScanDepth = 6

    private val summaryKey = StringDecryptor.decrypt("")

    /**
     * HashMap iteration order is unspecified, so the order of the returned list is not fixed.
     * getString throwing for a bad id, or a missing map entry, is caught per entry, and only that
     * entry is dropped.
     */
    @JvmStatic
    fun getClearableApps(context: Context): List<ComponentInfo> {
        val pm = context.packageManager
        val clearableList = mutableListOf<ComponentInfo>()
        val iterator = packageDirMap.entries.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (PackageUtils.isPackageInstalled(next.value, pm)) {
                try {
                    val componentInfo = ComponentInfo(
                        next.key,
                        context.getString(descriptionResIds[next.key]!!),
                        iconResIds[next.key]!!,
                        arrayOf(ApplicationClearActivity::class.java),
                        true
                    )
                    clearableList.add(componentInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return clearableList
    }

    /**
     * The whole walk runs on Dispatchers.IO and the map is returned only after withContext
     * finishes. A key unknown to packageDirMap gives an empty map, and a category with no files
     * has no entry at all.
     */
    suspend fun startScan(packageName: String): HashMap<String, MutableList<AppClearItem>> {
        val categoryMap = hashMapOf<String, MutableList<AppClearItem>>()
        withContext(Dispatchers.IO) {
            val candidates = getCandidatePaths(packageName)
            candidates.forEach { categoryPath ->
                scanDirectory(File(categoryPath), 0, categoryMap)
            }
        }
        return categoryMap
    }

    private fun scanDirectory(
        dir: File,
        depth: Int,
        categoryMap: HashMap<String, MutableList<AppClearItem>>
    ) {
        // Candidate paths that do not exist are common and end here silently; the depth check
        // bounds the recursion.
        if (!dir.exists() || depth > maxScanDepth) {
            return
        }
        // listFiles returns null for a non-directory or an I/O error, and isNullOrEmpty treats
        // that the same as an empty directory.
        val childList = dir.listFiles()
        if (childList.isNullOrEmpty()) {
            return
        }
        // Every non-file child, not only confirmed directories, is recursed into; the checks above
        // end the walk for anything that cannot be listed.
        childList.forEach { child ->
            if (child.isFile) {
                categorizeFile(child, categoryMap)
            } else {
                scanDirectory(child, depth + 1, categoryMap)
            }
        }
    }

    /**
     * Rules are tried in order and the first match wins: cache, residual, thumbnail, apk, then the
     * name prefix, then otherCategory. For example, a file whose parent name is in both
     * cacheDirSet and apkDirSet is recorded only as cache.
     */
    private fun categorizeFile(
        file: File,
        categoryMap: HashMap<String, MutableList<AppClearItem>>
    ) {
        val parentNameAfterSeparatorText = getNameAfterLastSeparator(file.parent)
        val category =
            when {
                cacheDirSet.contains(parentNameAfterSeparatorText) -> {
                    cacheCategory
                }

                residualDirSet.contains(parentNameAfterSeparatorText) -> {
                    similarPhotoCategory
                }

                thumbnailDirSet.contains(parentNameAfterSeparatorText) -> {
                    thumbnailCategory
                }

                apkDirSet.contains(parentNameAfterSeparatorText) -> {
                    apkCategory
                }

                // A file with this name prefix gets an empty category and is dropped at the
                // isEmpty check below instead of falling into otherCategory.
                file.name.startsWith(StringDecryptor.decrypt("")) -> {
                    ""
                }

                else -> {
                    otherCategory
                }
            }
        if (TextUtils.isEmpty(category)) {
            return
        }
        // Get-or-create: a new list is stored by the put that follows, while re-storing an
        // existing list just replaces it with itself.
        val categoryList = categoryMap[category] ?: mutableListOf()
        // Size and modification time are read at scan time; File.length and lastModified return 0
        // for a file that vanished meanwhile.
        val appClearItem = AppClearItem(
            category,
            file.absolutePath,
            file.name,
            file.length(),
            file.lastModified(),
            parentNameAfterSeparatorText,
            false
        )
        categoryList.add(appClearItem)
        categoryMap[category] = categoryList
    }

    // 获取分隔符之后的文本
    private fun getNameAfterLastSeparator(absFilePath: String?): String {
        // The elvis turns a null path into -1, so a null path and a path with no separator both
        // fall to the empty result. If the separator is found last at index i, the text from i + 1
        // onward is returned.
        val lastSeparator = absFilePath?.lastIndexOf(StringDecryptor.decrypt("")) ?: -1
        return if (absFilePath != null && lastSeparator != -1) {
            absFilePath.substring(lastSeparator + 1)
        } else {
            ""
        }
    }

    /**
     * 获取文件的Uri
     */
    private fun getFileUri(file: File, context: Context): Uri {
        // From API 24 on, file URIs given to other apps raise FileUriExposedException, so a
        // FileProvider content URI is built with the authority packageName plus a suffix, which
        // must match a provider declared for this app.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + StringDecryptor.decrypt(""), file)
        } else {
            Uri.fromFile(file)
        }
    }

    private fun getCandidatePaths(packageName: String): List<String> {
        // Unknown keys stop here, which is why startScan returns an empty map for them.
        val packageDirName = packageDirMap[packageName] ?: return emptyList()
        val externalStorageDirectory = Environment.getExternalStorageDirectory().absoluteFile
        val candidates = mutableListOf<String>()
        candidates.add(externalStorageDirectory.toString() + StringDecryptor.decrypt("") + packageDirName)
        // Besides the packageDirMap directory, paths are formed by joining the storage root, a
        // fixed segment and the key; scanDirectory skips those that do not exist.
        candidates.add(externalStorageDirectory.toString() + "/" + packageName)
        candidates.add(externalStorageDirectory.toString() + StringDecryptor.decrypt("") + packageName)
        candidates.add(externalStorageDirectory.toString() + StringDecryptor.decrypt("") + packageName)
        candidates.add(externalStorageDirectory.toString() + StringDecryptor.decrypt("") + packageName)
        candidates.add(externalStorageDirectory.toString() + StringDecryptor.decrypt("") + packageName)
        // TextUtils.equals accepts nulls, and these checks add a path only for the screenshots and
        // DCIM keys.
        if (TextUtils.equals(packageName, screenshotsDirName)) {
            candidates.add(externalStorageDirectory.toString() + StringDecryptor.decrypt(""))
        }
        if (TextUtils.equals(packageName, dcimDirName)) {
            candidates.add(externalStorageDirectory.toString() + StringDecryptor.decrypt(""))
        }
        return candidates
    }

    /**
     * Read-only accessor for the private summaryKey, fixed when the object initializes.
     */
    fun getSummaryKey() = summaryKey

    /**
     * Only the entry whose key equals category counts toward the result. For example, items of
     * size 100 and 250 give AppClearTally(350, 2), and a null map or a missing category gives
     * AppClearTally(0, 0).
     */
    fun getSummary(category: String, data: HashMap<String, MutableList<AppClearItem>>?): AppClearTally {
        val categoryAndTally = hashMapOf<String, AppClearTally>()
        data?.forEach { entry ->
            if (TextUtils.equals(entry.key, category)) {
                var totalSize = 0L
                entry.value.forEach { item ->
                    totalSize += item.size
                }
                val tally = AppClearTally(totalSize, entry.value.size)
                categoryAndTally[category] = tally
            }
        }
        return categoryAndTally[category] ?: AppClearTally(0, 0)
    }

    fun openFile(context: Context, item: AppClearItem) {
        // Treats item.label as a file path. The lookup key is its extension without the dot, or an
        // empty string when there is none, and the fallback MIME type applies when no entry
        // exists.
        val mimeType = BaseLargeFile.mimeTypes[File(item.label).extension] ?: StringDecryptor.decrypt("")
        // This call sits outside the try below, so an exception while building the URI reaches the
        // caller.
        val fileUri = getFileUri(File(item.label), context)
        val intent = Intent(StringDecryptor.decrypt(""))
        // The read grant lets the receiving app open the content URI produced by FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(fileUri, mimeType)
        try {
            // Any launch failure, such as no app handling the intent, is swallowed and nothing is
            // reported.
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun openSimilarPhotos(context: Context, absPath: String) {
        // The path travels as an intent extra. There is no try here, so launch exceptions
        // propagate to the caller.
        val intent = Intent(context, SimilarPhotoDetailActivity::class.java)
        intent.putExtra(StringDecryptor.decrypt(""), absPath)
        context.startActivity(intent)
    }

    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // Missing paths and directories return false, so this never removes a directory. Otherwise
        // the result is whatever File.delete reports.
        if (!file.exists() || !file.isFile) {
            return false
        }
        return file.delete()
    }
}
