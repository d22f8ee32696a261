/*
 * Records app analytics by sending structured events to Firebase Analytics and simpler events to
 * Flurry. A JSON object of per-event settings is read once, in the constructor, from an app domain
 * setting. Several logging methods look up their event name in that object and build an AmpEvent
 * from an enabled entry; when there is no entry, or it is disabled, they build a hard-coded name,
 * category and action instead. Either way the event goes through logEvent(AmpEvent), which
 * normalizes it and packs category, action, label and extra fields into a Bundle. Page views are
 * timed Flurry events whose names stay in waitingPageViews until the matching end call, and ad
 * clicks also report the distinct sponsor names from the main database to a messaging attribute
 * hook.
 */
package com.zenvevia.amp.lib.analytics;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.analytics.event.AmpEvent;
import com.zenvevia.amp.lib.analytics.event.AmpEventConfig;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapBounds;
import com.zenvevia.amp.lib.messaging.AWSPinPointCustomAttributes;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.sponsor.AdItem;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManagerImpl implements AnalyticsManager {

	/**
	 * Built from the interface's class name, not this class's, so log lines from here carry the
	 * AnalyticsManager name.
	 */
	private static final String TAG = AnalyticsManager.class.getName();

	/**
	 * Names of pages whose timed Flurry event is still open: added by logPageView and removed by
	 * logEndPageView. Duplicates are allowed, and each remove takes out only the first matching
	 * entry.
	 */
	protected List<String> waitingPageViews = new ArrayList<String>();

	/**
	 * Maps event names to config objects. It stays null when the constructor's parse fails, and
	 * then getEventConfig returns null for every name, so every caller takes its hard-coded
	 * fallback.
	 */
	private JSONObject firebaseEventsConfigurationJson;

	public AnalyticsManagerImpl() {
		super();
		// Any exception from reading or parsing the setting is printed and swallowed, so
		// construction never fails on a bad or absent configuration.
		try {
			firebaseEventsConfigurationJson = parseFirebaseEventConfigurationADS();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Collection is switched on through the application context each time an instance is
		// created.
		FirebaseAnalytics firebaseInstanceAnalytics = FirebaseAnalytics.getInstance(LibraryApplication.context);
		firebaseInstanceAnalytics.setAnalyticsCollectionEnabled(true);
	}

	/**
	 * The setting must hold a JSON object whose keys are event names such as
	 * "Sponsors_BannerClick"; text that is not a JSON object makes the JSONObject constructor
	 * throw.
	 */
	private JSONObject parseFirebaseEventConfigurationADS() throws Exception {
		String firebaseEventConfiguration = LibraryApplication.getAppDomainSetting("FirebaseAnalyticsEventConfiguration");
		return new JSONObject(firebaseEventConfiguration);
	}

	@Override
	public <T extends AmpEvent> void logEvent(@NonNull T ampEvent) {
			Log.d(TAG, "logEvent() called with: event = [" + ampEvent + "]");
			// The Firebase instance is fetched on each call rather than kept in a field.
			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LibraryApplication.context);

			// send the normalized form of the event to firebase
			AmpEvent normalizedAmpEvent = ampEvent.getNormalizeEvent();

			// Both the event name and the payload come from the normalized form, so the event as
			// passed in is never sent directly.
			mFirebaseAnalytics.logEvent(normalizedAmpEvent.getName(), buildPayload(normalizedAmpEvent));

	}

	/**
	 * Null getter results are stored as null string values under the "Category", "Action" and
	 * "Label" keys.
	 */
	private Bundle buildPayload(@NonNull AmpEvent ampEvent) {
		Bundle payload = new Bundle();

		payload.putString(PayloadField.CATEGORY, ampEvent.getCategory());
		payload.putString(PayloadField.ACTION, ampEvent.getAction());
		payload.putString(PayloadField.LABEL, ampEvent.getLabel());

		// Extras are added after the three fixed fields, so an extra whose key is "Category",
		// "Action" or "Label" replaces that field's value.
		if (ampEvent.hasExtras()) {
			addExtrasToPayload(payload, ampEvent.getPayloadExtraFields());
		}

		return payload;
	}

	/**
	 * Each entry becomes a string value under its own key; map keys are unique, so the iteration
	 * order does not change the result.
	 */
	private void addExtrasToPayload(Bundle payload, Map<String, String> payloadExtraFields) {
		for(String key: payloadExtraFields.keySet()) {

			payload.putString(key, payloadExtraFields.get(key));
		}

	}

	@Nullable
	protected AmpEvent buildEventUsingConfig(@Nullable AmpEventConfig ampEventConfig, @Nullable String label) {
		// Same as the three-argument form, with no extra payload fields.
		return  buildEventUsingConfig(ampEventConfig, label, null);
	}

	@Nullable
	protected AmpEvent buildEventUsingConfig(@Nullable AmpEventConfig ampEventConfig, @Nullable String label, @Nullable Map<String, String> payloadExtraFields) {
		// A null config (name absent or no configuration loaded) and a disabled config both give
		// null. Callers then log their own fallback event, so a disabled entry changes the event's
		// naming but does not stop it being sent.
		if (ampEventConfig != null && ampEventConfig.isEnabled()){
			return new AmpEvent.Builder(ampEventConfig)
					.setLabel(label)
					.setPayloadExtraFields(payloadExtraFields)
					.build();
		} else {
			return null;
		}
	}

	@Nullable
	protected AmpEventConfig getEventConfig(String event) {
		AmpEventConfig eventConfig = null;

		// A key that is absent or whose value is not an object makes getJSONObject throw
		// JSONException; it is printed, and null is returned.
		if (firebaseEventsConfigurationJson != null) {
			try {
				eventConfig = new AmpEventConfig(firebaseEventsConfigurationJson.getJSONObject(event));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return eventConfig;
	}


	@Override
	public void logAdView(AdItem currentAd) {

		// The label is the ad name, " - ", then whatever ImageFinder derives from the image URL;
		// the same label is used on both the config path and the fallback path.
		String label = currentAd.getAdName() + " - "
				+ ImageFinder.getImageName(currentAd.getImageUrl());
		
		AmpEvent ampEvent;
		
		String action;
		// Only FULL_SCREEN selects the interstitial config key; every other ad type, including
		// null, is treated as a banner.
		if(currentAd.getAdType() == AdItem.AdType.FULL_SCREEN) {
			ampEvent = buildEventUsingConfig(getEventConfig("Sponsors_InterstitialImpression"), label);
			action = "FullScreenImpression";
		} else {
			ampEvent = buildEventUsingConfig(getEventConfig("Sponsors_BannerImpression"), label);
			action = "BannerImpression";
		}
		
		// The fallback is always named "AdView", and only its action shows which kind of ad it
		// was.
		if (ampEvent != null) {
			this.logEvent(ampEvent);
		} else {
			this.logEvent(
					new AmpEvent.Builder()
						.setName("AdView")
						.setCategory("Sponsors")
						.setAction(action)
						.setLabel(label)
						.build()
			);
		}
		
	}

	@Override
	public void logAdClick(AdItem currentAd) {

		// Builds the label and chooses the branch exactly as logAdView does, but uses the click
		// config keys and the fallback name "AdClick".
		String label = currentAd.getAdName() + " - "
				+ ImageFinder.getImageName(currentAd.getImageUrl());
		
		AmpEvent ampEvent;
		
		String action;
		if(currentAd.getAdType() == AdItem.AdType.FULL_SCREEN) {
			ampEvent = buildEventUsingConfig(getEventConfig("Sponsors_InterstitialClick"), label);
			action = "FullScreenClick";
		} else {
			ampEvent = buildEventUsingConfig(getEventConfig("Sponsors_BannerClick"), label);
			action = "BannerClick";
		}
		
		// The click event is logged before the sponsor lookup below, so a database failure there
		// cannot prevent the click from being recorded.
		if(ampEvent != null) {
			this.logEvent(ampEvent);
		} else {
			this.logEvent(
					new AmpEvent.Builder()
							.setName("AdClick")
							.setCategory("Sponsors")
							.setAction(action)
							.setLabel(label)
							.build()
			);
		}
		
		//get all sponsors for ad click-through
		AWSPinPointCustomAttributes.onAMPSponsorClickthrough(getAllSponsorNames());
	}

	/**
	 * Does the same as the AdItem overload, for callers that have only the image URL, ad type and
	 * ad name.
	 */
	@Override
	public void logAdClick(String imageUrl, AdItem.AdType adType, String adName) {

		String label = adName + " - "
				+ ImageFinder.getImageName(imageUrl);

		AmpEvent ampEvent;

		String action;
		if(adType == AdItem.AdType.FULL_SCREEN) {
			ampEvent = buildEventUsingConfig(getEventConfig("Sponsors_InterstitialClick"), label);
			action = "FullScreenClick";
		} else {
			ampEvent = buildEventUsingConfig(getEventConfig("Sponsors_BannerClick"), label);
			action = "BannerClick";
		}

		if(ampEvent != null) {
			this.logEvent(ampEvent);
		} else {
			this.logEvent(
					new AmpEvent.Builder()
							.setName("AdClick")
							.setCategory("Sponsors")
							.setAction(action)
							.setLabel(label)
							.build()
			);
		}

		// Every distinct sponsor name in the database is passed, not just the clicked ad's
		// sponsor, and the query runs synchronously on the calling thread.
		AWSPinPointCustomAttributes.onAMPSponsorClickthrough(getAllSponsorNames());

	}


	@Override
	public void logPageView(Activity activity, String page, String category) {
		// this is the Flurry way of logging
		Map<String, String> params = new HashMap<String, String>();
		params.put("Page Title", page);

		// onPageView adds to Flurry's page view count, and logEvent with true starts a timed event
		// named after the page, which logEndPageView ends by the same name.
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(page, true);
		waitingPageViews.add(page);

		// The same page name also becomes the current Firebase screen, so every page view is
		// reported to both services.
		logScreenView(activity, page);
	}



	public void logScreenView(Activity activity, String page) {
		// firebase log
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LibraryApplication.context);
		// No screen class override is given, only the page name for this activity.
		mFirebaseAnalytics.setCurrentScreen(activity, page, null);
		LOG.INSTANCE.e("logScreenView, Firebase, " + page);
	}

	@Override
	public void logEndPageView(String page) {

		// this is the Flurry way of logging
		Log.d("AdobeAnalytics", " flurry " + page);
		// Ends a timed event with the fixed name "Page View" as well as the one named after the
		// page.
		FlurryAgent.endTimedEvent("Page View");
		FlurryAgent.endTimedEvent(page);
		// Removes only the first matching name; if the page was never added, the list does not
		// change.
		waitingPageViews.remove(page);

	}

	/**
	 * Classifies a launch location as inside or outside configured bounds and sends the result to
	 * Flurry only.
	 */
	@Override
	public void logLaunchLocation(double latitude, double longitude) {
		// STEP 1: is the location between the correct bounds?
		double latNE = LibraryApplication.getAppDomainSettingDouble(
				"LocationBoundLatNE", 0.0);
		// Every bound defaults to 0.0 when its setting is missing, and the checks below treat 0.0
		// as "not set".
		double longNE = LibraryApplication.getAppDomainSettingDouble(
				"LocationBoundLongNE", 0.0);
		double latSW = LibraryApplication.getAppDomainSettingDouble(
				"LocationBoundLatsW", 0.0);
		double longSW = LibraryApplication.getAppDomainSettingDouble(
				"LocationBoundLongsW", 0.0);
		// nothing is logged without bounds or without a location
		if ((latNE == 0 && longNE == 0) || (latitude == 0 && longitude == 0)
				|| (latSW == 0 && longSW == 0)) {
			return;
		}
		String bounds = "OutOfBounds";

		// setup the map bounds
		MapBounds mapBounds = new MapBounds(latNE, latSW, longNE, longSW);

		// setup the point in question
		LatLngPair convertedLatLngPair = new LatLngPair(latitude, longitude);

		// if boundaries intersect, you're inbounds!
		if (mapBounds.contains(convertedLatLngPair)) {
			bounds = "InBounds";
		}

		// STEP 2: Log the result
		// Log flurry event
		Map<String, String> params = new HashMap<String, String>();
		// The only parameter sent is "InBounds" or "OutOfBounds", never the coordinates
		// themselves.
		params.put("User Location", bounds);
		FlurryAgent.onEvent("LocationLaunch", params);
	}
	
	@Override
	public void addMyScheduleEvent(Context context, Event event) {
        Map<String, String> params = new HashMap<String, String>();
		params.put("Event Name", event.getName());
		// Sent to Flurry only, with the event's name as its single parameter; it does not go
		// through the Firebase configuration.
		FlurryAgent.onEvent("Event added to Schedule",
				params);
	}

	/**
	 * This static helper and the ones after it log fixed Flurry events directly; they need no
	 * instance and do not touch Firebase or the event configuration.
	 */
	public static void removeMyScheduleEvent(Event event) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Event Name", event.getName());
		FlurryAgent.onEvent("Event removed from Schedule",
				params);
	}

	public static void followFriend() {
		FlurryAgent.onEvent("New Friend Being Followed");
	}

	public static void createPin() {
		FlurryAgent.onEvent("User Requested a PIN");
	}

	public static void nearMePressed() {
		FlurryAgent.onEvent("Near Me Pressed");
	}

	public static void selectParkingLot(String lotName) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Lot Name", lotName);
		FlurryAgent.onEvent("Parking Lot Selected", params);
	}

	public static void snComment() {
		FlurryAgent.onEvent("Social Network Post Made");
	}

	public static void snPhotoPosted() {
		FlurryAgent.onEvent("Facebook Photo Post");
	}

	public static void facebookLogin() {
		FlurryAgent.onEvent("User Logged into Facebook");
	}

	public static void twitterLogin() {
		FlurryAgent.onEvent("User Logged into Twitter");
	}

	public static void twitterLoginInteractionBar() {
		FlurryAgent
				.onEvent("User Logged into Twitter via InteractionBar");
	}

	public static void facebookLoginInteractionBar() {
		FlurryAgent
				.onEvent("User Logged into Facebook via InteractionBar");
	}


	@Override
	public void logEventFavorited(Context context, Event event) {
		// The four fields travel as extra payload fields on both paths. The ID is turned into text
		// with String.valueOf, so a null ID object would be sent as "null".
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("Event name", event.getName());
		params.put("Event date", event.getStartDateString());
		params.put("Event time", event.getStartTimeString());
		params.put("Event ID", String.valueOf(event.getEventId()));
		
		// Looks up the "Favorites_Add" config; the event name is used as the label.
		AmpEvent ampEvent = buildEventUsingConfig(getEventConfig("Favorites_Add"), event.getName(), params);
		
		if( ampEvent != null ) {
			this.logEvent(ampEvent);
		} else {
			this.logEvent(
					new AmpEvent.Builder()
						.setName("EventFavorited")
						.setCategory("Favorites")
						.setAction("AddToFavorites")
						.setLabel(event.getName())
						.setPayloadExtraFields(params)
						.build()
			);
		}
	}

	@Override
	public void logEventUnfavorited(final Event event) {
		// Mirrors logEventFavorited with the "Favorites_Remove" config key and the remove fallback
		// names.
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("Event name", event.getName());
		params.put("Event date", event.getStartDateString());
		params.put("Event time", event.getStartTimeString());
		params.put("Event ID", String.valueOf(event.getEventId()));
		
		AmpEvent ampEvent = buildEventUsingConfig(getEventConfig("Favorites_Remove"), event.getName(), params);
		
		if(ampEvent != null) {
			this.logEvent(ampEvent);
		} else {
			this.logEvent(
					new AmpEvent.Builder()
							.setName("EventUnfavorited")
							.setCategory("Favorites")
							.setAction("RemoveFromFavorites")
							.setLabel(event.getName())
							.setPayloadExtraFields(params)
							.build()
			);
		}
	}

	@Override
	public void trackBeaconDetected(Context context, String beaconName, String beaconInfo){
		// Only writes a log line; no event is sent to either service.
		Log.e("Krux", "Library AnalyticsManager");
	}

	/**
	 * action is matched case-insensitively to choose the category and action, and must not be
	 * null. An unmatched action leaves category and action null and is still sent.
	 */
	@Override
	public void logEvent(String label, String action) {

		// fbEvent is both the config key and the fallback event name. It keeps the caller's casing
		// except for Schedule_SetAlarm, which is replaced by its canonical spelling. JSON keys are
		// case-sensitive, so "map_droppin" matches the Map_DropPin branch here but looks up the
		// config key "map_droppin", not "Map_DropPin".
		String fbEvent = action;

		AmpEvent ampEvent;

		// setup the defaults 
		String gaCategory = null;
		String gaAction = null;
		String gaLabel = label;

		if (action.equalsIgnoreCase("Beacon_Detection")){
			// A null or empty label is replaced by "Beacon"; otherwise the caller's label is kept.
			if (Utils.isNullOrEmpty(label)) {
				gaCategory = "Beacon";
				gaLabel = "Beacon";
			} else {
				gaCategory = "Beacon";
				gaLabel = label;
			}
			gaAction = "BeaconDetection";

		} else if (action.equalsIgnoreCase("Favorites_Add")){
			gaCategory = "Favorites";
			gaAction =  "AddToFavorites";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Favorites_Remove")){
			gaCategory = "Favorites";
			gaAction = "RemoveFromFavorites";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Map_DropPin")){
			gaCategory = "Map";
			gaAction = "DropPin";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Map_Category_On")){
			gaCategory = "Map";
			gaAction = "SelectCategoryOn";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Map_Category_Off")){
			gaCategory = "Map";
			gaAction = "SelectCategoryOff";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Map_SelectPin")){
			gaCategory = "Map";
			gaAction = "SelectPin";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Map_SelectPinInfo")){
			gaCategory = "Map";
			gaAction = "SelectPinInfo";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Messages_SelectInbox")){
			gaCategory = "Messsages";
			gaAction = "SelectInBox";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Messages_NavigateApp")){
			// An empty label is logged as "None".
			if (Utils.isNullOrEmpty(label)) {
				gaLabel = "None";
			} else {
				gaLabel = label;
			}
			gaCategory = "Messsages";
			gaAction = "ClickIntoApp";

		} else if (action.equalsIgnoreCase("Schedule_Add")){
			gaCategory = "Schedule";
			gaAction = "AddToSchedule";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Schedule_Remove")){
			gaCategory = "Schedule";
			gaAction = "RemoveFromSchedule";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Schedule_SelectDay")){
			gaCategory = "Schedule";
			gaAction = "SelectDay";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Schedule_SelectFilter")){
			gaCategory = "Schedule";
			gaAction = "SelectFilter";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Schedule_Share")){
			gaCategory = "Schedule";
			gaAction = "ShareMySchedule";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Schedule_SetAlarm")){
			gaCategory = "Schedule";
			gaAction = "SetAlarm";
			gaLabel = label;
			fbEvent = "Schedule_SetAlarm";

		} else if (action.equalsIgnoreCase("SideMenu_Open")){
			gaCategory = "SideMenu";
			gaAction = "OpenSideMenu";
			gaLabel = label;
		} else if (action.equalsIgnoreCase("SideMenu_SelectItem")){
			gaCategory = "SideMenu";
			gaAction = "SelectMenuItem";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Sponsors_BannerImpression")){
			gaCategory = "Sponsors";
			gaAction = "BannerImpression";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Sponsors_BannerClick")){
			gaCategory = "Sponsors";
			gaAction = "BannerClick";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Sponsors_InterstitialImpression")){
			gaCategory = "Sponsors";
			gaAction = "InterstitialImpression";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Sponsors_InterstitialClick")){
			gaCategory = "Sponsors";
			gaAction = "InterstitialClick";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("WebView_ViewWebsite")){
			// blank pages are not logged
			if (label.equalsIgnoreCase("file:///android_res/drawable/")) {
				return;
			}
			gaCategory = "WebView";
			gaAction = "View";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("FriendFinder_GetMyPIN")){
			gaCategory = "FriendFinder";
			gaAction = "GetMyPIN";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("FriendFinder_ReleaseMyPIN")){
			gaCategory = "FriendFinder";
			gaAction = "ReleaseMyPIN";
			gaLabel = label;
			
		} else if (action.equalsIgnoreCase("FriendFinder_FollowFriends")){
			gaCategory = "FriendFinder";
			gaAction = "FollowFriends";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("FriendFinder_RemoveFriends")){
			gaCategory = "FriendFinder";
			gaAction = "RemoveFriends";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Postcard_RotateCamera")){
			gaCategory = "Postcard";
			gaAction = "RotateCamera";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Postcard_SavePicture")){
			gaCategory = "Postcard";
			gaAction = "SavePicture";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Postcard_SharePicture")){
			gaCategory = "Postcard";
			gaAction = "SharePicture";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Postcard_TakePicture")){
			gaCategory = "Postcard";
			gaAction = "TakePicture";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("UserDataCollection_Continue")){
			gaCategory = "UserDataCollection";
			gaAction = "Continue";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("UserDataCollection_Skip")){
			gaCategory = "UserDataCollection";
			gaAction = "Skip";
			gaLabel = label;
		}
		else if (action.equalsIgnoreCase("Challenges_Instructions")){
			gaCategory = "Challenges";
			gaAction = "GetInstructions";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_Hint")){
			gaCategory = "Challenges";
			gaAction = "ViewQuestionHint";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_Correct")){
			gaCategory = "Challenges";
			gaAction = "CorrectAnswer";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_Wrong")){
			gaCategory = "Challenges";
			gaAction = "WrongAnswer";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_Retake")){
			gaCategory = "Challenges";
			gaAction = "RetakeButton";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_Continue")){
			gaCategory = "Challenges";
			gaAction = "ContinueButton";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_Back")){
			gaCategory = "Challenges";
			gaAction = "BackButton";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_UnlockLoc")){
			gaCategory = "Challenges";
			gaAction = "UnlockLocation";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_SkipUDC")){
			gaCategory = "Challenges";
			gaAction = "SkipUDC";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Challenges_Quit")){
			gaCategory = "Challenges";
			gaAction = "Quit";
			gaLabel = label;
		} else if (action.equalsIgnoreCase("Header_ImageClick")){
			gaCategory = "Header";
			gaAction = "ImageClick";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Media_PlayTrack_SoundCloud")){
			gaCategory = "SoundCloud";
			gaAction = "PlayTrack";
			gaLabel = label;

		} else if (action.equalsIgnoreCase("Media_PlayTrack_Spotify")){
			gaCategory = "Spotify";
			gaAction = "PlayTrack";
			gaLabel = label;
		}

		// The config path uses only gaLabel. gaCategory and gaAction affect the event only when
		// there is no enabled config for fbEvent.
		ampEvent = buildEventUsingConfig(getEventConfig(fbEvent), gaLabel);
		
		if (ampEvent != null) {
			this.logEvent(ampEvent);
		} else {
			this.logEvent(
					new AmpEvent.Builder()
							.setName(fbEvent)
							.setCategory(gaCategory)
							.setAction(gaAction)
							.setLabel(gaLabel)
							.build()
			);
		}
	}

	/**
	 * Returns the distinct sponsor names in the order first seen in the Sponsor table. A null name
	 * is kept at most once, because ArrayList.contains also matches null.
	 */
	private List<String> getAllSponsorNames(){
		List<String> sponsorNames = new ArrayList<String>();
		DatabaseService mainDb = DatabaseManager.getMainDatabase();
		try {
			// The lock is taken before the query, and the finally block releases it even if the
			// query or cursor access throws.
			mainDb.lock();
			Cursor cursor = mainDb
					.rawQuery("SELECT * FROM Sponsor ");
			Log.i(TAG, "cursor count: " + cursor.getCount());
			// Checking the list for duplicates is linear per row, which is acceptable while the
			// table holds a few sponsors.
			while (cursor.moveToNext()) {

				String sponsorName = cursor.getString(cursor.getColumnIndex("sponsorName"));

				//skip duplicates
				if(sponsorNames.contains(sponsorName)){
					continue;
				}

				sponsorNames.add(sponsorName);
			}
			cursor.close();

		} finally {
			mainDb.unlock();
		}
		return sponsorNames;
	}


	@Override
	public void logAutoAddFavoriteToMySchedule(String action, String label) {
		Log.d(TAG, "logAutoAddFavoriteToMySchedule action=" + action + "---label=" + label);
		// Always builds the event directly from the given action and label; no config is looked up
		// for it.
		logEvent(new AmpEvent.Builder()
				.setName("AutoAdd")
				.setCategory("AutoAdd")
				.setAction(action)
				.setLabel(label)
				.build()
		);
	}

	@Override
	public void clearTrackers() {

	}


	/**
	 * This overload takes no beacon details and does nothing; the three-argument version is the
	 * one declared by the interface.
	 */
	public void trackBeaconDetected(Context context){

	}

	/**
	 * SOURCE retention keeps the annotation out of compiled classes. Its three constants are used
	 * as the Bundle keys in buildPayload.
	 */
	@Retention(RetentionPolicy.SOURCE)
	protected @interface PayloadField {
		String CATEGORY = "Category";
		String ACTION = "Action";
		String LABEL = "Label";
	}
}
