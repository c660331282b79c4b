/*
 * Stores one clipboard text entry and its creation time as a LitePal row through DataSupport, with
 * a plain getter and setter for each column.
 */
package com.spark.boost.clean.data.db.model.security;

import org.litepal.crud.DataSupport;

public class ClipboardData extends DataSupport {
    private String data;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }
}
