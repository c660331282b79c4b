/*
 * Large-file entry whose initializer sets the inherited type code to 2.
 */
package com.spark.boost.clean.data.largefile

import com.spark.boost.clean.data.largefile.base.BaseLargeFile

class AudioLargeFile : BaseLargeFile() {
    init {
        type = 2
    }
}
