/*
 * Robolectric tests that drive ad loaders in two ways: the interstitial path through an AdManager
 * slot that reports to an SdkManagerTest.Events recorder, and AdMobLoader and ApplovinLoader used
 * directly with a Calls recorder as their listener. Each test starts from SdkTestSupport.reset, so
 * SDK singletons are rebuilt against the fresh Application, and runs posted callbacks with
 * SdkTestSupport.idle before it asserts. Most checks compare the recorded event strings, so both
 * the order and the exact text of those strings matter.
 */
package com.simple.mpsdk;

import android.app.Application;
import android.widget.FrameLayout;

import com.simple.mpsdk.adloader.AdMobLoader;
import com.simple.mpsdk.adloader.ApplovinLoader;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.AdManager;
import com.simple.mpsdk.internallistener.AdCallbacks;
import com.simple.mpsdk.internallistener.AdItem;
import com.simple.mpsdk.internallistener.AdListener2;
import com.simple.mpsdk.listener.AdCallback;
import com.simple.mpsdk.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The AppLovin loader through a slot (the slot picks AppLovin for the source that decodes to "") and the
 * AdMob loader on its own (its source constant is the same "", so no slot reaches it in this build).
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The reset must come before DataManager.init, so that init reaches singletons bound to
        // this test's Application and not to a previous one.
        SdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        DataManager.getInstance(app).init();
        Thread.sleep(300); // the advertising-id thread writes under the same (hidden) key
    }

    /**
     * Derives the slot's key, name and unit id from the format: "interstitial" gives key
     * slot_interstitial, name interstitial and unit unit_interstitial; the source is left empty.
     */
    private static ConfigItem item(String format) {
        ConfigItem item = new ConfigItem();
        item.setKey("slot_" + format);
        item.setName(format);
        item.setCategory("unit_" + format);
        item.setSource("");
        return item;
    }

    @Test
    public void applovinInterstitialLoadsShowsAndCloses() {
        // the AppLovin SDK key comes from the override settings {group: {key: value}}
        AppUtils.storeString(app, "", "{\"\":{\"\":\"sdk-key\"}}");
        SdkManagerTest.Events events = new SdkManagerTest.Events();
        AdManager slot = new AdManager(app);
        slot.setConfig(item("interstitial"));
        slot.setErrorListener(events);
        slot.init();

        // The load completes through posted work, so the main looper must be idled before
        // readiness is checked.
        slot.loadInterstitial(null);
        SdkTestSupport.idle();
        assertTrue(slot.isInterstitialReady());

        slot.showInterstitial(null);
        SdkTestSupport.idle();
        // One string comparison fixes the order loaded, then shown, then closed, each tagged with
        // the slot key that item() built.
        assertEquals("[loaded slot_interstitial, shown slot_interstitial, closed slot_interstitial]", events.calls.toString());
    }

    @Test
    public void applovinWithoutSdkKeyFails() {
        SdkManagerTest.Events events = new SdkManagerTest.Events();
        AdManager slot = new AdManager(app);
        slot.setConfig(item("interstitial"));
        slot.setErrorListener(events);
        slot.init();

        // With no SDK key stored, the failure is reported without idling the looper, so code 1 is
        // already recorded when the assertion runs.
        slot.loadInterstitial(null);

        assertEquals("[failed 1]", events.calls.toString());
    }

    /**
     * A minimal listener for loaders used without a slot: it returns itself from getListener,
     * accepts every token, reports a zero price and no error listener, and appends one word per
     * callback so tests can see which callbacks fired.
     */
    static class Calls implements AdCallbacks, AdListener2 {
        final List<String> calls = new ArrayList<>();

        @Override public AdListener2 getListener(AdItem item) { return this; }
        @Override public boolean checkToken(String token, String localToken) { return true; }
        @Override public AdCallback getErrorListener() { return null; }
        @Override public double getPrice() { return 0; }
        @Override public void onAdLoaded() { calls.add("loaded"); }
        @Override public void onAdReady(AdItem adItem) { calls.add("ready"); }
        @Override public void onAdFailed(int errorCode) { calls.add("failed " + errorCode); }
        @Override public void onAdShow() { calls.add("show"); }
        @Override public void onShowFailed() { calls.add("show failed"); }
        @Override public void onAdDismiss() { calls.add("dismiss"); }
        @Override public void onAdClick(String expandData) { calls.add("click"); }
        @Override public void onAdImpression(String expandData) { calls.add("impression"); }
    }

    @Test
    public void admobInterstitialLoadsAndShows() {
        AdMobLoader loader = new AdMobLoader();
        Calls calls = new Calls();
        loader.initialize(app, item("interstitial"));
        loader.setListener(calls);

        loader.loadInterstitial();
        SdkTestSupport.idle();
        assertTrue(loader.isInterstitialReady());

        assertTrue(loader.showInterstitial(null));
        SdkTestSupport.idle();
        // Only "ready" has a fixed position, as the first callback; show and dismiss are checked
        // for presence, so their relative order is not pinned.
        assertEquals("ready", calls.calls.get(0));
        assertTrue(calls.calls.contains("show"));
        assertTrue(calls.calls.contains("dismiss"));
    }

    @Test
    public void admobAppOpenAndNative() {
        AdMobLoader loader = new AdMobLoader();
        Calls calls = new Calls();
        loader.initialize(app, item("splash"));
        loader.setListener(calls);
        FrameLayout container = new FrameLayout(app);

        // Splash and native are requested from the same loader in turn, and each request is
        // followed by idle so that its callbacks run before the next one.
        loader.loadSplash();
        SdkTestSupport.idle();
        loader.loadNativeAd(null);
        SdkTestSupport.idle();
        assertTrue(loader.isSplashReady());
        assertTrue(loader.isNativeReady());

        assertTrue(loader.showSplash(container));
        loader.showNativeAd(container, null);
        assertEquals(1, container.getChildCount());
        assertTrue(calls.calls.containsAll(java.util.Arrays.asList("ready", "loaded", "show")));
    }

    @Test
    public void applovinNativeShowWithoutAnAdReportsTheFailure() {
        ApplovinLoader loader = new ApplovinLoader();
        Calls calls = new Calls();
        loader.initialize(app, item("native"));
        loader.setListener(calls);

        // Nothing was loaded, so the show must produce onShowFailed and no other callback; the
        // call reports this synchronously, without any looper idle.
        loader.showNativeAd(new FrameLayout(app), null);

        assertEquals("[show failed]", calls.calls.toString());
    }
}
