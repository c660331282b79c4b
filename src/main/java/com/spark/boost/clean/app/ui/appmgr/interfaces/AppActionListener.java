/*
 * Callbacks that take a package name for select, delete and failure events.
 */
package com.spark.boost.clean.app.ui.appmgr.interfaces;

public interface AppActionListener {

    void onPathSelected(String packageName);

    void onPathDeleted(String packageName);

    void onPathFailed(String packageName);
}
