/*
 * Large-file entry whose initializer sets the inherited type code to 4.
 */
package com.spark.boost.clean.data.largefile

import com.spark.boost.clean.data.largefile.base.BaseLargeFile

class OtherLargeFile : BaseLargeFile() {
    init {
        type = 4
    }
}
