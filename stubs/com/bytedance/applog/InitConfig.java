// Stand-in for ByteDance AppLog (DataFinder): start settings, kept for the log.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

public class InitConfig {
    private final String appId;
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * These setters store nothing, unlike the real InitConfig, which keeps each setting.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setPicker(Picker picker) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setH5CollectEnable(boolean enable) {
    }

    @Override
    public String toString() {
        return "InitConfig{appId=" + appId + ", channel=" + channel + "}";
    }
}
