package com.spark.boost.clean.utils;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson2(Object value) {
        return GSON.toJson(value);
    }
}
