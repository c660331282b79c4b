// Stand-in for the Unity Ads SDK: a source of JSON data (keyed values and the whole object).
package com.unity3d.services.core.misc;

import org.json.JSONObject;

public interface c_2 {
    Object get(String key);

    JSONObject getData();
}
