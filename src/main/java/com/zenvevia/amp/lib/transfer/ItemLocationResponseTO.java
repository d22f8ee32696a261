package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * Links between items and locations, stored in ItemLocation. This service names its revision
 * RevisionNumber.
 */
public class ItemLocationResponseTO extends AbstractResponseTO<ItemLocationResponseTO.ItemLocationTO> {

	public static class ItemLocationTO extends ObjectTO {
		private int itemId;
		private int locationId;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[ItemId]", itemId);
			values.put("[LocationId]", locationId);
			values.put("[RevisionNumber]", revision);
			return values;
		}
	}
}
