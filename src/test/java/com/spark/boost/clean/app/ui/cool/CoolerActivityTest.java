/*
 * Checks CoolerActivity's two paths. On a first run it cools, starts DoneResultActivity with the
 * cooling-down string as its info extra and finishes. A second activity built right after skips
 * straight to the result with a different string, using state left by the first run.
 */
package com.spark.boost.clean.app.ui.cool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.cleanresult.DoneResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoolerActivityTest {

    @Test
    public void coolerRunsThenOpensTheResultAndSkipsTheScanForHalfAnHour() throws Exception {
        AppSetup.init();
        CoolerActivity activity = Robolectric.buildActivity(CoolerActivity.class).setup().get();
        // Cooling takes time, so the test waits until an activity start is recorded.
        assertTrue(AppSetup.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.report_cpu_cooling_down), next.getStringExtra(DoneResultActivity.EXTRA_JUNK_CLEAN_INFO));
        // The activity finishes itself once it has started the result.
        assertTrue(activity.isFinishing());

        CoolerActivity again = Robolectric.buildActivity(CoolerActivity.class).setup().get();
        // No wait is needed: the second activity starts the result during setup, so the next
        // started activity is already there.
        assertEquals(again.getString(2131886345), shadowOf(again).getNextStartedActivity().getStringExtra(DoneResultActivity.EXTRA_JUNK_CLEAN_INFO));
    }
}
