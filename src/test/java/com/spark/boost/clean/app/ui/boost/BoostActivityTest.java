package com.spark.boost.clean.app.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.app.ui.base.EmptyPlaceholder;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void boostScanEndsWithTheButtonShown() throws Exception {
        AppSetup.init();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        View button = activity.findViewById(2131362058);
        assertTrue(AppSetup.runUntil(() -> button.getVisibility() == View.VISIBLE));
        // hidden package filters and service names leave the list empty, so there is nothing to boost
        assertEquals("0", ((TextView) activity.findViewById(2131362001)).getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void boostOfMoreThanTwoGigabytesStoresItsWholeSize() throws Exception {
        AppSetup.init();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        RunningAppInfo big = new RunningAppInfo(new int[1], 10001, "com.big", "Big", 3_000_000, null, new ApplicationInfo());
        big.selected = true;
        RunningAppCache.getInstance().clear();
        RunningAppCache.getInstance().addApp(big);
        EventBus.getDefault().post(new EmptyPlaceholder());
        assertTrue(AppSetup.runUntil(activity::isFinishing));
        assertEquals(3_000_000L * 1024, PreferencesManager.getInstance().getLastBoostSize());
    }
}
