/*
 * Immutable event carrying a start color and an end color as two int values.
 */
package com.spark.boost.clean.app.ui.boost.event;

public class BoostProgressEvent {
    public final int startColor;
    public final int endColor;

    public BoostProgressEvent(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
