/*
 * Shared date and time patterns, plus the integer codes for banner sizes.
 */
package com.simple.mpsdk.constant;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constant {

    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /**
     * Each banner size maps to a fixed code that value() returns; for example, MREC.value() is
     * 1004.
     */
    public enum Banner {
        BANNER(1000),
        MREC(1004);

        private final int value;

        Banner(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
