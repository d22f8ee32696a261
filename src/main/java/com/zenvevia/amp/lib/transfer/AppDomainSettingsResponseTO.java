/*
 * Maps one app-domain setting record to a row, putting its id, name, value and revision under
 * their bracketed column names.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * App-domain settings (name and value), stored in AppDomainSettings.
 */
public class AppDomainSettingsResponseTO extends AbstractResponseTO<AppDomainSettingsResponseTO.AppDomainSettingTO> {

	public static class AppDomainSettingTO extends ObjectTO {
		private String name;
		private String value;

		/**
		 * A null name or value is put as a null entry, so the row gets a NULL in that column
		 * rather than a missing key.
		 */
		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[Name]", name);
			values.put("[Value]", value);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
