/*
 * Holds eleven int constants, 2131165480 through 2131165490, each one above the field before it.
 * As literal-initialized static finals they are constant variables, so readers inline the numbers,
 * and a changed value only takes effect once those readers are rebuilt.
 */
package com.spark.boost.clean;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131165480;

    public static final int mbridge_video_common_alertview_button_height = 2131165481;

    public static final int mbridge_video_common_alertview_button_margintop = 2131165482;

    public static final int mbridge_video_common_alertview_button_radius = 2131165483;

    public static final int mbridge_video_common_alertview_button_textsize = 2131165484;

    public static final int mbridge_video_common_alertview_button_width = 2131165485;

    public static final int mbridge_video_common_alertview_content_margintop = 2131165486;

    public static final int mbridge_video_common_alertview_content_size = 2131165487;

    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165488;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165489;

    public static final int mbridge_video_common_alertview_title_size = 2131165490;

    private R$dimen() {
    }
}
