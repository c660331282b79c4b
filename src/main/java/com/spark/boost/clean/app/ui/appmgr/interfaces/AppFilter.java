/*
 * Declares init plus a predicate, accept, that judges one ApplicationInfo at a time.
 */
package com.spark.boost.clean.app.ui.appmgr.interfaces;

import android.content.pm.ApplicationInfo;

/**
 * 提供对AppEntry列表进行过滤的接口
 */
public interface AppFilter {
    void init();

    boolean accept(ApplicationInfo appInfo);
}
