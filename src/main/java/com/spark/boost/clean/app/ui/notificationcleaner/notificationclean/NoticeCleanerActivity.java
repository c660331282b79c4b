/*
 * Shows the collected junk notifications and lets the user clear them all with one button or swipe
 * single rows away. The activity only draws and forwards input. It creates a
 * NoticeCleanerPresenterImpl and attaches itself as the view. Taps and swipes go to the presenter,
 * which calls back through the NoticeCleanerView methods to toggle the clean button and change the
 * NotifCleanAdapter list. Every resume asks the presenter to reload the list or open the
 * permission guide.
 */
package com.spark.boost.clean.app.ui.notificationcleaner.notificationclean;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.spark.boost.clean.R;
import com.spark.boost.clean.ad.AdManager;
import com.spark.boost.clean.ad.AdPlacementConfig;
import com.spark.boost.clean.app.ui.base.BaseToolBarActivity;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationcleansetting.NotificationCleanSettingActivity;
import com.spark.boost.clean.app.ui.permissionguide.NotificationCleanGuideActivity;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationInfo;
import com.spark.boost.clean.utils.PackageUtils;

import java.util.List;

public class NoticeCleanerActivity extends BaseToolBarActivity implements NoticeCleanerView {

    private static final String TAG = NoticeCleanerActivity.class.getSimpleName();
    private NoticeCleanerPresenter mPresenter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.clean)
    Button mCleanBtn;
    @BindView(R.id.ad_container)
    RelativeLayout mAdContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private NotifCleanAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before any view callback can fire, and showAds runs last
        // because it needs mAdContainer, which ButterKnife.bind fills inside initView.
        initData();
        initView();
        showAds();
    }

    private void initData() {
        mPresenter = new NoticeCleanerPresenterImpl(this);
        mPresenter.attachView(this);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            // Returning false makes RecyclerView skip the pre-layout pass that predictive
            // animations need when rows are removed.
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        mAdapter = new NotifCleanAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Swipes in either horizontal direction reach SwipeCallback, which hands the row position
        // to the presenter.
        new ItemTouchHelper(new SwipeCallback()).attachToRecyclerView(mRecyclerView);
    }

    private void initView() {
        // The content view must be set before ButterKnife.bind, which searches it for the
        // annotated views; the toolbar and recycler view are used right after.
        setContentView(R.layout.activity_notif_cleaner);
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(R.string.junk_notify));
        initRecyclerView();

    }

    private void showAds() {
        // The native ad uses the splash placement and the ad_native_004 layout and is skipped when
        // no container is present.
        if (mAdContainer != null) {
            AdManager.showNativeAd((this), AdPlacementConfig.getSplashPlacement(),
                    mAdContainer, R.layout.ad_native_004, null);
        }
    }

    @OnClick(R.id.clean)
    public void onCleanBtnClick(View view) {
        // The presenter deletes the notifications on a background thread, removes each row on the
        // main thread as it goes, and hides this button at the end.
        mPresenter.cleanNotifications();
    }

    @Override
    public void updateCleanBtn(boolean enabled) {
        if (enabled) {
            mCleanBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the button also gives up its layout space when there
            // is nothing to clean.
            mCleanBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetAdapterNotifiData(List<NotificationInfo> infos) {
        mAdapter.resetNotifications(infos);
    }

    @Override
    public void notifyAdapterRemove(final NotificationInfo info) {
        mAdapter.removeNotif(info);
    }

    @Override
    public NotificationInfo notifyAdapterRemove(int position) {
        // Removes the row at position and returns its item, so the presenter can delete that same
        // notification from storage.
        return mAdapter.remove(position);
    }

    @Override
    public void startNotifAccessPermissionGuide() {
        startActivity(new Intent(this, NotificationCleanGuideActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings open only when PackageUtils.isActivityGone reports false, and every item,
        // handled or not, is also passed to super.
        if (R.id.notification_settings == id && !PackageUtils.isActivityGone(this)) {
            // 跳转到通知清理通知设置页
            startActivity(new Intent(this, NotificationCleanSettingActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including the return from the permission guide, so the list
        // is reloaded once listener access is enabled.
        mPresenter.onStart();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class SwipeCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // There are no drag directions and swipes go toward start or end, so rows can be
            // swiped away but never reordered.
            return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // This is the row's adapter position at swipe time; the presenter removes that row and
            // deletes its notification.
            int position = viewHolder.getAdapterPosition();
            mPresenter.removeNotificationAt(position);
        }
    }
}
