package com.spark.boost.clean.notify;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.manager.file.async.FileStatsManager;
import com.spark.boost.clean.R;
import com.spark.boost.clean.SparkApp;
import com.spark.boost.clean.app.ui.cool.TemperatureMonitor;
import com.spark.boost.clean.app.ui.saver.BatteryUtils;
import com.spark.boost.clean.data.prefs.PreferencesManager;
import com.spark.boost.clean.PrefsHelper;
import com.spark.boost.clean.StringDecryptor;
import com.spark.boost.clean.notify.config.ConfigLoader;
import com.spark.boost.clean.notify.config.NotifyConfig;
import com.spark.boost.clean.notify.utils.AppLabelUtils;
import com.spark.boost.clean.utils.FileSizeFormatter;
import com.spark.boost.clean.utils.PrefsUtils;
import com.spark.boost.clean.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class NotificationDispatcher {
    private static final String TAG = StringDecryptor.decrypt("");
    private static final List<String> typeOrder = Arrays.asList(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));


    public static class NotifyItem {
        public int type;
        public String packageName;

        public NotifyItem(int i, String pkg) {
            this.type = i;
            this.packageName = pkg;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + type + StringDecryptor.decrypt("") + packageName + "";
        }
    }

    private static void dispatch(Context context, NotifyItem item) {
        if (item == null) return;
        try {
            if (SparkApp.getInstance().isFeatureEnabled()) {
                Log.d(TAG, StringDecryptor.decrypt("") + item);
                return;
            }

            if (!ScreenUtils.isKeyguardLocked(context) && ScreenUtils.isScreenOn2(context)) {
                if (item.type == 4
                        && showPackageAlert(context, item.packageName)) return;
                if (item.type == 5 && showJunkSizeAlert(context, item.packageName))
                    return;
                if (item.type == 6 && showGenericAlert(context))
                    return;

                // Otherwise rotate through the regular notifications
                showFirstEligible(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean showPackageAlert(Context context, String packageName) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.packageAlert == null) return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);

        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (count >= config.packageAlert.maxCount || System.currentTimeMillis() - lastShown <= config.packageAlert.interval * 1000L)
            return false;
        if (System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() >= config.packageAlert.startDelay * 1000L) {

            String appLabel = null;
            if (!TextUtils.isEmpty(packageName)) {
                appLabel = AppLabelUtils.getAppLabel(context, packageName);
            }

            if (TextUtils.isEmpty(appLabel)) {
                appLabel = StringDecryptor.decrypt("");
            }

            String summaryFormat = context.getString(R.string.bicycle_family_attack_short_hold_unit_date1);
            String summaryText = String.format(summaryFormat, appLabel);

            // Build notification
            NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
            info.setCompatLayout(R.layout.layout_notification_junk_small);
            info.setIconRes(R.mipmap.notify_junk);
            info.setBadgeRes(R.drawable.bg_junk_top_icon);
            info.setTitle(context.getString(R.string.sandbox_mode_close_error_days_history));
            info.setSummary(Html.fromHtml(summaryText));
            info.setDetail(context.getString(R.string.alert_reruin_hint));
            info.setButtonText(context.getString(R.string.bicycle_family_attack_permanent_delete_hidden_record));
            info.setOverlayRes(R.drawable.bg_notify_green);
            info.setType(R.drawable.bg_junk_alert_remain);
            info.setTargetAction(StringDecryptor.decrypt(""));
            info.setSource(StringDecryptor.decrypt(""));
            NotificationHelper.show(context, info);
            PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);

            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());

            return true;
        }

        return false;
    }

    private static boolean showJunkSizeAlert(Context context, String packageName) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.junkSizeAlert == null) return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);
        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (count >= config.junkSizeAlert.maxCount || System.currentTimeMillis() - lastShown <= config.junkSizeAlert.interval * 1000L)
            return false;
        if (System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() >= config.junkSizeAlert.startDelay * 1000L) {

            Random random = new Random();
            int mb = random.nextInt(600) + 200;

            String[] size = FileSizeFormatter.splitSize(mb * 1024 * 1024);

            String summaryFormat = context.getString(R.string.bicycle_family_attack_uninstall_file_remain_date);
            String summaryText = String.format(summaryFormat, size[0], size[1]);

            // Build notification
            NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
            info.setCompatLayout(R.layout.layout_notification_junk_small);
            info.setIconRes(R.mipmap.notify_uninstall);
            info.setBadgeRes(R.drawable.bg_junk_top_icon);
            info.setTitle(context.getString(R.string.will_miss_got_which_you_talking_about));
            info.setSummary(Html.fromHtml(summaryText));
            info.setDetail(context.getString(R.string.remove_junk_now));
            info.setButtonText(context.getString(R.string.kids_covered_by_family_account));
            info.setOverlayRes(R.drawable.bg_notify_red);
            info.setType(R.drawable.bg_junk_alert_happy);
            info.setTargetAction(StringDecryptor.decrypt(""));
            info.setSource(StringDecryptor.decrypt(""));
            NotificationHelper.show(context, info);
            PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);

            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());

            return true;
        }

        return false;
    }

    public static void send(Context context, NotifyItem notifyItem) {
        dispatch(context, notifyItem);
    }

    private static boolean showFirstEligible(Context context) {
        List<String> sorted = new ArrayList<>(typeOrder);
        if (PrefsHelper.isChannelOrReferrerSet(context)) {
            sorted.add(StringDecryptor.decrypt(""));
            sorted.add(StringDecryptor.decrypt(""));
        }

        String lastShown = PrefsUtils.getString2(context, StringDecryptor.decrypt(""), "");
        int lastIndex = sorted.indexOf(lastShown);
        if (lastIndex < 0) lastIndex = -1;

        // Start after the type shown last time and wrap around
        for (int i = 0; i <= sorted.size(); i++) {
            String next = sorted.get((lastIndex + 1 + i) % sorted.size());
            if (StringDecryptor.decrypt("").equals(next) && showReminder(context)) {
                PrefsUtils.putString(context, StringDecryptor.decrypt(""), next);
                return true;
            }

            if (StringDecryptor.decrypt("").equals(next) && showCountAlert(context)) {
                PrefsUtils.putString(context, StringDecryptor.decrypt(""), next);
                return true;
            }

            if (StringDecryptor.decrypt("").equals(next) && showUsagePercent(context)) {
                PrefsUtils.putString(context, StringDecryptor.decrypt(""), next);
                return true;
            }

            if (StringDecryptor.decrypt("").equals(next) && showTemperatureAlert(context)) {
                PrefsUtils.putString(context, StringDecryptor.decrypt(""), next);
                return true;
            }

            if (StringDecryptor.decrypt("").equals(next) && showIdleAlert(context)) {
                PrefsUtils.putString(context, StringDecryptor.decrypt(""), next);
                return true;
            }
        }

        // No notification was eligible to show
        return false;
    }

    private static boolean showReminder(Context context) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.reminderAlert == null) return false;
        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (System.currentTimeMillis() - lastShown < config.globalInterval * 1000L)
            return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);
        lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);

        if (count < config.reminderAlert.maxCount &&
                System.currentTimeMillis() - lastShown >= config.reminderAlert.interval * 1000L &&
                System.currentTimeMillis() - PreferencesManager.getInstance().getLastCheckTime() >= config.reminderAlert.interval * 1000L &&
                System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() >= config.reminderAlert.startDelay * 1000L) {
            // Build notification
            NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
            info.setCompatLayout(R.layout.layout_notification_junk_medium);
            info.setTitle(context.getString(R.string.sandbox_mode_close_download));
            info.setSummary(context.getString(R.string.sandbox_mode_close_error_days_deadline));
            info.setDetail(context.getString(R.string.remove_junk_switch_off));
            info.setButtonText(context.getString(R.string.sandbox_mode_close_download2));
            info.setOverlayRes(R.drawable.bg_notify_blue);
            info.setIconRes(R.mipmap.notify_zelander);
            info.setBadgeRes(R.drawable.bg_junk_top_icon2);
            info.setTargetAction(StringDecryptor.decrypt(""));
            info.setSource(StringDecryptor.decrypt(""));
            NotificationHelper.show(context, info);
            PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);

            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
            return true;
        }

        return false;
    }


    private static boolean showUsagePercent(Context context) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.storageAlert == null) return false;
        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (System.currentTimeMillis() - lastShown < config.globalInterval * 1000L)
            return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);
        lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (count >= config.storageAlert.maxCount ||
                System.currentTimeMillis() - lastShown < config.storageAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getLastCheckTime() < config.storageAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() < config.storageAlert.startDelay * 1000L)
            return false;

        // Calculate device storage stats
        long total = FileStatsManager.getTotalSpace(context);
        long available = FileStatsManager.getFreeSpace(context);
        long used = (total - available);
        int usagePercent = (int) Math.ceil(used / (double) total * 100);

        String summaryFormat = context.getString(R.string.bicycle_family_attack_image_height_input_negative_integers_cut_seconds);
        String summaryText = String.format(summaryFormat, usagePercent + StringDecryptor.decrypt(""));

        // Build notification
        NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
        info.setCompatLayout(R.layout.layout_notification_junk_medium);
        info.setTitle(context.getString(R.string.ad_content_entrance_voucher_collection_unopened));
        info.setSummary(Html.fromHtml(summaryText));
        info.setDetail(context.getString(R.string.remove_junk_switch_off_cleaning));
        info.setButtonText(context.getString(R.string.bicycle_family_attack_series_remuneration_close_link));
        info.setOverlayRes(R.drawable.bg_notify_red);
        info.setIconRes(R.mipmap.notify_storage);
        info.setBadgeRes(R.drawable.bg_junk_top_icon4);
        info.setTargetAction(StringDecryptor.decrypt(""));
        info.setSource(StringDecryptor.decrypt(""));
        NotificationHelper.show(context, info);
        PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        return true;
    }

    private static boolean showTemperatureAlert(Context context) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.temperatureAlert == null) return false;
        int temperature = (int) TemperatureMonitor.getInstance().getTemperature();
        if (temperature <= 0 || temperature >= 100) {
            temperature = new Random().nextInt(10) + 40;
        }
        if (temperature < config.temperatureAlert.temperatureThreshold) return false;
        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (System.currentTimeMillis() - lastShown < config.globalInterval * 1000L)
            return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);
        lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (count >= config.temperatureAlert.maxCount ||
                System.currentTimeMillis() - lastShown < config.temperatureAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getScanMarkTime() < config.temperatureAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() < config.temperatureAlert.startDelay * 1000L)
            return false;


        String summaryFormat = context.getString(R.string.success_immediately);
        String summaryText = String.format(summaryFormat, temperature + StringDecryptor.decrypt(""));

        // Build notification
        NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
        info.setCompatLayout(R.layout.layout_notification_junk_medium);
        info.setTitle(context.getString(R.string.ad_content_good_sale_voucher_collection_unopened));
        info.setSummary(Html.fromHtml(summaryText));
        info.setDetail(context.getString(R.string.remove_junk_switch_off_heat));
        info.setButtonText(context.getString(R.string.ad_content_good_sale_voucher_collection_unopened));
        info.setOverlayRes(R.drawable.bg_notify_red2);
        info.setIconRes(R.mipmap.notify_temperature);
        info.setBadgeRes(R.drawable.bg_junk_top_icon5);
        info.setTargetAction(StringDecryptor.decrypt(""));
        info.setSource(StringDecryptor.decrypt(""));
        NotificationHelper.show(context, info);
        PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        return true;
    }

    private static boolean showCountAlert(Context context) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.batteryAlert == null) return false;
        int used = BatteryUtils.getCapacity(context);
        if (used > config.batteryAlert.batteryThreshold) return false;
        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (System.currentTimeMillis() - lastShown < config.globalInterval * 1000L)
            return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);
        lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (count >= config.batteryAlert.maxCount ||
                System.currentTimeMillis() - lastShown < config.batteryAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getCheckMarkTime() < config.batteryAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() < config.batteryAlert.startDelay * 1000L)
            return false;
        int percentage = new Random().nextInt(10);

        String summaryFormat = context.getString(R.string.ad_content_confirm_shopping_or_cancel_title);
        String summaryText = String.format(summaryFormat, percentage + StringDecryptor.decrypt(""));
        NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
        info.setCompatLayout(R.layout.layout_notification_junk_medium);
        info.setTitle(context.getString(R.string.sandbox_mode_close_download));
        info.setSummary(Html.fromHtml(summaryText));
        info.setDetail(context.getString(R.string.remove_junk_switch_off_low_battery));
        info.setButtonText(context.getString(R.string.sandbox_mode_close_download2));
        info.setOverlayRes(R.drawable.bg_notify_red_green);
        info.setIconRes(R.mipmap.notify_battery);
        info.setBadgeRes(R.drawable.bg_junk_top_icon3);
        info.setTargetAction(StringDecryptor.decrypt(""));
        info.setSource(StringDecryptor.decrypt(""));
        NotificationHelper.show(context, info);
        PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        return true;
    }

    private static boolean showIdleAlert(Context context) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.idleAlert == null) return false;
        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (System.currentTimeMillis() - lastShown < config.globalInterval * 1000L)
            return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);
        lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (count >= config.idleAlert.maxCount ||
                System.currentTimeMillis() - lastShown < config.idleAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getLastScanTime() < config.idleAlert.interval * 1000L ||
                System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() < config.idleAlert.startDelay * 1000L)
            return false;
        // Build notification
        NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
        info.setCompatLayout(R.layout.layout_notification_junk_medium);
        info.setTitle(context.getString(R.string.message_flash_promotion_image_sales_incomes));
        info.setSummary(context.getString(R.string.sandbox_mode_close_error_days_deadline3));
        info.setDetail(context.getString(R.string.remove_junk_switch_off_delete));
        info.setButtonText(context.getString(R.string.bicycle_family_attack_file_storage));
        info.setOverlayRes(R.drawable.bg_notify_green);
        info.setIconRes(R.mipmap.notify_scan);
        info.setBadgeRes(R.drawable.bg_junk_top_icon6);
        info.setTargetAction(StringDecryptor.decrypt(""));
        info.setSource(StringDecryptor.decrypt(""));
        NotificationHelper.show(context, info);
        PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
        return true;
    }

    private static boolean showGenericAlert(Context context) {
        NotifyConfig config = ConfigLoader.loadConfig(context);
        if (config == null || config.genericAlert == null) return false;
        int count = PrefsUtils.getInt(context, StringDecryptor.decrypt(""), 0);
        long lastShown = PrefsUtils.getLong2(context, StringDecryptor.decrypt(""), 0);
        if (count >= config.genericAlert.maxCount || System.currentTimeMillis() - lastShown <= config.genericAlert.interval * 1000L)
            return false;
        if (System.currentTimeMillis() - PreferencesManager.getInstance().getFirstTime() >= config.genericAlert.startDelay * 1000L) {

            // Build notification
            NotificationHelper.NotificationInfo2 info = new NotificationHelper.NotificationInfo2();
            info.setCompatLayout(R.layout.layout_notification_junk_small);
            info.setIconRes(R.mipmap.notify_junk_typical);
            info.setBadgeRes(R.drawable.bg_junk_top_icon3);
            info.setTitle(context.getString(R.string.telephone_broadcast_message_confirm));
            info.setSummary(context.getString(R.string.remove_junk_cleanup_notification_info));
            info.setDetail(context.getString(R.string.remove_junk_cleanup_notification_hint));
            info.setButtonText(context.getString(R.string.remove_junk_cleanup_button));
            info.setOverlayRes(R.drawable.bg_notify_red_green);
            info.setType(R.drawable.bg_junk_alert_typical);
            info.setTargetAction(StringDecryptor.decrypt(""));
            info.setSource(StringDecryptor.decrypt(""));
            NotificationHelper.show(context, info);

            PrefsUtils.putInt(context, StringDecryptor.decrypt(""), count + 1);

            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());
            PrefsUtils.putLong(context, StringDecryptor.decrypt(""), System.currentTimeMillis());

            return true;
        }

        return false;
    }

}
