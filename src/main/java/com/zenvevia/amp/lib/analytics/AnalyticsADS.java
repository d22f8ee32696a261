/*
 * Names the remote config sheet for ad analytics; the source-only annotation never reaches class
 * files.
 */
package com.zenvevia.amp.lib.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsADS 
{
	//Remote Config Sheet
    public static final String FIREBASE_EVENTS_CONFIG_ADS = "FirebaseAnalyticsEventConfiguration";

}
