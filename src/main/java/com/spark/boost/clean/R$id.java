/*
 * Holds 252 int constants, from 2131361873 up to 2131363716, with no value repeated. The 176
 * mbridge fields have literal initializers that make them constant variables, and they fill
 * 2131362602 to 2131362777 without a gap, so readers inline them. The 76 id_ fields lie on both
 * sides of that block with irregular gaps. They get their values only when the static block runs
 * at class initialization, and each receives the number written in its own name. A read of an id_
 * field therefore initializes this class first, while a read of an mbridge field does not.
 */
package com.spark.boost.clean;

public final class R$id {
    // Assigned in the static block below, so these ids are not compile-time constants.
    public static final int id_2131361873;

    /**
     * id_2131361887 through id_2131361903 are seventeen consecutive values, the longest unbroken
     * id_ run. The thirteen values from 2131361874 to 2131361886 have no field.
     */
    public static final int id_2131361887;

    public static final int id_2131361888;

    public static final int id_2131361889;

    public static final int id_2131361890;

    public static final int id_2131361891;

    public static final int id_2131361892;

    public static final int id_2131361893;

    public static final int id_2131361894;

    public static final int id_2131361895;

    public static final int id_2131361896;

    public static final int id_2131361897;

    public static final int id_2131361898;

    public static final int id_2131361899;

    public static final int id_2131361900;

    public static final int id_2131361901;

    public static final int id_2131361902;

    public static final int id_2131361903;

    /**
     * From here the id_ fields scatter: successive values jump by 55, 23, 50, 20 and 55 before the
     * first adjacent pair, 2131362106 and 2131362107.
     */
    public static final int id_2131361958;

    public static final int id_2131361981;

    public static final int id_2131362031;

    public static final int id_2131362051;

    public static final int id_2131362106;

    public static final int id_2131362107;

    public static final int id_2131362117;

    public static final int id_2131362118;

    public static final int id_2131362128;

    /**
     * id_2131362352 comes 224 past id_2131362128, the widest gap between neighbouring id_ fields
     * below the mbridge block.
     */
    public static final int id_2131362352;

    public static final int id_2131362359;

    public static final int id_2131362360;

    public static final int id_2131362363;

    public static final int id_2131362364;

    public static final int id_2131362410;

    public static final int id_2131362504;

    public static final int id_2131362506;

    public static final int id_2131362510;

    public static final int id_2131362526;

    /**
     * This is the last id_ field before the mbridge block; the 27 values from 2131362575 to
     * 2131362601 have no field.
     */
    public static final int id_2131362574;

    /**
     * Unlike the id_ fields, each mbridge field has a literal initializer, so it is a constant
     * variable. Its number is copied into readers at compile time, and reading it neither
     * initializes this class nor runs the static block.
     */
    public static final int mbridgeAttached = 2131362602;

    /**
     * mbridgeAttached, mbridgeClicked and mbridgeDetached, at 2131362602 to 2131362604, open the
     * mbridge block. With the 173 mbridge_ fields after them, they fill 2131362602 to 2131362777
     * with no gap, 176 values in all.
     */
    public static final int mbridgeClicked = 2131362603;

    public static final int mbridgeDetached = 2131362604;

    public static final int mbridge_animation_click_view = 2131362605;

    public static final int mbridge_bottom_finger_bg = 2131362606;

    public static final int mbridge_bottom_icon_iv = 2131362607;

    public static final int mbridge_bottom_item_rl = 2131362608;

    public static final int mbridge_bottom_iv = 2131362609;

    public static final int mbridge_bottom_play_bg = 2131362610;

    public static final int mbridge_bottom_ration = 2131362611;

    public static final int mbridge_bottom_title_tv = 2131362612;

    public static final int mbridge_bt_container = 2131362613;

    public static final int mbridge_bt_container_root = 2131362614;

    public static final int mbridge_center_view = 2131362615;

    public static final int mbridge_choice_frl = 2131362616;

    public static final int mbridge_choice_one_countdown_tv = 2131362617;

    public static final int mbridge_cta_layout = 2131362618;

