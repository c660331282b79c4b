/*
 * Event object carrying one tab index, fixed when it is constructed.
 */
package com.spark.boost.clean.app.ui.main.event;

public class IndexEvent {
    public IndexEvent(int mTabIndex) {
        index = mTabIndex;
    }

    public final int index;
}
