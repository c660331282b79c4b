/*
 * Checks that startKeepAlive asks the system to start KSparkService, and that the service's static
 * activityStarted flag is true while the service runs and false after destroy. Robolectric only
 * records the start request, so the test builds and drives the service itself.
 */
package com.spark.boost.clean.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KSparkServiceTest {

    @Test
    public void keepAliveStartsTheServiceWhichMarksActivityStartsPossible() {
        Application app = RuntimeEnvironment.getApplication();
        KSparkService.startKeepAlive(app);
        assertEquals(KSparkService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // create then startCommand (flags 0, start id 1) takes the service through onCreate and
        // onStartCommand.
        ServiceController<KSparkService> service = Robolectric.buildService(KSparkService.class).create().startCommand(0, 1);
        assertTrue(KSparkService.activityStarted);
        service.destroy();
        assertFalse(KSparkService.activityStarted);
    }
}
