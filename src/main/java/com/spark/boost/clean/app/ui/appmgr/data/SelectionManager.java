/*
 * Lazily created singleton that keeps the list of selected package paths and tells registered
 * AppActionListener objects about changes. select adds a path once and fires onPathSelected.
 * unselect removes a path and fires onPathFailed, while unselectAndNotify removes it and fires
 * onPathDeleted. Duplicate paths and duplicate listeners are ignored, and listeners are called in
 * registration order.
 */
package com.spark.boost.clean.app.ui.appmgr.data;

import android.content.Context;

import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.app.ui.appmgr.interfaces.AppActionListener;

import java.util.ArrayList;

public class SelectionManager {

    static {
        StringDecryptor.decrypt("");
    }

    private static SelectionManager instance;
    private ArrayList<AppActionListener> listeners = new ArrayList<AppActionListener>();
    /**
     * Backed by an ArrayList, so contains and remove take time linear in the number of selected
     * paths.
     */
    private ArrayList<String> selectedPackages = new ArrayList<>();

    private SelectionManager() {
    }

    /**
     * The context is not read, and the same instance is returned to every caller.
     */
    public static SelectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    public void addListener(AppActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public void select(String path) {
        if (!selectedPackages.contains(path)) {
            selectedPackages.add(path);

            // Listeners fire only when the path is newly added, so selecting the same path twice
            // notifies once.
            for (AppActionListener listener : listeners) {
                listener.onPathSelected(path);
            }
        }
    }

    public ArrayList<String> getSelected() {
        // Returns the live list, not a copy, so changes made by a caller alter the selection
        // without notifying listeners.
        return selectedPackages;
    }

    public boolean isSelected(String entry) {
        return selectedPackages.contains(entry);
    }

    public void removeListener(AppActionListener listener) {
        if (!listeners.remove(listener)) {
            listeners.remove(listener);
        }

    }

    public void unselect(String path) {
        if (selectedPackages.contains(path)) {
            // remove(Object) drops the first equal entry, which is the only one because select
            // never adds duplicates.
            selectedPackages.remove(path);

            for (AppActionListener listener : listeners) {
                listener.onPathFailed(path);
            }
        }
    }

    public void unselectAndNotify(String path) {
        if (selectedPackages.contains(path)) {
            selectedPackages.remove(path);

            for (AppActionListener listener : listeners) {
                listener.onPathDeleted(path);
            }
        }
    }

}
