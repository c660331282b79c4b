package com.spark.boost.clean.app.ui.wifispeed;

/**
 * The name the older binding has for the speed-test screen.
 */
public class WiFiSpeedTestActivity extends WiFiSpeedTestActivity3 {
}
