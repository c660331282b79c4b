/*
 * Starts every manifest activity whose class name begins with com.dradelix. through Robolectric's
 * full setup and checks that each one has put exactly one view under android.R.id.content. The
 * activities are counted as they are built; the total must be 36, so adding or removing such a
 * screen in the manifest means changing that number.
 */
package com.spark.boost.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DradelixScreensTest {
    @Test
    public void everyDeclaredScreenShowsItsLayout() throws Exception {
        ActivityInfo[] acts = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int screens = 0;
        for (ActivityInfo info : acts) {
            if (!info.name.startsWith("com.dradelix.")) continue;
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup().get();
            assertEquals(info.name, 1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
            screens++;
        }
        assertTrue(screens == 36);
    }
}
