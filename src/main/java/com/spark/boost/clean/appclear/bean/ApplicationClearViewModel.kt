/*
 * Keeps one process-wide LiveData that maps string keys to lists of cleanable items, shared as a
 * singleton.
 */
package com.spark.boost.clean.appclear.bean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object ApplicationClearViewModel: ViewModel() {
    var applicationClearTotalData = MutableLiveData<HashMap<String, MutableList<AppClearItem>>>()
}
