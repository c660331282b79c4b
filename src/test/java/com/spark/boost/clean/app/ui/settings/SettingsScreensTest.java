/*
 * Checks several settings screens. It covers the preference count and title of the settings
 * screen, the title of the about screen, and the CPU switch writing its NotifyPrefs value. It also
 * checks that confirming the all-off switch clears every switch, and that a five-star rating opens
 * the store and dismisses the dialog. The @Before step runs AppSetup.init before each test.
 */
package com.spark.boost.clean.app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.widgets.RateUs;
import com.spark.boost.clean.notify.NotifyPrefs;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() {
        AppSetup.init();
    }

    @Test
    public void settingsAndAboutStartWithTheirContent() {
        // Only create and start are driven, which is enough for the fragment to attach and build
        // its preferences.
        AppSettingsActivity activity = Robolectric.buildActivity(AppSettingsActivity.class).create().start().get();
        AppSettingsFragment fragment = (AppSettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The top-level screen must list exactly 7 preferences.
        assertEquals(7, fragment.getPreferenceScreen().getPreferenceCount());
        assertEquals(activity.getString(2131886127), activity.getSupportActionBar().getTitle());

        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        assertEquals(about.getString(2131886123), about.getSupportActionBar().getTitle());
    }

    @Test
    public void notificationSwitchWritesItsSetting() {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        Switch cpu = activity.findViewById(R.id.btn_cpu_notification);
        // Reads the current state so the test holds whatever the default is.
        boolean before = cpu.isChecked();
        cpu.performClick();
        assertEquals(!before, NotifyPrefs.isCoolerEnabled(activity));
    }

    @Test
    public void turningAllOffAndConfirmingTurnsEverySwitchOff() {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        Switch all = activity.findViewById(R.id.btn_all_notification);
        Switch cpu = activity.findViewById(R.id.btn_cpu_notification);
        // Turns the CPU switch on first, so the final check shows that the confirmation turned it
        // off.
        cpu.setChecked(true);
        // Keeps the switch pressed during the click, as a finger would, so the change counts as
        // user input.
        all.setPressed(true);
        all.performClick();
        all.setPressed(false);
        // The confirmation is a framework AlertDialog; its positive button must read ok.
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        // Runs the updates the confirmation posts before the switch states are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cpu.isChecked() || all.isChecked());
    }

    @Test
    public void fiveStarRatingOpensTheStoreAndCloses() {
        // A plain FragmentActivity is enough to host the dialog fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RateUs rateUs = RateUs.newInstance();
        rateUs.show(host.getSupportFragmentManager(), "rate");
        // Three virtual seconds let the dialog show and settle before its views are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        rateUs.getDialog().findViewById(R.id.star_5).performClick();
        rateUs.getDialog().findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(host).getNextStartedActivity();
        // The store intent must carry FLAG_ACTIVITY_NO_HISTORY.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // A null dialog shows the rating dialog was dismissed after submit.
        assertNull(rateUs.getDialog());
    }
}
