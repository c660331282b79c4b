/*
 * Holds 39 int constants, from mbridge_bt_container at 2131558674 through mbridge_splash_portrait
 * at 2131558712, each one above the field before it. They are literal-initialized constant
 * variables, so readers get the numbers inlined at compile time, and edits here only reach code
 * that is rebuilt. The private constructor means no instance is made.
 */
package com.spark.boost.clean;

public final class R$layout {
    /**
     * This mbridge_bt_container is 2131558674, while the id class has a field of the same name at
     * 2131362613; the names match but the values do not, so a reference has to go through the
     * right class.
     */
    public static final int mbridge_bt_container = 2131558674;

    public static final int mbridge_cm_alertview = 2131558675;

    public static final int mbridge_cm_feedbackview = 2131558676;

    public static final int mbridge_cm_loading_layout = 2131558677;

    public static final int mbridge_interstitial_activity = 2131558678;

    public static final int mbridge_more_offer_activity = 2131558679;

    public static final int mbridge_nativex_fullbasescreen = 2131558680;

    public static final int mbridge_nativex_fullscreen_top = 2131558681;

    public static final int mbridge_nativex_mbmediaview = 2131558682;

    public static final int mbridge_nativex_playerview = 2131558683;

    public static final int mbridge_order_layout_item = 2131558684;

    public static final int mbridge_order_layout_list_landscape = 2131558685;

    public static final int mbridge_order_layout_list_portrait = 2131558686;

    public static final int mbridge_playercommon_player_view = 2131558687;

    public static final int mbridge_reward_activity_video_templete = 2131558688;

    public static final int mbridge_reward_activity_video_templete_transparent = 2131558689;

    public static final int mbridge_reward_clickable_cta = 2131558690;

    public static final int mbridge_reward_end_card_layout_landscape = 2131558691;

    public static final int mbridge_reward_end_card_layout_portrait = 2131558692;

    public static final int mbridge_reward_end_card_more_offer_item = 2131558693;

    public static final int mbridge_reward_endcard_h5 = 2131558694;

    public static final int mbridge_reward_endcard_native_half_landscape = 2131558695;

    public static final int mbridge_reward_endcard_native_half_portrait = 2131558696;

    public static final int mbridge_reward_endcard_native_hor = 2131558697;

    public static final int mbridge_reward_endcard_native_land = 2131558698;

    public static final int mbridge_reward_endcard_vast = 2131558699;

    /**
     * The five mbridge_reward_layer_floor fields take 2131558700 to 2131558704. The digits 302,
     * 802 and 904 in three of the names do not follow their values, which rise only by field
     * order.
     */
    public static final int mbridge_reward_layer_floor = 2131558700;

    public static final int mbridge_reward_layer_floor_302 = 2131558701;

    public static final int mbridge_reward_layer_floor_802 = 2131558702;

    public static final int mbridge_reward_layer_floor_904 = 2131558703;

    public static final int mbridge_reward_layer_floor_bottom = 2131558704;

    public static final int mbridge_reward_more_offer_view = 2131558705;

    public static final int mbridge_reward_videoend_cover = 2131558706;

    public static final int mbridge_reward_videoview_item = 2131558707;

    public static final int mbridge_reward_view_tag_item = 2131558708;

    /**
     * The _landscape and _portrait fields sit on adjacent values, for example 2131558711 and
     * 2131558712 for mbridge_splash_; the same holds for the order_layout_list and same_choice_one
     * pairs.
     */
    public static final int mbridge_same_choice_one_layout_landscape = 2131558709;

    public static final int mbridge_same_choice_one_layout_portrait = 2131558710;

    public static final int mbridge_splash_landscape = 2131558711;

    public static final int mbridge_splash_portrait = 2131558712;

    private R$layout() {
    }
}
