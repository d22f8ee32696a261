/*
 * Adds a filterable category slider to a GPS map. init stores the controller, view, settings and
 * the arrow and spacer drawables. mapLoaded then sizes the slider from the icon height, adds left
 * and right caret buttons when caret mode is on and the items overflow the screen width, and
 * starts the menu's loading task. Slider items are fetched once from LocationInfoManager and
 * cached. Their locations, filtered to subscribed items, become one LocationMarkers group per item
 * id, which the menu shows or hides by id. init must run before mapLoaded, and
 * setupSliderItemOverlays needs the sliderMenu that mapLoaded creates.
 */
package com.zenvevia.amp.lib.map.gps_map.slider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager.SliderItem;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.SliderMenu;
import com.zenvevia.amp.lib.map.SliderMenuMap;
import com.zenvevia.amp.lib.map.gps_map.LocationMarkers;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapSettings;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 
 * Implements MapPlugin to add slider support to a map
 *
 */
public class SliderPlugin extends AmpMapPlugin implements SliderMenuMap, MapPlugin, MapController.MapCameraChangeListener {

	/** Default height of icons in the slider menu */
	public static final int DEFAULT_SLIDER_ICON_HEIGHT = 48;
	/**
	 * Both keys are looked up in the extra properties of the map's own item; the icon size key is
	 * also the settings key that getSliderIconHeight falls back to.
	 */
	private static final String SLIDER_MENU_BACKGROUND_SETTING = "FilterBackgroundColor";
	private static final String SLIDER_MENU_ICON_SIZE_SETTING = "CategoryIconImageSize";
	
	/** This is a map of the slider items to add to the navigation slider menu in the map view. 
	 * Use {@link #getSliderItems()} to get values */
	private Map<Integer, SliderItem> sliderItems;
	
	/**
	 * Captured in mapLoaded and passed to populateLocations when the slider items are first built.
	 */
	private MapBounds currentBounds;
	private float currentZoom;
	
    private int minZoomSliderLocations;
    
    /**
     * Onscreen slider menu view
     */
	private SliderMenu sliderMenu;
    /** This is a map of all of the slider item ids and the locations for them */
	protected volatile HashMap<Integer, LocationMarkers> sliderItemMarkers;
    private View view;
    private MapController mapController;
    private int mapId;
    private Bundle arguments;
    /**
     * Handed to each new SliderMenu as its user selection; starts empty.
     */
    private SparseIntArray savedUserSliderItems = new SparseIntArray();
    /** Height of slider icons, in pixels */
    private int sliderIconHeight;
	/**
	 * Icon height in dp taken from the item's CategoryIconImageSize property; 0 means unset, so
	 * getSliderIconHeight falls back to the settings value.
	 */
	private int sliderImgHeight = 0;
    /**
     * Screen width in pixels, divided by the padded icon height to count how many buttons fit.
     */
    int displayWidth;
    /**
     * Both counts are set only when UseCarets is true; otherwise they stay 0, and the test 0 <= 0
     * in mapLoaded makes the menu run its plain launchTask.
     */
    int numberButtonsTotal = 0;
    int numberButtonsInView=0;
    SliderItem mSpacer;
    Bitmap leftArrowBitmap;
    Drawable leftArrowDrawable;
    /**
     * Holds exactly two items when built: index 0 is the left caret and index 1 is the right
     * caret.
     */
    List<SliderItem> carets;
    List<SliderItem> sliderItems1;
    Bitmap rightArrowBitmap;
    Drawable rightArrowDrawable;
    Bitmap spaceron;
    Drawable dspaceron;
    Bitmap spaceroff;
	Drawable dspaceroff;
	private MapStateDelegate mapStateDelegate;
	private MapSettings mapSettings;
    
    @Inject
	public SliderPlugin() {
		// Needed for injection
	}
    
    @Override
    public void onDestroyView() {
    }
    
    /**
     * Must run before mapLoaded, which reads the controller, view, settings and drawables stored
     * here.
     */
    public void init(MapController mapController, Activity activity, View view, MapStateDelegate mapStateDelegate, int mapId) {
    	super.init(activity);
    	
    	LOG.INSTANCE.d("Entered");

    	// Kept for getDisplayCategories and getSliderIconHeight, which read init parameters from
    	// this bundle.
    	this.arguments = mapStateDelegate.getArguments();
        
        // this is the view that should contain the slider menu
        this.mapId = mapId;
        this.view = view;
        this.mapStateDelegate = mapStateDelegate;
        this.mapSettings = mapStateDelegate.getMapSettings();
        this.mapController = mapController;
		
		// getSize gives the display size in pixels; only the width is used for button counting.
		final Display display = activity.getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		displayWidth = size.x;
		int height = size.y;
    	
    	leftArrowBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.arrow50left);
    	leftArrowDrawable = new BitmapDrawable(activity.getResources(),leftArrowBitmap);
    	
