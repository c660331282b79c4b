package com.spark.boost.clean.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.view.View;
import android.widget.TextView;

import com.spark.boost.clean.R;
import com.spark.boost.clean.app.ui.splash.SplashActivity;
import com.spark.boost.clean.data.memorymodel.MemoryBooster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class SparkWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void check(Class<? extends AppWidgetProvider> provider, int layout, int clickId, int textId, String text) {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View view = widgets.getViewFor(widgets.createWidget(provider, layout));
        assertEquals(provider.getSimpleName(), text, ((TextView) view.findViewById(textId)).getText().toString());
        view.findViewById(clickId).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachUpdateFillsItsViewsAndOpensTheSplash() {
        MemoryBooster.INSTANCE.init(app);
        check(SparkWidgetBattery.class, R.layout.spark_widget_battery, R.id.widget_battery_container, R.id.widget_battery_text, "100");
        check(SparkWidgetCpu.class, R.layout.spark_widget_cpu, R.id.widget_cpu_container, R.id.widget_cpu_text, "");
        check(SparkWidgetRam.class, R.layout.layout_boost_widget_ram, R.id.ll_bos_widget_ram, R.id.tv_bos_widget_ram_memory, "0");
        check(SparkWidgetStorage.class, R.layout.layout_boost_widget_storage, R.id.ll_bos_widget_storage, R.id.tv_bos_widget_storage_all, "");
        check(SparkWidgetLarge.class, R.layout.layout_boost_widget_large, R.id.ll_bos_widget_large_memory, R.id.tv_bos_widget_large_battery,
                app.getString(R.string.bos_widget_large_battery_value, "100"));
    }
}
