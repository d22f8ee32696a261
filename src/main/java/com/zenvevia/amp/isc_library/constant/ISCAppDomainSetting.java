/*
 * Holds the string keys for app-domain settings as compile-time constants. Fields declared in an
 * annotation type are implicitly public static final. SOURCE retention keeps the annotation type
 * itself out of class files, while its constant values are inlined where they are used.
 */
package com.zenvevia.amp.isc_library.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ISCAppDomainSetting {
    /* The following are ISC specific AppDomainSettings. */
    String BACKGROUND_COLOR = "backgroundcolor";
    String BUTTON_COLOR = "buttoncolor";
    String BUTTON_PRESSED_COLOR = "buttonpressedcolor";
    String BUTTON_PRESSED_TEXT_COLOR = "buttonpressedtextcolor";
    String BUTTON_TEXT_COLOR = "buttontextcolor";
    String CELL_BACKGROUND_COLOR = "cellbackgroundcolor";
    String CELL_TEXT_COLOR = "celltextcolor";
    String LOCATION_BACKGROUND_COLOR = "locationbackgroundcolor";
    String QR_CODE_PREFIX = "qrcodeprefix";
    String SEPARATOR_COLOR = "separatorcolor";
    /**
     * The constant's name and its key text differ, so lookups depend on the string value, not the
     * name.
     */
    String SHOW_QR_CODE_NAVIGATION = "showqrscannernavbarbtn";
}
