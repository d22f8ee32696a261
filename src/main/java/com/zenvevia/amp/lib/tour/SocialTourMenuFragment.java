/*
 * Shows a tour's stops as a list in which each row gives the stop's name, short description, icon,
 * distance from the device's last known location and the first event found for that stop's
 * location. The fragment builds the nested static adapter in onCreate and gives it the last
 * location when its activity is created. It then fills the static menuSettings and globalSettings
 * from the root item, and the adapter reads these statics while binding rows. Tapping a row opens
 * SocialTourStopActivity for that stop, and the Map action opens the tour's map item through the
 * navigation manager.
 */
package com.zenvevia.amp.lib.tour;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.MenuFormatter;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.util.LOG;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

public class SocialTourMenuFragment extends TourFragment 
{
	public static int tourId;
	public static int tourMapId;
	/**
	 * Menu.FIRST serves as the Map action's item id, which onOptionsItemSelected matches to call
	 * showMap.
	 */
	private static final int MAP_OPTION = Menu.FIRST;
	/**
	 * Static so the static SocialTourAdapter can read it; getTourMenuColors sets it, and every
	 * instance of this fragment shares it.
	 */
	public static MenuFormatter.MenuSettings menuSettings;
	public static MenuFormatter.MenuSettings globalSettings;
	
	@Inject
	SocialTourAdapter adapter;
	@Inject
	AmpLocationManager locationManager;
	
	/** The component injects only TourFragment's members, so this fragment's own members are made here. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityComponent component = ((HasActivityComponent) getActivity()).getComponent();
		adapter = new SocialTourAdapter(getActivity());
		component.inject(adapter);
		adapter.eventService = component.eventService();
		locationManager = component.locationManager();
	}

	/**
	 * Binds rows from the list passed to init rather than from the root item, so getCount and
	 * getView index straight into menuItems, and init must run before the list asks for the count.
	 */
	public static class SocialTourAdapter extends AmpAdapter
	{	
		int tourId;
		private Location lastLocation;
		private EventService eventService;
		private List<Item> menuItems;
		String headerString;
		boolean isSurvey;
		
		@Inject
		public SocialTourAdapter(Activity activity) {
			super(activity);
		}
		
