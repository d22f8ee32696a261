/*
 * Maps each lookup record, which pairs a latitude and longitude with integer X and Y map pixels,
 * to one Lookup row with its item id and revision.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * The location lookup: map pixel positions (X, Y) for coordinates, stored in Lookup.
 */
public class LookupResponseTO extends AbstractResponseTO<LookupResponseTO.LookupTO> {

	public static class LookupTO extends ObjectTO {
		private double latitude;
		private double longitude;
		/**
		 * If X or Y is absent from the JSON, it stays 0 and is written as pixel 0, which cannot be
		 * told apart from a real value.
		 */
		private int x;
		private int y;
		private int itemId;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[Latitude]", latitude);
			values.put("[Longitude]", longitude);
			values.put("[X]", x);
			values.put("[Y]", y);
			values.put("[Revision]", revision);
			values.put("[ItemId]", itemId);
			return values;
		}
	}
}
