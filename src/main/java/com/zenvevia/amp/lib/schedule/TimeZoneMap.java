/*
 * Builds one static, read-only table from time-zone display names to TimeZone ids, once, when the
 * class is initialized.
 */
package com.zenvevia.amp.lib.schedule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the time zone names that the "localtimezone" app-domain setting holds (the content
 * service's Windows names, such as "Eastern Standard Time") to the zone ids that
 * java.util.TimeZone knows.
 */
public class TimeZoneMap {

	/**
	 * Lookups match the key string exactly, including case, and a name not in the table returns
	 * null. Any put or remove throws UnsupportedOperationException because the map is wrapped as
	 * unmodifiable.
	 */
	public static final Map<String, String> timeZoneMap;

	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Hawaiian Standard Time", "Pacific/Honolulu");
		map.put("Alaskan Standard Time", "America/Anchorage");
		map.put("Pacific Standard Time", "America/Los_Angeles");
		map.put("US Mountain Standard Time", "America/Phoenix");
		map.put("Mountain Standard Time", "America/Denver");
		map.put("Central Standard Time", "America/Chicago");
		map.put("Eastern Standard Time", "America/New_York");
		// Example: "US Eastern Standard Time" gives "America/Indianapolis", while "Eastern
		// Standard Time" above gives "America/New_York".
		map.put("US Eastern Standard Time", "America/Indianapolis");
		map.put("Atlantic Standard Time", "America/Halifax");
		map.put("Newfoundland Standard Time", "America/St_Johns");
		map.put("UTC", "UTC");
		map.put("GMT Standard Time", "Europe/London");
		map.put("W. Europe Standard Time", "Europe/Berlin");
		map.put("Romance Standard Time", "Europe/Paris");
		map.put("Central Europe Standard Time", "Europe/Budapest");
		map.put("E. Europe Standard Time", "Europe/Chisinau");
		map.put("Tokyo Standard Time", "Asia/Tokyo");
		map.put("China Standard Time", "Asia/Shanghai");
		map.put("India Standard Time", "Asia/Calcutta");
		map.put("AUS Eastern Standard Time", "Australia/Sydney");
		// The HashMap is filled first and then wrapped, and no other reference to it is kept, so
		// the table cannot change after class initialization.
		timeZoneMap = Collections.unmodifiableMap(map);
	}
}
