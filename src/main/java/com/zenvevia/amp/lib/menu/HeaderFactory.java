package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.iep.TargetPath;
import com.zenvevia.amp.lib.image.AnimateFirstDisplayListener;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UIUtils;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.youtube.player.YouTubeIntents;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Acts as its own countdown callback, so the countdown fields below belong to the most recent
 * countdown set up through this instance; a second countdown on the same instance overwrites them.
 */
@SuppressWarnings("deprecation")
public class HeaderFactory implements ICountDownTimer {

	public static final String HEADER_TYPE_IMAGE = "image";
	public static final String HEADER_TYPE_ROTATING_IMAGE = "RotatingImage";
	public static final String HEADER_TYPE_COUNTDOWN= "countdown";
	/**
	 * Extra-property key whose value getHeaderView compares, ignoring case, with the image and
	 * rotating-image types; a missing or unmatched value gives an HTML header.
	 */
	public static final String HEADER_TYPE_SETTING = "headertype";
	/**
	 * Holds the same key string that setupBlurredImageHeaderView reads as a literal for the
	 * per-item header height in dp.
	 */
	public static final String HEADER_HEIGHT_SETTING = "headerheight";
	/**
	 * Per-item setting key for the banner height in dp, read by
	 * setupCountdownTimerBlurredImageHeaderView.
	 */
	public static final String HEADER_BANNER_HEIGHT = "bannerheight";

	/**
	 * These three fields are null until the constructor's inject call fills them; webClient is one
	 * shared client that setupHtmlHeader re-initialises on every call.
	 */
	@Inject protected NavigationManager navManager;
	@Inject protected Provider<ImageLoader> providerForImageLoader;
	@Inject protected AmpWebViewClient webClient;

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Set by setupCountdownHeader from the header layout and passed to the timer, which hands them
	 * back in the tick and finish callbacks.
	 */
	protected TextView tv_title, tv_timer;
	private boolean timerGoneFlag=false;
	private static final String IEP_EXTERNAL_LINKS = "externallinks";
	/**
	 * Filled from the "expiredcountdowntext" property during countdown setup; when it stays null
	 * or empty, onCountdownFinish hides the timer instead of showing text.
	 */
	private String expiredText = "";
	/**
	 * Zero until setupCountdownTimerTextView stores the banner background colour (white when the
	 * property is empty), which setupCountdownHeader then applies to the whole header.
	 */
	private int backgroundColor = 0;
	/**
	 * Taken from the application object rather than injected; click listeners use it to log each
	 * header click.
	 */
	protected AnalyticsManager analyticsManager;
	/**
	 * Returns null; the countdown timer is obtained from
	 * EventCountdownTimer.getEventCountdownTimer during countdown setup instead.
	 */
	@Override
	public EventCountdownTimer getCountdownTimer(long millisInFuture) {
		// Not needed here
		return null;
	}

	/**
	 * Casts the global context to LibraryApplication and HasApplicationComponent, so a context of
	 * another type fails here with a ClassCastException before any field is injected.
	 */
	@Inject
	public HeaderFactory() {
		LibraryApplication app = (LibraryApplication) LibraryApplication.context;
		((HasApplicationComponent)app).getComponent().inject(this);

		analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

	}

	/**
	 * Picks the header kind from the item's "headertype" property, inflates the matching layout
	 * and returns the configured view; the image layout is inflated without a parent, so its root
	 * layout_ attributes are not turned into layout params.
	 */
	public View getHeaderView(LayoutInflater inflater, ViewGroup container, Activity activity, Item item) {

		String headerType = item.getItemExtraProps().get(HEADER_TYPE_SETTING);

		View headerV = null;

		if (headerType != null && headerType.equalsIgnoreCase(HEADER_TYPE_IMAGE)) {
			// Setup image header
			headerV = inflater.inflate(R.layout.cell_image_header, null);
			// The image layout's root must be a FrameLayout, since the setup methods look up the
			// foreground and background ImageViews inside it.
			setupImageHeader(activity, (FrameLayout) headerV, item );
		} else if (headerType != null && headerType.equalsIgnoreCase(HEADER_TYPE_ROTATING_IMAGE)) {
			// Setup rotating image header; the ViewPager itself is returned
			headerV = inflater.inflate(R.layout.cell_header_rotating_image, container, false);
			// The pager found inside the inflated layout is returned, not the layout's root view.
			headerV = setupHeaderRotating((ViewPager)headerV.findViewById(R.id.view_pager), item);
		} else {
			// Setup html header
			headerV = inflater.inflate(R.layout.cell_header, container, false);
			// The root of the HTML header layout must itself be a WebView for this cast to hold.
			setupHtmlHeader(activity, (WebView) headerV, item);
		}

		return headerV;
	}

