/*
 * Builds a device identifier string by trying several sources in an order that depends on the API
 * level, stopping at the first non-empty one. The sources are a value from reflectively invoked
 * code, the MAC address of a named network interface or from WifiManager, the first line of one of
 * three files, the Android ID setting, and the hardware serial. The reflective, network, serial
 * and file helpers catch their own failures and return null, so a failing source just moves the
 * chain on. Each attempt is logged through the shared OpenUdidLogger, and the result can still be
 * null when every source fails.
 */
package com.lansavio.sdk.io.event.openudid;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.spark.boost.clean.StringDecryptor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

class OpenUdidProvider {
    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Below API 23 permissions are granted at install time, so it returns true without checking.
     * From 23 on it asks PermissionUtil.
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtil.hasAllPermissions(context, permission)) {
                return true;
            }
            return false;
        }
        return true;
    }

    private static String getAndroidId(Context context) {
        // Reads a Settings.Secure value under a fixed key and returns null when it equals a fixed
        // sentinel string. A missing setting already comes back as null and is returned as is.
        String androidId = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        if (StringDecryptor.decrypt("").equals(androidId)) {
            return null;
        }
        return androidId;
    }

    private static String getReflectedUdid(Context context) {
        // The init call runs before every lookup, each time generate reaches this source.
        OpenUdidReflector.invokeReflectionInit();
        return OpenUdidReflector.getReflectedUdid(context);
    }

    // Returns the first non-empty first line among the candidate files.
    private static String readFirstLineFromFiles() {
        String[] paths = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        // Tries the three paths in order. A failure on one is swallowed so the next is still
        // tried, and null comes back when all are empty or unreadable.
        for (byte index = 0; index < 3; index = (byte) (index + 1)) {
            try {
                String info = readFirstLine(paths[index]);
                if (!TextUtils.isEmpty(info)) {
                    return info;
                }
            } catch (Throwable th) {
            }
        }
        return null;
    }

    private static String getMacFromInterfaces() {
        try {
            Enumeration interfEnumeration = NetworkInterface.getNetworkInterfaces();
            while (interfEnumeration.hasMoreElements()) {
                NetworkInterface netInterface = (NetworkInterface) interfEnumeration.nextElement();
                // Stops at the first interface whose name matches either of two fixed names. If
                // that interface has no hardware address, null is returned without looking at the
                // other name.
                if (StringDecryptor.decrypt("").equals(netInterface.getName()) || StringDecryptor.decrypt("").equals(netInterface.getName())) {
                    byte[] macBytes = netInterface.getHardwareAddress();
                    if (macBytes == null || macBytes.length == 0) {
                        return null;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte is formatted by a fixed pattern and appended, so a six-byte
                        // address yields six formatted pieces before the last character is removed
                        // below.
                        res1.append(String.format(StringDecryptor.decrypt(""), Byte.valueOf(b)));
                    }
                    // Drop the trailing separator.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString().toLowerCase(Locale.getDefault());
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getWifiMacAddress(Context context) {
        try {
            // A null manager or null connection info raises an exception that the catch turns into
            // null, the same result as a denied permission.
            WifiManager wm = (WifiManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (isPermissionGranted(context, StringDecryptor.decrypt(""))) {
                return wm.getConnectionInfo().getMacAddress();
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSerialNumber() {
        String serialnum = null;
        int version = Build.VERSION.SDK_INT;
        // API 9 to 25 read Build.SERIAL. From 26 a static no-argument method named by a fixed
        // string is called reflectively, and the receiver c is ignored because the method is
        // static. Below 9 the value stays null.
        if (version >= 9 && version < 26) {
            serialnum = Build.SERIAL;
        } else if (version >= 26) {
            try {
                Class c = Class.forName(StringDecryptor.decrypt(""));
                serialnum = (String) c.getMethod(StringDecryptor.decrypt(""), new Class[0]).invoke(c, new Object[0]);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // A serial equal, ignoring case, to a fixed sentinel is treated as absent. A null serial
        // also returns null here.
        if (StringDecryptor.decrypt("").equalsIgnoreCase(serialnum)) {
            return null;
        }
        return serialnum;
    }

    // Tries identifier sources in an order that depends on the API level.
    static String generate(Context context) {
        String result;
        // Below 23 the order is reflected value, WifiManager MAC, Android ID, then serial. Each
        // step runs only if the previous one left result empty.
        if (Build.VERSION.SDK_INT < 23) {
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt(""));
            result = getReflectedUdid(context);
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
            if (TextUtils.isEmpty(result)) {
                result = getWifiMacAddress(context);
                OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                if (TextUtils.isEmpty(result)) {
                    result = getAndroidId(context);
                    OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                    if (TextUtils.isEmpty(result)) {
                        result = getSerialNumber();
                        OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT == 23) {
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt(""));
            result = getReflectedUdid(context);
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
            if (TextUtils.isEmpty(result)) {
                result = getMacFromInterfaces();
                OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                if (TextUtils.isEmpty(result)) {
                    if (isPermissionGranted(context, StringDecryptor.decrypt(""))) {
                        result = readFirstLineFromFiles();
                        OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                    } else {
                        result = getWifiMacAddress(context);
                        OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                    }
                }
                if (TextUtils.isEmpty(result)) {
                    result = getAndroidId(context);
                    OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                    if (TextUtils.isEmpty(result)) {
                        result = getSerialNumber();
                        OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT <= 28) {
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt(""));
            result = getReflectedUdid(context);
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
            if (TextUtils.isEmpty(result)) {
                result = getSerialNumber();
                OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                if (TextUtils.isEmpty(result)) {
                    result = getAndroidId(context);
                    OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                    if (TextUtils.isEmpty(result)) {
                        result = getMacFromInterfaces();
                        OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                        if (TextUtils.isEmpty(result)) {
                            result = getWifiMacAddress(context);
                            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
                        }
                    }
                }
            }
        } else {
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt(""));
            result = getAndroidId(context);
            OpenUdidLogger.getInstance().info(StringDecryptor.decrypt("") + result);
        }
        OpenUdidLogger.getInstance().debug(StringDecryptor.decrypt("") + result);
        return result;
    }

    private static String readFirstLine(String fileName) {
        try {
            FileReader inReader = new FileReader(fileName);
            BufferedReader inBufReader = null;
            try {
                // Uses a 1024-character buffer. readLine returns null for an empty file, which the
                // caller treats as empty.
                inBufReader = new BufferedReader(inReader, 1024);
                return inBufReader.readLine();
            } finally {
                // Both readers are closed in finally with IOExceptions ignored, so a line already
                // read is still returned. The outer catch turns a file that cannot be opened into
                // null.
                try {
                    inReader.close();
                } catch (IOException e) {
                }
                if (inBufReader != null) {
                    try {
                        inBufReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
