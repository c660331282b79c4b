package com.spark.boost.clean.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PackageManager pm = context.getPackageManager();

    @Before
    public void setUp() throws Exception {
        install("com.example.game", false);
        install("com.example.systemservice", true);
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
    }

    private void install(String name, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(pm).installPackage(info);
    }

    private static List<String> names(List<PackageInfo> infos) {
        List<String> out = new ArrayList<>();
        for (PackageInfo info : infos) {
            out.add(info.packageName);
        }
        return out;
    }

    @Test
    public void launchablePackagesAreThoseWithALauncherEntry() {
        List<String> launchable = names(PackageUtils.getLaunchablePackages(context));
        assertTrue(launchable.contains("com.example.game"));
        assertFalse(launchable.contains("com.example.systemservice"));
    }

    @Test
    public void queryLeavesOutSystemAppsAndItself() {
        List<String> user = names(PackageUtils.queryPackages(context, true, true));
        assertTrue(user.contains("com.example.game"));
        assertFalse(user.contains("com.example.systemservice"));
        assertFalse(user.contains(context.getPackageName()));
        assertEquals(1, user.size());
    }

    @Test
    public void installedCheckAsksThePackageManager() {
        assertTrue(PackageUtils.isPackageInstalled("com.example.game", pm));
        assertFalse(PackageUtils.isPackageInstalled("com.example.absent", pm));
    }
}
