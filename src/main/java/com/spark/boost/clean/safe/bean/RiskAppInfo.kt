package com.spark.boost.clean.safe.bean

data class RiskAppInfo(val appName: String?, val packageName: String?, val riskDescription: String?)
