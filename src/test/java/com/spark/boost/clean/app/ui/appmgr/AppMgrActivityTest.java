/*
 * Robolectric tests of the app manager screen: two packages are installed in the shadow package
 * manager, then the tests check the sort orders picked from the menu, the detail dialog opened by
 * tapping a row, and uninstall requests for the selected apps made one at a time. setUp clears
 * AppListLoader's singleton by reflection so each test loads the list again with these packages.
 * rows polls the RecyclerView until both packages appear, because the list is filled in the
 * background.
 */
package com.spark.boost.clean.app.ui.appmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.appmgr.data.AppListLoader;
import com.spark.boost.clean.app.ui.appmgr.data.SelectionManager;
import com.spark.boost.clean.data.prefs.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppMgrActivityTest {

    /**
     * Registers a package with a name, a first install time and an APK path; e.g.
     * install("com.example.one", 1000L) gives /data/app/com.example.one/base.apk.
     */
    private static void install(String pkg, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Polls up to 50 times, 100 ms apart (about 5 s), stopping once two com.example.* rows are
     * found; returns what it found, possibly fewer, keyed by title in screen order.
     */
    private static Map<String, View> rows(AppMgrActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(2131362488);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < 50 && rows.size() < 2; i++) {
            // The sleep lets the background loader run; idle then delivers its results on the main
            // looper.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Measure and layout make the RecyclerView create and bind child rows for its current
            // data.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            // Cleared on each pass so the map holds only rows from the latest layout.
            rows.clear();
            for (int c = 0; c < list.getChildCount(); c++) {
                String title = ((TextView) list.getChildAt(c).findViewById(R.id.title)).getText().toString();
                // Only the two installed packages count; any other rows are ignored.
                if (title.startsWith("com.example.")) rows.put(title, list.getChildAt(c));
            }
        }
        return rows;
    }

    @Before
    public void setUp() throws Exception {
        // Nulls the loader's static instance before the installs, so a new loader sees both
        // packages.
        Field loader = AppListLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        PreferencesManager.getInstance().init(RuntimeEnvironment.getApplication());
        install("com.example.one", 1000L);
        install("com.example.two", 2000L);
    }

    @Test
    public void listsUserAppsInTheOrderChosenFromTheMenu() throws Exception {
        AppMgrActivity activity = Robolectric.buildActivity(AppMgrActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(2131363169);
        // The install times are 2000 and 1000, and each menu item gives one of the two orders,
        // first two then one, then one then two.
        assertEquals(Arrays.asList("com.example.two", "com.example.one"), Arrays.asList(rows(activity).keySet().toArray()));
        shadowOf(activity).clickMenuItem(2131363168);
        assertEquals(Arrays.asList("com.example.one", "com.example.two"), Arrays.asList(rows(activity).keySet().toArray()));
    }

    @Test
    public void tappingAnAppShowsItsDetails() throws Exception {
        AppMgrActivity activity = Robolectric.buildActivity(AppMgrActivity.class).setup().get();
        // The idle lets the click's fragment transaction commit so the dialog is among the
        // fragments.
        rows(activity).get("com.example.one").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppDetailDialog dialog = null;
        // If no AppDetailDialog is found, dialog stays null and getView throws, failing the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppDetailDialog) dialog = (AppDetailDialog) f;
        }
        TextView packageView = dialog.getView().findViewById(2131361976);
        assertTrue(packageView.getText().toString().endsWith("com.example.one"));
    }

    @Test
    public void uninstallAsksTheSystemForEachSelectedApp() {
        Activity activity = Robolectric.buildActivity(AppMgrActivity.class).setup().get();
        SelectionManager.getInstance(activity).select("com.example.one");
        SelectionManager.getInstance(activity).select("com.example.two");

        // The click starts an uninstall request for the first selected app only.
        activity.findViewById(2131363685).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult first = shadow.getNextStartedActivityForResult();
        assertTrue(first.intent.getDataString().endsWith("com.example.one"));

        // Returning RESULT_OK for the first request makes the activity start the request for the
        // second app.
        shadow.receiveResult(first.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult second = shadow.getNextStartedActivityForResult();
        assertTrue(second.intent.getDataString().endsWith("com.example.two"));
    }
}
