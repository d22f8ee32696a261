/*
 * Lower-cases each keyword with the US locale before it is written, so the Keywords table keeps
 * one case. Each record becomes one row of id, keyword and revision.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

import java.util.Locale;

/**
 * Keywords, stored lower-cased in Keywords.
 */
public class KeywordResponseTO extends AbstractResponseTO<KeywordResponseTO.KeywordTO> {

	public static class KeywordTO extends ObjectTO {
		private String keyword;

		/**
		 * The super call runs first so the revision falls back from revisionNumber. Locale.US
		 * keeps the lower-casing free of locale rules such as the Turkish dotless i.
		 */
		@Override
		public void canonicalize() {
			super.canonicalize();
			if (keyword != null) {
				keyword = keyword.toLowerCase(Locale.US);
			}
		}

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[Keyword]", keyword);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
