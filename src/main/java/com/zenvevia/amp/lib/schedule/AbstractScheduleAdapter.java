/*
 * Turns a list of Event objects into schedule rows for an Android list, with optional filtering by
 * location ids, keywords or a name search. One of the init methods must run before the list asks
 * for rows, because it sets menuItems, ctx and toggleDelegate. After that, getView binds each row
 * through setupEvent, reusing cells through an EventViewHolder tag. setupEvent fills in the title,
 * location, date and time text, the date section header, the My Schedule toggle or a separate
 * alarm button, and the colors. Tapping a row's icon starts SoundCloud playback through a Retrofit
 * callback, or Spotify preview playback through DownloadSpotifyTrackInfoTask; both write shared
 * preferences and start BackgroundAudioService, and the isServiceStarted flag stops overlapping
 * requests.
 */
package com.zenvevia.amp.lib.schedule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.MenuFormatter;
import com.zenvevia.amp.lib.soundcloud.BackgroundAudioService;
import com.zenvevia.amp.lib.soundcloud.SoundCloud;
import com.zenvevia.amp.lib.soundcloud.SoundCloudPlayerActivity;
import com.zenvevia.amp.lib.soundcloud.Track;
import com.zenvevia.amp.lib.tour.SocialTourMenuFragment;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The search filter reads filteredItems and writes menuItems, so the shown rows can shrink and
 * grow again without losing the source list.
 */
public class AbstractScheduleAdapter extends AmpAdapter implements Filterable {

    /**
     * 86,340,000 ms is 23 hours 59 minutes. getTimeString shows the all-day text for any event at
     * least this long instead of a clock time.
     */
    private static final long ALL_DAY_MIN_LENGTH_MILLIS = 86340000;

    /**
     * Caches the views of one cell_schedule row and is stored as that view's tag, which is how
     * setupEvent tells a reusable schedule cell from any other layout. The alarm field is assigned
     * only when the SeparateSetAlarm setting is on at inflation time.
     */
    public class EventViewHolder implements RowHolder {
        public LinearLayout ll;
        public LinearLayout alarm;
        public ImageView icon;
        public ImageView icon_play_button;
        public ToggleButton nextarrow;
        public ImageView nextarrow_image;
        public TextView name;
        public TextView secondRow;
        public TextView optionalThirdRow;
        public TextView optionalFourthRow;
        public TextView bottomRow;
        public TextView sectionHeaderView;
        public TextView tv_empty;

        @Override
        public ImageView getIcon() {
            return icon;
        }
    }
    /**
     * The rows actually shown. getCount and setupEvent index into it, and it is replaced as a
     * whole by setupAdapter and by the filter's results.
     */
    public List<Event> menuItems;
    /**
     * The source list for name searches. setupAdapter sets it only when ShowToggleWithSearch is
     * on; otherwise the first search copies whatever menuItems holds at that moment.
     */
    public List<Event> filteredItems;
    /**
     * When hasEventLocationIcon is true, this URL replaces each row's own image in setupEvent.
     */
    protected String eventLocationIconUrl = "";
    protected boolean hasEventLocationIcon = false;

    private Activity mActivity;

    /**
     * Used only by the separate alarm button to add the tapped event to an external calendar.
     */
    @Inject
    EventService eventSvc;

    /**
     * When true, date section headers are hidden and the third text row shows only the time.
     */
    protected boolean isDailyTabs;

    /**
     * Called with the row position when the user taps the My Schedule toggle.
     */
    protected ScheduleToggleDelegate toggleDelegate;

    protected Context ctx;

    protected AnalyticsManager analyticsManager;

    /**
     * Zero means unset. Any other value overrides the formatter's text color in setTextColor.
     */
    protected int socialTourColor = 0;

    /**
     * One preferences file holds the playback state for both SoundCloud and Spotify. Each playback
     * path clears the other service's keys so only one player is flagged as active.
     */
    public static final String PREFS_SOUND_CLOUD = "PREFS_SOUND_CLOUD";
    public static final String PREFS_SHOW_SOUND_CLOUD_PLAYER = "SoundCloudPlayer";

    /**
     * Set to true when an icon tap starts a playback request. While it is true, further taps
     * return at once. Each path of the click handler, the Retrofit callbacks and onPostExecute
     * sets it back to false when it finishes.
     */
    protected boolean isServiceStarted = false;
    /**
     * Read, together with isDailyTabs, to hide section headers and to limit the third row to the
     * time alone.
     */
    protected boolean isInCalendarView;
    /**
     * When not null, used as the background of every row instead of the formatter's background.
     */
    Drawable itembar;

    /**
     * Built only by the location and keyword version of setupAdapter.
     */
    protected MenuFormatter.MenuSettings appDomainSettings;

    @Inject
    public AbstractScheduleAdapter(
            Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        // The analytics manager comes from the application object, not from injection, so the
        // constructor casts LibraryApplication.context.
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
    }

