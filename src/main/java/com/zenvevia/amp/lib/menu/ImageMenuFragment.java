/*
 * Shows the menu items in an ImageMenuAdapter list above two stacked home images that cycle
 * through six drawables. onResume (re)posts mRotateImageTask on a Handler, and onPause removes it.
 * Every 50 ms the task lowers alpha by 20, and once alpha is below 255 the front image fades with
 * it. At 0 the front image takes the next drawable, and the back image shows the one after it. A
 * tapped item opens its intent behind a loading dialog titled with the intent's "Name" extra.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class ImageMenuFragment extends AbstractMenuFragment
{
	private String[] imageDescriptions;
	private int alpha;
	private ImageView frontImage;
	private ImageView backImage;

	/**
	 * The index of the drawable the front image takes at the next swap. It starts at 1 and wraps
	 * to 0 after the last drawable.
	 */
	private volatile int homeImageIndex = 1;
	private int[] homeImageImages = new int[]{
			R.drawable.homepage_image1,
			R.drawable.homepage_image2,
			R.drawable.homepage_image3,
			R.drawable.homepage_image4,
			R.drawable.homepage_image5,
			R.drawable.homepage_image6
	};

	/**
	 * Only alpha values under 255 are applied, so starting at 1500 gives a hold first. The
	 * countdown needs 63 ticks (about 3.2 s at 50 ms) to reach 240, then 12 more ticks to fade to
	 * 0.
	 */
	private int MAX_ALPHA_TIMER = 1500;
	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.image_menu);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		this.frontImage = (ImageView) getView().findViewById(R.id.homepage_top);
		this.backImage = (ImageView) getView().findViewById(R.id.homepage_bottom);
		this.alpha = MAX_ALPHA_TIMER;

		imageDescriptions = getResources().getStringArray(R.array.home_images_description);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (this.mHandler == null)
		{
			this.mHandler = new Handler();
		}
		// Removing the task before posting it keeps repeated resumes from running two copies of
		// the task at once.
		this.mHandler.removeCallbacks(this.mRotateImageTask);
		this.mHandler.postDelayed(this.mRotateImageTask,10);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (this.mHandler != null) {
			this.mHandler.removeCallbacks(this.mRotateImageTask );
		}
	}

	@Override
	public List<Item> populateMenuItems(int menuId)
	{
		return ItemManager.getMenuItems(menuId);
	}


	@Override
	public void setupListAdapter()
	{
		setListAdapter(new ImageMenuAdapter(getActivity(), getMenuItems()));
		ListView listView = getListView();
		String div = null;
		DatabaseService db = DatabaseManager.getMainDatabase();
		try
		{
			// unlock sits in finally, so the database lock is released even if the query throws.
			db.lock();
			div = db.getItemExtraProperty(rootId, "separatorrgbstring");
		}
		finally
		{
			db.unlock();
		}
		LOG.INSTANCE.d("div is " + div);

		//-- Divider Height --
		listView.setDividerHeight(0);

		int id = AppDomain.getResID(LibraryApplication.context, "cache_color_hint", "drawable");
		LOG.INSTANCE.d("Cache color hint is " + id);
		listView.setCacheColorHint(Color.argb(0, 0, 0, 0));

		setupOnItemClickListener();
	}


	@Override
	public void handleItemClick(long id, int position)
	{
		// ImageMenuAdapter.getItemId returns the position, so id indexes menuItems directly.
		Item item = getMenuItems().get((int) id);
		Intent intent = navManager.getIntentForItem(item);
		if (intent != null)
		{
			String navigationTitle = intent.getStringExtra("Name");
			showLoadingDialog(navigationTitle);
			startActivity(intent);
		}
	}

	// fades the front image out and rotates through the home images
	private Runnable mRotateImageTask = new Runnable()
	{
		public void run()
		{
			alpha = alpha - 20;

			if (alpha < 0)
			{
				alpha = 0;
			}

			if (alpha < 255)
			{
				// The task first reads getActivity, so it relies on onPause removing it before the
				// fragment detaches.
				getActivity().runOnUiThread(() -> {
						frontImage.setAlpha(alpha);

						if (alpha == 0)
						{
							// For example, with homeImageIndex 5 the front image shows drawable 5,
							// the index wraps to 0, and the back image shows drawable 0, ready to
							// be revealed by the next fade.
							frontImage.setImageResource(homeImageImages[homeImageIndex]);
							frontImage.setContentDescription(imageDescriptions[homeImageIndex]);
							LOG.INSTANCE.d("frontImage height:" + frontImage.getHeight() + " width:" + frontImage.getWidth());
							alpha = MAX_ALPHA_TIMER;
							frontImage.setAlpha(255);
							LOG.INSTANCE.d("set front Image:" + homeImageIndex);

							homeImageIndex++;
							if (homeImageIndex >= homeImageImages.length)
							{
								homeImageIndex = 0;
							}

							backImage.setImageResource(homeImageImages[homeImageIndex]);
							LOG.INSTANCE.d("set back image:" + homeImageIndex);
						}
					});
			}
			// The task reschedules itself every 50 ms until onPause removes it.
			mHandler.postDelayed(this,50);
		}
	};
}
