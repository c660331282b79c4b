/*
 * Resolves a configuration key to a substitute value from locally stored remote settings, falling
 * back to the key itself. resolveValue first checks the in-memory resolved map, then, when asked,
 * has loadCache parse the stored JSON into ConfigEntry objects and switches to an entry's value
 * once its duration since first launch has passed or its per-key counter has reached its limit.
 * incrementCount advances that counter in app storage, and isLimitReached reads the same counter
 * under the same formatted name. The singleton keeps the context, parsed entries and last digest
 * across calls.
 */
package com.simple.mpsdk.framework;

import android.content.Context;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 管理远程配置项.
 */
public class RemoteConfigManager {

    /**
     * Single shared instance, created lazily under the class lock.
     */
    private static RemoteConfigManager instance;

    private Context context;

    /**
     * Digest of the stored text last parsed by loadCache; an unchanged digest lets it skip
     * reparsing while entries is non-empty.
     */
    private String lastDigest = null;
    /**
     * Parsed entries by key; stays null until loadCache finds non-empty stored text that parses.
     */
    private Map<String, ConfigEntry> entries;
    /**
     * Keys that have already switched to their substitute; entries are only ever added here, so
     * once present a key is returned without rechecking duration, limit or item availability.
     */
    private Map<String, String> resolved;

    /**
     * Format applied to a key to build the app-storage name of its counter, shared by
     * isLimitReached and incrementCount.
     */
    private static final String keyFormat = StringDecoder.decode("");

    private RemoteConfigManager(Context context) {
        resolved = new HashMap<>();
        this.context = context;
    }

    /**
     * One parsed setting: the substitute value and the two triggers that allow it; a duration or
     * limit of zero, the default when a field is absent, disables that trigger.
     */
    public class ConfigEntry {

        private String value;
        private long duration;
        private int limit;

        public int getLimit() {
            return limit;
        }

        public String getValue() {
            return value;
        }