    	rightArrowBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.arrow50right);
    	rightArrowDrawable = new BitmapDrawable(activity.getResources(),rightArrowBitmap);
    	
    	 spaceron = BitmapFactory.decodeResource(activity.getResources(), R.drawable.spacer);
    	 dspaceron = new BitmapDrawable(activity.getResources(),spaceron);
    	
    	 // The off spacer is decoded from the same resource as the on spacer, so both spacer
    	 // states look the same.
    	 spaceroff = BitmapFactory.decodeResource(activity.getResources(), R.drawable.spacer);
    	 dspaceroff = new BitmapDrawable(activity.getResources(),spaceroff);
    }
 
    @Override
    public void mapLoaded() {
    	// Bounds are taken before getSliderItems can run below, because populating the item
    	// locations reads currentBounds.
    	currentBounds = mapController.getMapBounds();
    	    	
    	// setup the slider menu
    	if (mapSettings.showSliderMenu()) {
    		// Registers for camera changes, although onCameraChange below does nothing.
    		mapController.addMapCameraChangeListener(this);

    		View sliderMenuView = view.findViewById(R.id.slider_import);
    		
    		// get the map preferences for the item for this map
    		Item selectedItem = ItemManager.getItemForId(mapId);
    		/** get the preference from modeljson for slider icon image size*/
    		if( selectedItem.getItemExtraProperty(SLIDER_MENU_ICON_SIZE_SETTING) != null)
				sliderImgHeight = Integer.parseInt(selectedItem.getItemExtraProperty(SLIDER_MENU_ICON_SIZE_SETTING));
    		
    		// A missing FilterBackgroundColor property gives a background colour of 0.
    		int sliderBgColor = selectedItem.getItemExtraProperty(SLIDER_MENU_BACKGROUND_SETTING) != null? 
    				ColorService.getColorInt(selectedItem.getItemExtraProperty(SLIDER_MENU_BACKGROUND_SETTING)): 0;

    		// increase the slider menu view height to accommodate the slider icon height
    		int sliderMenuPaddingHeight = (int)PxConverter.convertDpToPixel(10f);
    		// Padded height is the icon height in pixels plus 10dp. It is used both as the menu
    		// height and as the width of one button. For example, 48dp at density 2 gives 96px,
    		// plus 20px of padding gives 116; a 1080px display then fits 1080/116 = 9 buttons.
    		int sliderPaddedHeight = this.getSliderIconHeight() + sliderMenuPaddingHeight;
    		
    		// The property must equal "true" ignoring case; any other value or an absent value
    		// leaves caret mode off.
    		if(selectedItem.getItemExtraProperty("UseCarets")!=null && selectedItem.getItemExtraProperty("UseCarets").equalsIgnoreCase("true")){
    			numberButtonsInView = displayWidth/sliderPaddedHeight;
        	    sliderItems1 = new ArrayList<SliderItem>(this.getSliderItems().values());
        	    numberButtonsTotal = sliderItems1.size();
        	    
        	    // Carets are built only when there are more items than buttons that fit; otherwise
        	    // carets stays null.
        	    if(numberButtonsTotal > numberButtonsInView){
        	    	 carets = new ArrayList<SliderItem>();
        	    	//create carets....
                    SliderItem left = new SliderItem();
                    SliderItem right = new SliderItem();            
                    carets.add(left);
                    carets.get(0).setId(10000000);
                    carets.get(0).setPressedDrawable(leftArrowDrawable);
                    carets.get(0).setUnpressedDrawable(leftArrowDrawable);
                    carets.get(0).setName("Left Caret");                    
                    carets.add(right);
                    carets.get(1).setId(10000001);
                    carets.get(1).setPressedDrawable(rightArrowDrawable);
                    carets.get(1).setUnpressedDrawable(rightArrowDrawable);
                    carets.get(1).setName("Right Caret");
        	    }        	    
        	}
        	
    		//create empty spacers....
            mSpacer = new SliderItem();
            // The spacer is created whether or not carets are used.
            mSpacer.setId(10000002);
            mSpacer.setPressedDrawable(dspaceron);
            mSpacer.setUnpressedDrawable(dspaceroff);
            mSpacer.setName("spacer");                   
    		
    		// If the view has no slider_import child, no menu is created and sliderMenu stays
    		// null, which also makes refreshSliderPlugin do nothing.
    		if (sliderMenuView != null) {
    			RelativeLayout.LayoutParams sliderMenuLayoutParams = (RelativeLayout.LayoutParams) sliderMenuView.getLayoutParams();
    			// Changes the height on the existing params object so the slider view grows to fit
    			// the padded icons.
    			sliderMenuLayoutParams.height = sliderPaddedHeight;
    			
    			sliderMenu = new SliderMenu(this, this.getSliderIconHeight(), sliderBgColor);

    			sliderMenu.setUserSliderItems(savedUserSliderItems);
    			
    			if(selectedItem.getItemExtraProperty("UseCarets")!=null && selectedItem.getItemExtraProperty("UseCarets").equalsIgnoreCase("true")){
    			if(numberButtonsTotal > numberButtonsInView){ 
    				// In overflow mode the menu gets the caret items and the spacer, then loads
    				// only the first page of item indexes.
    				sliderMenu.setupSliderCarets(numberButtonsInView, numberButtonsTotal, carets, mSpacer, true);
    	    		sliderMenu.launchTask1(firstPageIndexes(numberButtonsInView));
    	    	}
    			}
    			// This covers both caret mode with everything fitting and non-caret mode, where
    			// both counts are 0. In caret overflow mode launchTask is skipped, since
    			// launchTask1 has already started loading.
    			if(numberButtonsTotal <= numberButtonsInView){
    				sliderMenu.launchTask();
    			}
    		}
    	}
    }
    
    /**
     * Returns 0 through numberButtonsInView minus 3, leaving two slots for the carets; for 9
     * buttons it returns [0..6]. It requires at least 2 buttons, since a smaller value makes the
     * array size negative and Java throws NegativeArraySizeException.
     */
    public Integer[] firstPageIndexes(int numberButtonsInView){
    	Integer[] indexes = new Integer[numberButtonsInView-2];		//ignore carets..
    	for(int k=0; k<numberButtonsInView-2; k++){
    		indexes[k] = k;
    	}
    	return indexes;
    }
    
    @Override
    public void setupSliderMapListener() {
		
	}
    
    /**
     * 
     * @return - The parent view of the slider menu
     */
    @Override
    public View getSliderMenuView() {
    	// Looked up from the view on every call rather than cached.
    	return view.findViewById(R.id.slider_import);
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.zenvevia.amp.lib.map.SliderMenuMap#showLocationsForSliderItem(int)
     */
    @Override
    public void showLocationsForSliderItem(int id) {
    	LocationMarkers locationMarkers = null;
    	
    	//if we havent setup the markers yet, then do it
    	if (sliderItemMarkers == null || sliderItemMarkers.size() == 0) {
    		setupSliderItemOverlays();
    	}
    	
    	// make all locations for the slider item visible
    	if (sliderItemMarkers != null) {
    		// Ids whose items had no subscribed locations have no entry, so showing them does
    		// nothing.
    		locationMarkers = sliderItemMarkers.get(id);
    		
    		if (locationMarkers != null) {
    			locationMarkers.setAllVisible();
    		}
    	}
    }
    
    /**
     * Expects sliderItemMarkers to exist already, which setupSliderItemOverlays ensures. An id
     * with no group, or with an empty group, returns false.
     */
    public boolean haveLocationForSliderItem(int id) {
    	LocationMarkers locationMarkers = this.sliderItemMarkers.get(id);
    	return (locationMarkers != null && !locationMarkers.isEmpty());
    }
    
    @Override
    public void showAllSliderLocations () {
    	// Only groups that were already built are shown; unlike showLocationsForSliderItem, this
    	// never builds markers.
    	if (sliderItemMarkers != null && sliderItemMarkers.size() > 0) {
    		Collection<LocationMarkers> allLocationMarkers = this.sliderItemMarkers.values();
    		for (LocationMarkers locationMarkers : allLocationMarkers) {
    			locationMarkers.setAllVisible();
    		}
    	}
    }

    @Override
    public void hideLocationsForSliderItem(int id) {
    	// Hiding never builds markers, so hiding before any show is a no-op.
    	LocationMarkers locationMarkers = null;
    	
    	// make all locations for the slider item invisible
    	if (sliderItemMarkers != null) {
    		locationMarkers = sliderItemMarkers.get(id);
    		
    		if (locationMarkers != null) {
    			locationMarkers.setAllInvisible();
    		}
    	}
    }
    
    /* (non-Javadoc)
     * @see com.zenvevia.amp.lib.map.SliderMenuMap#getSliderItems()
     */
    @Override
    public Map<Integer, SliderItem> getSliderItems() {
    	// Built once and then returned from the cache until refreshSliderPlugin sets it back to
    	// null.
    	if(sliderItems == null) {
    		// When the is_pbn resource flag is set, items come from the advanced map and neither
    		// the category filter nor the icon height is passed.
    		if (LibraryApplication.context.getResources().getBoolean(R.bool.is_pbn)) {
				// Use the slider items of the advanced map
				sliderItems = LocationInfoManager.getPbnSliderMenuForMap(LocationInfoManager.getAdvancedMapId(), mapSettings.getDefaultLocationMarker(), mapSettings.getMapPinWidth());
			}
			else {
				sliderItems = LocationInfoManager.getSliderMenuForMap(mapId, this.getDisplayCategories(), mapSettings.getDefaultLocationMarker(), mapSettings.getMapPinWidth(), this.getSliderIconHeight());
				LOG.INSTANCE.d("sliderItems.size()=" + sliderItems.size());
				LOG.INSTANCE.d("sliderItems=" + sliderItems);
			}
        	
        	//populate the slider items with locations
        	LocationInfoManager.populateLocations(sliderItems, currentBounds);
    	}
    	return sliderItems;
    }
    
    /**
     * Splits the displayedcategories argument on commas and any whitespace after them, so "a, b,c"
     * becomes [a, b, c]. A missing or empty value returns null.
     */
    private List<String> getDisplayCategories() {
        // Pull the list of default categories from the init parameters
        String defaultCategories = this.arguments.getString("displayedcategories");
        if (Utils.isNullOrEmpty(defaultCategories)) {
            return null;
        } else {
            // Split based on a comma and following whitespace
            return Arrays.asList(defaultCategories.split(",\\s*"));
        }
    }
    
    /**
     * Recomputed on every call from sliderImgHeight, so the pixel value stored in sliderIconHeight
     * is never converted twice. For example, with no property and no setting, 48dp at density 2
     * gives 96px.
     */
    public int getSliderIconHeight() {
    	/** Set the sliderIconHeighth value with provided value from model.json, if value from json is not provided
    	 * then use default value of 48dp*/
    	sliderIconHeight = sliderImgHeight;
    	if(sliderIconHeight <= 0)
    		sliderIconHeight = SettingsManager.getIntegerSetting(arguments, SLIDER_MENU_ICON_SIZE_SETTING, DEFAULT_SLIDER_ICON_HEIGHT);
		sliderIconHeight = (int)PxConverter.convertDpToPixel(sliderIconHeight);
		return sliderIconHeight;
	}
    
    /**
     * remove all locations that for the slider menu items (sliderItemMarkers) just incase some of them were showing
     */
    private void clearSliderLocations() {
    	// Removes each group's markers from the map, but leaves the entries in sliderItemMarkers.
    	if (sliderItemMarkers != null) {
    		Collection<LocationMarkers> allLocationMarkers = sliderItemMarkers.values();
    		for (LocationMarkers oneCatLocations : allLocationMarkers) {
    			oneCatLocations.removeMarkers();
    		}
    	}
    }
    
    
    /*
     * (non-Javadoc)
     * @see com.zenvevia.amp.lib.map.SliderMenuMap#setupSliderItemOverlays()
     */
    @Override
    public void setupSliderItemOverlays() {
    	// Clears the old markers first so a rebuild does not leave the previous groups drawn on
    	// the map.
    	this.clearSliderLocations();
    	
    	if (this.sliderItemMarkers == null) {
    		this.sliderItemMarkers = new HashMap<Integer, LocationMarkers>();
    	}
    	
    	// Reads the cached field directly rather than getSliderItems, so nothing is built until
    	// the items have been loaded.
    	if (sliderItems != null && sliderItems.size() > 0) {
    		Collection<SliderItem> allSliderItems = sliderItems.values();
    		for (SliderItem oneSliderItem : allSliderItems) {
    			if (oneSliderItem != null)  {
    				List<AmpLocation> locations = getContentAccessItems(oneSliderItem.getLocations());
    				if (locations != null && locations.size() > 0) {    
    					// The item's marker must be a BitmapDrawable; any other drawable type
    					// fails this cast with a ClassCastException.
    					Bitmap markerBitmap = ((BitmapDrawable) oneSliderItem.getMarker()).getBitmap();
    	                LocationMarkers sliderItemLocations = new LocationMarkers(mapController, markerBitmap);
    	                // Each group starts visible or hidden according to whether its slider item
    	                // is selected.
    	                sliderItemLocations.addMarkers(new ArrayList<AmpLocation>(locations), oneSliderItem.isSelected());
    	                sliderItemMarkers.put(oneSliderItem.getId(), sliderItemLocations);
    				}
    			}    		
    		}
    		
    		SparseIntArray selectedSliderItems = this.sliderMenu.getUserSliderItems();
    		for( int i=0; i < selectedSliderItems.size(); i++)
    		{
    			this.haveLocationForSliderItem(selectedSliderItems.keyAt(i));
    		}
    	}
    }
	
    /**
     * Determines which slider locations the user is subscribed to
     * @param locations - all location
     * @return ContentSourceItems - a list of subscribed items
     */
    private static List<AmpLocation> getContentAccessItems(List<AmpLocation> locations) {
    	// Removals are made on a copy so the index loop over the original list is not disturbed;
    	// remove drops the first equal element.
    	List<AmpLocation> accessItems = new ArrayList<AmpLocation>(locations);
    	// Subscribed topics are fetched once and reused for every location's check.
    	List<String> mySubscribedItems = ItemManager.getSubscribedTopics();
    	for (int i = 0; i < locations.size(); i++) {
    		AmpLocation location = locations.get(i);
    		Item item = ItemManager.getItemForId(location.getItemId());
    		if (!ItemManager.isItemSubscribed(mySubscribedItems, item)) {
    			accessItems.remove(location);
    		}
    	}  	
		return accessItems;
    }
	
	/*
	 * (non-Javadoc)
	 * @see com.zenvevia.amp.lib.map.gps_map.MapPlugin#getMapId()
	 */
    @Override
	public int getMapId() {
		return mapId;
	}
    
    /*
     * (non-Javadoc)
     * @see com.zenvevia.amp.lib.map.gps_map.MapPlugin#getMapActivity()
     */
    @Override
    public Activity getMapActivity() {
    	return getActivity();
    }
    
    /**
     * 
     * @return - the MapSettings struct for this map
     */
    protected MapSettings getMapSettings() {
    	return mapSettings;
    }
    
    /**
     * @return - the controller for this map
     */
    protected MapController getMapController() {
    	return mapController;
    }
    
    /**
     * @return - the view for this map
     */
    protected View getView() {
    	return view;
    }
    
    /**
     * @return - the map state delegate for this map
     */
    protected MapStateDelegate getMapStateDelegate() {
    	return mapStateDelegate;
    }
    
    /**
     * Only acts after mapLoaded has created the menu. Nulling the cache first makes the next
     * getSliderItems call rebuild the items from LocationInfoManager instead of returning the old
     * ones.
     */
    public void refreshSliderPlugin() {
    	// Only re-read if the map has been initialized...
    	if(this.mapController != null && this.sliderMenu != null) {
	    	// Drop our cached items so they'll be rewritten
	    	this.sliderItems = null;
	    	this.sliderMenu.launchUpdateTask(this.mapController.getMapBounds());
	    	
	    	this.sliderMenu.launchTask();
    	}
    }
    
	@Override
	public boolean infoWindowClicked(MapMarker clickedMarker, MarkerInfoMap.MarkerInfo markerInfo) {
		// We don't handle this event ourselves
		return false;
	}

    /**
     * These lifecycle, camera and menu hooks are deliberately empty; the options-menu hook returns
     * false, so it never consumes an item.
     */
    @Override public void loadMap() {}
    @Override public void onLowMemory() {}
    @Override public void onDestroy() {}
	@Override public void pauseMap() { }
	@Override public void resumeMap() { }
	@Override public void onCameraChange(double latitude, double longitude, float zoom) {}
	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
	@Override public boolean onOptionsItemSelected(MenuItem item) { return false; }
}