	/**
	 * Convenience overload that takes the inflater from the activity.
	 */
	public View getHeaderView(Activity activity, ViewGroup container, Item item) {
		return getHeaderView(activity.getLayoutInflater(), container, activity, item);
	}

	/**
	 * Mutable holder for the header height in pixels, computed inside the image callbacks.
	 */
	private class HeaderHeightWrapper
	{
		float height = 0;
	}

	/**
	 * Makes the WebView transparent with no scroll bars and JavaScript on, reformats the item's
	 * HTML, points the shared client at it, and lets links leave the app unless "externallinks" is
	 * false (the default is true).
	 */
	public WebView setupHtmlHeader( Activity activity, WebView header, Item item)
	{
		header.setVerticalScrollBarEnabled(false);
		header.setHorizontalScrollBarEnabled(false);
		header.setBackgroundColor(Color.TRANSPARENT);
		header.getSettings().setJavaScriptEnabled(true);
		String headerText = item.getContent();
		WebViewManager webViewManager = new WebViewManager(item.getId());
		headerText = webViewManager.reformatHtml(headerText, item.getItemType());

		this.webClient.init(activity, headerText);
		boolean openExternalLinks = item.getItemExtraPropertyBool(IEP_EXTERNAL_LINKS, true);
		this.webClient.setLeaveApp(openExternalLinks);
		header.setWebViewClient(this.webClient);

		// The drawable resource base URL lets relative image names in the HTML resolve against the
		// app's drawable resources.
		header.loadDataWithBaseURL("file:///android_res/drawable/", headerText, "text/html", "UTF8", null);

		return header;
	}


	/**
	 * Differs from setupHtmlHeader in four ways: the background is not made transparent,
	 * reformatHtml also receives the WebView, a fresh client is made for each call, and external
	 * links stay in the app unless "externallinks" is true.
	 */
	public WebView setupHtmlHeaderMM(Activity activity, WebView header, Item item)
	{
		header.setVerticalScrollBarEnabled(false);
		header.setHorizontalScrollBarEnabled(false);
		header.getSettings().setJavaScriptEnabled(true);
		String headerText = item.getContent();
		WebViewManager webViewManager = new WebViewManager(item.getId());
		headerText = webViewManager.reformatHtml(header, headerText, item.getItemType());
		AmpWebViewClient client = new AmpWebViewClient().init(activity, null);
		client.init(activity, headerText);
		client.setLeaveApp(item.getItemExtraPropertyBool(IEP_EXTERNAL_LINKS, false));
		header.setWebViewClient(client);

		header.loadDataWithBaseURL("file:///android_res/drawable/", headerText, "text/html", "UTF8", null);

		return header;
	}

	/**
	 * The pager is returned as given; no pages or adapter are attached here.
	 */
	public ViewPager setupHeaderRotating(ViewPager viewPager, Item item)
	{
		return viewPager;
	}

	/**
	 * Blurred or plain layout is chosen by the "UseBackgroundImageBlur" property, which defaults
	 * to false.
	 */
	public void setupImageHeader( Activity activity, FrameLayout headerV, Item item){

		if (SettingsManager.getBooleanSetting(item.getItemExtraProps(), "UseBackgroundImageBlur", false)) {
			setupBlurredImageHeaderView(activity, headerV, item);
		} else {
			setupSimpleImageHeader(activity, headerV, item);
		}

	}

