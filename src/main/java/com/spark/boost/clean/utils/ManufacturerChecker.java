package com.spark.boost.clean.utils;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ManufacturerChecker {
    private static final List<String> SPECIAL = Arrays.asList("xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "realme", "meizu");

    public static boolean isSpecialManufacturer() {
        return Build.MANUFACTURER != null && SPECIAL.contains(Build.MANUFACTURER.toLowerCase(Locale.US));
    }
}
