/*
 * Tests the launch chain: privacy screen to splash, splash to main screen, and splash scan to main
 * screen. Each test checks the target activity and the extra it forwards. Preference and extra
 * keys come from StringDecryptor.decrypt.
 */
package com.spark.boost.clean.app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkMainActivity;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.utils.SharedPrefsManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Created anew for each test method, so the app is prepared before every test.
     */
    private final Application app = AppSetup.init();

    /**
     * Builds and resumes the activity, advances the main looper by ten virtual seconds so timed
     * navigation fires, requires the activity to be finishing, and returns the intent it started.
     */
    private Intent runUntilNextStart(Class<? extends Activity> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void acceptedPrivacyForwardsToTheSplashWithTheLinkPath() {
        // Stores the boolean preference the privacy screen checks, so it forwards straight away.
        SharedPrefsManager.getInstance().putBoolean(StringDecryptor.decrypt(""), true);
        Intent next = runUntilNextStart(PrivacyActivity.class,
                new Intent(app, PrivacyActivity.class).setData(Uri.parse("spark://open/boost")));
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/boost", next.getStringExtra(StringDecryptor.decrypt("")));
    }

    @Test
    public void splashRoutesItsGotoExtraToTheMainScreen() {
        Intent next = runUntilNextStart(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra(StringDecryptor.decrypt(""), "boost"));
        assertEquals(SparkMainActivity.class.getName(), next.getComponent().getClassName());
        // The goto value boost passes through unchanged to the main screen.
        assertEquals("boost", next.getStringExtra(StringDecryptor.decrypt("")));
    }

    @Test
    public void scanResultOpensTheMainScreen() {
        Activity scan = Robolectric.buildActivity(SplashScanActivity.class).setup().get();
        // Three virtual seconds let the scan animation finish before the open button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        scan.findViewById(R.id.open_btn).performClick();
        assertEquals(SparkMainActivity.class.getName(), shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertTrue(scan.isFinishing());
    }
}
