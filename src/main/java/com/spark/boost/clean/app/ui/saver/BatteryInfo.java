package com.spark.boost.clean.app.ui.saver;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Per-app battery use. Apps can't read BatteryStats, so an app's share is its share of the
 * foreground time of the last 24 hours (needs usage access; without it the list is empty).
 */
public class BatteryInfo {

    public enum DrainType {
        APP,
        KERNEL,
        MEDIASERVER
    }

    private final Context context;

    public BatteryInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public List<AppPowerUsage> getUsageList() {
        List<AppPowerUsage> usages = new ArrayList<>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return usages;
        }
        long now = System.currentTimeMillis();
        Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(now - 24 * 3600 * 1000L, now);
        double total = 0;
        for (UsageStats usage : stats.values()) {
            long foreground = usage.getTotalTimeInForeground();
            if (foreground > 0 && !usage.getPackageName().equals(context.getPackageName())) {
                usages.add(new AppPowerUsage(context, usage.getPackageName(), foreground));
                total += foreground;
            }
        }
        for (AppPowerUsage usage : usages) {
            usage.setPercent(usage.getPower() * 100 / total);
        }
        Collections.sort(usages);
        return usages;
    }
}
