/*
 * Shared string keys for passing values between screens, such as an item, a rich media address and
 * type, a tutorial item id, a name, content and a caption.
 */
package com.zenvevia.amp.lib.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention keeps the annotation out of compiled classes; callers use only its constant
 * keys, such as ITEM.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Arguments {
	public static final String ITEM = "Item";
	
	//Rich Media
	public static final String MEDIA_URL = "MediaUrl";
	public static final String MEDIA_TYPE = "MediaType";
	
	public static final String TUTORIAL_ITEM_ID = "TutorialItemId";
	public static final String NAME = "Name";
	public static final String CONTENT = "Content";
	public static final String CAPTION = "Caption";
}
