package com.spark.boost.clean.safe.bean

/**
 * One row of the scan result: 0 virus apps, 1 risk apps, 2 ad, 3 developer settings, 4 Wi-Fi.
 */
class RiskGroup(val type: Int, val riskApps: List<RiskAppInfo>?)
