package com.spark.boost.clean.utils;

import android.content.Context;

import java.util.Random;

public class DisplayUtils {
    private static final Random RANDOM = new Random();

    public static int dpToPx(Context context, float dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static boolean rollPercent(int percent) {
        return RANDOM.nextInt(100) < percent;
    }
}
