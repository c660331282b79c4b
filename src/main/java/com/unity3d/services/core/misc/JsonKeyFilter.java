/*
 * Builds a filtered copy of a JSON object. A top-level key is kept only if it is in the allowed
 * list and not in the excluded list. Plain values are copied as they are. Nested objects are
 * flattened into the same result by flattenInto, which recurses and builds each leaf's name from
 * the parent key, the prefix and the child key. filterBySpec supplies the three lists to
 * filterByKeys.
 */
package com.unity3d.services.core.misc;

import java.util.Iterator;
import java.util.List;

import com.spark.boost.clean.StringDecryptor;
import com.unity3d.services.core.log.DeviceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonKeyFilter {
    private final JSONObject json;

    public JsonKeyFilter(JSONObject json) {
        this.json = json;
    }

    public JSONObject filterBySpec(String keyPrefix, f_2 spec) {
        if (spec == null) {
            return new JSONObject();
        }
        // The results of c, a and b become the allowed, flatten and excluded lists, in that order.
        return filterByKeys(keyPrefix, spec.c(), spec.a(), spec.b());
    }

    public JSONObject filterByKeys(String keyPrefix, List<String> allowedKeys, List<String> flattenKeys, List<String> excludedKeys) {
        JSONObject result = new JSONObject();

        try {
            Iterator<String> keys = this.json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (isKeyAllowed(key, allowedKeys, excludedKeys)) {
                    Object value = this.json.opt(key);

                    if (value instanceof JSONObject) {
                        JsonKeyFilter nestedParser = new JsonKeyFilter((JSONObject)value);
                        // The nested object's own key is not written; only its leaves appear in
                        // result, under composed names.
                        nestedParser.flattenInto(keyPrefix, key, result, flattenKeys, excludedKeys);
                    } else {
                        result.put(key, value);
                    }
                }
            }
        } catch (JSONException e) {
            DeviceLog.b(StringDecryptor.decrypt(""), e.getMessage());
        }

        return result;
    }

    /**
     * The format receives parentKey, keyPrefix and key in that order. A key in flattenKeys takes
     * the parent's name instead, so its value is written under the parent key. Exclusion is
     * checked at every depth. Throws on the first JSONException.
     */
    public void flattenInto(String keyPrefix, String parentKey, JSONObject targetJson, List<String> flattenKeys, List<String> excludedKeys) throws JSONException {
        Iterator<String> keys = this.json.keys();
        while (keys.hasNext()) {
            String key = keys.next();

            if (excludedKeys.contains(key))
                continue;

            Object value = this.json.get(key);
            String newKey;
            if (flattenKeys.contains(key))
                newKey = parentKey;
            else
                newKey = String.format(StringDecryptor.decrypt(""), parentKey, keyPrefix, key);

            if (value instanceof JSONObject) {
                JsonKeyFilter nestedParser = new JsonKeyFilter((JSONObject)value);
                nestedParser.flattenInto(keyPrefix, newKey, targetJson, flattenKeys, excludedKeys);
            } else {
                targetJson.put(newKey, value);
            }
        }
    }

    private boolean isKeyAllowed(String key, List<String> allowedKeys, List<String> excludedKeys) {
        if (excludedKeys.contains(key))
            return false;

        // An empty allowed list rejects every key rather than allowing all of them.
        if (allowedKeys.size() <= 0)
            return false;

        return allowedKeys.contains(key);
    }
}
