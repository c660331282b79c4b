// Stand-in for the cloud virus-scan SDK's client (com.lorlebex.sdk.cloudscan.b_2): scores each app's APK MD5 against a local list.
package com.lorlebex.sdk.cloudscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.lorlebex.sdk.data.AppInfo;
import com.lorlebex.sdk.data.Region;
import com.lorlebex.sdk.database.AppScanResultStore;
import com.lorlebex.sdk.database.SimplifiedAppCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Scans the installed non-system apps on a worker thread. Each APK's MD5 (cached by path and
 * modification time) is looked up in the file of known-bad MD5s, one a line, that the system
 * property "lorlebex.cloudscan.badlist" names; a match scores 10, anything else 0. No list: nothing
 * is found. Callbacks arrive on the main thread.
 */
public class b_2 {
    public static final String BAD_LIST_PROPERTY = "lorlebex.cloudscan.badlist";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    private b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static class c_2 {
        private final Context context;

        public c_2(Context context) {
            this.context = context;
        }

        public c_2 e(Region region) {
            return this;
        }

        public c_2 d(int connectTimeoutMs) {
            return this;
        }

        public c_2 f(int readTimeoutMs) {
            return this;
        }

        public b_2 c() {
            return new b_2(context);
        }
    }

    /** Quick scan of the installed apps. */
    public void M(final com.lorlebex.sdk.cloudscan.c_2 listener) {
        cancelled = false;
        new Thread(() -> scan(listener)).start();
    }

    /** Cancels a running scan. */
    public void B() {
        cancelled = true;
    }

    private void scan(com.lorlebex.sdk.cloudscan.c_2 listener) {
        main.post(listener::a);
        try {
            Set<String> bad = loadBadList();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = new ArrayList<>();
            for (PackageInfo p : pm.getInstalledPackages(0)) {
                if (p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packages.add(p);
                }
            }
            SimplifiedAppCache cache = new SimplifiedAppCache(context);
            cache.open(context);
            List<AppInfo> result = new ArrayList<>();
            for (int i = 0; i < packages.size(); i++) {
                if (cancelled) {
                    main.post(listener::e);
                    return;
                }
                ApplicationInfo app = packages.get(i).applicationInfo;
                String apk = app.sourceDir;
                String md5 = apk == null ? null : cache.getPkgInfoByPath(apk);
                if (md5 == null && apk != null && new File(apk).isFile()) {
                    md5 = md5Of(new File(apk));
                    cache.insertSimplifiedApp(apk, md5);
                }
                AppInfo info = new AppInfo(String.valueOf(app.loadLabel(pm)), app.packageName, md5);
                if (md5 != null && bad.contains(md5)) {
                    info.setScore(10);
                    info.setVirusName("known-bad");
                }
                result.add(info);
                final int current = i + 1;
                final int total = packages.size();
                main.post(() -> listener.d(current, total, info));
            }
            new AppScanResultStore(context).batchUpdateCloudScanResult(result);
            main.post(() -> listener.c(result));
        } catch (Exception e) {
            main.post(() -> listener.b(-1, e.toString()));
        }
    }

    private static Set<String> loadBadList() throws Exception {
        Set<String> bad = new HashSet<>();
        String path = System.getProperty(BAD_LIST_PROPERTY);
        if (path != null && new File(path).isFile()) {
            for (String line : Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    bad.add(line.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
        return bad;
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        return String.format(Locale.ROOT, "%032x", new BigInteger(1, digest.digest()));
    }
}
