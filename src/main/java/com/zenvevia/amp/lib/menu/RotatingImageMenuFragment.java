/*
 * Hosts a rotating image pager, a header image and a grid of menu buttons, all configured from the
 * fragment's string arguments. onCreateView parses the JSON under "rotatingimagemenuconfiguration"
 * into list_items, which drives the pager pages, then sets up the pager, its rotation timer and
 * the header. The timer is a Handler and Runnable pair created in setupImagePager, started in
 * onResume, stopped in onPause and reset on every page scroll. Menu buttons are sized and bound in
 * setupMenuButtons once the base class has menu items, either on resume or in onFinishedLoading.
 */
package com.zenvevia.amp.lib.menu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class RotatingImageMenuFragment extends AbstractMenuFragment
{
	/**
	 * Argument keys read from getArguments(). The two display-type constants are values for
	 * ICON_DISPLAY_TYPE_IEP, and only "icontext" enables labels.
	 */
	public static final String HEADER_IMAGE_WIDTH_IEP = "headerimagewidth";
	public static final String HEADER_IMAGE_PATH_IEP = "headerimagepath";
	public static final String ROTATING_IMAGE_PATHS_IEP = "rotatingimagepaths";
	public static final String IMAGE_ROTATION_SECONDS_IEP = "imagerotationseconds"; 
	public static final String MENU_ICON_WIDTH_IEP = "menuiconwidth";
	public static final String ICON_DISPLAY_TYPE_IEP = "icondisplaytype";
	public static final String ICON_DISPLAY_TYPE_ICON_TEXT = "icontext";
	public static final String ICON_DISPLAY_TYPE_ICON_ONLY = "icon";
	@Inject Provider<ImageLoader> providerForImageLoader;
	
	private ViewPager mImagePager;
	/**
	 * Stays null unless the rotatingimagepaths argument is non-empty. rotateImage uses it as an
	 * on/off switch for automatic rotation, even though the pages come from list_items.
	 */
	private List<String> mRotatingImagePaths;
	private int mImageRotationSeconds;
	private Handler timerHandler;
	private Runnable timerRunnable;
	/**
	 * Pager pages in JSON order. Stays null when no configuration JSON is supplied.
	 */
	List<Items> list_items;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		((HasActivityComponent)getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return onCreateView(inflater, container, savedInstanceState, R.layout.rotating_image_menu);
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, int layoutId) {
		
		View fragmentLayout = super.onCreateView(inflater, container, savedInstanceState, layoutId);
		
		
		
		LOG.INSTANCE.d("-onCreateView(): getArguments()=" + getArguments());
		// read the json configuration of the rotating items
		String json = getArguments().getString("rotatingimagemenuconfiguration");
		LOG.INSTANCE.d("-onCreateView(): config=" + json);
		// Without a configuration the pager, timer and header are never set up. timerHandler then
		// stays null, so onResume and onPause skip the timer.
		if (json == null)
			return fragmentLayout;
		Gson gson = new GsonBuilder().create();
		JsonParser parser = new JsonParser();
		JsonObject o = parser.parse(json).getAsJsonObject();
		JsonElement je = o.get("items");
		LOG.INSTANCE.d("-onCreateView(): je.getAsString()=" + je.toString());
		// Gson maps each element of the "items" array onto an Items object, using its fields such
		// as type, data and navigationUrl.
		Items [] arr = gson.fromJson(je, Items [].class);
		LOG.INSTANCE.d("-onCreateView(): arr.length=" + arr.length);
		for (int i = 0; i < arr.length; i++)
			LOG.INSTANCE.d("-onCreateView(): arr[i]=" + arr[i]);
		
		
		list_items = new ArrayList<Items>();
		
		list_items.addAll(Arrays.asList(arr));
		LOG.INSTANCE.d("-onCreateView(): list_items=" + list_items);
		
		// The pager must be set up before setupHeader, and both need list_items already filled,
		// because the adapter reads it for its page count.
		setupImagePager(fragmentLayout);
		setupHeader(fragmentLayout);
		return fragmentLayout;
	}

	@Override
	public void onResume(){
		super.onResume();
		// Menu items may not be loaded yet on first resume; onFinishedLoading covers the later
		// arrival.
		if (getMenuItems() != null)
			setupMenuButtons(getView());
		// Converts seconds to milliseconds, so the default 10 gives a first rotation 10000 ms
		// after resume.
		if(timerHandler != null) timerHandler.postDelayed(timerRunnable, (mImageRotationSeconds * 1000));
	}

	@Override
	public void onPause(){
		super.onPause();
		// Removing the pending callback stops the self-reposting Runnable, so the pager does not
		// rotate while the fragment is paused.
		if(timerHandler != null) timerHandler.removeCallbacks(timerRunnable);
	}
	
	
	
	public ViewPager getImagePager() {
		return mImagePager;
	}

	public void setImagePager(ViewPager mImagePager) {
		this.mImagePager = mImagePager;
	}

	public List<String> getRotatingImagePaths() {
		return mRotatingImagePaths;
	}

	public void setRotatingImagePaths(List<String> mRotatingImagePaths) {
		this.mRotatingImagePaths = mRotatingImagePaths;
	}

	public int getImageRotationSeconds() {
		return mImageRotationSeconds;
	}

	public void setImageRotationSeconds(int mImageRotationSeconds) {
		this.mImageRotationSeconds = mImageRotationSeconds;
	}

	public Handler getTimerHandler() {
		return timerHandler;
	}

	public void setTimerHandler(Handler timerHandler) {
		this.timerHandler = timerHandler;
	}

	public Runnable getTimerRunnable() {
		return timerRunnable;
	}

	public void setTimerRunnable(Runnable timerRunnable) {
		this.timerRunnable = timerRunnable;
	}

	public Provider<ImageLoader> getProviderForImageLoader() {
		return providerForImageLoader;
	}

	@Override
	public List<Item> populateMenuItems(int id){
		LOG.INSTANCE.d("populate menu items with id " + id);
		// Returns the items for this menu id without header entries, so button i maps directly to
		// list index i.
		return ItemManager.getMenuItemsNoHeaders(id);
	}
	
	@Override
	public void onFinishedLoading(){
		if(getMenuItems() != null) setupMenuButtons(getView());
	}

	protected void setupRotatingImages(){
		String paths = getArguments().getString(ROTATING_IMAGE_PATHS_IEP);
		LOG.INSTANCE.d("-setupRotatingImages(): imagePaths=" + paths );
		if(paths != null && !paths.equals(""))
			mRotatingImagePaths = Arrays.asList(paths.split(","));
		LOG.INSTANCE.d("-setupRotatingImages():  mRotatingImagePaths=" + mRotatingImagePaths);
	}
	
	protected class RotatingImageAdapter extends FragmentPagerAdapter{

		public RotatingImageAdapter(FragmentManager fm){
			super(fm);
		}
		
		@Override
		public int getCount(){
			return list_items.size();
		}
		
		@Override
		public Fragment getItem(int pos){
			 
			Items model = list_items.get(pos);
			  
			  Fragment fgmt = new Fragment();
			  // The type is compared case-insensitively, so "AdUnit" and "ADUNIT" both match. Any
			  // other type gets an empty Fragment as a blank page.
			  if (model.type.toLowerCase().equals("adunit")) {
			   
			   fgmt = RotatingImageDFPFragment.newInstance(model.data);
			   
			  } else if (model.type.toLowerCase().equals("applink")) {
			   
			   // Passes navigationUrl along with data for this page type only.
			   fgmt = RotatingImageFragment.newInstance(model.data, model.navigationUrl);
			   
			  }
			  return fgmt;
		}
		
	}
	
	protected void setupImagePager(View view){
		setupRotatingImages();
		
		mImagePager = (ViewPager)view.findViewById(R.id.view_pager);
		// Uses the child fragment manager because the page fragments are nested inside this
		// fragment.
		mImagePager.setAdapter(new RotatingImageAdapter(getChildFragmentManager()));
		CirclePageIndicator circleIndicator = (CirclePageIndicator)view.findViewById(R.id.view_pager_indicator);
		circleIndicator.setViewPager(mImagePager);
		
		// The default applies when the argument is missing, zero or not an integer. Math.abs turns
		// "-5" into 5 seconds.
		mImageRotationSeconds = getImageRotationSecondsDefault();
		String tempSeconds = getArguments().getString(IMAGE_ROTATION_SECONDS_IEP);
		
		if(tempSeconds != null){
			try{
				int seconds = Math.abs(Integer.valueOf(tempSeconds));
				if (seconds > 0)
					mImageRotationSeconds = seconds;
			} catch(NumberFormatException nfe){
				nfe.printStackTrace();
			}
		}
		timerHandler = new Handler();
		// Reposts itself after each rotation, so a single postDelayed in onResume keeps rotation
		// going until removeCallbacks in onPause.
		timerRunnable = new Runnable() {
			
			@Override
			public void run() {
				// on each tick move to the next slide so the images rotate
				
				rotateImage();
				timerHandler.postDelayed(this, (mImageRotationSeconds * 1000));
			}
		};
		
		//theres no concrete way to find out when a user has touched the viewpager so we have to
		//interlace the timer into the binding to the CirclePagerIndicator to reset the callbacks
		circleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Removes the pending tick before posting a new one, so a swipe postpones the next
				// automatic rotation by a full interval instead of queuing a second timer.
				timerHandler.removeCallbacks(timerRunnable);
				timerHandler.postDelayed(timerRunnable, (mImageRotationSeconds * 1000));
			}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		
		//keep the parent from intercepting touches that start on the pager
				mImagePager.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
					        if(v instanceof ViewGroup) ((ViewGroup)v).requestDisallowInterceptTouchEvent(true);
					    }
					    // Returning false leaves the event unconsumed, so the ViewPager still
					    // handles the swipe itself.
					    return false;
					}
				});
	}
	
	@Override
	public void handleItemClick(long id, int position) {
		// clicks are handled by the listeners set on each menu button
		
	}
	
	protected void setupHeader(View view){
		final ImageView imageView;
		String headerPath = getArguments().getString(HEADER_IMAGE_PATH_IEP);
		String width = getArguments().getString(HEADER_IMAGE_WIDTH_IEP);
		int widthDp = getHeaderImageWidthDefault();
		
		// The header is only configured when a path is given; otherwise the layout's image view is
		// left as inflated.
		if((headerPath != null) && !headerPath.equals("")){
			if((width != null) && !width.equals("")){
				try{
					// A non-numeric width is logged and the 200 dp default is kept.
					widthDp = Integer.valueOf(width);
				} catch(NumberFormatException nfe){
					nfe.printStackTrace();
				}
			}
			int widthPx = dpToPixels(widthDp);
			imageView = (ImageView)view.findViewById(R.id.header_image);
			android.view.ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			// Width and height both use widthPx, so the header is always square.
			lp.width = widthPx;
			lp.height = widthPx;
			ImageLoader loader = providerForImageLoader.get();
			
			ImageFinder.getDrawable(headerPath, new ImageFinder.DrawableLoadedListener() {
				@Override
				public void onDrawableLoaded(Drawable loadedDrawable) {
					// The loaded drawable is set as the background, which fills the square bounds
					// set above.
					imageView.setBackground(loadedDrawable);
				}
			});
		}
	}
		
	protected DisplayImageOptions getOptions(int widthPx)
	{
		// Builds display options from ImageParams using the requested pixel width.
		ImageParams imageParams = new ImageParams(widthPx, -1, false);
		return imageParams.createNewOptions();
	}
	
	protected void setupMenuButtons(View view){
		if(getMenuItems() != null){
			boolean iconAndText = false;
			String iconType = getArguments().getString(ICON_DISPLAY_TYPE_IEP);
			
			if((iconType != null) && iconType.equals(ICON_DISPLAY_TYPE_ICON_TEXT)) iconAndText = true;
			
			int iconWidthDp = getMenuIconWidthDefault();
			String forcedWidth = getArguments().getString(MENU_ICON_WIDTH_IEP);
			// Only an absent argument falls back to the app domain setting. An empty-string
			// argument skips the fallback and keeps the 100 dp default.
			if(forcedWidth == null){
				forcedWidth = LibraryApplication.getAppDomainSetting(MENU_ICON_WIDTH_IEP);
			}
			if((forcedWidth != null) && !forcedWidth.equals("")){
				try{
					iconWidthDp = Integer.valueOf(forcedWidth);
				} catch(NumberFormatException nfe){
					nfe.printStackTrace();
				}
			}
			int iconWidthPx = dpToPixels(iconWidthDp);
			DisplayImageOptions options = getOptions(iconWidthPx);
			ImageLoader loader = providerForImageLoader.get();
			
			int maxCount = getMaxMenuItemCount();
			
			// Walks every button slot up to the maximum (12 by default), not just the loaded
			// items. Slots without an item are sized but get no image or listener.
			for(int i = 0; i < maxCount; i++){
				// Buttons are looked up by resource name "button0", "button1" and so on, so the
				// layout must declare ids following that pattern.
				final ImageButton btn = (ImageButton)view.findViewById(getResources().getIdentifier("button" + i, "id", LibraryApplication.context.getPackageName()));
				if(btn != null){
					android.view.ViewGroup.LayoutParams lp = btn.getLayoutParams();
					lp.width = iconWidthPx;
					lp.height = iconWidthPx;
					
					if(i < getMenuItems().size()){
						Item item = getMenuItems().get(i);
						// Items with an empty image URL get no image, label, tag or click
						// listener, so their button does nothing.
						if(!item.getImageUrl().equals("")){
							
							
							ImageFinder.getDrawable(item.getImageUrl(), new ImageFinder.DrawableLoadedListener() {
								
								@Override
								public void onDrawableLoaded(Drawable loadedDrawable) {
									btn.setBackground(loadedDrawable);	
								}
							});
							
							
							if(iconAndText){
								
								final TextView tv = (TextView)view.findViewById(getResources().getIdentifier("btn_label" + i, "id", LibraryApplication.context.getPackageName()));
								tv.setText(item.getName());
								// measure(0, 0) measures with UNSPECIFIED constraints, giving the
								// label's natural single-line width.
								tv.measure(0, 0);
								final int tvw = tv.getMeasuredWidth();
								final LinearLayout leftArea = (LinearLayout)view.findViewById(R.id.left_button_area);
								final LinearLayout rightArea = (LinearLayout)view.findViewById(R.id.right_button_area);
								leftArea.measure(0, 0);
								rightArea.measure(0, 0);
								// If the label is wider than either side area, both areas are set
								// to the label width so the two columns stay equal.
								if(tvw > leftArea.getMeasuredWidth() || tvw > rightArea.getMeasuredWidth()){
									leftArea.getLayoutParams().width = tvw;
									rightArea.getLayoutParams().width = tvw;
									leftArea.requestLayout();
									rightArea.requestLayout();
								}
							}
							
							// The item travels in the tag, so the shared listener body reads the
							// clicked button's own item.
							btn.setTag(item);
							btn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									navManager.handleItemClickAndLoadActivity(getActivity(),0,(Item)v.getTag());
									
								}
							});
						}
					}
					
				}
			}
			
		}
	}
	
	protected void rotateImage(){
		// The empty check avoids a modulo by zero. Rotation is also skipped unless rotating image
		// paths were configured.
		if(mRotatingImagePaths == null || list_items.isEmpty()) return;
		int current = mImagePager.getCurrentItem();
		current++;
		// Wraps to the first page, e.g. with 3 pages, current 2 becomes 3 % 3 = 0.
		current %= list_items.size();
		mImagePager.setCurrentItem(current, true);
	}
	
	private int dpToPixels(int dp){
		// Scales by screen density and truncates, e.g. 100 dp at density 1.5 gives 150 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		return (int)px;
	}
	
	/**
	 * These public default getters are overridable, letting subclasses change the fallbacks used
	 * when arguments are missing or invalid.
	 */
	public int getHeaderImageWidthDefault(){
		return HEADER_IMAGE_WIDTH_DEFAULT;
	}
	
	
	public int getImageRotationSecondsDefault(){
		return IMAGE_ROTATION_SECONDS_DEFAULT;
	}
	
	
	public int getMaxMenuItemCount(){
		return MAX_MENU_ITEM_COUNT;
	}
	
	public int getMenuIconWidthDefault(){
		return MENU_ICON_WIDTH_DEFAULT;
	}
	
	public static final int HEADER_IMAGE_WIDTH_DEFAULT = 200;
	public static final int IMAGE_ROTATION_SECONDS_DEFAULT = 10;
	public static final int MAX_MENU_ITEM_COUNT = 12;
	public static final int MENU_ICON_WIDTH_DEFAULT = 100;
	
}
