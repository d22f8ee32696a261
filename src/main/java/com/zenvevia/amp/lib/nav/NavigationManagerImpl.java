package com.zenvevia.amp.lib.nav;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvevia.amp.lib.DropinButton.DropinButtonActivity;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsActivity;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.alert_dialog.AlertActivity;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessActivity;
import com.zenvevia.amp.lib.auth.AuthHandler;
import com.zenvevia.amp.lib.auth.AuthManager;
import com.zenvevia.amp.lib.auth.LoginActivity;
import com.zenvevia.amp.lib.auth.LoginScreenHelper;
import com.zenvevia.amp.lib.auth.MemberCardActivity;
import com.zenvevia.amp.lib.badge.ISCBadgesActivity;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.challenge.ChallengeInstructionsActivity;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDBManager;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveDetailActivity;
import com.zenvevia.amp.lib.challenge.ChallengeObjectiveTriviaListActivity;
import com.zenvevia.amp.lib.constant.ItemExtraProperty;
import com.zenvevia.amp.lib.crittercount.CritterCountActivity;
import com.zenvevia.amp.lib.datacollection.DataCollectionActivity;
import com.zenvevia.amp.lib.device.PackageInfo;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.ff.FriendFinderActivity;
import com.zenvevia.amp.lib.gallery.GalleryActivity;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.iep.LocationSelectionBehavior;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.livestream3.LivestreamActivity3;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.locations.NearestLocationActivity;
import com.zenvevia.amp.lib.locations.NearestLocationMenuActivity;
import com.zenvevia.amp.lib.map.AmpMapActivity;
import com.zenvevia.amp.lib.map.StaticMapActivity;
import com.zenvevia.amp.lib.map.ar.ArMapActivity;
import com.zenvevia.amp.lib.map.gps_map.GoogleMapActivity;
import com.zenvevia.amp.lib.map.gps_map.KindleMapActivity;
import com.zenvevia.amp.lib.map.gps_map.directions.ChallengesDirectionsPlugin;
import com.zenvevia.amp.lib.map.parking.ExpressParkingMapActivity;
import com.zenvevia.amp.lib.map.parking.GpsParkingMapActivity;
import com.zenvevia.amp.lib.map.tiled.TileMapActivity;
import com.zenvevia.amp.lib.media.ImageViewActivity;
import com.zenvevia.amp.lib.menu.CarouselMenuActivity;
import com.zenvevia.amp.lib.menu.FavoritableMenuActivity;
import com.zenvevia.amp.lib.menu.GridMenuActivity;
import com.zenvevia.amp.lib.menu.ImageMenuActivity;
import com.zenvevia.amp.lib.menu.KeywordGroupActivity;
import com.zenvevia.amp.lib.menu.KeywordGroupBannerActivity;
import com.zenvevia.amp.lib.menu.KeywordGroupTileActivity;
import com.zenvevia.amp.lib.menu.MenuActivity;
import com.zenvevia.amp.lib.menu.MixedMenuActivity;
import com.zenvevia.amp.lib.menu.MyFavoritesActivity;
import com.zenvevia.amp.lib.menu.RotatingBannerActivity;
import com.zenvevia.amp.lib.menu.RotatingImageMenuActivity;
import com.zenvevia.amp.lib.menu.ToggleMenuActivity;
import com.zenvevia.amp.lib.menu.accordion.AccordionMenuActivity;
import com.zenvevia.amp.lib.menu.navigation.NavigationMenuActivity;
import com.zenvevia.amp.lib.menu.tile.StaggeredTileActivity;
import com.zenvevia.amp.lib.menu.tile.TileMenuActivity;
import com.zenvevia.amp.lib.messaging.MessageInboxActivity;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.poi.StandardPoiActivity;
import com.zenvevia.amp.lib.postcard.PostcardActivity;
import com.zenvevia.amp.lib.qrcode.BarcodeCaptureActivity;
import com.zenvevia.amp.lib.radio.AudioPlayerActivity;
import com.zenvevia.amp.lib.rss.LocalRssMenuActivity;
import com.zenvevia.amp.lib.schedule.CalendarActivity;
import com.zenvevia.amp.lib.schedule.CategoriesActivity;
import com.zenvevia.amp.lib.schedule.DailyTabsActivity;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.schedule.EventActivity;
import com.zenvevia.amp.lib.schedule.EventLocationActivity;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.schedule.MultipleDaysActivity;
import com.zenvevia.amp.lib.schedule.ShiftedCalendarActivity;
import com.zenvevia.amp.lib.score.ScorecardActivity;
import com.zenvevia.amp.lib.search.SearchActivity;
import com.zenvevia.amp.lib.sn.PbnProfileActivity;
import com.zenvevia.amp.lib.sn.ProfilePostModActivity;
import com.zenvevia.amp.lib.sn.twitter.TwitterActivity;
import com.zenvevia.amp.lib.sn.twitter.TwitterHashTagActivity;
import com.zenvevia.amp.lib.subscriptions.DeviceCodeActivity;
import com.zenvevia.amp.lib.subscriptions.SubscribeActivity;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.survey.SurveyActivity;
import com.zenvevia.amp.lib.tour.CustomTourActivity;
import com.zenvevia.amp.lib.tour.SocialTourIntroActivity;
import com.zenvevia.amp.lib.tour.TourActivity;
import com.zenvevia.amp.lib.tour.TourMenuActivity;
import com.zenvevia.amp.lib.tutorial.TutorialActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.video.VideoViewActivity;
import com.zenvevia.amp.lib.weather.WeatherActivity;
import com.zenvevia.amp.lib.web.PageActivity;
import com.zenvevia.amp.lib.web.UrlActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements AuthHandler so this instance can be passed to LoginScreenHelper.handleAuthorization
 * and get onAuthSuccess/onAuthFailed back. One instance holds the single pending click and the
 * updateRequired flag, so concurrent clicks on the same instance share that state.
 */
public class NavigationManagerImpl extends NavigationManager implements AuthHandler {

  /**
   * Extra property key copied as-is onto the nearest-location map intent when the item defines it.
   */
  public static final String IEP_KEYWORD_FILTER = "keywordfilter";
  /**
   * Extra property key for a member card's year text. getIntentForItem always puts this extra on
   * member card intents, using "" when the property is missing.
   */
  public static final String IEP_MEMBER_CARD_YEAR_TEXT = "memberyeartext";
  /**
   * Per-item setting name that overrides the bypass_location_page boolean resource for Location
   * items in loadActivityHelper.
   */
  public static final String IEP_BYPASS_LOCATION_PAGE = "BypassLocationPage";
  /**
   * Store page prefix used by handleAppLaunch when PackageInfo reports an Amazon store install;
   * the target package name is appended directly.
   */
  private static final String AMAZON_APP_STORE_URL = "http://www.amazon.com/gp/mas/dl/android?p=";
  /**
   * Store page prefix for every other install; handleAppLaunch appends the package name from the
   * "playstorepackagename" property.
   */
  private static final String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";
  public static final int UPGRADE_RESULT = 1;
  /**
   * Process-wide value set from a challenge item's "ObjectiveCompletionOrderingRequired" property
   * whenever a challenge with that property is opened; other code can read it without the intent.
   */
  public static boolean ObjectiveCompletionOrderingRequired;
  /**
   * Static, so only the most recently shown loading dialog can be hidden by hideLoadingDialog,
   * whichever instance showed it.
   */
  private static ProgressDialog progressDialog;
  /**
   * Set to true when getIntentForItem falls back to the unknown-item page, or when
   * setupCustomContentPointer has no screen. PushActivityTask reads it to show the update alert
   * and then clears it. The direct click path clears it without showing anything.
   */
  protected boolean updateRequired = false;
  /**
   * One-shot flag: getIntentForItem consumes it in the tree-item case, using the raw tree item id
   * once, and resets it to false.
   */
  private boolean loadTreeId;
  /**
   * The three injected fields are filled by the application component's inject call in the
   * constructor; they are null until that call returns.
   */
  @Inject BillingManager billingManager;
  @Inject EventService eventSvc;
  @Inject protected HostProvider hostProvider;
  /**
   * The click waiting for a login to authorize it. onAuthSuccess runs it; a click that needs no
   * login sets it back to null.
   */
  private PushActivityTask pushPendingAuth;
  protected AnalyticsManager analyticsManager;

  /**
   * Lowercase item type names returned by getItemTypes. Routing in getIntentForItem compares types
   * case-insensitively and also handles types not listed here, such as "locationcategory" and
   * "NoItems".
   */
  private static String[] itemTypes =
      new String[] {
          "map",
          "nearestlocationfinder",
          "tour",
          "menu",
          "rssfeed",
          "scorecard",
          "keywordgroup",
          "postcard",
          "myschedule",
          "schedule",
          "scheduleview",
          "location",
          "page",
          "event",
          "form",
          "twitter",
          "url",
          "media",
          "header",
          "profile",
          "friendfinder",
          "survey",
          "weather",
          "accessopurchasemenu",
          "accessopurchaselookup",
          "pointofinterest",
          "loginscreen",
          "membercard",
          "search",
          "qrcodescanner",
          "settings",
          "applaunch",
          "customcontentpointer",
          "tutorial",
          "messageinbox",
          "userdatacollection",
          "subscriptionmanager",
          "subscriptiontopic",
          "subscriptionschedule",
          "subscriptionrssfeed",
          "livestreaming",
          "banner",
          "challenge",
          "challengeobjective",
          "mixedmenu",
          "eventreminder",
          "myfavorites",
          "lemoninbox",
          "streamingmedia",
          "bestunionpurchase",
          "bestunionlookup",
          "button",
          "carousel",
          "appdomainaccess",
          "selfiear",
          "nmharvestreport",
          "nmharvestsummary",
          "selfiear-imagemetrics"
      };

  /**
   * LibraryApplication.context must implement HasApplicationComponent or the cast throws
   * ClassCastException. Injection runs before the analytics manager is read from the same
   * application object.
   */
  @Inject
  public NavigationManagerImpl() {
    ((HasApplicationComponent) LibraryApplication.context).getComponent()
        .inject(this);
    analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
  }

  @Override
  public String[] getItemTypes() {
    return itemTypes;
  }

