package com.zenvevia.amp.lib.constant

/**
 * This enum class is used to capture all the keys
 * used in extra property map from the response of
 * the api.
 */
enum class ItemExtraProperty(
    val type: String
) {
    MEDIA_URL("mediaurl"),
    CAPTION("caption"),
    MEDIA_TYPE("mediatype"),
    ENABLE_EXTERNAL_WEBLINK_WARNING("EnableExternalWeblinkWarning"),
    EXTERNAL_WEBLINK_WARNING_TITLE("ExternalWeblinkWarningTitle"),
    EXTERNAL_WEBLINK_WARNING_TEXT("ExternalWeblinkWarningText"),
    QR_CODE_STRING("qrcodestring"),
    CUSTOM_SCREEN_NAME("customscreenname"),
    USER_DATA_COLLECTION_FORM_ID("UserDataCollectionFormId"),
    TOPIC_ID("topicid"),
    SCHEDULE_TYPE("scheduleType"),
    DEFAULT_TO_GRID_VIEW("DefaultToGridView"),
    ;

    /**
     * Calling an entry, e.g. CAPTION(), returns its key; keys are case-sensitive and mixed-case,
     * so use them exactly.
     */
    operator fun invoke() = type
}
