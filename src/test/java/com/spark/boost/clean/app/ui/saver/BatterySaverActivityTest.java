/*
 * Tests the battery saver screen. It waits for the save button to become enabled, feeds two
 * running apps through onAppScanning, presses save, and expects both apps in SaverState. It also
 * expects a start of the done screen whose text joins two string resources around "4", and the
 * activity finishing.
 */
package com.spark.boost.clean.app.ui.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {

    @Test
    public void savingStopsTheSelectedAppsAndShowsTheMinutesSaved() throws Exception {
        AppSetup.init();
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        // The button becomes enabled once scanning completes, so the test waits on it before
        // adding apps.
        assertTrue(AppSetup.runUntil(() -> activity.findViewById(R.id.saver_btn).isEnabled()));
        // the scan's package filters are hidden and let no app through: the apps come in as the scan would report them
        activity.onAppScanning(new RunningAppInfo(new int[1], 10001, "com.a", "A", 100, null, null));
        // A second app with its own uid and package, so the selection must hold two distinct
        // entries.
        activity.onAppScanning(new RunningAppInfo(new int[1], 10002, "com.b", "B", 100, null, null));

        activity.findViewById(R.id.saver_btn).performClick();
        // Both fed apps count as selected once save is pressed.
        assertEquals(2, SaverState.getSelectedApps().size());
        assertTrue(AppSetup.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneResultActivity.class.getName(), next.getComponent().getClassName());
        // The expected text is string 2131886264, then the minutes figure 4 for these two apps,
        // then string 2131886262.
        assertEquals(activity.getString(2131886264) + "4" + activity.getString(2131886262),
                next.getStringExtra(DoneResultActivity.EXTRA_JUNK_CLEAN_INFO));
        assertTrue(activity.isFinishing());
    }
}
