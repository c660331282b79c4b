/*
 * LitePal model for one notification entry. The id, target package, tag, post time, title and
 * content text are stored as columns. The PendingIntent is kept in memory only.
 */
package com.spark.boost.clean.data.db.model.notificationcleaner;

import android.app.PendingIntent;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class NotificationInfo extends DataSupport {
    /**
     * ignore = true keeps this field out of the table, so rows loaded back from the database have
     * a null pendingIntent.
     */
    @Column(ignore = true)
    public PendingIntent pendingIntent;
    private long id;
    private String targetPackage;
    private String notificationTag;
    private long postTime;
    private String notificationTitle;
    private String contentText;

    /**
     * The int id is widened to the long id field.
     */
    public NotificationInfo(int id, String targetPackage, String notificationTag, long postTime, String notificationTitle, String contentText) {
        this.id = id;
        this.targetPackage = targetPackage;
        this.notificationTag = notificationTag;
        this.postTime = postTime;
        this.notificationTitle = notificationTitle;
        this.contentText = contentText;
    }

    /**
     * LitePal uses this no-argument constructor when it builds objects from rows it reads.
     */
    public NotificationInfo() {
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    public String getNotificationTag() {
        return notificationTag;
    }

    public void setNotificationTag(String notificationTag) {
        this.notificationTag = notificationTag;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }
}
