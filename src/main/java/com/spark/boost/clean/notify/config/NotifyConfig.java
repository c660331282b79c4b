/*
 * Gson mapping for the notification config JSON: a scheduling block per notification kind, one
 * global interval, an activity settings block and the on-going rule. Several field names differ
 * from their JSON keys, so only the SerializedName values have to match the incoming JSON. Keys
 * missing from the JSON leave object fields null and primitives zero or false, which is why
 * NotificationHelper2 checks onGoing for null.
 */
package com.spark.boost.clean.notify.config;

import com.google.gson.annotations.SerializedName;

public class NotifyConfig {

    @SerializedName("app_clean")
    public ScheduleConfig appClean;

    @SerializedName("app_home_boost")
    public ScheduleConfig appHomeBoost;

    @SerializedName("app_home_cooler")
    public ScheduleConfig appHomeCooler;

    @SerializedName("app_install")
    public ScheduleConfig packageAlert;

    @SerializedName("app_remove")
    public ScheduleConfig junkSizeAlert;

    @SerializedName("all_interval_s")
    public long globalInterval;

    @SerializedName("gallery_clean")
    public ScheduleConfig galleryClean;

    @SerializedName("normal_boost")
    public ScheduleConfig storageAlert;

    @SerializedName("normal_clean")
    public ScheduleConfig reminderAlert;

    @SerializedName("normal_cooler")
    public ScheduleConfig temperatureAlert;

    @SerializedName("normal_saver")
    public ScheduleConfig batteryAlert;

    @SerializedName("power_connect")
    public ScheduleConfig genericAlert;

    @SerializedName("normal_security")
    public ScheduleConfig idleAlert;

    @SerializedName("notify_act")
    public ActConfig notifyAct;

    @SerializedName("notify_on_going")
    public OnGoingConfig onGoing;


    public static class ActConfig {

        @SerializedName("count_down")
        public long countDown;

        @SerializedName("count_down_rate")
        public int countDownRate;

        @SerializedName("delay")
        public long delay;

        @SerializedName("disable_close_btn")
        public boolean disableCloseBtn;
    }

    /**
     * Every schedule entry above shares this type, so each kind carries the temperature and
     * battery threshold fields whether or not its JSON sets them, and unset ones stay 0.
     */
    public static class ScheduleConfig {

        @SerializedName("launch_delay_s")
        public long startDelay;

        @SerializedName("interval_s")
        public long interval;

        @SerializedName("cpu_temp_thr")
        public int temperatureThreshold;

        @SerializedName("batter_percent_thr")
        public int batteryThreshold;

        @SerializedName("day_count")
        public int maxCount;
    }

    /**
     * NotificationHelper2 compares delay directly against elapsed milliseconds since first run.
     * enable alone does not make a notification ongoing, because the post must also carry an
     * intent.
     */
    public static class OnGoingConfig {

        @SerializedName("enable")
        public boolean enable;

        @SerializedName("delay")
        public long delay;
    }
}
