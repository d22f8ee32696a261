package com.zenvevia.amp.lib.web;

import com.zenvevia.amp.lib.item.Item;

/**
 * A web page that the user saved under a title (a UserBookmark row). Its name is the title.
 */
public class Bookmark extends Item {

	private static final long serialVersionUID = 1L;

	private String url;

	public Bookmark() {
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
