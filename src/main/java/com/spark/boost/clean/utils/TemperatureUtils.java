/*
 * Formats a Celsius reading for display. It converts to Fahrenheit only when the stored language
 * setting equals one decrypted value, and otherwise shows the Celsius value unchanged.
 */
package com.spark.boost.clean.utils;

import android.content.Context;

import com.spark.boost.clean.R;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.data.prefs.PreferencesManager;

public class TemperatureUtils {

  public static String formatTemperature(Context context, float temp, boolean isDifference) {
    String language = PreferencesManager.getInstance().getLanguage();
    if (language.equals(StringDecryptor.decrypt("hO3v"))) {
      // isDifference selects the conversion without the offset, for temperature changes rather
      // than absolute readings.
      return context.getString(R.string.spk_cleanaccel_fahrenheit, isDifference ? celsiusToFahrenheitDelta(temp) : celsiusToFahrenheit(temp));
    }
    return context.getString(R.string.spk_cleanaccel_celsius, temp);
  }

  public static float celsiusToFahrenheit(float celsius) {
    // For example, 25 °C gives 25 × 9 / 5 + 32 = 77 °F.
    return celsius * 9.0f / 5.0f + 32.0f;
  }

  public static float celsiusToFahrenheitDelta(float celsius) {
    // A change of 10 °C is 18 °F, because the +32 offset cancels out when two readings are
    // subtracted.
    return celsius * 9.0f / 5.0f;
  }
}
