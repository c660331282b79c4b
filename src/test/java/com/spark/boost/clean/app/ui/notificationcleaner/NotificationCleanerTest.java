/*
 * Covers the notification cleaner. One test adds two notifications through the manager, opens the
 * cleaner, presses clean and expects the manager's list and the LitePal table both empty and the
 * button hidden. The other checks that the setting switch enables the feature preference and
 * reveals the preference list.
 */
package com.spark.boost.clean.app.ui.notificationcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationclean.NoticeCleanerActivity;
import com.spark.boost.clean.app.ui.notificationcleaner.notificationcleansetting.NotificationCleanSettingActivity;
import com.spark.boost.clean.app.ui.permissionguide.NotificationCleanGuideActivity;
import com.spark.boost.clean.data.db.model.notificationcleaner.NotificationInfo;
import com.spark.boost.clean.data.notificationcleaner.NotificationCleanerManager;
import com.spark.boost.clean.data.prefs.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    /**
     * JUnit builds a new instance for each test, so this initializer prepares the app before every
     * test method.
     */
    private final Application app = AppSetup.init();

    @Test
    public void cleanRemovesEveryCollectedNotification() throws Exception {
        NotificationCleanerManager manager = NotificationCleanerManager.getInstance(app);
        // Two notifications with distinct ids and packages, so the clean must remove more than one
        // entry.
        manager.addNotification(new NotificationInfo(11, "com.example.chat", "a", 1L, "Hi", "msg"));
        manager.addNotification(new NotificationInfo(12, "com.example.shop", "b", 2L, "Sale", "now"));

        Activity activity = Robolectric.buildActivity(NoticeCleanerActivity.class).setup().get();
        // The first launch starts the permission guide; the test consumes that intent and keeps
        // working on the cleaner screen.
        assertEquals(NotificationCleanGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.clean).performClick();
        // The button stops being visible once clearing finishes; the result of the wait is not
        // asserted, so the checks below catch a timeout.
        AppSetup.runUntil(() -> activity.findViewById(R.id.clean).getVisibility() != View.VISIBLE);
        assertTrue(manager.getNotifications().isEmpty());
        // DataSupport is LitePal's query API; this checks that the stored rows were deleted too,
        // not only the in-memory list.
        assertTrue(DataSupport.findAll(NotificationInfo.class).isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.clean).getVisibility());
    }

    @Test
    public void settingSwitchTurnsTheCleanerOn() {
        // Starts with the feature disabled so the list must begin hidden.
        PreferencesManager.getInstance().setSdk18FeatureEnabled(false);
        Activity activity = Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup().get();
        // The list is the RecyclerView that the legacy preference library puts on screen under its
        // own id.
        View list = activity.findViewById(androidx.legacy.preference.R.id.recycler_view);
        assertEquals(View.GONE, list.getVisibility());

        ((SwitchCompat) activity.findViewById(R.id.switch_compat)).setChecked(true);
        assertTrue(PreferencesManager.getInstance().isSdk18FeatureEnabled());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
