/*
 * A process-wide singleton that hands out one AdManager per ad slot and forwards show, readiness
 * and load calls to it. Ids are first resolved to a slot key through RemoteConfigManager. The load
 * methods may build a fresh AdManager from config held by DataManager and cache it, whereas the
 * show, value and readiness methods only look up slots already cached and never create one. The
 * most recent Activity passed to getInstance is remembered weakly and lent to interstitial and
 * splash loads that come without one.
 */
package com.simple.mpsdk;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.config.RemoteConfig;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.framework.ActivityLifecycleTracker;
import com.simple.mpsdk.framework.AdManager;
import com.simple.mpsdk.framework.RemoteConfigManager;
import com.simple.mpsdk.framework.SessionTracker;
import com.simple.mpsdk.listener.AdCallback;
import com.simple.mpsdk.listener.GlobalErrorListener;
import com.simple.mpsdk.listener.GlobalListener;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.stat.StatManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SdkManager {
    public static final String KEY_SETTING_A;
    public static final String KEY_SETTING_B;

    private static SdkManager instance;

    private GlobalListener globalListener;
    private GlobalErrorListener errorListener;
    /**
     * Weak so the remembered Activity can still be collected; get() may later return null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Keyed by the resolved slot key, not the caller's id; a plain HashMap with no locking of its
     * own.
     */
    private Map<String, AdManager> slotCache = new HashMap<>();
    private Context appContext;

    static {
        // results of the unassigned decode calls are not kept
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        KEY_SETTING_A = StringDecoder.decode("");
        KEY_SETTING_B = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * Activity alive.
     */
    private SdkManager(Context context) {
        super();
        this.appContext = context.getApplicationContext();
    }

    /**
     * The synchronised check stops two racing first calls from each creating an instance; the
     * unsynchronised test in getInstance only skips this lock once an instance exists.
     */
    private static void init(Context context) {
        synchronized (SdkManager.class) {
            if (instance == null) {
                instance = new SdkManager(context);
            }
        }
    }

    /**
     * When no item is passed and a config exists, the item is looked up by id and recovery is
     * logged as false. A passed item is used as is, and recovery stays true. The method returns
     * null when no item is found or no config is loaded.
     */
    private AdManager createSlot(String id, ConfigItem item) {
        RemoteConfig config = DataManager.getInstance(appContext).getConfig();
        AdManager slot = null;
        boolean recovery = true;
        if (config != null && item == null) {
            item = config.findItem(id);
            recovery = false;
        }
        Logger.verboseAlways(StringDecoder.decode(""),
                StringDecoder.decode("") + id
                        + StringDecoder.decode("")
                        + item);

        if (item != null) {
            slot = new AdManager(appContext);
            slot.setConfig(item);
            slot.init();
        }
        Logger.verboseAlways(StringDecoder.decode(""),
                StringDecoder.decode("") + id
                        + StringDecoder.decode("")
                        + recovery);
        return slot;
    }

    /**
     * The first call creates the instance. Every call with an Activity context also replaces the
     * remembered Activity; other contexts leave it unchanged.
     */
    public static SdkManager getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        if (instance != null && context instanceof Activity) {
            instance.setActivity((Activity) context);
        }
        return instance;
    }

    private AdManager getSlot(String id) {
        return loadSlot(id, false);
    }

    /**
     * With cacheable false, only the cached slot for the resolved key is returned, which may be
     * null. With cacheable true, the config item is read from DataManager, and a new slot is built
     * when none is cached or the cached one reports a changed config. A non-null new slot replaces
     * the cache entry. A null one is returned to the caller while the old entry stays cached.
     */
    private AdManager loadSlot(String id, boolean cacheable) {
        Logger.debug(StringDecoder.decode(""),
                StringDecoder.decode("")
                        + cacheable);
        RemoteConfigManager manager = RemoteConfigManager.getInstance(appContext);
        String key = manager.resolveValue(id, cacheable);
        boolean mistake = !TextUtils.equals(key, key);
        if (mistake && slotCache.containsKey(key) && !slotCache.containsKey(key)) {
            slotCache.put(key, slotCache.get(key));
        }
        AdManager slot = slotCache.get(key);
        if (cacheable) {
            ConfigItem item = null;
            DataManager mgr = DataManager.getInstance(appContext);
            item = mgr.getConfigItem(key);
            if (slot == null || slot.isConfigChanged(item)) {
                slot = createSlot(key, item);
                if (slot != null) {
                    slotCache.put(key, slot);
                    if (mistake && !slotCache.containsKey(key)) {
                        slotCache.put(key, slot);
                    }
                }
            }
        }
        return slot;
    }

    /**
     * Ignores null so an earlier Activity stays remembered.
     */
    private void setActivity(Activity activity) {
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Uses the cache-only lookup, so the callback is set only on a slot that a load has already
     * created.
     */
    public void setCallback(String id, AdCallback callback) {
        AdManager slot = loadSlot(id, false);
        if (slot != null) {
            slot.setErrorListener(callback);
        }
    }

    public void showBanner(String id, RequestParams request, ViewGroup wrap) {
        AdManager slot = getSlot(id);
        if (slot != null) {
            slot.attachContainer(wrap, request);
        }
    }

    public void showInterstitial(String id) {
        showInterstitial(id, null);
    }

    public void showInterstitial(String id, String tag) {
        AdManager slot = getSlot(id);
        if (slot != null) {
            slot.showInterstitial(tag);
        }
    }

    public void showSplash(String id, ViewGroup wrap) {
        AdManager slot = getSlot(id);
        if (slot != null) {
            slot.showSplash(wrap);
        }
    }

    /**
     * Returns 0 when no slot is cached for the id.
     */
    public double getSlotValue(String id) {
        double value = 0;
        AdManager slot = getSlot(id);
        if (slot != null) {
            value = slot.getPrice();
        }
        return value;
    }

    public GlobalListener getGlobalListener() {
        return globalListener;
    }

    public GlobalErrorListener getErrorListener() {
        return errorListener;
    }


    public String getVersion() {
        return StringDecoder.decode("");
    }

    public String getConfigValue(String key) {
        DataManager mgr = DataManager.getInstance(appContext);
        return mgr.readValue(key);
    }

    /**
     * Uses the application context for each step. It registers the lifecycle and session trackers,
     * initialises DataManager, refreshes the StatManager config and then calls release on
     * RemoteConfigManager, in that order. What repeated calls do depends on those classes.
     */
    public void release() {
        Logger.verboseAlways(StringDecoder.decode(""),
                StringDecoder.decode("") + getVersion());
        Context context = appContext;
        ActivityLifecycleTracker.getInstance(context).registerCallbacks();
        SessionTracker.getInstance(context).register();
        DataManager.getInstance(context).init();
        StatManager.getInstance().refreshConfig(context);
        RemoteConfigManager.getInstance(context).release();
    }

    /**
     * Each readiness check reports false when no slot is cached, so false does not tell "not
     * ready" from "never loaded".
     */
    public boolean isBannerReady(String id) {
        boolean status = false;
        AdManager slot = getSlot(id);
        if (slot != null) {
            status = slot.isBannerReady();
        }
        return status;
    }

    public boolean isNativeOrBannerReady(String id) {
        boolean status = false;
        AdManager slot = getSlot(id);
        if (slot != null) {
            status = slot.isNativeOrBannerReady();
        }
        return status;
    }

    public boolean isInterstitialReady(String id) {
        boolean status = false;
        AdManager slot = getSlot(id);
        if (slot != null) {
            status = slot.isInterstitialReady();
        }
        return status;
    }

    public boolean isNativeReady(String id) {
        boolean status = false;
        AdManager slot = getSlot(id);
        if (slot != null) {
            status = slot.isNativeReady();
        }
        return status;
    }

    public boolean isRewardReady(String id) {
        boolean status = false;
        AdManager slot = getSlot(id);
        if (slot != null) {
            status = slot.isRewardReady();
        }
        return status;
    }

    public boolean isSplashReady(String id) {
        boolean status = false;
        AdManager slot = getSlot(id);
        if (slot != null) {
            status = slot.isSplashReady();
        }
        return status;
    }

    /**
     * The callback is attached before the request is passed on, so it is in place while the slot
     * handles the request. With no slot, onError gets the id and a null second argument. With a
     * null callback as well, the failure goes unreported.
     */
    public void load(String id, RequestParams request, AdCallback callback) {
        AdManager slot = loadSlot(id, true);
        if (slot != null) {
            slot.setErrorListener(callback);
            slot.onResponse(request);
        } else if (callback != null) {
            callback.onError(id, null);
        }
    }

    public void loadInterstitial(Activity activity, String id, AdCallback callback) {
        AdManager slot = loadSlot(id, true);
        if (slot != null) {
            slot.setErrorListener(callback);
            // Falls back to the remembered Activity only while it is still alive and not
            // finishing; otherwise null is handed to the slot.
            if (activity == null && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                activity = activityRef.get();
            }
            slot.loadInterstitial(activity);
        } else if (callback != null) {
            callback.onError(id, null);
        }
    }

    public void loadInterstitialNoActivity(String id, AdCallback callback) {
        loadInterstitial(null, id, callback);
    }

    public void loadSplash(Activity activity, String id, AdCallback callback) {
        AdManager slot = loadSlot(id, true);
        if (slot != null) {
            slot.setErrorListener(callback);
            if (activity == null && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                activity = activityRef.get();
            }
            slot.loadSplash(activity);
        } else if (callback != null) {
            callback.onError(id, null);
        }
    }

    public void loadSplashNoActivity(String id, AdCallback callback) {
        loadSplash(null, id, callback);
    }

    /**
     * Writes both values under two decoded preference keys with apply, which commits in the
     * background. Any exception is swallowed, so a failed save goes unreported.
     */
    public void saveSetting(String keyA, String valueB) {
        try {
            PreferenceManager.getDefaultSharedPreferences(appContext)
                    .edit()
                    .putString(StringDecoder.decode(""), keyA)
                    .putString(StringDecoder.decode(""), valueB)
                    .apply();
        } catch (Exception ignored) {
        }
    }

    public void setGlobalListener(GlobalListener listener) {
        this.globalListener = listener;
    }

    public void setErrorListener(GlobalErrorListener listener) {
        this.errorListener = listener;
    }
}
