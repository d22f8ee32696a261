/*
 * Runs the app's main screen as a row of tabs, one per top-level menu item, each hosting an item's
 * activity through a LocalActivityManager. onCreate injects dependencies, builds the tabs from the
 * database root and item list in getTabBar, and in connected mode starts a background image
 * download whose completion triggers friend following. The lifecycle callbacks pass resume, pause
 * and destroy on to the hosted activities. onResume and onPause pair up service binding and the
 * weather-alert receiver registration. onResume also reads intent extras to pick a tab or open a
 * pushed item, and updates the sponsor bar for the current tab's item id.
 */
package com.zenvevia.amp.lib;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageManager;
import com.zenvevia.amp.lib.image.ImageService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.weather.SevereWeatherActivity;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * This class serves as the main activity for the AMP runtime if it is using legacy tabs instead of the drawer menu.
 */
public class MainLegacyTabsActivity extends AppCompatActivity implements  AbstractWebviewManager.WebviewManagerDelegate, HasActivityComponent {
	private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	private static final int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	private static final String PREFS_NAME = "LiteProPrefs";
	
	/**
	 * Menu items in tab order: index i here is tab index i, which loadPushPage relies on to map an
	 * item id to a tab.
	 */
	private List<Item> tabItems;
	
	private static final int TAB_IMAGE_HEIGHT = 32;

	/**
	 * Read from the current intent's "HandlePush" extra on each resume; it is never cleared here.
	 */
	private boolean handledPush = false;
	/**
	 * Set by getTabBar when there is exactly one menu item; onCreate reads it only after getTabBar
	 * has run.
	 */
	private boolean mHideTabs = false;
	private TabHost tabHost;
	/** Hosts the tab content activities; this activity hands its lifecycle on to them. */
	private LocalActivityManager activityManager;
	protected ActivityComponent component;
	protected @Inject Factory factory;

    @Inject ServiceManager serviceManager;
	@Inject NavigationManager navManager;
	@Inject FriendFinderManager ffManager;
	@Inject SponsorService sponsorService;

	/**
	 * Alert intents are shown as a dialog only while SevereWeatherActivity reports alerts enabled;
	 * otherwise they are logged and dropped.
	 */
	private final BroadcastReceiver mAlertsReceiver = new BroadcastReceiver() {
        @Override
		public void onReceive(Context context, Intent intent) {
        	LOG.INSTANCE.d("onReceive: "+intent);
            if (SevereWeatherActivity.isAlertsEnabled()) {
            	showWeatherAlert(context, intent);
            }
        }
    };

    private final IntentFilter filter = new IntentFilter("com.zenvevia.amp.lib.weather.ALERT");

    public MainLegacyTabsActivity() {
        // With a data scheme added, the filter only matches intents whose data URI uses the
        // "alert" scheme, so showWeatherAlert can read intent.getData().
        filter.addDataScheme("alert");
    }