	/**
	 * Order matters here: the text setup stores backgroundColor before the header uses it, and the
	 * click listener goes on the whole header rather than on the image.
	 */
	public void setupCountdownHeader( Activity activity, FrameLayout headerV, Item item){
		tv_title = (TextView) headerV.findViewById(R.id.countdown_timer_title);
		tv_timer = (TextView) headerV.findViewById(R.id.countdown_timer);

		setupCountdownTimerTextView(tv_title, tv_timer, item, activity);

		headerV.setBackgroundColor(backgroundColor);

		if (SettingsManager.getBooleanSetting(item.getItemExtraProps(), "UseBackgroundImageBlur", false)) {
			setupCountdownTimerBlurredImageHeaderView(activity, headerV, item,true);
		} else {
			setupCountdownTimerBlurredImageHeaderView(activity, headerV, item,false);
		}
		addOnClickListenerCountdownTimer(item, headerV,activity);
	}

	/**
	 * The title is hidden in every case; the timer either shows the expired text or is hidden too
	 * when that text is null or empty.
	 */
	@Override
	public void onCountdownFinish(TextView timerView, TextView titleView){
		titleView.setVisibility(View.GONE);
		if(Utils.isNullOrEmpty(expiredText)) {
			timerView.setVisibility(View.GONE);
		}else {
			timerView.setText(expiredText); // Expired countdown text
		}

	}

	@Override
	public void onCountdownTick(String[] countdown, long millisUntilFinished, TextView timerView, TextView titleView){
		// The array holds days, hours, minutes and seconds in that order. A days entry that is not
		// a number falls back to 0, which only affects which plural form of the day label is
		// chosen.
		int numberOfDays = 0;
		try{
			numberOfDays = Integer.parseInt(countdown[0]); // first index holds the number of days
		}catch( NumberFormatException nfe ){
		}
		String spacedString= " " + LibraryApplication.context.getResources().getQuantityString(R.plurals.countdown_day_label, numberOfDays) + " ";
		// The formatted time goes into the timer view, which is cleared when the countdown is set
		// up; the title view is not written on ticks. For example, {"2","05","03","09"} gives
		// "2 <day label> 05:03:09".
		timerView.setText(countdown[0] + spacedString + countdown[1] + ":" + countdown[2] + ":" +// 1 represent hour ,2 Minute,3 represent second
				countdown[3]);
	}

