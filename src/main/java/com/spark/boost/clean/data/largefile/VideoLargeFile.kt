package com.spark.boost.clean.data.largefile

import com.spark.boost.clean.data.largefile.base.BaseLargeFile

class VideoLargeFile : BaseLargeFile() {
    init {
        type = 0
    }
}
