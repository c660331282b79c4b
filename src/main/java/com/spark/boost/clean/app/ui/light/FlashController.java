/*
 * Turns the device flash on and off as a torch, choosing one of two platform paths by API level:
 * from API 23 it calls CameraManager.setTorchMode, and below that it opens the legacy Camera and
 * sets its flash mode. turnOn and turnOff are the public entry points; they go through switchFlash
 * and applyTorch, which pick the path. Whether the light is on is never read from hardware.
 * isFlashOff treats the light as off whenever the field for the current path (cameraManager or
 * camera) is null, so enabling sets that field and disabling clears it.
 */
package com.spark.boost.clean.app.ui.light;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.spark.boost.clean.StringDecryptor;

import java.util.Timer;

public class FlashController {
    /**
     * Runs once when the class is loaded and loads a class by a decoded name; any failure is
     * rethrown unchecked, so FlashController itself then fails to initialize.
     */
    static
    {
        try
        {
            Class.forName(StringDecryptor.decrypt(""));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    private Timer timer;

    /**
     * Non-null only while the light is on through the legacy path; isFlashOff and
     * disableCameraFlash both rely on that.
     */
    private Camera camera;

    /**
     * Non-null only while the torch is on through the API 23 path; isFlashOff reads it on those
     * devices.
     */
    private CameraManager cameraManager;

    private Context context;

    {
        new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Message 0 goes to applyTorch and message 1 goes to switchFlash, both with
                // immediately set to true; any other code is ignored.
                switch (msg.what)
                {
                    case 0:
                    {
                        FlashController.this.applyTorch(true);
                        break;
                    }
                    // 开灯
                    case 1:
                    {
                        FlashController.this.switchFlash(context, true);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
        };
    }

    private boolean isMarshmallowOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private void enableCameraFlash()
    {
        // The guard means a second call while lit does not open the camera again; the opened
        // Camera is held until disableCameraFlash releases it.
        if (this.camera == null)
        {
            this.camera = Camera.open();
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFlashMode(StringDecryptor.decrypt(""));
            this.camera.setParameters(parameters);
        }
    }

    @TargetApi(23)
    private void enableTorchApi23(@NonNull Context context)
    {
        try
        {
            // Stored in the field so that disableTorchApi23 and isFlashOff can see that the torch
            // was turned on here.
            this.cameraManager = (CameraManager)context.getSystemService(
                StringDecryptor.decrypt(""));
            this.cameraManager.setTorchMode(StringDecryptor.decrypt(""), true);
        }
        catch (CameraAccessException e)
        {
            // The error is only printed, so the caller gets no signal that the torch failed.
            e.printStackTrace();
        }

    }

    private void applyTorch(boolean immediately)
    {
        // With immediately true, only the timer is cancelled and the light is left as it is; with
        // false, the light is switched off through the path that matches the API level.
        if (immediately)
        {
            this.cancelTimer();
        }
        else
        {
            if (this.isMarshmallowOrLater())
            {
                this.disableTorchApi23();
            }
            else
            {
                this.disableCameraFlash();
            }
        }
    }

    private void disableCameraFlash()
    {
        if (this.camera != null)
        {
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setFlashMode(StringDecryptor.decrypt(""));
            this.camera.setParameters(parameters);
            // Releasing frees the camera; clearing the field makes isFlashOff report off and lets
            // the next enable open the camera again.
            this.camera.release();
            this.camera = null;
        }
    }

    @TargetApi(23)
    private void disableTorchApi23()
    {
        try
        {
            // Returning here when the torch was never turned on makes repeated turnOff calls
            // harmless.
            if (this.cameraManager == null)
            {
                return;
            }
            this.cameraManager.setTorchMode(StringDecryptor.decrypt(""), false);
            // The field is cleared only after setTorchMode returns; if that call throws, the field
            // stays set and isFlashOff still reports on.
            this.cameraManager = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void switchFlash(@NonNull Context context, boolean immediately)
    {
        // turnOn passes false, so a pending timer is cancelled before the light is switched on.
        if (!immediately)
        {
            cancelTimer();
        }

        if (this.hasFlashFeature(context))
        {
            if (isMarshmallowOrLater())
            {
                enableTorchApi23(context);
            } else
            {
                enableCameraFlash();
            }
        }
        else
        {
            // Without a flash, a short toast is shown and no field is set, so the state stays off.
            Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasFlashFeature(Context context)
    {
        return context.getPackageManager().hasSystemFeature(
            StringDecryptor.decrypt(""));
    }

    /**
     * The answer depends only on the fields, so a new controller reports off.
     */
    public boolean isFlashOff()
    {
        if (isMarshmallowOrLater())
        {
            return this.cameraManager == null;
        }

        return this.camera == null;
    }

    public void turnOff()
    {
        this.applyTorch(false);
    }

    public void turnOn(@NonNull Context context)
    {
        this.switchFlash(context, false);
    }

    public void cancelTimer()
    {
        if (this.timer == null)
        {
            return;
        }
        this.timer.cancel();
        this.timer = null;
    }
}
