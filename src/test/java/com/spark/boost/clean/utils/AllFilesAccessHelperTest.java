package com.spark.boost.clean.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllFilesAccessHelperTest {

    @Test
    public void requestOpensAllFilesSettingsAndReportsTheOutcome() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class);
        AllFilesAccessHelper helper = new AllFilesAccessHelper();
        helper.attachToActivity(controller.get());
        ComponentActivity activity = controller.setup().get();
        ShadowEnvironment.addExternalDir("sdcard");

        final Boolean[] result = new Boolean[1];
        helper.requestAccess("", new AllFilesAccessHelper.ResultCallback() {
            @Override
            public void onResult(boolean granted) {
                result[0] = granted;
            }
        });
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, sent.getAction());
        assertEquals("package:" + activity.getPackageName(), sent.getDataString());

        shadowOf(activity).receiveResult(sent, Activity.RESULT_CANCELED, null);
        assertTrue(result[0]);
    }
}