    public static final int mbridge_ec_layout_center = 2131362619;

    public static final int mbridge_ec_layout_top = 2131362620;

    public static final int mbridge_full_animation_content = 2131362621;

    public static final int mbridge_full_animation_player = 2131362622;

    public static final int mbridge_full_iv_close = 2131362623;

    public static final int mbridge_full_pb_loading = 2131362624;

    public static final int mbridge_full_player_parent = 2131362625;

    public static final int mbridge_full_rl_close = 2131362626;

    public static final int mbridge_full_rl_playcontainer = 2131362627;

    public static final int mbridge_full_tv_display_content = 2131362628;

    public static final int mbridge_full_tv_display_description = 2131362629;

    public static final int mbridge_full_tv_display_icon = 2131362630;

    public static final int mbridge_full_tv_display_title = 2131362631;

    public static final int mbridge_full_tv_feeds_star = 2131362632;

    public static final int mbridge_full_tv_install = 2131362633;

    public static final int mbridge_interstitial_iv_close = 2131362634;

    public static final int mbridge_interstitial_pb = 2131362635;

    /**
     * Inside the block, a field's distance from mbridgeAttached is its position counted from zero;
     * for example, mbridge_interstitial_wv at 2131362636 is 34 past 2131362602.
     */
    public static final int mbridge_interstitial_wv = 2131362636;

    public static final int mbridge_iv_adbanner = 2131362637;

    public static final int mbridge_iv_adbanner_bg = 2131362638;

    public static final int mbridge_iv_appicon = 2131362639;

    public static final int mbridge_iv_close = 2131362640;

    public static final int mbridge_iv_flag = 2131362641;

    public static final int mbridge_iv_icon = 2131362642;

    public static final int mbridge_iv_iconbg = 2131362643;

    public static final int mbridge_iv_link = 2131362644;

    public static final int mbridge_iv_logo = 2131362645;

    public static final int mbridge_iv_pause = 2131362646;

    public static final int mbridge_iv_play = 2131362647;

    public static final int mbridge_iv_playend_pic = 2131362648;

    public static final int mbridge_iv_sound = 2131362649;

    public static final int mbridge_iv_sound_animation = 2131362650;

    public static final int mbridge_iv_vastclose = 2131362651;

    public static final int mbridge_iv_vastok = 2131362652;

    public static final int mbridge_layout_bottomLayout = 2131362653;

    public static final int mbridge_ll_loading = 2131362654;

    public static final int mbridge_ll_playerview_container = 2131362655;

    public static final int mbridge_lv_desc_tv = 2131362656;

    public static final int mbridge_lv_icon_iv = 2131362657;

    public static final int mbridge_lv_item_rl = 2131362658;

    public static final int mbridge_lv_iv = 2131362659;

    public static final int mbridge_lv_iv_bg = 2131362660;

    public static final int mbridge_lv_iv_burl = 2131362661;

    public static final int mbridge_lv_iv_cover = 2131362662;

    public static final int mbridge_lv_sv_starlevel = 2131362663;

    public static final int mbridge_lv_title_tv = 2131362664;

    public static final int mbridge_lv_tv_install = 2131362665;

    public static final int mbridge_more_offer_ll_item = 2131362666;

    public static final int mbridge_moreoffer_hls = 2131362667;

    public static final int mbridge_my_big_img = 2131362668;

    public static final int mbridge_native_ec_controller = 2131362669;

    public static final int mbridge_native_ec_layer_layout = 2131362670;

    public static final int mbridge_native_ec_layout = 2131362671;

    public static final int mbridge_native_endcard_feed_btn = 2131362672;

    public static final int mbridge_native_order_camp_controller = 2131362673;

    public static final int mbridge_native_order_camp_feed_btn = 2131362674;

    public static final int mbridge_native_pb = 2131362675;

    public static final int mbridge_native_rl_root = 2131362676;

    public static final int mbridge_nativex_webview_layout = 2131362677;

    public static final int mbridge_nativex_webview_layout_webview = 2131362678;

    public static final int mbridge_order_view_h_lv = 2131362679;

