package com.spark.boost.clean.data.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesManagerExpiryTest {
    private final PreferencesManager prefs = PreferencesManager.getInstance();

    @Before
    public void setUp() {
        prefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void coolerGateClosesOnceTheCoolerWroteItsTime() {
        assertTrue(prefs.isLastScanExpired());
        prefs.setScanMarkTime();
        assertFalse(prefs.isLastScanExpired());
    }

    @Test
    public void cleanCheckClosesOnceJunkCleanWroteItsTime() {
        assertTrue(prefs.isLastCheckExpired());
        prefs.setLastCheckTime();
        assertFalse(prefs.isLastCheckExpired());
    }
}
