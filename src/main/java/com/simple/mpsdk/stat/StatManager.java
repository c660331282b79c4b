/*
 * Singleton that receives SDK events through the AdStatReporter methods, rejects calls with
 * missing tags, builds an event id from a decoded prefix plus the tags, and sends the event to
 * each StatReporter channel whose flag is on. The channel, detailed-log and report flags are
 * shared instance state set by applyConfig. loadConfig feeds applyConfig from values read through
 * DataManager, and recordStart reloads them once the stored timestamp is older than
 * reportIntervalMillis. Payment and completion calls can also send a summary map built from
 * first-launch time, install time and network state. Each record method forwards its call to the
 * SdkManager error listener when one is set, unless checkParams rejected the call first.
 */
package com.simple.mpsdk.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.MilliOrderInfo;
import com.simple.mpsdk.TimestampOrderInfo;
import com.simple.mpsdk.DecimalOrderInfo;
import com.simple.mpsdk.SdkManager;
import com.simple.mpsdk.constant.Constant;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.db.EventStore;
import com.simple.mpsdk.framework.EventRecorder;
import com.simple.mpsdk.framework.RemoteConfigManager;
import com.simple.mpsdk.framework.SessionTracker;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The flags start false except detailedLogEnabled, so until applyConfig or loadConfig runs,
 * sendToChannels reaches no channel and recordEvent returns before reporting.
 */
public class StatManager implements AdStatReporter {
    /**
     * Created lazily under the class lock by getInstance; it is assigned only while still null.
     */
    private static StatManager instance;

    /**
     * Each channel flag gates one StatReporter call in sendToChannels, and the flags are written
     * only by applyConfig.
     */
    private boolean channelOneEnabled;
    private boolean channelTwoEnabled;
    private boolean channelThreeEnabled;
    /**
     * Checked only by recordEvent; the other record methods send to channels regardless of it.
     */
    private boolean reportEnabled;

    /**
     * Starts true, so the payment and completion summary maps are sent before any config is
     * applied; loadConfig also uses the current value as the default for its stored key.
     */
    private boolean detailedLogEnabled = true;
    /**
     * Minimum gap in milliseconds between config reloads in refreshConfigIfStale; it is parsed
     * from a decoded string when the singleton is constructed.
     */
    private long reportIntervalMillis = Long.parseLong(StringDecoder.decode(""));
    /**
     * Event id used for every StatReporter call of the payment summary in recordPayment;
     * SECONDARY_MODULE plays the same role for the completion summary.
     */
    private static final String PRIMARY_MODULE = StringDecoder.decode("");
    private static final String SECONDARY_MODULE = StringDecoder.decode("");
    private boolean channelFiveEnabled;
    private boolean channelSixEnabled;
    private boolean channelSevenEnabled;

    /**
     * Private so that instances come only from getInstance.
     */
    private StatManager() {

    }

    /**
     * Builds a text summary of the network: a decoded availability marker, then, if the active
     * network has a type name, the type and optionally the subtype between decoded separators,
     * stored under a decoded key. A non-null caller map is written in place; a null map is
     * replaced by a new HashMap. Any Exception or Error, such as a null from getSystemService,
     * leaves the map as it was and returns it, which may still be null.
     */
    private Map<String, String> appendNetworkInfo(Context context, Map<String, String> additionalInfo) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            StringBuilder sb = new StringBuilder();

            boolean isNetworkAvailable = false;
            String typeName = null;
            String subtypeName = null;

            // With no active network the availability marker takes its false form and no type
            // segment is added.
            if (networkInfo != null) {
                isNetworkAvailable = networkInfo.isAvailable();
                typeName = networkInfo.getTypeName();
                subtypeName = networkInfo.getSubtypeName();
            }

            sb.append(StringDecoder.decode(isNetworkAvailable ? "" : ""));
            if (! TextUtils.isEmpty(typeName)) {
                sb.append(StringDecoder.decode(""));
                sb.append(typeName);
                // The subtype is appended only inside the type segment, so a subtype without a
                // type name is dropped.
                if (! TextUtils.isEmpty(subtypeName)) {
                    sb.append(StringDecoder.decode(""));
                    sb.append(subtypeName);
                }

                sb.append(StringDecoder.decode(""));
            }

            if (additionalInfo == null) {
                additionalInfo = new HashMap<>();
            }

