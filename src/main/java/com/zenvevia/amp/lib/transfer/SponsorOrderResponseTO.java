package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * The rotation of banner ads: which banner shows in which order and for how long, stored in
 * SponsorOrder.
 */
public class SponsorOrderResponseTO extends AbstractResponseTO<SponsorOrderResponseTO.SponsorOrderTO> {

	public static class SponsorOrderTO extends ObjectTO {
		private int bannerId;
		private int order;
		private int displayTime;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[BannerId]", bannerId);
			values.put("[Order]", order);
			values.put("[DisplayTime]", displayTime);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
