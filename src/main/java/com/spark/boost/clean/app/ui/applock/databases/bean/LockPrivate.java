/*
 * A LitePal model: extending DataSupport lets the library map each field to a table column and
 * gives instances its save and query methods, while this class itself only holds a package name,
 * picture path, look time and read flag behind plain accessors.
 */
package com.spark.boost.clean.app.ui.applock.databases.bean;

import org.litepal.crud.DataSupport;

public class LockPrivate extends DataSupport {

    /** 应用包名 */
    private String packageName;
    /** 照片保存路径 */
    private String picPath;
    /** 查看时间 */
    private long lookDate;
    /** true表示已读 */
    private boolean isRead;

    public long getLookDate() {
        return lookDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setLookDate(long lookDate) {
        this.lookDate = lookDate;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
