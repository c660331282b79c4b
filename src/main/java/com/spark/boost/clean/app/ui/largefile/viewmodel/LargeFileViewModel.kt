/*
 * Exposes, as a single Kotlin object that extends ViewModel, one live-data field through which the
 * latest large-file snapshot reaches its observers.
 */
package com.spark.boost.clean.app.ui.largefile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.spark.boost.clean.data.largefile.LargeFileManager

object LargeFileViewModel: ViewModel() {
    var largeFileData:MutableLiveData<LargeFileManager.Snapshot> = MutableLiveData()
}