    @Override
    public Filter getFilter() {
        // Builds a new Filter on each call. Its matching always runs against filteredItems, not
        // against the currently shown menuItems.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list becomes the match list. Then notifyDataSetChanged makes the list
                // view ask for its rows again.
                menuItems = (ArrayList<Event>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Keeps rows whose name contains the query, ignoring case. For example, the query
                // "Jazz" matches a row named "Late jazz night".
                FilterResults results = new FilterResults();
                ArrayList<Item> foundItems = new ArrayList<Item>();

                // On the first search with no source list, the list shown at that moment becomes
                // the source for all later searches.
                if (filteredItems == null)
                    filteredItems = menuItems;

                // With a null query nothing is matched and results.values is left unset.
                if (constraint != null) {
                    if (filteredItems != null && filteredItems.size() > 0) {
                        for (Item i : filteredItems) {
                            if (i.getName().toLowerCase().contains(constraint.toString().toLowerCase()))
                                foundItems.add(i);
                        }
                    }
                    results.values = foundItems;
                }

                return results;
            }
        };
    }

    /**
     * Calls the base init with the item first, then builds the shown list with location or keyword
     * filtering.
     */
    public void init(Item item, List<Event> iitems, Context ctx, ScheduleToggleDelegate toggleDelegate, List<Integer> locationIds, List<String> keywords) {
        super.init(item);
        setupAdapter(item, iitems, ctx, toggleDelegate, locationIds, keywords);
    }

    /**
     * The simpler variant: no filtering, and every row uses the given itembar drawable as its
     * background.
     */
    public void init(Item item, List<Event> iitems, Context ctx, ScheduleToggleDelegate toggleDelegate, Drawable itembar) {
        super.init(item);
        setupAdapter(iitems, ctx, toggleDelegate, itembar);
    }

    /**
     * Shows iitems exactly as given. socialTourColor is taken from
     * SocialTourMenuFragment.menuSettings when those settings exist; otherwise it keeps its
     * previous value.
     */
    protected void setupAdapter(List<Event> iitems, Context ctx, ScheduleToggleDelegate toggleDelegate, Drawable itembar) {
        this.menuItems = iitems;

        if (SocialTourMenuFragment.menuSettings != null)
            this.socialTourColor = SocialTourMenuFragment.menuSettings.getChildrenTextColor();

        this.ctx = ctx;
        this.toggleDelegate = toggleDelegate;
        this.itembar = itembar;
    }

    /**
     * Location ids take priority over keywords. If neither is supplied, iitems is shown unchanged.
     * Any filtered list is a new list that keeps the order of iitems.
     */
    protected void setupAdapter(Item item, List<Event> iitems, Context ctx, ScheduleToggleDelegate toggleDelegate, List<Integer> locationIds, List<String> keywords) {
        this.socialTourColor = 0;
        this.ctx = ctx;
        this.toggleDelegate = toggleDelegate;

        /**
         * Filter the list of menuItems by any locationIds or keywords supplied
         */
        this.menuItems = new ArrayList<Event>();

        String itemType = "";

        // The icon URL comes from the item's own extra property first. Only item types other than
        // schedule and myschedule (compared ignoring case) fall back to the app-domain setting.
        eventLocationIconUrl = item.getItemExtraProperty("EventIconUrl");

        itemType = item.getItemType();
        if (Utils.isNullOrEmpty(itemType))
            itemType = "";

        if (Utils.isNullOrEmpty(eventLocationIconUrl) && !itemType.equalsIgnoreCase("schedule") && !itemType.equalsIgnoreCase("myschedule"))
            eventLocationIconUrl = LibraryApplication.getAppDomainSetting("EventIconUrl");

        if (!Utils.isNullOrEmpty(eventLocationIconUrl)) {
            hasEventLocationIcon = true;
        }

        // A row is kept if its location id is in locationIds. The contains check adds each row
        // only once.
        if (locationIds != null && locationIds.size() > 0) {
            //filter by location
            for (Event row : iitems) {
                if (locationIds.contains(row.getLocationId()) && !this.menuItems.contains(row)) {
                    this.menuItems.add(row);
                }
            }
        } else if (keywords != null && keywords.size() > 0) {
            //filter by keywords
            for (Event row : iitems) {
                // A row is kept if any of its item's keywords equals any filter keyword, ignoring
                // case. For example, filter ["Rock"] against item keywords ["rock", "pop"] adds
                // the row once.
                List<String> itemKeywords = ItemManager.getKeywordsForItem(row.getItemId());
                for (String filterKeyword : keywords) {

                    for (String itemKeyword : itemKeywords) {
                        if (filterKeyword.equalsIgnoreCase(itemKeyword) && !this.menuItems.contains(row)) {
                            this.menuItems.add(row);
                        }
                    }
                }
            }
        } else {
            this.menuItems = iitems;
        }

        // keep the unfiltered list for searching
        if (item.getItemExtraPropertyBool("ShowToggleWithSearch", false)) {
            this.filteredItems = iitems;
        }

        appDomainSettings = new MenuFormatter(item).getGlobalSettings();
    }

    public List<Event> getItemsForMenu() {
        return this.menuItems;
    }

    /**
     * The row count is exactly the size of menuItems, so an empty list yields no rows.
     */
    public int getCount() {
        return this.menuItems.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the Event. Callers must index menuItems to get the
        // event.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Schedule rows are built by setupEvent. The cell_more_events layout is used for positions
     * between the list size and getCount. Its tag is set to null so that setupEvent will never
     * reuse it as an event cell.
     */
    public View getView(int position, View view, ViewGroup parent) {

        int dataSize = this.menuItems.size();
        LOG.INSTANCE.d("isInCalendarView=" + isInCalendarView);
        //if there are no items or position is within the list
        if (dataSize == 0 || position < dataSize) {
            //setup event row
            view = setupEvent(position, view, parent);
        } else if (position < getCount()) {
            LOG.INSTANCE.d("show more row");
            //setup show more row
            if (view == null || view.getTag() instanceof EventViewHolder) {
                view = getInflater().inflate(R.layout.cell_more_events, parent, false);
                view.setTag(null);
            }
            setBackground(null, view);
        }
        return view;
    }

    protected void setTextColor(Item item, EventViewHolder holder) {
        // The formatter color goes on first, and socialTourColor then overrides it. A color of 0
        // leaves the layout's own color in place. Only the formatter color reaches tv_empty.
        int textColor = getFormatter().getTextColor(item);

        if (textColor != 0) {
            holder.name.setTextColor(textColor);
            holder.secondRow.setTextColor(textColor);
            if (holder.optionalThirdRow!= null)
                holder.optionalThirdRow.setTextColor(textColor);
            holder.optionalFourthRow.setTextColor(textColor);
            holder.bottomRow.setTextColor(textColor);
            holder.tv_empty.setTextColor(textColor);
        }

        // social tour color overrides the item text color
        if (socialTourColor != 0) {
            holder.name.setTextColor(socialTourColor);
            holder.secondRow.setTextColor(socialTourColor);
            holder.optionalThirdRow.setTextColor(socialTourColor);
            holder.optionalFourthRow.setTextColor(socialTourColor);
            holder.bottomRow.setTextColor(socialTourColor);
        }
    }

    /**
     * Inflates a new cell or reuses one, then binds either a real event or, when menuItems is
     * empty, a placeholder event with id 0. A real event gets its icon, toggle, text rows and
     * section header; the placeholder shows the no-events text. Playback click handling is
     * attached last.
     */
    protected View setupEvent(int position, View view, ViewGroup parent) {
        EventViewHolder holder;
        // A view is reused only when its tag is an EventViewHolder. Otherwise a fresh
        // cell_schedule is inflated and its holder is built.
        if (view == null || !(view.getTag() instanceof EventViewHolder)) {
            view = getInflater().inflate(R.layout.cell_schedule, parent, false);
            // Get references
            holder = new EventViewHolder();
            holder.ll = (LinearLayout)view.findViewById(R.id.schedule_layout);
            holder.icon = (ImageView)view.findViewById(R.id.image);
            holder.icon_play_button = (ImageView)view.findViewById(R.id.image_play_iv);
            holder.nextarrow = (ToggleButton)view.findViewById(R.id.nextarrow);
            // Removing the toggle's text and button image leaves nextarrow_image as the only
            // visible sign of the My Schedule state.
            holder.nextarrow.setText(null);
            holder.nextarrow.setTextOn(null);
            holder.nextarrow.setTextOff(null);
            holder.nextarrow.setButtonDrawable(null);
            holder.nextarrow_image = (ImageView) view.findViewById(R.id.nextarrow_image);
            holder.name = (TextView)view.findViewById(R.id.name);
            holder.secondRow = (TextView)view.findViewById(R.id.date);
            holder.optionalThirdRow = (TextView)view.findViewById(R.id.location);
            holder.optionalFourthRow = (TextView)view.findViewById(R.id.genre);
            holder.bottomRow = (TextView)view.findViewById(R.id.time);
            holder.sectionHeaderView = (TextView)view.findViewById(R.id.sectionHeaderView);
            holder.tv_empty = (TextView)view.findViewById(R.id.tv_empty);

            // The alarm view is wired once, when the cell is inflated, not on every bind.
            initSeparateSetAlarmView(view, holder);

            view.setTag(holder);
        } else {
            holder = (EventViewHolder)view.getTag();
        }

        Event row;
        // An empty list still binds one row, using a placeholder event with id 0.
        if (menuItems.size() > 0) {
            row = menuItems.get(position);
        } else {
            row = new Event();
            row.setId(0);
        }

        // An id greater than 0 means a real event. The placeholder's id of 0 sends the row to
        // setupNonEvent.
        int id = row.getEventId();

        // The expired flag is recomputed on every bind, so it follows the clock as rows are
        // redrawn.
        setEventExpired(row);

        getFormatter().setupRowHeight(view.findViewById(R.id.schedule_layout), row, holder.getIcon());

        setBackground(row, view.findViewById(R.id.schedule_layout));

        holder.name.setText(row.getName());

        if (id > 0) {
            holder.name.setVisibility(isHideEventTitle(row) ? View.GONE : View.VISIBLE);
            getFormatter().setupIcon(row.getImageUrl(), holder.icon, position);
            // The second setupIcon call on the same ImageView replaces the row's own image with
            // the location icon.
            if (hasEventLocationIcon) {
                getFormatter().setupIcon(eventLocationIconUrl, holder.icon, position);
            }

            setupScheduleRow(position, view, row, holder);

            handleDateTimeAndLocationText(row, holder);

            boolean sectionChanged = false;

            // A header is shown when this row's start date string differs from the previous row's,
            // and row 0 always starts a section. For example, start dates A, A, B give headers at
            // positions 0 and 2.
            if (position != 0) {
                Event previousRow = menuItems.get(position - 1);

                if (!row.getStartDateString().equals(previousRow.getStartDateString()))
                    sectionChanged = true;
            } else {
                sectionChanged = true;
            }

            if (sectionChanged && holder.sectionHeaderView != null) {
                boolean mySchedule;

                String itemType = getRootItem().getItemType();

                if (!Utils.isNullOrEmpty(itemType))
                    mySchedule = itemType.equalsIgnoreCase("MySchedule");
                else
                    mySchedule = false;

                // Headers are left out in calendar view, in daily tabs and for a root item of type
                // MySchedule. The ItemTextColor app-domain setting colors a shown header when it
                // is set.
                if (!isInCalendarView && !isDailyTabs && !mySchedule) {
                    holder.sectionHeaderView.setVisibility(View.VISIBLE);
                    holder.sectionHeaderView.setText(row.getStartDateString());
                    String fontColor = LibraryApplication.getAppDomainSetting("ItemTextColor");
                    if (fontColor != null && fontColor.length() > 0) {
                        holder.sectionHeaderView.setTextColor(ColorService.getColorInt(fontColor));
                    }
                } else {
                    holder.sectionHeaderView.setVisibility(View.GONE);
                }
            } else if (holder.sectionHeaderView != null) {
                // A recycled cell may still show an old header, so it is hidden explicitly.
                holder.sectionHeaderView.setVisibility(View.GONE);
            }

        } else {
            setupNonEvent(holder);
        }

        // Runs after the text is set up so that both the formatter color and the social tour
        // override apply to the final views.
        setTextColor(row, holder);

        /**
         * Streaming Music elements setup
         */

        String streamingMediaItemId = "";

        if (menuItems.size() > 0) {
            int itemId = row.getItemId();

            // The row's item may name, in StreamingMediaItemId, another item that holds the media
            // type, the URL and the Spotify track id. The root item's
            // DisableStreamingMediaPlayback setting turns this lookup off.
            Item item = ItemManager.getItemForId(itemId);
            if (item != null)
                streamingMediaItemId = item.getItemExtraProperty("StreamingMediaItemId");

            String streamingMediaType = "";
            String streamingMediaUrl = "";
            String spotifyTrackId = "";

            boolean disableStreamingMediaPlayback = getRootItem().getItemExtraPropertyBool("DisableStreamingMediaPlayback", false);

            if (!Utils.isNullOrEmpty(streamingMediaItemId) && !disableStreamingMediaPlayback) {
                Item streamMediaItem = ItemManager.getItemForId(Integer.parseInt(streamingMediaItemId));
                streamingMediaType = streamMediaItem.getItemExtraProperty("StreamingMediaType");
                streamingMediaUrl = streamMediaItem.getItemExtraProperty("StreamingMediaUrl");
                spotifyTrackId = streamMediaItem.getItemExtraProperty("SpotifyTrackId");
            }

            final boolean hasStreamUrl = !Utils.isNullOrEmpty(streamingMediaUrl);
            final String sSpotifyTrackId = spotifyTrackId;
            final String sStreamingMediaUrl = streamingMediaUrl;
            // A missing media type defaults to SoundCloud, so a bare URL is handled as a
            // SoundCloud track.
            final String sStreamingMediaType = (Utils.isNullOrEmpty(streamingMediaType)) ? "SoundCloud" : streamingMediaType;
            final int sItemId = itemId;

            if (holder.icon_play_button != null) {
                if (hasStreamUrl) {
                    holder.icon_play_button.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the overlay's space in the layout.
                    holder.icon_play_button.setVisibility(View.INVISIBLE);
                }
            }

            if (holder.icon != null) {
                // The tap leads to one of four outcomes: SoundCloud playback, Spotify playback, an
                // error alert when a URL has a type other than SoundCloud, or opening the event's
                // item when there is no media.
                holder.icon.setOnClickListener(v -> {
                    // ignore clicks while a playback request is in progress
                    if (isServiceStarted) {
                        return;
                    }

                    // The flag is set before any asynchronous work starts, so a second tap during
                    // the request is ignored.
                    isServiceStarted = true;

                    final SharedPreferences prefs = activity.getSharedPreferences(PREFS_SOUND_CLOUD, Context.MODE_PRIVATE);
                    final Intent intent = new Intent(activity, BackgroundAudioService.class);

                    if (hasStreamUrl && !Utils.isNullOrEmpty(sStreamingMediaUrl) && sStreamingMediaType.equalsIgnoreCase("SoundCloud")) {
                        // The icon is dimmed to half opacity as feedback. This handler does not
                        // restore it.
                        holder.icon.setAlpha(0.5f);

                        int trackId = -1;
                        try {
                            // The track id is the last path segment of the URL; for example,
                            // ".../tracks/12345" gives 12345. A segment that is not a number
                            // leaves -1, which ends in the alert.
                            trackId = Integer.parseInt(sStreamingMediaUrl.substring(sStreamingMediaUrl.lastIndexOf("/") +
                                    1));
                        } catch (Exception e) {
                            LOG.INSTANCE.e(e.getMessage(), e);
                        }

                        if (trackId == -1) {
                            isServiceStarted = false;
                            showAlert();
                            return;
                        }

                        // If the service is already running, it is stopped when a Spotify track is
                        // playing. A saved track with the same id opens the player without
                        // fetching again; a different saved track stops the service before the new
                        // fetch.
                        if (isMyServiceRunning(BackgroundAudioService.class, activity)) {

                            if (BackgroundAudioService.mMediaPlayer != null && BackgroundAudioService.mMediaPlayer.isPlaying() && prefs
                                    .getBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false)) {
                                //stop spotify
                                mActivity.stopService(intent);
                            }

                            String json = prefs.getString("Track", "");
                            // Gson returns null for an empty string, so having no saved track
                            // leads to a fresh fetch.
                            Track track = new Gson().fromJson(json, Track.class);

                            if (track != null && track.getID() == trackId) {
                                Intent playerActivity = new Intent(activity, SoundCloudPlayerActivity.class);
                                playerActivity.putExtra("INTENT_EXTRA_SHOWN_FROM_ITEM", sItemId);
                                activity.startActivity(playerActivity);
                                isServiceStarted = false;
                                return;
                            } else if (track != null) {
                                activity.stopService(intent);
                            }
                        }

                        // Fetches the track metadata asynchronously. Success or failure clears
                        // isServiceStarted in the callback.
                        SoundCloud.getService().getTrack(trackId, LibraryApplication.SOUND_CLOUD_CLIENT_ID,
                            new Callback<Track>() {

                                @Override
                                public void failure(RetrofitError error) {
                                    isServiceStarted = false;
                                    showAlert();
                                }

                                @Override
                                public void success(Track track, Response response) {
                                    // Saves the track with its item id and marks SoundCloud as
                                    // active. Clearing every Spotify key keeps the player from
                                    // showing stale Spotify data.
                                    isServiceStarted = false;
                                    track.setItemId(sItemId);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putString("Track", new Gson().toJson((track)));
                                    editor.putBoolean(PREFS_SHOW_SOUND_CLOUD_PLAYER, true);
                                    //stop spotify stuff
                                    editor.putBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false);
                                    editor.putString("PREFS_SPOTIFY_PLAYER_TRACK_URL", null);
                                    editor.putLong("PREFS_SPOTIFY_PLAYER_TRACK_DURATION", 0);
                                    editor.putString("PREFS_SPOTIFY_PLAYER_TITLE", null);
                                    editor.putString("PREFS_SPOTIFY_PLAYER_ALBUM", null);
                                    editor.putInt("PREFS_SPOTIFY_PLAYER_ITEM_ID", 0);
                                    //edit spotify-playerId
                                    editor.putString("PREFS_SPOTIFY_PLAYER_TRACK_ID", null);
                                    //remove flag
                                    editor.putBoolean("PREFS_SHOW_SPOTIFY_PLAYER", false);
                                    //apply settings
                                    editor.apply();

                                    // The client id is appended to the stream URL, and the service
                                    // then plays it as a foreground service.
                                    intent.putExtra("INTENT_EXTRA_URL",
                                            track.getStreamURL() + "?client_id=" + LibraryApplication.SOUND_CLOUD_CLIENT_ID);
                                    ContextCompat.startForegroundService(activity, intent);

                                    // Invalidating the options menu makes the activity rebuild it
                                    // after playback starts.
                                    activity.invalidateOptionsMenu();
                                }
                            });
                    } else if (!Utils.isNullOrEmpty(sSpotifyTrackId)) {
                        holder.icon.setAlpha(0.5f);

                        // Strips the URI prefix; for example, "spotify:track:abc" becomes "abc",
                        // the id used for the request and for the same-track check.
                        String spotifyId = sSpotifyTrackId.replace("spotify:track:", "");
                        if (MenuAdapter.isMyServiceRunning(BackgroundAudioService.class, mActivity)) {
                            if (BackgroundAudioService.mMediaPlayer != null && BackgroundAudioService.mMediaPlayer.isPlaying() && prefs
                                    .getBoolean(PREFS_SHOW_SOUND_CLOUD_PLAYER, false)) {
                                //stop sound cloud
                                mActivity.stopService(intent);
                            }

                            // If the saved Spotify id equals this one, ignoring case, the player
                            // opens directly. Any other non-empty saved id stops the running
                            // service first.
                            String trackId = prefs.getString("PREFS_SPOTIFY_PLAYER_TRACK_ID", "");
                            //if saved track is the same as the track start activity without downloading anything
                            if (!Utils.isNullOrEmpty(trackId) && trackId.equalsIgnoreCase(spotifyId)) {
                                //open sound cloud Player activity
                                Intent playerActivity = new Intent(mActivity, SoundCloudPlayerActivity.class);
                                playerActivity.putExtra("INTENT_EXTRA_SHOWN_FROM_ITEM", sItemId);
                                mActivity.startActivity(playerActivity);
                                isServiceStarted = false;
                                //leave the hole method not need to start new activity
                                return;
                                //Stop the service if different track=different spotify id
                            } else if (!Utils.isNullOrEmpty(trackId)) {
                                mActivity.stopService(intent);
                            }
                        }

                        // Downloads the track JSON from the Spotify Web API on a background
                        // thread. onPostExecute then saves the track and starts playback.
                        new DownloadSpotifyTrackInfoTask(sItemId, spotifyId)
                                .execute("https://api.spotify.com/v1/tracks/" + spotifyId);

                    } else if ((!Utils.isNullOrEmpty(sSpotifyTrackId) && !sStreamingMediaType.equalsIgnoreCase("Spotify")) || (
                            !Utils.isNullOrEmpty(sStreamingMediaUrl) && !sStreamingMediaType.equalsIgnoreCase(
                                    "SoundCloud"))) {
                        // Reached when there is no Spotify id and a URL has a type other than
                        // SoundCloud. The flag is cleared and the error alert is shown.
                        isServiceStarted = false;
                        showAlert();
                    } else {
                        // With no media, the tap opens the event's own item through the navigation
                        // manager.
                        isServiceStarted = false;
                        //go to item
                        LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity(activity, 0, ItemManager.getItemForId(sItemId));
                    }
                });
            }
        }

        return view;
    }

    public void initSeparateSetAlarmView(View view, EventViewHolder holder) {
        // Does something only when SeparateSetAlarm is on. The button height setting is read in dp
        // (default 60) and converted to pixels for both the layout height and the image target
        // size.
        if (SettingsManager.getBooleanSetting(Integer.valueOf(getRootId()), "SeparateSetAlarm", false)) {
            holder.alarm = (LinearLayout) view.findViewById(R.id.reminder_alarm);

            int setHeight = (int) PxConverter.convertDpToPixel(Integer.parseInt(SettingsManager.getStringSetting(getRootId(), "seteventalarmbuttonheight", "60")));
            String setImageUrl = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "seteventalarmimageurl", " ");

            // The image loads into a square target sized to the button height and is set on the
            // ImageView by hand. When no image URL is set, the bundled alarm mipmap is used.
            holder.alarm.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, setHeight));

            final ImageView temImage = (ImageView) holder.alarm.findViewById(R.id.alarm);

            if (!Utils.isNullOrEmpty(setImageUrl)) {
                UtilRequestProperty utilRequestProperty = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();

                // When callSubClass() is true, the image URL is first passed through
                // setRequestProperty before Glide loads it.
                if (utilRequestProperty.callSubClass()) {
                    Glide.with(ctx).load(utilRequestProperty.setRequestProperty(setImageUrl)).into(new CustomTarget<Drawable>(setHeight, setHeight) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            temImage.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // this is called when imageView is cleared on lifecycle call or for
                            // some other reason.
                        }
                    });
                } else {
                    Glide.with(ctx).load(setImageUrl).into(new CustomTarget<Drawable>(setHeight, setHeight) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            temImage.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                    });
                }
            } else {
                temImage.setImageResource(R.mipmap.alarm);
            }
        }
    }

    /**
     * Fills three rows: the second row shows the location name, the fourth shows the subtitle, and
     * the third shows the date and time text.
     */
    protected void handleDateTimeAndLocationText(Event row, EventViewHolder holder) {
        LOG.INSTANCE.d("row.getName()=" + row.getName());
        LOG.INSTANCE.d("row.getLocationName()=" + row.getLocationName());
        LOG.INSTANCE.d("row.getStartDateString()=" + row.getStartDateString());
        LOG.INSTANCE.d("row.getStartDateString()=" + row.getStartTimeString());

        String locationName = row.getLocationName();

        if (Utils.isNullOrEmpty(locationName))
            holder.secondRow.setVisibility(View.GONE);
        else {
            holder.secondRow.setVisibility(View.VISIBLE);
            holder.secondRow.setText(locationName);
        }

        // Each hide setting starts from the root item's setting and can be overridden by the row's
        // own extra property of the same name.
        boolean hideEventTimes = SettingsManager.getBooleanSetting(Integer.valueOf(getRootId()), "hideeventtimes", false);
        hideEventTimes = row.getItemExtraPropertyBool("hideeventtimes", hideEventTimes);

        // hide date from event row
        boolean hideEventDate = SettingsManager.getBooleanSetting(Integer.valueOf(getRootId()), "hideeventdate", false);
        hideEventDate = row.getItemExtraPropertyBool("hideeventdate", hideEventDate);

        // hide day of week from event row
        boolean hideEventDayOfWeek = SettingsManager.getBooleanSetting(Integer.valueOf(getRootId()), "HideEventDayOfWeek", true);

        // Show subtitle, always below title
        String subtitle = row.getItemExtraProperty("subtitle");
        holder.optionalFourthRow.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        holder.optionalFourthRow.setText(subtitle);

        // In list view the hide flags choose the format. With the day of week hidden, the text is
        // date plus time, time alone or date alone; if both are hidden the row is hidden. With the
        // day of week shown, the possible formats follow below.
        String thirdRowText = null;
        // calendar view and day tabs show only the time
        if (!isInCalendarView && !isDailyTabs) {
            if (hideEventDayOfWeek) {
                if (!hideEventDate && !hideEventTimes) {
                    thirdRowText = row.getShortStartDateString() + " " + getTimeString(row);
                } else if (!hideEventTimes) {
                    thirdRowText = getTimeString(row);
                } else if (!hideEventDate) {
                    thirdRowText = row.getShortStartDateString();
                }
            } else {
                SimpleDateFormat sdfLongDay = new SimpleDateFormat("EEEE");

                String dateTime = row.getShortStartDateString();
                // Keeps everything before the last comma of the short start date string. This
                // requires that string to contain a comma.
                String date = dateTime.substring(0, dateTime.lastIndexOf(","));

                // Both hidden gives only the full day name, formatted with the pattern EEEE in the
                // default locale.
                if (hideEventDate && hideEventTimes) {
                    thirdRowText = sdfLongDay.format(row.getStartDate());
                } else if (hideEventTimes) {
                    thirdRowText = sdfLongDay.format(row.getStartDate()) + ", " + date;
                } else if (hideEventDate) {
                    thirdRowText = sdfLongDay.format(row.getStartDate()) + ", " + getTimeString(row);
                } else {
                    // show short day, date and time
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE");
                    String shortDay = sdf.format(row.getStartDate());
                    thirdRowText = shortDay + ", " + date + ", " + getTimeString(row);
                }
            }
        } else {
            // Calendar view and daily tabs show only the time, or no text at all when times are
            // hidden.
            if (hideEventTimes) {
                thirdRowText = null;
            } else {
                thirdRowText = getTimeString(row);
            }
        }

        // Null or empty text hides the third row entirely.
        if (!Utils.isNullOrEmpty(thirdRowText)) {
            holder.optionalThirdRow.setVisibility(View.VISIBLE);
            holder.optionalThirdRow.setText(thirdRowText);
        } else
            holder.optionalThirdRow.setVisibility(View.GONE);
    }

    /**
     * Starts from the start time string and converts it when the device uses 24-hour time. An
     * event at least ALL_DAY_MIN_LENGTH_MILLIS long shows the all-day text instead. Otherwise,
     * when ShowEventEndTimes is on, the end time is appended if its text differs from the start
     * text. For example, a device using 24-hour time turns "07:30 PM" into "19:30", or "19:30 -
     * 21:00" with the end time shown.
     */
    public static String getTimeString(Event row) {
        String timeString = row.getStartTimeString();

        // follow the device's time format setting
        boolean use24HsformatDevice = DateFormat.is24HourFormat(LibraryApplication.context);

        if (use24HsformatDevice) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(row.getStartDate().getTime());

            timeString = get24HourFormat(cal, timeString);
        }

        boolean showEndTimes = LibraryApplication.getAppDomainSettingBoolean("ShowEventEndTimes", false);

        // events lasting (almost) a whole day show the all-day text instead of a time
        if (row.getEventLength() >= ALL_DAY_MIN_LENGTH_MILLIS) {
            timeString = LibraryApplication.context.getString(R.string.all_day_text);
        } else if (showEndTimes) {
            String endTime = row.getEndTimeString();
            if (!endTime.equalsIgnoreCase(timeString)) {
                if (use24HsformatDevice) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(row.getEndDate().getTime());
                    timeString += " - " + get24HourFormat(cal, endTime);
                } else {
                    timeString += " - " + endTime;
                }
            }
        }

        return timeString;
    }

    /**
     * Converts a "hh:mm a" time string to 24-hour format; returns it unchanged if it can't be parsed.
     */
    private static String get24HourFormat(Calendar cal, String timeString) {
        // Parses the string with the pattern "hh:mm a" in the default locale and rebuilds it from
        // HOUR_OF_DAY. Minutes are zero-padded but hours are not, so "09:05 AM" becomes "9:05".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        try {
            Date date1 = sdf.parse(timeString);
            cal.setTimeInMillis(date1.getTime());

            timeString = cal.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            LOG.INSTANCE.e(e.getMessage(), e);
        }
        return timeString;
    }

    protected String getThirdRowText(Event row) {
        // Returns the location name only when the show_locations_on_events resource flag is true.
        // It returns null when the flag is false or the name is null.
        if (ctx.getResources().getBoolean(R.bool.show_locations_on_events)) {
            if (row.getLocationName() != null)
                return row.getLocationName();
        } else
            return null;
        return null;
    }

    protected Event setEventExpired(Event row) {
        // Builds an instant whose GMT fields equal the local wall-clock reading. An end date
        // counts as expired once it is strictly before that instant. A null end date is never
        // expired. The same row is changed in place and returned.
        GregorianCalendar localNow = new GregorianCalendar();
        GregorianCalendar gmtCalendarObj = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
        //setting date in GMT
        gmtCalendarObj.set(localNow.get(Calendar.YEAR), localNow.get(Calendar.MONTH), localNow.get(Calendar.DAY_OF_MONTH), localNow.get(Calendar.HOUR_OF_DAY), localNow.get(Calendar.MINUTE), localNow.get(Calendar.SECOND));
        Date currentTime = gmtCalendarObj.getTime();

        if (row.getEndDate() != null && row.getEndDate().before(currentTime))
            row.setExpired(true);
        else
            row.setExpired(false);

        return row;
    }

    @SuppressLint("NewApi")
    protected void setupNonEvent(EventViewHolder holder) {
        // Clears the icon, the toggle and the text rows that a recycled cell may still hold, then
        // shows the no-events message in tv_empty.
        holder.icon.setImageDrawable(null);
        holder.nextarrow.setBackgroundDrawable(null);
        holder.nextarrow.setButtonDrawable(null);
        holder.secondRow.setText(null);
        holder.bottomRow.setText(null);
        if (holder.optionalThirdRow != null)
            holder.optionalThirdRow.setText(null);
        holder.tv_empty.setVisibility(View.VISIBLE);
        holder.tv_empty.setText(LibraryApplication.context.getString(R.string.no_events_row));
        holder.ll.setBackground(null);
    }

    protected void setBackground(Item row, View view) {
        // itembar takes priority over the formatter. row is null for the show-more row.
        if (this.itembar != null) {
            DrawableWrapper.setBackgroundDrawable(view, this.itembar);
        } else {
            getFormatter().setBackground(row, view);
        }
    }

    /**
     * A hook that subclasses can override. By default every row is built as a regular schedule
     * row.
     */
    public void setupScheduleRow(final int position, final View convertView, final Event row, final EventViewHolder holder) {
        setupRegularScheduleRow(row, position, convertView, holder);
    }

    protected void setupRegularScheduleRow(final Event row, final int position, final View convertView, final EventViewHolder holder) {
        LOG.INSTANCE.d("setupRegularScheduleRow");

        // In separate-alarm mode the toggle and its image are hidden and its listener is removed.
        // The alarm button is shown and styled instead. This relies on holder.alarm having been
        // set at inflation.
        if (SettingsManager.getBooleanSetting(Integer.valueOf(getRootId()), "SeparateSetAlarm", false)) {
            holder.nextarrow.setVisibility(View.GONE);
            holder.nextarrow_image.setVisibility(View.GONE);
            holder.nextarrow.setOnClickListener(null);

            holder.alarm.setVisibility(View.VISIBLE);

            setupSeparateSetAlarmButton(row, convertView, holder);

        } else {
            boolean mySchedule = row.getMySchedule();

            // Loads the check-arrow selector as a placeholder into nextarrow_image. Its selected
            // state then shows whether the event is in My Schedule.
            Glide.with(ctx).load("").placeholder(R.drawable.event_checkarrow_selector).into(holder.nextarrow_image);

            holder.nextarrow.setBackgroundDrawable(null);
            holder.nextarrow.setVisibility(View.VISIBLE);
            holder.nextarrow_image.setVisibility(View.VISIBLE);

            // For rows that are not grouped, the ToggleButton itself is hidden and only the image
            // shows the state. Its checked state still follows the event so that toggle() starts
            // from the right value.
            if (mySchedule) {
                holder.nextarrow.setChecked(true);
                holder.nextarrow.setVisibility(View.GONE);
                holder.nextarrow_image.setVisibility(View.VISIBLE);
                holder.nextarrow_image.setSelected(true);
            } else if (!row.isGrouped()) {
                holder.nextarrow.setChecked(false);
                holder.nextarrow.setVisibility(View.GONE);
                holder.nextarrow_image.setVisibility(View.VISIBLE);
                holder.nextarrow_image.setSelected(false);
            }

            if (!row.isGrouped()) {
                // A tap flips the hidden toggle and passes the position to the delegate with
                // isJustText set to false. It then logs an analytics event under the app name.
                holder.nextarrow.setOnClickListener(v -> {
                    LOG.INSTANCE.d("toggle schedule:" + position);

                    holder.nextarrow.toggle();
                    toggleDelegate.changeMyScheduleState(position, false);
                    analyticsManager.logEvent(LibraryApplication.context.getResources().getString(R.string.app_name), "Messages_NavigateApp");
                });
            } else {
                // Grouped rows keep the toggle visible, but with no click listener.
                holder.nextarrow.setOnClickListener(null);
            }
        }
    }

    protected void setupSeparateSetAlarmButton(final Event row, View view, final EventViewHolder holder) {
        // The repeated setting check makes sure holder.alarm was assigned. Colors are read as
        // strings in the "r,g,b,a" form that the defaults show, and ColorService converts them;
        // the darker variant of each color goes to setBackgroundColor.
        if (SettingsManager.getBooleanSetting(Integer.valueOf(getRootId()), "SeparateSetAlarm", false)) {
            holder.alarm.setVisibility(View.VISIBLE);
            String buttonColor = "";
            String inside_buttonColor = "";
            String separatorColor = "";

            buttonColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "buttoncolor", "255,255,255,1.0");

            getFormatter().setBackgroundColor(holder.alarm, ColorService.getColorInt(buttonColor), ColorService.getDarkerColor(buttonColor));

            inside_buttonColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "buttonpressedcolor", "200,200,200,1.0");


            LinearLayout alarm_inside = (LinearLayout) view.findViewById(R.id.alarm_inside_button);
            getFormatter().setBackgroundColor(alarm_inside, ColorService.getColorInt(inside_buttonColor), ColorService.getDarkerColor(inside_buttonColor));


            //set dynamic text label
            TextView alarm_text = (TextView) view.findViewById(R.id.alarm_text);
            alarm_text.setText(SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "seteventalarmtext", mActivity.getString(R.string.event_alarm)));
            alarm_text.setTextColor(ColorService.getColorInt(SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "buttonpressedtextcolor", "255,255,255,1.0")));

            separatorColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "separatorColor", "0,0,0,1.0");

            ImageView alarm_divider = (ImageView) view.findViewById(R.id.alarm_divider);
            alarm_divider.setBackgroundColor(ColorService.getColorInt(separatorColor));
            alarm_divider.setVisibility(View.VISIBLE);

            // Tapping the alarm button hands the event to EventService to add it to an external
            // calendar.
            holder.alarm.setOnClickListener(v -> eventSvc.handleExternalCalendarAdd(mActivity, row));
        }
    }

    /**
     * Writes the location name into the bottom row.
     */
    public void setEventLocationText(EventViewHolder holder, Event row) {
        holder.bottomRow.setText(row.getLocationName());
    }

    protected void showAlert() {
        // A dialog that cannot be cancelled and has only an OK button. Every SoundCloud failure
        // and every mismatched media type reaches it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

        alertDialog.setTitle(activity.getResources().getString(R.string.soundcloud_error_title));
        alertDialog.setMessage(activity.getResources().getString(R.string.soundcloud_error_message));
        alertDialog.setPositiveButton(android.R.string.ok, null);
        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * Check whether given service is running or not
     *
     * @param serviceClass Service which needs to be checked
     * @return True: If Service is running else no
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names against the running services that ActivityManager
        // reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    protected boolean isHideEventTitle(Event row) {
        // Looks for hideeventtitle on the row's item first, then on the root item (only when the
        // row's item exists), then in the app-domain setting. A value equal to "true", ignoring
        // case, hides the title. For example, an item without the property under a root with
        // "TRUE" hides the title.
        Item item = ItemManager.getItemForId(row.getItemId());
        String hideEventTitleString = null;

        if (item != null)
            hideEventTitleString = item.getItemExtraProperty("hideeventtitle");

        if (hideEventTitleString == null && item != null) {
            Item rootItem = getRootItem();
            if (rootItem != null)
                hideEventTitleString = rootItem.getItemExtraProperty("hideeventtitle");
        }

        if (hideEventTitleString == null)
            hideEventTitleString = LibraryApplication.getAppDomainSetting("hideeventtitle");

        if (!Utils.isNullOrEmpty(hideEventTitleString))
            return hideEventTitleString.equalsIgnoreCase("true");
        else
            return false;
    }

    /**
     * Fetches Spotify track JSON off the main thread. On the main thread it saves the track
     * details to the shared playback preferences and starts BackgroundAudioService with the
     * preview URL.
     */
    protected class DownloadSpotifyTrackInfoTask extends AsyncTask<String, Void, String> {

        private int itemId;
        private String spotifyTrackId;

        public DownloadSpotifyTrackInfoTask(int iItemId, String sSpotifyTrackId) {
            itemId = iItemId;
            spotifyTrackId = sSpotifyTrackId;
        }

        @Override
        protected String doInBackground(String... urls) {
            LOG.INSTANCE.d("DownloadSpotifyTrackInfoTask url=" + urls[0]);
            try {
                // An IOException becomes a null result, so onPostExecute returns early without
                // playing anything.
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            LOG.INSTANCE.d("onPostExecute result: " + result);
            // The flag is cleared before any early return, so taps work again whatever the
            // outcome.
            isServiceStarted = false;

            if (Utils.isNullOrEmpty(result)) {
                return;
            }

            String uri = "", previewURL = "", name = "", artistName = "", duration_ms = "";
            JSONArray images = null;
            try {
                // Reads uri, duration_ms, preview_url and name from the track, and the images and
                // the first artist's name from the album. The loop over images only logs each URL.
                JSONObject jsonTrackObject = new JSONObject(result);
                uri = jsonTrackObject.getString("uri");
                LOG.INSTANCE.d("uri = " + uri);
                JSONObject jsonAlbumObject = jsonTrackObject.getJSONObject("album");
                duration_ms = jsonTrackObject.getString("duration_ms");
                LOG.INSTANCE.d("duration_ms = " + duration_ms);
                previewURL = jsonTrackObject.getString("preview_url");
                name = jsonTrackObject.getString("name");

                images = jsonAlbumObject.getJSONArray("images");
                JSONArray artists = jsonAlbumObject.getJSONArray("artists");
                JSONObject artist = (JSONObject) artists.get(0);
                artistName = artist.getString("name");

                for (int i = 0; i < images.length(); i++) {
                    JSONObject image = (JSONObject) images.get(i);
                    String imageUrl = image.getString("url");
                    LOG.INSTANCE.d("imageUrl = " + imageUrl);
                }

            } catch (JSONException e) {
                LOG.INSTANCE.e(e.getMessage(), e);
                // After a parse error, the method returns only when duration_ms was never read.
                if (Utils.isNullOrEmpty(duration_ms)) {
                    return;
                }
            }

            SharedPreferences.Editor editor = mActivity.getSharedPreferences(PREFS_SOUND_CLOUD, Context.MODE_PRIVATE).edit();
            // The first album image becomes the player image.
            if (images != null && images.length() > 0) {
                try {
                    JSONObject image = (JSONObject) images.get(0);
                    String imageUrl = image.getString("url");
                    editor.putString("PREFS_SPOTIFY_PLAYER_IMAGE_URL", imageUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Clearing the saved SoundCloud track means a later SoundCloud tap cannot match it as
            // the same track.
            editor.putString("Track", null);
            editor.putString("PREFS_SPOTIFY_PLAYER_TRACK_URL", previewURL);
            editor.putLong("PREFS_SPOTIFY_PLAYER_TRACK_DURATION", Long.parseLong(duration_ms));
            editor.putString("PREFS_SPOTIFY_PLAYER_TITLE", artistName);
            editor.putString("PREFS_SPOTIFY_PLAYER_ALBUM", name);
            editor.putInt("PREFS_SPOTIFY_PLAYER_ITEM_ID", itemId);
            editor.putString("PREFS_SPOTIFY_PLAYER_TRACK_ID", spotifyTrackId);
            //set flag to show spotify is active
            editor.putBoolean("PREFS_SHOW_SPOTIFY_PLAYER", true);
            //stop SoundCloud stuff
            editor.putBoolean(PREFS_SHOW_SOUND_CLOUD_PLAYER, false);
            //apply settings
            editor.apply();

            Intent intent = new Intent(mActivity, BackgroundAudioService.class);
            // Playback uses the preview URL from the track JSON.
            intent.putExtra("INTENT_EXTRA_URL", previewURL);
            ContextCompat.startForegroundService(mActivity, intent);

            mActivity.invalidateOptionsMenu();
        }

        // Given a url, establishes an HttpUrlConnection and retrieves
        // the web page content as a InputStream, which it returns as
        // a string.
        private String downloadUrl(String urlString) throws IOException {
            InputStream is = null;
            HttpURLConnection conn = null;

            try {
                // A plain GET request. Any status other than 200 returns null. The finally block
                // closes the stream and disconnects on every path.
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();

                int status = conn.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    return fromStream(is);
                } else {
                    return null;
                }
            } finally {
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }

        /**
         * From an input stream, construct a new string.
         */
        private String fromStream(InputStream in) throws IOException {
            // Joins the lines with no separator, because readLine drops line breaks. The reader
            // uses the platform's default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder out = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
            }
            return out.toString();
        }
    }

    /**
     * Interface to change the toggle status for being added to a MySchedule
     */
    public interface ScheduleToggleDelegate {
        /**
         * rowPosition is an index into menuItems. This adapter always passes isJustText as false.
         */
        public void changeMyScheduleState(int rowPosition, boolean isJustText);
    }
}
