/*
 * Reads typed switches, numbers, strings and JSON objects from ConfigClient, each looked up by a
 * key that StringDecryptor returns, and falls back to a default when the value is empty or does
 * not parse. getBooleanValue, getLongValue and getRemoteStringValue perform the lookups and
 * swallow every exception. The public getters add the defaults, Gson or JSONObject parsing, and
 * matching against the stored channel and referrer. init drives startup in order: the Firebase app
 * first, then the Remote Config fetch through FirebaseHelper, then analytics, and finally a user
 * property that is set once per install.
 */
package com.spark.boost.clean.utils.remoteconf;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.lansavio.sdk.io.event.openudid.OpenUDIDClient;
import com.simple.mpsdk.ConfigClient;
import com.spark.boost.clean.PrefsHelper;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.DeviceUtils;
import com.spark.boost.clean.utils.log.Logger;

import java.util.List;

import org.json.JSONObject;

public class RemoteConfigManager {

    private static final String T;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        // T is the simple class name and is the tag for all of this class's debug logging; the two
        // decrypt results above are not kept.
        T = RemoteConfigManager.class.getSimpleName();
    }

    /**
     * Only static members, so the constructor is private.
     */
    private RemoteConfigManager() {

    }

    //-----------------config values--------------
    public static boolean isModuleOn() {
        return getBooleanConfig(StringDecryptor.decrypt(""), true);
    }

    public static boolean isOptedOut() {
        return getBooleanConfig(StringDecryptor.decrypt(""), false);
    }

    /**
     * Returns null when the value is empty or Gson throws. JSON fields that are absent leave
     * enabled and deEnabled false and enabledAttributes null.
     */
    public static DeviceConfig getDeviceConfig() {
        String str = getRemoteString(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(str, DeviceConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isInEnabledDevices() {
        DeviceConfig dc = getDeviceConfig();

        // Each gate below returns false: disabled or missing config, no attribute list, and then
        // the encryption check.
        if (dc == null || !dc.enabled) {
            return false;
        }

        if (dc.enabledAttributes == null) {
            return false;
        }

        Context ctx = SparkApp.getContext();
        // With e_de true, encrypted devices are excluded even if their channel matches.
        if (dc.deEnabled && DeviceUtils.isDeviceEncrypted(ctx)) {
            return false;
        }

        String channel = PrefsHelper.getChannel(ctx);
        String ref = PrefsHelper.getReferrer(ctx);

        // Matches either stored value. With enabled_attr ["a","b"], a channel of "a" passes even
        // when the referrer is "z".
        return dc.enabledAttributes.contains(channel) || dc.enabledAttributes.contains(ref);
    }

    //--------=====-----list-----
    public static ListConfig getListConfig(){
        // Unlike getDeviceConfig there is no empty check here; Gson returns null for empty input,
        // which isEnabledInList treats as disabled.
        String str = getRemoteString(StringDecryptor.decrypt(""));
        try {
            Gson gson = new Gson();
            return gson.fromJson(str, ListConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Applies the same gates as isInEnabledDevices, without the device-encryption check.
     */
    public static boolean isEnabledInList(){
        ListConfig listConfig = getListConfig();

        if (listConfig == null || !listConfig.enabled) {
            return false;
        }

        if (listConfig.enabledAttributes == null) {
            return false;
        }

        String channel = PrefsHelper.getChannel(SparkApp.getContext());
        String ref = PrefsHelper.getReferrer(SparkApp.getContext());

        return listConfig.enabledAttributes.contains(channel) || listConfig.enabledAttributes.contains(ref);
    }

    public static boolean isFeatureOn() {
        return getBooleanConfig(StringDecryptor.decrypt(""), true);
    }

    public static boolean isEnterAdEnabled() {
        return getBooleanConfig(StringDecryptor.decrypt(""), false);
    }

    public static boolean isAdsLoadingAlertOn() {
        return getBooleanConfig(StringDecryptor.decrypt(""), true);
    }

    public static boolean isVpnAdBlockOn() {
        return getBooleanConfig(StringDecryptor.decrypt(""), false);
    }

    //--------=====-----Interval-----
    public static IntervalConfig getIntervalConfig(){
        String str = getRemoteString(StringDecryptor.decrypt(""));

        try {
            Gson gson = new Gson();
            return gson.fromJson(str, IntervalConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns true while less than intervalMillis has passed since AdManager's last shown time,
     * and only if cfg.type matches one of the three constants checked below.
     */
    public static boolean isIntervalElapsed() {
        IntervalConfig cfg = getIntervalConfig();
        if (cfg == null) {
            return false;
        }

        Context context = SparkApp.getContext();
        boolean isIntervalType = false;
        // The first constant counts only when a channel or referrer is stored, the second only
        // when none is stored, and the third in either case.
        if (PrefsHelper.isChannelOrReferrerSet(context) && TextUtils.equals(cfg.type, StringDecryptor.decrypt(""))) {
            isIntervalType = true;
        }

        if (!PrefsHelper.isChannelOrReferrerSet(context) && TextUtils.equals(cfg.type, StringDecryptor.decrypt(""))) {
            isIntervalType = true;
        }

        if (TextUtils.equals(cfg.type, StringDecryptor.decrypt(""))) {
            isIntervalType = true;
        }

        long li = com.spark.boost.clean.ad.AdManager.getLastShownTime();
        long ci = System.currentTimeMillis();

        // Example: with intervalMillis 60000, a last shown time 30000 ms ago gives true and one
        // 90000 ms ago gives false. A last shown time of 0 makes the difference the whole epoch
        // time, so the result is false for any realistic interval.
        return isIntervalType && (ci - li < cfg.intervalMillis);
    }

    public static boolean isFlagSet() {
        return isKeySet(StringDecryptor.decrypt(""));
    }

    public static boolean isKeySet(String key) {
        // Defaults to false when the key is missing.
        return getBooleanValue(key, false);
    }

    public static String getConfigString() {
        return getRemoteString(StringDecryptor.decrypt(""));
    }

    public static String getStringValue() {
        return getRemoteString(StringDecryptor.decrypt(""));
    }

    public static long getRequestTimeout() {
        return getLongOrDefault(StringDecryptor.decrypt(""), 6000);
    }

    public static long getAdTimeout() {
        return getLongOrDefault(StringDecryptor.decrypt(""), 16000);
    }

    public static int getRemoteInt() {
        // The narrowing cast keeps only the low 32 bits, so values outside int range wrap.
        return (int)getLongOrZero(StringDecryptor.decrypt(""));
    }

    public static String getConfigStringSafe() {
        String ret = getRemoteString(StringDecryptor.decrypt(""));
        // Maps both null and empty to "", so callers never receive null.
        return TextUtils.isEmpty(ret) ? "" : ret;
    }

    public static String getKeyDeviceManufacturers() {
        String ret = getRemoteString(StringDecryptor.decrypt(""));
        return TextUtils.isEmpty(ret) ? StringDecryptor.decrypt("") : ret;
    }

    public static String getConfigTextFallback() {
        String ret = getRemoteString(StringDecryptor.decrypt(""));
        return TextUtils.isEmpty(ret) ? StringDecryptor.decrypt("") : ret;
    }




    //-------------boolean config-----------------
    public static boolean getBooleanConfig(String key, boolean def) {
        return getBooleanValue(key, def);
    }

    //---=============config values end=============----

    public static void prefetch(Context context) {
        // 初始化Firebas 远程配置服务
        FirebaseHelper.RemoteFetcher.init(context.getApplicationContext());

        // 后台异线程取远程配置函数
        try {
            // Both values are read only for the debug line below and do not affect the fetch.
            long storedTime = getLongOrZero(StringDecryptor.decrypt(""));
            long storedValue = getLongOrZero(StringDecryptor.decrypt(""));

            Logger.debug(T, StringDecryptor.decrypt("")
                    + (System.currentTimeMillis() - storedTime) + StringDecryptor.decrypt("") + storedValue);

            // The callback is empty; fetched values take effect only through Firebase Remote
            // Config itself.
            FirebaseHelper.RemoteFetcher.fetchConfig(new FirebaseHelper.FetchCallback() {
                @Override
                public void onFetched() {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Never returns null. Each field defaults to 180000 ms, three minutes, either through optLong
     * when its key is absent or through the field initializers when the JSON fails to parse.
     */
    public static TimeoutConfig getTimeoutConfig(){
        String str = getRemoteString(StringDecryptor.decrypt(""));
        TimeoutConfig cfg = new TimeoutConfig();
        try {
            JSONObject obj = new JSONObject(str);

            cfg.boostTimeout = obj.optLong(StringDecryptor.decrypt(""), 180*1000);
            cfg.cleanTimeout = obj.optLong(StringDecryptor.decrypt(""), 180*1000);
            cfg.saverTimeout = obj.optLong(StringDecryptor.decrypt(""), 180*1000);
            cfg.coolerTimeout = obj.optLong(StringDecryptor.decrypt(""), 180*1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cfg;
    }

    public static long getServiceTimeout() {
        // Defaults to 3000 when the key is empty or not a whole number.
        return getLongOrDefault(StringDecryptor.decrypt(""), 3000);
    }

    public static int getRetryCount() {
        String str = getRemoteString(StringDecryptor.decrypt(""));
        if (TextUtils.isEmpty(str)) {
            // An empty remote value is replaced by a built-in string before parsing; if that
            // string also fails to parse, the method returns 3.
            str = StringDecryptor.decrypt("");
        }
        int ret = 3;
        try {
            ret = Integer.parseInt(str);
        } catch (Exception e) {
            ret = 3;
        }

        return ret;
    }

    public static long getDelayMillis(int delaySeconds) {
        // delaySeconds is returned unchanged as the fallback and is not scaled.
        return getLongOrDefault(StringDecryptor.decrypt(""), delaySeconds);
    }

    // 配置文本
    public static String getRawConfig() {
        return getRemoteString(StringDecryptor.decrypt(""));
    }

    //============================= private ============================//
    //-------------boolean config-----------------
    private static boolean getBooleanValue(String key, boolean defaultValue) {
        // An empty value returns the default before the debug log, so only keys that hold text are
        // logged.
        boolean ret = defaultValue;
        try {
            ConfigClient fc = ConfigClient.getInstance(SparkApp.getContext());
            String str = fc.getString(key);

            if (TextUtils.isEmpty(str)) {
                return ret;
            }

            // Any exception from ConfigClient leaves ret at the default.
            ret = Boolean.parseBoolean(str);
        } catch (Exception e) {
        }

        Logger.debug(T, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + ret);

        return ret;
    }

    //-------------long config-----------------
    private static long getLongOrZero(String key) {
        return getLongValue(key, 0);
    }

    private static long getLongOrDefault(String key, long defaultValue) {
        return getLongValue(key, defaultValue);
    }

    private static long getLongValue(String key, long defaultValue) {
        long ret = defaultValue;
        try {
            ConfigClient fc = ConfigClient.getInstance(SparkApp.getContext());
            String str = fc.getString(key);

            // Long.parseLong rejects "12.5" or "abc", and the catch then keeps the default. Only
            // whole-number text such as "5000" replaces it.
            if (!TextUtils.isEmpty(str)) {
                ret = Long.parseLong(str);
            }
        } catch (Exception e) {
        }

        Logger.debug(T, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + ret);

        return ret;
    }

    //-------------string config-----------------
    public static String getRemoteString(String key) {
        return getRemoteStringValue(key);
    }

    private static String getRemoteStringValue(String key) {
        // Callers test the result with TextUtils.isEmpty, which treats null and "" the same way.
        String ret = "";
        try {
            ConfigClient fc = ConfigClient.getInstance(SparkApp.getContext());
            ret = fc.getString(key);
        } catch (Exception e) {
        }

        Logger.debug(T, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + ret);

        return ret;
    }

    public static void init(Application application) {
        try {
            // Must come first, because FirebaseRemoteConfig.getInstance in prefetch and the
            // analytics setup both need the default Firebase app.
            FirebaseApp.initializeApp(application);

            // 抓取远程配置
            prefetch(application);

            FirebaseHelper.UserAnalytics.init(application);

            PreferencesManager prefsMgr = PreferencesManager.getInstance();
            // The flag is written before setUserProperty runs, so if that call throws, the outer
            // catch absorbs it and the property is not retried on later launches.
            if (!prefsMgr.getBooleanByKey(StringDecryptor.decrypt("")) && isModuleOn()) {
                PreferencesManager.getInstance().putBoolean2(StringDecryptor.decrypt(""), true);
                String openUdid = OpenUDIDClient.getOpenUDID(application);
                // UserAnalytics.init just above must succeed first; otherwise setUserProperty
                // throws.
                FirebaseHelper.UserAnalytics.setUserProperty(StringDecryptor.decrypt(""), openUdid);
            }
        } catch (Exception e) {
        }
    }

    public static String getConfigValueOrDefault() {
        String ret = getRemoteString(StringDecryptor.decrypt(""));
        return TextUtils.isEmpty(ret) ? StringDecryptor.decrypt("") : ret;
    }

    public static String getConfigTextOrDefault() {
        String ret = getRemoteString(StringDecryptor.decrypt(""));
        return TextUtils.isEmpty(ret) ? StringDecryptor.decrypt("") : ret;
    }

    public static String getConfigRaw() {
        return getRemoteString(StringDecryptor.decrypt(""));
    }

    //=========interval config=========//
    public static class IntervalConfig {
        /**
         * Gson fills IntervalConfig from the JSON keys "interval" and "e_type", leaving 0 and null
         * when they are absent.
         */
        @com.google.gson.annotations.SerializedName("interval")
        public long intervalMillis;

        @com.google.gson.annotations.SerializedName("e_type")
        public String type;
    }

    public static class DeviceConfig {
        @com.google.gson.annotations.SerializedName("enabled")
        public boolean enabled;

        /**
         * When true, isInEnabledDevices rejects encrypted devices.
         */
        @com.google.gson.annotations.SerializedName("e_de")
        public boolean deEnabled;

        @com.google.gson.annotations.SerializedName("enabled_attr")
        public List<String> enabledAttributes;
    }
    public static class ListConfig{
        @com.google.gson.annotations.SerializedName("enabled")
        public boolean enabled;

        @com.google.gson.annotations.SerializedName("enabled_attr")
        public List<String> enabledAttributes;
    }

    /**
     * The initializers give each timeout 180000 ms, and getTimeoutConfig keeps these when parsing
     * fails.
     */
    public static class TimeoutConfig {
        @com.google.gson.annotations.SerializedName("boost")
        public long boostTimeout = 180*1000;

        @com.google.gson.annotations.SerializedName("clean")
        public long cleanTimeout = 180*1000;

        @com.google.gson.annotations.SerializedName("saver")
        public long saverTimeout = 180*1000;

        @com.google.gson.annotations.SerializedName("cooler")
        public long coolerTimeout = 180*1000;
    }
}
