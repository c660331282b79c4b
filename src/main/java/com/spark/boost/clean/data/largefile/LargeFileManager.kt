/*
 * Builds an in-memory index of files of at least 2 MiB under external storage, grouped by an
 * integer type key, with running byte and file counts per key. startScan walks the storage tree on
 * its own thread and queues each file on a fixed pool sized to the CPU count, where each task
 * indexes the file and bumps a handled counter. Once the walk has ended and the handled count
 * equals the queued count, scanState becomes 2 and the recursive observer is started once. The
 * observer's create, delete and move events are then applied one at a time on a single-thread
 * executor. snapshot hands readers copies of the two outer maps.
 */
package com.spark.boost.clean.data.largefile

import android.os.Environment
import android.os.FileObserver
import android.util.Log
import com.spark.boost.clean.StringDecryptor
import com.spark.boost.clean.data.largefile.base.BaseLargeFile
import com.spark.boost.clean.data.largefile.base.FileCounters
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object LargeFileManager {
    private val TAG: String = LargeFileManager::class.java.simpleName
    /**
     * Counts files whose FileTask has finished. scanStorage replaces it with a fresh counter at
     * the start of each scan, so it is compared only against that scan's pendingFiles.
     */
    private var handledCount: AtomicInteger = AtomicInteger(0)
    /**
     * Only the walking thread changes this, adding one per file handed to the pool.
     */
    private var pendingFiles: Int = 0
    private var scanFinished: Boolean = false
    /**
     * Holds 0 before any scan, 1 while a scan runs, and 2 once every queued file has been handled.
     */
    val scanState = AtomicInteger(0)
    /**
     * Both maps get one key per BaseLargeFile.levels entry in init and never gain keys later, so
     * lookups for any other key return null.
     */
    private val statsByType = HashMap<Int, FileCounters>()
    private val filesByType = HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>>()
    private val videoExtensions = mutableListOf(
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    )
    /**
     * Lookups test the exact extension string against the set.
     */
    private val videoExtensionSet = HashSet(videoExtensions)
    private val imageExtensions = mutableListOf(
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    )
    private val imageExtensionSet = HashSet(imageExtensions)
    private val audioExtensions = mutableListOf(
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("")
    )
    private val audioExtensionSet = HashSet(audioExtensions)
    private val docExtensions = mutableListOf(
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    )
    private val docExtensionSet = HashSet(docExtensions)
    private val cpuCount: Int = Runtime.getRuntime().availableProcessors()
    private val fixedPool: ExecutorService = Executors.newFixedThreadPool(cpuCount)
    /**
     * Runs observer events in arrival order, so an add and a later remove of the same path cannot
     * swap.
     */
    private val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Watching starts only through watchRecursively, which rescanStorage calls for the root and
     * addPath calls for new directories.
     */
    private val scanner = RecursiveFileObserver(
        Environment.getExternalStorageDirectory().absolutePath,
        FileObserver.ALL_EVENTS
    )
    /**
     * Makes rescanStorage start the root watch at most once for the life of the object, even
     * across later scans.
     */
    private var rescanDone = false

    /**
     * Pool task for one file found by the walk, so the indexing and counting run off the walking
     * thread.
     */
    class FileTask(private val file: File) : Runnable {
        override fun run() {
            onFileProcessed(file)
        }
    }

    /**
     * Returns at once. Each call creates a new single-thread executor to run the walk.
     */
    fun startScan() {
        Executors.newSingleThreadExecutor().execute {
            scanStorage()
        }
    }

    /**
     * Seeds the per-type maps before any scan or event can use them, then routes observer events
     * to the single executor.
     */
    init {
        for (type in BaseLargeFile.levels) {
            val key = type.toInt()
            statsByType[key] = FileCounters(key)
            filesByType[key] = ConcurrentHashMap()
        }

        scanner.setListener(object : RecursiveFileObserver.Listener {
            override fun onCreate(path: String) {
                singleExecutor.execute { addPath(path) }
            }

            override fun onDelete(path: String) {
                singleExecutor.execute { removePath(path) }
            }

            override fun onMovedFrom(path: String) {
                singleExecutor.execute { removePath(path) }
            }

            override fun onMovedTo(path: String) {
                singleExecutor.execute { addPath(path) }
            }
        })
    }

    /**
     * A path that is gone by the time the task runs is ignored. A directory is added to the watch
     * rather than indexed, so files already inside it are not indexed here.
     */
    private fun addPath(path: String) {
        val file = File(path)
        if (file.exists()) {
            if (file.isFile) {
                indexFile(file)
            } else {
                scanner.watchRecursively(path)
            }
        }
    }

    private fun removePath(path: String) {
        // Same extension lookup as indexFile, which works on the file name only
        val ext = getFileExtension(File(path).name)
        // Keys are tried in the same order as the class choice in indexFile, so an extension found
        // in both the video and image sets gets key 0.
        val type = when {
            videoExtensionSet.contains(ext) -> 0
            imageExtensionSet.contains(ext) -> 1
            audioExtensionSet.contains(ext) -> 2
            docExtensionSet.contains(ext) -> 3
            else -> 4
        }

        val typeMap = filesByType[type]
        if (typeMap == null) return
        // This unlocked check skips paths that were never indexed, such as files under 2 MiB.
        if (typeMap[path] == null) return

        // The lookup, counter update and removal run under the object's monitor, which snapshot
        // and rescanStorage also hold.
        synchronized(this) {
            val file = typeMap[path]
            if (file != null) {
                val counters = statsByType[file.type]
                if (counters != null) {
                    // Uses the stored entry's own type and recorded size, so a 3 MiB entry lowers
                    // totalBytes by 3145728.
                    counters.totalBytes.addAndGet(-file.size)
                    counters.fileCount.decrementAndGet()
                }
            }
            typeMap.remove(path)
        }
    }

    private fun onFileProcessed(file: File) {
        indexFile(file)
        handledCount.incrementAndGet()
        // Whichever worker handles the last file after the walk has ended completes the scan.
        // scanStorage repeats this check for the case where every task ended first.
        if (scanFinished && handledCount.get() == pendingFiles) {
            Log.d(TAG, StringDecryptor.decrypt(""))
            scanState.set(2)
            rescanStorage()
        }
    }

    /**
     * Picks an entry class by extension, fills it from the file, and inserts or replaces it keyed
     * by absolute path.
     */
    private fun indexFile(file: File) {
        // Only files of at least 2 MiB count as large
        if (file.length() < 2 * 1024 * 1024) return

        val ext = getFileExtension(file.name)
        var largeFile: BaseLargeFile
        when {
            videoExtensionSet.contains(ext) -> largeFile = VideoLargeFile()
            imageExtensionSet.contains(ext) -> largeFile = ImageLargeFile()
            audioExtensionSet.contains(ext) -> largeFile = AudioLargeFile()
            docExtensionSet.contains(ext) -> largeFile = DocLargeFile()
            else -> largeFile = OtherLargeFile()
        }

        largeFile.name = file.name
        largeFile.setExtension(ext)
        largeFile.size = file.length()
        largeFile.dateModified = file.lastModified()
        largeFile.path = file.absolutePath

        val typeMap = filesByType[largeFile.type]
        // put returns the entry it replaced, if any.
        val previous = typeMap?.put(largeFile.path, largeFile)

        val statsEntry = statsByType[largeFile.type]
        if (statsEntry != null) {
            // A re-indexed path adds only the size difference and is not counted again. For
            // example, a file grown from 4 MiB to 5 MiB adds 1048576 bytes.
            statsEntry.totalBytes.addAndGet(largeFile.size - (previous?.size ?: 0L))
            if (previous == null) statsEntry.fileCount.incrementAndGet()
        }
    }

    private fun getFileExtension(name: String?): String {
        // Splits at the first occurrence of the separator, so everything after it is returned. A
        // null name or a name without the separator gives an empty string.
        val dotIndex = name?.indexOf(StringDecryptor.decrypt("")) ?: -1
        return if (name != null && dotIndex != -1) name.substring(dotIndex + 1) else ""
    }

    /**
     * Synchronized together with the rescanDone flag, so a worker and the walking thread reaching
     * completion together start the watch only once.
     */
    @Synchronized
    private fun rescanStorage() {
        if (rescanDone) return
        scanner.watchRecursively(Environment.getExternalStorageDirectory().absolutePath)
        rescanDone = true
    }

    /**
     * Resets the per-scan counters and state before walking. It marks the walk finished only after
     * every file has been queued.
     */
    private fun scanStorage() {
        Log.d(TAG, StringDecryptor.decrypt(""))
        pendingFiles = 0
        handledCount = AtomicInteger(0)
        scanFinished = false
        scanState.set(1)

        val root = Environment.getExternalStorageDirectory()
        if (root != null) {
            scanDirectory(root, 0)
        }

        Log.d(TAG, StringDecryptor.decrypt("") + pendingFiles)
        scanFinished = true

        // All queued files may already be handled before the walk ends
        if (handledCount.get() == pendingFiles) {
            Log.d(TAG, StringDecryptor.decrypt(""))
            scanState.set(2)
            rescanStorage()
        }
    }

    private fun scanDirectory(dir: File, depth: Int) {
        // The root is depth 0, and subdirectories are entered only while depth is below 5. Files
        // in the root and up to five nested levels below it are therefore queued.
        if (!dir.exists() || depth > 5) return
        // An unreadable directory gives null from listFiles. Both null and an empty listing end
        // this branch.
        val files = dir.listFiles() ?: return
        if (files.isEmpty()) return

        for (child in files) {
            if (child.isFile) {
                pendingFiles++
                fixedPool.execute(FileTask(child))
            } else if (depth < 5) {
                scanDirectory(child, depth + 1)
            }
        }
    }

    /**
     * Copies only the outer maps. The per-type ConcurrentHashMaps and FileCounters are still the
     * live objects, so they keep changing after the call returns.
     */
    @Synchronized
    fun snapshot(): Snapshot = Snapshot(HashMap(statsByType), HashMap(filesByType))

    /**
     * Read-only holder for the two maps taken by snapshot.
     */
    class Snapshot(
        private val stats: HashMap<Int, FileCounters>,
        private val files: HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>>
    ) {
        fun getFilesByType(): HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>> = files

        fun getStatsByType(): HashMap<Int, FileCounters> = stats
    }
}
