package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * Ads fixed to places in the item tree (ItemSubItem ids), stored in StaticSponsor.
 */
public class StaticSponsorResponseTO extends AbstractResponseTO<StaticSponsorResponseTO.StaticSponsorTO> {

	public static class StaticSponsorTO extends ObjectTO {
		private int adId;
		private int itemSubItemId;
		private boolean deleted;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[AdId]", adId);
			values.put("[ItemSubItemId]", itemSubItemId);
			// SponsorService selects the rows with Deleted = '0'.
			values.put("[Deleted]", deleted ? "1" : "0");
			values.put("[Revision]", revision);
			return values;
		}
	}
}
