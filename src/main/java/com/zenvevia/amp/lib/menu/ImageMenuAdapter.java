/*
 * Backs an image menu list in which each Item becomes one of two row types. A "Header" item is
 * shown as HTML in a WebView that ignores touches, and any other item shows a Glide-loaded image
 * with its name. The name takes the formatter's color, unless the item names an in-app product
 * that billingManager reports as not purchased, in which case it is greyed. Both constructors
 * inject fields through the activity's component, so the activity must implement
 * HasActivityComponent. The item list comes from the two-argument constructor or from init, and it
 * must be set before the list asks for the count.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.GlideFirstDisplayAnimation;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class ImageMenuAdapter extends AmpAdapter
{

	@Inject
	BillingManager billingManager;

	private Activity ctx;

	@Inject
	protected Provider<ImageLoader> providerForImageLoader;

	private DisplayImageOptions options;

	private LayoutInflater mInflater;
	private List<Item> menuItems;
	private boolean isTypeColor = false;
	private ImageParams params;


	/**
	 * This constructor leaves menuItems null, so init must run before getCount or getView is
	 * called.
	 */
	@Inject
	public ImageMenuAdapter(Activity menuActivity)
	{
		super(menuActivity);
		((HasActivityComponent) menuActivity).getComponent().inject(this);
	}


	public ImageMenuAdapter(Activity menuActivity, List<Item> menuItems)
	{
		super(menuActivity);
		((HasActivityComponent) menuActivity).getComponent().inject(this);
		setupAdapter(menuActivity, menuItems);
	}

	static class HeaderViewHolder
	{
		WebView webview;
	}

	static class MenuViewHolder
	{
		TextView text;
		ImageView icon;
	}


	/**
	 * The root item goes to the base adapter, and the list, inflater and context are stored by
	 * setupAdapter.
	 */
	public void init(Activity menuActivity, Item rootItem, List<Item> items, int cols)
	{
		super.init(rootItem);
		setupAdapter(menuActivity, items);
	}


	/**
	 * The type-color flag becomes true only for a MenuActivity whose root id is non-zero. A
	 * MenuActivity with root id 0 leaves the flag as it was, and any other activity clears it.
	 */
	private void setupAdapter(Activity menuActivity, List<Item> menuItems)
	{
		this.menuItems = menuItems;
		mInflater = LayoutInflater.from(menuActivity);
		ctx = menuActivity;
		if (ctx instanceof MenuActivity)
		{
			if (((MenuActivity) ctx).getRootId() != 0)
			{
				setTypeColor(true);
			}
		}
		else
		{
			setTypeColor(false);
		}
	}


	public int getCount()
	{
		return menuItems.size();
	}


	/**
	 * This returns the position as an Integer, not the Item, so callers map positions to menuItems
	 * themselves.
	 */
	public Object getItem(int position)
	{
		return position;
	}


	public long getItemId(int position)
	{
		return position;
	}


	public int getViewTypeCount()
	{
		return 2;
	}


	/**
	 * The header test ignores case, so "header" and "HEADER" both give type 0. Both results must
	 * stay below getViewTypeCount so that recycled views come back with the matching holder.
	 */
	public int getItemViewType(int position)
	{
		if (menuItems.get(position).getItemType().equalsIgnoreCase("Header"))
		{
			return 0;
		}
		return 1;
	}


	private String getHeaderHtml(Item item)
	{
		return AMPListActivity.getHeaderHtml(item.getId(), item.getContent(), ctx);
	}


	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		Item item = menuItems.get(position);
		if (item.getItemType().equalsIgnoreCase("Header"))
		{
			HeaderViewHolder headerViewHolder;

			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it.
			if (convertView == null)
			{
				// set convertView to the new view
				view = mInflater.inflate(R.layout.cell_header, null);
				// Creates a ViewHolder and store references to the views
				headerViewHolder = new HeaderViewHolder();
				headerViewHolder.webview = (WebView) view.findViewById(R.id.webview);
				// Bind the data efficiently with the holder.
				view.setTag(headerViewHolder);
			}
			else
			{
				// Get the ViewHolder back to get fast access to the WebView.
				view = convertView;
				// Because the view type matches the row kind, a recycled header view always
				// carries a HeaderViewHolder tag.
				headerViewHolder = (HeaderViewHolder) view.getTag();
			}

			headerViewHolder.webview.setVerticalScrollBarEnabled(false);
			headerViewHolder.webview.setHorizontalScrollBarEnabled(false);
			headerViewHolder.webview.setBackgroundColor(Color.TRANSPARENT);
			// Returning true consumes every touch, so the header HTML can't be scrolled or tapped.
			headerViewHolder.webview.setOnTouchListener((v, event) -> {
				// Ignore all touch events on the header webview
				LOG.INSTANCE.d("Touched header. don't move!");
				return true;
			});

			// Bind the data efficiently with the holder.
			String newHtml = getHeaderHtml(item);
			headerViewHolder.webview.loadData(newHtml, "text/html", "utf-8");

		}
		else
		{
			MenuViewHolder holder;
			if (convertView == null)
			{
				view = mInflater.inflate(R.layout.cell_image_menu, null);
				holder = new MenuViewHolder();
				holder.icon = (ImageView) view.findViewById(R.id.image);
				holder.text = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			}
			else
			{
				view = convertView;
				holder = (MenuViewHolder) view.getTag();
			}
			// "NoItems" clears the icon and shows the item's name with the formatter's text color.
			if (item.getItemType().equalsIgnoreCase("NoItems"))
			{
				holder.icon.setImageDrawable(null);
				holder.text.setText(item.getName());
				holder.text.setTextColor(getFormatter().getTextColor(item));
				view.setContentDescription(item.getName());
				holder.text.setContentDescription(item.getName());
				holder.icon.setContentDescription(item.getName());
			}
			else
			{
				// A non-zero id of a cached bundled image is loaded in place of the remote URL.
				int resId = ImageFinder.getCachedImageResourceId(item.getImageUrl());
				// Integer.MIN_VALUE is Glide's original-size value. Height is therefore never
				// constrained, and width is constrained only once the icon has been laid out with
				// a non-zero width.
				int width = (holder.icon.getWidth() != 0) ? holder.icon.getWidth() : Integer.MIN_VALUE;
				RequestBuilder<Drawable> builder = Glide.with(ctx)
						.load(resId != 0 ? resId : item.getImageUrl())
						.override(width, Integer.MIN_VALUE);
				// Glide replaces an earlier request on the same ImageView, so the load issued
				// below is the one that ends up in the icon.
				builder.transition(GenericTransitionOptions.with(new GlideFirstDisplayAnimation(item.getImageUrl())))
						.into(holder.icon);

				UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
				// The result of callSubClass decides whether the image URL first passes through
				// setRequestProperty. A cached resource id skips that step.
				boolean requestPropertySubClass = utilRequestPropertyClass.callSubClass();
				if (!requestPropertySubClass)
				{
					Glide.with(ctx)
							.load(resId != 0 ? resId : item.getImageUrl())
							.override(width, Integer.MIN_VALUE)
							.transition(GenericTransitionOptions.with(new GlideFirstDisplayAnimation(item.getImageUrl())))
							.into(holder.icon);
				}
				else
				{
					Glide.with(ctx)
							.load(resId != 0 ? resId : utilRequestPropertyClass.setRequestProperty(item.getImageUrl()))
							.override(width, Integer.MIN_VALUE)
							.transition(GenericTransitionOptions.with(new GlideFirstDisplayAnimation(item.getImageUrl())))
							.into(holder.icon);
				}

				holder.text.setText(item.getName());
				String iapProductId = item.getItemExtraProperty("AndroidProductId");
				// An item without an "AndroidProductId" extra is a normal item and always gets the
				// formatter color.
				if (iapProductId == null || billingManager.isPurchased(iapProductId))
				{
					// a normal item or a purchased IAP product takes the formatter's text color
					holder.text.setTextColor(getFormatter().getTextColor(item));
				}
				else
				{
					// an IAP product that has not been purchased is greyed out
					holder.text.setTextColor(Color.argb(200, 136, 136, 136));
				}

				// The item name is set as the content description on the row, the text and the
				// icon.
				view.setContentDescription(item.getName());
				holder.text.setContentDescription(item.getName());
				holder.icon.setContentDescription(item.getName());
			}
			// The list background shows through.
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}


	/**
	 * The first call fixes the cached width. For example, getOptions(100) caches options for width
	 * 100, getOptions(200) then builds new options each time without replacing the cache, and a
	 * later getOptions(100) returns the cached ones.
	 */
	public DisplayImageOptions getOptions(int size)
	{
		if (params == null)
		{
			params = new ImageParams(size, -1, false);
			options = params.createNewOptions();
		}
		if (size != params.getWidth())
		{
			ImageParams iParams = new ImageParams(size, -1, false);
			return iParams.createNewOptions();
		}

		return options;
	}


	/**
	 * This only stores the flag, and nothing in this class reads it apart from isTypeColor.
	 */
	public void setTypeColor(boolean isTypeColor)
	{
		this.isTypeColor = isTypeColor;
	}


	public boolean isTypeColor()
	{
		return isTypeColor;
	}

}
