package com.zenvevia.amp.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the table names that the data service reports in maxrevisions (lower-cased) to the service
 * that syncs them. The startup map holds the content services, whose names the loading service
 * routes by prefix (nonevent..., event..., the rest to the content service). The sponsor map holds
 * the sponsor services (routed by "sponsor" in their names), whose names are also the sponsor
 * tables (SQLite table names ignore case).
 */
public class ServiceToTableMap {

	private final Map<String, String> startupMap = new HashMap<String, String>();
	private final Map<String, String> sponsorMap = new HashMap<String, String>();

	public ServiceToTableMap() {
		String[] startupServices = { "appdomainsettings", "image", "keywords", "location", "lookup",
				"noneventitems", "noneventitemextraproperties", "noneventitemlocation", "noneventitemkeywords",
				"noneventitemrelationships", "surveyanswer", "surveyquestion", "beaconnotifications",
				"event", "eventitem", "eventitemkeywords", "eventitemrelationships", "eventitemextraproperties" };
		for (String service : startupServices) {
			startupMap.put(service, service);
		}
		sponsorMap.put("sponsor", "sponsor");
		sponsorMap.put("sponsororder", "sponsororder");
		sponsorMap.put("staticsponsor", "staticsponsor");
	}

	public Map<String, String> getStartupMap() {
		return startupMap;
	}

	public Map<String, String> getSponsorMap() {
		return sponsorMap;
	}
}
