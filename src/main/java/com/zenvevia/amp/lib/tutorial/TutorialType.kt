package com.zenvevia.amp.lib.tutorial

/**
 * What a tutorial shows, from its "AndroidMediaType" setting: one video or a row of images.
 * Anything else is NONE, a tutorial without pages.
 */
enum class TutorialType(val label: String) {
    VIDEO("video"),
    IMAGE("image"),
    NONE("");

    companion object {
        /** The type with the label, case ignored; NONE for null or an unknown label. */
        fun fromLabel(label: String?): TutorialType =
            values().firstOrNull { it != NONE && it.label.equals(label?.trim(), ignoreCase = true) } ?: NONE
    }
}
