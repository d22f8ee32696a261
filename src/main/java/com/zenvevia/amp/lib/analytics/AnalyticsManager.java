/*
 * Declares the analytics contract shared by callers and implementations. It has two groups of
 * string constants: readable event phrases, and configuration keys written as an area and an
 * action joined by an underscore. It also lists the logging methods an implementation has to
 * supply for schedules, favorites, launch location, page views, beacons, generic events and
 * sponsor ads. The constants are compile-time constants, so callers hold copies of their values
 * rather than references to them.
 */
package com.zenvevia.amp.lib.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.zenvevia.amp.lib.analytics.event.AmpEvent;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.sponsor.AdItem;

public interface AnalyticsManager {

	/**
	 * Interface fields are implicitly public static final, so every string here is inlined into
	 * callers at compile time; changing a value only takes effect in classes that are recompiled.
	 */
	public static final String PAGE_TITLE = "Page Title";
	
	public static final String EVENT_NAME = "Event Name";
	/**
	 * These event names are plain phrases with spaces, such as "Near Me Pressed", unlike the
	 * underscore-separated configuration keys further down.
	 */
	public static final String LOCATION_LAUNCH_EVENT = "LocationLaunch";
    public static final String CREATE_PIN_EVENT = "User Requested a PIN";
    public static final String PARKING_LOT_SELECTED_EVENT = "Parking Lot Selected";
    public static final String FOLLOW_FRIEND_EVENT = "New Friend Being Followed";
    public static final String MY_SCHEDULE_EVENT = "Event added to Schedule";
    public static final String POST_TO_SOCIAL_NETWORK_EVENT = "Social Network Post Made";
    public static final String TWITTER_LOGIN_EVENT = "User Logged into Twitter";
    public static final String FACEBOOK_LOGIN_EVENT = "User Logged into Facebook";
    public static final String FACEBOOK_PHOTO_POST_EVENT = "Facebook Photo Post";
    public static final String PAGE_VIEW_EVENT = "Page View";
	public static final String USER_LOCATION = "User Location";
    public static final String LOT_NAME = "Lot Name";
    public static final String NEAR_ME_EVENT = "Near Me Pressed";

    //for when a users Facebook and/or Twitter login is attempted via the InteractionBar
    public static final String FACEBOOK_LOGIN_INTERACTION_BAR_EVENT = "User Logged into Facebook via InteractionBar";
    /**
     * These values differ from the plain Twitter and Facebook login names only by the " via
     * InteractionBar" suffix, so by string they count as separate events.
     */
    public static final String TWITTER_LOGIN_INTERACTION_BAR_EVENT = "User Logged into Twitter via InteractionBar";

	/*****************************************************************************
     * Configuration specific constants
	 ******************************************************************************/
	
