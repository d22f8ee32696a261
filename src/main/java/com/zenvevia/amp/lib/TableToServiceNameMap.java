package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.sync.AbstractContentSyncer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gives the service name under which a table's revision is kept in MaxRevisionNumbers. The item
 * tables are synced separately for event and non-event items, so their revision is filed under
 * the event or non-event service; every other table is filed under its own lower-cased name.
 */
public class TableToServiceNameMap {

	private static final Map<String, String> EVENT_SERVICES = new HashMap<String, String>();
	private static final Map<String, String> NONEVENT_SERVICES = new HashMap<String, String>();

	static {
		EVENT_SERVICES.put("event", "event");
		EVENT_SERVICES.put("item", "eventitem");
		EVENT_SERVICES.put("itemkeywords", "eventitemkeywords");
		EVENT_SERVICES.put("itemsubitem", "eventitemrelationships");
		EVENT_SERVICES.put("itemextraproperties", "eventitemextraproperties");

		NONEVENT_SERVICES.put("item", "noneventitems");
		NONEVENT_SERVICES.put("itemextraproperties", "noneventitemextraproperties");
		NONEVENT_SERVICES.put("itemlocation", "noneventitemlocation");
		NONEVENT_SERVICES.put("itemkeywords", "noneventitemkeywords");
		NONEVENT_SERVICES.put("itemsubitem", "noneventitemrelationships");
	}

	/**
	 * For example ("ItemSubItem", SERVICE_TYPE_EVENT) gives "eventitemrelationships" and ("Image",
	 * SERVICE_TYPE_NORMAL) gives "image".
	 */
	public static String getServiceName(String tableName, int serviceType) {
		String table = tableName.toLowerCase(Locale.US);
		String service = null;
		if (serviceType == AbstractContentSyncer.SERVICE_TYPE_EVENT) {
			service = EVENT_SERVICES.get(table);
		} else if (serviceType == AbstractContentSyncer.SERVICE_TYPE_NONEVENT) {
			service = NONEVENT_SERVICES.get(table);
		}
		return service != null ? service : table;
	}
}
