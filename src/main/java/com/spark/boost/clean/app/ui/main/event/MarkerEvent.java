/*
 * Event with no data; receivers can react only to its type.
 */
package com.spark.boost.clean.app.ui.main.event;

public class MarkerEvent {
    public MarkerEvent() {
    }
}
