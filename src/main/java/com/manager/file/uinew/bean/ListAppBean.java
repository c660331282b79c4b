/*
 * Carries one launcher app for lists: fields are package-private so ListAppInfo fills them
 * directly, callers read them through getters, and size, which has no getter, serves sorting.
 */
package com.manager.file.uinew.bean;

import android.graphics.drawable.Drawable;

public class ListAppBean {
    String packageName;
    String appName;
    Drawable icon;
    long lastUpdateTime;
    long size;
    String packageSize;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPackageSize() {
        return packageSize;
    }
}