    public static final int mbridge_order_view_iv_close = 2131362680;

    public static final int mbridge_order_view_lv = 2131362681;

    public static final int mbridge_order_viewed_tv = 2131362682;

    public static final int mbridge_playercommon_ll_loading = 2131362683;

    public static final int mbridge_playercommon_ll_sur_container = 2131362684;

    public static final int mbridge_playercommon_rl_root = 2131362685;

    public static final int mbridge_progress = 2131362686;

    public static final int mbridge_progressBar = 2131362687;

    public static final int mbridge_progressBar1 = 2131362688;

    /**
     * The mbridge_reward_ fields are sixteen consecutive values, 2131362689 to 2131362704, between
     * mbridge_progressBar1 and mbridge_rl_content.
     */
    public static final int mbridge_reward_bottom_widget = 2131362689;

    public static final int mbridge_reward_choice_one_like_iv = 2131362690;

    public static final int mbridge_reward_click_tv = 2131362691;

    public static final int mbridge_reward_cta_layout = 2131362692;

    public static final int mbridge_reward_desc_tv = 2131362693;

    public static final int mbridge_reward_end_card_item_iv = 2131362694;

    public static final int mbridge_reward_end_card_item_title_tv = 2131362695;

    public static final int mbridge_reward_end_card_like_tv = 2131362696;

    public static final int mbridge_reward_end_card_more_offer_rl = 2131362697;

    public static final int mbridge_reward_end_card_offer_title_rl = 2131362698;

    public static final int mbridge_reward_icon_riv = 2131362699;

    public static final int mbridge_reward_logo_iv = 2131362700;

    public static final int mbridge_reward_root_container = 2131362701;

    public static final int mbridge_reward_segment_progressbar = 2131362702;

    public static final int mbridge_reward_stars_mllv = 2131362703;

    public static final int mbridge_reward_title_tv = 2131362704;

    public static final int mbridge_rl_content = 2131362705;

    public static final int mbridge_rl_mediaview_root = 2131362706;

    public static final int mbridge_rl_playing_close = 2131362707;

    public static final int mbridge_sound_switch = 2131362708;

    /**
     * The mbridge_splash_ fields occupy eighteen consecutive values, 2131362709 through
     * 2131362726.
     */
    public static final int mbridge_splash_feedback = 2131362709;

    public static final int mbridge_splash_iv_foregroundimage = 2131362710;

    public static final int mbridge_splash_iv_icon = 2131362711;

    public static final int mbridge_splash_iv_image = 2131362712;

    public static final int mbridge_splash_iv_image_bg = 2131362713;

    public static final int mbridge_splash_iv_link = 2131362714;

    public static final int mbridge_splash_landscape_foreground = 2131362715;

    public static final int mbridge_splash_layout_appinfo = 2131362716;

    public static final int mbridge_splash_layout_foreground = 2131362717;

    public static final int mbridge_splash_topcontroller = 2131362718;

    public static final int mbridge_splash_tv_adcircle = 2131362719;

    public static final int mbridge_splash_tv_adrect = 2131362720;

    public static final int mbridge_splash_tv_appinfo = 2131362721;

    public static final int mbridge_splash_tv_click = 2131362722;

    public static final int mbridge_splash_tv_permission = 2131362723;

    public static final int mbridge_splash_tv_privacy = 2131362724;

    public static final int mbridge_splash_tv_skip = 2131362725;

    public static final int mbridge_splash_tv_title = 2131362726;

    public static final int mbridge_sv_starlevel = 2131362727;

    public static final int mbridge_tag_icon = 2131362728;

    public static final int mbridge_tag_title = 2131362729;

    public static final int mbridge_temp_container = 2131362730;

    public static final int mbridge_textView = 2131362731;

    public static final int mbridge_text_layout = 2131362732;

    public static final int mbridge_textureview = 2131362733;

    public static final int mbridge_title_layout = 2131362734;

    public static final int mbridge_top_control = 2131362735;

    public static final int mbridge_top_finger_bg = 2131362736;

