/*
 * Holds six consecutive int constants, 2130969651 through 2130969656, which javac copies into any
 * class that reads them.
 */
package com.spark.boost.clean;

public final class R$attr {
    public static final int mbridge_click = 2130969651;

    public static final int mbridge_data = 2130969652;

    public static final int mbridge_effect = 2130969653;

    public static final int mbridge_effect_strategy = 2130969654;

    public static final int mbridge_report = 2130969655;

    public static final int mbridge_strategy = 2130969656;

    private R$attr() {
    }
}
