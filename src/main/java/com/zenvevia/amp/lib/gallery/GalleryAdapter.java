/*
 * Gives a grid its thumbnail cells. init stores the item list and cell size and refreshes the
 * grid; getView then makes or reuses a square ImageView for each position and asks the image
 * loader to fill it from the item's content. The loader is held as a Provider, and get() is called
 * on it at each bind.
 */
package com.zenvevia.amp.lib.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.image.AnimateFirstDisplayListener;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The cells of a gallery grid: one square thumbnail per media item, loaded from the item's
 * content, the image that MediaFragment shows for it.
 */
public class GalleryAdapter extends AmpAdapter {

	/**
	 * Set by member injection after the constructor has run, so it is still null inside the
	 * constructor.
	 */
	@Inject
	Provider<ImageLoader> providerForImageLoader;

	/**
	 * Starts empty, so getCount returns 0 rather than failing if the grid asks before init.
	 */
	private List<Item> items = new ArrayList<Item>();
	/**
	 * Used both for the cell's layout size and for the size of image asked for; it is 0 until
	 * init.
	 */
	private int cellSize;

	@Inject
	public GalleryAdapter(Activity activity) {
		super(activity);
	}

	/**
	 * cellSize is the side of a thumbnail in pixels.
	 */
	public void init(Item rootItem, List<Item> items, int cellSize) {
		super.init(rootItem);
		this.items = items;
		this.cellSize = cellSize;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Item getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every view this method returns is an ImageView, so a recycled convertView can be cast to
		// one.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Layout params are set only when a view is first made, so a recycled view keeps the
			// size it was made with.
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
		}
		Item item = getItem(position);
		imageView.setContentDescription(item.getName());
		ImageParams params = new ImageParams(cellSize, cellSize, true);
		// A new listener per bind still fades each URI only once, because the set of URIs already
		// shown is static.
		providerForImageLoader.get().displayImage(item.getContent(), imageView, params.createNewOptions(),
				new AnimateFirstDisplayListener());
		return imageView;
	}
}
