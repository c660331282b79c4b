/*
 * The notification carries no arguments, so listeners must read the current selection themselves.
 */
package com.spark.boost.clean.app.ui.appmgr.interfaces;

/**
 * 选中的App信息发生变化后的回调
 */
public interface SelectedAppChangeListener {
    void onSelectedAppChanged();
}
