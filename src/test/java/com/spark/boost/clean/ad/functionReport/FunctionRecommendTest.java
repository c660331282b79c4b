/*
 * Checks that FunctionRecommendUtil, asked to go on from a finished feature, opens
 * FunctionRecommendActivity for a feature not yet done and finishes the calling activity. The
 * settings file turns the remote switch on, and the stored list marks boost done and cool not
 * done. runUntil waits for both the start and the finish, which happen after the call returns.
 */
package com.spark.boost.clean.ad.functionReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionRecommendTest {

    @Test
    public void aFeatureNotYetDoneIsRecommendedInPlaceOfTheResult() throws Exception {
        Application app = AppSetup.init();
        // the list's key and the remote switch's key are hidden (""): the test stores them under ""
        Files.write(new File(app.getFilesDir(), "remote_config.json").toPath(),
                "{\"\":\"{\\\"enabled\\\":true,\\\"enabled_attr\\\":[\\\"\\\"]}\"}".getBytes());
        // init runs after the file is written so it reads these values.
        RemoteConfigManager.init(app);
        // A JSON list of features with done flags; cool is the one still to do.
        PreferencesManager.getInstance().putString2("",
                "[{\"function_name\":\"boost\",\"function_done\":true},{\"function_name\":\"cool\",\"function_done\":false}]");

        FragmentActivity result = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FunctionRecommendUtil.goRecommendFunction(result, false);
        // peek leaves the intent in place so the next assert can take it.
        assertTrue(AppSetup.runUntil(() -> shadowOf(result).peekNextStartedActivity() != null));
        assertEquals(FunctionRecommendActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppSetup.runUntil(result::isFinishing));
    }
}
