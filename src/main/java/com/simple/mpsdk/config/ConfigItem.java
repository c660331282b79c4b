/*
 * Mutable data holder for one configuration entry, filled through setters and read back through
 * getters. RemoteConfig.findItem matches entries by the key field, and DataManager gets instances
 * from its parser. No member checks its input. Lists passed to setTags or setHosts are stored by
 * reference, so later changes by the caller show through getTags. Only key, name and category
 * appear in toString.
 */
package com.simple.mpsdk.config;

import java.util.List;

/**
 * 单个配置项。
 */
public class ConfigItem {
    /** 主键，用于在配置列表中查找。 */
    private String key;

    private String name;

    private String category;

    private String tag;

    private String group;

    private List<String> tags;

    /**
     * Has no initializer, so the weight is 0.0 until setWeight is called.
     */
    private double weight;

    private String extra;

    private String source;

    private List<String> hosts;

    private String path;

    /** 是否启用，默认 true。 */
    private boolean enabled = true;

    /** 重试次数，默认 1。 */
    private int retryCount = 1;

    /** 超时（毫秒），默认 15000。 */
    private int timeout = 15_000;

    /**
     * updateTime and expireTime start at 0 and nothing in this class compares them with each other
     * or with a clock.
     */
    private long updateTime;

    private long expireTime;

    /**
     * cacheable and secure default to false, unlike enabled, which defaults to true.
     */
    private boolean cacheable;

    private boolean secure;

    /** 最大重试次数，默认 3。 */
    private int maxRetries = 3;

    /**
     * Ignores its argument and has no effect.
     */
    public void noOp(String msg) {

    }

    // ----------------- Getter / Setter -----------------

    public String getTag() {
        return tag;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getGroup() {
        return group;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * retryCount (default 1) and maxRetries (default 3) are independent fields, so a retryCount
     * above maxRetries is accepted as is.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Any int is stored, including zero or a negative value.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getWeight() {
        return weight;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }

    public String getSource() {
        return source;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getName() {
        return name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public String toString() {
        // Concatenates decoded prefixes with key, name and category, each followed by a closing
        // quote. A null field prints as the text null.
        return com.renvatec.simple.StringDecoder.decode("") + key + "'"
                + com.renvatec.simple.StringDecoder.decode("") + name + "'"
                + com.renvatec.simple.StringDecoder.decode("") + category + "'}";
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