        public long getDuration() {
            return duration;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("")).append(value).append("").append(StringDecoder.decode("")).
                    append(duration).append(StringDecoder.decode("")).append(limit).append("");
            return builder.toString();
        }
    }

    public void release() {
    }

    /**
     * With loadFromLocal false only earlier results in resolved are consulted. Example: an entry
     * with duration 86400000 and a first launch two days ago passes isDurationElapsed, so if
     * DataManager reports the item its value is stored in resolved and returned.
     */
    public String resolveValue(String key, boolean loadFromLocal) {

        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + key);
        // A missing key gives null, which the isEmpty check below treats like an empty result.
        String value = resolved != null? (String)resolved.get(key):key;

        if (TextUtils.isEmpty(value)) {

            if (loadFromLocal) {
                // Only reparses when entries is empty or the stored text changed.
                loadCache();

                if (entries != null) {
                    ConfigEntry entry = entries.get(key);
                    if (entry != null) {
                        String item = entry.getValue();
                        if (!TextUtils.isEmpty(item)) {
                            // Either trigger is enough; the || short-circuits, so the stored
                            // counter is not read once the duration has elapsed.
                            if (isDurationElapsed(entry) || isLimitReached(key, entry)) {

                                // The switch also requires hasConfigItem to accept the item;
                                // otherwise the key keeps resolving to itself and is checked again
                                // on the next call.
                                if (DataManager.getInstance(context).hasConfigItem(item)) {
                                    if (resolved != null) {
                                        resolved.put(key, item);
                                    }
                                    value = item;
                                }
                            }
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(value)) {
                value = key;
            }
        }
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        return value;
    }

    /**
     * True only when the entry sets a positive limit and the stored counter is at least that
     * limit; with limit 3, counts 0 to 2 give false and 3 or more give true.
     */
    private boolean isLimitReached(String key, ConfigEntry entry) {
        boolean result = false;

        if (entry != null) {
            long limit = entry.getLimit();

            if (limit > 0) {
                String ikey = String.format(Locale.ENGLISH, keyFormat, key);
                long count = AppUtils.getLong(context, ikey, 0);
                Logger.verbose(StringDecoder.decode(""),StringDecoder.decode("") + count + StringDecoder.decode("") + limit);
                result = count >= limit;
            }
        }
        return result;
    }

    /**
     * Adds one to the stored counter for key, starting from 0 when none is stored; any exception
     * is caught and ignored.
     */
    public void incrementCount(String key) {

        try {
            String ikey = String.format(Locale.ENGLISH, keyFormat, key);
            long count = AppUtils.getLong(context, ikey, 0);
            AppUtils.putLong(context, ikey, count + 1);
        } catch (Exception e) {
        }
    }

    /**
     * Compares the milliseconds since DataManager's first launch time with the entry's duration; a
     * first launch 90000 ms ago and a duration of 60000 gives true. Zero or negative duration
     * never triggers.
     */
    private boolean isDurationElapsed(ConfigEntry entry) {
        boolean result = false;

        if (entry != null) {
            long duration = entry.getDuration();

            if (duration > 0) {
                long firstLaunchInstance = DataManager.getInstance(context).getFirstLaunchTime();
                long now = System.currentTimeMillis();
                long d = now - firstLaunchInstance;
                Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + firstLaunchInstance + StringDecoder.decode("") + now + StringDecoder.decode("") + d);
                result = d >= duration;
            }
        }

        return result;
    }

    /**
     * The context passed on first use is the one kept; later arguments are ignored.
     */
    public static RemoteConfigManager getInstance(Context context) {
        synchronized (RemoteConfigManager.class) {
            if (instance == null) {
                initInstance(context);
            }
        }
        return instance;
    }

    /**
     * Repeats the null check under the same lock, so it stays correct even if called outside
     * getInstance.
     */
    private static void initInstance(Context context) {
        synchronized (RemoteConfigManager.class) {
            if (instance == null) {
                instance = new RemoteConfigManager(context);
            }
        }
    }

    /**
     * Empty stored text returns early and keeps any entries already parsed.
     */
    private void loadCache() {
        String itemsInfo = DataManager.getInstance(context).readValue(StringDecoder.decode(""));
        if(TextUtils.isEmpty(itemsInfo)) return;
        String digest = AppUtils.digest(itemsInfo);
        if (entries == null || entries.isEmpty() || !TextUtils.equals(digest, lastDigest)) {
            // The digest is recorded before parsing, so text that fails to parse is not parsed
            // again while an earlier non-empty map is still present.
            lastDigest = digest;

            try {
                JSONObject json = new JSONObject(itemsInfo);
                // A fresh map replaces the old one, so keys removed from the stored text
                // disappear.
                entries = new HashMap<>();

                Iterator<String> keys = json.keys();
                if (keys != null) {
                    String key = null;
                    while (keys.hasNext()) {
                        key = keys.next();

                        if (!TextUtils.isEmpty(key)) {
                            // Each top-level value's text must itself parse as a JSON object; one
                            // that does not leaves val null and the key is skipped.
                            String value = json.getString(key);
                            ConfigEntry val = null;
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    JSONObject section = new JSONObject(value);
                                    val = new ConfigEntry();

                                    String f = null;
                                    // Fields are read in setter order; a field that fails to read
                                    // stops the rest, but the entry is still kept, so a bad second
                                    // field leaves duration and limit at 0.
                                    try {
                                        f = StringDecoder.decode("");
                                        if (section.has(f)) {
                                            val.setValue(section.getString(f));
                                        }

                                        f = StringDecoder.decode("");
                                        if (section.has(f)) {
                                            val.setDuration(section.getLong(f));
                                        }

                                        f = StringDecoder.decode("");
                                        if (section.has(f)) {
                                            val.setLimit(section.getInt(f));
                                        }
                                    } catch (Exception e) {
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Any value that parsed as an object is stored, even if none of its
                            // fields was present.
                            if (val != null) {
                                entries.put(key, val);
                            }
                        }
                    }
                    Logger.verbose(StringDecoder.decode(""),StringDecoder.decode("") + entries);
                }
            } catch (Exception e) {
            }
        }
    }

}
