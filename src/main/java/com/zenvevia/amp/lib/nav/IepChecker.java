/*
 * Answers typed questions about screen settings held in a string map keyed by lowercase names.
 * Each accessor reads one key and turns a missing or blank value into a fixed default, such as "",
 * "unknown", "Left", false or 0. The menu-type checks build on getMenuType, and the generic
 * helpers lowercase the caller's key before the lookup. The map is kept by reference, so a null
 * map makes every accessor throw.
 */
package com.zenvevia.amp.lib.nav;

import com.zenvevia.amp.lib.util.LOG;

import java.util.Map;

public class IepChecker {
	private Map<String, String> ieps;

	public IepChecker(Map<String, String> ieps) {
		super();
		this.ieps = ieps;
	}

	public boolean isHashtagTwitterType() {
		String twitterType = this.ieps.get("twittertype");
		// The match ignores case, so "HashTag" counts; a missing key gives false.
		return twitterType != null && twitterType.equalsIgnoreCase("hashtag");
	}

	public String getTiledMapType() {
		String tiledMapType = this.ieps.get("tiledmaptype");
		// A value of only whitespace gives "", but a kept value is returned untrimmed, so " abc "
		// keeps its spaces.
		if (tiledMapType != null && tiledMapType.trim().length() > 0) {
			return tiledMapType;
		}
		else {
			return "";
		}
	}

	public String getParkingMapType() {
		String parkingMapType = this.ieps.get("parkingmaptype");
		if (parkingMapType == null || parkingMapType.trim().length() <= 0) {
			parkingMapType = "";
		}
		
		LOG.INSTANCE.d("returning parking map type:" + parkingMapType);
		
		return parkingMapType;
	}

	public String getScheduleType() {
		String scheduleType = this.ieps.get("scheduletype");
		if (scheduleType == null || scheduleType.trim().length() == 0) {
			scheduleType = "unknown";
		}

		return scheduleType;
	}

	public String getChildrenTitleJustification() {
		String childrenTitleJustification = this.ieps
				.get("childrentitlejustification");
		if (childrenTitleJustification == null
				|| childrenTitleJustification.trim().length() == 0) {
			// A missing or blank setting falls back to "Left".
			childrenTitleJustification = "Left";
		}

		return childrenTitleJustification;
	}

	public String getCalendarType() {
		String calendarType = this.ieps.get("calendartype");
		if (calendarType == null || calendarType.trim().length() == 0) {
			calendarType = "unknown";
		}

		return calendarType;
	}

	public String getMapType() {
		String mapType = this.ieps.get("maptype");
		if (mapType == null || mapType.trim().length() <= 0) {
			mapType = "";
		}

		return mapType;
	}

	public boolean isLocalRss() {
		String rssType = this.ieps.get("rsstype");

		return rssType != null && rssType.equalsIgnoreCase("local");
	}

	public boolean isPhotoShare() {
		String photoshareType = this.ieps.get("photoshare");

		// Any non-blank value counts as true, even the text "false".
		return photoshareType != null && photoshareType.trim().length() > 0;
	}

	public boolean isImageMenu() {
		return getBooleanForValue("imagemenu", false);
	}

	public boolean isFavoritableMenu() {
		return getBooleanForValue("favoritesenabled", false);
	}

	public String getMenuType() {

		String menuType = this.ieps.get("menutype");
		if (menuType == null || menuType.trim().length() <= 0) {
			menuType = "";
		}
		return menuType;
	}

	public boolean isPoiMenu() {
		return getBooleanForValue("poimenu", false);
	}

	public boolean isImageMap() {
		// getMenuType never returns null, so this compare cannot throw, and "ImageMap" matches as
		// well.
		if (getMenuType().equalsIgnoreCase("imagemap")) {
			return true;
		}

		return false;
	}

	public boolean isRotatingImageMenu() {
		if (getMenuType().equalsIgnoreCase("rotatingimage")) {
			return true;
		}

		return false;
	}

	public boolean showLocationsForMap() {
		return getBooleanForValue("showlocations", false);
	}

	public boolean isTour() {
		if (getMenuType().equalsIgnoreCase("tour")) {
			return true;
		}

		return false;
	}

	public int getScheduleSourceId() {
		// Gives 0 when the key is missing or its value is not a whole number.
		return getIntForValue("schedulesource", 0);
	}

	// generic function to get a boolean off the ieps
	public boolean getBooleanForValue(String key, boolean defaultValue) {
		// parseBoolean is true only for "true" in any case and does not trim, so "yes", "1" or "
		// true" give false rather than the default.
		String valueString = this.ieps.get(key.toLowerCase());

		if (valueString != null && valueString.trim().length() > 0) {
			defaultValue = Boolean.parseBoolean(valueString);
		}

		return defaultValue;
	}

	// generic function to get an int off the ieps
	public int getIntForValue(String key, int defaultValueInt) {
		String valueString = this.ieps.get(key.toLowerCase());

		if (valueString != null && valueString.trim().length() > 0) {
			try {
				// parseInt does not trim, so " 5" fails like "abc"; the error is logged and the
				// default is returned.
				defaultValueInt = Integer.parseInt(valueString);
			}
			catch (NumberFormatException eNfe) {
				LOG.INSTANCE.e("Not a number:" + valueString, eNfe);
			}
		}

		return defaultValueInt;
	}

	// generic function to get a value back off the ieps
	public String getValue(String key) {
		// Returns null for a missing key, unlike the typed getters.
		return this.ieps.get(key.toLowerCase());
	}

	public boolean isCustomTour() {
		String customTour = this.ieps.get("customtour");
		// Only "true" in any case counts, which for blank or missing values matches
		// getBooleanForValue with a false default.
		return customTour != null && customTour.equalsIgnoreCase("true");
	}

	public String getTourType() {
		String tourType = this.ieps.get("tourtype");
		if (tourType == null || tourType.trim().length() == 0) {
			tourType = "";
		}

		return tourType;

	}
		
	public boolean useAdvancedMap() {
		return getBooleanForValue("useadvancedmap", false);
	}
	
	public String getInfoContent(){
		// Returns null when the key is absent, with no default applied.
		return this.ieps.get("information");
	}


}
