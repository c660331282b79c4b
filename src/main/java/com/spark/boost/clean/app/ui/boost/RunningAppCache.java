/*
 * Keeps one shared list of running apps. addApp skips entries already present by equals, and
 * setApps stores a copy of the given list.
 */
package com.spark.boost.clean.app.ui.boost;

import com.spark.boost.clean.data.memorymodel.MemoryBooster;
import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

public class RunningAppCache {

    private static RunningAppCache instance;
    private List<RunningAppInfo> apps = new ArrayList<>();

    public static RunningAppCache getInstance() {
        if (instance == null) {
            instance = new RunningAppCache();
        }
        return instance;
    }

    public void addApp(RunningAppInfo record) {
        if (apps != null && !apps.contains(record)) {
            apps.add(record);
        }
    }

    public void clear() {
        if (apps != null) {
            apps.clear();
        }
    }

    public List<RunningAppInfo> getApps() {
        // An empty cache refills from MemoryBooster's running apps, so getApps after clear returns
        // a fresh copy of that list.
        if (apps == null || apps.size() == 0) {
            apps = new ArrayList<>(MemoryBooster.INSTANCE.getRunningApps());
        }
        // Returns the cached list itself, not a copy.
        return apps;
    }

    public void setApps(List<RunningAppInfo> apps) {
        this.apps = new ArrayList<>(apps);
    }
}
