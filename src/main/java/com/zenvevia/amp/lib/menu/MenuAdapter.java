/*
 * Backs an Android list of menu items, building each row from a recycled view holder and sending
 * row clicks to the navigation manager. init must run before the list is shown, because it
 * supplies the activity, the layout, the items and the menu type. A tap on a row's icon looks
 * through the item's child items for a streaming-media entry. If one is found, it either reopens
 * the player for the track already loaded, or fetches track details (from SoundCloud through
 * Retrofit, or from Spotify through an AsyncTask HTTP GET), stores them in the PREFS_SOUND_CLOUD
 * preferences and starts BackgroundAudioService in the foreground. The isServiceStarted flag
 * blocks overlapping icon taps until that work finishes, and favorite buttons toggle ItemManager
 * favorites, optionally adding matching schedule events on a background thread.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.CustomFavorites;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.schedule.EventManager;
import com.zenvevia.amp.lib.soundcloud.BackgroundAudioService;
import com.zenvevia.amp.lib.soundcloud.SoundCloud;
import com.zenvevia.amp.lib.soundcloud.SoundCloudPlayerActivity;
import com.zenvevia.amp.lib.soundcloud.Track;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.Bookmark;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MenuAdapter extends AmpAdapter implements Filterable {

	/**
	 * Name of the one preferences file that holds both SoundCloud and Spotify player state; every
	 * other PREFS_ constant is a key inside it.
	 */
	public static final String PREFS_SOUND_CLOUD = "PREFS_SOUND_CLOUD";
	/**
	 * Key for the Gson JSON of the current SoundCloud Track; the icon handler compares its ID with
	 * a tapped track to decide whether to reopen the player instead of fetching again.
	 */
	public static final String PREFS_SOUND_CLOUD_PLAYER_TRACK = "Track";
	public static final String PREFS_SHOW_SOUND_CLOUD_PLAYER = "SoundCloudPlayer";
	public static final String PREFS_SPOTIFY_PLAYER_TRACK_URL = "PREFS_SPOTIFY_PLAYER_TRACK_URL";
	public static final String PREFS_SHOW_SPOTIFY_PLAYER = "PREFS_SHOW_SPOTIFY_PLAYER";
	public static final String PREFS_SPOTIFY_PLAYER_TRACK_DURATION = "PREFS_SPOTIFY_PLAYER_TRACK_DURATION";
	public static final String PREFS_SPOTIFY_PLAYER_TITLE = "PREFS_SPOTIFY_PLAYER_TITLE";
	public static final String PREFS_SPOTIFY_PLAYER_ALBUM = "PREFS_SPOTIFY_PLAYER_ALBUM";
	public static final String PREFS_SPOTIFY_PLAYER_IMAGE_URL = "PREFS_SPOTIFY_PLAYER_IMAGE_URL";
	public static final String PREFS_SPOTIFY_PLAYER_ITEM_ID = "PREFS_SPOTIFY_PLAYER_ITEM_ID";
	public static final String PREFS_SPOTIFY_PLAYER_TRACK_ID = "PREFS_SPOTIFY_PLAYER_TRACK_ID";

	private MenuType menuType;
	private int layoutId;
	private List<Row> rows;
	protected List<Item> items;
	/**
	 * Snapshot of the unfiltered list, taken on the first filter pass so later searches scan the
	 * full list rather than the previous result; update resets it to null.
	 */
	protected List<Item> filteredItems;
	/**
	 * Set while an icon tap is being handled so further taps return at once; the handler, the
	 * Retrofit callbacks and onPostExecute clear it as each path ends.
	 */
	boolean isServiceStarted;

	private BookmarkDelegate bookmarkDelegate;

	/**
	 * Resolved when the adapter is constructed, so LibraryApplication.context must already hold
	 * the LibraryApplication instance by then.
	 */
	protected AnalyticsManager analyticsManager = ((LibraryApplication) LibraryApplication.context)
			.getAnalyticsManager();

	/**
	 * Injection only supplies the activity to the base class; one of the init overloads must
	 * follow before the adapter is used.
	 */
	@Inject
	public MenuAdapter(Activity activity) {
		super(activity);
	}

	/**
	 * Same as the four-argument init, and also keeps the delegate that the delete button on
	 * BOOKMARK rows calls.
	 */
	public void init(Activity activity, Item parentItem, List<Item> items, MenuType menuType, BookmarkDelegate bookmarkDelegate) {
		init(activity, parentItem, items, menuType, R.layout.cell_menu);
		this.bookmarkDelegate = bookmarkDelegate;
	}

	public void init(Activity activity, Item parentItem, List<Item> items, MenuType menuType) {
		init(activity, parentItem, items, menuType, R.layout.cell_menu);
	}

	/**
	 * The activity stored here is the one used later for inflating, dialogs, preferences, service
	 * starts and navigation.
	 */
	public void init(Activity activity, Item parentItem, List<Item> items, MenuType menuType, int layoutId) {
		super.init(parentItem);
		setLayoutId(layoutId);
		this.items = items;
		setMenuType(menuType);
		this.activity = activity;
	}

	/**
	 * Clearing filteredItems makes the next filter pass snapshot this new list rather than
	 * searching the old one.
	 */
	public void update(List<Item> items) {
		this.items = items;
		this.filteredItems = null;
		notifyDataSetChanged();
	}

	/**
	 * A null list reports zero rows, so the list view never calls getView before init or update
	 * supplies items.
	 */
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list view is not notified here, so the caller must call notifyDataSetChanged afterwards;
	 * position must still be a valid index.
	 */
	public void remove(int position) {
		if (items.size() > 0) {
		  items.remove(position);
		}
	}

	@Override
	public int getViewTypeCount() {
	    return 2;
	}

	@Override
	public int getItemViewType(final int position) {
	    // Type 1 is reported for Section entries and 0 for everything else.
	    final Object rowItem = getItem(position);
	    return rowItem instanceof MenuAdapter.Section ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final MenuViewHolder holder;
		Item item = items.get(position);

		// When the only entry is a header, an empty bare View is returned, so nothing visible is
		// drawn for it.
		if (getCount() == 1 && item.getItemType().equalsIgnoreCase("Header")) {
            return new View(activity);
		}

		// View lookups run only for freshly inflated rows and are cached in the holder tag;
		// recycled rows read the holder back from the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(getLayoutId(), null);

			holder = new MenuViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.name);
			holder.icon = (ImageView) convertView.findViewById(R.id.image);
			holder.nextarrow = (ImageView) convertView.findViewById(R.id.nextarrow);
			holder.icon_play_iv = (ImageView) convertView.findViewById(R.id.image_play_iv);
			holder.link = (TextView) convertView.findViewById(R.id.link);

			// The button is made non-focusable so the row still receives list clicks, while
			// staying clickable for its own listener.
			if (hasFavoritableItems) {
				holder.mfavorite = (ImageButton) convertView.findViewById(R.id.favorite);
				holder.mfavorite.setFocusable(false);
				holder.mfavorite.setFocusableInTouchMode(false);
				holder.mfavorite.setClickable(true);
			}


			// BOOKMARK rows give the menubar a fixed width of 220 pixels with weight 1 in its
			// LinearLayout.
			if (getMenuType() == MenuType.BOOKMARK) {
				holder.link = (TextView) convertView.findViewById(R.id.link);
				LinearLayout menubar = (LinearLayout) convertView.findViewById(R.id.menubar);
				menubar.setLayoutParams(new LinearLayout.LayoutParams(220, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			} else if (getMenuType() == MenuType.FAVORITE) {
				// FAVORITE adapters bind the same R.id.favorite view as a ToggleButton, which
				// setupRow labels later.
				holder.favorite = (ToggleButton) convertView.findViewById(R.id.favorite);
			}

			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}

		// The formatter returns the view that becomes the row and receives the row click listener
		// below.
		View rowView = getFormatter().setupRowStyling(convertView, item, holder);

		// INVISIBLE rather than GONE keeps the play badge's space, so rows with and without
		// streams line up.
		if(holder.icon_play_iv != null) {
			if (item.getItemExtraPropertyBool("HasStreamingMedia", false)) {
				holder.icon_play_iv.setVisibility(View.VISIBLE);
			} else {
				holder.icon_play_iv.setVisibility(View.INVISIBLE);
			}
		}

		if (holder.icon != null) {
			// The listener is attached again on every bind because recycled rows would otherwise
			// keep the handler of the item they showed before.
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (isServiceStarted) {
						return;
					}

					isServiceStarted = true;

					int itemId = item.getId();
					// The streaming data is read from the tapped item's child menu items, not from
					// the item itself.
					List<Item> childItems = ItemManager.getMenuItems(itemId);
					if (childItems == null) {
						isServiceStarted = false;
					}

					if (childItems != null) {
						boolean soundCloudStream = false;
						boolean spotifyStream = false;

						String streamMediaType = "";
						String streamMediaURL = "";
						String spotifyTrackId = "";

						// The loop stops at the first child whose type is "streamingmedia",
						// ignoring case. The three properties are read from every visited child,
						// so if no such child exists they hold the last child's values. A stream
						// URL takes precedence over a Spotify id.
						for (int i = 0; i < childItems.size(); i++) {
							Item childItem = childItems.get(i);
							streamMediaType = childItem.getItemExtraProperty("StreamingMediaType");
							streamMediaURL = childItem.getItemExtraProperty("StreamingMediaUrl");
							spotifyTrackId = childItem.getItemExtraProperty("SpotifyTrackId");

							if (!Utils.isNullOrEmpty(childItem.getItemType()) && childItem.getItemType().equalsIgnoreCase("streamingmedia")) {
								if(!Utils.isNullOrEmpty(streamMediaURL)) {
									soundCloudStream = true;
								}
								else if(!Utils.isNullOrEmpty(spotifyTrackId)) {
									spotifyStream = true;
								}

								break;
							}
						}

						// A missing type defaults to SoundCloud, so a child with only a stream URL
						// takes the SoundCloud branch.
						if(Utils.isNullOrEmpty(streamMediaType)) {
							streamMediaType = "SoundCloud";
						}

						// These preferences and this intent are shared with the Retrofit callback
						// below, which writes player state and starts the service.
						final SharedPreferences prefs = activity.getSharedPreferences(PREFS_SOUND_CLOUD, Context.MODE_PRIVATE);
						final Intent serviceIntent = new Intent(activity, BackgroundAudioService.class);

						if(soundCloudStream && !Utils.isNullOrEmpty(streamMediaURL) && streamMediaType.equalsIgnoreCase("SoundCloud")) {
							// The icon is dimmed as tap feedback; nothing in this handler restores
							// its alpha.
							holder.icon.setAlpha(.5f);

							int trackId = -1;

							try {
								// The track id is the last path segment: a URL ending in /12345
								// gives 12345. A trailing slash or a non-numeric segment makes
								// parsing throw, leaving -1 and leading to the alert.
								trackId = Integer.parseInt(streamMediaURL.substring(streamMediaURL.lastIndexOf("/") + 1));
							} catch (Exception e) {

							}

							if (trackId == -1) {
								isServiceStarted = false;
								showAlert();
								return;
							}

							// Check to see if the BackgroundAudioService is already running
							if (isMyServiceRunning(BackgroundAudioService.class, activity)) {
								// A Spotify player that is playing is stopped before switching to
								// SoundCloud.
								if(BackgroundAudioService.mMediaPlayer != null && BackgroundAudioService.mMediaPlayer.isPlaying() &&
										prefs.getBoolean(PREFS_SHOW_SPOTIFY_PLAYER, false)) {
									activity.stopService(serviceIntent);
								}

								String trackJSON = prefs.getString(PREFS_SOUND_CLOUD_PLAYER_TRACK, "");
								Track soundCloudPlayerTrackCheck = new Gson().fromJson(trackJSON, Track.class);

								// Check to see if this is the same sound file that is already set up in the BackgroundAudioService
								if (soundCloudPlayerTrackCheck != null && soundCloudPlayerTrackCheck.getID() == trackId) {
									final Intent playerIntent = new Intent(activity, SoundCloudPlayerActivity.class);
									playerIntent.putExtra("INTENT_EXTRA_SHOWN_FROM_ITEM", itemId);
									activity.startActivity(playerIntent);
									isServiceStarted = false;
									return;
								} else {
									// Stop the current service since the media track/file is different
									if (soundCloudPlayerTrackCheck != null) {
										activity.stopService(serviceIntent);
									}
								}
							}

							SoundCloud.getService().getTrack(trackId, LibraryApplication.SOUND_CLOUD_CLIENT_ID, new Callback<Track>() {
								@Override
								public void success(Track track, Response response) {
									isServiceStarted = false;
									// The item id travels with the track, so the stored JSON
									// records which menu item started playback.
									track.setItemId(itemId);

									// Persist the current track in shared preferences
									SharedPreferences.Editor prefsEditor = prefs.edit();
									Gson gson = new Gson();
									String json = gson.toJson(track);
									prefsEditor.putString(PREFS_SOUND_CLOUD_PLAYER_TRACK, json);
									prefsEditor.putBoolean(PREFS_SHOW_SOUND_CLOUD_PLAYER, true);
									prefsEditor.putBoolean(PREFS_SHOW_SPOTIFY_PLAYER, false);
									prefsEditor.putString(PREFS_SPOTIFY_PLAYER_TRACK_URL, null);
									prefsEditor.putLong(PREFS_SPOTIFY_PLAYER_TRACK_DURATION, 0);
									prefsEditor.putString(PREFS_SPOTIFY_PLAYER_TITLE, null);
									prefsEditor.putString(PREFS_SPOTIFY_PLAYER_ALBUM, null);
									prefsEditor.putInt(PREFS_SPOTIFY_PLAYER_ITEM_ID, 0);
									prefsEditor.putString(PREFS_SPOTIFY_PLAYER_TRACK_ID, null);
									prefsEditor.putBoolean(PREFS_SHOW_SPOTIFY_PLAYER, false);
									// commit writes synchronously, so the stored track is saved
									// before the service is started.
									prefsEditor.commit();

									// Start up the BackgroundAudioService to start playing the sound file
									serviceIntent.putExtra("INTENT_EXTRA_URL", track.getStreamURL() + "?client_id=" + LibraryApplication.SOUND_CLOUD_CLIENT_ID);
									ContextCompat.startForegroundService(activity, serviceIntent);
									// Rebuilds the activity's options menu once playback starts.
									activity.invalidateOptionsMenu();
								}

								@Override
								public void failure(RetrofitError error) {
									isServiceStarted = false;
									showAlert();
								}
							});
						} else if(spotifyStream && !Utils.isNullOrEmpty(spotifyTrackId) && streamMediaType.equalsIgnoreCase("Spotify")) {
							holder.icon.setAlpha(.5f);

							// Strips the URI prefix, so "spotify:track:abc" becomes "abc"; a bare
							// id passes through unchanged.
							spotifyTrackId = spotifyTrackId.replace("spotify:track:", "");

							// Check to see if the BackgroundAudioService is already running
							if (isMyServiceRunning(BackgroundAudioService.class, activity)) {

								// SoundCloud playback is stopped before switching to a Spotify
								// track.
								if(BackgroundAudioService.mMediaPlayer != null && BackgroundAudioService.mMediaPlayer.isPlaying() &&
										prefs.getBoolean(PREFS_SHOW_SOUND_CLOUD_PLAYER, false)) {
									activity.stopService(serviceIntent);
								}

								String spotifyTrackIdPlaying = prefs.getString(PREFS_SPOTIFY_PLAYER_TRACK_ID, "");

								// Check to see if this is the same track id that is already set up in the BackgroundAudioService
								if (!Utils.isNullOrEmpty(spotifyTrackIdPlaying) && spotifyTrackIdPlaying.equalsIgnoreCase(spotifyTrackId)) {
									final Intent playerIntent = new Intent(activity, SoundCloudPlayerActivity.class);
									playerIntent.putExtra("INTENT_EXTRA_SHOWN_FROM_ITEM", itemId);
									activity.startActivity(playerIntent);
									isServiceStarted = false;
									return;
								} else {
									// Stop the current service since the media track id is different
									if (!Utils.isNullOrEmpty(spotifyTrackIdPlaying)) {
										activity.stopService(serviceIntent);
									}
								}
							}

							final String spotifyTrackIdCopy = spotifyTrackId;
							// The task downloads the track JSON, and its onPostExecute stores the
							// player state, starts the service and clears isServiceStarted.
							DownloadSpotifyTrackInfoTask downloadSpotifyTrackInfoTask = new DownloadSpotifyTrackInfoTask(itemId, spotifyTrackIdCopy);

							downloadSpotifyTrackInfoTask.execute("https://api.spotify.com/v1/tracks/" + spotifyTrackId);
						} else if(spotifyStream && !Utils.isNullOrEmpty(spotifyTrackId) && !streamMediaType.equalsIgnoreCase("Spotify") ||
								soundCloudStream && !Utils.isNullOrEmpty(streamMediaURL) && !streamMediaType.equalsIgnoreCase("SoundCloud")) {
							isServiceStarted = false;
							showAlert();
						} else {
							// No playable stream was found, so the tap is handled like an ordinary
							// row click on the item.
							isServiceStarted = false;
							LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity(activity, 0, ItemManager.getItemForId(itemId));
						}
					}
				}

			});

		}

		// Runs after the formatter's styling, so text, icons and subtitles set here take effect on
		// the styled row.
		setupRow(item, holder, position);

		// SURVEY adapters, and adapters without a menu type, get no row click listener here.
		if (getMenuType() != null && !getMenuType().equals(MenuType.SURVEY)) {
			rowView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity(activity, 0, item);
				}
			});
		}

		return rowView;
	}

	/**
	 * Non-cancelable, OK-only dialog shown for every stream failure in this class.
	 */
	final void showAlert() {
		final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(activity.getResources().getString(R.string.soundcloud_error_title));
		alert.setMessage(activity.getResources().getString(R.string.soundcloud_error_message));
		alert.setPositiveButton(android.R.string.ok, null);
		alert.setCancelable(false);
		alert.show();
	}

	/**
	 * Matches running services by class name. On newer Android versions getRunningServices reports
	 * only the calling app's own services, which still covers BackgroundAudioService.
	 */
	public static boolean isMyServiceRunning(Class<?> serviceClass, Activity activity) {
		ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	protected void setupRow(Item item, MenuViewHolder holder, int position) {
		holder.text.setText(item.getName());
		holder.text.setTextColor(getFormatter().getTextColor(item));

		// Custom text sizes apply only when a MenuSizeLarge value is configured; handleTextSize
		// then picks a size by the user's saved option.
		if(LibraryApplication.getAppDomainSettingInt("MenuSizeLarge", -1) != -1) {
          handleTextSize(holder.text);
        }

		getFormatter().setupInAppProductRow(item, holder.text);

		// Custom drawables are set as the button image, while the defaults are set as its
		// background. The favorite listener is attached again on each bind for the same recycling
		// reason as the icon.
		if (getMenuType() == MenuType.ITEM || getMenuType() == MenuType.FAVORITE) {
			if (hasFavoritableItems) {
				if (hasCustomIcons) {
					if (ItemManager.itemIsFavorite(item.getId())) {
						holder.mfavorite.setImageDrawable(CustomFavorites.getInstance().getFav());
					} else {
						holder.mfavorite.setImageDrawable(CustomFavorites.getInstance().getUnFav());
					}
				} else {
					if (ItemManager.itemIsFavorite(item.getId())) {
						holder.mfavorite.setBackgroundResource(R.mipmap.favorite);
					} else {
						holder.mfavorite.setBackgroundResource(R.mipmap.un_favorite);
					}
				}

				holder.mfavorite.setVisibility(View.VISIBLE);
				setFavoriteListener(holder.mfavorite, item);
			}

			getFormatter().setupRowImages(item, holder.icon, holder.nextarrow, position);

		} else if (getMenuType() == MenuType.BOOKMARK) {
			holder.icon.setImageDrawable(null);
			holder.nextarrow.setImageResource(R.drawable.delete_btn);
			holder.icon.setVisibility(View.GONE);
			// Every item in a BOOKMARK adapter must be a Bookmark, or this cast throws.
			Bookmark bookmark = (Bookmark) item;
			holder.link.setVisibility(View.VISIBLE);
			holder.link.setText(bookmark.getUrl());

			// The arrow becomes a delete button and passes the row position to the delegate.
			holder.nextarrow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (bookmarkDelegate != null) {
						bookmarkDelegate.toggleBookmark(position);
					}

				}
			});
		}

		if (getMenuType() == MenuType.FAVORITE) {
			// Blank labels hide the ToggleButton's on/off text so only its background shows.
			holder.favorite.setText("   ");
			holder.favorite.setTextOn("   ");
			holder.favorite.setTextOff("   ");
			holder.favorite.setVisibility(View.VISIBLE);
		}

		// The subtitle is looked up per item id. When present, the title is limited to one line
		// and the link view shows the subtitle; otherwise the title may use two lines and the link
		// view is hidden.
		String subtitle = SettingsManager.getStringSetting(Integer.valueOf(item.getId()), "Subtitle", "");
		if (!Utils.isNullOrEmpty(subtitle) && holder.link != null) {
			holder.link.setTextColor(getFormatter().getTextColor(item));
			holder.link.setVisibility(View.VISIBLE);
			holder.link.setText(subtitle);
			holder.text.setMaxLines(1);
			holder.text.setSingleLine();
		} else {
			holder.text.setMaxLines(2);
			if (holder.link != null) {
				holder.link.setVisibility(View.GONE);
				holder.link.setText("");
			}

		}

	}

	private void setFavoriteListener(final ImageButton mfavorite, final Item item) {
		final int itemId = item.getId();

		mfavorite.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The options menu is invalidated before the favorite state changes.
				activity.invalidateOptionsMenu();
				setCurrentRowAndButton(mfavorite, item);

			}
		});
	}

	/**
	 * Flips the item's favorite state in ItemManager and swaps the button image to match. What
	 * gets logged depends on the autoaddfavoriteitemtomyschedule setting.
	 */
	private void setCurrentRowAndButton(ImageButton mfavorite, Item item) {
		int itemId = item.getId();
		String itemName = item.getName();
		boolean isFavorited = ItemManager.itemIsFavorite(itemId);

		boolean autoAddToMyScheduleOnFavoritesAdd = LibraryApplication.getAppDomainSettingBoolean("autoaddfavoriteitemtomyschedule", false);

		if(isFavorited) {

			if (hasCustomIcons) {

				mfavorite.setImageDrawable(CustomFavorites.getInstance().getUnFav());
				ItemManager.setFavorite(itemId, false);
			} else {
				//Reset button background to default image.
				mfavorite.setBackgroundResource(R.mipmap.un_favorite);
				ItemManager.setFavorite(itemId, false);
			}

			// With auto-add enabled, removing a favorite logs DisableAutoAdd instead of the plain
			// removal event.
			if(autoAddToMyScheduleOnFavoritesAdd) {
				analyticsManager.logAutoAddFavoriteToMySchedule("DisableAutoAdd", itemName);
			} else {
				//GA - Log Favorite remove event
				analyticsManager.logEvent(itemName, "Favorites_Remove");
			}
		}
		else{

			if (hasCustomIcons) {
				mfavorite.setImageDrawable(CustomFavorites.getInstance().getFav());
				ItemManager.setFavorite(itemId, true);
			} else {
				//Set button background to highlighted image.
				mfavorite.setBackgroundResource(R.mipmap.favorite);
				ItemManager.setFavorite(itemId, true);

			}

			if (autoAddToMyScheduleOnFavoritesAdd) {

				// The flag is cleared before the dialog is shown, so the auto-add notice appears
				// once for as long as these preferences persist.
				SharedPreferences prefs = activity.getSharedPreferences("showAutoAddAlert", Context.MODE_PRIVATE);
				boolean showAlertToggle = prefs.getBoolean("showOnce", true);

				if (activity != null && !activity.isFinishing() && showAlertToggle) {
					prefs.edit().putBoolean("showOnce", false).apply();
					final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
					alert.setTitle(activity.getResources().getString(R.string.auto_add_alert_title));
					alert.setMessage(activity.getResources().getString(R.string.auto_add_alert_message));
					alert.setPositiveButton(android.R.string.ok, null);
					alert.setCancelable(false);
					alert.show();
				}

			   // Event lookup and schedule updates run off the main thread. Each event matching
			   // the item's name as a keyword is added to My Schedule and logged. Failures are
			   // only printed, and EnableAutoAdd is logged either way.
			   new Thread(() -> {
				   try {
					   String[] keywords = {itemName};
					   if (keywords.length > 0) {
						   EventManager eventManager = new EventManager(LibraryApplication.context);
						   List<Event> scheduleEvents = eventManager.getKeywordEvents(	null, false, 250, 0, 0, 250, keywords);
						   LOG.INSTANCE.d("setCurrentRowAndButton scheduleEvents=" + scheduleEvents.size());
						   for (int i = 0; i < scheduleEvents.size(); i++) {
							   LOG.INSTANCE.d("setCurrentRowAndButton getName=" + scheduleEvents.get(i).getName());
							   eventManager.updateMySchedule(scheduleEvents.get(i), true);
							   analyticsManager.logAutoAddFavoriteToMySchedule("EventBulkAddedToMySchedule", scheduleEvents.get(i).getName());
						   }
					   }
				   } catch (Exception e) {
					   e.printStackTrace();
				   }
				   analyticsManager.logAutoAddFavoriteToMySchedule("EnableAutoAdd", itemName);
			   }).start();

			} else {
				//GA - Log Favorite add event
				analyticsManager.logEvent(itemName, "Favorites_Add");
			}
		}
	}

	/**
	 * Maps the saved option ("small", "medium" by default, or "large") to its MenuSize setting.
	 * For example, "small" with MenuSizeSmall set to 14 gives 14sp. An unknown option or an unset
	 * setting leaves the size unchanged.
	 */
	private void handleTextSize(TextView textView) {
		SharedPreferences sPref = getContext().getSharedPreferences("ttt_prefs", Context.MODE_PRIVATE);
		String textOption = sPref.getString("savedTextOption", "medium");
		int textSize = -1;

		if (textOption.equals("small")) {
			textSize = LibraryApplication.getAppDomainSettingInt("MenuSizeSmall",-1);
		} else if (textOption.equals("medium")) {
			textSize = LibraryApplication.getAppDomainSettingInt("MenuSizeMedium",-1);
		} else if (textOption.equals("large")) {
			textSize = LibraryApplication.getAppDomainSettingInt("MenuSizeLarge",-1);
		}

		if(textSize != -1) {
			textView.setTextSize(textSize);
		}
	}

	public int getLayoutId() {
		return layoutId;
	}

	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	public MenuType getMenuType() {
		return menuType;
	}

	public void setMenuType(MenuType menuType) {
		this.menuType = menuType;
	}

	public void setRows(List<Row> rows) {
		this.rows = rows;
	}

	/**
	 * Chooses which holder views getView binds and how setupRow fills a row.
	 */
	public enum MenuType {
		ITEM, SURVEY, BOOKMARK, FAVORITE;
	}

	/**
	 * Receives the position of the bookmark row whose delete button was tapped.
	 */
	public static interface BookmarkDelegate {
		public void toggleBookmark(int position);

	}

	/**
	 * Shows only the items whose name contains the text, ignoring case; the filtering runs in the
	 * background and the list updates when it is done.
	 */
	public void filter(String text) {
		// The text is lowercased here because performFiltering compares it against lowercased item
		// names.
		getFilter().filter(text != null ? text.toLowerCase() : null);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence search, FilterResults results) {
				// Only the displayed list is replaced; filteredItems keeps the full list for the
				// next search.
				items = (ArrayList<Item>) results.values;
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence contraint) {

				FilterResults results = new FilterResults();
				ArrayList<Item> filteredResults = new ArrayList<Item>();

				// performFiltering runs on the Filter's worker thread. On the first pass it
				// snapshots the current list as the full set.
				if (filteredItems == null) {
					filteredItems = items;
				}

				if (contraint != null) {
					if (filteredItems != null && filteredItems.size() > 0) {
						for (Item i : filteredItems) {
							String currentTouple = i.getName().toLowerCase();
							// An empty constraint is contained in every name, so "" returns all
							// items.
							if (currentTouple.contains(contraint.toString()))
								filteredResults.add(i);
						}
					}
					results.values = filteredResults;
				}
				return results;
			}

		};
	}

	/**
	 * Base for the Section and RowItem entries; getItemViewType tells Sections apart.
	 */
	public abstract static class Row {
	}

	public static final class Section extends Row {
		public final String text;

		public Section(final String text) {
			this.text = text;
		}
	}

	public static final class RowItem extends Row {
		public final String text;

		public RowItem(final String text) {
			this.text = text;
		}
	}

    /**
     * doInBackground fetches the track JSON off the main thread, and onPostExecute parses it on
     * the main thread. The item id and track id given to the constructor are written to
     * preferences with the result.
     */
    private class DownloadSpotifyTrackInfoTask extends AsyncTask<String, Void, String> {
		private int itemId = 0;
	    private String spotifyTrackId = "";

	    DownloadSpotifyTrackInfoTask(int itemId, String spotifyTrackId) {
			this.itemId = itemId;
			this.spotifyTrackId = spotifyTrackId;
	    }

	    @Override
	    protected String doInBackground(String... urls) {
		    LOG.INSTANCE.d("DownloadSpotifyTrackInfoTask url=" + urls[0]);
		    try {
			    return downloadUrl(urls[0]);
		    } catch (IOException e) {
			    // An IOException yields null, which onPostExecute treats as nothing to play.
			    return null;
		    }
	    }

	    @Override
	    protected void onPostExecute(String result) {
		    LOG.INSTANCE.d("onPostExecute result: " + result);
		    // The flag is cleared before any early return, so a failed download still allows new
		    // taps.
		    isServiceStarted = false;

		    // A failed or non-200 download stops here silently, with no alert.
		    if (Utils.isNullOrEmpty(result)) {
				return;
		    }

		    JSONObject jsonRootObject = null;
		    JSONObject album = null;
		    String duration = "";
		    String previewURL = "";
		    String artistName = "";
		    String trackName = "";
		    JSONArray images = null;

		    // Fields are read in order, so a missing field stops parsing there and later values
		    // keep their defaults. The track's "name" is stored as the album, and the first album
		    // artist's name is stored as the title.
		    try {
			    jsonRootObject = new JSONObject(result);
			    String uri = jsonRootObject.getString("uri");
			    LOG.INSTANCE.d("uri = " + uri);
			    album = jsonRootObject.getJSONObject("album");
			    duration = jsonRootObject.getString("duration_ms");
			    LOG.INSTANCE.d("duration_ms = " + duration);
			    previewURL = jsonRootObject.getString("preview_url");
			    trackName = jsonRootObject.getString("name");
			    images = album.getJSONArray("images");
			    JSONArray artists = album.getJSONArray("artists");
			    JSONObject artist = (JSONObject) artists.get(0);
			    artistName = artist.getString("name");

			    for (int j = 0; j < images.length(); j++){
				    JSONObject image = (JSONObject) images.get(j);
				    LOG.INSTANCE.d("imageUrl = " + image.getString("url"));
			    }

			} catch (JSONException e) {
				e.printStackTrace();
				// A failure after duration_ms was read still proceeds with whatever values were
				// parsed before the failure.
				if (Utils.isNullOrEmpty(duration)) {
					return;
				}
			}

			final SharedPreferences prefs = activity.getSharedPreferences(MenuAdapter.PREFS_SOUND_CLOUD, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();

		    // The first album image, when present, becomes the player image; otherwise the stored
		    // image URL is left as it was.
		    if (images != null && images.length() > 0) {
			    try {
					JSONObject image = (JSONObject) images.get(0);
				    prefsEditor.putString(PREFS_SPOTIFY_PLAYER_IMAGE_URL, image.getString("url"));
			    }
			    catch(JSONException e) {
				    LOG.INSTANCE.e("onPostExecute", e);
			    }
		    }

		    // Persist the current track in shared preferences
		    prefsEditor.putString(PREFS_SOUND_CLOUD_PLAYER_TRACK, null);
		    prefsEditor.putString(PREFS_SPOTIFY_PLAYER_TRACK_URL, previewURL);
		    // duration_ms is a JSON number that getString renders as digits, so it parses as a
		    // long.
		    prefsEditor.putLong(PREFS_SPOTIFY_PLAYER_TRACK_DURATION, Long.parseLong(duration));
		    prefsEditor.putString(PREFS_SPOTIFY_PLAYER_TITLE, artistName);
		    prefsEditor.putString(PREFS_SPOTIFY_PLAYER_ALBUM, trackName);
			prefsEditor.putInt(PREFS_SPOTIFY_PLAYER_ITEM_ID, itemId);
			prefsEditor.putString(PREFS_SPOTIFY_PLAYER_TRACK_ID, spotifyTrackId);
			prefsEditor.putBoolean(PREFS_SHOW_SPOTIFY_PLAYER, true);
		    prefsEditor.putBoolean(PREFS_SHOW_SOUND_CLOUD_PLAYER, false);
		    // apply saves asynchronously, but the new values are visible to readers of these
		    // preferences immediately.
		    prefsEditor.apply();

		    // Start up the BackgroundAudioService to start playing the sound file
			final Intent serviceIntent = new Intent(activity, BackgroundAudioService.class);
		    // The service plays Spotify's preview URL.
		    serviceIntent.putExtra("INTENT_EXTRA_URL", previewURL);
		    ContextCompat.startForegroundService(activity, serviceIntent);

		    activity.invalidateOptionsMenu();
	    }

	    /**
	     * Given a URL, establishes an HttpUrlConnection and returns
	     * the response body as a string, or null if the response code is not 200.
	     */
	    private String downloadUrl(String myurl) throws IOException {
		    InputStream is = null;
		    String contentAsString = null;
		    HttpURLConnection conn = null;

		    try {
			    URL url = new URL(myurl);
			    conn = (HttpURLConnection) url.openConnection();
			    conn.setRequestMethod("GET");
			    conn.setDoInput(true);
			    // Starts the query
			    conn.connect();
			    int response = conn.getResponseCode();

			    // Any status other than 200 leaves the result null.
			    if (response == HttpURLConnection.HTTP_OK) {
				    is = conn.getInputStream();
				    // Convert the InputStream into a string
				    contentAsString = fromStream(is);
			    }
		    } finally {
			    // The stream and connection are released even when reading throws, and the
			    // IOException still reaches doInBackground.
			    if (is != null) {
				    is.close();
			    }
			    if (conn != null) {
				    conn.disconnect();
			    }
		    }
		    return contentAsString;
	    }
    }

	/**
	 * Lines are joined without separators, so line breaks are dropped, which JSON parsing
	 * tolerates. The reader is not closed here; downloadUrl closes the underlying stream.
	 */
	private String fromStream(InputStream in) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder out = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line);
		}
		return out.toString();
	}
}
