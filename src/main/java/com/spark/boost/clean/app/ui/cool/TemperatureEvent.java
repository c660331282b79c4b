/*
 * Immutable carrier for one temperature reading posted on the event bus.
 */
package com.spark.boost.clean.app.ui.cool;

public class TemperatureEvent{
	public final double temperature;

	public TemperatureEvent(double temperature) {
		this.temperature = temperature;
	}
}
