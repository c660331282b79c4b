/*
 * Calls NotifyBtReceiver.onReceive directly with a feature extra and checks that it starts
 * SplashActivity carrying the same extra. The start is read from the application's shadow because
 * the receiver is handed the application as its context.
 */
package com.spark.boost.clean.notify.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.spark.boost.clean.app.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyBtReceiverTest {

    @Test
    public void buttonPressOpensTheSplashWithTheButtonsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare intent with only the feature extra is enough; no action or component is set.
        new NotifyBtReceiver().onReceive(app, new Intent().putExtra("feature", "boost"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("boost", started.getStringExtra("feature"));
    }
}
