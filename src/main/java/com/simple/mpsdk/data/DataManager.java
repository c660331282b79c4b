/*
 * Lazily created singleton that answers the SDK's configuration reads. Each accessor first asks
 * ValueReader, which tries a reflective lookup and then local storage, and falls back to a
 * RemoteConfig parsed from a locally stored JSON string. The expected order is
 * getInstance(context) then init(). init records the first launch time, loads the RemoteConfig,
 * creates the ValueReader and starts a thread that stores the advertising ID. Before init,
 * readValue returns null, so accessors rely only on remoteConfig, which stays null until
 * loadConfig runs through init or getConfig.
 */
package com.simple.mpsdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.renvatec.simple.StringDecoder;
import com.simple.mpsdk.config.ConfigItem;
import com.simple.mpsdk.config.RemoteConfig;
import com.simple.mpsdk.data.parser.ConfigParser;
import com.simple.mpsdk.data.parser.JsonConfigParser;
import com.simple.mpsdk.log.Logger;
import com.simple.mpsdk.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 数据聚合与统一读取的管理器。
 *
 * 核心用途：
 * - 统一读取顺序：优先读 {@link ValueReader}（其内按 反射 -> 本地存储 顺序查找），
 *   读不到时回退到内部的 {@link RemoteConfig}。
 * - 模板键管理：维护模板格式 {@link #keyFormat} 与包名摘要键 {@link #buildPackageKey()}，用于定位本地存储的配置。
 * - 首启记录：通过 {@link #firstLaunchKey} 记录首启时间（仅第一次写入）。
 * - 异步拉取：初始化时后台拉取 GAID（Google Advertising ID）并写入本地存储。
 */
public class DataManager {
    /** 首次启动时间（毫秒时间戳）在本地存储中使用的 Key。 */
    public static final String firstLaunchKey =
            StringDecoder.decode("");

    /** 读取配置的默认键模板（见 {@link #buildFormattedKey()}）。 */
    private static final String keyFormat =
            StringDecoder.decode("");

    /** 首启日期的格式化器。 */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH);

    /** 单例实例。 */
    private static DataManager instance;

    /**
     * Only assigned in the constructor, so it is always a JsonConfigParser.
     */
    private ConfigParser configParser;

    /** 应用上下文，用于读写本地存储与拉取 GAID。 */
    private Context context;

    /** 远程配置的缓存对象（内部兜底读取数据来源）。*/
    private RemoteConfig remoteConfig;

    /**
     * Null until init() runs. readValue and getConfigItem treat null as having no value.
     */
    private ValueReader valueReader;

    /**
     * 私有构造
     */
    private DataManager(Context context) {
        this.context = context;
        this.configParser = new JsonConfigParser();
    }

    // ---------- 实例与初始化 ----------
    /** 同步创建单例。 */
    private static void initialize(Context context) {
        // Called only from getInstance, which already holds this monitor. The lock is reentrant,
        // and the null re-check keeps creation single even if called alone.
        synchronized (DataManager.class) {
            if (instance == null) {
                instance = new DataManager(context);
            }
        }
    }

    /**
     * 获取管理器实例。
     *
     * 注意：
     * - 取值接口依赖 {@link #init()} 中创建的 {@link ValueReader}，未初始化时回退到远程配置。
     * - 常规调用顺序：{@code getInstance(ctx).init()} → 其它 API。
     *
     * @return 单例
     */
    public static DataManager getInstance(Context context) {
        // A context passed after the instance exists is ignored. The singleton keeps the first one
        // it was given.
        synchronized (DataManager.class) {
            if (instance == null) {
                initialize(context);
            }
        }
        return instance;
    }

    // ---------- 内部工具：Key 构建、配置加载、GAID 拉取 ----------
    /**
     * 构建“包名摘要键”。
     *
     * 逻辑说明：
     * - 对 {@code context.getPackageName()} 做摘要（{@link AppUtils#digest(String)}），
     *    取小写后的前 8 位，前后拼接固定字符串；失败返回 null。
     */
    private String buildPackageKey() {
        String sign = null;
        try {
            // Any failure is caught and turned into a null key. That includes digest returning
            // null (NullPointerException on toLowerCase) or a digest shorter than eight characters
            // (StringIndexOutOfBoundsException from substring).
            sign = AppUtils.digest(context.getPackageName()).toLowerCase(Locale.ENGLISH);
            sign = StringDecoder.decode("") + sign.substring(0, 8) +
                    StringDecoder.decode("");
        } catch (Exception e) {
            Logger.verboseAlways(StringDecoder.decode(""),
                    StringDecoder.decode("") + e);
            sign = null;
        }
        return sign;
    }

    /** “默认键”构建：直接填入模板占位符。*/
    private String buildFormattedKey() {
        // keyFormat receives exactly one argument. A template needing more arguments would throw
        // here.
        return String.format(Locale.ENGLISH, keyFormat, StringDecoder.decode(""));
    }

    /**
     * 加载远程配置到内存（若已加载则跳过）。
     *
     * 说明:
     * - 先用包名摘要键从本地存储读取配置，读不到再用默认键读取；
     * - 解析依赖 {@link ConfigParser#parseConfig(String)}。
     */
    private void loadConfig() {
        String key = buildPackageKey();
        String key2 = buildFormattedKey();
        Logger.verboseAlways(StringDecoder.decode(""),
                StringDecoder.decode("") + key +
                StringDecoder.decode("") + key2);

        // Both keys are built and logged even when remoteConfig is already loaded. If the package
        // key's stored value is empty, the formatted key is tried. If parsing yields null, the
        // next getConfig or init call loads again.
        if (remoteConfig == null) {
            String cfg = AppUtils.getStoredString(context, key);
            if (TextUtils.isEmpty(cfg)) {
                cfg = AppUtils.getStoredString(context, key2);
            }
            remoteConfig = configParser.parseConfig(cfg);
        }
    }

    /**
     * 后台拉取 GAID（Google Advertising ID）并写入本地存储：
     * - 在子线程执行，避免阻塞主线程。
     */
    private void fetchAdvertisingId() {
        // Each call starts a new thread, so calling init repeatedly starts repeated fetches. Any
        // exception, for example when the ID cannot be obtained, is logged and nothing is stored.
        new Thread() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String id = adInfo.getId();
                    boolean limitTracking = adInfo.isLimitAdTrackingEnabled();
                    Logger.verbose(StringDecoder.decode(""),
                            StringDecoder.decode("") + id +
                            StringDecoder.decode("") + limitTracking);
                    // The ID is stored whatever limitTracking is. The flag is only logged.
                    AppUtils.storeString(context,
                            StringDecoder.decode(""), id);

                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(""),
                            StringDecoder.decode("") + e);
                }
            }
        }.start();
    }

    /**
     * 首启逻辑：仅第一次写入 {@link #firstLaunchKey} 的当前时间戳。
     */
    private void recordFirstLaunch() {
        long install = AppUtils.getLong(context, firstLaunchKey);
        // A stored value of zero or below counts as not recorded and is replaced with the current
        // time. A positive value is never overwritten, so later launches keep the first timestamp.
        if (install <= 0) {
            AppUtils.putLong(context, firstLaunchKey, System.currentTimeMillis());
        }
    }

    /**
     * 格式化首启日期（失败返回默认字符串）。
     */
    public String getFirstLaunchDate() {
        String date;
        try {
            long timestamp = AppUtils.getLong(context, firstLaunchKey, 0L);
            // If no launch was recorded, the stored 0 is formatted as the epoch date. The fallback
            // string is used only when an exception is thrown.
            date = dateFormat.format(new Date(timestamp));
        } catch (Exception ex) {
            date = StringDecoder.decode("");
        }
        return date;
    }

    /**
     * 获取首启时间（毫秒时间戳）。
     */
    public long getFirstLaunchTime() {
        long time = 0;
        try {
            // Exceptions are swallowed and 0 is returned.
            time = AppUtils.getLong(context, firstLaunchKey, 0L);
        } catch (Exception ignored) {
        }
        return time;
    }

    // ---------- 对外只读接口 ----------

    public RemoteConfig getConfig() {
        // The only accessor that loads remoteConfig on demand. The others read the field as it
        // stands.
        if (remoteConfig == null) {
            this.loadConfig();
        }
        return remoteConfig;
    }

    /**
     * 获取“默认配置”映射。
     *
     * 来源优先级：
     * 1) {@link #readValue(String)} 取到 JSON 字符串后，用 {@link ConfigParser#parseMapOfMaps(String)} 解析为 Map（分组->键值）。
     * 2) 若 1) 无果，回退到 {@link RemoteConfig#getDefaultMap()}。
     */
    public Map<String, Map<String, String>> getDefaultSettings() {
        String json = readValue(StringDecoder.decode(""));
        Map<String, Map<String, String>> map;
        // An empty value skips parsing so that the remoteConfig fallback applies. A parse result
        // of null also falls back.
        if (TextUtils.isEmpty(json) || configParser == null) {
            map = null;
        } else {
            map = configParser.parseMapOfMaps(json);
        }
        // Uses the field directly without loading, so this returns null if neither init nor
        // getConfig has populated remoteConfig.
        if (map == null && remoteConfig != null) {
            map = remoteConfig.getDefaultMap();
        }
        return map;
    }

    /**
     * 获取“覆盖配置”映射，读不到时回退到 {@link RemoteConfig#getOverrideMap()}。
     */
    public Map<String, Map<String, String>> getOverrideSettings() {
        String json = readValue(StringDecoder.decode(""));
        Map<String, Map<String, String>> map;
        if (TextUtils.isEmpty(json) || configParser == null) {
            map = null;
        } else {
            map = configParser.parseMapOfMaps(json);
        }
        if (map == null && remoteConfig != null) {
            map = remoteConfig.getOverrideMap();
        }
        return map;
    }

    /**
     * 根据配置key获取配置项
     */
    public ConfigItem getConfigItem(String key){
        // Reads only through ValueReader and never consults remoteConfig.items, so before init
        // this always returns null.
        if (valueReader == null) return null;
        String json = valueReader.resolveValue(key);
        ConfigItem item = null;
        if (!TextUtils.isEmpty(json)) {
            // The parser's result is returned as is, and may be null for input it cannot read.
            item = configParser.parseItem(json);
        }
        return item;
    }

    /**
     * 获取当前的配置版本
     */
    public String getVersion() {
        String version = readValue(StringDecoder.decode(""));
        // An empty value from ValueReader is treated like a missing one, and the remoteConfig
        // version is used instead.
        if (TextUtils.isEmpty(version) && remoteConfig != null) {
            version = remoteConfig.getVersion();
        }
        return version;
    }

    /**
     * 获取指定key值（经 {@link ValueReader#resolveValue(String)} 读取）。
     */
    public String readValue(String key) {
        String val = null;
        if (valueReader != null) {
            val = valueReader.resolveValue(key);
        }
        return val;
    }

    // ---------- 初始化流程 ----------

    /**
     * 初始化步骤：
     * 1) 记录首启时间；
     * 2) 预加载配置；
     * 3) 创建 {@link ValueReader}；
     * 4) 异步拉取 GAID。
     */
    public void init() {
        // 记录首次启动
        recordFirstLaunch();

        // 预加载远程配置
        loadConfig();

        // 初始化值读取器
        if (valueReader == null) {
            // Created after loadConfig, so loadConfig reads storage through AppUtils directly, not
            // through this reader. A repeated init keeps the existing reader.
            valueReader = new ValueReader(context);
        }

        // 拉取广告标识（异步写入本地存储）
        fetchAdvertisingId();
    }

    // ---------- 其它便捷读取 ----------

    /**
     * 读取全局启用开关：优先读取 {@link #readValue(String)}，
     * 读不到则退化到 {@code remoteConfig.enabled}；均失败时默认 {@code true}.
     */
    public boolean isEnabled() {
        String val = readValue(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(val)) {
            try {
                // parseBoolean returns true only for "true" in any case. For example, "TRUE" gives
                // true, while "yes" or "1" give false rather than the default.
                return Boolean.parseBoolean(val);
            } catch (Exception ignored) {
            }
        } else if (remoteConfig != null) {
            return remoteConfig.isEnabled();
        }
        // Reached only when the read value is empty and remoteConfig is null.
        return true;
    }

    /**
     * True if either source has the key. The remoteConfig list is checked first, then the
     * ValueReader path through getConfigItem.
     */
    public boolean hasConfigItem(String key) {
        ConfigItem item = null;
        if (remoteConfig != null) {
            item = remoteConfig.findItem(key);
        }
        if (item == null) {
            item = getConfigItem(key);
        }
        return item != null;
    }
}
