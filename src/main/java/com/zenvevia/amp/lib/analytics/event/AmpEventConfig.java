package com.zenvevia.amp.lib.analytics.event;

import org.json.JSONObject;

/**
 * One entry of the FirebaseAnalyticsEventConfiguration app domain setting, which renames an
 * analytics event or switches it off, for example
 * {"name": "ad_click", "category": "Sponsors", "action": "Banner Click", "enabled": true}.
 * A missing "enabled" counts as enabled; missing texts are null.
 */
public class AmpEventConfig {
    private static final String NAME = "name";
    private static final String CATEGORY = "category";
    private static final String ACTION = "action";
    private static final String ENABLED = "enabled";

    private final String name;
    private final String category;
    private final String action;
    private final boolean enabled;

    public AmpEventConfig(JSONObject config) {
        this.name = getString(config, NAME);
        this.category = getString(config, CATEGORY);
        this.action = getString(config, ACTION);
        this.enabled = config.optBoolean(ENABLED, true);
    }

    private static String getString(JSONObject config, String key) {
        return config.isNull(key) ? null : config.optString(key);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
