/*
 * Event with no fields; only its type carries meaning to receivers.
 */
package com.spark.boost.clean.app.ui.main.event;

public class PlaceholderEvent {
    public PlaceholderEvent() {
    }
}
