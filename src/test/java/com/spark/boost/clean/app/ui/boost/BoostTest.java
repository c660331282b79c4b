/*
 * Tests parts of the boost flow without an activity: BoostScanResultAdapter's running totals, and
 * MemoryBooster stopping only the selected apps. app builds a RunningAppInfo from a package name,
 * a size in KB and a selected flag. The booster reports on another thread, so the test waits on a
 * latch limited to 20 seconds.
 */
package com.spark.boost.clean.app.ui.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.spark.boost.clean.data.memorymodel.BoostListener;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    /**
     * The package name is also used as the label; the uid and the other arguments are the same for
     * every app.
     */
    private static RunningAppInfo app(String packageName, int kb, boolean selected) {
        RunningAppInfo info = new RunningAppInfo(new int[1], 10001, packageName, packageName, kb, null, null);
        info.selected = selected;
        return info;
    }

    @Test
    public void adapterTotalsTheCheckedAppsInBytes() {
        // An array lets the lambda store the three reported values, all, checked and bytes, where
        // the test can read them.
        final long[] sum = new long[3];
        ArrayList<RunningAppInfo> apps = new ArrayList<>(Arrays.asList(app("com.a", 100, true), app("com.b", 50, false)));
        BoostScanResultAdapter adapter = new BoostScanResultAdapter(apps, (all, checked, bytes) -> {
            sum[0] = all;
            sum[1] = checked;
            sum[2] = bytes;
        });
        // Adding com.c (10 KB, checked) gives 3 apps, 2 checked, and (100 + 10) * 1024 = 112640
        // bytes; the unchecked 50 KB is not counted, and the new app goes first in the list.
        adapter.addRunningApp(app("com.c", 10, true));
        assertEquals(3, sum[0]);
        assertEquals(2, sum[1]);
        assertEquals(110 * 1024L, sum[2]);
        assertEquals("com.c", adapter.getRunningApps().get(0).packageName);
    }

    @Test
    public void boostStopsOnlyTheSelectedApps() throws Exception {
        // init gives the booster the application context before startBoost.
        MemoryBooster.INSTANCE.init(RuntimeEnvironment.getApplication());
        final List<Integer> stopped = new ArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        MemoryBooster.INSTANCE.setBoostListener(new BoostListener() {
            @Override
            public void onBoostStart() {
            }

            @Override
            public void onBoostProgress(int progress, int total) {
                // Records the progress value for each stop; with a and c selected and b not, the
                // values are 1 and 3, the 1-based positions of a and c in the list.
                stopped.add(progress);
            }

            @Override
            public void onBoostInProgress(int progress, int total) {
            }

            @Override
            public void onBoostFinished() {
                finished.countDown();
            }
        });
        MemoryBooster.INSTANCE.startBoost(Arrays.asList(app("com.a", 10, true), app("com.b", 10, false), app("com.c", 10, true)));
        // await returns false after 20 s, so the test fails instead of hanging.
        assertTrue(finished.await(20, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 3), stopped);
    }
}
