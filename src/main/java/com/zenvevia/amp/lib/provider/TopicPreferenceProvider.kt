package com.zenvevia.amp.lib.provider

/**
 * Shared preferences provider for topic data
 */
object TopicPreferenceProvider: PreferenceProvider() {

    private const val PREFS_NAME = "topicData"
    private const val PREFS_LAST_MODIFIED = "lastmodified"
    private const val PREFS_UNSENT_TOPICS = "unsenttopics"

    override fun getPrefsName(): String = PREFS_NAME

    // *** Prefs
    private val lastModifiedPref = Preference.createStringPreference(PREFS_LAST_MODIFIED)
    /**
     * The unsentTopics getter never returns null: null and an empty set both read back as an empty
     * set.
     */
    private val unsentTopicsPref = Preference.createStringSetPreference(PREFS_UNSENT_TOPICS) // unsent topic ids

    //***

    // *** Preproviders

    // last modified date of the topic data
    var lastModified: String?
        get() = get(lastModifiedPref).let {
            // An empty stored string means null, so setting "" reads back as null.
            if (it.isNotEmpty()) it
            else null
        }
        set(value) {
            set(lastModifiedPref, value ?: "")
        }

    // set of unsent topic ids
    var unsentTopics: Set<String>?
        get() =  get(unsentTopicsPref)
        // a null value is stored as an empty set
        set(value) { set(unsentTopicsPref, value ?: setOf()) }

    // ***

    override fun clear() {
        // Removing the keys makes later reads fall back to their defaults.
        clear(lastModifiedPref)
        clear(unsentTopicsPref)
    }
}
