/*
 * Maps each sponsor ad record to one Sponsor row, copying its image and navigate URLs, ad type,
 * image sizing mode, timer, the two names and the revision as sent.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * Sponsor ads (banner or full screen), stored in Sponsor.
 */
public class SponsorResponseTO extends AbstractResponseTO<SponsorResponseTO.SponsorTO> {

	public static class SponsorTO extends ObjectTO {
		private String imageUrl;
		private String navigateUrl;
		private String adType;
		private String imageSizingMode;
		/**
		 * An absent timer reads as 0 and is stored as 0, because the field is a primitive int.
		 */
		private int timer;
		private String adName;
		private String sponsorName;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[ImageUrl]", imageUrl);
			values.put("[NavigateUrl]", navigateUrl);
			values.put("[AdType]", adType);
			values.put("[ImageSizingMode]", imageSizingMode);
			values.put("[Timer]", timer);
			// The two name keys begin with a lower-case letter, unlike the other columns. They are
			// put under exactly these spellings.
			values.put("[adName]", adName);
			values.put("[sponsorName]", sponsorName);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