	/**
	 * Reads every countdown property from the item, styles the title and timer TextViews
	 * identically apart from size and colour, and starts the countdown. It writes the expiredText
	 * and backgroundColor fields as a side effect.
	 */
	protected void setupCountdownTimerTextView(TextView title, TextView timer, Item item, Activity activity) {

		// Get event start time/date
		String eventStartDateTimeString = item.getItemExtraProperty("eventstartdate");
		// The 'Z' is quoted, so it is matched as a literal and no offset is parsed; the UTC time
		// zone set below is what makes the time read as UTC. A value without milliseconds is also
		// accepted; if neither form parses, the event time stays 0.
		SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		long eventDateTimeInMillis = 0;
		try {
			sdfSource.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date eventStartDate = sdfSource.parse(eventStartDateTimeString);
			eventDateTimeInMillis = eventStartDate.getTime();
		} catch (ParseException e) {
			try {
				SimpleDateFormat sdfNoMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				sdfNoMillis.setTimeZone(TimeZone.getTimeZone("UTC"));
				eventDateTimeInMillis = sdfNoMillis.parse(eventStartDateTimeString).getTime();
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
		}

		String countdownText = item.getItemExtraProperty("countdowntext");
		if(Utils.isNullOrEmpty(countdownText)) {
			// If countdown text is null or empty then set it to default
			countdownText = activity.getResources().getString(R.string.countdowntitle);
		}

		// Countdown timer expired text
		expiredText = item.getItemExtraProperty("expiredcountdowntext");

		// justification
		String justification = item.getItemExtraProperty("countdownjustification");
		if(Utils.isNullOrEmpty(justification)) {
			// Default to center if somehow the field is unassigned here
			justification = "center";
		}

		// "small" gives 15 and "large" gives 24; anything else, including empty, gives 18.
		// TextView.setTextSize reads these values as scaled pixels.
		String bannerTitleTextSize = item.getItemExtraProperty("bannertitletextsize");
		float bannerTitleTextSizeValue = getTextSize(bannerTitleTextSize);

		// Banner title text color
		String bannerTitleTextColor= item.getItemExtraProperty("bannertitlecolor");
		// Title and subtitle colours fall back to black when the property is empty.
		int bannerTitleTextColorValue = getColor(bannerTitleTextColor, Color.BLACK);

		String bannerSubTitleTextSize = item.getItemExtraProperty("bannersubtitletextsize");
		float bannerSubTitleTextSizeValue = getTextSize(bannerSubTitleTextSize);

		// Banner subtitle text color
		String bannerSubTitleTextColor= item.getItemExtraProperty("bannersubtitlecolor");
		int bannerSubTitleTextColorValue = getColor(bannerSubTitleTextColor, Color.BLACK);

		// bannertitlebackgroundcolor
		String bannerTitleBackgroundColor= item.getItemExtraProperty("bannertitlebackgroundcolor");
		// Stored in the field rather than a local, because setupCountdownHeader also paints the
		// whole header with it.
		backgroundColor = getColor(bannerTitleBackgroundColor, Color.WHITE);

		// Countdown timer header height "bannertitlebackgroundheight"
		// If the extra prop is removed the default value is 40
		String bannerTitleBackgroundHeight = item.getItemExtraProperty("bannertitlebackgroundheight");
		int finalBannerTitleBackgroundHeight = 40;
		if(!Utils.isNullOrEmpty(bannerTitleBackgroundHeight)) {
			// The height property must be a plain integer string; anything else throws
			// NumberFormatException out of this method before any view is styled.
			finalBannerTitleBackgroundHeight = Integer.parseInt(bannerTitleBackgroundHeight);
		}
		// Title and timer each get half of the converted banner height, so together they fill it;
		// for example, a converter result of 80 gives 40 pixels each.
		int selectedHeight = (int) (PxConverter.convertDpToPixel(finalBannerTitleBackgroundHeight) * 0.5);

		// Set text on TextView
		title.setHeight(selectedHeight);
		title.setText(countdownText);
		title.setTextSize(bannerTitleTextSizeValue);
		title.setTextColor(bannerTitleTextColorValue);
		title.setBackgroundColor(backgroundColor);
		title.setVisibility(View.VISIBLE);
		// Centred is the default, and only "left" or "right" (any case) move the text; other
		// values keep it centred.
		title.setGravity(Gravity.CENTER);

		if(justification.equalsIgnoreCase("left")){
			title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		}else if(justification.equalsIgnoreCase("right")) {
			title.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		}
		// This padding is so there is space between the border
		// of the TextView and any text in the TextView
		title.setPadding(2,2,2,2);

		// Set text on TextView
		timer.setHeight(selectedHeight);
		// Starts empty; the first timer tick writes the formatted time here.
		timer.setText("");
		timer.setTextSize(bannerSubTitleTextSizeValue);
		timer.setTextColor(bannerSubTitleTextColorValue);
		timer.setBackgroundColor(backgroundColor);
		timer.setVisibility(View.VISIBLE);
		timer.setGravity(Gravity.CENTER);

		if(justification.equalsIgnoreCase("left")){
			timer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		}else if(justification.equalsIgnoreCase("right")) {
			timer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		// This padding is so there is space between the border
		// of the TextView and any text in the TextView
		timer.setPadding(2,2,2,2);

		// start countdown timer
		EventCountdownTimer finalCountdownTimer = EventCountdownTimer.getEventCountdownTimer(activity.getBaseContext(),
				eventDateTimeInMillis, this, timer, title);
		// The timer gets this instance as its callback together with the two TextViews, so later
		// ticks write into exactly these views.
		finalCountdownTimer.start();
	}

	/**
	 * Maps a size keyword to a text size; unknown keywords keep the 18 default.
	 */
	private float getTextSize(String bannerTitleTextSize) {

		float bannerTitleTextSizeValue = 18;
		if(!Utils.isNullOrEmpty(bannerTitleTextSize)) {
			if(bannerTitleTextSize.equalsIgnoreCase("small")) {
				bannerTitleTextSizeValue = 15;
			}
			if(bannerTitleTextSize.equalsIgnoreCase("large")) {
				bannerTitleTextSizeValue = 24;
			}
		}

		return bannerTitleTextSizeValue;
	}

	/**
	 * A non-empty setting is converted by ColorService; null or empty returns the fallback
	 * unchanged.
	 */
	private int getColor(String colorSetting, int fallbackColor ) {
		int color = fallbackColor;
		if(!Utils.isNullOrEmpty(colorSetting)) {
			color = ColorService.getColorInt(colorSetting);
		}
		return color;
	}

	/**
	 * Shows the YouTube play button when needed, then loads the content URL with Glide at screen
	 * width and original height. When the URL is malformed no image is loaded, but the click
	 * listener is still attached.
	 */
	public void setupSimpleImageHeader( Activity activity, FrameLayout headerV, Item item){
		ImageView imgView = (ImageView) headerV.findViewById(R.id.imageView);

		checkforYouTube(activity, headerV, item);

		URL newUrl = null;
		try {
			newUrl = new URL(item.getContent());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if(newUrl != null) {
			int screenWidth = DeviceInfo.getScreenWidth();
			// A non-zero id means a bundled copy of the image exists and is loaded in place of the
			// network URL.
			int resourceId = ImageFinder.getCachedImageResourceId(newUrl.toString());

			UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();

			// When callSubClass is true, the URL is first passed through setRequestProperty, and
			// Glide loads whatever that returns instead of the plain URL string.
			if(utilRequestPropertyClass.callSubClass()) {
				Glide.with(activity)
						.load(resourceId != 0 ? resourceId : utilRequestPropertyClass.setRequestProperty(newUrl.toString()))
						.override(screenWidth,
								Target.SIZE_ORIGINAL)
						.into(imgView);
			} else {
				Glide.with(activity)
						.load(resourceId != 0 ? resourceId : newUrl.toString())
						.override(screenWidth, Target.SIZE_ORIGINAL)
						.into(imgView);
			}
		}

		addOnClickListener(item, imgView, activity);

	}

	/**
	 * Reads the lower-case "targetPath" property; only a target carrying a YouTube video id makes
	 * the play button visible, and otherwise the button's visibility is left alone. The intent
	 * asks for non-fullscreen playback that finishes when the video ends.
	 */
	public void checkforYouTube(Activity activity, FrameLayout headerV, Item item) {
		String targetPath = item.getItemExtraProperty("targetPath");
		TargetPath targetPathObj = new TargetPath(targetPath);
		final String youtubeVideoId = targetPathObj.youTubeVideoId;
		boolean hasYouTubeVideoId = targetPathObj.hasYouTubeVideoId();
		if(hasYouTubeVideoId) {
			ImageView playButton = (ImageView) headerV.findViewById(R.id.youtubeplaybutton);
			playButton.setVisibility(View.VISIBLE);
			playButton.setOnClickListener( v -> { activity.startActivity(YouTubeIntents.createPlayVideoIntentWithOptions(activity, youtubeVideoId, false, true));
			});
		}
	}

    /**
     * Attaches a listener only when "TargetPath" is non-null. On click, a tree item id opens that
     * item's screen, adding the location id as "LandmarkId" when present. A plain URL opens the
     * in-app web view, and any other target opens nothing but is still logged.
     */
    public void addOnClickListener(Item item, View view, Activity activity ) {
        String targetPath = item.getItemExtraProperty("TargetPath");
        if (targetPath != null) {
            view.setOnClickListener(v -> {

                Intent intent = null;

                TargetPath targetPathObj = new TargetPath(targetPath);
                boolean hasTreeItemId = targetPathObj.hasTreeItemId();

                if (hasTreeItemId) {
                    String treeItemId = targetPathObj.treeItemId;
                    // The tree item id must parse as an integer; it is mapped to the item id used
                    // for navigation.
                    int selectedItemId = ItemManager.getItemIdForItemSubItem(Integer.parseInt(treeItemId));

                    intent = navManager.getIntentForItem(selectedItemId);

                    // No screen is found for the item; returning here also skips the analytics
                    // event.
                    if (intent == null) return;

                    // should landmark id be sent in the intent?
                    boolean hasLocationItemId = targetPathObj.hasLocationItemId();
                    if (hasLocationItemId) {
                        String locationItemIdStr = targetPathObj.selectedLocationItemId;
                        int locationItemId = Integer.parseInt(locationItemIdStr);
                        intent.putExtra("LandmarkId", locationItemId);
                    }

                    activity.startActivity(intent);
                } else {
                    boolean hasURL = targetPathObj.hasPlainOldUrl();
                    if (hasURL) {
                        // open browser to URL
                        setupWebview(targetPath, activity, item.getName());
                    }
                }
                // Logged with the raw target string for both the item-screen and URL paths.
                analyticsManager.logEvent(targetPath, "Header_ImageClick");
            });
        }
    }

	/**
	 * Opens WebviewFromImageHeader with the URL and the item name as the page title.
	 */
	private void setupWebview(String urlStr, Activity activity, String title) {
		Intent myIntent = new Intent(activity, WebviewFromImageHeader.class);
		myIntent.putExtra("Url", urlStr);
		myIntent.putExtra("pageTitle", title);
		activity.startActivity(myIntent);
	}

	/**
	 * No listener is attached when "TargetPath" is empty or equals "none" in any case. Unlike
	 * addOnClickListener, a target without a tree item id is handed to the system as an
	 * ACTION_VIEW intent without first checking that it is a URL.
	 */
	public void addOnClickListenerCountdownTimer(Item item, View view, Activity activity) {
		String targetPath = item.getItemExtraProperty("TargetPath");
		if(Utils.isNullOrEmpty(targetPath)){
			return;
		}else{
			if(!targetPath.equalsIgnoreCase("none")){
				view.setOnClickListener(v -> {

					Intent intent = null;

					TargetPath targetPathObj = new TargetPath(targetPath);
					boolean hasTreeItemId = targetPathObj.hasTreeItemId();

					if (hasTreeItemId) {
						String treeItemId = targetPathObj.treeItemId;
						int selectedItemId = ItemManager.getItemIdForItemSubItem(Integer.parseInt(treeItemId));

						intent = navManager.getIntentForItem(selectedItemId);

						if (intent == null) return;

						// should landmark id be sent in the intent?
						boolean hasLocationItemId = targetPathObj.hasLocationItemId();
						if (hasLocationItemId) {
							String locationItemIdStr = targetPathObj.selectedLocationItemId;
							int locationItemId = Integer.parseInt(locationItemIdStr);
							intent.putExtra("LandmarkId", locationItemId);
						}

						activity.startActivity(intent);
					} else {
						Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetPath));
						activity.startActivity(webIntent);

					}
					analyticsManager.logEvent(targetPath, "Header_ImageClick");
				});

			}else{
				return;
			}

		}
	}




	/*
	 * Shows the header image in front of a blurred, cropped copy of itself.
	 */
	public void setupBlurredImageHeaderView(Activity activity, FrameLayout headerV, Item item) {

		// The foreground stays hidden until the drawable arrives, so no unsized image is shown; a
		// null drawable leaves it hidden.
		final ImageView imgView = (ImageView) headerV.findViewById(R.id.imageView);
		final ImageView imgViewBackground = (ImageView) headerV.findViewById(R.id.background);

		imgView.setVisibility(View.GONE);

		checkforYouTube(activity, headerV, item);

		String theImageContent = item.getContent();
		if (theImageContent != null) {

			ImageFinder.getDrawable(theImageContent, drawable -> {
				if (drawable == null)
					return;

				Bitmap myBitmap = UIUtils.drawableToBitmap(drawable);

				Resources resources = LibraryApplication.context.getResources();
				DisplayMetrics metrics = resources.getDisplayMetrics();

				int bitmapHeight = myBitmap.getHeight();
				int bitmapWidth = myBitmap.getWidth();
				// Default height is a fifth of the bitmap height; for example, a 600-pixel-tall
				// bitmap gives 120, which is then converted as if it were dp.
				int defaultHeaderHeight = (int) (.2 * bitmapHeight);

				// Header height setting, defaulting to a fifth of the bitmap height
				Integer headerHeight = SettingsManager.getIntegerSetting(item.getId(), "headerheight",
						defaultHeaderHeight);

				final HeaderHeightWrapper wrappedHeight = new HeaderHeightWrapper();
				wrappedHeight.height = PxConverter.convertDpToPixel(headerHeight);

				FrameLayout.LayoutParams foregroundImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						(int) wrappedHeight.height);
				foregroundImageParams.gravity = Gravity.CENTER;
				imgView.setLayoutParams(foregroundImageParams);
				imgView.setScaleType(ImageView.ScaleType.CENTER);

				FrameLayout.LayoutParams backgroundImageParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, (int) wrappedHeight.height);
				imgViewBackground.setLayoutParams(backgroundImageParams);
				imgViewBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

				float bHeight = bitmapHeight;
				float bWidth = bitmapWidth;
				float containerHeight = wrappedHeight.height;
				float containerWidth = metrics.widthPixels;
				Bitmap scaledBitmap;
				// if the bitmap is wider than the screen, we will do
				// normal zoom crop, if it is taller, we will do vertical
				// zoom crop
				if ((bHeight / bWidth) < (containerHeight / containerWidth)) {
					float scale = (containerWidth / bWidth);
					scaledBitmap = Bitmap.createScaledBitmap(myBitmap, (int) (containerWidth),
							(int) (bHeight * scale), true);
				} else {
					float scale = (containerHeight / bHeight);
					scaledBitmap = Bitmap.createScaledBitmap(myBitmap,
							(int) (myBitmap.getWidth() * scale),
							(int) (containerHeight), true);
				}

				imgView.setImageBitmap(scaledBitmap);

				float scaleFactor = 1;
				int radius = 120;
				// The blur runs on the already scaled bitmap, so its cost follows the header size
				// rather than the source image size. The background then crops it across the full
				// width.
				Bitmap blurBitmap = UIUtils.fastblur(scaledBitmap, scaleFactor, radius);

				BitmapDrawable background = new BitmapDrawable(
						LibraryApplication.context.getResources(), blurBitmap);
				imgViewBackground.setImageDrawable(background);
				imgViewBackground.setVisibility(View.VISIBLE);
				imgView.setVisibility(View.VISIBLE);

			});

			// Attached right away, independent of the asynchronous load, so clicks work even
			// before the image appears.
			addOnClickListener(item, imgView, activity);
		}

	}

	/**
	 * Shares the sizing logic of the blurred header but reads the "bannerheight" setting, shows no
	 * YouTube button and attaches no listener. When isBlurred is false, the background view is
	 * left untouched.
	 */
	public void setupCountdownTimerBlurredImageHeaderView(Activity activity, FrameLayout headerV, Item item, boolean isBlurred) {

		final ImageView imgView = (ImageView) headerV.findViewById(R.id.imageView);
		final ImageView imgViewBackground = (ImageView) headerV.findViewById(R.id.background);

		// Bottom space, converted but not applied
		if(!isBlurred) {
			String bannerSpacing = item.getItemExtraProperty("bannerspacing");
			if (!Utils.isNullOrEmpty(bannerSpacing))
				PxConverter.convertDpToPixel(Integer.parseInt(bannerSpacing));
		}
		imgView.setVisibility(View.GONE);

		String theImageContent = item.getContent();
		if (theImageContent != null) {

			ImageFinder.getDrawable(theImageContent, drawable -> {
				if (drawable == null)
					return;

				Bitmap myBitmap = UIUtils.drawableToBitmap(drawable);

				Resources resources = LibraryApplication.context.getResources();
				DisplayMetrics metrics = resources.getDisplayMetrics();

				int bitmapHeight = myBitmap.getHeight();
				int bitmapWidth = myBitmap.getWidth();
				int defaultHeaderHeight = (int) (.2 * bitmapHeight);

				// Banner height setting, defaulting to a fifth of the bitmap height
				Integer headerHeight = SettingsManager.getIntegerSetting(item.getId(), HEADER_BANNER_HEIGHT,
						defaultHeaderHeight);

				final HeaderHeightWrapper wrappedHeight = new HeaderHeightWrapper();
				wrappedHeight.height = PxConverter.convertDpToPixel(headerHeight);

				FrameLayout.LayoutParams foregroundImageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						(int) wrappedHeight.height);
				foregroundImageParams.gravity = Gravity.CENTER;
				imgView.setLayoutParams(foregroundImageParams);
				imgView.setScaleType(ImageView.ScaleType.CENTER);

				// Only a blurred banner resizes and crops the background view; otherwise the
				// background keeps its layout as inflated.
				if(isBlurred) {
					FrameLayout.LayoutParams backgroundImageParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, (int) wrappedHeight.height);
					imgViewBackground.setLayoutParams(backgroundImageParams);
					imgViewBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

				float bHeight = bitmapHeight;
				float bWidth = bitmapWidth;
				float containerHeight = wrappedHeight.height;
				float containerWidth = metrics.widthPixels;
				Bitmap scaledBitmap;
				// if the bitmap is wider than the screen, we will do
				// normal zoom crop, if it is taller, we will do vertical
				// zoom crop
				if ((bHeight / bWidth) < (containerHeight / containerWidth)) {
					float scale = (containerWidth / bWidth);
					scaledBitmap = Bitmap.createScaledBitmap(myBitmap, (int) (containerWidth),
							(int) (bHeight * scale), true);
				} else {
					float scale = (containerHeight / bHeight);
					scaledBitmap = Bitmap.createScaledBitmap(myBitmap,
							(int) (myBitmap.getWidth() * scale),
							(int) (containerHeight), true);
				}

				imgView.setImageBitmap(scaledBitmap);
				// The blurred copy is made and shown only when isBlurred is true; the foreground
				// is shown in both cases.
				if(isBlurred) {
					float scaleFactor = 1;
					int radius = 120;
					Bitmap blurBitmap = UIUtils.fastblur(scaledBitmap, scaleFactor, radius);

					BitmapDrawable background = new BitmapDrawable(
							LibraryApplication.context.getResources(), blurBitmap);
					imgViewBackground.setImageDrawable(background);
					imgViewBackground.setVisibility(View.VISIBLE);
				}
				imgView.setVisibility(View.VISIBLE);

			});

		}

	}

	/**
	 * Loads the content URL with Universal Image Loader, using options built for screen width and
	 * the given height. The listener then resets the view height to the image's aspect ratio; a
	 * malformed URL leaves the view empty.
	 */
	public void setupImageHeaderMM( FrameLayout headerV, Item item, int height)
	{
		ImageView imgView = (ImageView) headerV.findViewById(R.id.imageView);

		// Using Image Loading Library for scaling bitmap
		URL newUrl = null;
		try {
			newUrl = new URL(item.getContent());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if(newUrl != null) {
			int screenWidth = LibraryApplication.getScreenWidth();
			ImageParams imageParams = new ImageParams(screenWidth, height, false);

			DisplayImageOptions options = imageParams.createNewOptions();

			// A loader is taken from the provider on each call.
			providerForImageLoader.get().displayImage(newUrl.toString(), imgView, options, new ImageHeaderListener());
		}


	}

	/**
	 * Image loading listener that applies the pixel height to the View after the image has loaded into the View
	 */
	private class ImageHeaderListener extends AnimateFirstDisplayListener {

		/**
		 * For example, an 800×400 image on a 1080-pixel-wide screen gives a height of 400 × 1080 /
		 * 800 = 540. This is written into the view's current layout params, and a view without
		 * params is left unchanged.
		 */
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			// calculate the height of the image the image we loaded will be at based on the size of the device we're on -
			// this will be based on the aspect ratio
			double bitmapHeight = loadedImage.getHeight();
			double screenWidth = DeviceInfo.getScreenWidth();
			double width = loadedImage.getWidth();
			int height = (int) (bitmapHeight * (screenWidth / width));

			// based on aspect ratio set the view's layout params height to the above calculated height
			ViewGroup.LayoutParams params = view.getLayoutParams();
			LOG.INSTANCE.d("-onLoadingComplete(): params=" + params);
			if (params != null) {
				params.height = height;
			}
		}
	}

}
