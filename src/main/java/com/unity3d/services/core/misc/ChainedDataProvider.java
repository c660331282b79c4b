/*
 * Combines a list of c_2 instances into one. get asks them in list order and returns the first
 * non-null value. getData merges every instance's JSON into one object, and earlier entries win on
 * clashing keys.
 */
package com.unity3d.services.core.misc;

import java.util.List;

import com.spark.boost.clean.StringDecryptor;
import com.unity3d.services.core.log.DeviceLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChainedDataProvider implements c_2 {

    private final List<c_2> providers;

    /**
     * The list is stored as given, so later changes to it change the chain.
     */
    public ChainedDataProvider(List<c_2> dataProviders) {
        providers = dataProviders;
    }

    @Override
    public Object get(String key) {
        Object output = null;

        // Null entries are skipped here and in getData.
        for (c_2 provider : providers) {
            if (provider == null)
                continue;

            Object value = provider.get(key);

            if (value != null) {
                output = value;
                break;
            }
        }

        return output;
    }

    @Override
    public JSONObject getData() {
        JSONObject output = new JSONObject();

        for (c_2 provider : providers) {
            if (provider == null)
                continue;

            try {
                // output is passed as mergeJson's first argument, whose values win on clashes, so
                // an earlier provider's value outlasts a later one's. A provider that throws is
                // logged and skipped, and the data merged so far is kept.
                output = MiscUtils.mergeJson(output, provider.getData());
            } catch (JSONException e) {
                DeviceLog.c(StringDecryptor.decrypt("") + provider);
            }
        }

        return output;
    }
}
