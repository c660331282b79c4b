/*
 * Implementers receive the tapped AppEntry through one method, onEntryClicked.
 */
package com.spark.boost.clean.app.ui.appmgr.interfaces;

import com.spark.boost.clean.app.ui.appmgr.data.AppEntry;

/**
 * 列表中AppEntry对象的点击回调
 */
public interface AppEntryClickListener {

    void onEntryClicked(AppEntry entry);
}
