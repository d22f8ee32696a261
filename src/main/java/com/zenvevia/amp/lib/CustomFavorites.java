package com.zenvevia.amp.lib;

import android.graphics.drawable.Drawable;

/**
 * Holds the favorite and unfavorite icons that the app domain settings FavoritedItemIcon and
 * UnfavoritedItemIcon supply. LoadingActivity fills it once the images are loaded; the icon flags
 * tell whether the custom images are present.
 */
public class CustomFavorites {

	private static CustomFavorites instance;

	private Drawable fav;
	private Drawable unFav;
	private boolean favIcon;
	private boolean unFavIcon;

	public static synchronized CustomFavorites getInstance() {
		if (instance == null) {
			instance = new CustomFavorites();
		}
		return instance;
	}

	public Drawable getFav() {
		return fav;
	}

	public void setFav(Drawable fav) {
		this.fav = fav;
	}

	public Drawable getUnFav() {
		return unFav;
	}

	public void setUnFav(Drawable unFav) {
		this.unFav = unFav;
	}

	public boolean isFavIcon() {
		return favIcon;
	}

	public void setFavIcon(boolean favIcon) {
		this.favIcon = favIcon;
	}

	public boolean isUnFavIcon() {
		return unFavIcon;
	}

	public void setUnFavIcon(boolean unFavIcon) {
		this.unFavIcon = unFavIcon;
	}
}