	public static final String CONFIGURATION_SIDE_MENU_OPEN = "SideMenu_Open";
	/**
	 * Each key reads as area then action, for example "Schedule_SetAlarm" for the schedule area
	 * and the set-alarm action.
	 */
	public static final String CONFIGURATION_SIDE_MENU_SELECT_ITEM = "SideMenu_SelectItem";
	public static final String CONFIGURATION_SCHEDULE_SELECT_DAY = "Schedule_SelectDay";
	public static final String CONFIGURATION_SCHEDULE_SET_ALARM = "Schedule_SetAlarm";
	public static final String CONFIGURATION_SCHEDULE_ADD = "Schedule_Add";
	public static final String CONFIGURATION_SCHEDULE_REMOVE = "Schedule_Remove";
	public static final String CONFIGURATION_SCHEDULE_SELECT_FILTER = "Schedule_SelectFilter";
	public static final String CONFIGURATION_SCHEDULE_SHARE = "Schedule_Share";
	public static final String CONFIGURATION_FAVORITES_ADD = "Favorites_Add";
	public static final String CONFIGURATION_FAVORITES_REMOVE = "Favorites_Remove";
	public static final String CONFIGURATION_MESSAGES_SELECT_INBOX = "Messages_SelectInbox";
	public static final String CONFIGURATION_MESSAGES_NAVIGATE_APP = "Messages_NavigateApp";
	public static final String CONFIGURATION_MAP_SELECT_PIN_INFO = "Map_SelectPinInfo";
	public static final String CONFIGURATION_MAP_SELECT_PIN = "Map_SelectPin";
	public static final String CONFIGURATION_MAP_CATEGORY_ON = "Map_Category_On";
	public static final String CONFIGURATION_MAP_CATEGORY_OFF = "Map_Category_Off";
    public static final String CONFIGURATION_MAP_DROP_PIN = "Map_DropPin";
	public static final String CONFIGURATION_CHALLENGE_RETAKE = "Challenges_Retake";
	public static final String CONFIGURATION_CHALLENGE_QUIT = "Challenges_Quit";
	public static final String CONFIGURATION_CHALLENGE_BACK = "Challenges_Back";
	public static final String CONFIGURATION_CHALLENGE_INSTRUCTIONS = "Challenges_Instructions";
	public static final String CONFIGURATION_CHALLENGE_CONTINUE = "Challenges_Continue";
	public static final String CONFIGURATION_CHALLENGE_UNLOCK_LOCATION = "Challenges_UnlockLoc";
	public static final String CONFIGURATION_CHALLENGE_WRONG = "Challenges_Wrong";
	public static final String CONFIGURATION_CHALLENGE_CORRECT = "Challenges_Correct";
	public static final String CONFIGURATION_CHALLENGE_SKIP_UDC = "Challenges_SkipUDC";
    public static final String CONFIGURATION_CHALLENGE_HINT = "Challenges_Hint";
	public static final String CONFIGURATION_WEBVIEW_VIEW_WEBSITE = "WebView_ViewWebsite";
	public static final String CONFIGURATION_SPOTIFY_TRACK = "Media_PlayTrack_Spotify";
	public static final String CONFIGURATION_SOUNDCLOUD_TRACK = "Media_PlayTrack_SoundCloud";
	public static final String CONFIGURATION_POSTCARD_SHARE_PICTURE = "Postcard_SharePicture";
	public static final String CONFIGURATION_POSTCARD_SAVE = "Postcard_SavePicture";
	public static final String CONFIGURATION_POSTCARD_TAKE_PICTURE = "Postcard_TakePicture";
	public static final String CONFIGURATION_POSTCARD_ROTATE_CAMERA = "Postcard_RotateCamera";
	public static final String CONFIGURATION_USER_DATA_COLLECTION_CONTINUE = "UserDataCollection_Continue";
	public static final String CONFIGURATION_USER_DATA_COLLECTION_SKIP = "UserDataCollection_Skip";
	public static final String CONFIGURATION_BEACON_DETECTION = "Beacon_Detection";
	public static final String CONFIGURATION_FRIEND_FINDER_GETMYPIN = "FriendFinder_GetMyPIN";
	public static final String CONFIGURATION_FRIEND_FINDER_RELEASE_MY_PIN = "FriendFinder_ReleaseMyPIN";
	public static final String CONFIGURATION_FRIEND_FINDER_FOLLOW_FRIENDS = "FriendFinder_FollowFriends";
	public static final String CONFIGURATION_FRIEND_FINDER_REMOVE_FRIENDS = "FriendFinder_RemoveFriends";
	public static final String CONFIGURATION_HEADER_CLICK = "Header_ImageClick";

    //AdTracking
    public static final String CONFIGURATION_SPONSORS_BANNER_IMPRESSION = "Sponsors_BannerImpression";
    /**
     * The four sponsor keys cover each pairing of banner or interstitial with impression or click.
     */
    public static final String CONFIGURATION_SPONSORS_BANNER_CLICK = "Sponsors_BannerClick";
    public static final String CONFIGURATION_SPONSORS_INTERSTITIAL_IMPRESSION = "Sponsors_InterstitialImpression";
    public static final String CONFIGURATION_SPONSORS_INTERSTITIAL_CLICK = "Sponsors_InterstitialClick";

    /**
     * Adding to the schedule and favoriting both take a Context, but unfavoriting takes only the
     * event, so callers need a Context for two of the three calls.
     */
    public void addMyScheduleEvent(final Context context, final Event selectedEvent);
	public void logEventFavorited(final Context context, final Event selectedEvent);
	public void logEventUnfavorited(final Event selectedEvent);
	/**
	 * Takes the label first and then the action. logAutoAddFavoriteToMySchedule uses the reverse
	 * order, and because both parameters are String, swapped arguments still compile.
	 */
	public void logEvent(final String label, String action);
	/**
	 * Latitude comes before longitude; both are double, so swapped arguments compile without
	 * warning.
	 */
	public void logLaunchLocation(double lat, double lng);
	/**
	 * Only the page name is passed here, so anything else an implementation needs to close a page
	 * view has to come from state it kept when the view was logged.
	 */
	public void logEndPageView(final String enterPage);
	/**
	 * Takes the Activity along with the view name and category, which is how a view is tied to the
	 * screen showing it.
	 */
	public void logPageView(final Activity activity, final String ampViewName, final String category);
	/**
	 * The delimiter comes separately from the metadata string, so the caller decides how that
	 * string is divided.
	 */
	public void trackBeaconDetected(final Context context, final String metaData, final String delimiter);
	public void clearTrackers();
	public <T extends AmpEvent> void logEvent(@NonNull T event);

    /**
     * Takes the action first and then the label, the opposite of logEvent(String, String).
     */
    void logAutoAddFavoriteToMySchedule(String action, String label);

    void logAdView(AdItem selectedAdItem);

    /**
     * Both ad methods take the whole AdItem, so an implementation reads whatever fields it reports
     * from that object.
     */
    void logAdClick(AdItem selectedAdItem);

    /**
     * Overload for callers that have the image URL, ad type and ad name but no AdItem; it differs
     * from the AdItem form only by its parameter list.
     */
    void logAdClick(String imageUrl, AdItem.AdType adType, String adName);
}
