/*
 * Callbacks the presenter uses to change the screen: button visibility, list replacement, row
 * removal by item or by position, and opening the permission guide.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import com.spark.boost.clean.app.ui.base.MvpView;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationInfo;

import java.util.List;

public interface NoticeCleanerView extends MvpView {

    void updateCleanBtn(boolean enabled);

    void resetAdapterNotifiData(List<NotificationInfo> infos);

    void notifyAdapterRemove(NotificationInfo info);

    NotificationInfo notifyAdapterRemove(int position);

    void startNotifAccessPermissionGuide();

}
