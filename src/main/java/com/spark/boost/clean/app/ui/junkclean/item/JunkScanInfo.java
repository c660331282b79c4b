package com.spark.boost.clean.app.ui.junkclean.item;

import com.spark.boost.clean.data.junk.base.JunkType;

/**
 * Junk scanning info object.
 */
public class JunkScanInfo {
    public final JunkType junkType;
    public final int titleRes;
    public final int iconRes;
    public boolean scanned;

    /**
     * Constructor.
     *
     * @param junkType Junk type.
     * @param titleRes Title resource id.
     * @param iconRes  Icon resource id.
     */
    public JunkScanInfo(JunkType junkType, int titleRes, int iconRes) {
        this.junkType = junkType;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.scanned = false;
    }
}
