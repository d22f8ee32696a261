/*
 * Holds the string keys for item extra properties as implicitly public static final constants on a
 * source-only annotation. Nine of these values are the same strings as in ISCAppDomainSetting, so
 * a color key reads alike at item and app-domain level.
 */
package com.zenvevia.amp.isc_library.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ISCItemExtraProperty {
    /* The following are ISC specific itemExtraProperties. */
    String BACKGROUND_COLOR = "backgroundcolor";
    String BUTTON_COLOR = "buttoncolor";
    String BUTTON_PRESSED_COLOR = "buttonpressedcolor";
    String BUTTON_PRESSED_TEXT_COLOR = "buttonpressedtextcolor";
    String BUTTON_TEXT_COLOR = "buttontextcolor";
    String CELL_BACKGROUND_COLOR = "cellbackgroundcolor";
    String CELL_TEXT_COLOR = "celltextcolor";
    String CUSTOM_SCREEN_NAME = "customscreenname";
    String CUSTOM_VIEW_TYPE = "customviewtype";
    String LIKE_COUNT = "likecount";
    String EXTERNAL_LINKS = "externallinks";
    String FACEBOOK_URL = "facebookurl";
    String INSTAGRAM_URL = "instagramurl";
    String TWITTER_URL = "twitterurl";
    String SPOTIFY_URL = "spotifyurl";
    String YOUTUBE_URL = "youtubeurl";
    String WEBPAGE_URL = "webpageurl";
    String FILTER_KEYWORDS = "filterkeywords";
    String LOCATION_BACKGROUND_COLOR = "locationbackgroundcolor";
    String QR_CODE_STRING = "qrcodestring";
    String SCHEDULE_SOURCE = "schedulesource";
    String SEPARATOR_COLOR = "separatorcolor";
    /**
     * Unlike the other keys, these two are mixed case, so a case-sensitive lookup must use exactly
     * this spelling.
     */
    String USER_DATA_COLLECTION_FORM_ID = "UserDataCollectionFormId";
    String USER_DATA_DONE_PROMPT_TEXT = "UserDataDonePromptText";
}
