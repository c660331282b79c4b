/*
 * Robolectric tests of BoostActivity: the scan ending with the boost button shown, a boost above
 * two gigabytes stored at full size, and scan results after a pause and resume still updating the
 * button. Each test calls AppSetup.init and uses runUntil to wait for the background scan or
 * boost. Views are found by numeric id, and the scanning fragment is reached through the fragment
 * manager.
 */
package com.spark.boost.clean.app.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.app.ui.base.EmptyPlaceholder;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;
import com.spark.boost.clean.data.prefs.PreferencesManager;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void boostScanEndsWithTheButtonShown() throws Exception {
        AppSetup.init();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        View button = activity.findViewById(2131362058);
        // The button becomes visible when the scan ends, so this waits for the scan.
        assertTrue(AppSetup.runUntil(() -> button.getVisibility() == View.VISIBLE));
        // hidden package filters and service names leave the list empty, so there is nothing to boost
        assertEquals("0", ((TextView) activity.findViewById(2131362001)).getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void boostOfMoreThanTwoGigabytesStoresItsWholeSize() throws Exception {
        AppSetup.init();
        BoostActivity activity = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // 3_000_000 KB is 3,072,000,000 bytes, above Integer.MAX_VALUE (2,147,483,647), so the
        // stored size has to be kept as a long.
        RunningAppInfo big = new RunningAppInfo(new int[1], 10001, "com.big", "Big", 3_000_000, null, new ApplicationInfo());
        big.selected = true;
        // Clearing first means the boost sees only this one selected app.
        RunningAppCache.getInstance().clear();
        RunningAppCache.getInstance().addApp(big);
        // After this post the activity boosts the cached app and finishes.
        EventBus.getDefault().post(new EmptyPlaceholder());
        assertTrue(AppSetup.runUntil(activity::isFinishing));
        assertEquals(3_000_000L * 1024, PreferencesManager.getInstance().getLastBoostSize());
    }

    @Test
    public void appsFoundAfterPauseAndResumeStillUpdateTheBoostButton() throws Exception {
        AppSetup.init();
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class).setup();
        View button = controller.get().findViewById(2131362058);
        assertTrue(AppSetup.runUntil(() -> button.getVisibility() == View.VISIBLE));
        BoostScanningFragment fragment = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BoostScanningFragment) {
                fragment = (BoostScanningFragment) f;
            }
        }
        // An unchecked app adds nothing to boost, so the button stays disabled.
        RunningAppInfo unchecked = new RunningAppInfo(new int[1], 10001, "com.a", "A", 100, null, new ApplicationInfo());
        unchecked.selected = false;
        fragment.onAppScanning(unchecked);
        assertFalse(button.isEnabled());

        // Pause and resume must not cut the fragment's scan results off from the button.
        controller.pause().resume();
        // selected is left unset here, and the button turning enabled shows that the app counts as
        // checked.
        fragment.onAppScanning(new RunningAppInfo(new int[1], 10002, "com.b", "B", 100, null, new ApplicationInfo()));
        assertTrue(button.isEnabled());
        controller.pause().stop().destroy(); // off the event bus, which outlives the test
    }
}