		public void init(Activity activity, Item rootItem, String headerString, List<Item> items)
		{
			super.init(rootItem);
			tourId = rootItem.getId();
			menuItems = items;
			this.headerString = headerString;
			LOG.INSTANCE.d("have initted adapter with menuItems."+menuItems.size());
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() 
		{	
			LOG.INSTANCE.d("count:"+menuItems.size());
			return menuItems.size();
		}

		@Override
		public Item getItem(int position) 
		{
			if(position > 1)
				return menuItems.get(position);
			else
				return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		
		@Override
		public int getItemViewType(int position)
		{
			// With a single view type, header rows and stop rows share one recycle pool.
			return 0;
		}
		
		@Override
		public int getViewTypeCount()
		{
			return 1;
		}
		
		public void setLastLocation(Location loc)
		{
			lastLocation = loc;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// The item type picks the row kind: "Header" rows are built by setupHeader, and every
			// other type goes through the view holder.
			SocialTourItem item = (SocialTourItem)menuItems.get(position);
			LOG.INSTANCE.d("get View row:"+item.getName());
			View view;
			if(item.getItemType().equalsIgnoreCase("Header"))
				view = setupHeader(convertView, item);
			else
			{
				SocialViewHolder holder;
				// Holder lookups, the optional item-bar background and the child text color are
				// applied only when a row is first inflated; recycled rows keep them through the
				// view's tag.
				if (convertView == null) {
					view = getInflater().inflate(R.layout.cell_social_tour, parent, false);
					holder = new SocialViewHolder();
					
					if(LibraryApplication.context.getResources().getBoolean(R.bool.social_tour_item_bar))
					{
						Drawable d = LibraryApplication.context.getResources().getDrawable(R.drawable.socialtouritembar);
						if(d != null)
						{
							DrawableWrapper.setBackgroundDrawable(view, d);
						}
					}
					
					holder.text = (TextView) view.findViewById(R.id.name);
					
					holder.description = (TextView) view.findViewById(R.id.brief_description);
					holder.event = (TextView) view.findViewById(R.id.event_name);
					holder.icon = (ImageView) view.findViewById(R.id.image);
					holder.eventIcon = (ImageView) view.findViewById(R.id.event_icon);
					holder.distance = (TextView) view.findViewById(R.id.distance);
					holder.nextarrow = (ImageView) view.findViewById(R.id.nextarrow);
					
					// While menuSettings is null or its child color is NOT_SET, the layout's own
					// text colors stay.
					if(menuSettings != null)
					{
						if(menuSettings.getChildrenTextColor() != MenuFormatter.MenuSettings.NOT_SET)
						{
							int c = menuSettings.getChildrenTextColor();
							
							holder.text.setTextColor(c);
							holder.description.setTextColor(c);
							holder.event.setTextColor(c);
							holder.distance.setTextColor(c);
						}
					}
					
					view.setTag(holder);
				}
				else
				{
					holder = (SocialViewHolder) convertView.getTag();
					view = convertView;
				}
				// Styling runs on new and recycled views alike, before setupRow fills in the
				// content.
				view = getFormatter().setupRowStyling(view, item, holder);
				
				setupRow(item, holder, position);
			}
			return view;
		}
		
		private void setupRow(SocialTourItem item, SocialViewHolder holder, int position)
		{
			holder.text.setText(item.getName());
				
			// A "NoItems" row shows only its name: icon and arrow are cleared, and no event,
			// distance or description is set.
			if(item.getItemType().equalsIgnoreCase("NoItems"))
			{
				holder.icon.setImageDrawable(null);
				holder.nextarrow.setImageDrawable(null);
			}
			else
			{
				int eventLoc = item.getLocation().getItemId();
				LOG.INSTANCE.d("eventLoc: "+eventLoc);
				List<Event> events = eventService.getEventsAtLocation(eventLoc, Calendar.getInstance(), 1);
				events = SocialTourManager.eventsUpdated(events);
				// Only the first event of the filtered list is shown; an empty list hides the
				// event icon and clears the event text.
				Event event = null;
				if(events.size() > 0)
				{
					event = events.get(0);
				}
				
				if(event != null)
				{
					holder.eventIcon.setVisibility(View.VISIBLE);
					SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm aa");
					
					// Times are formatted in GMT, so an event stored as 00:00 to 23:59 GMT formats
					// to "12:00 AM" and "11:59 PM" and is shown as All Day.
					dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
					
					String eventName = event.getName();
					// Names longer than ten characters are cut to ten plus an ellipsis: "Farmers
					// Market" becomes "Farmers Ma...", while "Jazz Night" stays whole.
					if(eventName.length() > 10)
						eventName = eventName.substring(0, 10) + "...";
					
					LOG.INSTANCE.d("startdate log: "+dateFormat.format(event.getStartDate()));
					
					if(dateFormat.format(event.getStartDate()).equals("12:00 AM") && dateFormat.format(event.getEndDate()).equals("11:59 PM"))
					{	
						holder.event.setText(eventName + " All Day");
					}
					else
					{
						// Any other event shows its range, for example "Jazz Night 7:00 PM - 9:30
						// PM".
						holder.event.setText(eventName + " " +
								dateFormat.format(event.getStartDate()) + " - " + dateFormat.format(event.getEndDate()));
					}
				}
				else
				{
					holder.eventIcon.setVisibility(View.GONE);
					holder.event.setText("");
				}
				
			
				AmpLocation itemLocation = item.getLocation();
				// Distance needs both the location set through setLastLocation and the stop's own
				// location; if either is missing, the distance text is blanked.
				if(lastLocation != null && itemLocation != null)
				{
					double meters = itemLocation.getLocation().distanceTo(lastLocation);
					LOG.INSTANCE.d("distance meters:"+meters);
					double miles = DistanceConverter.toMiles(meters);
					LOG.INSTANCE.d("distance miles:"+miles);
					// "#.00" keeps two decimals and drops a leading zero, so 1.234 shows as "1.23
					// mi" and 0.5 as ".50 mi".
					DecimalFormat df = new DecimalFormat("#.00");
					holder.distance.setText(df.format(miles)+" mi");
				}
				else
				{
					LOG.INSTANCE.d("is lastLocationNull?"+(lastLocation==null));
					LOG.INSTANCE.d("is LocationNull?"+(itemLocation==null));
					holder.distance.setText("");
				}
				LOG.INSTANCE.d("icon name:"+item.getImageFileName());
				// An icon is loaded only for a non-blank file name that does not contain
				// "spacer.gif".
				if(item.getImageFileName() != null && 
						item.getImageFileName().trim().length() > 0 && 
						!item.getImageFileName().contains("spacer.gif"))
				{
					holder.icon.setVisibility(View.VISIBLE);
					int iconWidth = globalSettings.getChildrenMenuIconWidth();
					int iconWidth2 = holder.icon.getLayoutParams().width;
					LOG.INSTANCE.d("getting icon. expected width:"+iconWidth2);
					// A global icon width of 0 falls back to the icon view's layout width.
					if (iconWidth != 0) { 
						getFormatter().loadIcon(position, item.getImageUrl(), iconWidth, holder.icon);
					} else {
						getFormatter().loadIcon(position, item.getImageUrl(), iconWidth2, holder.icon);
					}
				}
				else if(LibraryApplication.getAppDomainSettingBoolean("donotusespacer", false))
				{
					holder.icon.setVisibility(View.GONE);
				}
				holder.description.setText(item.getShortDescription());
				getFormatter().setDisclosureInd(item, holder.nextarrow);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		setSocialTour(true);
		// The last location is read once here, and rows measure distance from it until
		// setLastLocation is called again.
		setCurrentLocation();
		
		FrameLayout menuLayout = (FrameLayout) getView().findViewById(R.id.menu_layout);
		setupBackground(menuLayout);
		
		// tourMapId is static, so it holds the map id of the most recently created tour menu.
		tourMapId = LocationInfoManager.getTourMap(rootId);

		getTourMenuColors();
	}
	
	/**
	 * Builds a MenuFormatter on the root item and stores its menu and global settings in the
	 * statics the adapter reads.
	 */
	public void getTourMenuColors()
	{
		Item rootItem = this.getRootItem();
		MenuFormatter formatter = new MenuFormatter(rootItem);
		menuSettings = formatter.getMenuSettings();
		globalSettings = formatter.getGlobalSettings();	
	}
	
	@Override
	public void setupOnItemClickListener()
	{
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				LOG.INSTANCE.d("onItemClick");
					Intent intent = new Intent(getActivity(), SocialTourStopActivity.class);
					// The stop comes from the fragment's menu list at the clicked position, and
					// that position is also passed on as TourPosition.
					SocialTourItem item = (SocialTourItem)getMenuItems().get(position);
					intent.putExtra("Id", item.getId());
					intent.putExtra("TourId", rootId);
					intent.putExtra("Description", item.getShortDescription());
					intent.putExtra("Name", item.getName());
					intent.putExtra("TourPosition", position);
					startActivity(intent);
			}
		});
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater mi)
	{
		super.onCreateOptionsMenu(menu, mi);
		LOG.INSTANCE.d("onCreate, MAP BUTTON");
		MenuItem menuItem = menu.add(Menu.NONE, MAP_OPTION, Menu.NONE, "Map");
		menuItem.setIcon(android.R.drawable.ic_dialog_map);
		MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		LOG.INSTANCE.d("on OptionsItemSelected");
	    switch (item.getItemId()) {
	    case MAP_OPTION:
	    	showMap();
	    	return true;
	    default:
	    	return super.onOptionsItemSelected(item);
	    }
	}
	
