/*
 * In-memory form of the stored remote configuration: a default and an override map from group name
 * to key/value pairs, a version string, a global enabled flag and a list of ConfigItem entries.
 * DataManager falls back to these values when its ValueReader returns nothing. findItem is a
 * linear lookup over the list by key.
 */
package com.simple.mpsdk.config;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * 远程配置对象
 */
public class RemoteConfig {

    /**
     * 默认配置
     * key：分组/项名；value：键值集合
     */
    private Map<String, Map<String, String>> defaultMap;

    /**
     * 覆盖配置
     * key：分组/项名；value：键值集合
     */
    private Map<String, Map<String, String>> overrideMap;

    /** 版本号 */
    private String version;

    /** 全局启用开关 */
    private boolean enabled = true;

    /**
     * 所有配置项
     */
    private List<ConfigItem> items;

    /**
     * 根据 key 在 items 中查找具体配置。
     */
    public ConfigItem findItem(String key) {
        // A null list, an empty list or a null/empty key all return null without iterating.
        if (items == null || items.isEmpty() || TextUtils.isEmpty(key)) return null;
        for (ConfigItem it : items) {
            // Null entries are skipped. equals is called on the argument, so an item whose key is
            // null never matches. With duplicate keys the first item in list order wins.
            if (it != null && key.equals(it.getKey())) {
                return it;
            }
        }
        return null;
    }

    // ----------------- Getter -----------------
    public Map<String, Map<String, String>> getDefaultMap() {
        return defaultMap;
    }

    public Map<String, Map<String, String>> getOverrideMap() {
        return overrideMap;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnabled() {
        return enabled;
    }

    // ----------------- Setter -----------------
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDefaultMap(Map<String, Map<String, String>> defaultMap) {
        this.defaultMap = defaultMap;
    }

    public void setOverrideMap(Map<String, Map<String, String>> overrideMap) {
        this.overrideMap = overrideMap;
    }

    /**
     * 设置所有配置项
     */
    public void setItems(List<ConfigItem> items) {
        this.items = items;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Only the items list is printed. Maps, version and enabled are left out.
        return com.renvatec.simple.StringDecoder.decode("") + items + "}";
    }
}
