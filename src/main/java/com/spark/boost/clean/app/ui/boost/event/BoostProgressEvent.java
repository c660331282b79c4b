package com.spark.boost.clean.app.ui.boost.event;

public class BoostProgressEvent {

    public BoostProgressEvent(int progress, int total) {
    }
}
