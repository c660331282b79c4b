/*
 * Empty marker posted about once a minute while the monitor's poll window is open.
 */
package com.spark.boost.clean.app.ui.saver;

public class RefreshEvent {
}
