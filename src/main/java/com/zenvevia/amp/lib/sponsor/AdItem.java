package com.zenvevia.amp.lib.sponsor;

import android.graphics.drawable.Drawable;

/**
 * One sponsor ad: a banner of the sponsor bar or a full-screen ad of an item. Holds its image,
 * where a tap navigates to, how long it shows, and the views and clicks counted for it that are
 * still to be reported.
 */
public class AdItem {

	public enum AdType {
		BANNER, FULL_SCREEN
	}

	private static final String FULL_SCREEN_TYPE = "fullscreen";

	private final int id;
	private final int itemId;
	private final Drawable bannerImage;
	private final String imageUrl;
	private final String imageName;
	private final String navigateUrl;
	private final String adName;
	private final String sponsorName;

	private AdType adType = AdType.BANNER;
	private String sizingMode;
	private int displayOrder;
	/** In seconds. */
	private int displayTime;
	private int viewCount;
	private int clickCount;

	/**
	 * @param id the sponsor's id
	 * @param itemId the item that shows the ad, 0 for a banner of the sponsor bar
	 */
	public AdItem(int id, int itemId, Drawable bannerImage, String imageUrl, String imageName,
			String navigateUrl, String adName, String sponsorName) {
		this.id = id;
		this.itemId = itemId;
		this.bannerImage = bannerImage;
		this.imageUrl = imageUrl;
		this.imageName = imageName;
		this.navigateUrl = navigateUrl;
		this.adName = adName;
		this.sponsorName = sponsorName;
	}

	public int getId() {
		return id;
	}

	public int getItemId() {
		return itemId;
	}

	public Drawable getBannerImage() {
		return bannerImage;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getNavigateUrl() {
		return navigateUrl;
	}

	public String getAdName() {
		return adName;
	}

	public String getSponsorName() {
		return sponsorName;
	}

	public AdType getAdType() {
		return adType;
	}

	/**
	 * The Sponsor table's AdType: "fullscreen" (any case) is a full-screen ad, anything else a
	 * banner.
	 */
	public void setAdType(String adType) {
		this.adType = FULL_SCREEN_TYPE.equalsIgnoreCase(adType) ? AdType.FULL_SCREEN : AdType.BANNER;
	}

	public void setSizingMode(String sizingMode) {
		this.sizingMode = sizingMode;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public int getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(int displayTime) {
		this.displayTime = displayTime;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void incrementViewCount() {
		viewCount++;
	}

	public void decrementViewCount() {
		viewCount--;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public void incrementClickCount() {
		clickCount++;
	}

	public void decrementClickCount() {
		clickCount--;
	}

	@Override
	public String toString() {
		return "AdItem id=" + id + " " + adName + " " + imageName + " " + adType;
	}
}