  /**
   * Builds the GPS map intent for a root item. Example: rootId 10 maps to location 25, so the map
   * gets parkId 25 plus center, span and radius read from location 25's extra properties. If no
   * positive location id is found, the advanced map item itself is opened instead.
   */
  @Override
  public Intent getIntentForGpsMapButton(int rootId) {
    // Starts from the GPS map class; the else branch replaces this intent entirely, so its class
    // is not kept there.
    Intent geoIntent = setGpsMapClass(new Intent());

    int mapId = LocationInfoManager.getAdvancedMapId();

    LOG.INSTANCE.d("root id:" + rootId);
    // parkId is put on the intent even when it is 0 or negative; only the branch below depends on
    // its sign.
    int parkId = LocationInfoManager.getLocationIdForId(rootId);
    LOG.INSTANCE.d("location id: " + parkId);

    geoIntent.putExtra("parkId", parkId);
    if (parkId > 0) {
      DatabaseService db = DatabaseManager.getMainDatabase();
      try {
        db.lock();
        // All four settings are read under the database lock. Any of them can be null, and each is
        // applied only if present.
        String latStr = db.getItemExtraProperty(parkId, "latsetting");
        String lonStr = db.getItemExtraProperty(parkId, "lonsetting");

        LOG.INSTANCE.d("setting center:" + latStr + "," + lonStr);
        String spanStr = db.getItemExtraProperty(parkId, "spansetting");
        String radiusStr = db.getItemExtraProperty(parkId, "radiussetting");
        // Center is set only when both coordinates exist; a latitude without a longitude is
        // ignored.
        if (latStr != null && lonStr != null) {

          // A non-numeric stored value makes Double.parseDouble throw NumberFormatException out of
          // this method; the finally block still unlocks the database.
          double lat = Double.parseDouble(latStr);
          double lon = Double.parseDouble(lonStr);

          geoIntent.putExtra("centerLat", lat);
          geoIntent.putExtra("centerLon", lon);
        }

        if (spanStr != null) {
          // One span value drives both axes: spansetting "0.02" gives latitudeRange 0.02,
          // longitudeRange 0.02 and span 0.02.
          double span = Double.parseDouble(spanStr);
          geoIntent.putExtra("latitudeRange", span);
          geoIntent.putExtra("longitudeRange", span);
          geoIntent.putExtra("span", span);
        }
        if (radiusStr != null) {
          double radius = Double.parseDouble(radiusStr);
          geoIntent.putExtra("radius", radius);
        }

        // mapId is only attached in the located case; the fallback opens the map item directly
        // instead.
        geoIntent.putExtra("mapId", mapId);
      } finally {
        db.unlock();
      }
    } else {
      // no location found, open the advanced map item itself
      Item mapItem = ItemManager.getItemForId(mapId);
      // getIntentForItem returns null for a null item, so the flags are added only to a real
      // intent. They bring an existing map screen to the front instead of stacking another.
      geoIntent = getIntentForItem(mapItem);
      if (geoIntent != null) {
        geoIntent.addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      }
    }

    return geoIntent;
  }

  @Override
  public void handleItemClickAndLoadActivity(final Activity ctx, final int mapId, final Item item) {
    // Defaults: no internal-link behavior and no extra bundle.
    handleItemClickAndLoadActivity(ctx, mapId, item, false);
  }

  @Override
  public void handleItemClickAndLoadActivity(final Activity ctx, final int mapId, final Item item,
      final boolean internalLinkBehaviorIEP) {
    // Keeps the internal-link choice but passes no extra bundle.
    handleItemClickAndLoadActivity(ctx, mapId, item, internalLinkBehaviorIEP, null);
  }

  @Override
  public void handleItemClickAndLoadActivity(final Activity ctx, final int mapId, final Item item,
      final Bundle extras) {
    // Keeps the extra bundle with the default internal-link behavior.
    handleItemClickAndLoadActivity(ctx, mapId, item, false, extras);
  }

  /**
   * A purchase check runs first, and only when the purchasesenabled app domain setting is true.
   * An item that the user's access level does not reach waits for a login. Otherwise the intent is
   * resolved on a new thread so the database reads stay off the caller's thread.
   */
  @Override
  public void handleItemClickAndLoadActivity(final Activity ctx, final int mapId, final Item item,
      final boolean internalLinkBehaviorIEP, final Bundle extras) {
    // item must be non-null here; getId is called before any other check.
    LOG.INSTANCE.d("onItemClick. id is " + item.getId());
    // requirePurchase is only consulted when purchases are enabled; with the setting absent the
    // default false skips billing entirely.
    if (LibraryApplication.getAppDomainSettingBoolean("purchasesenabled", false)
        && billingManager.requirePurchase(item)) {
      LOG.INSTANCE.d("require purchase");
      billingManager.handlePurchaseRequired(ctx, mapId, item);
    } else if (AuthManager.isLoginRequired(ctx) && !AuthManager.isAuthorized(ctx, item.getId())) {
      // Refused until a login authorizes the item: onAuthSuccess then opens it.
      pushPendingAuth = new PushActivityTask(ctx, mapId, item, false, extras);
      // This instance is the callback, so a later onAuthSuccess runs the task stored above.
      LoginScreenHelper.handleAuthorization(ctx, item.getId(), this);
    } else {
      // Drops any earlier deferred click so a later auth success cannot reopen a stale item.
      pushPendingAuth = null;
      new Thread(new Runnable() {
        @Override
        public void run() {
          // Returns null for a null item, id 0, missing type, or an item type with no screen;
          // nothing is started in those cases.
          Intent nextIntent = loadActivityHelper(ctx, mapId, item);
          // This path opens the resolved screen itself, so the alert flag is not kept.
          updateRequired = false;
          if (nextIntent != null) {
            // Internal-link behavior makes the target the top of a fresh stack: CLEAR_TOP, the
            // IsTopLevel extra, and finishAffinity closing the caller and the activities below it
            // in its affinity.
            if (internalLinkBehaviorIEP) {
              nextIntent.addFlags(
                  Intent.FLAG_ACTIVITY_CLEAR_TOP);
              nextIntent.putExtra("IsTopLevel", true);
              ctx.finishAffinity();
            }
            // Caller extras go in last, so they replace any extra of the same key that routing put
            // on the intent.
            if (extras != null) {
              nextIntent.putExtras(extras);
            }
            ctx.startActivity(nextIntent);
          }
        }
      }).start();

      // The authorization helper is called on this path too, right after the background thread
      // starts, with this instance as handler.
      LoginScreenHelper.handleAuthorization(ctx, item.getId(), this);
    }
  }

  @Override
  public void onAuthSuccess() {
    // Does nothing if no click was deferred. Otherwise the task resolves the intent in the
    // background and decides in onPostExecute whether to show the update alert or start the
    // screen.
    if (pushPendingAuth != null) {
      pushPendingAuth.execute();
    }
  }

  @Override
  public Intent loadActivityHelper(Activity ctx, int mapId, Item item) {
    // Returns null early for a missing item or the 0 id, before any screen info or type is read.
    if (item == null || item.getId() == 0) {
      return null;
    }

    LOG.INSTANCE.d("item.getId()=" + item.getId());
    Intent nextIntent = new Intent();
    // Screen size is set from this activity only when it has not been recorded yet (width 0 or
    // less).
    resetScreenInfoIfNecessary(ctx);
    // The resource gives the default bypass; only Location items may override it per item.
    boolean bypass = ctx.getResources().getBoolean(R.bool.bypass_location_page);
    if (Utils.isNullOrEmpty(item.getItemType())) {
      return null;
    }
    if (item.getItemType().equalsIgnoreCase("Location")) {
      bypass = SettingsManager.getBooleanSetting(item.getId(), IEP_BYPASS_LOCATION_PAGE, bypass);
    }
    // With bypass, a Location is shown as a landmark on a map instead of its own page. Example:
    // location 42 clicked with mapId 0 and parent map 7 gives the intent for 7 with LandmarkId 42
    // and LandmarkName set.
    if (item.getItemType().equalsIgnoreCase("Location") && bypass) {
      // no map given, use the parent map of the location
      if (mapId == 0) {
        Item map = ItemManager.getParentMapForChild(item.getId());
        if (map == null) {
          LOG.INSTANCE.d("still don't know what map to use");
          return null;
        } else {
          mapId = map.getId();
        }
      }

      if (mapId != 0) {
        nextIntent = getIntentForItemId(mapId);
        if (nextIntent != null) {
          LOG.INSTANCE.d("show map:" + mapId);
          nextIntent.putExtra("LandmarkId", item.getId());
          nextIntent.putExtra("LandmarkName", item.getName());
        }
      }
    } else {
      if (item.getItemType().equalsIgnoreCase("Url") && item.getContent()
          .startsWith("internal")) {

        String content = item.getContent();
        content = content.replaceFirst("internal://", "");
        if (content.endsWith("/")) {
          content = content.substring(0, content.length() - 1);
        }
        int intCont = Integer.parseInt(content);
        intCont = ItemManager.getItemIdForItemSubItem(intCont);
        LOG.INSTANCE.d("sub item id is " + intCont);
        nextIntent = getIntentForItemId(intCont);
      } else if (item.getItemType().equalsIgnoreCase("Url") && item.getContent()
          .startsWith("settings")) {
        // Settings links return null unless the content starts with "settings"; the later null
        // check then ends the method.
        nextIntent = getSettingsLinkIntent(ctx, item.getContent());
      } else {
        LOG.INSTANCE.d("getting intent for normal item");
        // The item is reloaded by id, and the reloaded object is used for everything below,
        // including the type checks after routing.
        item = ItemManager.getItemForId(item.getId());
        // A fragment is found by renaming the caller activity's class. When it has arguments, its
        // "valorcheckforenrollment" value is added to the item's props. Because getIntentForItem
        // reuses a non-empty props map, the database properties are not reloaded for that item.
        Fragment fragment = getFragment(ctx.getIntent());
        if (fragment != null) {
          Map<String, String> props = item.getItemExtraProps();
          if (props == null) {
            props = new HashMap<String, String>();
          }
          if (fragment.getArguments() != null) {
            props.put("valorcheckforenrollment",
                fragment.getArguments().getString("valorcheckforenrollment"));
          }
          item.setItemExtraProps(props);
        }
        nextIntent = getIntentForItem(item);
      }

      // A null intent stops here, so MapId and the form id are never added to it.
      if (nextIntent == null) {
        LOG.INSTANCE.d("intent is null");
        return null;
      }

      LOG.INSTANCE.d("show item:" + item.getId());
      // MapId 0 means no map, so the extra is omitted rather than sent as 0.
      if (mapId != 0) {
        nextIntent.putExtra("MapId", mapId);
      }

      // The type test uses the item after reload, or the clicked Url item in the internal-link
      // branch, not the linked target.
      if (item.getItemType().equalsIgnoreCase("userdatacollection")) {
        nextIntent.putExtra("EXTRA_FORM_ID", item.getId());
      }
    }
    return nextIntent;
  }