    public static final int mbridge_top_icon_iv = 2131362737;

    public static final int mbridge_top_item_rl = 2131362738;

    public static final int mbridge_top_iv = 2131362739;

    public static final int mbridge_top_play_bg = 2131362740;

    public static final int mbridge_top_ration = 2131362741;

    public static final int mbridge_top_title_tv = 2131362742;

    public static final int mbridge_tv_appdesc = 2131362743;

    public static final int mbridge_tv_apptitle = 2131362744;

    public static final int mbridge_tv_count = 2131362745;

    public static final int mbridge_tv_cta = 2131362746;

    public static final int mbridge_tv_desc = 2131362747;

    public static final int mbridge_tv_install = 2131362748;

    public static final int mbridge_tv_number = 2131362749;

    public static final int mbridge_tv_number_layout = 2131362750;

    public static final int mbridge_tv_reward_status = 2131362751;

    public static final int mbridge_tv_title = 2131362752;

    public static final int mbridge_tv_vasttag = 2131362753;

    public static final int mbridge_tv_vasttitle = 2131362754;

    public static final int mbridge_vec_btn = 2131362755;

    public static final int mbridge_vec_iv_close = 2131362756;

    public static final int mbridge_vec_iv_icon = 2131362757;

    public static final int mbridge_vec_tv_desc = 2131362758;

    public static final int mbridge_vec_tv_title = 2131362759;

    public static final int mbridge_vfpv = 2131362760;

    public static final int mbridge_vfpv_fl = 2131362761;

    /**
     * These six mbridge_video_common_alertview_ fields, 2131362762 to 2131362767, share a name
     * prefix with ten fields in the color class but no value; a matching prefix links nothing
     * between the two classes.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131362762;

    public static final int mbridge_video_common_alertview_confirm_button = 2131362763;

    public static final int mbridge_video_common_alertview_contentview = 2131362764;

    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362765;

    public static final int mbridge_video_common_alertview_line = 2131362766;

    public static final int mbridge_video_common_alertview_titleview = 2131362767;

    public static final int mbridge_video_progress_bar = 2131362768;

    public static final int mbridge_video_templete_container = 2131362769;

    public static final int mbridge_video_templete_progressbar = 2131362770;

    public static final int mbridge_video_templete_videoview = 2131362771;

    public static final int mbridge_video_templete_webview_parent = 2131362772;

    public static final int mbridge_videoview_bg = 2131362773;

    public static final int mbridge_view_cover = 2131362774;

    public static final int mbridge_viewgroup_ctaroot = 2131362775;

    public static final int mbridge_windwv_close = 2131362776;

    /**
     * This field closes the mbridge block at 2131362777; the next value, 2131362778, is used by no
     * field in this class.
     */
    public static final int mbridge_windwv_content_rl = 2131362777;

    /**
     * id_2131362779 resumes the id_ fields just past that unused value, so the whole mbridge block
     * sits between id_2131362574 and this field.
     */
    public static final int id_2131362779;

    public static final int id_2131362920;

    public static final int id_2131362922;

    public static final int id_2131362927;

    public static final int id_2131362928;

    public static final int id_2131362929;

    /**
     * id_2131362945 to id_2131362947 form a run of three, as do id_2131363086 to id_2131363088
     * further on.
     */
    public static final int id_2131362945;

    public static final int id_2131362946;

    public static final int id_2131362947;

    public static final int id_2131362954;

    public static final int id_2131362977;

    public static final int id_2131362981;

    public static final int id_2131362982;

    public static final int id_2131363086;

    public static final int id_2131363087;

    public static final int id_2131363088;

    public static final int id_2131363109;

    public static final int id_2131363115;

    public static final int id_2131363120;

    public static final int id_2131363240;

    public static final int id_2131363288;

    /**
     * id_2131363621 comes 333 past id_2131363288, the widest jump between neighbouring values in
     * the class. It opens a stretch in which fifteen of the 29 values up to 2131363649 have
     * fields.
     */
    public static final int id_2131363621;

    public static final int id_2131363622;

    public static final int id_2131363623;

