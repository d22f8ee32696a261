package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * Images to download, stored in Image. Location tells where the image is kept once downloaded.
 */
public class ImageResponseTO extends AbstractResponseTO<ImageResponseTO.ImageTO> {

	public static class ImageTO extends ObjectTO {
		private String url;
		private String location;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[Url]", url);
			values.put("[Location]", location);
			values.put("[Revision]", revision);
			return values;
		}
	}
}
