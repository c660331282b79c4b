/*
 * Carries one battery reading; plugged 0 means unplugged.
 */
package com.spark.boost.clean.app.ui.saver;

public class BatteryStatus {
    public int level;
    public int scale;
    public int plugged;
}
