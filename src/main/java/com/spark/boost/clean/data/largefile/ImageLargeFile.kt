/*
 * Large-file entry whose initializer sets the inherited type code to 1.
 */
package com.spark.boost.clean.data.largefile

import com.spark.boost.clean.data.largefile.base.BaseLargeFile

class ImageLargeFile : BaseLargeFile() {
    init {
        type = 1
    }
}
