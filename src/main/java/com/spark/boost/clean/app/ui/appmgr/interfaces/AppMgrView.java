/*
 * Contract for a screen that loading code calls to report load start and end, an empty result, a
 * refresh, the app list or an error message.
 */
package com.spark.boost.clean.app.ui.appmgr.interfaces;

import java.util.ArrayList;

import com.spark.boost.clean.app.ui.appmgr.data.AppEntry;

public interface AppMgrView {
    void onLoadStarted();

    void onLoadFinished();

    void setLoading(boolean show);

    void onEmpty();

    void onRefresh();

    void showApps(ArrayList<AppEntry> apps);

    void onError(String message);
}