  /**
   * Resolves an event or location click from its "eventselectionbehavior" property. It returns
   * null for "none", for an unknown value, and when no map exists for a non-Event item. The passed
   * intent is only reused for "event"; every other value builds a new one.
   */
  private Intent checkEventSelectionBehaviorIEP(Intent intent, Item item) {
    //eventselectionbehavior=none|location|event|internal://<id>
    String val = item.getItemExtraProperty("eventselectionbehavior");
    if (val != null && val.equalsIgnoreCase("none")) {
      // don't do anything
      return null;
    } else if (val != null && val.equalsIgnoreCase("location")) {
      // A location id is looked up for the event first; 0 or below falls back to the location
      // linked to the item itself.
      int locId = LocationInfoManager.getLocationIdForEventId(item.getId());
      if (locId <= 0) {
        // usually, we're using event, so get the item (or event) then.
        locId = LocationInfoManager.getLocationIdForId(item.getId());
      }
      // The map intent targets the location's map. If the location item cannot be loaded,
      // LandmarkName falls back to the map intent's own Name extra, which is the map's name.
      Intent locIntent = getIntentForItemId(LocationInfoManager.getMapId(locId));
      if (locIntent != null) {
        locIntent.putExtra("LandmarkId", locId);
        Item locItem = ItemManager.getItemForId(locId);
        locIntent.putExtra("LandmarkName",
            locItem != null ? locItem.getName() : locIntent.getStringExtra("Name"));
        return locIntent;
      } else if (item instanceof Event) {
        // no map for the location, show the event instead
        Event e = (Event) item;
        // With no map, an Event is shown on EventActivity using the intent built for its own item
        // id, with EventId and the Event object attached.
        Intent eventIntent = getIntentForItemId(item.getId());
        eventIntent.putExtra("EventId", e.getEventId());
        eventIntent.putExtra("Item", e);
        eventIntent.setClass(LibraryApplication.context,
            EventActivity.class);
        return eventIntent;
      }
    } else if (val != null && val.contains("internal://")) {
      String content = val;
      content = content.replaceFirst("internal://", "");
      if (content.endsWith("/")) {
        content = content.substring(0, content.length() - 1);
      }
      int intCont = Integer.parseInt(content);
      intCont = ItemManager.getItemIdForItemSubItem(intCont);

      return getIntentForItemId(intCont);
    } else if (val != null && val.equalsIgnoreCase("event") && item instanceof Event) {
      Event e = (Event) item;
      if (intent != null) {
        intent.putExtra("EventId", e.getEventId());
        intent.putExtra("Item", e);
        intent.setClass(LibraryApplication.context,
            EventActivity.class);
        return intent;
      }
    }
    // Reached for unrecognized values, for "event" on a non-Event item, and for a location without
    // a map that is not an Event.
    return null;
  }

  private void repopulateADSIfNecessary() {
    // App domain settings are loaded on demand when the getter returns null, so later
    // getAppDomainSetting calls see data.
    if (LibraryApplication.getAppDomainSettings() == null) {
      LibraryApplication.populateAppDomainSettings();
    }
  }

  private void resetScreenInfoIfNecessary(Activity ctx) {
    // A width of 0 or less is taken to mean screen info was never recorded.
    if (LibraryApplication.getScreenWidth() <= 0) {
      LibraryApplication.setScreenInfo(ctx);
    }
  }

  @Override
  public void showLoadingDialog(String message, Activity ctx) {
    // Indeterminate and cancelable by the user, with a fixed title; the new dialog replaces the
    // static reference to any earlier one.
    progressDialog = ProgressDialog.show(ctx, "Loading...", message, true, true);
  }

