package com.zenvevia.amp.lib.poi;

import com.zenvevia.amp.lib.constant.ItemExtraProperty;
import com.zenvevia.amp.lib.item.Item;

/**
 * A media child of a point of interest or tour stop. Its caption, accessibility caption, media
 * type and media url are kept as the extra properties they are stored as, so it reads like any
 * media item (getItemExtraProperty("caption"), "mediatype", "mediaurl").
 */
public class MediaItem extends Item {

	private static final long serialVersionUID = 1L;

	private static final String ACCESSIBILITY_CAPTION = "AccessibilityCaption";

	public void setCaption(String caption) {
		putItemExtraProperty(ItemExtraProperty.CAPTION.invoke(), caption);
	}

	public void setAccessCaption(String accessCaption) {
		putItemExtraProperty(ACCESSIBILITY_CAPTION, accessCaption);
	}

	public void setMediaType(String mediaType) {
		putItemExtraProperty(ItemExtraProperty.MEDIA_TYPE.invoke(), mediaType);
	}

	public void setMediaUrl(String mediaUrl) {
		putItemExtraProperty(ItemExtraProperty.MEDIA_URL.invoke(), mediaUrl);
	}
}
