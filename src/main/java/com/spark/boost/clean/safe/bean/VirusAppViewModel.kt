package com.spark.boost.clean.safe.bean

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object VirusAppViewModel : ViewModel() {
    private val virusAppInfoListData = MutableLiveData<List<RiskGroup>>()

    @JvmStatic
    fun getVirusAppInfoListData(): MutableLiveData<List<RiskGroup>> = virusAppInfoListData
}