	DatabaseService database;
	boolean dontShowDelete;
	boolean dontShowPro;

	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, LibraryApplication.getAppDomainSetting("flurryandroidapikey", getResources().getString(R.string.flurry_key)));
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets the next onResume see the new "TabSelected",
		// "HandlePush" and "ItemIdToLoad" extras.
		setIntent(intent);
	}
	
	@Override
	public void onResume() {
		LOG.INSTANCE.d("-onResume(): Entered");
		super.onResume();
		// Forwards the resume to the tab content activities, which are not resumed by the
		// framework on their own.
		activityManager.dispatchResume();

		serviceManager.resumeServices(this);
		
		int tabSelected = getIntent().getIntExtra("TabSelected", -1);
		LOG.INSTANCE.d("tabSelected is " + tabSelected);
		if (tabSelected != -1) {
			// The extra is a tab index, not an item id; for example 2 selects the third tab.
			tabHost.setCurrentTab(tabSelected);
			tabHost.requestLayout();
			//clear old intent
			getIntent().putExtra("TabSelected", -1);
		}
		
		// Tab tags are "<itemId>_<itemType>" (see getTabBar). A non-numeric prefix is logged and
		// leaves tabItemId at 0.
		int tabItemId = 0;
		String tabTag = tabHost.getCurrentTabTag();
		if(tabTag != null){
			String[] tag = tabTag.split("_");
	        try {
	        	// For a tag "12_Web", split gives "12", so tabItemId is 12.
	        	tabItemId = Integer.parseInt(tag[0]);
	        } catch(NumberFormatException e) {
	        	LOG.INSTANCE.e(tag[0] + " is not a number");
	        }	
		}
		LOG.INSTANCE.d("handle sponsor1");
		View view = findViewById(R.id.sponsor_bar);
		sponsorService.handleSponsorBar(view, this, tabItemId);

		// Registered here and unregistered in onPause, so alerts are only received while this
		// activity is in the foreground.
		registerReceiver(mAlertsReceiver, filter);

        serviceManager.bindServices(this);
		
		LOG.INSTANCE.d("about to look at push stuff");
		handledPush = getIntent().getBooleanExtra("HandlePush", false);
		int itemId = getIntent().getIntExtra("ItemIdToLoad", 0);
		
		LOG.INSTANCE.d("onresume handled push:" + handledPush);
		LOG.INSTANCE.d("onresume push id:" + itemId);
		
		// An item id of 0, the default when the extra is missing, never triggers a push page.
		if (handledPush && itemId > 0) {
			loadPushPage(itemId);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Passing isFinishing() lets the hosted activities know whether they are pausing for good.
		activityManager.dispatchPause(isFinishing());
		sponsorService.pauseSponsorBar();
		serviceManager.pauseServices(this);
		serviceManager.unbindServices(this);
		// Must match the registerReceiver call in onResume; each pause undoes exactly one resume
		// registration.
		unregisterReceiver(mAlertsReceiver);
	}

	/** Called when the activity is first created. */
	@Override
    @SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Injection happens first so navManager, sponsorService and the other injected fields are
		// set before getTabBar and the tab listener use them.
		component = ((HasApplicationComponent)LibraryApplication.context).provideActivityComponent(this);
		component.inject(this);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_legacy);
		
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// getTabBar also creates activityManager and sets mHideTabs, so it must run before the
		// mHideTabs check below and before any lifecycle dispatch.
		tabHost = getTabBar(savedInstanceState);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				LOG.INSTANCE.d("Tab Changed: "+tabId);
				String[] tag = tabId.split("_");
				// Recovers the item id from the "<itemId>_<itemType>" tag built in getTabBar.
				int tabItemId = Integer.parseInt(tag[0]);
				LOG.INSTANCE.d("handle sponsor bar - onTabChanged");
				View v = findViewById(R.id.sponsor_bar);
				sponsorService.handleSponsorBar(v, MainLegacyTabsActivity.this, tabItemId);	
			}
		});

		// Image updates are fetched only in connected mode; otherwise postLoadingSetup, which runs
		// from the task's completion, is not reached from here.
		if(ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
            DownloadImageTask task = new DownloadImageTask();
            task.execute();
        }
		
		if (mHideTabs){
			tabHost.getTabWidget().setVisibility(View.GONE);
		}

		LOG.INSTANCE.d("startup completed:" + System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the hosted tab activities after this activity's own destruction.
		activityManager.dispatchDestroy(isFinishing());
	}
	
	private void loadPushPage(int itemId) {
		LOG.INSTANCE.d("start activity at id " + itemId);
		int tabIndex = -1;
		// No break, so if two tabs share an item id the last match wins; for tabs with ids [4, 7,
		// 4] and itemId 4, tabIndex ends as 2.
		for (int i = 0; i < tabItems.size(); i++) {
			if (tabItems.get(i).getId() == itemId) {
				tabIndex = i;
			}	 
		}
		if (tabIndex != -1) {
			//switch to tab
			tabHost.setCurrentTab(tabIndex);
		} else {
			//load the page
			Intent itemIntent = navManager.getIntentForItemId(itemId);
			if(itemIntent != null){
				itemIntent.putExtra("c2dm", true);
				startActivity(itemIntent);
				finish();
			}
		}
	}
	
	public void loadMessageSettings() {
		// Reads the two flags from the private "LiteProPrefs" file; both default to false when
		// never stored.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		dontShowPro = settings.getBoolean("dontShowPro", false);
		dontShowDelete = settings.getBoolean("dontShowDelete", false);
		
	}
	
	/*
	 * Set up the main tab bar
	 */
	private TabHost getTabBar(Bundle savedInstanceState) {
		//get the resolution of the phone
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// density is the scale relative to 160 dpi, so a density of 1.5 logs 240 dpi.
		float densityDpi = metrics.density * 160f;
		LOG.INSTANCE.d("android phone resolution: " + densityDpi +"dpi");
		
		LOG.INSTANCE.d("start getTabBar");
		// The manager is owned by this activity and fed its lifecycle events in onResume, onPause
		// and onDestroy.
		activityManager = new LocalActivityManager(this, false);
		activityManager.dispatchCreate(savedInstanceState);
		TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
		tabHost.setup(activityManager);
		tabHost.setup();

		LOG.INSTANCE.d("is tabHost null?" + (tabHost == null) );
		
		//Get the root (this allows us to change the root in the db)
		DatabaseService database = DatabaseManager.getMainDatabase();
		int root=0;
		try {
			// The lock is released in the finally block even if the query throws.
			database.lock();

			// Finds the children of parent 0; with several rows the loop keeps the last ChildId,
			// and with none root stays 0.
			Cursor rootQuery = database.query("ItemSubItem", new String[]{"ChildId"}, "ParentId=?", Integer.toString(0));
			
			while (rootQuery.moveToNext()) {
				root = rootQuery.getInt(0);
				LOG.INSTANCE.d("resetting root to " + root);
			}
			rootQuery.close();
		} finally {
			database.unlock();
		}
		LOG.INSTANCE.d("root is " + root);
		

		
		// The tabs are the menu items under the resolved root, in the order returned.
		tabItems = ItemManager.getMenuItems(root);
		
		
		if (tabItems.size() == 1) {
			//if just one item, hide the menu
			mHideTabs = true;
		}
		
		
		//TODO Set color for divider
		TabWidget tabWidget = tabHost.getTabWidget();
		
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			//honeycomb
			tabWidget.setDividerDrawable(null);
		}
		
		// Each item gets one tab whose tag is "<itemId>_<itemType>", with "Map" items using the
		// type from navManager.
		for (int i=0; i<tabItems.size(); i++) {
			//setup tabs
			Item item = tabItems.get(i);	
			String imgUrl = item.getImageFileName();
			LOG.INSTANCE.d("image name is " + imgUrl);
			
			String itemType = item.getItemType();
			if(itemType.equalsIgnoreCase("Map"))
				itemType = navManager.getMapType(item);
			TabSpec tabSpec = tabHost.newTabSpec(item.getId()+"_"+itemType);
			// The icon size is 32 density-independent pixels in real pixels; at density 2.0 that
			// is 64, so the icon becomes a 64x64 bitmap.
			float imgHeight = TAB_IMAGE_HEIGHT * getResources().getDisplayMetrics().density;
			int imageSize = (int)imgHeight;
			LOG.INSTANCE.d("requesting tab icon with image of size:" + imageSize);
			// The cast assumes ImageFinder hands back a BitmapDrawable or null; null leaves the
			// tab without an icon.
			BitmapDrawable bitmap = (BitmapDrawable)ImageFinder.getDrawable(imgUrl, item.getImageUrl(), imageSize);
			if(bitmap != null){
				//This block is needed to properly scale images downloaded from web without having odd line appear
				Bitmap bm = bitmap.getBitmap();
				if(bm != null){
					bm.setDensity(getResources().getDisplayMetrics().densityDpi);
					// The result is always an imageSize square, so non-square icons are stretched.
					//launches drawable from tab menu
					bitmap = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bm, imageSize, imageSize, true));
				}
			}
			//sets text
			int id = getResources().getIdentifier("tab"+(i+1), "string", getPackageName());



			// From Honeycomb on, a custom layout with icon and title is inflated; older versions
			// use the platform's text-and-icon indicator.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setupHoneycombIndicator(id, bitmap, item, tabSpec);
			} else {
				setupStandardIndicator(id, bitmap, item, tabSpec);
			}

			Intent intent = navManager.getIntentForItem(item);
			// Marks the content activity as hosted in a tab.
			intent.putExtra("isTab", true);

			//Setup Sign of the Shield
			if(getResources().getBoolean(R.bool.is_pbn) && i==0){
				intent.putExtra("showSOS", true);
			}

			tabSpec.setContent(intent);
			tabHost.addTab(tabSpec); 
		}
		
        // The strip is enabled for every version, after all tabs have been added.
        tabWidget.setStripEnabled(true);
		
		return tabHost;
	}

	private void setupHoneycombIndicator(int id, Drawable bitmap, Item item, TabSpec tabSpec) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, so the layout's root params are not applied until the tab
		// widget adds the view.
		View tabView = inflater.inflate(R.layout.tab_indicator, null);

		ImageView iv = (ImageView) tabView.findViewById(R.id.icon);
		TextView tv = (TextView) tabView.findViewById(R.id.title);

		iv.setImageDrawable(bitmap);

		if (id != 0)
			tv.setText(getString(id));
		else
			tv.setText(item.getName());

		tabSpec.setIndicator(tabView);
	}

	private void setupStandardIndicator(int id, Drawable bitmap, Item item, TabSpec spec) {
		if (id != 0)
			spec.setIndicator(getString(id), bitmap);
		else
			spec.setIndicator(item.getName(), bitmap);
	}

	public void hideStatusBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Sets only the fullscreen bit and keeps every other window flag.
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		//if there is a tabhost, set padding,top to 0
		if(tabHost != null){
			// Fullscreen hides the status bar, so the tab host needs no top offset.
			tabHost.setPadding(0, 0, 0, 0);
		}
	}

	public void showStatusBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears only the fullscreen bit, leaving other flags untouched.
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		//TODO this padding should be based on dpi in the android phone
		if(tabHost != null){
			// The 25 pixel top padding is a fixed value, the same as MEDIUM_DPI_STATUS_BAR_HEIGHT,
			// whatever the screen density.
			tabHost.setPadding(0, 25, 0, 0);
		}
	}
	
	public int getStatusBarHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int density = dm.densityDpi;
		
		// Any density other than high, medium or 120 dpi, for example 320, falls back to the
		// medium height of 25.
		switch(density) {
		
		case DisplayMetrics.DENSITY_HIGH:
			return HIGH_DPI_STATUS_BAR_HEIGHT;
		case DisplayMetrics.DENSITY_MEDIUM:
			return MEDIUM_DPI_STATUS_BAR_HEIGHT;
		case 120:
			return LOW_DPI_STATUS_BAR_HEIGHT;
		default:
			return MEDIUM_DPI_STATUS_BAR_HEIGHT;
		}
	}
	
	//Image manager for allowing this task to run in the background
	private class DownloadImageTask extends AsyncTask<Void, HashMap<String, Object>, Integer> {
		ImageService imageManager;
		//The images to be added to the database if download is successful
		List<ImageManager.ImageUrl> imagesToSave;
		DownloadImageTask(){
			// This instance saves images and updates the database; the list of updated images is
			// fetched through a separate ImageManager in doInBackground.
			imageManager = new ImageManager();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			ArrayList<ImageManager.ImageUrl> images = new ImageManager().getUpdatedImageList(); //todo inject
			imagesToSave = new ArrayList<>();
			for (int i=0; i<images.size(); i++) {
				ImageManager.ImageUrl imageUrl = images.get(i);
				// A failed save is logged and skipped, so one failure does not stop the remaining
				// downloads.
				if(!imageManager.saveImage(imageUrl)) {
					//error downloading or saving, log it
					LOG.INSTANCE.e("Failed to save " + imageUrl.getImageName());
				} else {
					//Add images to temp list to be updated in db if successfully saved
					imagesToSave.add(imageUrl);
				}
			}
			// Returns the total attempted, not the number saved; onPostExecute takes the
			// difference to count failures.
			return images.size();
		}
		
		@Override
		protected void onPostExecute(Integer num) {
			imageManager.updateDbForSavedImages(imagesToSave);
			// With 5 images attempted and 3 saved, this logs 3 downloaded and 2 failed.
			LOG.INSTANCE.d("Downloaded " + imagesToSave.size() + " images. Failed to download:" + (num - imagesToSave.size()));
			MainLegacyTabsActivity.this.postLoadingSetup();
		}
	}

	
	@Override
	public ActivityComponent getComponent() {
		return component;
	}
	
	private void postLoadingSetup(){
		ffManager.followStaticFriends(this);
	}
	
	public String getSponsorBarPath(){
		// Stays empty when AppDomainSettings has no 'SponsorBarPath' row; only the first matching
		// row is read.
		String sponsorBarPath = "";
		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			database.lock();

			Cursor cur = database.rawQuery("SELECT Value FROM AppDomainSettings WHERE Name = 'SponsorBarPath'");
			if(cur.moveToNext())
				sponsorBarPath =  cur.getString(cur.getColumnIndex("Value"));

			cur.close();
		} finally {
			database.unlock();
		}
		return sponsorBarPath;
	}

    private void showWeatherAlert(Context context, Intent intent) {
		LOG.INSTANCE.d("SHOW ALERT");
    	String phenom = intent.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_PHENOMENA");
        String details = intent.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS");
        // The significance is the part of the data URI after the "alert:" scheme that the
        // receiver's filter requires.
        final String significance = intent.getData().getEncodedSchemeSpecificPart();

		LOG.INSTANCE.d("phenom:" + phenom);
		LOG.INSTANCE.d("scheme:"+ significance);

		String text = context.getString(R.string.dialog_text_weatheralert, phenom, significance);
    	new AlertDialog.Builder(context)
    		.setTitle(R.string.dialog_title_weatheralert)
    		.setMessage(text)
    		.setNegativeButton(R.string.dialog_button_dismiss, null)
    		.setPositiveButton(R.string.dialog_button_view,
    				(dialog, which) -> {
						Intent intent1 = new Intent(MainLegacyTabsActivity.this, SevereWeatherActivity.class);
						intent1.putExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS", details);
						startActivity(intent1);
					}).show();
    }

	@Override
	public void reloadWebview(String url) {
	}

	@Override
	public void onStartImageDownload() {
	}

	@Override
	public void onCompleteImageDownload() {
	}

}
