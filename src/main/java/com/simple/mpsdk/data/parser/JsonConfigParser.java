/*
 * Parses configuration text into ConfigItem objects, a RemoteConfig, or nested string maps. Each
 * public entry point first passes its input through normalizeJson, which re-serializes valid JSON
 * or transforms anything else with CryptoUtils. parseConfig goes through buildConfig, which reads
 * nested fields as text and hands them to parseItemList (one parseItem per element) and
 * parseMapOfMaps (one parseStringMap per entry). Failures are caught and logged rather than
 * thrown, so callers receive null or partly filled results.
 */
package com.simple.mpsdk.data.parser;

import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.config.RemoteConfig;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;
import com.simple.mpsdk.utils.CryptoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields; every method works only on its argument and the objects it builds.
 */
public class JsonConfigParser implements ConfigParser {

    /**
     * Tries an object first, then an array, and returns the re-serialized text, so " {\"a\": 1} "
     * comes back as "{\"a\":1}"; array text passes through as well, which later makes parseItem's
     * JSONObject constructor fail and return null.
     */
    private String normalizeJson(String json) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(json);
        } catch (Exception e) {
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (obj != null) {
            return obj.toString();
        }
        JSONArray arr = null;
        try {
            arr = new JSONArray(json);
        } catch (Exception e) {
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (arr != null) {
            return arr.toString();
        }
        // Neither a JSON object nor an array: the input is transformed before use
        return CryptoUtils.transform(StringDecoder.decode(""), json);
    }

    /**
     * Returns null if the text is not a JSON object; because the map is created before the loop, a
     * failure on a later key returns the entries read so far.
     */
    private Map<String, String> parseStringMap(String json) {
        Map<String, String> map = null;
        try {
            JSONObject obj = new JSONObject(json);
            map = new HashMap<>();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.getString(key));
            }
        } catch (Exception e) {
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return map;
    }

    /**
     * Nested values are read as text and parsed again by the helpers, which normalize them once
     * more.
     */
    private RemoteConfig buildConfig(String json) {
        RemoteConfig config = null;
        try {
            JSONObject obj = new JSONObject(json);
            List<ConfigItem> items = null;
            Map<String, Map<String, String>> overrideMap = null;
            Map<String, Map<String, String>> defaultMap = null;

            if (obj.has(StringDecoder.decode(""))) {
                items = parseItemList(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                overrideMap = parseMapOfMaps(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                defaultMap = parseMapOfMaps(obj.getString(StringDecoder.decode("")));
            }

            // A RemoteConfig exists only when an item list was parsed, and parseItemList yields
            // null for an empty array, so no items means no config and the maps are dropped.
            if (items != null) {
                config = new RemoteConfig();
                config.setItems(items);
            }
            if (config != null && overrideMap != null) {
                config.setOverrideMap(overrideMap);
            }
            if (config != null && defaultMap != null) {
                config.setDefaultMap(defaultMap);
            }
            if (obj.has(StringDecoder.decode(""))) {
                config.setVersion(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                config.setEnabled(obj.getBoolean(StringDecoder.decode("")));
            }
        } catch (Exception e) {
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return config;
    }

    /**
     * An empty array gives null rather than an empty list; since parseItem can return null, the
     * list may contain null entries, and a failure partway returns the items added so far.
     */
    private List<ConfigItem> parseItemList(String json) {
        List<ConfigItem> result = null;
        try {
            JSONArray arr = new JSONArray(json);
            int len = arr.length();
            if (len > 0) {
                result = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    result.add(parseItem(arr.getString(i)));
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return result;
    }

    /**
     * Empty or null elements are skipped, so ["a","","b"] gives ["a","b"]; an empty array gives
     * null, and exceptions are swallowed without logging, leaving any partly filled list.
     */
    private List<String> parseStringList(String json) {
        List<String> result = null;
        try {
            JSONArray arr = new JSONArray(json);
            if (arr.length() <= 0) {
                return result;
            }
            result = new ArrayList<>(arr.length());
            for (int i = 0; i < arr.length(); i++) {
                String item = arr.getString(i);
                if (!TextUtils.isEmpty(item)) {
                    result.add(item);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Each field is set only when its key is present; because the item is created before the
     * reads, a failing read such as a non-numeric value for a getInt key returns a partly filled
     * item without the digest.
     */
    @Override
    public ConfigItem parseItem(String json) {
        ConfigItem item = null;
        try {
            json = normalizeJson(json);
            JSONObject obj = new JSONObject(json);
            item = new ConfigItem();

            if (obj.has(StringDecoder.decode(""))) {
                item.setKey(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setName(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setCategory(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setSource(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setGroup(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setUpdateTime(obj.getLong(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setExpireTime(obj.getLong(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setTag(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.noOp(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setTag(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.noOp(obj.getString(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setTags(parseStringList(obj.getString(StringDecoder.decode(""))));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setHosts(parseStringList(obj.getString(StringDecoder.decode(""))));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setRetryCount(obj.getInt(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setCacheable(obj.getBoolean(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setPath(obj.getString(StringDecoder.decode("")));
            }
            // Integer flags map to booleans only by equality with 1, so 1 gives true and 0 or 2
            // give false.
            if (obj.has(StringDecoder.decode(""))) {
                item.setSecure(obj.getInt(StringDecoder.decode("")) == 1);
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setEnabled(obj.getInt(StringDecoder.decode("")) == 1);
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setTimeout(obj.getInt(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setWeight(obj.getDouble(StringDecoder.decode("")));
            }
            if (obj.has(StringDecoder.decode(""))) {
                item.setMaxRetries(obj.getInt(StringDecoder.decode("")));
            }
            // The digest covers the normalized text, so for input that parsed as an object,
            // whitespace differences outside string values give the same digest.
            String sig = AppUtils.digest(json.trim());
            item.setExtra(sig);
        } catch (Exception e) {
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return item;
    }

    @Override
    public RemoteConfig parseConfig(String json) {
        json = normalizeJson(json);
        return buildConfig(json);
    }

    @Override
    public Map<String, Map<String, String>> parseMapOfMaps(String json) {
        Map<String, Map<String, String>> result = null;
        json = normalizeJson(json);
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.length() > 0) {
                result = new HashMap<>();
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    result.put(key, parseStringMap(obj.getString(key)));
                }
            }
        } catch (Exception e) {
            Logger.verboseAlways(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        return result;
    }
}
