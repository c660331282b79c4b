/*
 * Holds two adjacent int constants, 2130772006 and 2130772007, and allows no instances.
 */
package com.spark.boost.clean;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772006;

    public static final int mbridge_reward_activity_stay = 2130772007;

    private R$anim() {
    }
}
