/*
 * Checks PreferencesManager's last-scan expiry: it reads as expired before any mark and as not
 * expired right after setScanMarkTime. The @Config line runs the test with a plain Application.
 */
package com.spark.boost.clean.data.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesManagerExpiryTest {

    @Test
    public void coolerGateClosesOnceTheCoolerWroteItsTime() {
        PreferencesManager prefs = PreferencesManager.getInstance();
        // init gets the application before any read, so the expiry checks use the test app's
        // stored preferences.
        prefs.init(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isLastScanExpired());
        prefs.setScanMarkTime();
        assertFalse(prefs.isLastScanExpired());
    }
}
