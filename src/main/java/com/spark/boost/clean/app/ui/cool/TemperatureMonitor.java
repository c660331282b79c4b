/*
 * Polls a device temperature reading every two seconds on a worker thread and publishes each
 * result as a TemperatureEvent on the default EventBus. The one shared instance holds the latest
 * value, which getTemperature returns as a float. A poll first tries a sensor path remembered in
 * preferences. Without one, it walks sensorPaths in order, keeps the first path that gives a
 * plausible value, and remembers that path for later polls. attachContext must run before start,
 * because a poll that finds no context returns without scheduling the next one.
 */
package com.spark.boost.clean.app.ui.cool;

import android.content.Context;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.utils.FileDoubleReader;
import com.spark.boost.clean.utils.log.Logger;
import com.spark.boost.clean.utils.thread.ThreadHelper;

import org.greenrobot.eventbus.EventBus;

public class TemperatureMonitor {
	static {
		StringDecryptor.decrypt("");
	}

	/**
	 * Candidate readings, tried in array order; the first that yields an in-range value, directly
	 * or after dividing by 1000, is stored in preferences.
	 */
	static final String[] sensorPaths = new String[]{
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt(""),
			StringDecryptor.decrypt("")
	};
	private static TemperatureMonitor instance;

	private TemperatureMonitor() {
	}


	/**
	 * Accepts values from -30 to 250 inclusive; null is rejected before any unboxing.
	 */
	private boolean isValidTemperature(Double temp) {
		return temp != null && temp >= -30 && temp <= 250;
	}

	public static TemperatureMonitor getInstance() {
		if (instance == null) {
			instance = new TemperatureMonitor();
		}
		return instance;
	}

	private Context appContext;
	private boolean started = false;
	private boolean contextReady = false;
	/**
	 * Starts at 0.0 and is only written when a poll gets a non-null reading, so getTemperature
	 * returns 0 before the first one.
	 */
	private Double temperature = 0.d;

	public synchronized float getTemperature() {
		return temperature.floatValue();
	}

	public synchronized void attachContext(Context ctx) {
		if (!contextReady) {
			appContext = ctx.getApplicationContext();
			contextReady = true;
		}
	}

	public synchronized void start() {
		if (!started) {
			started = true;
			ThreadHelper.removeFromWorker(pollTask);
			ThreadHelper.postOnWorker(pollTask);
		}
	}

	public synchronized void stop() {
		if (started) {
			started = false;
			ThreadHelper.removeFromWorker(pollTask);
		}
	}

	private Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (appContext == null) {
					return;
				}
				PreferencesManager pref = PreferencesManager.getInstance();
				String keyP = null;
				if (pref != null) {
					keyP = pref.getStringO();
				}
				// With a remembered path, a null or unreadable value skips straight to the zero
				// event below; the path is not cleared, so later polls keep trying it.
				if (keyP != null){
					try {
						Double temp = FileDoubleReader.readDouble(keyP);
						if (temp != null) {
							// Out-of-range readings may be given in thousandths of a degree
							if (!isValidTemperature(temp)) {
								if (isValidTemperature(temp / 1000)) {
									temp = temp / 1000;
								} else {
									// Neither scale fits: 45000 would have become 45.0 above, but
									// 900000 gives 900 and falls back to 0.
									temp = 0.d;
								}
							}
							ThreadHelper.postOnWorkerDelayed(pollTask, 2000);
							temperature = temp;
							EventBus.getDefault().post(new TemperatureEvent(temp));
							return;
						}
					} catch (Exception e) {
					}
				}
				else {
					for (String sensorPath : sensorPaths) {
						Double temp = null;
						try {
							temp = FileDoubleReader.readDouble(sensorPath);
							if (temp == null) {
								continue;
							}


						} catch (Exception e) {
							Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sensorPath);
							continue;
						}
						if (isValidTemperature(temp)) {
							if (pref != null) {
								pref.setStringO(sensorPath);
							}
							Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sensorPath);
							ThreadHelper.postOnWorkerDelayed(pollTask, 2000);
							temperature = temp;
							EventBus.getDefault().post(new TemperatureEvent(temp));
							return;
						}
						// The raw value failed the range check; for example, 38500 read here is
						// stored as 38.5.
						if (isValidTemperature(temp / 1000)) {
							if (pref != null) {
								pref.setStringO(sensorPath);
							}
							Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sensorPath);
							temp = temp / 1000;
							ThreadHelper.postOnWorkerDelayed(pollTask, 2000);
							temperature = temp;
							EventBus.getDefault().post(new TemperatureEvent(temp));
							return;
						}
						Logger.error(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + temp
								+ StringDecryptor.decrypt("") + sensorPath);
					}
				}
				// Reached when no reading succeeded: the next poll is still scheduled and an event
				// of 0 is posted, but the stored temperature keeps its last value.
				ThreadHelper.postOnWorkerDelayed(pollTask, 2000);
				EventBus.getDefault().post(new TemperatureEvent(0));
			} catch (Exception e) {
			}
		}
	};
}
