/*
 * Formats epoch milliseconds as a year-month-day date in the device's time zone; e.g. 0 gives
 * 1970-01-01 in UTC.
 */
package com.manager.file.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
