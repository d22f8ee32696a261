package com.zenvevia.amp.lib.provider

/**
 * Prefs provider for user session data.
 */
object UserSessionProvider: PreferenceProvider() {
    private const val PREFS_NAME = "sessionData"
    /**
     * This key name is what gets stored, so renaming it loses previously saved values.
     */
    private const val PREFS_SYNC_COMPLETED = "sync_completed"

    override fun getPrefsName(): String = PREFS_NAME

    // *** Prefs
    // whether the sync has been completed
    private val syncCompletedPref = Preference.createBooleanPreference(PREFS_SYNC_COMPLETED)

    // ***

    /**
     * Whether the sync has been completed
     */
    var isSyncCompleted: Boolean
        get() = get(syncCompletedPref)
        set(value) { set(syncCompletedPref, value) }

    /**
     * After removal, isSyncCompleted reads the false default.
     */
    override fun clear() {
        clear(syncCompletedPref)
    }

}
