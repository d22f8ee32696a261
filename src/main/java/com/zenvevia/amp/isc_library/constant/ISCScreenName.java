/*
 * Screen-name strings kept as implicitly public static final constants on a source-only
 * annotation.
 */
package com.zenvevia.amp.isc_library.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ISCScreenName {
    String SCAVANGER_MAP = "ScavangerHuntMap";
    String SCAVENGER_BADGES = "ScavengerHuntBadges";
    String EVENT_DISPLAY = "ismeventdisplay";
}
