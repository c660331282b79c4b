/*
 * Thread-safe byte and file totals, both starting at zero, which outside code can update but not
 * reassign.
 */
package com.spark.boost.clean.data.largefile.base

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

// file count and size counter
class FileCounters(count: Int) {
    var totalBytes: AtomicLong = AtomicLong(0)
        private set
    var fileCount: AtomicInteger = AtomicInteger(0)
        private set
}
