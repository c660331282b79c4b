/*
 * Holds 21 int constants, 2131886581 to 2131886601, one apart in field order. They are constant
 * variables, so every reader carries its own inlined copy of each number.
 */
package com.spark.boost.clean;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 2131886581;

    public static final int mbridge_cm_feedback_dialog_close_close = 2131886582;

    public static final int mbridge_cm_feedback_dialog_close_submit = 2131886583;

    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2131886584;

    public static final int mbridge_cm_feedback_dialog_content_cnr = 2131886585;

    public static final int mbridge_cm_feedback_dialog_content_other = 2131886586;

    public static final int mbridge_cm_feedback_dialog_content_stuck = 2131886587;

    public static final int mbridge_cm_feedback_dialog_title = 2131886588;

    public static final int mbridge_reward_appdesc = 2131886589;

    public static final int mbridge_reward_apptitle = 2131886590;

    public static final int mbridge_reward_clickable_cta_btntext = 2131886591;

    public static final int mbridge_reward_endcard_ad = 2131886592;

    public static final int mbridge_reward_endcard_vast_notice = 2131886593;

    public static final int mbridge_reward_heat_count_unit = 2131886594;

    public static final int mbridge_reward_install = 2131886595;

    public static final int mbridge_reward_video_view_reward_time_complete = 2131886596;

    public static final int mbridge_reward_video_view_reward_time_left = 2131886597;

    public static final int mbridge_reward_viewed_text_str = 2131886598;

    /**
     * The last three values, 2131886599 to 2131886601, belong to the
     * mbridge_splash_count_time_can_skip fields: the bare name first, then _not, then _s.
     */
    public static final int mbridge_splash_count_time_can_skip = 2131886599;

    public static final int mbridge_splash_count_time_can_skip_not = 2131886600;

    public static final int mbridge_splash_count_time_can_skip_s = 2131886601;

    private R$string() {
    }
}
