/*
 * Holds four consecutive int constants, 2131952590 to 2131952593, which readers inline at compile
 * time.
 */
package com.spark.boost.clean;

public final class R$style {
    public static final int mbridge_common_activity_style = 2131952590;

    public static final int mbridge_reward_theme = 2131952591;

    public static final int mbridge_transparent_common_activity_style = 2131952592;

    public static final int mbridge_transparent_theme = 2131952593;

    private R$style() {
    }
}
