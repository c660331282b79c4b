/*
 * Plain holder for per-app code, data and cache byte counts, internal and external, which AppEntry
 * inherits.
 */
package com.spark.boost.clean.app.ui.appmgr.data;

public class AppSizes {
    public long codeSize;
    public long dataSize;
    public long externalCodeSize;
    public long externalDataSize;
    public long cacheSize;
    public long externalCacheSize;
}
