/*
 * Robolectric tests of what the SDK reports around ads and sessions. In the first test, a
 * dynamic-proxy GlobalErrorListener captures every callback name and the order object passed to
 * recordTrace during an interstitial load and show. In the second, a session started before a
 * pause/resume cycle gets a Long written into its extras map. The third checks that OpenUDIDClient
 * returns the stored Android ID. setUp only resets the SDK singletons; each test registers the
 * trackers it needs.
 */
package com.simple.mpsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.lansavio.sdk.io.event.openudid.OpenUDIDClient;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.framework.SessionTracker;
import com.simple.mpsdk.listener.GlobalErrorListener;
import com.simple.mpsdk.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RevenueAndSessionTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void impressionRecordsTheAdRevenueOrder() {
        final List<String> calls = new ArrayList<>();
        final List<Object> orders = new ArrayList<>();
        SdkManager sdk = SdkManager.getInstance(app);
        // The proxy records each listener method by name, keeps the third argument of recordTrace
        // as the order, and returns null for every call.
        sdk.setErrorListener((GlobalErrorListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{GlobalErrorListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("recordTrace")) {
                        orders.add(args[2]);
                    }
                    return null;
                }));
        sdk.release();
        AppUtils.storeString(app, "inter", "{\"\":\"interstitial\"}");

        sdk.loadInterstitialNoActivity("inter", null);
        SdkTestSupport.idle();
        sdk.showInterstitial("inter");
        SdkTestSupport.idle();

        // One impression must yield exactly one order: its merchant id carries the slot's format,
        // its amount is exactly 0.0 and it has a signature.
        assertEquals(1, orders.size());
        MilliOrderInfo order = (MilliOrderInfo) orders.get(0);
        assertEquals("interstitial", order.getMerchantId());
        assertEquals(0.0, order.getAmount(), 0);
        assertNotNull(order.getSign());
        assertTrue(calls.contains("recordObject"));
    }

    @Test
    public void quickReturnAfterAdClickIsMeasured() {
        // Both trackers are registered before the activity is built, so that the activity's pause
        // and resume reach them.
        ActivityLifecycleTracker.getInstance(app).registerCallbacks();
        SessionTracker.getInstance(app).register();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Map<String, Object> extras = new HashMap<>();

        // The tracker writes into this map: the 600 ms spent between pause and resume is the away
        // time, so after the resume exactly one entry, a Long, is expected.
        SessionTracker.getInstance(app).start(extras);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(1, extras.size());
        assertTrue(extras.values().iterator().next() instanceof Long);
    }

    @Test
    public void openUdidIsTheAndroidIdOnCurrentApis() {
        // the settings key is hidden too and decodes to ""
        Settings.Secure.putString(app.getContentResolver(), "", "a1b2c3");

        assertEquals("a1b2c3", OpenUDIDClient.getOpenUDID(app));
    }
}
