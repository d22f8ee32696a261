package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

import java.util.Locale;

/**
 * Extra properties of items, stored in ItemExtraProperties.
 */
public class ItemExtraPropertyResponseTO extends AbstractResponseTO<ItemExtraPropertyResponseTO.ItemExtraPropertyTO> {

	public static class ItemExtraPropertyTO extends ObjectTO {
		private int itemId;
		private String propertyName;
		private String value;

		/**
		 * Property names are kept lower-cased; readers look them up that way.
		 */
		@Override
		public void canonicalize() {
			super.canonicalize();
			if (propertyName != null) {
				propertyName = propertyName.toLowerCase(Locale.US);
			}
		}

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[ItemId]", itemId);
			values.put("[PropertyName]", propertyName);
			values.put("[Value]", value);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
