/*
 * Loads a JSON list of rules from stored configuration and, on each refresh, tests every rule
 * against recorded events, sending statistics reports when one is met. refresh first reparses the
 * stored text when its digest changed or no rules are held, then walks the rules in order. A rule
 * must be enabled and carry an event type, a template, a positive count and amount, and accepted
 * types and sources. It must also pass a per-key guard before EventStore is asked whether its
 * threshold is met. On success the current day is written under a key built from the filled-in
 * template, and StatReporter sends one report per listed type.
 */
package com.simple.mpsdk.framework;

import android.content.Context;
import android.text.TextUtils;

import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.data.DataManager;
import com.simple.mpsdk.db.EventStore;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.stat.StatReporter;
import com.simple.mpsdk.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static ConfigManager instance;

    /**
     * Null until a configuration has been parsed; replaced wholesale on each reparse.
     */
    private List<Rule> rules;

    /**
     * Holds the digest of the last parsed configuration, not the text itself.
     */
    private String lastConfig;

    private Context context;

    private static final String CONFIG_KEY = StringDecoder.decode("");

    private static final String typeOne = StringDecoder.decode("");

    private static final String typeTwo = StringDecoder.decode("");

    private static final String typeThree = StringDecoder.decode("");

    /**
     * Used only to format timestamps in log output.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""),
            Locale.ENGLISH);


    private static final List<String> validTypes = Arrays.asList(StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    );


    public static final List<String> validSources = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));

    private ConfigManager(Context context) {
        this.context = context;
    }


    private static void initInstance(Context context) {
        synchronized (ConfigManager.class) {
            if (null == instance) {
                instance = new ConfigManager(context);
            }
        }
    }

    public static ConfigManager getInstance(Context context) {
        synchronized (ConfigManager.class) {
            if (null == instance) {
                initInstance(context);
            }
        }
        return instance;
    }

    /**
     * The key depends only on the filled-in template, so two rules whose templates come out
     * identical share one guard value.
     */
    private String toStorageKey(String template) {
        return String.format(Locale.ENGLISH, StringDecoder.decode(""), template);
    }


    // 只校验第一个 source
    private boolean isValidSources(List<String> sources) {
        // No sources means no source filter, so the rule passes; an empty type list, by contrast,
        // is rejected below.
        if (null == sources || sources.isEmpty()) {
            return true;
        }
        for (String t : sources) {
            return validSources.contains(t);
        }
        return false;
    }


    // 只校验第一个统计方式
    private boolean isValidTypes(List<String> types) {
        if (null == types || types.isEmpty()) {
            return false;
        }
        for (String t : types) {
            return validTypes.contains(t);
        }
        return false;
    }

    /**
     * Every key is optional, and a missing one leaves its field at false, 0 or null. A value of
     * the wrong type throws, and parsing stops with the fields read so far kept, so the rule is
     * returned partly filled. Both list fields are read as strings holding a JSON array and split
     * by parseStringList.
     */
    private Rule parseRule(JSONObject json) {
        Rule rule = null;

        if (null == json) {
            return null;
        }

        try {
            rule = new Rule();

            if (json.has(StringDecoder.decode(""))) {
                rule.setEnabled(json.getBoolean(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setCount(json.getInt(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setAmount(json.getDouble(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setRate(json.getDouble(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setEventType(json.getString(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setWindowHours(json.getInt(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setTemplate(json.getString(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setOneTime(json.getBoolean(StringDecoder.decode("")));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setTypes(parseStringList(json.getString(StringDecoder.decode(""))));
            }

            if (json.has(StringDecoder.decode(""))) {
                rule.setSources(parseStringList(json.getString(StringDecoder.decode(""))));
            }
        } catch (Exception e) {

        }

        return rule;
    }

    /**
     * An empty stored value leaves the current rules untouched. Otherwise the text is reparsed
     * only when no rules are held or its digest differs from lastConfig.
     */
    private void loadRules() {
        String config = DataManager.getInstance(this.context).readValue(CONFIG_KEY);
        if (!TextUtils.isEmpty(config)) {
            String base = AppUtils.digest(config);
            if (null == rules || rules.isEmpty() || !TextUtils.equals(base, lastConfig)) {
                // Recorded before parsing, so unchanged text is not parsed again while the rules
                // it produced are non-empty.
                lastConfig = base;

                try {
                    JSONObject json = new JSONObject(config);
                    // The old list is dropped before the array is read, so a missing array leaves
                    // an empty list and the next call reparses.
                    this.rules = new ArrayList<>();
                    JSONArray jsonArray = json.getJSONArray(StringDecoder.decode(""));
                    Rule rule;
                    for (int i = 0, length = jsonArray.length(); i < length; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        rule = parseRule(obj);
                        rules.add(rule);


                    }
                } catch (Exception ignored) {
                }
            }
        }
        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") + rules);
    }

    /**
     * Returns null when the text is not a JSON array or the array is empty. Empty strings are
     * skipped, so ["a","","b"] yields [a, b]. An element that fails to read stops the loop but
     * keeps what was added before it.
     */
    private List<String> parseStringList(String json) {
        List<String> result = null;
        JSONArray array;
        try {
            array = new JSONArray(json);
            if (array.length() <= 0) {
                return result;
            }
            result = new ArrayList<>(array.length());
        } catch (Exception ignored) {
            return result;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                String v = array.getString(i);
                if (!TextUtils.isEmpty(v)) {
                    result.add(v);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Each listed type that matches one of the known names sends its own report with msg as the
     * text. Unknown names send nothing, and a name listed twice still reports once.
     */
    private void reportStats(List<String> types, String msg, Map<String, Object> extra) {
        if (null != types && !types.isEmpty()) {
            if (types.contains(StringDecoder.decode(""))) {

                StatReporter.reportStaticDefault(context, msg,
                        null, extra);
            }

            if (types.contains(StringDecoder.decode(""))) {

                StatReporter.reportBundleInstanceDefault(context, msg, null,
                        extra);
            }

            if (types.contains(StringDecoder.decode(""))) {

                StatReporter.reportObjectChannelDefault(context, msg,
                        null, extra);
            }

            if (types.contains(StringDecoder.decode(""))) {

                StatReporter.reportBundleStaticDefault(context, msg,
                        null, extra);
            }

            if (types.contains(StringDecoder.decode(""))) {

                StatReporter.reportMapStaticDefault(context, msg, null,
                        extra);
            }


            if (types.contains(StringDecoder.decode(""))) {

                StatReporter.reportJsonDefault(context, msg,
                        null, extra);
            }


        }
    }

    /**
     * Checks run in a fixed order and the first failure logs and returns, so nothing is stored or
     * reported. An empty template only logs and falls through to the end.
     */
    private void processRule(Rule rule) {
        if (null == rule) {
            Logger.verbose(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }

        String type = rule.getEventType();
        if (TextUtils.isEmpty(type)) {
            Logger.verbose(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        } else if (!rule.isEnabled()) {
            Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                    StringDecoder.decode(""), type));

            return;
        } else {
            String template = rule.getTemplate();
            if (TextUtils.isEmpty(template)) {
                Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                        StringDecoder.decode(""), type));
            } else {
                int count = rule.getCount();
                if (count <= 0) {
                    Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                            StringDecoder.decode(""), type));
                    return;
                }

                double amount = rule.getAmount();
                if (amount <= 0) {
                    Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                            StringDecoder.decode(""), type));
                    return;
                }

                double rate = rule.getRate();
                try {
                    // Placeholders are replaced with truncated whole numbers: amount 12.9 becomes
                    // "12" and rate 0.75 becomes "0". Because the storage key is built from this
                    // result, changing amount or count in the configuration gives the rule a fresh
                    // guard.
                    template = template.replace(StringDecoder.decode(""), String.valueOf((int) amount))
                            .replace(StringDecoder.decode(""), String.valueOf(count))
                            .replace(StringDecoder.decode(""), String.valueOf((int) rate));
                } catch (Exception ignored) {
                }

                // Stays 0 for oneTime rules; for the others it becomes the end of the window
                // measured from first launch.
                long ts = 0;
                boolean oneTime = rule.isOneTime();
                if (oneTime) {
                    // A oneTime rule is skipped when the stored value equals today's
                    // AppUtils.currentDay value, which is what a success writes, so it can fire
                    // once per day.
                    if (AppUtils.currentDay() == AppUtils.getLong(this.context, toStorageKey(template))) {
                        Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                                StringDecoder.decode(""), type));
                        return;
                    }
                } else {
                    // For other rules, any positive value under the key, such as the one written
                    // on success, stops the rule from then on.
                    long reportTs = AppUtils.getLong(this.context, toStorageKey(template));
                    if (reportTs > 0) {
                        Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                                StringDecoder.decode(""), type));
                        return;
                    } else {
                        int windowHours = rule.getWindowHours();
                        if (windowHours <= 0) {
                            Logger.verbose(StringDecoder.decode(""),
                                    String.format(Locale.ENGLISH, StringDecoder.decode(""),
                                            type));
                            return;
                        }

                        long ms = System.currentTimeMillis();
                        long first = DataManager.getInstance(this.context).getFirstLaunchTime();
                        // The 60L keeps the arithmetic in long, so large hour counts cannot
                        // overflow int. For example, 24 hours gives 86,400,000 ms.
                        long delta = windowHours * 60L * 60 * 1000;
                        ts = first + delta;
                        Logger.verbose(StringDecoder.decode(""),
                                StringDecoder.decode("") + type + StringDecoder.decode("") + dateFormat.format(new Date(first))
                                        + StringDecoder.decode("") + dateFormat.format(new Date(ms) ));

                        if (windowHours > 0) {
                            // The rule expires once the window has passed. With 24 hours and a
                            // current time 25 hours after first launch, 90,000,000 > 86,400,000,
                            // so it is skipped.
                            if (ms - first > delta) {
                                Logger.verbose(StringDecoder.decode(""),
                                        String.format(Locale.ENGLISH, StringDecoder.decode(""), type));
                                return;
                            }
                        }
                    }
                }


                List<String> types = rule.getTypes();
                // The type list must be non-empty and its first entry must be one of validTypes.
                if (!isValidTypes(types)) {
                    Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                            StringDecoder.decode(""), type));
                    return;
                }

                List<String> rs = rule.getSources();
                if (!isValidSources(rs)) {
                    Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                            StringDecoder.decode(""), type));
                    return;
                }


                // The event type selects which EventStore check runs. All three receive amount,
                // count, sources, oneTime and the window end ts, and only the last two also
                // receive the raw rate.
                if (TextUtils.equals(type, typeOne)) {
                    if (EventStore.getInstance(context).meetsCountOnly(amount, count, rs, oneTime, ts, type)) {
                        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") +
                                type + StringDecoder.decode("") + template + StringDecoder.decode("") + types);
                        // The day is stored before reporting, so the guard takes effect even if a
                        // report call then fails.
                        AppUtils.putLong(this.context, toStorageKey(template), AppUtils.currentDay());
                        this.reportStats(types, template, null);
                    }
                } else if (TextUtils.equals(type, typeTwo)) {
                    if (EventStore.getInstance(context).meetsDurationAndCountWindow(amount, count, rs, oneTime, ts, type, rate)) {
                        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") +
                                type + StringDecoder.decode("") + template + StringDecoder.decode("") + types);
                        AppUtils.putLong(this.context, toStorageKey(template), AppUtils.currentDay());
                        this.reportStats(types, template, null);
                    }
                } else if (TextUtils.equals(type, typeThree)) {
                    if (EventStore.getInstance(context).meetsDurationAndCount(amount, count, rs, oneTime, ts, type, rate)) {
                        Logger.verbose(StringDecoder.decode(""), StringDecoder.decode("") +
                                type + StringDecoder.decode("") + template + StringDecoder.decode("") + types);
                        AppUtils.putLong(this.context, toStorageKey(template), AppUtils.currentDay());

                        this.reportStats(types, template, null);
                    }
                } else {
                    // An unrecognised event type only logs; nothing is stored, so the rule is
                    // tried again on every refresh.
                    Logger.verbose(StringDecoder.decode(""), String.format(Locale.ENGLISH,
                            StringDecoder.decode(""), type));
                }
            }
        }

    }

    /**
     * Rules run in list order, each through its own guard and EventStore check.
     */
    private void processRules() {
        if (null != this.rules && !this.rules.isEmpty()) {
            for (Rule rule : this.rules) {
                this.processRule(rule);
            }
        } else {
            Logger.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        }

    }

    /**
     * loadRules must come first so that processRules sees the latest stored configuration; refresh
     * is designed to be called repeatedly.
     */
    public void refresh() {

        this.loadRules();

        this.processRules();

    }

    /**
     * Holds one parsed rule; fields left unset by parseRule keep their defaults, and toString is
     * used only for logging.
     */
    private class Rule {

        boolean enabled;

        int count;

        double amount;

        /**
         * Used truncated to int in the template but passed unchanged to the duration checks.
         */
        double rate;
        // 事件类型
        String eventType;

        /**
         * Length of the window in hours after first launch; zero or less stops rules that are not
         * oneTime.
         */
        int windowHours;

        String template;

        List<String> types;

        List<String> sources;

        /**
         * Selects the once-per-day guard instead of the window guard, and is also passed to
         * EventStore.
         */
        boolean oneTime;


        public List<String> getSources() {
            return sources;
        }

        public double getAmount() {
            return amount;
        }

        public String getTemplate() {
            return template;
        }

        public int getCount() {
            return count;
        }

        public double getRate() {
            return rate;
        }

        public String getEventType() {
            return eventType;
        }

        public List<String> getTypes() {
            return types;
        }

        public int getWindowHours() {
            return windowHours;
        }

        public boolean isOneTime() {
            return oneTime;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setSources(List<String> sources) {
            this.sources = sources;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setOneTime(boolean oneTime) {
            this.oneTime = oneTime;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }

        public void setWindowHours(int windowHours) {
            this.windowHours = windowHours;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + count +
                    StringDecoder.decode("") + amount +
                    StringDecoder.decode("") + rate +
                    StringDecoder.decode("") + eventType + "" +
                    StringDecoder.decode("") + windowHours +
                    StringDecoder.decode("") + template + "" +
                    StringDecoder.decode("") + types +
                    StringDecoder.decode("") + sources +
                    StringDecoder.decode("") + oneTime + "";
        }
    }

}
