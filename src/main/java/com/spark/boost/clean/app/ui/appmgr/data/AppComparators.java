/*
 * Supplies shared sort orders for app list entries and a filter that decides which installed
 * packages appear in the list. Each comparator orders by one key and breaks ties with a
 * locale-aware label comparison from its own Collator, so entries with equal keys still come out
 * alphabetical. Numeric keys sort descending, largest or newest first. The filter keeps
 * user-installed packages and system packages that have received an update.
 */
package com.spark.boost.clean.app.ui.appmgr.data;

import android.content.pm.ApplicationInfo;

import com.spark.boost.clean.app.ui.appmgr.interfaces.AppFilter;

import java.text.Collator;
import java.util.Comparator;

public class AppComparators {

    /**
     * Both flags below are true when the entry is enabled and has FLAG_INSTALLED set. Such entries
     * sort before all others, and ties fall back to label order.
     */
    public static final Comparator<AppEntry> BY_ENABLED = new Comparator<AppEntry>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(AppEntry a, AppEntry b) {
            final boolean disabledA = a.appInfo.enabled
                    && (a.appInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
            final boolean disabledB = b.appInfo.enabled
                    && (b.appInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
            if (disabledA != disabledB) {
                // A true flag for a returns -1, so an enabled, installed a sorts before b.
                return disabledA ? -1 : 1;
            }
            return collator.compare(a.label, b.label);
        }
    };

    /**
     * Newest install first, because a larger installTime returns -1. Example: for times 200 and
     * 100, compare(200, 100) gives -1, so 200 sorts first. Entries whose package info could not be
     * read carry 0 and sink to the end.
     */
    public static final Comparator<AppEntry> BY_INSTALL_TIME = new Comparator<AppEntry>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public final int compare(AppEntry a, AppEntry b) {
            final long va = a.installTime;
            final long vb = b.installTime;
            if (va < vb)
                return 1;
            else if (va > vb)
                return -1;
            return collator.compare(a.label, b.label);
        }
    };

    /**
     * Largest cache first. AppEntry starts cacheBytes at -1, so entries not yet measured sort
     * after every measured one, including those with zero bytes.
     */
    public static final Comparator<AppEntry> BY_CACHE_SIZE = new Comparator<AppEntry>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public final int compare(AppEntry a, AppEntry b) {
            final long va = a.cacheBytes;
            final long vb = b.cacheBytes;
            if (va < vb) {
                return 1;
            } else if (va > vb) {
                return -1;
            }
            return collator.compare(a.label, b.label);
        }
    };

    /**
     * Higher category values sort first. The explicit less-than and greater-than checks avoid the
     * overflow a subtraction-based compare could hit.
     */
    public static final Comparator<AppEntry> BY_CATEGORY = new Comparator<AppEntry>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public final int compare(AppEntry a, AppEntry b) {
            final long va = a.category;
            final long vb = b.category;
            if (va < vb) {
                return 1;
            } else if (va > vb) {
                return -1;
            }
            return collator.compare(a.label, b.label);
        }
    };

    static {
        new Comparator<AppEntry>() {
            private final Collator collator = Collator.getInstance();

            @Override
            public final int compare(AppEntry a, AppEntry b) {
                final long va = a.lastUsed;
                final long vb = b.lastUsed;
                if (va < vb) {
                    return 1;
                } else if (va > vb) {
                    return -1;
                }
                return collator.compare(a.label, b.label);
            }
        };

        new Comparator<AppEntry>() {
            private final Collator collator = Collator.getInstance();

            @Override
            public final int compare(AppEntry a, AppEntry b) {
                final long va = a.totalSize;
                final long vb = b.totalSize;
                if (va < vb) {
                    return 1;
                } else if (va > vb) {
                    return -1;
                }
                return collator.compare(a.label, b.label);
            }
        };
    }

    /**
     * Accepts a package when FLAG_UPDATED_SYSTEM_APP is set, and otherwise only when FLAG_SYSTEM
     * is clear. A preinstalled app that was updated is listed, while an untouched system app is
     * not.
     */
    public static final AppFilter APP_FILTER = new AppFilter() {

        @Override
        public boolean accept(ApplicationInfo info) {
            if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return true;
            }
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        }

        // The filter holds no state, so init has nothing to prepare.
        @Override
        public void init() {
        }
    };
}
