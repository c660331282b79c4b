/*
 * Operations the notification-cleaning screen asks of its presenter: clean all, remove one row,
 * and refresh on start.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import com.spark.boost.clean.app.ui.base.MvpPresenter;

public interface NoticeCleanerPresenter extends MvpPresenter<NoticeCleanerView> {

    void cleanNotifications();

    void removeNotificationAt(int position);

    void onStart();
}
