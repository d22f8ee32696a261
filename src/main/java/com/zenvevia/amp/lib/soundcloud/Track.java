package com.zenvevia.amp.lib.soundcloud;

import com.google.gson.annotations.SerializedName;

/**
 * A SoundCloud track as the API gives it, plus the id of the item that started it. It is kept as
 * JSON in the player's preferences while it plays.
 */
public class Track {

	@SerializedName("id")
	private int id;
	@SerializedName("title")
	private String title;
	@SerializedName("stream_url")
	private String streamURL;
	@SerializedName("artwork_url")
	private String artworkURL;
	/** In milliseconds. */
	@SerializedName("duration")
	private long duration;
	@SerializedName("user")
	private User user;
	private int itemId;

	public static class User {
		@SerializedName("username")
		public String username;
	}

	public int getID() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getStreamURL() {
		return streamURL;
	}

	public String getArtworkURL() {
		return artworkURL;
	}

	public long getDuration() {
		return duration;
	}

	public User getUser() {
		return user;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
}