  @Override
  public void hideLoadingDialog() {
    // Only the last dialog shown through showLoadingDialog can be dismissed, and only while it is
    // visible.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * The empty map is a placeholder; the database result replaces it under the lock, and the lock
   * is released even if the read throws.
   */
  private Map<String, String> getItemExtraProperties(Intent intent, int itemId) {
    DatabaseService db = DatabaseManager.getMainDatabase();
    Map<String, String> kvps = new HashMap<String, String>();
    try {
      db.lock();
      kvps = db.getItemExtraProperties(itemId, intent);
    } finally {
      db.unlock();
    }
    return kvps;
  }

  @Override
  public Intent getIntentForItemId(int itemId) {
    // Builds the item query from the id and resolves it through the same path as
    // getIntentForItem(int).
    String sql = "SELECT * FROM Item WHERE _id=" + itemId;

    return getIntentForQuery(sql);
  }

  /**
   * Same query and result as getIntentForItemId.
   */
  @Deprecated
  @Override
  public Intent getIntentForItem(int itemId) {
    String sql = "SELECT * FROM Item WHERE _id=" + itemId;

    return getIntentForQuery(sql);
  }

  /**
   * Copies the listed Item columns of each result row into one new Item. With several rows the
   * last row's values remain; with none the Item stays as constructed. The cursor is closed before
   * the lock is released, and intent building runs after unlocking.
   */
  private Intent getIntentForQuery(String sql) {
    DatabaseService db = DatabaseManager.getMainDatabase();
    Item item = new Item();
    try {
      db.lock();
      Cursor results = db.rawQuery(sql);
      while (results.moveToNext()) {
        item.setId(results.getInt(results.getColumnIndex("_id")));
        item.setImageFileName(results.getString(results.getColumnIndex("ImageFileName")));
        item.setImageFolderName(results.getString(results.getColumnIndex("ImageFolderName")));
        item.setImageId(results.getInt(results.getColumnIndex("ImageId")));
        item.setImageUrl(results.getString(results.getColumnIndex("ImageUrl")));
        item.setItemType(results.getString(results.getColumnIndex("ItemType")));
        item.setName(results.getString(results.getColumnIndex("Name")));
        item.setContent(results.getString(results.getColumnIndex("Content")));
      }
      results.close();
    } finally {
      db.unlock();
    }

    LOG.INSTANCE.d("Have item named " + item.getName() + " geting intent");
    return getIntentForItem(item);
  }

  /**
   * Compares every keyword case-insensitively; an item with no keywords returns false.
   * getKeywordsForItem must return a list, not null, for the loop to run.
   */
  public boolean isNps(int id) {
    // an item is an NPS site if it carries the "NPS Site" keyword
    List<String> keywordList = ItemManager.getKeywordsForItem(id);
    for (String k : keywordList) {
      if (k.equalsIgnoreCase("NPS Site")) {
        return true;
      }
    }
    return false;
  }

  protected String getScheduleGroupBy(Item item) {
    // Missing property becomes "" so callers can chain equalsIgnoreCase without a null check.
    String value = item.getItemExtraProperty("groupby");
    if (value == null) {
      value = "";
    }
    return value;
  }

  protected String getScheduleButtonType(Item item) {
    // Same null-to-empty rule as getScheduleGroupBy.
    String value = item.getItemExtraProperty("calendarbuttontype");
    if (value == null) {
      value = "";
    }
    return value;
  }

  /**
   * Picks the schedule screen by category and sub-schedule flag. Example: groupby "keywords" with
   * categoryId -1 opens CategoriesActivity without a CategoryId extra. categoryId 3 with
   * isSubSchedule opens the application's day-event class with CategoryId 3.
   */
  @Override
  public Intent getScheduleForCategory(Item item, int itemId, boolean isSubSchedule, Calendar date,
      int categoryId) {
    // categoryId = -1 == all categories
    // categoryId = n {1-MaxintId} == the category
    Intent intent = new Intent();
    intent.putExtra("Id", itemId);
    intent.putExtra("Name", "Schedule");
    intent.putExtra("Item", item);
    // Date is optional; without it no Date extra is sent.
    if (date != null) {
      intent.putExtra("Date", date);
    }

    intent.putExtra("isOneDay", isSubSchedule);

    // Categories are shown when the item groups by keywords or the app resource turns categorized
    // schedules on for every schedule.
    boolean showCategories = this.getScheduleGroupBy(item)
        .equalsIgnoreCase("keywords")
        || LibraryApplication.context.getResources().getBoolean(R.bool.categorized_schedule);
    LOG.INSTANCE.d("category id is " + categoryId);
    if (showCategories && categoryId == -1) {
      intent.setClass(LibraryApplication.context, CategoriesActivity.class);
    } else {
      intent.putExtra("CategoryId", categoryId);
      if (isSubSchedule) {
        intent.setClass(LibraryApplication.context,
            ((LibraryApplication) LibraryApplication.context).getDayEventActivityClass());
      } else {
        // For full schedules, "allevents" selects the application's schedule class; any other
        // button type opens the personal schedule class.
        if (this.getScheduleButtonType(item).equalsIgnoreCase("allevents")) {
          intent.setClass(LibraryApplication.context,
              ((LibraryApplication) LibraryApplication.context).getScheduleActivityClass());
        } else {
          intent.setClass(LibraryApplication.context,
              ((LibraryApplication) LibraryApplication.context)
                  .getMyScheduleActivityClass());
        }
      }
    }
    return intent;
  }

  @Override
  public Intent getSubScheduleIntentForItem(Item item, int itemId, boolean isSubSchedule,
      Calendar date) {
    // Always asks for all categories (-1), so a categorized schedule opens on its categories list.
    return getScheduleForCategory(item, itemId, isSubSchedule, date, -1);
  }

  @Override
  public int getIdForSchedule() {
    int id = 0;
    DatabaseService db = DatabaseManager.getMainDatabase();
    try {
      db.lock();
      // LIKE without wildcards matches the type case-insensitively for ASCII in SQLite.
      Cursor results = db.rawQuery("Select _id from Item WHERE ItemType LIKE 'Schedule'");

      // The loop keeps the last matching id; with no Schedule item the result stays 0.
      while (results.moveToNext()) {
        id = results.getInt(0);
        LOG.INSTANCE.d("getIdForSchedule id=" + id);
      }
      results.close();
    } finally {
      db.unlock();
    }
    return id;
  }

  @Override
  public int getIdForSN() {
    int id = 0;
    DatabaseService db = DatabaseManager.getMainDatabase();
    try {
      db.lock();
      Cursor results = db.rawQuery("Select _id from Item WHERE ItemType LIKE 'Profile'");
      // Only the first Profile row is used, unlike getIdForSchedule, which keeps the last; 0 when
      // none exist.
      if (results.moveToNext()) {
        id = results.getInt(0);
      }
      results.close();
    } finally {
      db.unlock();
    }
    return id;
  }

  @Override
  public Intent setGpsMapClass(Intent intent) {
    // Mutates and returns the same intent, so callers may chain or ignore the return.
    intent.setClass(LibraryApplication.context, getMapClass());
    return intent;
  }

  private Intent setupAdvancedGpsMapIntent(Intent intent, Map<String, String> itemExtraProps) {
    LOG.INSTANCE.d("show advanced gps");
    intent = setGpsMapClass(intent);
    // Only parking type "AdvancedParking" adds the ParkingMap flag; every other value leaves the
    // plain GPS map.
    IepChecker checker = new IepChecker(itemExtraProps);
    if (checker.getParkingMapType().equalsIgnoreCase("AdvancedParking")) {
      intent.putExtra("ParkingMap", true);
    }
    return intent;
  }

  @Override
  public void setLoadTreeId(boolean loadtreeid) {
    this.loadTreeId = loadtreeid;
  }

  @Override
  public void handleInternalLink(Activity activity, String data) {
    // Defaults to no internal-link behavior.
    handleInternalLink(activity, data, false);
  }

  @Override
  public void handleInternalLink(Activity activity, String data,
      boolean internalLinkBehaviorIEP) {
    try {
      String behavior = null;
      // The behavior value is everything after "internalLinkBehavior=" to the end of the string,
      // so it must be the last parameter of the link.
      if (data.contains("internalLinkBehavior")) {
        int idx = data.indexOf("internalLinkBehavior=") + "internalLinkBehavior=".length();
        behavior = data.substring(idx);
        LOG.INSTANCE.d("targetPath internalLinkBehavior=" + behavior);
      }
      if ("treeRedirect".equalsIgnoreCase(behavior)) {
        String targetPath = data;
        targetPath = targetPath.replace("?internalLinkBehavior=" + behavior, "");
        targetPath = targetPath.replaceFirst("internal://", "");
        if (targetPath.endsWith("/")) {
          targetPath = targetPath.substring(0, targetPath.length() - 1);
        }
        int itemId = Integer.parseInt(targetPath);
        int toItemId = ItemManager.getItemIdForItemSubItem(itemId);
        Item itemToLoad = ItemManager.getItemForId(toItemId);
        if (itemToLoad != null && itemToLoad.getId() > 0) {
          // Fragment-based activities load the item in place; other activities go through the full
          // click path with mapId 0.
          if (activity instanceof AmpFragmentActivity) {
            ((AmpFragmentActivity) activity).handleItemSelected(itemToLoad);
          } else {
            handleItemClickAndLoadActivity(activity, 0, itemToLoad, internalLinkBehaviorIEP);
          }
        } else {
          Toast.makeText(activity, R.string.page_not_found, Toast.LENGTH_LONG).show();
        }
      } else {
        String targetPath = data;
        // Only the navhistory query is removed here, and the remainder must parse as a plain
        // integer.
        targetPath = targetPath.replace("?internalLinkBehavior=navhistory", "");
        targetPath = targetPath.replace("internal://", "");
        LOG.INSTANCE.d("final targetPath=" + targetPath);
        int itemId = Integer.parseInt(targetPath);
        int toItemId = ItemManager.getItemIdForItemSubItem(itemId);
        Item itemToLoad = ItemManager.getItemForId(toItemId);
        // A missing item or one with id 0 or below shows the page-not-found toast.
        if (itemToLoad != null && itemToLoad.getId() > 0) {
          handleItemClickAndLoadActivity(activity, 0, itemToLoad, internalLinkBehaviorIEP);
        } else {
          Toast.makeText(activity, R.string.page_not_found, Toast.LENGTH_LONG).show();
        }
      }
    } catch (Exception ex) {
      // Any failure here, including a non-numeric id from parseInt, is only printed; the user sees
      // no toast or screen.
      ex.printStackTrace();
    }
  }

  @Override
  public Intent getSettingsLinkIntent(Context context, String content) {
    Intent intent = null;
    String internalBehavior = null;
    if (content.startsWith("settings")) {
      // Finds where the behavior value starts, or -1 when the link has none; the value is only
      // logged.
      int idx = content.contains("internalLinkBehavior") ? (content.indexOf(
          "internalLinkBehavior=") + "internalLinkBehavior=".length()) : -1;
      if (idx != -1) {
        internalBehavior = content.substring(idx);
        LOG.INSTANCE.d("targetPath internalLinkBehavior=" + internalBehavior);
      }

      if (content.contains("device-qr-code")) {
        intent = new Intent(context, DeviceCodeActivity.class);
        // Title comes from the DeviceCodeTitle app domain setting, defaulting to the
        // settings_device_code string.
        intent.putExtra("Name", LibraryApplication.getAppDomainSetting("DeviceCodeTitle",
            context.getResources().getString(R.string.settings_device_code)));
      } else {
        // A value of 0 or below means no subscription item is configured.
        int subscriptionItemId = LibraryApplication.getAppDomainSettingInt(
            "primarysubscriptionmanagementitemid", 0);
        if (subscriptionItemId > 0) {
          intent = getIntentForItemId(subscriptionItemId);
          if (intent != null) {
            intent.putExtra("fromMenu", true);
          } else {
            // no intent for the configured item, fall back to the subscription screen
            intent = new Intent(context, SubscribeActivity.class);
            intent.putExtra("fromMenu", true);
          }
        } else {
          intent = new Intent(context, SubscribeActivity.class);
          intent.putExtra("fromMenu", true);
        }
      }
    }
    if (intent != null) {
      // Every returned intent gets NEW_TASK because the caller may pass a non-Activity context,
      // and starting an activity from such a context requires that flag.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    return intent;
  }

  @Override
  public void handleSettingsLink(Context context, String content) {
    Intent settingsLinkIntent = getSettingsLinkIntent(context, content);
    // Nothing happens when the context is null or the content is not a settings link.
    if (context != null && settingsLinkIntent != null) {
      context.startActivity(settingsLinkIntent);
    }
  }

  protected boolean getLoadTreeId() {
    return loadTreeId;
  }

  /**
   * Returns the current map activity class
   */
  protected Class<? extends Activity> getMapClass() {
    // Probes for the Google Maps library class at run time: present selects GoogleMapActivity,
    // absent selects KindleMapActivity.
    try {
      Class.forName("com.google.android.maps.MapActivity");
      return GoogleMapActivity.class;
    } catch (ClassNotFoundException cnfe) {
      return KindleMapActivity.class;
    }
  }

  @Override
  public Intent getIntentForItem(Item item) {
    // Routing order: null item gives null; an unsubscribed item gives AlertActivity; then common
    // extras; then event/location selection; then custom screen and custom content properties;
    // then the item type chain. An unrecognized type ends on PageActivity and sets updateRequired.
    if (item == null) {
      return null;
    }

    if (!ItemManager.isItemSubscribed(item)) {
      // The alert carries both the requested item and its parent id so AlertActivity can refer
      // back to where the user came from.
      Intent alertIntent = new Intent(LibraryApplication.context, AlertActivity.class);
      alertIntent.putExtra("REQUESTED_ITEM_ID", item.getId());
      alertIntent
          .putExtra("REQUESTED_FROM_ITEM_ID", ItemManager.getParentIdForItem(item.getId()));
      return alertIntent;
    }
    String itemType = item.getItemType();
    Intent nextIntent = new Intent();
    // App domain settings must be loaded before the branches below read them.
    repopulateADSIfNecessary();

    // True only for "locationcategory" items while LocationsActivity has element paths; it picks
    // MenuActivity in the menu branch.
    boolean isCategory =
        LocationsActivity.getElementPaths() != null
            && itemType
            != null
            && itemType.equalsIgnoreCase("locationcategory");

    if (itemType == null) {
      return null;
    }

    // The type is compared case-sensitively here, so only a lowercase "event" is converted into an
    // Event through the event service.
    if (itemType.equals("event") && !(item instanceof Event)) {
      item = this.eventSvc.getEvent(item);
    }

    // If the item already has extra props, we don't need to get them again
    Map<String, String> props;

    // Properties already on the item, such as the fragment-supplied ones from loadActivityHelper,
    // are used as they are. An empty or null map is loaded from the database.
    if (item.getItemExtraProps() != null && item.getItemExtraProps()
        .size() != 0) {
      props = item.getItemExtraProps();
    } else {
      props = getItemExtraProperties(nextIntent, item.getId());
      // keep the loaded properties on the item
      item.setItemExtraProps(props);
    }

    LOG.INSTANCE.d("get Intent For Item, isSubscribed = " + ItemManager.isItemSubscribed(item));

    // Every property becomes a string extra first, so the fixed extras written after it (Name, Id,
    // ItemType and others) replace a property with the same key.
    for (String key : props.keySet()) {
      nextIntent.putExtra(key, props.get(key));
    }

    // Content over 200,000 characters is stored on the application and no Content extra is
    // written. A 250,000-character page goes to setItemContent, a 1,000-character page travels as
    // the extra.
    if (!Utils.isNullOrEmpty(item.getContent()) && item.getContent().length() > 200000) {
      // very large content is kept on the application instead of the intent
      ((LibraryApplication) LibraryApplication.context.getApplicationContext())
          .setItemContent(item.getContent());
    } else {
      nextIntent.putExtra("Content", item.getContent());
    }
    nextIntent.putExtra("Item", item);
    IepChecker checker = new IepChecker(props);
    // menutype is always sent, whatever the item type.
    nextIntent.putExtra("menutype", checker.getMenuType());
    nextIntent.putExtra("Name", item.getName());
    nextIntent.putExtra("ItemType", itemType);
    nextIntent.putExtra("Id", item.getId());
    nextIntent.putExtra("hidesponsor", false);
    // ItemSubType defaults to "", and the map, menu and schedule branches overwrite it.
    nextIntent.putExtra("ItemSubType", "");

    String info = checker.getInfoContent();
    // Info is only attached when it has non-whitespace text.
    if (info != null && info.trim().length() > 0) {
      nextIntent.putExtra("Info", info);
    }

    if (item.getItemType().equalsIgnoreCase("event") || item.getItemType()
        .equalsIgnoreCase("location")) {
      // An item with an "eventselectionbehavior" property returns whatever that resolver gives,
      // which may be null, and skips all type routing below.
      if (item.getItemExtraProperty("eventselectionbehavior") != null) {
        return checkEventSelectionBehaviorIEP(nextIntent, item);
      } else {
        // Unless the setting exists, the location-selection default "location" applies.
        String iep = SettingsManager.getStringSetting(item.getId(), "LocationSelectionBehavior",
            "location");
        if (iep != null) {
          Item loc = item;
          // For an Event, selection rules come from the event's location item rather than the
          // event.
          if (item instanceof Event) {
            loc = ItemManager.getItemForId(((Event) item).getLocationId());
          }
          Item parent = ItemManager.getItemForId(item.getParentId());
          // Locations under a nearest-location finder open its menu screen with the extras built
          // so far.
          if (parent != null && parent.getItemType() != null && parent.getItemType()
              .equalsIgnoreCase("nearestlocationfinder")) {
            nextIntent.setClass(LibraryApplication.context,
                NearestLocationMenuActivity.class);
            return nextIntent;
          }
          LocationSelectionBehavior sel = new LocationSelectionBehavior(loc);
          // Tree item example: treeItemId 55 normally maps through getItemIdForItemSubItem, say to
          // 60. With loadTreeId set it stays 55 once, and the flag is cleared.
          if (sel.hasTreeItemId()) {
            int treeItemId = ItemManager.getItemIdForItemSubItem(sel.treeItemId);
            if (getLoadTreeId()) {
              setLoadTreeId(false);
              treeItemId = sel.treeItemId;
            }
            Intent treeItemIntent = null;
            // A tree id of 0 means show the location on its map as a landmark.
            if (treeItemId != 0) {
              treeItemIntent = getIntentForItem(treeItemId);
            } else {
              // find the map for this location
              treeItemIntent = getIntentForItemId(LocationInfoManager.getMapId(item.getId()));
              if (treeItemIntent != null) {
                treeItemIntent.putExtra("LandmarkId", item.getId());
                treeItemIntent.putExtra("LandmarkName", item.getName());
              }
            }
            if (treeItemIntent != null) {
              // With a filter, the tree screen receives the location's id; for an Event that is
              // the event's location.
              if (sel.hasFilter()) {
                treeItemIntent.putExtra("filter", loc.getId());
              }
              // If neither tree intent resolved, routing falls through to the custom and item type
              // checks below.
              return treeItemIntent;
            }
          }
        }
      }
    }

    //check for customscreennameIEP first.
    if (props.get(ItemExtraProperty.CUSTOM_SCREEN_NAME.invoke()) != null) {
      // Only "ScavengerHuntBadges" gets a class; any other custom screen name leaves the intent
      // without a target, and PushActivityTask then drops it.
      nextIntent = setupCustomScreen(nextIntent,
          props.get(ItemExtraProperty.CUSTOM_SCREEN_NAME.invoke()));
    }

    //check for customcontent IEP's next, these should take precedence over regular item types.
    else if (props.get("customcontentid") != null) {
      // "crittercount" is routed here directly; any other content id goes to
      // setupCustomContentPointer, which marks an update as required.
      if (props.get("customcontentid")
          .equalsIgnoreCase("crittercount")) {
        nextIntent.setClass(LibraryApplication.context, CritterCountActivity.class);
      } else {
        nextIntent = setupCustomContentPointer(nextIntent, props.get("customcontentid"));
      }

    } else if (itemType.equalsIgnoreCase("Map")) {

      // Map routing: a location list first, then Gps/Cartesian, augmented reality, advanced GPS,
      // tiled, and finally static or express parking maps.
      final boolean isLocationAware =
          checker.getBooleanForValue("locationaware", false);

      nextIntent.putExtra("isLocationAware", isLocationAware);
      String mapType = checker.getMapType();
      nextIntent.putExtra("ItemSubType", mapType);
      if (checker.showLocationsForMap()) {
        // show the location list instead of the map
        nextIntent.setClass(LibraryApplication.context, MenuActivity.class);
      } else if (mapType.equalsIgnoreCase("Gps") || mapType.equalsIgnoreCase("Cartesian")) {
        // Both Gps and Cartesian maps go through the parking check below. Unless the parking type
        // is OnSiteParkingMap, a Cartesian map ends on AmpMapActivity with both CartesianMap and
        // GPSMap set.
        boolean useLookupTable = checker.getBooleanForValue("uselookuptable", false);
        boolean showCarSpot = checker.getBooleanForValue("showcarspot", false);

        nextIntent.putExtra("useLookupTable", useLookupTable);
        nextIntent.putExtra("showMySpot", showCarSpot);
        if (mapType.equalsIgnoreCase("Cartesian")) {
          nextIntent.putExtra("CartesianMap", true);
          nextIntent.setClass(LibraryApplication.context, AmpMapActivity.class);
          nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        String parkingMapType = checker.getParkingMapType();
        if (parkingMapType.equalsIgnoreCase("OnSiteParkingMap")) {
          nextIntent.setClass(LibraryApplication.context, GpsParkingMapActivity.class);

        } else {
          nextIntent.putExtra("GPSMap", true);
          nextIntent.setClass(LibraryApplication.context, AmpMapActivity.class);
          nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
      } else if (mapType.equalsIgnoreCase("AugmentedReality")) {
        nextIntent.setClass(LibraryApplication.context, ArMapActivity.class);
      } else if (mapType.equalsIgnoreCase("advancedgps") || item.getName()
          .equalsIgnoreCase("Advanced GPS Map")) {
        nextIntent = setupAdvancedGpsMapIntent(nextIntent, props);
      } else if (mapType.equalsIgnoreCase("Tiled")) {

        String tiledMapType = checker.getTiledMapType();
        // A tiled map with GPS tiles uses the advanced GPS screen marked as tiled; other tiled
        // maps use TileMapActivity.
        if (tiledMapType.equalsIgnoreCase("Gps")) {
          nextIntent = setupAdvancedGpsMapIntent(nextIntent, props);
          nextIntent.putExtra("isTiledMap", true);
        } else {
          nextIntent.setClass(LibraryApplication.context, TileMapActivity.class);
        }
      } else {
        String parkingMapType = checker.getParkingMapType();
        // Only this parking type changes the default static map screen.
        if (parkingMapType.equalsIgnoreCase("RodeoExpressParkingMap")) {
          nextIntent.setClass(LibraryApplication.context, ExpressParkingMapActivity.class);
        } else {
          nextIntent.setClass(LibraryApplication.context, StaticMapActivity.class);
        }
      }

    } else if (itemType.equalsIgnoreCase("NearestLocationFinder")) {
      String viewType = checker.getValue("locationdisplayviewtype");
      // A missing view type or "list" opens the list; any other value opens a map with near-me
      // settings.
      if (viewType == null || viewType.equalsIgnoreCase("list")) {
        nextIntent.setClass(LibraryApplication.context, NearestLocationActivity.class);
      } else {
        nextIntent.putExtra("Id", item.getId());
        int mapId = 0;
        // mapid takes precedence over nearestlocationmapids; each must be one integer, so "12"
        // works and a list such as "12,14" makes parseInt throw.
        String val = props.get("mapid");
        String val2 = props.get("nearestlocationmapids");
        if (val != null) {
          mapId = Integer.parseInt(val);
        } else if (val2 != null) {
          mapId = Integer.parseInt(val2);
        }

        // this gets IEP for the map instead of for this item
        if (mapId != 0) {
          getItemExtraProperties(nextIntent, mapId);
        }
        nextIntent.putExtra("hidesponsor", true);

        String keywordFilter = props.get(IEP_KEYWORD_FILTER);
        if (keywordFilter != null) {
          nextIntent.putExtra(IEP_KEYWORD_FILTER, keywordFilter);
        }

        nextIntent.putExtra("isLocationAware", true);
        // The class is set through a protected hook, so a subclass can choose another screen; the
        // default is the map class.
        setNearestLocationFinderClass(nextIntent);
        nextIntent.putExtra("showNearMe", true);
        // Radius comes from the near_me_radius integer resource.
        nextIntent.putExtra("nearMeRadius",
            LibraryApplication.context.getResources().getInteger(R.integer.near_me_radius));
        nextIntent.putExtra("expandSideTab", false);
      }
    } else if (itemType.equalsIgnoreCase("Tour")) {
      // A custom tour wins over tour type; social tours get an intro screen, and everything else
      // uses TourActivity.
      if (checker.isCustomTour()) {
        nextIntent.setClass(LibraryApplication.context, CustomTourActivity.class);
      } else if (checker.getTourType()
          .equalsIgnoreCase("social")) {
        nextIntent.setClass(LibraryApplication.context, SocialTourIntroActivity.class);
      } else {
        nextIntent.setClass(LibraryApplication.context, TourActivity.class);
      }
    } else if (itemType.equalsIgnoreCase("challenge")) {

      // Until the instructions have been seen, the challenge opens ChallengeInstructionsActivity;
      // afterwards it opens the challenge map or the trivia list.
      boolean instructionsAlreadySeen =
          ChallengeObjectiveDBManager.getInstructionShowValue(item.getId());

      {
        nextIntent.putExtra("ChallengeRootId", item.getId());
        if (instructionsAlreadySeen) {
          String isLocationAwareStr = "locationaware";
          final boolean isLocationAware =
              checker.getBooleanForValue(isLocationAwareStr, false);
          nextIntent.putExtra("isLocationAware", isLocationAware);

          nextIntent.putExtra("TourId", item.getId());
          nextIntent.putExtra("Name", "" + item.getName());

          nextIntent.putExtra("Id", item.getId());
          nextIntent.putExtra("isChallenge", true);
          nextIntent.putExtra("hasChallengeDirections", true);
          // Shared plugin flag is reset on each entry so the objective detail view is treated as
          // not yet loaded.
          ChallengesDirectionsPlugin.isobjectiveDetailViewLoaded = false;
          // Only when the property is present are the shared static updated and the extra added.
          if (item.getItemExtraProperty("ObjectiveCompletionOrderingRequired") != null) {
            ObjectiveCompletionOrderingRequired = Boolean.parseBoolean(
                item.getItemExtraProperty("ObjectiveCompletionOrderingRequired"));
            nextIntent.putExtra("ObjectiveCompletionOrderingRequired",
                ObjectiveCompletionOrderingRequired);
          }

          if (item.getItemExtraProperty("CompletionPercentageRequirement") != null) {
            // Parsed as an integer, so "75" sends 75; a non-integer makes parseInt throw.
            nextIntent.putExtra("CompletionPercentageRequirement", Integer.parseInt(
                item.getItemExtraProperty("CompletionPercentageRequirement")));
          }

          // With a map item the challenge opens the advanced GPS map configured from that map's
          // properties; the map item must exist, since its properties are read without a null
          // check.
          if (item.getItemExtraProperty("mapitemid") != null) {
            Item mapItem = ItemManager.getItemForId(
                Integer.parseInt(item.getItemExtraProperty("mapitemid")));

            String mapPath = mapItem.getItemExtraProperty("MapPath");
            String mapType = mapItem.getItemExtraProperty("MapType");

            LOG.INSTANCE.i("mapType=" + mapType);
            LOG.INSTANCE.i("mapPath=" + mapPath);
            // Tiled maps send their path and corner coordinates; other maps send StartTour
            // instead.
            if ("Tiled".equalsIgnoreCase(mapType)) {
              nextIntent.putExtra("isTiledMap", true);
              nextIntent.putExtra("mappath", mapPath);
              nextIntent.putExtra("nelon", mapItem.getItemExtraProperty("nelon"));
              nextIntent.putExtra("nelat", mapItem.getItemExtraProperty("nelat"));
              nextIntent.putExtra("swlat", mapItem.getItemExtraProperty("swlat"));
              nextIntent.putExtra("swlon", mapItem.getItemExtraProperty("swlon"));
            } else {
              nextIntent.putExtra("StartTour", true);
            }
            nextIntent.putExtra("mapinitialzoomlevel",
                mapItem.getItemExtraProperty("mapinitialzoomlevel"));
            nextIntent.putExtra("initialmapcenter",
                mapItem.getItemExtraProperty("initialmapcenter"));
            nextIntent = setupAdvancedGpsMapIntent(nextIntent, props);
          } else {
            nextIntent.setClass(LibraryApplication.context,
                ChallengeObjectiveTriviaListActivity.class);
          }
        } else {
          nextIntent.setClass(LibraryApplication.context,
              ChallengeInstructionsActivity.class);
        }
      }
    } else if ((itemType.equalsIgnoreCase("challengeobjective"))) {
      // The root is the objective's parent item, so the detail screen knows its challenge.
      nextIntent
          .putExtra("ChallengeRootId", ItemManager.getParentIdForItem(item.getId()));
      // Only "question" and "checkin" are passed on; other objective types send no objectivetype
      // extra of their own beyond the raw property copy.
      if (props.get("objectivetype") != null) {
        if (props.get("objectivetype")
            .equalsIgnoreCase("question")) {
          LOG.INSTANCE.i("question");
          nextIntent.putExtra("objectivetype", "question");
        } else if (props.get("objectivetype")
            .equalsIgnoreCase("checkin")) {
          LOG.INSTANCE.i("checkin");
          nextIntent.putExtra("objectivetype", "checkin");
        }
      }
      nextIntent.setClass(LibraryApplication.context, ChallengeObjectiveDetailActivity.class);
    } else if ((itemType.equalsIgnoreCase("mixedmenu"))) {
      nextIntent.setClass(LibraryApplication.context, MixedMenuActivity.class);
    } else if (itemType.equalsIgnoreCase("button")) {
      nextIntent.setClass(LibraryApplication.context, DropinButtonActivity.class);
    } else if (itemType.equalsIgnoreCase("Menu") || itemType.equalsIgnoreCase("RssFeed")
        || itemType.equalsIgnoreCase("locationcategory")) {
      String menuType = checker.getMenuType();
      LOG.INSTANCE.d("menuType=" + menuType);
      nextIntent.putExtra("ItemSubType", menuType);

      // The predicates are checked in order and the first true one wins; POI menus keep the intent
      // built so far with no class set here.
      if (checker.isRotatingImageMenu()) {
        nextIntent.setClass(LibraryApplication.context, RotatingImageMenuActivity.class);
      } else if (checker.isImageMap()) {
        nextIntent.setClass(LibraryApplication.context, PageActivity.class);
      } else if (checker.isImageMenu()) {
        nextIntent.setClass(LibraryApplication.context, ImageMenuActivity.class);
      } else if (checker.isFavoritableMenu()) {
        nextIntent.setClass(LibraryApplication.context, FavoritableMenuActivity.class);
      } else if (checker.isPoiMenu()) {
        // POI menus keep the intent as built so far
      } else if (checker.isTour()) {
        LOG.INSTANCE.d("is tour");
        nextIntent.setClass(LibraryApplication.context, TourMenuActivity.class);
      } else if (checker.isLocalRss() || itemType.equalsIgnoreCase("rssfeed")) {
        nextIntent.setClass(LibraryApplication.context, LocalRssMenuActivity.class);
        LOG.INSTANCE.d("item.getContent()=" + item.getContent());
        nextIntent.putExtra("Content", item.getContent());
      } else if (isCategory) {
        nextIntent.setClass(LibraryApplication.context, MenuActivity.class);
      } else { // regular menu, picked by menu type
        // Regular menus pick a screen from the menu type; null or an unlisted type gives
        // MenuActivity.
        if (menuType != null && menuType.equalsIgnoreCase("grid")) {
          nextIntent.setClass(LibraryApplication.context, GridMenuActivity.class);
        } else if (menuType != null && menuType.equalsIgnoreCase("gallery")) {
          nextIntent.setClass(LibraryApplication.context, GalleryActivity.class);
        } else if (menuType != null && menuType.equalsIgnoreCase("tile")) {
          nextIntent.setClass(LibraryApplication.context, StaggeredTileActivity.class);
        } else if (menuType != null && menuType.equalsIgnoreCase("banner")) {
          nextIntent.setClass(LibraryApplication.context, TileMenuActivity.class);
        } else if (menuType != null && menuType.equalsIgnoreCase("accordion")) {
          nextIntent.setClass(LibraryApplication.context, AccordionMenuActivity.class);
        } else if (menuType != null && menuType.equalsIgnoreCase("toggle")) {
          nextIntent.setClass(LibraryApplication.context, ToggleMenuActivity.class);
        } else if (menuType != null && menuType.equalsIgnoreCase("carousel")) {
          nextIntent.setClass(LibraryApplication.context, CarouselMenuActivity.class);
        } else {
          LOG.INSTANCE.d("is regular menu");
          nextIntent.setClass(LibraryApplication.context, MenuActivity.class);
        }
      }

      // The navigation flag overrides whichever menu screen was chosen above.
      if (props.containsKey("enablemenuitemnavigation") && props.get("enablemenuitemnavigation")
          .equalsIgnoreCase("true")) {
        nextIntent.setClass(LibraryApplication.context, NavigationMenuActivity.class);
      }
    } else if (itemType.equalsIgnoreCase("KeywordGroup")) {
      String menuType = checker.getMenuType();

      // Keyword groups use the same menu type values: banner, tile, or the default list.
      if (menuType != null && menuType.equalsIgnoreCase("banner")) {
        nextIntent.setClass(LibraryApplication.context, KeywordGroupBannerActivity.class);
      } else if (menuType != null && menuType.equalsIgnoreCase("tile")) {
        nextIntent.setClass(LibraryApplication.context, KeywordGroupTileActivity.class);
      } else {
        nextIntent.setClass(LibraryApplication.context, KeywordGroupActivity.class);
      }
    } else if (itemType.equalsIgnoreCase("ScoreCard")) {
      // Scorecards receive the id under ItemId as well as the common Id extra.
      nextIntent.putExtra("ItemId", item.getId());
      nextIntent.setClass(LibraryApplication.context, ScorecardActivity.class);
    } else if (itemType.equalsIgnoreCase("myfavorites")) {
      nextIntent.setClass(LibraryApplication.context, MyFavoritesActivity.class);
    } else if (itemType.equalsIgnoreCase("Postcard")) {
      nextIntent.setClass(LibraryApplication.context, PostcardActivity.class);
    } else if (itemType.equalsIgnoreCase("MySchedule")) {
      nextIntent.setClass(LibraryApplication.context,
          ((LibraryApplication) LibraryApplication.context).getMyScheduleActivityClass());
    } else if (itemType.equalsIgnoreCase("Schedule") || itemType
        .equalsIgnoreCase("ScheduleView")) {
      if (itemType.equalsIgnoreCase("ScheduleView")) {
        // A schedule view reads events from another schedule, whose id is sent under both keys.
        int id = checker.getScheduleSourceId();
        nextIntent.putExtra("schedulesource", id);
        nextIntent.putExtra("ScheduleId", id);
      }
      String scheduleType = checker.getScheduleType();
      nextIntent.putExtra("ItemSubType", scheduleType);

      // Schedule type picks the screen; daily opens on today's date, and an unlisted type uses the
      // application's schedule class.
      if (scheduleType.equalsIgnoreCase("daily")) {
        nextIntent.setClass(LibraryApplication.context,
            ((LibraryApplication) LibraryApplication.context).getDayEventActivityClass());
        Calendar cal = Calendar.getInstance();
        nextIntent.putExtra("Date", cal);
      } else if (scheduleType.equalsIgnoreCase("calendar")) {
        String calendarType = checker.getCalendarType();
        // Only "shifted" changes the calendar screen.
        if (calendarType.equalsIgnoreCase("shifted")) {
          nextIntent.setClass(LibraryApplication.context, ShiftedCalendarActivity.class);
        } else {
          nextIntent.setClass(LibraryApplication.context, CalendarActivity.class);
        }
      } else if (scheduleType.equalsIgnoreCase("multipledays")) {
        nextIntent.setClass(LibraryApplication.context, MultipleDaysActivity.class);
      } else if (scheduleType.equalsIgnoreCase("locations")) {
        nextIntent.setClass(LibraryApplication.context, EventLocationActivity.class);
      } else if (scheduleType.equalsIgnoreCase("DailyTabs") || scheduleType
          .equalsIgnoreCase("gridView")) {
        nextIntent.setClass(LibraryApplication.context, DailyTabsActivity.class);
      } else {
        nextIntent.setClass(LibraryApplication.context,
            ((LibraryApplication) LibraryApplication.context).getScheduleActivityClass());
      }
    } else if (itemType.equalsIgnoreCase("Location")) {
      // Location pages always use PageActivity here.
      nextIntent.setClass(LibraryApplication.context, PageActivity.class);
    } else if (itemType.equalsIgnoreCase("Page") || itemType
        .equalsIgnoreCase("form")) {
      LOG.INSTANCE.d("item=" + item);
      List<Integer> ints = ItemManager.getItemSubItemIdsForItem(item.getId());
      LOG.INSTANCE.d("ints=" + ints);
      // Pages and forms share PageActivity.
      nextIntent.setClass(LibraryApplication.context, PageActivity.class);
    } else if (itemType.equalsIgnoreCase("Event")) {
      if (item instanceof Event) {
        // look for eventselectionbehavior IEP
        String val = item.getItemExtraProperty("eventselectionbehavior");
        if (val != null && !val.isEmpty()) {
          nextIntent = checkEventSelectionBehaviorIEP(nextIntent, item);
        } else {
          Event e = (Event) item;
          // An Event without a selection property sends its event id; a plain Item keeps only the
          // common extras.
          nextIntent.putExtra("EventId", e.getEventId());
        }
      }

      // The selection resolver can return null, in which case no class is set and null is
      // returned.
      if (nextIntent != null) {
        nextIntent.setClass(LibraryApplication.context, EventActivity.class);
      }
    } else if (itemType.equalsIgnoreCase("Twitter")) {
      if (checker.isHashtagTwitterType()) {
        nextIntent.setClass(LibraryApplication.context, TwitterHashTagActivity.class);
      } else {
        nextIntent.setClass(LibraryApplication.context, TwitterActivity.class);
      }
    } else if (itemType.equalsIgnoreCase("url") || itemType
        .equalsIgnoreCase("media")) {
      // Content extensions are checked before media type, so any url or media item whose content
      // contains ".mp3" opens VideoViewActivity.
      if (item.getContent() != null && item.getContent().contains(".pls")) {
        nextIntent.setClass(LibraryApplication.context, AudioPlayerActivity.class);
      } else if (item.getContent() != null && item.getContent().contains(".mp3")) {
        nextIntent.putExtra("Content", item.getContent());
        nextIntent.putExtra("Caption", item.getItemExtraProperty(ItemExtraProperty.CAPTION.invoke()));
        nextIntent.putExtra("MediaUrl", item.getItemExtraProperty(ItemExtraProperty.MEDIA_URL.invoke()));
        nextIntent.putExtra("MediaType", item.getItemExtraProperty(ItemExtraProperty.MEDIA_TYPE.invoke()));
        nextIntent.putExtra("Name", item.getName());

        nextIntent.setClass(LibraryApplication.context, VideoViewActivity.class);
      } else if (itemType.equalsIgnoreCase("media")) {
        String mediaType = item.getItemExtraProperty(ItemExtraProperty.MEDIA_TYPE.invoke());
        // Media items pick a viewer from MEDIA_TYPE; anything other than image or video falls back
        // to a web view.
        if ("image".equalsIgnoreCase(mediaType)) {
          nextIntent.setClass(LibraryApplication.context, ImageViewActivity.class);
        } else if ("video".equalsIgnoreCase(mediaType)) {
          nextIntent.putExtra("Content", item.getContent());
          nextIntent.putExtra("Caption", item.getItemExtraProperty(ItemExtraProperty.CAPTION.invoke()));
          nextIntent.putExtra("MediaUrl", item.getItemExtraProperty(ItemExtraProperty.MEDIA_URL.invoke()));
          nextIntent.putExtra("MediaType", mediaType);
          nextIntent.putExtra("Name", item.getName());
          nextIntent.setClass(LibraryApplication.context, VideoViewActivity.class);
        } else {
          // default to url
          nextIntent.putExtra("Content", props.get("mediaurl"));
          nextIntent.setClass(LibraryApplication.context, UrlActivity.class);
        }
      } else {
        // External urls return a fresh VIEW intent that carries none of the extras built above.
        if (checker.getBooleanForValue("externalurl", false)) {
          return new Intent(Intent.ACTION_VIEW, Uri.parse(item.getContent()));
        }
        LOG.INSTANCE.d("item=" + item);
        List<Integer> ints = ItemManager.getItemSubItemIdsForItem(item.getId());
        LOG.INSTANCE.d("ls=" + ints);
        nextIntent.setClass(LibraryApplication.context, UrlActivity.class);
      }
    } else if (itemType.equalsIgnoreCase("Header")
        || itemType.equalsIgnoreCase("NoItems")) {
      // header doesn't get a page
      nextIntent = null;
    } else if (itemType.equalsIgnoreCase("Profile")) {
      boolean isPBN =
          LibraryApplication.context.getResources().getBoolean(R.bool.is_pbn);
      // The is_pbn resource selects ProfilePostModActivity; otherwise PbnProfileActivity opens
      // with setFlags, which replaces any flags with SINGLE_TOP.
      if (isPBN) {
        nextIntent.setClass(LibraryApplication.context, ProfilePostModActivity.class);
      } else {
        nextIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        nextIntent.setClass(LibraryApplication.context, PbnProfileActivity.class);
      }
    } else if (itemType.equalsIgnoreCase("FriendFinder")) {
      nextIntent.setClass(LibraryApplication.context, FriendFinderActivity.class);
    } else if (itemType.equalsIgnoreCase("Survey")) {
      nextIntent.setClass(LibraryApplication.context, SurveyActivity.class);
    } else if (itemType.equalsIgnoreCase("Weather")) {
      LOG.INSTANCE.d("item=" + item);
      nextIntent.setClass(LibraryApplication.context, WeatherActivity.class);
    } else if (itemType.equalsIgnoreCase("PointOfInterest")) {
      nextIntent.setClass(LibraryApplication.context, StandardPoiActivity.class);
    } else if (itemType.equalsIgnoreCase("LoginScreen")) {
      nextIntent.setClass(LibraryApplication.context, LoginActivity.class);
    } else if (itemType.equalsIgnoreCase("MemberCard")) {
      nextIntent.setClass(LibraryApplication.context, MemberCardActivity.class);

      // Absent year text becomes "", so the extra is always present.
      String yearText = props.get(IEP_MEMBER_CARD_YEAR_TEXT);
      if (yearText == null) {
        yearText = "";
      }
      nextIntent.putExtra(IEP_MEMBER_CARD_YEAR_TEXT, yearText);
    } else if (itemType.equalsIgnoreCase("Search")) {
      nextIntent.setClass(LibraryApplication.context, SearchActivity.class);
    } else if (itemType.equalsIgnoreCase("qrcodescanner")) {
      nextIntent.setClass(LibraryApplication.context, BarcodeCaptureActivity.class);
    } else if (itemType.equalsIgnoreCase("Settings")) {
      nextIntent.setClass(LibraryApplication.context, SettingsActivity.class);
    } else if (itemType.equalsIgnoreCase("AppLaunch")) {
      // Returns a launch, store or coming-soon intent, or null when store integration is off and
      // no coming-soon content exists.
      nextIntent = handleAppLaunch(props);
    } else if (itemType.equalsIgnoreCase("Tutorial")) {
      nextIntent.setClass(LibraryApplication.context, TutorialActivity.class);
    } else if (itemType.equalsIgnoreCase("messageinbox")) {
      nextIntent.setClass(LibraryApplication.context, MessageInboxActivity.class);
    } else if (itemType.equalsIgnoreCase("userdatacollection")) {
      nextIntent.setClass(LibraryApplication.context, DataCollectionActivity.class);
    } else if (itemType.equalsIgnoreCase("CustomContentPointer")) {
      // Shares the custom-content handling used for the customcontentid property, including
      // crittercount.
      nextIntent = setupCustomContentPointer(nextIntent, props.get("customcontentid"));
    } else if (itemType.equalsIgnoreCase("subscriptionmanager")) {
      nextIntent.setClass(LibraryApplication.context, SubscribeActivity.class);
      nextIntent.putExtra("fromMenu", true);
    } else if (itemType.equalsIgnoreCase("subscriptionschedule")) {
      nextIntent.setClass(LibraryApplication.context, CalendarActivity.class);
    } else if (itemType.equalsIgnoreCase("subscriptionrssfeed")) {
      nextIntent.setClass(LibraryApplication.context, LocalRssMenuActivity.class);

      // The feed URL is the host's topic RSS base with the topic path appended.
      String url = hostProvider.getTopicRSSUrl() + TopicUtils.getRSSUrl2();
      LOG.INSTANCE.d("url=" + url);
      nextIntent.putExtra("Content", url);
    } else if (itemType.equalsIgnoreCase("livestreaming")) {
      nextIntent.setClass(LibraryApplication.context, LivestreamActivity3.class);
    } else if (itemType.equalsIgnoreCase("banner")) {
      nextIntent.setClass(LibraryApplication.context, RotatingBannerActivity.class);
    } else if (itemType.equalsIgnoreCase("appdomainaccess")) {
      nextIntent.setClass(LibraryApplication.context, AppDomainAccessActivity.class);
      // passing item id
      nextIntent.putExtra("ItemId", item.getId());

      try {
        // The key is sent lowercased as "appdomainid", carrying the raw property string, which may
        // be null.
        nextIntent.putExtra("AppDomainId"
            .toLowerCase(), props.get("appdomainid"));
      } catch (NumberFormatException e) {
        LOG.INSTANCE.e(e.getMessage(), e);
      }
    } else {
      LOG.INSTANCE.d("setupCustom");
      // Returns false in this class; a subclass can override it to fill the intent for its own
      // item types.
      boolean isCustomActivity = setupCustomIntentForItem(nextIntent, item);
      if (isCustomActivity) {
        // nextIntent has been populated by setupCustomIntentForItem
        LOG.INSTANCE.d("have Custom");
        return nextIntent;
      }

      // Unknown types open a placeholder page and set updateRequired, so a login-resumed click
      // shows the update alert instead.
      updateRequired = true;
      nextIntent = new Intent();
      nextIntent.setClass(LibraryApplication.context, PageActivity.class);
      nextIntent.putExtra("unknown", true);
      nextIntent.putExtra("ItemType", "None");
      LOG.INSTANCE.d("Hmm, itemType=" + itemType + " What am I supposed to do with that?");
    }

    return nextIntent;
  }

  /**
   * Sets ISCBadgesActivity only for "ScavengerHuntBadges", trimmed and case-insensitive; any other
   * or empty value returns the intent unchanged.
   */
  private Intent setupCustomScreen(Intent customIntent, @Nullable final String customActValue) {
    String actiname = customActValue;

    if (!TextUtils.isEmpty(actiname)) {
      actiname = actiname.trim();
      if (actiname.equalsIgnoreCase("ScavengerHuntBadges")) {
        customIntent.setClass(LibraryApplication.context, ISCBadgesActivity.class);
      }
    }
    return customIntent;
  }

  /**
   * Chooses between launching another app and explaining it is unavailable. Example: on an Amazon
   * store install with displayamazonappstoreintegration "false", the amazonappcomingsooncontent
   * page is returned, or null if that content is missing. With integration on, the installed app
   * is launched, else its store page opens.
   */
  private Intent handleAppLaunch(final Map<String, String> iepMap) {

    Intent finalIntent = null;
    // Integration is on unless the store-specific property is present; Boolean.parseBoolean treats
    // anything but "true" (any case) as false.
    boolean displayPlaystoreIntegration = true;
    String appStoreProductLink;
    String appComingsoonContent = null;
    String playstorepackagename = iepMap.get("playstorepackagename");

    // Check if the app was installed from the Amazon store
    boolean installedFromAmazonAppStore = PackageInfo.installedFromAmazonAppStore();

    if (installedFromAmazonAppStore) {
      appStoreProductLink = AMAZON_APP_STORE_URL + playstorepackagename;
      if (iepMap.containsKey("displayamazonappstoreintegration")) {
        displayPlaystoreIntegration = Boolean.parseBoolean(
            iepMap.get("displayamazonappstoreintegration"));
      }
      if (iepMap.containsKey("amazonappcomingsooncontent")) {
        appComingsoonContent = iepMap.get("amazonappcomingsooncontent");
      }
    } else {
      appStoreProductLink = PLAY_STORE_URL + playstorepackagename;
      if (iepMap.containsKey("displayplaystoreintegration")) {
        displayPlaystoreIntegration = Boolean.parseBoolean(
            iepMap.get("displayplaystoreintegration"));
      }
      if (iepMap.containsKey("playstoreappcomingsooncontent")) {
        appComingsoonContent = iepMap.get("playstoreappcomingsooncontent");
      }
    }
    if (displayPlaystoreIntegration) {
      // Returns null when the package is not installed, which triggers the store page below.
      finalIntent = LibraryApplication.context.getPackageManager()
          .getLaunchIntentForPackage(playstorepackagename);
      if (finalIntent == null) {
        // app not installed, open its store page
        Uri link = Uri.parse(appStoreProductLink);
        finalIntent = new Intent(Intent.ACTION_VIEW, link);
      }
    } else {
      if (appComingsoonContent != null) {
        finalIntent = new Intent(LibraryApplication.context, PageActivity.class);
        finalIntent.putExtra("Content", appComingsoonContent);
        finalIntent.putExtra("ItemType", "comingSoon");
        finalIntent.putExtra("Name", "App Info");
      }
    }
    return finalIntent;
  }

  protected void setNearestLocationFinderClass(Intent intent) {
    // Subclasses override this to use a different nearest-location screen.
    intent.setClass(LibraryApplication.context, getMapClass());
  }

  @Override
  public Intent getIntentForItemType(String itemType) {
    // escape quotes so the type stays a single SQL string literal
    String where = "Select * FROM Item WHERE ItemType='"
        + itemType.toLowerCase().replace("'", "''") + "'";
    // Example: "Kid's Menu" becomes 'kid''s menu' in the query. Resolution then follows
    // getIntentForQuery, so the last matching row wins.
    LOG.INSTANCE.d("query is " + where);
    return getIntentForQuery(where);
  }

  /**
   * Alert user to update
   */
  public static void showUpdateAlert(final Activity caller) {
    // Title and message come from app domain settings when non-blank, otherwise from string
    // resources. Update opens the market details page for this app's own package, and Cancel only
    // closes the dialog.
    AlertDialog.Builder alert = new AlertDialog.Builder(caller);

    String message = LibraryApplication.getAppDomainSetting("UnknownItemAlertText");
    if (message == null || message.trim()
        .length() == 0) {
      message =
          LibraryApplication.context.getResources().getString(R.string.unknown_item_message);
    }

    String title = LibraryApplication.getAppDomainSetting("UnknownItemAlertTitle");
    if (title == null || title.trim()
        .length() == 0) {
      title = LibraryApplication.context.getResources().getString(R.string.unknown_item_title);
    }

    alert.setTitle(title);
    alert.setMessage(message);
    alert.setPositiveButton(R.string.update_button, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        final String appPackageName = LibraryApplication.context.getPackageName();
        LOG.INSTANCE.d("package is:" + appPackageName);
        // Started from the caller activity, which must still be alive when the button is pressed.
        caller.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
            "market://details?id=" + appPackageName)));
      }
    });

    alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();

      }
    });

    alert.show();
  }

  @Override
  public Fragment getFragment(Intent intent) {
    // Derives the fragment by renaming: "com.a.MenuActivity" becomes "com.a.MenuFragment". Every
    // "Activity" in the full name is replaced. A missing component or fragment class is logged and
    // null returned.
    Fragment f = null;
    String className = "";
    try {
      className = intent.getComponent()
          .getClassName();
      className = className.replace("Activity", "Fragment");
      // Arguments are the intent's data, action and extras, so the fragment sees what the activity
      // would have received.
      f = Fragment.instantiate(LibraryApplication.context, className,
          intentToFragmentArguments(intent));
    } catch (Exception e) {
      LOG.INSTANCE.e(className, e);
    }

    return f;
  }

  @Override
  public Bundle getFragmentArguments(Intent intent) {
    // Same bundle as getFragment passes, without creating a fragment.
    return intentToFragmentArguments(intent);
  }

  @Override
  public String getFragmentClassName(Intent intent) {
    String className = "";
    try {
      // Same renaming as getFragment; returns "" when the intent has no component.
      className = intent.getComponent()
          .getClassName();
      className = className.replace("Activity", "Fragment");
    } catch (Exception e) {
      LOG.INSTANCE.d(className, e);
    }

    return className;
  }

  public static Bundle intentToFragmentArguments(Intent intent) {
    // A null intent yields an empty bundle rather than null.
    Bundle arguments = new Bundle();
    if (intent == null) {
      return arguments;
    }

    final Uri data = intent.getData();
    if (data != null) {
      // Data and action use underscore-prefixed keys; an extra with the same key, added
      // afterwards, replaces them.
      arguments.putParcelable("_uri", data);
    }

    final String action = intent.getAction();
    if (action != null) {
      arguments.putString("_action", action);
    }

    final Bundle extras = intent.getExtras();
    if (extras != null) {
      // The extras are cloned before copying, so later changes to the arguments do not reach the
      // source bundle.
      arguments.putAll((Bundle) extras.clone());
    }

    return arguments;
  }

  @Override
  public String getMapType(Item item) {
    //check to see if it's a legacy image or advanced gps map
    DatabaseService db = DatabaseManager.getMainDatabase();
    // Reads the MapType property under the lock; a missing property gives "", never null, from
    // this default.
    int mapId = item.getId();
    String mapType;
    try {
      db.lock();
      mapType = db.getItemExtraProperty(mapId, "MapType", "");
    } finally {
      db.unlock();
    }

    return mapType;
  }

  public Intent setupCustomContentPointer(Intent customIntent, String uriString) {
    // A null intent or an instance of an Intent subclass is returned unchanged.
    if (customIntent == null || customIntent.getClass() != Intent.class) {
      return customIntent;
    }
    // The one custom content id the platform has a screen for, as getIntentForItem routes it.
    if ("crittercount".equalsIgnoreCase(uriString)) {
      return customIntent.setClass(LibraryApplication.context, CritterCountActivity.class);
    }

    // Any other content id opens the unknown-item page and marks an update as required, the same
    // as an unknown item type.
    updateRequired = true;
    customIntent.setClass(LibraryApplication.context, PageActivity.class);
    customIntent.putExtra("unknown", true);
    customIntent.putExtra("ItemType", "None");
    return customIntent;
  }

  @Override
  public Intent getCachedMapsIntent() {
    // Always throws in this class; a subclass must override it to offer cached maps.
    throw new RuntimeException("Default Cached Maps button not supported in non-PBN Projects");
  }

  @Override
  public void getSpreoIntent(Activity activity, String content) {

  }

  /**
   * Default hook: no custom item types, so getIntentForItem falls back to the unknown-item page.
   */
  public boolean setupCustomIntentForItem(Intent intent, Item item) {
    return false;
  }

  /**
   * A failed login leaves pushPendingAuth set; a later success still runs that click.
   */
  @Override
  public void onAuthFailed() {
  }

  /**
   * Inner class, so it reads and clears the outer instance's updateRequired. doInBackground
   * resolves the intent, and onPostExecute runs on the main thread to show the alert or start the
   * screen.
   */
  public class PushActivityTask extends AsyncTask<Void, Void, Intent> {

    Activity activity;
    int mapId;
    Item item;
    Bundle extras;
    boolean loadMainActivity = false;

    public PushActivityTask(Activity activity, int mapId, Item item) {
      // Defaults to opening the item itself with no extra bundle.
      this(activity, mapId, item, false, null);
    }

    public PushActivityTask(Activity activity, int mapId, Item item, boolean loadParent,
        Bundle extras) {
      this.activity = activity;
      this.mapId = mapId;
      this.item = item;
      this.extras = extras;
      // With loadParent true, onPostExecute retargets the resolved intent to MainActivity while
      // keeping its extras.
      this.loadMainActivity = loadParent;
    }

    @Override
    protected Intent doInBackground(Void... params) {
      return loadActivityHelper(activity, mapId, item);
    }

    @Override
    protected void onPostExecute(Intent intent) {
      super.onPostExecute(intent);
      // The flag wins over the intent, so an unknown item shows the update alert and opens
      // nothing; it is cleared after showing.
      if (updateRequired) {
        showUpdateAlert(activity);
        updateRequired = false;
      } else if (intent != null) {
        LOG.INSTANCE.d("intent.getComponent()=" + intent.getComponent());
        String action = intent.getAction();
        // Only intents with a target class or a VIEW action start. A custom screen intent left
        // without a class is dropped.
        if (intent.getComponent() != null || Intent.ACTION_VIEW.equalsIgnoreCase(action)) {

          if (loadMainActivity) {
            intent.setClass(LibraryApplication.context, MainActivity.class);
          }

          if (extras != null) {
            // Intent.getExtras returns a copy, so the merged bundle has to be put back. Caller
            // extras replace resolved extras with the same key.
            Bundle e = intent.getExtras();
            if (e != null) {
              e.putAll(extras);
              intent.putExtras(e);
            } else {
              intent.putExtras(extras);
            }
          }
          activity.startActivity(intent);
        }
      }
    }
  }
}
