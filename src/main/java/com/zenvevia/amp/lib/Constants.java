package com.zenvevia.amp.lib;

/**
 * App domain setting keys shared by the main screen and the side menu. Lookups lowercase the key.
 */
public class Constants {
    /** Master switch for the settings and about rows. */
    public static final String ADS_APP_SETTINGS_SCREEN_ENABLED = "AppSettingsScreenEnabled";
    /** Shows the "sync now" option. */
    public static final String ADS_INCLUDE_SYNC_NOW = "IncludeSyncNow";
    /** Comma-separated item ids shown as quick jumps in the side menu, such as "12,34". */
    public static final String ADS_APP_SETTINGS_FUNCTIONS = "AppSettingsFunctions";

    private Constants() {
    }
}
