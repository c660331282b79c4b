package com.spark.boost.clean.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.spark.boost.clean.AppSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemperatureUtilsTest {

    @Test
    public void celsiusLabelShowsTheMeasuredTemperatureAndDrop() {
        Application app = AppSetup.init();
        assertEquals("40°C", TemperatureUtils.formatTemperature(app, 40f, false));
        assertEquals("10°C", TemperatureUtils.formatTemperature(app, 10f, true));
    }
}