	public void showMap()
	{
		// Nothing opens unless the connection check allows the Tour Map operation, and nothing
		// opens when the navigation manager returns no intent for the map item.
		if(ConnectionModeService.isOperationAllowedAndShowAlert(getActivity(), "Tour Map"))
		{
			LOG.INSTANCE.d("clicked map button");
			int mapId = LocationInfoManager.getTourMap(rootId);
			Intent intent = navManager.getIntentForItemId(mapId);
			if(intent != null)
			{
				LOG.INSTANCE.d("touractivity root id: "+rootId);
				intent.putExtra("TourId", rootId);
				intent.putExtra("Name", "Tour Map");
				intent.putExtra("SocialTour", true);
				intent.putExtra("MapPinPath", getMapPinPath());
				startActivity(intent);
			}
		}
	}

	@Override
	public List<Item> populateMenuItems(int rootId) 
	{
		LOG.INSTANCE.d("populating menuItems");
		return SocialTourManager.getSocialTourLocations(getActivity(), rootId);
	}

	private void setCurrentLocation() {
		adapter.setLastLocation(locationManager.getLastLocation(getActivity()));
	}
	
	@Override
	protected void setAdapter()
	{
		// The "Content" argument becomes the adapter's header string.
		String tourContent = getArguments().getString("Content");
		LOG.INSTANCE.d("init adapter with menuItems."+getMenuItems().size());
		adapter.init(this.getActivity(), getRootItem(), tourContent, getMenuItems());
		this.setListAdapter(adapter);
	}
	
	/**
	 * Adds to the base holder the description, distance and event views that setupRow fills.
	 */
	public static class SocialViewHolder extends AmpAdapter.MenuViewHolder
	{
		public TextView description;
		public TextView distance;
		public ImageView eventIcon;
		public TextView event;
	}
}
