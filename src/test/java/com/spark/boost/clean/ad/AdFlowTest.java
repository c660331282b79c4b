/*
 * Robolectric tests of the app's ad calls on the SDK: start-up, remote config lookup, native and
 * interstitial slots, swapping to another placement, and the splash ad on return to the
 * foreground. setUp resets the SDK and the Firebase singletons before each test. Each test then
 * sets remote values by writing remote_config.json and calling fetchAndActivate, and sets ad slots
 * by storing a small JSON object under the slot id. SdkTestSupport.idle runs the SDK's queued work
 * before the asserts, and listener callbacks append strings to calls so the order of events is
 * checked as one list.
 */
package com.spark.boost.clean.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.simple.mpsdk.SdkManager;
import com.simple.mpsdk.SdkTestSupport;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.utils.AppUtils;
import com.spark.boost.clean.AdLifecycleManager;
import com.spark.boost.clean.AppSetup;
import com.spark.boost.clean.utils.SharedPrefsManager;
import com.spark.boost.clean.utils.remoteconf.RemoteConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's ad calls on the SDK (TradPlus stand-in slots). Every hidden config key is "", so the app reads one
 * remote value for all of them ({"": ...} in remote_config.json) and a slot stored as {"": format} gets that format.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    private Application app;
    /**
     * Records listener events in the order they fire; JUnit makes a new instance, and so a new
     * empty list, for each test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The SDK is reset before AppSetup.init so no SDK state from an earlier test carries over.
        SdkTestSupport.reset();
        app = AppSetup.init();
        // Nulls the static instance fields of both Firebase classes so the initializeApp below
        // builds new ones instead of reusing those of an earlier test.
        ReflectionHelpers.setStaticField(FirebaseApp.class, "instance", null);
        ReflectionHelpers.setStaticField(FirebaseRemoteConfig.class, "instance", null);
        AdManager.initAds(app);
        FirebaseApp.initializeApp(app);
        Thread.sleep(300); // the advertising-id thread writes under the same (hidden) key as a "" slot
    }

    /**
     * Replaces the whole settings file with the given JSON and activates it, so later
     * RemoteConfigManager reads see these values.
     */
    private void remote(String json) throws Exception {
        Files.write(new File(app.getFilesDir(), "remote_config.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /**
     * Stores a slot's settings as a one-entry JSON object; e.g. slot("inter", "interstitial")
     * stores {"":"interstitial"} under the key inter.
     */
    private void slot(String id, String format) {
        AppUtils.storeString(app, id, "{\"\":\"" + format + "\"}");
    }

    @Test
    public void initAdsStartsTheSdk() {
        assertEquals("00000000-0000-0000-0000-000000000000", AppUtils.getStoredString(app, DataManager.firstLaunchKey));
        // setup() drives the activity to resumed, and the lifecycle tracker has to report it as
        // the current activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityLifecycleTracker.getInstance(app).getCurrentActivity());
    }

    @Test
    public void remoteValuesComeFromTheSettingsFileElseTheSdk() throws Exception {
        // The file holds home_list as a string containing a JSON array and ads_on as "true";
        // sdk_only exists only in SDK storage.
        remote("{\"home_list\":\"[\\\"a\\\"]\",\"ads_on\":\"true\"}");
        AppUtils.storeString(app, "sdk_only", "v");

        assertEquals("[\"a\"]", RemoteConfigManager.getRemoteString("home_list"));
        assertTrue(RemoteConfigManager.isKeySet("ads_on"));
        // A key missing from the settings file falls back to the value stored through AppUtils.
        assertEquals("v", RemoteConfigManager.getRemoteString("sdk_only"));
    }

    @Test
    public void nativeAdIsShownInTheContainer() {
        slot("home_native", "native");
        FrameLayout container = new FrameLayout(app);

        AdManager.showNativeAd(app, "home_native", container, 0, new AdManager.NativeAdCallback() {
            @Override public int getMinWidth() { return 0; }
            @Override public int getMinHeight() { return 0; }
            @Override public void onNativeAdShown() { calls.add("shown"); }
            @Override public void onNativeAdFailed() { calls.add("failed"); }
        });
        // Drains the SDK's queued load and render work so the result reaches the callback before
        // the asserts.
        SdkTestSupport.idle();

        // Exactly one view was added to the container, and only the shown callback ran.
        assertEquals(1, container.getChildCount());
        assertEquals("[shown]", calls.toString());
    }

    @Test
    public void interstitialLoadsShowsClosesThenWaitsItsInterval() throws Exception {
        slot("inter", "interstitial");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.InterstitialListener listener = new AdManager.InterstitialListener() {
            @Override public void onInterstitialFailed() { calls.add("failed"); }
            @Override public void onClose() { calls.add("close"); }
            @Override public void onShow() { calls.add("show"); }
        };

        // The load callback gets a boolean that is true once the slot has loaded.
        AdManager.loadInterstitial(app, "inter", loaded -> calls.add("loaded " + loaded));
        SdkTestSupport.idle();
        AdManager.showInterstitial(activity, "inter", listener);
        SdkTestSupport.idle();
        // After one idle the ad has both shown and closed, in that order.
        assertEquals("[loaded true, show, close]", calls.toString());

        // the interval config's type must match a hidden name, which is "" here
        remote("{\"\":\"{\\\"interval\\\":60000,\\\"e_type\\\":\\\"\\\"}\"}");
        // A null load callback is passed because only the result of the second show matters.
        AdManager.loadInterstitial(app, "inter", null);
        SdkTestSupport.idle();
        AdManager.showInterstitial(activity, "inter", listener);
        // With a 60000 ms interval and a show just done, the second show fails at once, before any
        // idle.
        assertEquals("[loaded true, show, close, failed]", calls.toString());
    }

    @Test
    public void placementSwapsToAConfiguredTarget() throws Exception {
        // {placement: {target, hours}}: with the keys hidden the placement is "" and one number is target and hours
        remote("{\"\":\"{\\\"\\\":{\\\"\\\":0}}\"}");
        // The primary placement stays as configured while no format is stored for the target; once
        // target 0 is stored as an interstitial, it swaps to "0".
        assertEquals("", AdPlacementConfig.getPrimaryPlacement());

        slot("0", "interstitial");
        assertEquals("0", AdPlacementConfig.getPrimaryPlacement());
    }

    @Test
    public void returnToForegroundShowsTheSplashAd() throws Exception {
        // the foreground config {seconds, activities} shares the hidden key, so the seconds read 0
        remote("{\"\":\"{\\\"\\\":[\\\"android.app.Activity\\\"]}\"}");
        slot("", "splash"); // the splash and exit placements are hidden names too
        // register hooks the manager into the application's activity callbacks, so it must run
        // before the activity is built.
        new AdLifecycleManager().register(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        controller.pause().stop(); // to the background: the exit placement is loaded
        SdkTestSupport.idle();
        // Restarting brings the activity back to the foreground, which must start the splash
        // activity.
        controller.restart();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());

        // The splash activity is built from the captured intent; after idle it has shown its ad
        // and is finishing.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        SdkTestSupport.idle();
        assertTrue(splash.isFinishing());
        // A positive long is now stored in shared preferences, written during the splash flow.
        assertTrue(SharedPrefsManager.getInstance().getLongWithDefault("", 0L) > 0);
    }

    @Test
    public void rotationLoadsNoBackgroundAd() throws Exception {
        remote("{\"\":\"{\\\"\\\":[\\\"android.app.Activity\\\"]}\"}");
        slot("", "splash");
        new AdLifecycleManager().register(app);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        controller.recreate(); // a stop and start that only change the configuration
        SdkTestSupport.idle();
        // No splash ad was readied, so the configuration-only stop and start did not run the
        // background path.
        assertFalse(SdkManager.getInstance(app).isSplashReady(""));
    }
}
