/*
 * Requests runtime permissions through a short-lived activity and reports the outcome to a single
 * static listener. The static requestPermissions first sorts the given permissions into held and
 * not held. If the list is empty or every permission is held, it answers at once; otherwise it
 * starts this activity with the missing permissions in an extra. The activity asks the system,
 * splits the answer into granted and denied lists, passes them to the listener, clears the
 * listener and finishes. Only one listener is stored, so a new request replaces any callback still
 * pending.
 */
package com.spark.boost.clean.app.ui.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.spark.boost.clean.StringDecryptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionUI extends FragmentActivity {
    public static final String EXTRA_PERMISSIONS = StringDecryptor.decrypt("");
    public static final String EXTRA_REQTYPE = StringDecryptor.decrypt("");
    private static final String TAG = StringDecryptor.decrypt("");
    private static final int REQUESTCODE = 291;
    /**
     * Shared across requests; set by requestPermissions and reset to null after the activity
     * delivers a result.
     */
    private static PermissionListener sOnPermissionListener;
    private List<String> mPermissionList = null;

    /**
     * Short form used by the request paths; it always reports permissionSettom as false.
     */
    private void finishActivity(List<String> grantedPermissionList, List<String> deniedPermissionList) {
        finishActivity(grantedPermissionList, deniedPermissionList, false);
    }

    public static PermissionListener getPermissionListener() {
        return sOnPermissionListener;
    }

    public static boolean permissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Context context, List<String> permissions) {
        requestPermissions(context, permissions, null);
    }

    public static void setOnPermissionListener(PermissionListener permissionListener) {
        sOnPermissionListener = permissionListener;
    }

    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, so the screen closes with no visible
        // transition.
        overridePendingTransition(0, 0);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.mPermissionList = intent.getStringArrayListExtra(EXTRA_PERMISSIONS);
        }

        List<String> list = this.mPermissionList;
        // With no permissions passed in, the listener gets null lists and the activity closes at
        // once.
        if (list == null || list.isEmpty()) {
            finishActivity(null, null, false);
            return;
        }
        String[] requestPermissions = new String[this.mPermissionList.size()];
        this.mPermissionList.toArray(requestPermissions);
        boolean flag = false;
        // Any Error or Exception from the request ends the flow with null lists instead of
        // crashing the activity.
        try {
            ActivityCompat.requestPermissions(this, requestPermissions, REQUESTCODE);
        } catch (Error error) {
            flag = true;
        } catch (Exception exception) {
            flag = true;
        }
        if (flag)
            finishActivity(null, null);
        // Requests portrait orientation; the override below logs any failure instead of throwing
        // it.
        setRequestedOrientation(1);
    }



    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();

        if (requestCode == REQUESTCODE) {
            // Each permission is re-checked with checkSelfPermission rather than read from
            // grantResults. For example, asking for camera and location with only camera allowed
            // gives granted [camera] and denied [location]. On older releases, or with another
            // request code, both lists come back empty.
            if (Build.VERSION.SDK_INT >= 23) {
                for (String permission : permissions) {
                    if (checkSelfPermission(permission) == PermissionChecker.PERMISSION_GRANTED) {
                        granted.add(permission);
                    } else if (checkSelfPermission(permission) == PermissionChecker.PERMISSION_DENIED) {
                        denied.add(permission);
                    }
                }
                finishActivity(granted, denied);
            } else {
                finishActivity(granted, denied);
            }
        } else {
            finishActivity(granted, denied);
        }
    }

    /**
     * Catches both Exception and Error from the framework call and only logs them, so a failure
     * here does not stop the request flow.
     */
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Exception exception) {
            Log.e(TAG, StringDecryptor.decrypt("") + exception);
        } catch (Error error) {
            Log.e(TAG, StringDecryptor.decrypt("") + error);
        }
    }

    /**
     * Each exit of the activity in this class comes through here: the listener, if any, is called,
     * then cleared before finish, so a later request starts with no leftover callback.
     */
    private void finishActivity(List<String> grantedPermissionList, List<String> deniedPermissionList, boolean permissionSettom) {
        if (getPermissionListener() != null) {
            getPermissionListener().onPermissionResult(grantedPermissionList, deniedPermissionList, permissionSettom);
        }
        setOnPermissionListener(null);

        finish();
    }

    public static void requestPermissions(Context context, List<String> permissions, PermissionUI.PermissionListener permissionListener) {
        // The listener is stored before the input is checked, so even the invalid-input case below
        // can report back through it.
        setOnPermissionListener(permissionListener);

        if (context == null || permissions == null || permissions.isEmpty()) {
            if (getPermissionListener() != null) {
                getPermissionListener().onPermissionResult(null, null, false);
            }

            return;
        }

        Intent intent = new Intent(context, PermissionUI.class);
        // setPackage limits the intent to this app's own package.
        intent.setPackage(context.getPackageName());
        List<String> deniedPermissionList = new ArrayList(permissions.size());
        List<String> grantedPermissionList = new ArrayList();
        Iterator iterator = permissions.iterator();

        while (iterator.hasNext()) {
            String permission = (String) iterator.next();
            // Splits the permissions up front; for example, [A, B] with only A held gives granted
            // [A] and denied [B], and only B is sent to the activity.
            if (ContextCompat.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission);
            } else {
                grantedPermissionList.add(permission);
            }
        }

        if (!deniedPermissionList.isEmpty()) {
            boolean flag = false;

            try {
                // The cast depends on deniedPermissionList being the ArrayList built above.
                intent.putStringArrayListExtra(EXTRA_PERMISSIONS, (ArrayList) deniedPermissionList);
                context.startActivity(intent);
            } catch (Exception exception) {
                flag = true;
            }

            // If the activity cannot be started, the listener gets the split computed here and the
            // user is asked nothing.
            if (flag && getPermissionListener() != null) {
                getPermissionListener().onPermissionResult(grantedPermissionList, deniedPermissionList, false);
            }
        } else if (getPermissionListener() != null) {
            // When every permission is already held, the listener is answered immediately with an
            // empty denied list and no activity is started.
            getPermissionListener().onPermissionResult(grantedPermissionList, new ArrayList(), false);
        }

    }

    /**
     * permissionSettom is passed through as given; every call in this class passes false.
     */
    public interface PermissionListener {
        void onPermissionResult(List<String> grantedPermissionList, List<String> deniedPermissionList, boolean permissionSettom);
    }
}
