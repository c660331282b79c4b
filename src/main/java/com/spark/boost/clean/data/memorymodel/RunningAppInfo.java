/*
 * Describes one running app for the memory list: its process ids, uid, package, label, memory
 * figure, icon and selection flag. Instances sort largest memory first, so a sorted list starts
 * with the heaviest apps. loadIcon draws the held Drawable through Glide, skipping views whose
 * Activity is gone. The Parcelable support writes and reads no fields, so a parceled copy comes
 * back with default values.
 */
package com.spark.boost.clean.data.memorymodel;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.spark.boost.clean.StringDecryptor;

import java.util.Arrays;

public class RunningAppInfo extends BaseJunkInfo implements Comparable<RunningAppInfo>
{
    public int[] pids;          // 进程号
    public int uid;
    public String packageName;  // 程序包名
    public String appName;      // 程序名称
    public int memoryUsage;     // 内存使用量
    public Drawable icon;
    public boolean selected;
    public ApplicationInfo applicationInfo;

    public RunningAppInfo(int[] pids, int uid, String packageName, String appName, int memoryUsage, Drawable icon, ApplicationInfo applicationInfo)
    {
        this.pids = pids;
        this.uid = uid;
        this.packageName = packageName;
        this.appName = appName;
        this.memoryUsage = memoryUsage;
        this.icon = icon;
        // Every new entry starts selected, and the base class receives the same value.
        this.selected = true;
        this.applicationInfo = applicationInfo;
        setSelected(this.selected);
    }

    // Sorts by memory usage, largest first
    @Override
    public int compareTo(RunningAppInfo another)
    {
        // Returns 1 when this app uses less memory. For example, 100 compared with 300 gives 1, so
        // 300 sorts first. Using comparisons instead of subtraction means no overflow on extreme
        // values.
        return this.memoryUsage < another.memoryUsage ? 1 : (this.memoryUsage == another.memoryUsage ? 0 : -1);
    }

    public ApplicationInfo getApplicationInfo()
    {
        return applicationInfo;
    }


    public void loadIcon(ImageView iconView)
    {
        if (iconView != null)
        {
            // Without applicationInfo no icon is loaded, even when the icon field is set.
            if (applicationInfo == null)
                return;
            if (iconView.getContext() == null)
            {
                return;
            }
            // isDestroyed exists only from API 17, hence the version check. Glide refuses to start
            // a load for a destroyed Activity, so the method returns early instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                if (iconView.getContext() instanceof Activity)
                {
                    if (((Activity) iconView.getContext()).isDestroyed())
                        return;

                }

            }

            // The in-memory Drawable is loaded as is, with disk caching turned off.
            Glide.with(iconView.getContext()).as(Drawable.class).diskCacheStrategy(DiskCacheStrategy.NONE).load(icon).into(iconView);
        }
    }

    @Override
    public String toString()
    {
        return StringDecryptor.decrypt("") + Arrays.toString(pids) +
                StringDecryptor.decrypt("") + uid +
                StringDecryptor.decrypt("") + packageName + '\'' +
                StringDecryptor.decrypt("")  + appName + '\'' +
                StringDecryptor.decrypt("") + memoryUsage +
                StringDecryptor.decrypt("") + selected +
                StringDecryptor.decrypt("") + applicationInfo +
                '}';
    }

    private RunningAppInfo(Parcel in)
    {
    }


    public static final Parcelable.Creator<RunningAppInfo> CREATOR = new Parcelable.Creator<RunningAppInfo>()
    {
        @Override
        public RunningAppInfo createFromParcel(Parcel source)
        {
            return new RunningAppInfo(source);
        }

        @Override
        public RunningAppInfo[] newArray(int size)
        {
            return new RunningAppInfo[size];
        }
    };

}
