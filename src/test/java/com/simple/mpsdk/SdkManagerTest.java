package com.simple.mpsdk;

import android.app.Application;

import com.simple.mpsdk.framework.RemoteConfigManager;
import com.simple.mpsdk.listener.AdEventListener;
import com.simple.mpsdk.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The SDK's slot rules with TradPlus slots (a slot whose source is not the AppLovin one goes to TradPlus).
 * Every config key decodes to "", so a slot's JSON {"": "native"} sets its key, name (the ad format),
 * unit id and source to "native".
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private Application app;
    private SdkManager sdk;

    static class Events extends AdEventListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onLoaded(String placementId, String adInfo) {
            calls.add("loaded " + placementId);
        }

        @Override
        public void onLoadFailed(String placementId, String adInfo, int errorCode) {
            calls.add("failed " + errorCode);
        }

        @Override
        public void onShown(String placementId, String adInfo) {
            calls.add("shown " + placementId);
        }

        @Override
        public void onClosed(String placementId, String adInfo) {
            calls.add("closed " + placementId);
        }

        @Override
        public void onError(String placementId, String adInfo) {
            calls.add("error " + placementId);
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        sdk = SdkManager.getInstance(app);
    }

    private void slot(String id, String format) {
        AppUtils.storeString(app, id, "{\"\":\"" + format + "\"}");
    }

    @Test
    public void unknownSlotReportsError() {
        sdk.release();
        Events events = new Events();

        sdk.load("missing", new RequestParams.Builder().build(), events);

        assertEquals("[error missing]", events.calls.toString());
    }

    @Test
    public void blockedSlotFailsWithCode17() {
        sdk.setGlobalListener((placementId, adType, adSource) -> true);
        sdk.release();
        slot("inter", "interstitial");
        Events events = new Events();

        sdk.loadInterstitialNoActivity("inter", events);

        assertEquals("[failed 17]", events.calls.toString());
    }

    @Test
    public void placementIsSwappedOnceItsTimeHasCome() throws Exception {
        sdk.release();
        Thread.sleep(300); // the advertising-id thread writes under the same (hidden) key
        // {placement: {value, duration, limit}}: with the keys hidden the one number is all three.
        AppUtils.storeString(app, "", "{\"old_slot\":{\"\":1}}");
        slot("1", "interstitial");

        assertEquals("1", RemoteConfigManager.getInstance(app).resolveValue("old_slot", true));
        assertEquals("other", RemoteConfigManager.getInstance(app).resolveValue("other", true));
    }
}
