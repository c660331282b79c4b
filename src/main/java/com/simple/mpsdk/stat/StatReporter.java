/*
 * Forwards one analytics event to several reporting channels, each reached through reflection so
 * that a channel whose target class or method is missing only logs an error. Each channel method
 * first asks checkEnabled, which reads a stored on/off flag, the channel's allow or deny list and
 * a per-channel daily counter. After that it builds the payload as a String map, Object map,
 * Bundle or JSONObject, merges the shared extras and invokes the target. The counter is
 * incremented only after a successful invoke, and resetDailyCountsIfNeeded zeroes the counters
 * when the day changes. reportAllChannels fans one event out to all seven channels.
 */
package com.simple.mpsdk.stat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class StatReporter {

    /**
     * Format string filled with the channel name by String.format to build the stored key of that
     * channel's daily limit, which readThreshold reads.
     */
    private static final String countKeyFormat = StringDecoder.decode("");
    /**
     * Store key holding the day number of the last counter reset, compared with
     * AppUtils.currentDay() in resetDailyCountsIfNeeded.
     */
    private static final String lastResetDayKey = StringDecoder.decode("");
    /**
     * Format string filled with the channel name to build the key of that channel's counter for
     * the current day, shared by isDue, incrementCount and the reset.
     */
    private static final String dailyCountKeyFormat = StringDecoder.decode("");
    /**
     * Store key of the string set naming every channel whose counter has been incremented, so the
     * daily reset knows which counters to zero.
     */
    private static final String pendingSetKey = StringDecoder.decode("");
    /**
     * Process-wide settings filled through putConfig and read by reportConfigChannel and
     * reportJson to find the class and method names they pass on; it is a plain HashMap with no
     * synchronization.
     */
    private static final Map<String, String> configMap = new HashMap<>();
    /**
     * Shared extra parameters merged into every payload by applyExtraParams; when it is empty the
     * merge returns at once.
     */
    private static final Map<String, Object> extraParams = new HashMap<>();
    /**
     * Channel identifiers like this one serve as entries in the channel list given to
     * reportAllChannels, and as the name used to build the switch, allow/deny list and counter
     * keys.
     */
    public static final String channelMapStatic = StringDecoder.decode("");
    public static final String channelBundleInstance = StringDecoder.decode("");
    public static final String channelObjectInstance = StringDecoder.decode("");
    public static final String channelBundleStatic = StringDecoder.decode("");
    public static final String channelMapDeclared = StringDecoder.decode("");
    public static final String channelJsonInstance = StringDecoder.decode("");
    public static final String channelConfigured = StringDecoder.decode("");
    /**
     * Key in configMap whose value reportJson passes as the class name argument to its instance
     * lookup; reportJson returns early when it is empty.
     */
    public static final String configPrimaryKey = StringDecoder.decode("");
    /**
     * Key in configMap whose value reportJson passes as the method name argument to its instance
     * lookup; an empty value also stops reportJson.
     */
    public static final String configSecondaryKey = StringDecoder.decode("");
    /**
     * Key in configMap whose value reportConfigChannel passes to the constructor of the reflected
     * class; without it that channel returns before building anything.
     */
    public static final String configTargetKey = StringDecoder.decode("");

    /**
     * The boolean is only the default for the channel switch: a non-empty stored flag read by
     * checkEnabled overrides it.
     */
    public static void reportStatic(Context context, String tag, String eventName, Map<String, Object> params, boolean staticMapEnabled) {
        String channelStatic = channelMapStatic;
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + channelStatic + StringDecoder.decode("") + staticMapEnabled);
        // Stops here when the channel is off, the tag is filtered by a list, or today's count has
        // reached the limit.
        if (!checkEnabled(context, tag, channelStatic, staticMapEnabled))
            return;
        Map<String, String> paramsMap = new HashMap<>();
        // The event name goes under a fixed key, and the tag stands in when the name is empty, so
        // the payload carries one of the two.
        if (!TextUtils.isEmpty(eventName)) {
            paramsMap.put(StringDecoder.decode(""), eventName);
        } else {
            paramsMap.put(StringDecoder.decode(""), tag);
        }
        // Entries with an empty key or a null value are dropped, and every other value becomes a
        // string, because this target takes a Map of strings; for example an Integer 5 is sent as
        // "5".
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && value != null) {
                        if (value instanceof String) {
                            paramsMap.put(entry.getKey(), value.toString());
                        } else {
                            paramsMap.put(entry.getKey(), String.valueOf(value));
                        }
                    }
                }
            }
        }
        // String.class makes applyExtraParams convert each extra with String.valueOf so the map
        // keeps only string values.
        applyExtraParams(paramsMap, String.class);
        Logger.verbose(StringDecoder.decode(""), channelStatic + StringDecoder.decode("") + tag + StringDecoder.decode("") + paramsMap);
        String error = null;
        // Class.forName throws ClassNotFoundException when the target class is not on the
        // classpath, and the Error catch also covers linkage errors, so a missing target only
        // leads to a log line.
        try {
            Class<?> clsStatic = Class.forName(StringDecoder.decode(""));
            clsStatic.getDeclaredMethod(StringDecoder.decode(""), Context.class, String.class, Map.class).invoke(null, context, tag, paramsMap);
            // Counted only after invoke returns; a failed call does not use up the daily
            // allowance.
            incrementCount(context, channelStatic);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);
    }

    /**
     * Empty keys or values are ignored, so an entry cannot be cleared this way; putting the same
     * key again overwrites the earlier value.
     */
    public static void putConfig(String key, String value) {
        Map<String, String> configs = configMap;
        if (configs != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            configs.put(key, value);
        }
    }

    /**
     * Passes a null type, so Bundle and JSONObject targets still receive the extras while a Map
     * target matches neither Map branch and is left as it was.
     */
    private static void addExtraParams(Object params) {
        applyExtraParams(params, null);
    }

    // Copies the shared extra parameters into a Bundle, Map or JSONObject; for a Map the value type decides the conversion.
    private static void applyExtraParams(Object params, Class<?> stringType) {
        Map<String, Object> extraMap = extraParams;
        if (extraMap == null || extraMap.isEmpty())
            return;
        try {
            if (params instanceof Bundle) {
                Bundle bundle = (Bundle) params;
                putParamsToBundle(extraMap, bundle);
            } else if (params instanceof Map) {
                // The type picks how extras enter a Map: Object.class copies values as they are,
                // String.class converts them with String.valueOf, and any other type adds nothing.
                if (stringType == Object.class) {
                    Map<String, Object> map = (Map<String, Object>) params;
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                } else if (stringType == String.class) {
                    Map<String, String> map = (Map<String, String>) params;
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        map.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            } else if (params instanceof JSONObject) {
                JSONObject json = (JSONObject) params;
                for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                    // JSONObject.put throws JSONException on some values, such as a non-finite
                    // Double; the catch below logs it and stops the remaining extras.
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }

    /**
     * Reads the per-channel daily limit; when nothing is stored or the text is not a valid long,
     * the limit is 1000, so "250" gives 250 and "abc" gives 1000.
     */
    private static long readThreshold(Context context, String tag) {
        String templateKey = String.format(Locale.ENGLISH, countKeyFormat, tag);
        String thresholdStr = DataManager.getInstance(context).readValue(templateKey);
        long threshold = 1000L;
        if (!TextUtils.isEmpty(thresholdStr)) {
            try {
                threshold = Long.parseLong(thresholdStr);
            } catch (Exception ignored) {
            }
        }
        return threshold;
    }

    // A configured allow list takes precedence over a deny list; without either, everything is allowed.
    private static boolean isAllowedByList(Context context, String tag, String channelTag) {
        boolean allowed = true;
        try {
            // The list keys are built from the channel name, so each channel keeps its own allow
            // and deny lists while the test is made against the event tag.
            String whiteKey = StringDecoder.decode("") + channelTag + StringDecoder.decode("");
            String whiteListStr = DataManager.getInstance(context).readValue(whiteKey);
            if (!TextUtils.isEmpty(whiteListStr)) {
                // The stored text is split with String.split, which takes a regular expression,
                // and each piece is compared with the tag exactly, without trimming.
                String[] parts = whiteListStr.split(StringDecoder.decode(""));
                List<String> whiteList = Arrays.asList(parts);
                Logger.verbose(StringDecoder.decode(""), channelTag + StringDecoder.decode("") + whiteList);
                if (whiteList != null) {
                    // A non-empty allow list decides alone: the deny list is not read, and a tag
                    // missing from the allow list is refused.
                    return whiteList.contains(tag);
                }
            }

            String blackKey = StringDecoder.decode("") + channelTag + StringDecoder.decode("");
            String blackListStr = DataManager.getInstance(context).readValue(blackKey);
            if (!TextUtils.isEmpty(blackListStr)) {
                String[] parts = blackListStr.split(StringDecoder.decode(""));
                List<String> blackList = Arrays.asList(parts);
                Logger.verbose(StringDecoder.decode(""), channelTag + StringDecoder.decode("") + blackList);
                if (blackList != null) {
                    return !blackList.contains(tag);
                }
            }
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Called with the channel name, so the count and limit are per channel, not per event tag.
     */
    private static boolean isDue(Context context, String tag) {
        boolean due = false;
        try {
            // The reset runs before the count is read, so the first check on a new day sees zeroed
            // counters rather than yesterday's totals.
            resetDailyCountsIfNeeded(context);
            String dailyKey = String.format(Locale.ENGLISH, dailyCountKeyFormat, tag);

            long count = AppUtils.getLong(context, dailyKey);
            long threshold = readThreshold(context, tag);
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + count + StringDecoder.decode("") + threshold);
            // Strictly less than: with a limit of 1000, a count of 999 still allows a report
            // (which raises it to 1000), and the next check at 1000 refuses.
            due = count < threshold;
            return due;
        } catch (Exception e) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + e);
            return due;
        }
    }

    /**
     * The stored value wins over the default whenever it is non-empty; see parseBoolean for how
     * text is read.
     */
    private static boolean readFlag(Context context, String key, boolean defaultVal) {
        String str = DataManager.getInstance(context).readValue(key);
        return parseBoolean(str, defaultVal);
    }

    // A channel reports only when it is switched on, the tag passes the lists and today's limit is not reached.
    private static boolean checkEnabled(Context context, String tag, String channelType, boolean defaultVal) {
        boolean can = false;
        try {
            // The switch key is a fixed prefix plus the channel name, so every channel has its own
            // stored switch.
            String usingKey = StringDecoder.decode("") + channelType;
            boolean using = readFlag(context, usingKey, defaultVal);
            boolean due = false;
            boolean allowed = false;
            // The lists and the counter are read only when the channel is on, so a switched-off
            // channel skips the daily reset check here.
            if (using) {
                allowed = isAllowedByList(context, tag, channelType);
                due = isDue(context, channelType);
                can = allowed && due;
            }
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + channelType + StringDecoder.decode("") + can + StringDecoder.decode("") + can + StringDecoder.decode("") + allowed + StringDecoder.decode("") + due);
        } catch (Exception ignored) {
        }
        return can;
    }

    /**
     * Known boxed primitives go in with their typed put methods so receivers can read them with
     * the matching getter; other values, including nested objects, become their String.valueOf
     * text. Entries with an empty key or null value are skipped.
     */
    private static void putParamsToBundle(Map<String, Object> params, Bundle bundle) {
        if (params != null && bundle != null && params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry != null) {
                    String k = entry.getKey();
                    Object v = entry.getValue();
                    if (!TextUtils.isEmpty(k) && v != null) {
                        if (v instanceof Integer) {
                            bundle.putInt(k, (int) v);
                        } else if (v instanceof Float) {
                            bundle.putFloat(k, (float) v);
                        } else if (v instanceof Double) {
                            bundle.putDouble(k, (double) v);
                        } else if (v instanceof Boolean) {
                            bundle.putBoolean(k, (boolean) v);
                        } else if (v instanceof Byte) {
                            bundle.putByte(k, (byte) v);
                        } else if (v instanceof Short) {
                            bundle.putShort(k, (short) v);
                        } else if (v instanceof Long) {
                            bundle.putLong(k, (long) v);
                        } else if (v instanceof String) {
                            bundle.putString(k, v.toString());
                        } else {
                            bundle.putString(k, String.valueOf(v));
                        }
                    }
                }
            }
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so any other non-empty text
     * such as "1" or "yes" gives false, while null or empty gives the fallback.
     */
    private static boolean parseBoolean(String value, boolean fallback) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Boolean.parseBoolean(value);
            }
            return fallback;
        } catch (Exception ignored) {
        }
        return fallback;
    }

    // Remembers which channels have counters so they can be cleared on the next day.
    private static void addPendingKey(Context context, String key) {
        String pendingSetKeyCompat = pendingSetKey;
        Set<String> pendingSet = AppUtils.getStringSet(context, pendingSetKeyCompat);
        // Works on a new HashSet copy, so the set returned by the store is never changed in place
        // before being written back.
        if (pendingSet == null || pendingSet.isEmpty()) {
            pendingSet = new HashSet<>();
        } else {
            pendingSet = new HashSet<>(pendingSet);
        }
        // Adding a channel that is already present leaves the set unchanged because it is a set.
        pendingSet.add(key);
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + pendingSet);
        AppUtils.putStringSet(context, pendingSetKeyCompat, pendingSet);
    }

    public static void reportDefault(Context context, String tag, String eventName, Map<String, Object> params) {
        reportAllChannels(context, tag, eventName, params, null);
    }

    /**
     * With a null list, three channels (static, declared map and static Bundle) default to on and
     * the other four default to off; with a list, only the channels named in it default to on.
     * Stored switches still override these defaults in checkEnabled.
     */
    public static void reportAllChannels(Context context, String tag, String eventName, Map<String, Object> params, List<String> channels) {
        reportStatic(context, tag, eventName, params, channels == null || channels.contains(channelMapStatic));
        reportObjectChannel(context, tag, eventName, params, channels != null && channels.contains(channelObjectInstance));
        reportBundleInstance(context, tag, eventName, params, channels != null && channels.contains(channelBundleInstance));
        reportMapStatic(context, tag, eventName, params, channels == null || channels.contains(channelMapDeclared));
        reportBundleStatic(context, tag, eventName, params, channels == null || channels.contains(channelBundleStatic));
        reportJson(context, tag, eventName, params, channels != null && channels.contains(channelJsonInstance));
        reportConfigChannel(context, tag, eventName, params, channels != null && channels.contains(channelConfigured));
    }

    /**
     * Reads the current count with a default of 0 and writes back one more, so a channel at 4
     * becomes 5, and then records the channel in the pending set.
     */
    private static void incrementCount(Context context, String tag) {
        try {
            String dailyKey = String.format(Locale.ENGLISH, dailyCountKeyFormat, tag);
            long count = AppUtils.getLong(context, dailyKey, 0L);
            count += 1L;
            AppUtils.putLong(context, dailyKey, count);
            addPendingKey(context, tag);
        } catch (Exception e) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }

    // Clears every channel's daily counter once the stored day differs from the current one.
    private static void resetDailyCountsIfNeeded(Context context) {
        // Any difference between today and the stored day triggers the reset, including the first
        // run, when the stored value falls back to 0.
        long today = AppUtils.currentDay();
        long recorded = AppUtils.getLong(context, lastResetDayKey, 0L);
        if (today != recorded) {
            Set<String> pendingSet = AppUtils.getStringSet(context, pendingSetKey);
            if (pendingSet != null && !pendingSet.isEmpty()) {
                // Only channels recorded by addPendingKey are zeroed; counters of channels that
                // never reported were never written.
                for (String tag : pendingSet) {
                    String dailyKey = String.format(Locale.ENGLISH, dailyCountKeyFormat, tag);
                    AppUtils.putLong(context, dailyKey, 0L);
                }
            }
            // The new day is stored after the counters are zeroed, so later checks on the same day
            // skip the reset.
            AppUtils.putLong(context, lastResetDayKey, today);
        }
    }

    /**
     * Builds one object of a reflected class from the configured name, loads it with the payload
     * through a two-string setter, and then hands it to a static method of a second reflected
     * class.
     */
    public static void reportConfigChannel(Context context, String tag, String eventName, Map<String, Object> params, boolean initEnabled) {
        String channelConfigCompat = channelConfigured;
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + channelConfigCompat + StringDecoder.decode("") + initEnabled);
        if (!checkEnabled(context, tag, channelConfigCompat, initEnabled))
            return;
        String initClassName = null;
        Map<String, String> configs = configMap;
        if (configs != null) {
            initClassName = configs.get(configTargetKey);
        }
        if (TextUtils.isEmpty(initClassName)) {
            Logger.verbose(StringDecoder.decode(""), channelConfigCompat + StringDecoder.decode(""));
            return;
        }
        Logger.verbose(StringDecoder.decode(""), channelConfigCompat + StringDecoder.decode("") + initClassName);
        // The caller's map is copied, so the event key and extras added below never change the map
        // the caller passed in.
        Map<String, Object> paramsMap = new HashMap<>();
        if (params != null) {
            paramsMap.putAll(params);
        }
        params = paramsMap;
        // A Map with a null type is left unchanged by applyExtraParams, so this step does not add
        // the shared extras to this payload.
        addExtraParams(params);
        if (params != null) {
            // Added after the copy, so an entry with this key from the caller is overwritten by
            // the event name or, when that is empty, by the tag.
            if (!TextUtils.isEmpty(eventName)) {
                params.put(StringDecoder.decode(""), eventName);
            } else {
                params.put(StringDecoder.decode(""), tag);
            }
        }
        String error = null;
        Object analyticObj = null;
        try {
            Class<?> analyticsClass = Class.forName(StringDecoder.decode(""));
            Constructor<?> cons = analyticsClass.getConstructor(String.class);
            analyticObj = cons.newInstance(initClassName);
            Method setParam = analyticsClass.getDeclaredMethod(StringDecoder.decode(""), String.class, String.class);
            Iterator<?> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                // Each value is sent through String.valueOf, so a null value arrives as the text
                // "null".
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
                setParam.invoke(analyticObj, entry.getKey(), String.valueOf(entry.getValue()));
            }
            // The tag is set last under its own key, after all payload entries.
            setParam.invoke(analyticObj, StringDecoder.decode(""), tag);
        } catch (Exception e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);
        Logger.verbose(StringDecoder.decode(""), channelConfigCompat + StringDecoder.decode("") + tag + StringDecoder.decode("") + params);
        // A null object means construction failed; the second step needs the object, so nothing
        // more happens and nothing is counted.
        if (analyticObj == null)
            return;
        try {
            Class<?> utilsClass = Class.forName(StringDecoder.decode(""));
            Class<?> interfaceClass = Class.forName(StringDecoder.decode(""));
            // getMethod looks the method up by its parameter type, which is the interface loaded
            // on the line above, so the object built earlier must implement that interface.
            Method initMethod = utilsClass.getMethod(StringDecoder.decode(""), interfaceClass);
            initMethod.invoke(null, analyticObj);
            // Counted only when the hand-off call succeeds; a failure in the setter step alone
            // does not stop this step from running.
            incrementCount(context, channelConfigCompat);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);
    }

    public static void reportObjectChannelDefault(Context context, String tag, String eventName, Map<String, Object> params) {
        reportObjectChannel(context, tag, eventName, params, true);
    }

    public static void reportObjectChannel(Context context, String tag, String eventName, Map<String, Object> params, boolean realtime) {
        String obj = channelObjectInstance;
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + obj + StringDecoder.decode("") + realtime);
        if (!checkEnabled(context, tag, obj, realtime))
            return;
        // Unlike reportStatic, there is no tag fallback: the event key is added only when the name
        // is non-empty, and values stay as the original objects.
        Map<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(eventName)) {
            paramsMap.put(StringDecoder.decode(""), eventName);
        }
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && value != null) {
                        paramsMap.put(entry.getKey(), value);
                    }
                }
            }
        }
        // Object.class copies extras with their original types into this map, and any extra
        // overwrites a caller entry with the same key.
        applyExtraParams(paramsMap, Object.class);
        Logger.verbose(StringDecoder.decode(""), obj + StringDecoder.decode("") + tag + StringDecoder.decode("") + paramsMap);
        String error = null;
        try {
            Class<?> clsObjChannel = Class.forName(StringDecoder.decode(""));
            // The target is reached through a no-argument static method returning an instance, and
            // the report method is then invoked on that instance.
            Method methodGetInstance = clsObjChannel.getMethod(StringDecoder.decode(""));
            Object instance = methodGetInstance.invoke(null);
            Method methodReport = clsObjChannel.getMethod(StringDecoder.decode(""), Context.class, String.class, Map.class);
            methodReport.invoke(instance, context, tag, paramsMap);
            incrementCount(context, obj);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);
    }

    public static void reportBundleStaticDefault(Context context, String tag, String eventName, Map<String, Object> params) {
        reportBundleStatic(context, tag, eventName, params, true);
    }

    public static void reportBundleStatic(Context context, String tag, String eventName, Map<String, Object> params, boolean bundleStaticEnabled) {
        String channelBundleStatic = StatReporter.channelBundleStatic;
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + channelBundleStatic + StringDecoder.decode("") + bundleStaticEnabled);
        if (!checkEnabled(context, tag, channelBundleStatic, bundleStaticEnabled))
            return;
        // The Bundle starts with the event name, or the tag when the name is empty, and then takes
        // the caller's entries, so a caller entry with the same key replaces it.
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(eventName)) {
            bundle.putString(StringDecoder.decode(""), eventName);
        } else {
            bundle.putString(StringDecoder.decode(""), tag);
        }
        putParamsToBundle(params, bundle);
        // Extras are written last and so replace any caller entry with the same key.
        addExtraParams(bundle);
        Logger.verbose(StringDecoder.decode(""), channelBundleStatic + StringDecoder.decode("") + tag + StringDecoder.decode("") + bundle);
        String error = null;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            // getMethod finds public methods only, including inherited ones, and the call passes
            // null as the receiver, so the target method must be static.
            Method m = cls.getMethod(StringDecoder.decode(""), String.class, Bundle.class);
            m.invoke(null, tag, bundle);
            incrementCount(context, channelBundleStatic);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);
    }

    public static void reportBundleInstanceDefault(Context context, String tag, String eventName, Map<String, Object> params) {
        reportBundleInstance(context, tag, eventName, params, true);
    }

    public static void reportBundleInstance(Context context, String tag, String eventName, Map<String, Object> params, boolean bundleInstanceEnabled) {
        String channelBundleInstance = StatReporter.channelBundleInstance;
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + channelBundleInstance + StringDecoder.decode("") + bundleInstanceEnabled);
        if (!checkEnabled(context, tag, channelBundleInstance, bundleInstanceEnabled))
            return;
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(eventName)) {
            bundle.putString(StringDecoder.decode(""), eventName);
        } else {
            bundle.putString(StringDecoder.decode(""), tag);
        }
        putParamsToBundle(params, bundle);
        addExtraParams(bundle);
        Logger.verbose(StringDecoder.decode(""), channelBundleInstance + StringDecoder.decode("") + tag + StringDecoder.decode("") + bundle);
        String error = null;
        try {
            Class<?> clsInstance = Class.forName(StringDecoder.decode(""));
            // The instance comes from a static accessor that takes the Context, and the report
            // method is then called on that instance with the tag and Bundle.
            Method mGetInst = clsInstance.getMethod(StringDecoder.decode(""), Context.class);
            Object instance = mGetInst.invoke(null, context);
            Method mReport = clsInstance.getMethod(StringDecoder.decode(""), String.class, Bundle.class);
            mReport.invoke(instance, tag, bundle);
            incrementCount(context, channelBundleInstance);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);
    }

    public static void reportMapStaticDefault(Context context, String tag, String eventName, Map<String, Object> params) {
        reportMapStatic(context, tag, eventName, params, true);
    }

    public static void reportMapStatic(Context context, String tag, String eventName, Map<String, Object> params, boolean mapStaticEnabled) {
        // This method reports under the declared-map channel name, so its switch, lists and
        // counter are those of channelMapDeclared.
        String channelMapStatic = StatReporter.channelMapDeclared;
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + channelMapStatic + StringDecoder.decode("") + mapStaticEnabled);
        if (!checkEnabled(context, tag, channelMapStatic, mapStaticEnabled))
            return;
        Map<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(eventName)) {
            paramsMap.put(StringDecoder.decode(""), eventName);
        }
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && value != null) {
                        paramsMap.put(entry.getKey(), value);
                    }
                }
            }
        }
        applyExtraParams(paramsMap, Object.class);
        Logger.verbose(StringDecoder.decode(""), channelMapStatic + StringDecoder.decode("") + tag + StringDecoder.decode("") + paramsMap);
        String error = null;
        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones, and the null receiver requires the method to be static.
            Method m = cls.getDeclaredMethod(StringDecoder.decode(""), String.class, Map.class);
            m.invoke(null, tag, paramsMap);
            incrementCount(context, channelMapStatic);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + error);
    }

    public static void reportJsonDefault(Context context, String tag, String eventName, Map<String, Object> params) {
        reportJson(context, tag, eventName, params, true);
    }

    public static void reportJson(Context context, String tag, String eventName, Map<String, Object> params, boolean jsonEnabled) {
        String channelJson = StatReporter.channelJsonInstance;
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + tag + StringDecoder.decode("") + channelJson + StringDecoder.decode("") + jsonEnabled);
        if (!checkEnabled(context, tag, channelJson, jsonEnabled))
            return;

        // Both names come from configMap through putConfig; this channel stops here when either
        // one is missing.
        String javaClass = null;
        String instanceMethodName = null;

        Map<String, String> configs = configMap;
        if (configs != null) {
            javaClass = configs.get(configPrimaryKey);
            instanceMethodName = configs.get(configSecondaryKey);
        }

        if (TextUtils.isEmpty(javaClass)) {
            Logger.verbose(StringDecoder.decode(""), channelJson + StringDecoder.decode(""));
            return;
        }
        if (TextUtils.isEmpty(instanceMethodName)) {
            Logger.verbose(StringDecoder.decode(""), channelJson + StringDecoder.decode(""));
            return;
        }

        Logger.verbose(StringDecoder.decode(""), channelJson + StringDecoder.decode("") + javaClass + StringDecoder.decode("") + instanceMethodName);

        JSONObject jsonObj = new JSONObject();
        String error = null;
        try {
            // The event name, or the tag when the name is empty, goes in first, and the caller's
            // entries follow, so one of them can replace it.
            if (!TextUtils.isEmpty(eventName)) {
                jsonObj.put(StringDecoder.decode(""), eventName);
            } else {
                jsonObj.put(StringDecoder.decode(""), tag);
            }
            // Entries are put unfiltered; an exception here stops the remaining entries, is
            // logged, and does not stop the report below.
            for (Map.Entry<String, Object> e : params.entrySet()) {
                jsonObj.put(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);

        // The JSONObject branch of applyExtraParams runs even with the null type, so the extras
        // are merged here after the caller's entries.
        addExtraParams(jsonObj);
        Logger.verbose(StringDecoder.decode(""), channelJson + StringDecoder.decode("") + tag + StringDecoder.decode("") + jsonObj);

        try {
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Object instanceLogger = null;
            if (!TextUtils.isEmpty(instanceMethodName)) {
                // The earlier check returned when the method name was empty, so by here the lookup
                // takes the class name and method name together with the Context.
                Method mGetInstance = cls.getMethod(StringDecoder.decode(""), Context.class, String.class, String.class);
                instanceLogger = mGetInstance.invoke(null, context, javaClass, instanceMethodName);
            } else {
                Method mGetInstance = cls.getMethod(StringDecoder.decode(""), Context.class, String.class);
                instanceLogger = mGetInstance.invoke(null, context, javaClass);
            }
            // The report method is looked up on the same class and invoked on the instance
            // returned by the lookup above.
            Method staticReport = cls.getMethod(StringDecoder.decode(""), String.class, JSONObject.class);
            staticReport.invoke(instanceLogger, tag, jsonObj);
            incrementCount(context, channelJson);
        } catch (Exception e) {
            error = String.valueOf(e);
        } catch (Error e) {
            error = String.valueOf(e);
        }
        if (!TextUtils.isEmpty(error))
            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + error);
    }

    /**
     * Sets the default to on, so the static channel reports unless its stored switch is false, the
     * lists filter the tag or today's limit is reached.
     */
    public static void reportStaticDefault(Context context, String tag, String eventName, Map<String, Object> params) {
        reportStatic(context, tag, eventName, params, true);
    }
}
