/*
 * Maps each location record to one Location row, copying its coordinates, its own item id, name,
 * description and revision unchanged.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * Map locations, stored in Location. ItemId is the location's own item.
 */
public class LocationResponseTO extends AbstractResponseTO<LocationResponseTO.LocationTO> {

	public static class LocationTO extends ObjectTO {
		/**
		 * The coordinates stay doubles. A primitive field missing from the JSON keeps its default
		 * of 0, so an absent coordinate is stored as 0.0, not NULL.
		 */
		private double longitude;
		private double latitude;
		private int itemId;
		private String name;
		private String description;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[Longitude]", longitude);
			values.put("[Latitude]", latitude);
			values.put("[ItemId]", itemId);
			values.put("[Name]", name);
			values.put("[Description]", description);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
