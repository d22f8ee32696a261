/*
 * Keeps two diagnosis settings, a logs-enabled flag and a diagnostics code, in the
 * "enableDiagnosisFlashback" preference store, reading and writing them through
 * PreferenceProvider's get and set.
 */
package com.zenvevia.amp.lib.provider

object DiagnosisPreferenceProvider : PreferenceProvider() {

    private const val PREFS_NAME = "enableDiagnosisFlashback"
    override fun getPrefsName(): String = PREFS_NAME

    private const val PREFS_ENABLE_LOGS = "enableLogs"
    private val enableLogsPref: Preference<Boolean> = Preference.createBooleanPreference(PREFS_ENABLE_LOGS)

    var isEnableLogs: Boolean
        get() = get(enableLogsPref)
        set(value) = set(enableLogsPref, value)

    private const val PREFS_DIAGNOSTICS_CODE = "diagnocticsCode"
    private val diagnosticsCodePref: Preference<String> = Preference.createStringPreference(PREFS_DIAGNOSTICS_CODE)

    var diagnosticsCode: String
        get() = get(diagnosticsCodePref)
        set(value) = set(diagnosticsCodePref, value)

    /**
     * This clears both stored entries, so a new setting must be added here too or it will survive
     * clear().
     */
    override fun clear() {
        clear(enableLogsPref)
        clear(diagnosticsCodePref)
    }

}
