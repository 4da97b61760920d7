package com.galnera.library.bean;

import java.io.Serializable;

/**
 * One server setting from config/custom: its key and its value (for customUpgradeInfo a JSON
 * CustomBean).
 */
public class CustomConfig implements Serializable {

    private String configKey;
    private String configValue;

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
