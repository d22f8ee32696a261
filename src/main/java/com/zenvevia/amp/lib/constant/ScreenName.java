/*
 * Holds one screen-name string key, for the scavenger hunt badges screen.
 */
package com.zenvevia.amp.lib.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScreenName {

	public static final String SCAVENGER_BADGES = "ScavengerHuntBadges";
	
	
}
