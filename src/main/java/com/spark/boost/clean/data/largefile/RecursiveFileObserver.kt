/*
 * Watches a directory tree by creating one FileObserver for each directory, found by a depth-first
 * walk with an explicit stack. Each child observer rebuilds the full path of an event and passes
 * it to the outer onEvent, which normalises the event code and hands it to the Listener. Call
 * setListener first, because events that arrive while the listener is null are dropped. The
 * watchers list is filled and started inside a block synchronized on this.
 */
package com.spark.boost.clean.data.largefile

import android.os.FileObserver
import android.util.Log
import com.spark.boost.clean.StringDecryptor
import java.io.File
import java.util.ArrayList
import java.util.Stack

/**
 * 文件夹监听器， 支持递归监听文件夹及其子文件夹的变化。
 */
@Suppress("Deprecation")
class RecursiveFileObserver : FileObserver {
    /**
     * Holds references to the per-directory observers so they keep delivering events; each
     * watchRecursively call adds to this list.
     */
    private val watchers = ArrayList<SubDirectoryObserver>()

    private var listener: Listener? = null

    constructor(path: String, mask: Int) : super(path, mask) {

    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Depth counts levels below the start path, so a directory at depth 5 is watched but not
     * listed. For example, /r is depth 0, /r/a is depth 1, and /r/a/b/c/d/e is depth 5 and is the
     * deepest watched level.
     */
    fun watchRecursively(path: String) {
        try {
            synchronized(this) {
                val currentDirectories = Stack<DirectoryEntry>()
                val startEntry = DirectoryEntry(path, 0)
                currentDirectories.push(startEntry)
                var currentEntry: DirectoryEntry
                while (!currentDirectories.isEmpty()) {
                    currentEntry = currentDirectories.pop()
                    watchers.add(SubDirectoryObserver(currentEntry.path, ALL_EVENTS))
                    // Subdirectories are only descended into up to a depth of 5
                    if (currentEntry.depth < 5) {
                        // listFiles returns null for an unreadable path or a file. The directory
                        // was already added to watchers above, so it is still watched, just not
                        // descended into.
                        val files = File(currentEntry.path).listFiles()
                        if (files == null) {
                            continue
                        } else {
                            val len = files.size
                            for (i in 0 until len) {
                                val file: File = files[i]
                                try {
                                    // Only directories are pushed, and two specific directory
                                    // names are skipped.
                                    if (file.isDirectory
                                        && (file.name != StringDecryptor.decrypt(""))
                                        && (file.name != StringDecryptor.decrypt(""))
                                    ) {
                                        currentDirectories.push(
                                            DirectoryEntry(
                                                file.path,
                                                currentEntry.depth + 1
                                            )
                                        )
                                    }
                                } catch (e: SecurityException) {
                                    // A SecurityException skips just this entry, and the walk
                                    // carries on with its siblings.
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                // Observers start only after the walk finishes. If an exception aborts the walk,
                // the observers added so far stay in the list unstarted.
                for (observer: SubDirectoryObserver in watchers) {
                    observer.startWatching()
                }
            }
        } catch (e: Exception) {
            Log.e(tag, e.localizedMessage)
        }
    }

    class DirectoryEntry constructor(path: String, depth: Int) {
        val path: String
        val depth: Int

        init {
            this.path = path
            this.depth = depth
        }
    }

    inner class SubDirectoryObserver constructor(
        private val path: String,
        mask: Int
    ) : FileObserver(path, mask) {
        override fun onEvent(event: Int, shortPath: String?) {
            if (shortPath != null) {
                val longPath =
                    path + File.separator + shortPath
                this@RecursiveFileObserver.onEvent(event, longPath)
            }
        }
    }

    override fun onEvent(event: Int, path: String?) {
        if (path != null) {
            // A delete event for a path that still exists is handled as a creation
            var event_cp = event and FileObserver.ALL_EVENTS
            if (File(path).exists() && event_cp == FileObserver.DELETE) event_cp =
                FileObserver.CREATE
            // DELETE, DELETE_SELF and a MOVE_SELF with a non-empty path all reach onDelete. Every
            // other event code is ignored.
            when (event_cp) {
                FileObserver.MOVED_FROM -> if (listener != null) {
                    listener!!.onMovedFrom(path)
                }
                FileObserver.MOVED_TO -> if (listener != null) {
                    listener!!.onMovedTo(path)
                }
                FileObserver.CREATE -> {
                    if (listener != null) {
                        listener!!.onCreate(path)
                    }
                }
                FileObserver.DELETE -> if (listener != null) {
                    listener!!.onDelete(path)
                }
                FileObserver.DELETE_SELF -> if (listener != null) {
                    listener!!.onDelete(path)
                }
                FileObserver.MOVE_SELF -> {
                    if (path.isNotEmpty() && listener != null) {
                        listener!!.onDelete(path)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Each callback receives the full path built by a SubDirectoryObserver.
     */
    interface Listener {
        fun onMovedTo(path: String)
        fun onMovedFrom(path: String)
        fun onCreate(path: String)
        fun onDelete(path: String)
    }

    companion object {
        private val tag = RecursiveFileObserver::class.java.simpleName
    }
}
