/*
 * Large-file entry whose initializer sets the inherited type code to 3.
 */
package com.spark.boost.clean.data.largefile

import com.spark.boost.clean.data.largefile.base.BaseLargeFile

class DocLargeFile : BaseLargeFile() {
    init {
        type = 3
    }
}
