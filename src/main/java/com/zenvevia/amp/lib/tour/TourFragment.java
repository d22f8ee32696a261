/*
 * Shows a tour as a list whose first row is a header and whose other rows are the tour's menu
 * items. The fragment injects itself and reads the header HTML ("Content") and the map pin path
 * ("mappinpath") from its arguments. It hands these, with the menu items, to TourAdapter in
 * setAdapter. The adapter draws row 0 as a WebView of the header HTML plus Map and Start buttons
 * colored from app domain settings, and every later row as a menu cell. Row clicks are shifted
 * back by one to index the item list, and both buttons open the tour's map item with different
 * extras.
 */
package com.zenvevia.amp.lib.tour;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.web.WebViewManager;

import java.util.List;

import javax.inject.Inject;

public class TourFragment extends AbstractMenuFragment {
	@Inject TourAdapter adapter;

	/**
	 * Stays false unless setSocialTour is called before setAdapter runs. Its value is copied into
	 * the adapter there and later sent as the SocialTour extra when the map opens.
	 */
	private boolean isSocialTour = false;
	/**
	 * Read from the arguments in onActivityCreated and passed to the adapter, which sends it as
	 * the MapPinPath extra from the Map button.
	 */
	private String pinPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    ((HasActivityComponent)getActivity()).getComponent().inject(this);
	    // Injection runs before super.onCreate, so the adapter field is set before superclass
	    // setup starts. The hosting activity must implement HasActivityComponent or the cast
	    // throws.
	    super.onCreate(savedInstanceState);
	}
	
	@Override
	public List<Item> populateMenuItems(int parentId) {
		// Menu rows come straight from ItemManager for the given parent id. The adapter shows them
		// after its single header row.
		return ItemManager.getMenuItems(parentId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		getMapPinPath();
		pinPath = getMapPinPath();
	}

	protected String getMapPinPath() {
		// Throws if the fragment was created without arguments, and yields null when the key is
		// absent.
		return getArguments().getString("mappinpath");
	}

	@Override
	public int getRootId() {
		return rootId;
	}

	@Override
	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState, R.layout.menu_editable);
	}

	@Override
	public void setupListAdapter() {
		setAdapter();
		setupDivider(getListView());
		setupOnItemClickListener();
	}

	protected void setAdapter() {
		// The "Content" argument becomes the header text, which the adapter wraps in a colored div
		// and shows in the header WebView.
		String tourContent = getArguments().getString("Content");
		adapter.init(this.getActivity(), this.getRootItem(), tourContent, this.getMenuItems(), this.isSocialTour, this.pinPath);
		setListAdapter(adapter);
	}

	public void setSocialTour(boolean isSocialTour) {
		this.isSocialTour = isSocialTour;
	}

	@Override
	public void handleItemClick(long id, int position) {
		List<Item> items = getMenuItems();
		// Position 0 is the header row, so list position p maps to item p-1. For example, a tap on
		// position 3 opens the item at index 2 and passes TourPosition 2.
		Item i = items.get(position-1);
		Bundle extras = new Bundle();
		extras.putInt("TourPosition", position-1);
		navManager.handleItemClickAndLoadActivity(this.getActivity(), 0, i, extras);
	}

	/**
	 * List adapter with a header view type and a menu-row view type. init must be called before
	 * the list asks for rows, because it sets the item list, the inflater and the tour id.
	 */
	public static class TourAdapter extends AmpAdapter {
		@Inject NavigationManager navManager;
		@Inject AmpLocationManager locationManager;

		private Activity ctx;
		/**
		 * Holds the list given to init, not a copy, so insert and remove change that same list.
		 */
		public List<Item> tourItems;
		protected LayoutInflater mInflater;
		/**
		 * HTML fragment shown in the header, wrapped in a colored div by setupHeader.
		 */
		String headerString;

		boolean isSurvey;
		/**
		 * Root item id, used to look up the tour's map item when either button is pressed.
		 */
		int tourId;
		private boolean isSocialTour;

		/**
		 * Number of rows before the first item; getCount, getItem and getView all offset by it.
		 */
		private final int NUM_HEADER_ROWS = 1;

		public final static String TAG = "TourAdapter";
		private String pinPath;

		@Inject
		public TourAdapter(Activity activity) {
			super(activity);
			((HasActivityComponent)activity).getComponent().inject(this);
		}

		public void init(Activity c, Item item, String s, List<Item> menuItems, boolean isSocialTour, String pinPath) {
			// The superclass gets the root item first. The item must be non-null, because its id
			// is read below.
			super.init(item);
			this.tourItems = menuItems;
			this.mInflater = LayoutInflater.from(c);
			headerString = s;
			this.tourId = item.getId();
			this.ctx = c;
			this.pinPath = pinPath;
			this.isSocialTour = isSocialTour;
		}

		@Override
		public int getCount() {
			// Counts the header plus the items, so an empty tour still yields one row, the header.
			return this.tourItems.size()+NUM_HEADER_ROWS;
		}

		@Override
		public Item getItem(int position) {
			// Positions below the header count return null. For example, position 2 returns
			// tourItems[1].
			if(position >= NUM_HEADER_ROWS) {
				return this.tourItems.get(position - NUM_HEADER_ROWS);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// Separate types stop the ListView from handing a recycled header to a menu row.
			// getView casts the tag to a different holder class for each type.
			if(position == 0) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Unlike both remove methods, this does not call notifyDataSetChanged.
		 */
		public void insert(Item object, int index) {
			this.tourItems.add(index, object);
		}

		public void remove(Item object) {
			this.tourItems.remove(object);
			this.notifyDataSetChanged();
		}

		public void remove(int position) {
			// The index is into tourItems, not a list position, so it does not count the header
			// row.
			this.tourItems.remove(position);
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(position == 0) {
				return setupHeader(convertView);
			} 
			else {
				// Shifts past the header, so list position 1 shows tourItems[0].
				final Item item = this.tourItems.get(position-NUM_HEADER_ROWS);

				MenuViewHolder holder;

				// New cells get a MenuViewHolder tag, and recycled cells reuse it, so the
				// findViewById lookups run once per cell.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.cell_menu, parent, false);
					holder = new MenuViewHolder();
					holder.text = (TextView) convertView.findViewById(R.id.name);
					holder.icon = (ImageView) convertView.findViewById(R.id.image);
					holder.nextarrow = (ImageView) convertView.findViewById(R.id.nextarrow);
					convertView.setTag(holder);
				} else {
					holder = (MenuViewHolder) convertView.getTag();
				}

				holder.text.setText(item.getName());

				// The formatter may return a different view, so each result replaces convertView,
				// and the last one is what gets returned.
				convertView = getFormatter().setupRowHeight(convertView, item, holder.getIcon());
				getFormatter().setupRowImages(item, holder.icon, holder.nextarrow, position);
				convertView = getFormatter().setBackground(item, convertView);
				getFormatter().setTextColor(item, holder.text);				
			}

			return convertView;
		}

		private View setupHeader(View convertView) {
			//Setup Header
			String[] colors = getTourColors();
			HeaderViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.cell_header_tour, null);
				holder = new HeaderViewHolder();
				holder.webview = (WebView) convertView.findViewById(R.id.webview);

				//Setup Buttons
				setupColors(convertView);
				// The tag is set after setupColors, which sets its own ButtonHolder tag.
				// Overwriting it here lets a recycled header cast back to HeaderViewHolder.
				convertView.setTag(holder);

			} 
			else {
				holder = (HeaderViewHolder)convertView.getTag();
			}

			holder.webview.setHorizontalScrollBarEnabled(false);
			holder.webview.getSettings().setJavaScriptEnabled(true);

			LinearLayout llBackground = (LinearLayout)convertView.findViewById(R.id.subbar_background);
			// The strip behind the buttons is the tour background color darkened to 80%
			// brightness.
			llBackground.setBackgroundColor(darken(ColorService.getColorInt(colors[0])));


			//Build HTML text color
			String html;
			// A null or empty text color falls back to black.
			if(colors[1] != null && !colors[1].equals("")) {
				html = "<div style=\"color:#" + ColorService.getColorHex(colors[1], false) + "\">" + headerString + "</div>";
			}
			else
			{
				html = "<div style=\"color:#000000\">" + headerString + "</div>";
			}

			WebViewManager wvm = new WebViewManager(-1);
			String text = wvm.reformatHtml(html, "tour");

			//Setup background color
			if(colors[0] != null && !colors[0].equals("")) {
				int backgroundColor = ColorService.getColorInt(colors[0]);

				holder.webview.setBackgroundColor(backgroundColor);
			}
			else
			{
				// Without a configured background, the WebView uses the tour_bar_color resource.
				holder.webview.setBackgroundColor(LibraryApplication.context.getResources().getColor(R.color.tour_bar_color));
			}

			// The client is given the reformatted HTML before it is attached and the page is
			// loaded.
			webClient.init(this.ctx, text);
			holder.webview.setWebViewClient(webClient);
			// The drawable base URL lets relative image names in the HTML resolve to the app's
			// drawable resources.
			holder.webview.loadDataWithBaseURL("file:///android_res/drawable/", text, "text/html", "UTF8", null);
			
			return convertView; 
		}



		/**
		 * Inflates cell_button and wires its buttons only when no view is recycled; a recycled
		 * view is returned unchanged.
		 */
		public View setupButtons(View convertView) {
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.cell_button, null);

				//Setup Buttons
				setupColors(convertView);
			}
			
			return convertView;
		}

		public void setupColors(View convertView) {
			// Both buttons get their click handlers and colors here, and the holder is stored as
			// the view's tag at the end.
			ButtonHolder viewHolder = new ButtonHolder();

			viewHolder.mapButton = (Button)convertView.findViewById(R.id.map_button);
			handleMapButton(viewHolder);

			viewHolder.startButton = (Button)convertView.findViewById(R.id.start_button);
			handleStartButton(viewHolder);

			String[] colors = getTourColors();

			handleTextColors(colors[1], viewHolder);
			handleBackgroundColors(colors[0], convertView, viewHolder);
			
			convertView.setTag(viewHolder);
		}

		public void handleTextColors(String colorString, ButtonHolder viewHolder) {
			// A configured text color applies to both buttons; otherwise the tour_bar_text_color
			// resource is used.
			if(colorString != null && !colorString.equals(""))
			{
				int textColor = ColorService.getColorInt(colorString);
				setTextColors(textColor, viewHolder);
			}
			else
			{
				setTextColors(LibraryApplication.context.getResources().getColor(R.color.tour_bar_text_color), viewHolder);
			}
		}

		public void setTextColors(int textColor, ButtonHolder viewHolder) {
			viewHolder.mapButton.setTextColor(textColor);	
			viewHolder.startButton.setTextColor(textColor);
		}
		
		/**
		 * The configured color is used only when "hastourbuttoncolors" is true, that is, when
		 * usesDefaultButtonColors is false. Otherwise the darkened tour_bar_color runs
		 * down to a fixed color.
		 */
		public void handleBackgroundColors(String colorString, View convertView, ButtonHolder viewHolder) {
			if(colorString != null && !colorString.equals("") && !usesDefaultButtonColors())
			{
				int backgroundColor = ColorService.getColorInt(colorString);

				// The gradient runs from the configured color down to the same color at 80%
				// brightness.
				setBackgroundColors(convertView, viewHolder, backgroundColor, darken(backgroundColor));
			}
			else
			{
				setBackgroundColors(convertView, viewHolder, darken(LibraryApplication.context.getResources().getColor(R.color.tour_bar_color)), ColorService.getColorInt("105,105,105,1"));
			}
		}

		/**
		 * Paints the row with the bottom color and gives both buttons one shared gradient from top
		 * to bot. The gradient has 3px rounded corners and a 1px outline in the top color, and the
		 * same drawable is returned.
		 */
		public GradientDrawable setBackgroundColors(View convertView,  ButtonHolder viewHolder, int top, int bot){
			//Charcoal color to give gradient to tour bar
			convertView.setBackgroundColor(bot);

			GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { top, bot });
			drawable.setCornerRadius(3f);
			drawable.setStroke(1, top);
			
			DrawableWrapper.setBackgroundDrawable(viewHolder.mapButton, drawable);
			DrawableWrapper.setBackgroundDrawable(viewHolder.startButton, drawable);
			
			return drawable;
		}

		public String[] getTourColors() {
			String[] colors = new String[2];

			// Both values come from app domain settings and may be null when unset, so callers
			// check for null and empty.
			colors[0] = LibraryApplication.getAppDomainSetting("tourcontentbackgroundcolor");
			colors[1] = LibraryApplication.getAppDomainSetting("tourcontenttextcolor");	
			
			return colors;
		}
		
		public boolean usesDefaultButtonColors() {
			// The flag defaults to false, so a missing setting means the default button colors are
			// used.
			return !LibraryApplication.getAppDomainSettingBoolean("hastourbuttoncolors", false);
		}



		/**
		 * Keeps hue and saturation and scales brightness by 0.8, so a color with brightness 1.0
		 * becomes 0.8. HSVToColor returns an opaque color, so any alpha in c is dropped.
		 */
		protected int darken(int c) {		
			float[] hsv = new float[3];
			Color.colorToHSV(c, hsv);
			hsv[2] *= 0.8f; 
			return Color.HSVToColor(hsv);
		}

		public void handleMapButton(ButtonHolder viewHolder) {
			viewHolder.mapButton.setOnClickListener(v -> showMap());
		}

		public void showMap() {
			// Nothing happens when the connection mode check fails. It also stops when no intent
			// exists for the map item found from the tour id.
			if(ConnectionModeService.isOperationAllowedAndShowAlert(this.ctx, "Tour Map")) {
				int mapId = LocationInfoManager.getTourMap(tourId);
				Intent intent = navManager.getIntentForItemId(mapId);

				if(intent != null) {
					intent.putExtra("TourId", tourId);
					intent.putExtra("Name", "Tour Map");
					// The map screen receives whether the tour is social and the pin path; the
					// Start button sends neither.
					intent.putExtra("SocialTour", isSocialTour);
					intent.putExtra("MapPinPath", pinPath);
					ctx.startActivity(intent);			
				}
			}
		}

		public void handleStartButton(ButtonHolder viewHolder) {
			// Same map lookup as showMap, but it adds StartTour true and omits SocialTour and
			// MapPinPath.
			viewHolder.startButton.setOnClickListener(v -> {
				if(ConnectionModeService.isOperationAllowedAndShowAlert(ctx, "Start Tour")) {
					int mapId = LocationInfoManager.getTourMap(tourId);
					Intent intent = navManager.getIntentForItemId(mapId);

					if(intent != null) {
						intent.putExtra("TourId", tourId);
						intent.putExtra("StartTour", true);
						intent.putExtra("Name", "Tour Map");
						ctx.startActivity(intent);	
					}
				}
			});
		}	

		class ButtonHolder
		{
			Button mapButton;
			Button startButton;
		}

		class HeaderViewHolder
		{
			WebView webview;
		}		
	}
}
