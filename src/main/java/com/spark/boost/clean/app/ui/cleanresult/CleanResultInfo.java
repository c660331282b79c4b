/*
 * Immutable value holder for a clean result screen. It holds two resource ints, a back mode int, a
 * title and a description, all fixed by the constructor and read through getters.
 */
package com.spark.boost.clean.app.ui.cleanresult;

public class CleanResultInfo {

    private final int buttonRes;
    private final int imageRes;
    private final int backMode;
    private final String title;
    private final String desc;

    public CleanResultInfo(int buttonRes, int imageRes, int backMode, String title, String desc) {
        this.buttonRes = buttonRes;
        this.imageRes = imageRes;
        this.backMode = backMode;
        this.title = title;
        this.desc = desc;
    }

    public int getButtonRes() {
        return buttonRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getBackMode() {
        return backMode;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
