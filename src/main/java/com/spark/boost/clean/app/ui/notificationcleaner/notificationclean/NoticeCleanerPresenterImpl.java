/*
 * Drives the junk-notification screen by combining NotificationCleanerManager data with the
 * attached NoticeCleanerView. Storage work runs on the RxJava io scheduler, and results come back
 * on the Android main thread, where the view is updated. Each subscription is held in one
 * CompositeDisposable, which detachView disposes. attachView must run before any other call,
 * because every path uses view.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import android.content.Context;

import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationInfo;
import com.spark.boost.clean.data.notificationcleaner.NotificationCleanerManager;
import com.spark.boost.clean.utils.PermissionChecks;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeCleanerPresenterImpl implements NoticeCleanerPresenter {

    private Context context;
    private NoticeCleanerView view;
    /**
     * After dispose, any later add disposes the new subscription at once, so work started after
     * detachView does not keep running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public NoticeCleanerPresenterImpl(Context context) {
        this.context = context;
    }

    private void loadNotifications(ObservableEmitter<NotificationInfo> subscriber) throws Exception {
        List<NotificationInfo> mJunkNotifications = NotificationCleanerManager.getInstance(context).getNotifications();
        List<NotificationInfo> mJunkNotificationsCopy = new ArrayList<>();
        // Iterates over a copy so that deleteNotification can change the manager's list without
        // disturbing the loop.
        mJunkNotificationsCopy.addAll(mJunkNotifications);

        for (NotificationInfo mNotificationInfo : mJunkNotificationsCopy) {
            NotificationCleanerManager.getInstance(context).deleteNotification(mNotificationInfo);
            // Each item is emitted after its deletion; on the main thread removeFromAdapter drops
            // its row by id, and onComplete then hides the clean button.
            subscriber.onNext(mNotificationInfo);
        }
        subscriber.onComplete();
    }

    private void removeFromAdapter(final NotificationInfo info) throws Exception {
        view.notifyAdapterRemove(info);
    }

    private void hideCleanButton() throws Exception {
        view.updateCleanBtn(false);
    }

    private void clearAllNotifications(ObservableEmitter<Object> subscriber) throws Exception {
        // Reloads the manager's list from the database on the io thread, then emits a placeholder
        // object whose only job is to trigger refreshList.
        NotificationCleanerManager.getInstance(context).loadFromDatabase();
        subscriber.onNext(new Object());
    }

    private void refreshList(Object o) throws Exception {
        List<NotificationInfo> mJunkNotifications = NotificationCleanerManager.getInstance(context).getNotifications();
        // The button shows only when something is left to clean, and the adapter copies this list
        // rather than keeping it.
        view.updateCleanBtn(!mJunkNotifications.isEmpty());
        view.resetAdapterNotifiData(mJunkNotifications);
    }

    @Override
    public void attachView(NoticeCleanerView mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }

    @Override
    public void cleanNotifications() {
        disposables.add(Observable.create((ObservableEmitter<NotificationInfo> subscriber) -> loadNotifications(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> removeFromAdapter(info),
                        throwable -> {
                        }, () -> hideCleanButton()));
    }

    @Override
    public void removeNotificationAt(int position) {
        // The view removes the row first and returns its item, which is then deleted from storage;
        // button visibility then follows what the manager still holds.
        NotificationInfo info = view.notifyAdapterRemove(position);
        NotificationCleanerManager.getInstance(context).deleteNotification(info);
        boolean empty = NotificationCleanerManager.getInstance(context).getNotifications().isEmpty();
        view.updateCleanBtn(!empty);
    }

    @Override
    public void onStart() {
        // Without notification listener access the guide is opened and the list is not reloaded.
        if (!PermissionChecks.isNotificationListenerEnabled(context.getApplicationContext())) {
            view.startNotifAccessPermissionGuide();
        } else {
            disposables.add(Observable.create((ObservableEmitter<Object> subscriber) -> clearAllNotifications(subscriber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> refreshList(o))
            );
        }
    }
}
