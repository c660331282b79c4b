package com.manager.file.uinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.file.R;
import com.spark.boost.clean.AppSetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserAppActivityTest {
    private UserAppActivity activity;
    private RecyclerView list;

    private static void installLaunchable(String pkg, long updateTime) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.lastUpdateTime = updateTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    private String firstShown() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        installLaunchable("com.example.alpha", 1000L);
        installLaunchable("com.example.beta", 2000L);
        activity = Robolectric.buildActivity(UserAppActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view_app);
        AppSetup.runUntil(() -> list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void listsLaunchableAppsAndSwitchesToGrid() {
        assertEquals(2, list.getAdapter().getItemCount());
        activity.findViewById(R.id.img_chose_type).performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    private String sortByDate(int sequence) {
        activity.findViewById(R.id.img_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.sort_group)).check(R.id.sort_date);
        ((RadioGroup) dialog.findViewById(R.id.sequence_group)).check(sequence);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return firstShown();
    }

    @Test
    public void sortDialogOrdersByUpdateDate() {
        assertEquals("com.example.beta", sortByDate(R.id.sequence_desc));
        assertEquals("com.example.alpha", sortByDate(R.id.sequence_asc));
    }

    @Test
    public void itemMenuOpensUninstallsAndShowsInfo() {
        String pkg = firstShown();
        String[] actions = {Intent.ACTION_MAIN, Intent.ACTION_DELETE, Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        for (int i = 0; i < actions.length; i++) {
            list.getChildAt(0).findViewById(R.id.btn_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ListView items = (ListView) (content instanceof ListView ? content : ((ViewGroup) content).getChildAt(0));
            items.performItemClick(null, i, i);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(pkg, i == 0 ? started.getComponent().getPackageName() : started.getData().getSchemeSpecificPart());
        }
    }
}