    public static final int id_2131363625;

    public static final int id_2131363626;

    public static final int id_2131363628;

    public static final int id_2131363629;

    public static final int id_2131363631;

    public static final int id_2131363632;

    public static final int id_2131363638;

    public static final int id_2131363641;

    public static final int id_2131363646;

    public static final int id_2131363647;

    public static final int id_2131363648;

    public static final int id_2131363649;

    public static final int id_2131363704;

    /**
     * The highest value in the class. id_2131363704 and this field sit 55 and 67 past 2131363649.
     */
    public static final int id_2131363716;

    static {
        // Java requires each blank final to be definitely assigned exactly once in this block. An
        // id_ field added without a matching line here, or assigned twice, fails to compile.
        id_2131361873 = 2131361873;
        id_2131361887 = 2131361887;
        id_2131361888 = 2131361888;
        id_2131361889 = 2131361889;
        id_2131361890 = 2131361890;
        id_2131361891 = 2131361891;
        id_2131361892 = 2131361892;
        id_2131361893 = 2131361893;
        id_2131361894 = 2131361894;
        id_2131361895 = 2131361895;
        id_2131361896 = 2131361896;
        id_2131361897 = 2131361897;
        id_2131361898 = 2131361898;
        id_2131361899 = 2131361899;
        id_2131361900 = 2131361900;
        id_2131361901 = 2131361901;
        id_2131361902 = 2131361902;
        id_2131361903 = 2131361903;
        id_2131361958 = 2131361958;
        id_2131361981 = 2131361981;
        id_2131362031 = 2131362031;
        id_2131362051 = 2131362051;
        id_2131362106 = 2131362106;
        id_2131362107 = 2131362107;
        id_2131362117 = 2131362117;
        id_2131362118 = 2131362118;
        id_2131362128 = 2131362128;
        id_2131362352 = 2131362352;
        id_2131362359 = 2131362359;
        id_2131362360 = 2131362360;
        id_2131362363 = 2131362363;
        id_2131362364 = 2131362364;
        id_2131362410 = 2131362410;
        id_2131362504 = 2131362504;
        id_2131362506 = 2131362506;
        id_2131362510 = 2131362510;
        id_2131362526 = 2131362526;
        id_2131362574 = 2131362574;
        // The assignments jump from id_2131362574 straight to this one because the 176 mbridge
        // fields between those values are set at their declarations instead.
        id_2131362779 = 2131362779;
        id_2131362920 = 2131362920;
        id_2131362922 = 2131362922;
        id_2131362927 = 2131362927;
        id_2131362928 = 2131362928;
        id_2131362929 = 2131362929;
        id_2131362945 = 2131362945;
        id_2131362946 = 2131362946;
        id_2131362947 = 2131362947;
        id_2131362954 = 2131362954;
        id_2131362977 = 2131362977;
        id_2131362981 = 2131362981;
        id_2131362982 = 2131362982;
        id_2131363086 = 2131363086;
        id_2131363087 = 2131363087;
        id_2131363088 = 2131363088;
        id_2131363109 = 2131363109;
        id_2131363115 = 2131363115;
        id_2131363120 = 2131363120;
        id_2131363240 = 2131363240;
        id_2131363288 = 2131363288;
        id_2131363621 = 2131363621;
        id_2131363622 = 2131363622;
        id_2131363623 = 2131363623;
        id_2131363625 = 2131363625;
        id_2131363626 = 2131363626;
        id_2131363628 = 2131363628;
        id_2131363629 = 2131363629;
        id_2131363631 = 2131363631;
        id_2131363632 = 2131363632;
        id_2131363638 = 2131363638;
        id_2131363641 = 2131363641;
        id_2131363646 = 2131363646;
        id_2131363647 = 2131363647;
        id_2131363648 = 2131363648;
        id_2131363649 = 2131363649;
        id_2131363704 = 2131363704;
        // The block ends on the largest value, matching the last declared id_ field; it runs once,
        // when the class is first initialized.
        id_2131363716 = 2131363716;
    }

    private R$id() {
    }
}