            additionalInfo.put(StringDecoder.decode(""), sb.toString());
        } catch (Exception | Error e) {
            // ignored.
        }

        return additionalInfo;
    }

    /**
     * Rejects a null context or any empty string and logs an error. Callers pass their eventModule
     * as pageTag and their pageTag as idTag, so eventName, eventModule and pageTag must all be
     * non-empty.
     */
    private boolean checkParams(Context context, String eventName, String pageTag, String idTag) {
        if(context == null || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(pageTag) || TextUtils.isEmpty(idTag)) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""));

            return false;
        }

        return true;
    }

    /**
     * Takes the class lock again although getInstance already holds it; Java monitors are
     * reentrant, so the nested lock does not block.
     */
    private static void createInstance() {
        synchronized (StatManager.class) {
            if (instance == null) {
                instance = new StatManager();
            }
        }
    }

    /**
     * Joins module, idTag and pageTag with decoded separators. Callers pass a fixed decoded prefix
     * as eventModule and their own (eventModule, pageTag) as (pageTag, idTag), so recordView with
     * eventModule "home" and pageTag "banner" yields prefix, separator, "banner", separator,
     * "home".
     */
    private String buildEventId(Context context, String eventModule, String pageTag, String idTag) {
        return eventModule + StringDecoder.decode("") + idTag + StringDecoder.decode("") + pageTag;
    }

    /**
     * Holds the class lock for both the null check and the return, so concurrent first callers get
     * the same object.
     */
    public static StatManager getInstance() {
        synchronized (StatManager.class) {
            if (instance == null) {
                createInstance();
            }

            return instance;
        }
    }

    /**
     * Formats the first-launch time stored in DataManager, not the time of any single record, with
     * Constant.DATE_FORMAT; any exception yields a decoded fallback string.
     */
    public static String getLastRecordDate(Context context) {
        String lastRecordDate;

        try {
            DataManager dataManager = DataManager.getInstance(context);
            long firstLaunchTime = dataManager.getFirstLaunchTime();

            lastRecordDate = Constant.DATE_FORMAT.format(new Date(firstLaunchTime));
        } catch (Exception e) {
            lastRecordDate = StringDecoder.decode("");
        }

        return lastRecordDate;
    }

    /**
     * Counts above 720 collapse into one decoded string; otherwise the count gets a decoded
     * suffix. For example, 30 days yields "30" plus the suffix, while 721 yields the fixed string.
     */
    public static String formatDaysSinceLastRecord(Context context) {
        String result;

        int days = StatManager.getDaysSinceLastRecord(context);

        if(days > 720) {
            result = StringDecoder.decode("");
        } else {
            result = days + StringDecoder.decode("");
        }

        return result;
    }

    /**
     * Counts calendar days from the first-launch day to today in the default time zone by moving
     * both times to local midnight before dividing by 86400000 ms. For example, a first launch at
     * 23:50 yesterday with now at 00:10 today gives 1, not 0.
     */
    public static int getDaysSinceLastRecord(Context context) {
        int result = -1;

        try {
            DataManager dataManager = DataManager.getInstance(context);
            long firstLaunchTime = dataManager.getFirstLaunchTime();

            Calendar firstLaunchCal = Calendar.getInstance();
            firstLaunchCal.setTimeInMillis(firstLaunchTime);

            firstLaunchCal.set(Calendar.HOUR_OF_DAY, 0);
            firstLaunchCal.set(Calendar.MINUTE, 0);
            firstLaunchCal.set(Calendar.SECOND, 0);
            firstLaunchCal.set(Calendar.MILLISECOND, 0);

            long firstLaunchDayMillis = firstLaunchCal.getTimeInMillis();

            Calendar nowCal = Calendar.getInstance();
            nowCal.set(Calendar.HOUR_OF_DAY, 0);
            nowCal.set(Calendar.MINUTE, 0);
            nowCal.set(Calendar.SECOND, 0);
            nowCal.set(Calendar.MILLISECOND, 0);

            long nowDayMillis = nowCal.getTimeInMillis();

            long delta = (nowDayMillis - firstLaunchDayMillis) / 86400000L;

            result = Long.valueOf(delta).intValue();
        } catch (Exception e) {
            // ignored
            result = 0;
        }

        // An exception sets the result to 0 and a first-launch day after today gives a negative
        // count that is clamped to 0, so callers never see the initial -1.
        return result < 0 ? 0 : result;
    }

    /**
     * Same first-launch time as getLastRecordDate, but formatted with Constant.TIME_FORMAT and
     * with its own decoded fallback.
     */
    public static String getLastRecordTime(Context context) {
        String lastRecordTime;

        try {
            DataManager dataManager = DataManager.getInstance(context);
            long firstLaunchTime = dataManager.getFirstLaunchTime();

            lastRecordTime = Constant.TIME_FORMAT.format(new Date(firstLaunchTime));
        } catch (Exception e) {
            lastRecordTime = StringDecoder.decode("");
        }

        return lastRecordTime;
    }

    /**
     * Reads firstInstallTime of this app's own package from PackageManager and formats it with
     * DATE_FORMAT; a failed lookup or a null context falls back to a decoded string.
     */
    public static String getInstallDate(Context context) {
        String tmpInstallDate;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long tmpInstallTimeMillis = packageInfo.firstInstallTime;

            tmpInstallDate = Constant.DATE_FORMAT.format(new Date(tmpInstallTimeMillis));
        } catch (Exception e) {
            tmpInstallDate = StringDecoder.decode("");
        }

        return tmpInstallDate;
    }

    /**
     * Same install time as getInstallDate, formatted with TIME_FORMAT instead.
     */
    public static String getInstallTime(Context context) {
        String tmpInstallTime;

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long tmpInstallTimeMillis = packageInfo.firstInstallTime;

            tmpInstallTime = Constant.TIME_FORMAT.format(new Date(tmpInstallTimeMillis));
        } catch (Exception e) {
            tmpInstallTime = StringDecoder.decode("");
        }

        return tmpInstallTime;
    }

    /**
     * Returns def only for a null or empty value; any other text goes to Boolean.parseBoolean,
     * which gives true only for a case-insensitive "true". So a stored "yes" turns a flag off
     * rather than keeping its default.
     */
    private boolean parseBooleanOr(String value, boolean def) {
        try {
            if (! TextUtils.isEmpty(value)) {
                return Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
            // ignored.
        }

        return def;
    }

    /**
     * Copies params into a new HashMap so the reporters get their own map; a null or empty map is
     * passed on as null.
     */
    private void sendToChannels(Context context, String eventName, String eventId, Map<String, String> params) {
        // copy params map and invoke all enabled stat services.
        Map tmpParams = null;
        if (params != null && !params.isEmpty()) {
            tmpParams = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                tmpParams.put(entry.getKey(), entry.getValue());
            }
        }

        // Channel three is sent first, before one and two. Every enabled channel gets the same
        // copied map instance, so a change made by one reporter would be seen by the later ones.
        if (channelThreeEnabled) {
            StatReporter.reportBundleInstanceDefault(context, eventId, eventName, tmpParams);
        }

        if (channelOneEnabled) {
            StatReporter.reportStaticDefault(context, eventId, eventName, tmpParams);
        }

        if (channelTwoEnabled) {
            StatReporter.reportObjectChannelDefault(context, eventId, eventName, tmpParams);
        }

        if (channelFiveEnabled) {
            StatReporter.reportMapStaticDefault(context, eventId, eventName, tmpParams);
        }

        if (channelSixEnabled) {
            StatReporter.reportBundleStaticDefault(context, eventId, eventName, tmpParams);
        }

        if (channelSevenEnabled) {
            StatReporter.reportJsonDefault(context, eventId, eventName, tmpParams);
        }
    }

    /**
     * Reads eight stored strings through DataManager and applies them together in one applyConfig
     * call. A missing or empty value keeps the current field, since that field is the default
     * handed to parseBooleanOr. If any read throws, none of the values are applied.
     */
    private void loadConfig(Context context) {
        try {
            boolean enabled1 = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), channelOneEnabled);
            boolean enabled2 = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), channelTwoEnabled);
            boolean enabled3 = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), channelThreeEnabled);
            boolean enabled5 = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), channelFiveEnabled);
            boolean enabled6 = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), channelSixEnabled);
            boolean enabled7 = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), channelSevenEnabled);

            boolean debugEnabled = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), detailedLogEnabled);
            boolean reportDebugEnabled = parseBooleanOr(DataManager.getInstance(context).readValue(StringDecoder.decode("")), reportEnabled);

            applyConfig(enabled1, enabled2, enabled3, enabled5, enabled6, enabled7, debugEnabled, reportDebugEnabled);
        } catch (Exception e) {
            // ignored.
        }
    }

    /**
     * Reloads config only when more than reportIntervalMillis has passed since the stored
     * timestamp. With an interval of 3600000 and a last reload two hours ago, the gap of 7200000
     * triggers a reload; a clock set back makes the gap negative and skips it.
     */
    private void refreshConfigIfStale(Context context) {
        try {
            long lastMillis = AppUtils.getLong(context, StringDecoder.decode(""));

            long nowMillis = System.currentTimeMillis();

            if (nowMillis - lastMillis > reportIntervalMillis) {
                loadConfig(context);

                // Written only after loadConfig returns; since loadConfig swallows its own errors,
                // a failed read still counts as a refresh and postpones the next one by a full
                // interval.
                AppUtils.putLong(context, StringDecoder.decode(""), nowMillis);
            }
        } catch (Exception e) {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
    }

    /**
     * Forwards to the error listener before any other check, so the listener sees events even when
     * reportEnabled is false. The id is built from a decoded prefix rather than eventModule, which
     * appears only in the log line.
     */
    @Override
    public void recordEvent(Context context, String eventModule, String pageTag, String idTag, String eventName, Map<String, String> params) {
        if(context == null) {
            return;
        }

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordEvent(context, eventModule, pageTag, idTag, eventName, params);
        }

        String eventId = buildEventId(context, StringDecoder.decode(""), pageTag, idTag);
        Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + eventId + StringDecoder.decode("") + eventModule + StringDecoder.decode("") + eventName);

        // Returning here also skips appendNetworkInfo, so the caller's params stay unchanged.
        if (! reportEnabled) {
            return;
        }

        // realParams is either the caller's own map with the network entry added or a new map when
        // params was null.
        Map<String, String> realParams = appendNetworkInfo(context, params);

        sendToChannels(context, eventName, eventId, realParams);
    }

    /**
     * No tag checks: EventRecorder stores the order info first, then the listener gets both the
     * typed recordTrace call and the generic recordObject call. Nothing goes to the StatReporter
     * channels.
     */
    @Override
    public void recordTrace(Context context, String pageTag, MilliOrderInfo orderInfo) {
        EventRecorder.getInstance(context).recordEvent(orderInfo);

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordTrace(context, pageTag, orderInfo);
            SdkManager.getInstance(context).getErrorListener().recordObject(context, pageTag, orderInfo);
        }
    }

    /**
     * Sends to channels before forwarding to the listener; neither happens when checkParams fails.
     */
    @Override
    public void recordPageView(Context context, String eventName, String eventModule, String pageTag, Map<String, String> params) {
        if(! checkParams(context, eventName, eventModule, pageTag)) {
            return;
        }

        String eventId = buildEventId(context, StringDecoder.decode(""), eventModule, pageTag);
        Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + eventId + StringDecoder.decode("") + eventName);

        sendToChannels(context, eventName, eventId, params);

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordPageView(context, eventName, eventModule, pageTag, params);
        }
    }

    /**
     * Same flow as recordTrace, for a TimestampOrderInfo.
     */
    @Override
    public void recordAction(Context context, String pageTag, TimestampOrderInfo orderInfo) {
        EventRecorder.getInstance(context).recordEvent(orderInfo);

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordAction(context, pageTag, orderInfo);
            SdkManager.getInstance(context).getErrorListener().recordObject(context, pageTag, orderInfo);
        }
    }

    /**
     * After the normal channel send, a summary map goes to all six reporters under PRIMARY_MODULE
     * when detailedLogEnabled is on, ignoring the per-channel flags. The listener call omits order
     * and mapTag, and RemoteConfigManager counts eventName even when detailedLogEnabled is off.
     */
    @Override
    public void recordPayment(Context context, String eventName, String eventModule, String pageTag, String verboseTag, String idTag, double order, Map<String, String> params, String mapTag) {
        if(! checkParams(context, eventName, eventModule, pageTag)) {
            return;
        }

        String eventId = buildEventId(context, StringDecoder.decode(""), eventModule, pageTag);
        Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + eventId + StringDecoder.decode("") + eventName);

        sendToChannels(context, eventName, eventId, params);

        if(detailedLogEnabled) {
            // A raw Map, so the double order can sit beside the string values.
            Map extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(""), eventName);
            extraParams.put(StringDecoder.decode(""), eventModule);
            extraParams.put(StringDecoder.decode(""), pageTag);
            extraParams.put(StringDecoder.decode(""), idTag);
            extraParams.put(StringDecoder.decode(""), order);
            extraParams.put(StringDecoder.decode(""), mapTag);

            // Each helper catches its own exceptions, so this block mainly guards
            // AppUtils.isNetworkAvailable; a failure there keeps the time fields already added.
            try {
                String dayDiff = formatDaysSinceLastRecord(context);
                extraParams.put(StringDecoder.decode(""), dayDiff);

                String lastRecordDate = getLastRecordDate(context);
                extraParams.put(StringDecoder.decode(""), lastRecordDate);

                String lastRecordTime = getLastRecordTime(context);
                extraParams.put(StringDecoder.decode(""), lastRecordTime);

                String installDate = getInstallDate(context);
                extraParams.put(StringDecoder.decode(""), installDate);

                String installTime = getInstallTime(context);
                extraParams.put(StringDecoder.decode(""), installTime);

                boolean networkAvailable = AppUtils.isNetworkAvailable(context);
                extraParams.put(StringDecoder.decode(""), StringDecoder.decode(networkAvailable ? "" : ""));
            } catch (Exception e) {
                // ignored.
            }

            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + extraParams);

            String primaryModule = PRIMARY_MODULE;
            StatReporter.reportStaticDefault(context, primaryModule, null, extraParams);
            // The object and JSON channels take the variants with an extra false argument, while
            // the other four use their default forms.
            StatReporter.reportObjectChannel(context, primaryModule, null, extraParams, false);
            StatReporter.reportBundleInstanceDefault(context, primaryModule, null, extraParams);
            StatReporter.reportMapStaticDefault(context, primaryModule, null, extraParams);
            StatReporter.reportBundleStaticDefault(context, primaryModule, null, extraParams);
            StatReporter.reportJson(context, primaryModule, null, extraParams, false);
        }

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordPayment(context, eventName, eventModule, pageTag, verboseTag, idTag, params);
        }


        // Runs last, after the listener, for every payment that passed checkParams.
        RemoteConfigManager.getInstance(context).incrementCount(eventName);
    }

    /**
     * mapTag names a stored entry: the method asks EventStore whether it exists before calling
     * EventRecorder.deleteRecord, and a failed lookup counts as no entry. The summary differs from
     * the payment one by carrying verboseTag and that existence flag instead of order and the time
     * fields.
     */
    @Override
    public void recordCompletion(Context context, String eventName, String eventModule, String pageTag, String verboseTag, String idTag, Map<String, String> params, String mapTag) {
        if(! checkParams(context, eventName, eventModule, pageTag)) {
            return;
        }

        boolean isExistingRecord = false;
        try {
            isExistingRecord = EventStore.getInstance(context).hasEntry(mapTag);
        } catch (Exception e) {
            // ignored.
        }

        EventRecorder.getInstance(context).deleteRecord(mapTag);

        String eventId = buildEventId(context, StringDecoder.decode(""), eventModule, pageTag);
        Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + eventId + StringDecoder.decode("") + eventName + StringDecoder.decode("") + mapTag);

        sendToChannels(context, eventName, eventId, params);

        if(detailedLogEnabled) {
            Map extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(""), eventName);
            extraParams.put(StringDecoder.decode(""), eventModule);
            extraParams.put(StringDecoder.decode(""), pageTag);
            extraParams.put(StringDecoder.decode(""), verboseTag);
            extraParams.put(StringDecoder.decode(""), idTag);
            // The existence result is sent as one of two decoded markers rather than as a boolean.
            extraParams.put(StringDecoder.decode(""), isExistingRecord ? StringDecoder.decode("") : StringDecoder.decode(""));

            try {
                String network = AppUtils.isNetworkAvailable(context) ? StringDecoder.decode("") : StringDecoder.decode("");
                extraParams.put(StringDecoder.decode(""), network);
            } catch (Exception e) {
                // ignored.
            }

            Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + extraParams);

            String secondaryModule = SECONDARY_MODULE;
            StatReporter.reportStaticDefault(context, secondaryModule, null, extraParams);
            StatReporter.reportObjectChannel(context, secondaryModule, null, extraParams, false);
            StatReporter.reportBundleInstanceDefault(context, secondaryModule, null, extraParams);
            StatReporter.reportMapStaticDefault(context, secondaryModule, null, extraParams);
            StatReporter.reportBundleStaticDefault(context, secondaryModule, null, extraParams);
            StatReporter.reportJson(context, secondaryModule, null, extraParams, false);

            // The map object sent to the reporters is handed on here, so anything a reporter puts
            // into it is also seen by SessionTracker.
            SessionTracker.getInstance(context).start(extraParams);
        }

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordCompletion(context, eventName, eventModule, pageTag, verboseTag, idTag, params, mapTag);
        }
    }

    /**
     * Same flow as recordPageView: tag check, channel send, then the listener.
     */
    @Override
    public void recordView(Context context, String eventName, String eventModule, String pageTag, Map<String, String> params) {
        if(! checkParams(context, eventName, eventModule, pageTag)) {
            return;
        }



        String eventId = buildEventId(context, StringDecoder.decode(""), eventModule, pageTag);
        Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + eventId + StringDecoder.decode("") + eventName);

        sendToChannels(context, eventName, eventId, params);

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordView(context, eventName, eventModule, pageTag, params);
        }
    }

    /**
     * The only record method that may reload config, and it does so before building and sending,
     * so this event already uses the refreshed flags.
     */
    @Override
    public void recordStart(Context context, String eventName, String eventModule, String pageTag, Map<String, String> params) {
        if(! checkParams(context, eventName, eventModule, pageTag)) {
            return;
        }

        refreshConfigIfStale(context);

        String eventId = buildEventId(context, StringDecoder.decode(""), eventModule, pageTag);
        Logger.verboseDebug(StringDecoder.decode(""), StringDecoder.decode("") + eventId + StringDecoder.decode("") + eventName);

        sendToChannels(context, eventName, eventId, params);

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordStart(context, eventName, eventModule, pageTag, params);
        }
    }

    /**
     * Same flow as recordTrace, for a DecimalOrderInfo.
     */
    @Override
    public void recordNotification(Context context, String pageTag, DecimalOrderInfo orderInfo) {
        EventRecorder.getInstance(context).recordEvent(orderInfo);

        if(SdkManager.getInstance(context).getErrorListener() != null) {
            SdkManager.getInstance(context).getErrorListener().recordNotification(context, pageTag, orderInfo);
            SdkManager.getInstance(context).getErrorListener().recordObject(context, pageTag, orderInfo);
        }
    }

    /**
     * Reloads unconditionally, unlike refreshConfigIfStale, and leaves the stored reload timestamp
     * unchanged.
     */
    public void refreshConfig(Context context) {
        loadConfig(context);
    }

    /**
     * Overwrites all eight flags at once and logs them. loadConfig calls it with stored values,
     * using the current fields as defaults; note the argument order puts detailedLogEnabled before
     * reportEnabled.
     */
    public void applyConfig(boolean channelOneEnabled, boolean channelTwoEnabled, boolean channelThreeEnabled, boolean channelFiveEnabled, boolean channelSixEnabled, boolean channelSevenEnabled, boolean detailedLogEnabled, boolean reportEnabled) {
        this.channelOneEnabled = channelOneEnabled;
        this.channelTwoEnabled = channelTwoEnabled;
        this.channelThreeEnabled = channelThreeEnabled;
        this.channelFiveEnabled = channelFiveEnabled;
        this.channelSixEnabled = channelSixEnabled;
        this.channelSevenEnabled = channelSevenEnabled;
        this.reportEnabled = reportEnabled;
        this.detailedLogEnabled = detailedLogEnabled;

        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("")
                + channelOneEnabled + StringDecoder.decode("") + channelTwoEnabled
                + StringDecoder.decode("") + channelThreeEnabled + StringDecoder.decode("") + channelFiveEnabled
                + StringDecoder.decode("") + channelSixEnabled + StringDecoder.decode("") + channelSevenEnabled
                + StringDecoder.decode("") + reportEnabled + StringDecoder.decode("") + detailedLogEnabled);
    }
}
