package com.spark.boost.clean.app.ui.saver;

import com.spark.boost.clean.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

/** The battery saver's current choice: the apps to stop and the minutes that stopping them saves. */
public class SaverState {

    private static final ArrayList<RunningAppInfo> selectedApps = new ArrayList<>();
    private static int savedMins;

    public static ArrayList<RunningAppInfo> getSelectedApps() {
        return selectedApps;
    }

    public static int getSavedMins() {
        return savedMins;
    }

    public static void setSelection(List<RunningAppInfo> apps, int minutes) {
        selectedApps.clear();
        selectedApps.addAll(apps);
        savedMins = minutes;
    }
}
