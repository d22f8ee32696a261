/*
 * Implements the event service on a local SQL database, a remote user API and a parallel content
 * download. The query methods build SQL strings whose time windows come from calculateStart and
 * calculateEnd. Most of them pass the SQL to processEventResults, which attaches the user database
 * for the UserEvent join, turns rows into Event objects through parseEvent and parseEventDetails,
 * and drops events whose parent item lookup returns id 0. My Schedule changes are written to
 * UserEvent, sent to the user API, and stored in a preference set that is pushed as a custom
 * attribute. runEventService starts EventSyncCallable tasks; their shared list, thread pool and
 * held-open database are guarded by this object's monitor and released by updateSyncProgress when
 * the last task finishes.
 */
package com.zenvevia.amp.lib.schedule;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.Factory;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManagerImpl;
import com.zenvevia.amp.lib.appdomainaccess.ChildApp;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.messaging.AWSPinPointCustomAttributes;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.schedule.api.UserApi;
import com.zenvevia.amp.lib.sync.AbstractContentSyncer;
import com.zenvevia.amp.lib.sync.ContentSyncer;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Some state outlives a single call: the cached start offset, the last loaded day in maxDate, and
 * the running sync batch. Callers that reuse one instance see these cached values.
 */
public class EventManager implements EventService {

	/**
	 * processEventName cuts lowercased names to this many characters before they go into the
	 * subscription set.
	 */
	private static final int MAX_EVENT_NAME_LENGTH = 100;

	/**
	 * Used as the preference key and remote attribute name when the app-domain setting named by
	 * the next constant is absent.
	 */
	private static final String DEFAULT_MY_SCHEDULE_KEY = "myschedule2018";
	private static final String ADS_MY_SCHEDULE_PINPOINT_ATTR_NAME = "MySchedulePinpointAttributeName";

	/**
	 * Shared by nearly every method, and each query method reassigns it before use. The sync batch
	 * sets it to the main database and reads it again when the last callable finishes, so it can
	 * release the hold.
	 */
	protected DatabaseService database;
	protected static final String TAG = "EventManager";

	
	/**
	 * Serves both as the SharedPreferences key of the lowercased event-name set and as the name of
	 * the custom attribute that subscribeToTopics uploads.
	 */
	private String keyMyScheduleArtists;

	/**
	 * Pending sync tasks. A null or empty list means no batch is running. It is only read or
	 * changed while holding this object's monitor.
	 */
	private List<EventSyncCallable> eventSyncCallables;
	/**
	 * Set on every runEventService call. updateSyncProgress calls it on a pool thread once the
	 * whole batch is done.
	 */
	private LoadingDelegate delegate;
	/**
	 * Created with four threads when a new batch starts. updateSyncProgress shuts it down once the
	 * batch is empty, so each new batch gets a new pool.
	 */
	private ExecutorService executorSvc;
	@Inject
	Factory factory;
	@Inject
	ContentSyncer syncer;
    @Inject
    HostProvider hostProvider;
	private Context mCtx;

	/**
	 * The following code centers around the functionality of allowing your
	 * application to add events to the user's calendar.
	 */
	public static final String ADD_TO_CALENDAR_SETTING = "AddToCalendar";
	/**
	 * Name of the private preferences file that holds the remembered answer to the add-to-calendar
	 * dialog. The three ints below are the values stored under ADD_TO_CALENDAR_SETTING.
	 */
	public static final String REMINDER_SETTINGS_PREF = "ReminderSettings";
	/**
	 * The default read when nothing is stored. With this value, handleExternalCalendarAdd shows
	 * the dialog again.
	 */
	public static final int REMEMBER_NOT_SET = 0;
	public static final int REMEMBER_ADD = 1;
	/**
	 * With this value stored, handleExternalCalendarAdd does nothing and no dialog appears.
	 */
	public static final int REMEMBER_NO_ADD = 2;
	/**
	 * Calendar day up to which event data counts as loaded. It stays null until the first
	 * runEventService call, which fills it from the latest event start in the database.
	 */
	private Calendar maxDate;

    private UserApi userApi;
	private SharedPreferences sPref;
    protected AnalyticsManager analyticsManager;
    /**
     * Shared by every user API call in updateMySchedule. It only logs the outcome, so a failed
     * server update leaves the local UserEvent row unchanged.
     */
    private Callback<ResponseBody> emptyCallback;

    @Inject
    public EventManager(Context ctx) {
        // Injection has to run first, because hostProvider and syncer are used later by
        // runEventService and runOneCalEventService.
        mCtx = ctx;

        ((HasApplicationComponent) LibraryApplication.context).getComponent().inject(this);
        analyticsManager = ((LibraryApplication)LibraryApplication.context).getAnalyticsManager();
        // Falls back to DEFAULT_MY_SCHEDULE_KEY when the app domain defines no attribute name.
        keyMyScheduleArtists = LibraryApplication.getAppDomainSetting(ADS_MY_SCHEDULE_PINPOINT_ATTR_NAME, DEFAULT_MY_SCHEDULE_KEY);
        sPref = PreferenceManager.getDefaultSharedPreferences(mCtx);
		// The network stack is built once per instance. provideHttpLoggingInterceptor sets level
		// NONE, so requests made through userApi write nothing to the log.
		OkHttpClient okHttpClient = provideOkHttpClient(provideHttpLoggingInterceptor());
		Retrofit retrofit = provideRetrofit(okHttpClient);
		userApi = provideUserApi(retrofit);
        // Must run inside the constructor: updateMySchedule passes emptyCallback to enqueue, and
        // that call needs a non-null callback.
        presetEmptyCallback();
	}

    private void presetEmptyCallback() {
        emptyCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LOG.INSTANCE.d("onResponse() called with: " +
                        "call = [" + call + "], response = [" + response.isSuccessful() + "]");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LOG.INSTANCE.d("onFailure() called with: " +
                        "call = [" + call + "], t = [" + t + "]");
            }
        };
    }

    /**
     * Updates the local set first and then uploads the whole set. The remote attribute therefore
     * always holds the complete current list, not a single change. Example: adding "Jazz Night" to
     * a set containing "rock" uploads ["rock", "jazz night"], in HashSet order.
     */
    private void subscribeToTopics(@NonNull Event event, boolean isMyScheduleSet) {
        if (isMyScheduleSet) {
            addEventToSubscriptionsStorage(event.getName());
        } else {
            removeEventFromSubscriptionsStorage(event.getName());
        }
        // Save all subscriptions to server
        AWSPinPointCustomAttributes.addAttributeAndUpdate(
                keyMyScheduleArtists,
                getSubscriptionsFromStorage()
        );
    }

    private void addEventToSubscriptionsStorage(String eventName) {
        // The set from getStringSet is copied into a new HashSet because the platform forbids
        // changing the returned instance. putStringSet with a new set also makes sure the change
        // is written.
        Set<String> artists = new HashSet<>(sPref.getStringSet(keyMyScheduleArtists, new HashSet<>()));
        artists.add(processEventName(eventName));
        sPref
                .edit()
                .putStringSet(keyMyScheduleArtists, artists)
                .apply();
    }

    private void removeEventFromSubscriptionsStorage(String eventName) {
        Set<String> artists = new HashSet<>(sPref.getStringSet(keyMyScheduleArtists, new HashSet<>()));
        artists.remove(processEventName(eventName));
        sPref
                .edit()
                .putStringSet(keyMyScheduleArtists, artists)
                .apply();
    }

    /**
     * Adding and removing use the same normalization, so a removal finds exactly what was added.
     * Example: "Jazz Night" becomes "jazz night". A 120-character name keeps only its first 100
     * lowercased characters, so two long names with the same first 100 characters collapse into
     * one entry.
     */
    private String processEventName(String eventName) {
        String resultName = eventName.toLowerCase();
        if (resultName.length() > MAX_EVENT_NAME_LENGTH) {
            resultName = resultName.substring(0, MAX_EVENT_NAME_LENGTH);
        }
        return resultName;
    }

    /**
     * Returns a copy in HashSet iteration order, so the uploaded list has no fixed ordering.
     */
    private List<String> getSubscriptionsFromStorage() {
        return new ArrayList<>(sPref.getStringSet(keyMyScheduleArtists, new HashSet<>()));
    }

    private UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    private Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl("https://userdata.service.example/app/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private OkHttpClient provideOkHttpClient(HttpLoggingInterceptor httpLoggingInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }

    private HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        // NONE: headers and bodies carry user data, so they must not reach the log.
        return new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
    }

	@Override
	public ArrayList<Event> getEventsForItemId(int itemId, Calendar date, int days) {
		// Passing false ignores the time of day in date. Only its year, month and day are used.
		long start = calculateStart(false, date);
		long end = calculateEnd(start, days);
		
		// The first four columns must stay in this position order: parseEventDetails reads start,
		// start offset, end and end offset by index 0 to 3. The same holds for every event query
		// in this class.
		String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
					   "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
				       "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as " +
				       "LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as " +
				       "Latitude,Location.Name as LocationName, Item.* FROM Item Inner Join ItemSubItem On ItemSubItem.ChildId = " +
				       "Item._id LEFT JOIN Event on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = " +
				       "Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + 
				       ".UserEvent on UserEvent._id = EventId WHERE Item._id=? AND " +
				       "CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + " ORDER BY Event.StartTime, Item.Name ";
				
		// query database
		return processEventResults(query, new String[] {
			Integer.toString(itemId)
		});
	}

	@Override
	public List<Event> getEventsForScheduleId(int scheduleId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred) {
		LOG.INSTANCE.d("-getEventsForScheduleId(): unified=" + unified + " locationId=" + Utils.getCommaSeparatedStringFromIntArray(locationIds));
		
		// build query
		String whereClause = "WHERE ItemSubItem.ParentId = " + scheduleId;
		
		// A single location id of 0 means "all locations" and adds no filter. A null or empty
		// array behaves the same way. Example: {0} adds nothing, {0, 5} filters on "0,5".
		if (locationIds != null && locationIds.length > 0 && (locationIds.length != 1 || locationIds[0] != 0))
			whereClause += " AND Event.LocationIds IN (" + Utils.getCommaSeparatedStringFromIntArray(locationIds) + ") ";
		
		// When both lists are given, each matching row's single keyword must appear in both lists,
		// so only keywords common to both pass. Otherwise the one non-empty list is used as an IN
		// set. quoteKeywords lowercases and quotes each value.
		if (keywordsOred != null && keywordsOred.size() > 0 && keywordsAnded != null && keywordsAnded.length > 0)
			whereClause += " AND (Keyword IN (" + quoteKeywords(Arrays.asList(keywordsAnded), true) + ") AND Keyword IN(" + quoteKeywords(keywordsOred, true) + "))"; 
		else if  (keywordsAnded != null && keywordsAnded.length > 0)
			whereClause += " AND Keyword IN (" + quoteKeywords(Arrays.asList(keywordsAnded), true) + ") ";
		else if (keywordsOred != null && keywordsOred.size() > 0)
			whereClause += " AND Keyword IN (" + quoteKeywords(keywordsOred, true) + " ) ";

		String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, Item.*, trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, Event._id as EventId, Event.ItemId as ItemId, Location.Longitude as Longitude, Location.Latitude as Latitude, Location.Name as LocationName FROM Item " + 
					   "JOIN Event on Item._id = Event.ItemId " +
					   "JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID " + 
					   "JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " + 
					   "Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id " + 
					   "LEFT OUTER JOIN Location on LocationId = Location.ItemId " +
					   whereClause;
		
		LOG.INSTANCE.d("getEventDaysQuery(): query=" + query);
		
		// Grab the results from the database
		return processEventResults(query, new String[] {});
	}

	@Override
	public Event getEvent(Item item) {
		Event event = new Event(item);
		database = DatabaseManager.getMainDatabase();
		
		// build query
        String query =	"SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
				       "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as " +
				       "LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as " +
				       "Latitude,Location.Name as LocationName FROM Event LEFT OUTER JOIN Location on LocationId = " +
				       "Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + 
				       ".UserEvent on UserEvent._id = EventId WHERE Event.ItemId = ?";
		LOG.INSTANCE.d("getEvent query=" + query);
		// The query always contains "UserEvent", so the user database is always attached before
		// the lock is taken. The finally block detaches it and unlocks even when the query throws.
		// The exception itself is not caught here.
		try {
			// query database
	        if(query.contains("UserEvent")) {
	        	// need a read lock
	        	database.attachDatabase(DatabaseManager.getUserDatabase());	        	
	        }
	        
			database.lock();
			Cursor cur = database.rawQuery(query, Integer.toString(item.getId()));
			
			LOG.INSTANCE.d("-getEvent(): cursor.getCount()=" + cur.getCount());
			while (cur.moveToNext()) {
				// parseEventDetails fills the fields it reads from the row into the same Event and
				// returns it, so reassigning event keeps a single object.
				event = parseEventDetails(cur, event);
			}		
			cur.close();
		} finally {
			// detach user DB
			database.detachDatabase(DatabaseManager.getUserDatabase());
			
			database.unlock();
		}
		return event;
		
	}
	
	/**
	 * Looks up one event by its GUID, which is bound as a parameter. It returns null when no row
	 * matches; when several rows match, the last one is returned.
	 */
	public Event getEvent(String guid) {
		database = DatabaseManager.getMainDatabase();
		
		// build query
        String query =	"SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
				       "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as " +
				       "LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as " +
				       "Latitude,Location.Name as LocationName, Item.* FROM Event JOIN Item on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = " +
				       "Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + 
				       ".UserEvent on UserEvent._id = EventId WHERE Event.GUID = ?";
		
		try {
			// query database
	        if(query.contains("UserEvent")) {
	        	// need a read lock
	        	database.attachDatabase(DatabaseManager.getUserDatabase());	        	
	        }
	        
			database.lock();
			Cursor cur = database.rawQuery(query, guid);
			
			LOG.INSTANCE.d("-getEvent(): cursor.getCount()=" + cur.getCount());
			// Unlike getEvent(Item), this query selects Item.*, so parseEvent can also fill the
			// name, content and image fields.
			Event event = null;
			while (cur.moveToNext()) {
				event = parseEvent(cur);
			}		
			cur.close();
			return event;
		} finally {
			// detach user DB
			database.detachDatabase(DatabaseManager.getUserDatabase());
			
			database.unlock();
		}
	}
	
	/**
	 * Grab the variables from the database itself and populate the event objects.
	 * 
	 * @param query The query to fire off
	 * @return an ArrayList of Event objects that match the query
	 */
	private ArrayList<Event> processEventResults(String query, String[] selectionArgs) {
		// Returns an empty list when the query fails. Exceptions are printed, not rethrown, and
		// events parsed before the failure are kept. Every event also gets its location replaced
		// from LocationInfoManager and goes through the unpublished-schedule filter.
		ArrayList<Event> events = new ArrayList<Event>();
		database = DatabaseManager.getMainDatabase();
		Cursor cur;
		try {
			// query database
	        if(query.contains("UserEvent")) {
	        	// need a read lock
	        	database.attachDatabase(DatabaseManager.getUserDatabase());	        	
	        }
	        
			database.lock();
			// A null selectionArgs is passed through as given. The callers that build SQL without
			// placeholders pass null or an empty array.
			cur = database.rawQuery(query, selectionArgs);
			Event event = null;
			// lastEventId remembers the EventId of the previous row. Rows with the same EventId
			// must come one after another to be merged into one Event.
			int id, eventId, lastEventId=0;
			
			while (cur.moveToNext()) {	
				id = cur.getInt(cur.getColumnIndex("_id"));
				eventId = cur.getInt(cur.getColumnIndex("EventId"));
				LOG.INSTANCE.d("processEventResults id=" + id + "---EventId=" + eventId);
				// A new Event is created only when EventId changes. Later rows for the same event,
				// such as one row per ItemExtraProperties entry from getEventsQuery, only add
				// properties and the group flag. Example: an event with three extra properties
				// gives three rows but one Event holding three properties.
				if(lastEventId != eventId) {
					event = parseEvent(cur);
					// set extra props
					HashMap<String, String> extraProperties = new HashMap<>();
					event.setItemExtraProps(extraProperties);
					events.add(event);
					lastEventId = eventId;
				}
				// PropertyName and Value exist only in queries that join ItemExtraProperties.
				// Other queries skip this step because getColumnIndex returns -1.
				if(event != null){
					// add extra props
					if(cur.getColumnIndex("PropertyName") != -1 && cur.getColumnIndex("Value") != -1) {
						String property = cur.getString(cur.getColumnIndex("PropertyName"));
						String value = cur.getString(cur.getColumnIndex("Value"));
						if(property != null && value != null) {
							event.putItemExtraProperty(property, value);
						}	
					}

					// if group
					int isGroupIndex = cur.getColumnIndex("IsGroup");
					// IsGroup appears only in the collapse queries, where it is 1 when the item
					// has more than one event in the window. Without the column, every event is
					// marked as not grouped.
					if(isGroupIndex != -1) {
						boolean isGroup = cur.getInt(isGroupIndex) > 0;
						if(isGroup){
							event.setGrouped(true);
						} else {
							event.setGrouped(false);
						}
					} else {
						event.setGrouped(false);
					}
				}
			}		
			cur.close();
		} catch (Exception e) {
			// Failures are swallowed here, so callers cannot tell a failed query from an empty
			// result.
			e.printStackTrace();
		} finally {
			// detach user DB
			database.detachDatabase(DatabaseManager.getUserDatabase());
			
			database.unlock();
		}
		// set up all the location objects for the events
		for(Event event : events) {
			// This runs after the cursor is closed and the lock is released. It replaces any
			// location built by parseEventDetails with the LocationInfoManager lookup for
			// RealLocationId, so every returned event carries that location object.
			AmpLocation eventLoc = LocationInfoManager.getLocationForItem(event.getLocationId());
			event.setLocation(eventLoc);
		}
		// Events whose parent lookup returns an item with id 0 are removed. The result is then
		// copied into a new list before it is returned.
		events = checkIfScheduleIsUnpublished(events);	
		ArrayList<Event> eventsWithoutUnpublishedSchedules = new ArrayList<Event>(events);
		LOG.INSTANCE.d("events.size=" + eventsWithoutUnpublishedSchedules.size());
		return eventsWithoutUnpublishedSchedules;
		
	}
	
	/**
	 * Gets rid of events that do not belong to a published schedule.
	 */
	private ArrayList<Event> checkIfScheduleIsUnpublished (ArrayList<Event> events) {
		// Removals go to a copy while the loop indexes the original list. This keeps the index
		// valid as elements are removed. Each event needs two ItemManager lookups: one for its
		// parent id and one for the parent item.
		ArrayList<Event> newEvents = new ArrayList<Event>(events);
		for(int x = 0; x < events.size(); x++) {
			Item schedule = ItemManager.getItemForId(ItemManager.getParentIdForItem(events.get(x).getId()));
			if(schedule.getId() == 0) {
				newEvents.remove(events.get(x));
			}
		}
		return newEvents;
	}

    /**
     * Reads the Item.* columns by name, so it only works with queries that select Item.*. It then
     * hands the same Event to parseEventDetails for timing, location and My Schedule.
     */
    protected Event parseEvent(Cursor cur) {
        Event event = new Event();
        event.setId(cur.getInt(cur.getColumnIndex("_id")));
        event.setItemId(cur.getInt(cur.getColumnIndex("ItemId")));
        event.setImageFileName(cur.getString(cur.getColumnIndex("ImageFileName")));
        event.setImageFolderName(cur.getString(cur.getColumnIndex("ImageFolderName")));
        event.setImageId(cur.getInt(cur.getColumnIndex("ImageId")));
        event.setImageUrl(cur.getString(cur.getColumnIndex("ImageUrl")));
        event.setItemType(cur.getString(cur.getColumnIndex("ItemType")));
        event.setName(cur.getString(cur.getColumnIndex("Name")));
        event.setContent(cur.getString(cur.getColumnIndex("Content")));
        return parseEventDetails(cur, event);
    }

    /**
     * The start and end come from columns 0 to 3, each moved by its own offset in minutes. They
     * are formatted in GMT, so the strings show the clock time at the stored offset. Example: raw
     * start 0 with offset 60 gives 3,600,000 ms, which prints as "1:00 AM". Month and AM/PM text
     * follow the device locale.
     */
    protected Event parseEventDetails(Cursor cur, Event event) {
        event.setLocationId(cur.getInt(cur.getColumnIndex("RealLocationId")));
        event.setLocationName(cur.getString(cur.getColumnIndex("LocationName")));
        
        // Positional reads: each caller's SELECT must list start, start offset, end and end offset
        // first.
        long startDateLong = cur.getLong(0);
        long startDateMin = cur.getLong(1);
        long endDateLong = cur.getLong(2);
        long endDateMin = cur.getLong(3);
        // getDateNum adds minutes × 60,000. Example: -300 minutes subtracts 18,000,000 ms, which
        // is five hours.
        startDateLong = getDateNum(startDateLong, startDateMin);
        endDateLong = getDateNum(endDateLong, endDateMin);
        // The length is computed from the shifted values. If start and end carry different
        // offsets, the difference between the offsets is included in the length.
        Long eventLength = endDateLong - startDateLong;
        
        // event length in milliseconds
        event.setEventLength(eventLength);
        
        Date startDate = new Date(startDateLong);
        // Three formatters are built on every call because SimpleDateFormat keeps internal state.
        // Each is set to GMT so the offset already added is not applied twice by the device time
        // zone.
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMMM d, yyyy");
        displayFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        SimpleDateFormat shortDisplayFormat = new SimpleDateFormat("MMM d, yyyy");
        shortDisplayFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The epoch value is the shifted start, not the raw stored instant.
        event.setEpoch(startDate.getTime());
        
        // set start date
        event.setStartDateString(displayFormat.format(startDate));
        event.setShortStartDateString(shortDisplayFormat.format(startDate));
        event.setStartDate(startDate);
        
        Date endDate = new Date(endDateLong);
        event.setEndDateString(displayFormat.format(endDate));
        
        // set start time
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        event.setStartTimeString(timeFormat.format(startDate));
        
        // set end date and time
        event.setEndDate(endDate);
        event.setEndTimeString(timeFormat.format(endDate));
        
        // are we checking UserEvent at all?
	    event.setEventId(cur.getInt(cur.getColumnIndex("EventId")));
	    // The LEFT OUTER JOIN yields a UserEventId only when the user saved the event. The event
	    // is marked as in My Schedule only when that id equals EventId. Queries without
	    // UserEventId leave the flag unchanged.
	    if(cur.getColumnIndex("UserEventId") != -1 && cur.getColumnIndex("EventId") != -1) {
	        // is it in My Schedule?
	    	int userEventId = cur.getInt(cur.getColumnIndex("UserEventId"));
	    	if(userEventId == cur.getInt(cur.getColumnIndex("EventId"))) {
	    		LOG.INSTANCE.d("mySched = event id: " + userEventId);
	    		event.setMySchedule(true);
	    	} else {
	    		event.setMySchedule(false);
	    	}
	    }
	    
    	// The location is built here only when all four location columns are present.
    	// processEventResults replaces it afterwards anyway, but getEvent and searchEvents keep
    	// this one.
    	if(cur.getColumnIndex("LocationName") != -1 && cur.getColumnIndex("Longitude") != -1 
    	&& cur.getColumnIndex("Latitude") != -1 && cur.getColumnIndex("RealLocationId") != -1) {
	        AmpLocation eventLoc = new AmpLocation(cur.getString(cur.getColumnIndex("LocationName")), 
	        		cur.getFloat(cur.getColumnIndex("Latitude")), cur.getFloat(cur.getColumnIndex("Longitude")), cur.getInt(cur.getColumnIndex("RealLocationId")));
			event.setLocation(eventLoc);
    	}
    	return event;
    }
	
	// search for categories where events will be
	/*
	 * (non-Javadoc)
	 * @see com.zenvevia.amp.lib.schedule.EventService#getCategoriesForEvents(java.util.Calendar, boolean, int, int)
	 */
	@Override
	public ArrayList<Item> getCategoriesForEvents(Calendar date, boolean unified, int durationDays, int parentId) {
		// determine time boundaries
		long start = calculateStart(unified, date);
		// calculateEnd adds durationDays × 86,400,000 ms minus one to the shifted start. Example:
		// 1 day gives an inclusive window of 86,399,999 ms.
		long end = calculateEnd(start, durationDays);
		
		LOG.INSTANCE.d("Grabbing events for " + durationDays + " days.");
		LOG.INSTANCE.d("Start is " + start + " and end is " + end);
		
		// build query
		String query = "SELECT " +
				       "distinct(Keywords._id), " +
				       "Keywords.Keyword " +
				       "FROM Item JOIN Event on Item._id = Event.ItemId " + 
				       "Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id " + 
				       "JOIN ItemKeywords on ItemKeywords.ItemID = Item._id " + 
				       "JOIN Keywords on Keywords._id = ItemKeywords.KeywordID " + 
				       "WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + " " + 
				       "AND ParentId = " + parentId + " " +  
				       "ORDER BY Keywords.Keyword";
				
		LOG.INSTANCE.d("Query: "+query);
		
		// query database			   
		ArrayList<Item> items = new ArrayList<Item>();
		Cursor cur;
		database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			cur = database.rawQuery(query);
			LOG.INSTANCE.d("Found " + cur.getCount() + " events");
			
			// Each distinct keyword becomes a lightweight Item of type "Keyword" whose id is the
			// keyword id. The list is sorted by the raw keyword text, before the dollar sign is
			// removed and the first letter is capitalized.
			while (cur.moveToNext()) {
				// create temporary title item
				Item newItem = new Item();
				
				// grab category string
				String cat = cur.getString(1);
				
				// set item id
				newItem.setId(cur.getInt(0));
				
				// strip off leading "$"
				if (cat.length() > 0 && cat.charAt(0) == '$') {
					// After one leading "$" is removed, the first character is uppercased.
					// Example: "$jazz" becomes "Jazz" and "rock" becomes "Rock". The rest of the
					// text keeps its case.
					cat = cat.substring(1);
				}
				
				// capitalize
				cat = Character.toUpperCase(cat.charAt(0)) + (cat.length() > 1 ? cat.substring(1) : "");
				
				// set item name
				newItem.setName(cat);
				
				// set item type
				newItem.setItemType("Keyword");
				
				// set other fields
				newItem.setImageFileName("");
				newItem.setImageFolderName("");
				newItem.setImageId(0);
				newItem.setImageUrl("");
				
				// to the list it goes!
				items.add(newItem);
			}
			
			cur.close();
		} finally {
			database.unlock();
		}
		
		return items;
	}
	/*
	 * (non-Javadoc)
	 * @see com.zenvevia.amp.lib.schedule.EventService#getEventsForCategory(java.util.Calendar, boolean, int, int, int)
	 */
	@Override
	public ArrayList<Event> getEventsForCategory(Calendar date, boolean unified, int durationDays, int parentId, int keywordId) {
		// determine time boundaries
		long start = calculateStart(unified, date);
		// unified changes calculateStart: with true, the time of day in date is kept instead of
		// midnight.
		long end = calculateEnd(start, durationDays);
		
		LOG.INSTANCE.d("Grabbing events for " + durationDays + " days.");
		LOG.INSTANCE.d("Start is " + start + " and end is " + end);
		
		// Parent id and keyword id are bound in that order as the two "?" placeholders. Both query
		// variants keep the same placeholder order.
		String query = "";
		// build query
        if(collapseEvents()) {
        	// Grouping by Item._id returns one row per item. IsGroup is 1 when the item has more
        	// than one joined Event row. SQLite takes the other columns from one of the grouped
        	// rows, so the shown time is one of the item's events. Grouped items sort first.
        	query =	"SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
			       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
			       "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as " +
			       "LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as " +
			       "Latitude,Location.Name as LocationName, (Count(Event._id) >1) as IsGroup, Item.* FROM Item JOIN Event on " +
			       "Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on " +
			       "UserEvent._id = EventId Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id JOIN ItemKeywords on " +
			       "ItemKeywords.ItemID = Item._id " + 
			       "JOIN Keywords on Keywords._id = ItemKeywords.KeywordID WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) " +
			       "BETWEEN " + start + " AND " + end + " AND ParentId = ? AND Keywords._id = ? Group By Item._id Order by IsGroup Desc, Event.StartTime, Item.Name";
        } else {
        	query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
				       "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as " +
				       "LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as " +
				       "Latitude,Location.Name as LocationName, Item.* FROM Item JOIN Event on Item._id = Event.ItemId " + 
				       "LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on " +
				       "UserEvent._id = EventId Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id " + 
				       "JOIN ItemKeywords on ItemKeywords.ItemID = Item._id " + 
				       "JOIN Keywords on Keywords._id = ItemKeywords.KeywordID " + 
				       "WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + " " +
				       "AND ParentId = ? AND Keywords._id = ? ORDER BY Event.StartTime, Item.Name";
        }
		
		// The order must match the placeholders: ParentId first, then Keywords._id.
		String[] selectionArgs = new String[]{Integer.toString(parentId), Integer.toString(keywordId)};
		
		LOG.INSTANCE.d("Query: "+query);
		
		// Grab the results from the database
		return processEventResults(query, selectionArgs);
	}
	
	// Toggle My Schedule
	@Override
	public boolean changeMyScheduleState(Context context, Event event) {	
		// Returns the state before the toggle. Example: true means the event was in My Schedule
		// and has now been removed. The event object's own flag is not changed here.
		boolean state = event.getMySchedule();
		event.getEventId();
		if(state == true) {
			updateMySchedule(event, false);
		}else {
			updateMySchedule(event, true);
		}
		return state;
	}

	
	/**
	 * A zero offset means no fixed-offset adjustment. Only the cached event offset from getOffset
	 * is applied.
	 */
	protected long calculateStart(boolean unified, Calendar startDate) {
		return this.calculateStart(unified, startDate, 0);
	}
	
	/**
	 * Returns a GMT-based millisecond bound moved by the cached event offset. Example:
	 * non-unified, any date, cached offset -14,400,000 ms (-240 minutes): midnight GMT minus that
	 * offset is 04:00 GMT, which is midnight at UTC-4.
	 */
	protected long calculateStart(boolean unified, Calendar startDate, int utcOffsetMinutes) {
		// calculate starting time
		Calendar start = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		// Year, month and day come from startDate in its own time zone. They are then placed on a
		// GMT calendar, so the result is that calendar day in GMT, not the same instant.
		start.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

		// Non-unified mode starts at midnight. Unified mode copies the clock fields, which were
		// read in startDate's own zone.
		if (!unified) {
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
		} else {
			start.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY));
			start.set(Calendar.MINUTE, startDate.get(Calendar.MINUTE));
			start.set(Calendar.SECOND, startDate.get(Calendar.SECOND));
			start.set(Calendar.MILLISECOND, startDate.get(Calendar.MILLISECOND));
		}
		
		// A positive offset replaces the time of day with the offset. Setting MINUTE past 59 rolls
		// over on the lenient calendar. Example: 330 gives 05:30:00 GMT on that day.
		if((utcOffsetMinutes > 0)) {
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MINUTE, utcOffsetMinutes);
		}
		
		// The return value of getOffset is ignored. The subtraction below reads the offset field
		// that getOffset fills.
		long startMs = start.getTimeInMillis(); 
		getOffset(startMs);
		startMs = startMs - offset;
		
		return startMs;
	}
	
	/**
	 * Cached start offset in milliseconds. -1 means not yet known. Once set, it stays for the life
	 * of this instance.
	 */
	private long offset = -1;
	
	/**
	 * After the first successful lookup, later calls return the cached value and ignore their
	 * argument. The lookup takes the start offset of a single event that starts at or after the
	 * given time. There is no ORDER BY, so SQLite decides which matching row is used. Example:
	 * -300 minutes gives -18,000,000.
	 */
	protected long getOffset(long startDateMillis) {
		if(offset != -1) {
			return offset;
		}
		database = DatabaseManager.getMainDatabase();
		Cursor cur;
		String query = "SELECT StartTimeWithOffsetOffsetMinutes FROM Event WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) >= " + 
				      startDateMillis + " LIMIT 1";
		
		try {
			// query database
			database.lock();
			cur = database.rawQuery(query);
			if(cur.moveToNext()) {
				long minutes = cur.getInt(0);
				// The minutes are read as int and widened to long before the multiplication.
				offset = minutes * 60 * 1000;
				LOG.INSTANCE.d("-getOffset(): offset=" + offset);
			}
			cur.close();
		} finally {
			database.unlock();
		}

		return offset;
	}
	
	/**
	 * Only searchEvents uses this version. It takes the end of the calendar day in GMT and moves
	 * it by the end offset of one Event row. Unlike getOffset, it queries on every call.
	 */
	private long calculateEnd(Calendar endDate) {
		Calendar end = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		end.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

		// The last milliseconds of the day are set to 59, not 999, so events in the final 940 ms
		// of the day fall outside the bound.
		end.set(Calendar.HOUR_OF_DAY, 23);
		end.set(Calendar.MINUTE, 59);
		end.set(Calendar.SECOND, 59);
		end.set(Calendar.MILLISECOND, 59);
		long endMs = end.getTimeInMillis();
		LOG.INSTANCE.d("original start time is: " + endMs);
		long offset = 0;
		DatabaseService mainDatabase = DatabaseManager.getMainDatabase();
		Cursor cur;
		// The query has no WHERE or ORDER BY, so SQLite picks the row whose end offset is used.
		// With an empty Event table the offset stays 0.
		String query = "SELECT EndTimeWithOffsetOffsetMinutes FROM Event";
		
		try {
			mainDatabase.lock();
			cur = mainDatabase.rawQuery(query);
			
			if(cur.moveToNext()) {
				long minutes = cur.getInt(0);
				offset = minutes * 60 * 1000;
			}			
			cur.close();
		} finally {
			mainDatabase.unlock();
		}
		// Example: end offset -300 minutes moves 23:59:59.059 GMT five hours later, to
		// 04:59:59.059 GMT of the next day.
		endMs = endMs - offset;
		LOG.INSTANCE.d("adjusted start time is " + endMs);
		return endMs;
	}
	
	protected long calculateEnd(long startDate, int daysDuration) {
		// pass through to calculateEnd(long, int, int)
		return calculateEnd(startDate, daysDuration, 0);
	}
	
	/**
	 * This method calculates the end date, based on duration and time.    
	 * 
	 * @return end date in milliseconds
	 */
	protected long calculateEnd(long startDate, int daysDuration, int utcOffsetMinutes) {
		// startDate is a millisecond value, normally from calculateStart, and the returned end is
		// also in milliseconds.
		long end;
		
		// A positive offset gives an end at the offset's time of day, daysDuration days after the
		// start day. Example: start day N, 2 days, 330 minutes: day N+2 at 05:30 GMT. Milliseconds
		// carry over from the start.
		if(utcOffsetMinutes > 0) {
			// calculate end date as GregorianCalendar object
			Calendar endCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
			
			// Setting DAY_OF_YEAR beyond the year's length rolls over into the next year on the
			// lenient GregorianCalendar.
			endCalendar.setTimeInMillis(startDate);
			// add days
			endCalendar.set(Calendar.DAY_OF_YEAR, endCalendar.get(Calendar.DAY_OF_YEAR) + daysDuration);	
			endCalendar.set(Calendar.HOUR_OF_DAY, 0);
			endCalendar.set(Calendar.MINUTE, 0);
			endCalendar.set(Calendar.SECOND, 0);
			
			// apply offset
			// add hours and minutes
			endCalendar.set(Calendar.MINUTE, endCalendar.get(Calendar.MINUTE)+(utcOffsetMinutes%60));
			endCalendar.set(Calendar.HOUR_OF_DAY, 
					endCalendar.get(Calendar.HOUR_OF_DAY)+(utcOffsetMinutes/60));
			
			end = endCalendar.getTimeInMillis();
		} else {
			// get duration
			long duration = ((daysDuration*24L)*60L*60L*1000L)-1;
			
			// The end is inclusive for BETWEEN. Example: 1 day gives start + 86,399,999, and 7
			// days gives start + 604,799,999. With 0 days the end is one millisecond before the
			// start, so nothing matches.
			end = startDate + duration;
		}
		
		return end;
	}	
	
	@Override
	public ArrayList<Event> getEvents(boolean unified, Calendar date, int durationDays, int parentId, boolean userLoggedIn) {
		// The defaults are: first row 0, limit -1 (no LIMIT clause), no keywords, and offset 0
		// through the next overloads.
		return getEvents(unified, date, durationDays, parentId, 0, -1, userLoggedIn);
	}
	
	/**
	 * Read from the app-domain settings on every call. It selects the grouped-by-item query
	 * variants throughout this class.
	 */
	private boolean collapseEvents() {
		return LibraryApplication.getAppDomainSettingBoolean("collapseevents", false);
	}

	@Override
	public ArrayList<Event> getEvents(boolean unified, Calendar date, int durationDays, int parentId, int limitStart, int limitCount, boolean userLoggedIn) {
		return getEvents(unified, date, durationDays, parentId, limitStart, limitCount, userLoggedIn, null);
	}
	@Override
	public ArrayList<Event> getEvents(boolean unified, Calendar date, int durationDays, int parentId, int limitStart, int limitCount, boolean userLoggedIn, String[] keywords) {
		LOG.INSTANCE.d("-getEvents(): Entered");
		return getEvents(unified, date, durationDays, parentId, limitStart, limitCount, userLoggedIn, keywords, 0);
	}
	@Override
	public ArrayList<Event> getEvents(boolean unified, Calendar date, int durationDays, int parentId, int limitStart, int limitCount, boolean userLoggedIn, String[] keywords, int utcOffsetMinutes) {
		// query db
		String query = "";
		// The collapse variant ignores limitStart, limitCount, keywords and utcOffsetMinutes. It
		// also always needs a non-null date, because calculateStart reads it.
		if(collapseEvents()) {
			query = getCollapseEventsQuery(unified, date, durationDays, parentId, userLoggedIn);
		} else {
			query = getEventsQuery(unified, date, durationDays, parentId, limitStart, limitCount, userLoggedIn, keywords, utcOffsetMinutes);
		}
		
		// Grab the results from the database
		return processEventResults(query, null);
	}

	@Override
	public List<Calendar> getEventDays(Calendar startDate, int numDays, int parentId, boolean unified, int locationId) {
		// The single location id is wrapped in an array, so a 0 here also means "all locations".
		return getEventDays(startDate, numDays, parentId, unified, new int[] { locationId }, new String[0], null);
	}
	
	@Override
	public List<Calendar> getEventDays(Calendar startDate, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred) {
		return getEventDays(startDate, numDays, parentId, unified, locationIds, keywordsAnded, keywordsOred, 0);
	}
	
	@Override
	public List<Calendar> getEventDays(Calendar startDate, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred, int utcOffsetMinutes) {
		// query db
		String query = getEventDaysQuery(startDate, numDays, parentId, unified, locationIds, keywordsAnded, keywordsOred, utcOffsetMinutes);
		
		// Each returned Calendar is midnight in the device's default time zone, on the day
		// computed in SQL with the event offsets.
		ArrayList<Calendar> ret = new ArrayList<Calendar>();
		Cursor cur; 
		database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			cur = database.rawQuery(query);
			
			while (cur.moveToNext()) {
				try {
					// The three columns are zero-padded strings from strftime. They are parsed to
					// int, and Calendar months count from 0. Example: "07", "03" and a year string
					// give day 7 of Calendar month index 2.
					int day = Integer.parseInt(cur.getString(0));
					int month = Integer.parseInt(cur.getString(1));
					int year = Integer.parseInt(cur.getString(2));
					
					Calendar cal = new GregorianCalendar(year, month-1, day);
					
					ret.add(cal);
				} catch (Exception e) {
					// A row that fails to parse is logged and skipped, and the remaining days are
					// still returned.
					LOG.INSTANCE.e(e.getMessage(), e);
				}
			}
			
			cur.close();
		} finally {
			database.unlock();
		}
		
		LOG.INSTANCE.d("-getEventDays(): days.size()=" + ret.size());
		return ret;
	}
	
	@Override
	public String getEventDaysQuery(Calendar startDate, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred) {
		// The offset defaults to 0, so the SQL subtracts no extra seconds.
		return getEventDaysQuery(startDate, numDays, parentId, unified, locationIds, keywordsAnded, keywordsOred, 0);
	}
	
	@Override
	public String getEventDaysQuery(Calendar startDate, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred, int utcOffsetMinutes) {
		// The day list cuts the same column to 10 characters, which is seconds, for 'unixepoch'.
		// The hour modifier uses integer division, so -330 minutes becomes -5 hours and the half
		// hour is dropped. Each part also subtracts a positive utcOffsetMinutes, converted to seconds.
		LOG.INSTANCE.d("-getEventDaysQuery(): startDate=" + Utils.getCalendarString(startDate) + " numDays=" + numDays + " unified=" + unified + " locationId=" + Utils.getCommaSeparatedStringFromIntArray(locationIds));
		
		// build query
		String dateWhere = "";
		// Without a start date, or with numDays below 0, there is no date filter. With 0 days the
		// filter is BETWEEN start AND start-1, which matches nothing.
		if (startDate != null && numDays > -1) {
			long start = calculateStart(false, startDate);
			long end = calculateEnd(start, numDays);
			dateWhere = "CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end;
		}
		
		String parentWhere = "";
		// In unified mode all parents are included. The parent filter only applies to a single
		// schedule.
		if (!unified) {
			parentWhere = "ParentId = " + parentId;
		}
		
		// build where clause
		String whereClause = "";
		
		// Up to two parts are joined with AND, only when both exist.
		if (dateWhere.trim().length() > 0 || parentWhere.trim().length() > 0)
			whereClause += "WHERE ";
		if (dateWhere.trim().length() > 0) {
			whereClause += dateWhere;
			if (parentWhere.trim().length() > 0)
				whereClause += " AND ";
		}
		if (parentWhere.trim().length() > 0)
			whereClause += parentWhere;
		
		// This uses the same location and keyword rules as getEventsForScheduleId. Here the
		// keyword tables are LEFT JOINed, so without keyword filters the events without keywords
		// still count.
		if (locationIds != null && locationIds.length > 0 && (locationIds.length != 1 || locationIds[0] != 0))
			whereClause += " AND Event.LocationIds IN (" + Utils.getCommaSeparatedStringFromIntArray(locationIds) + ") ";
		
		if (keywordsOred != null && keywordsOred.size() > 0 && keywordsAnded != null && keywordsAnded.length > 0)
			whereClause += " AND (Keyword IN (" + quoteKeywords(Arrays.asList(keywordsAnded), true) + ") AND Keyword IN(" + quoteKeywords(keywordsOred, true) + "))"; 
		else if  (keywordsAnded != null && keywordsAnded.length > 0)
			whereClause += " AND Keyword IN (" + quoteKeywords(Arrays.asList(keywordsAnded), true) + ") ";
		else if (keywordsOred != null && keywordsOred.size() > 0)
			whereClause += " AND Keyword IN (" + quoteKeywords(keywordsOred, true) + " ) ";

		// build query string 
		String query = "SELECT DISTINCT strftime('%d', substr(Event.StartTimeWithOffsetDateTime, 7, 10) -" + (utcOffsetMinutes > 0 ? utcOffsetMinutes * 60 : 0) + ", 'unixepoch', (StartTimeWithOffsetOffsetMinutes/60) || ' hours') as DateNum, " + 
				       "strftime('%m', substr(Event.StartTimeWithOffsetDateTime, 7, 10) -" + (utcOffsetMinutes > 0 ? utcOffsetMinutes * 60 : 0) + ", 'unixepoch', (StartTimeWithOffsetOffsetMinutes/60) || ' hours') as MonthNum, " + 
				       "strftime('%Y', substr(Event.StartTimeWithOffsetDateTime, 7, 10) -" + (utcOffsetMinutes > 0 ? utcOffsetMinutes * 60 : 0) + ", 'unixepoch', (StartTimeWithOffsetOffsetMinutes/60) || ' hours') as YearNum " + 
				       "FROM Item JOIN Event on Item._id = Event.ItemId " +
				       "LEFT JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID " +
				       "LEFT JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " +
				       "Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id " +
					   whereClause + " ORDER BY YearNum, MonthNum, DateNum";
					   
		LOG.INSTANCE.d("getEventDaysQuery(): query=" + query);
		
		return query;
	}

	/**
	 * Gives midnight GMT of the date's calendar fields, moved by the cached event offset: the same
	 * bound the day queries use.
	 */
	public long getEventTime(Calendar oldDate) {
		return calculateStart(false, oldDate);
	}

	@Override
	public String getEventsQuery(boolean unified, Calendar date, int durationDays, int parentId, int limitStart, int limitCount, boolean userLoggedIn) {
		return getEventsQuery(unified, date, durationDays, parentId, limitStart, limitCount, userLoggedIn, null);
	}
	
	@Override
	public String getEventsQuery(boolean unified, Calendar date, int durationDays, int parentId, int limitStart, int limitCount, boolean userLoggedIn, String[] keywords) {
		return getEventsQuery(unified, date, durationDays, parentId, limitStart, limitCount, userLoggedIn, keywords, 0);
	}
	
	@Override
	public String getEventsQuery(boolean unified, Calendar date, int durationDays, int parentId, int limitStart, int limitCount, boolean userLoggedIn, String[] keywords, int utcOffsetMinutes) {
		LOG.INSTANCE.d("-getEventsQuery(): numDays=" + durationDays);
		
		// build query 
		String parentWhere = "";
		// A logged-in user sees events from all parents. Otherwise only items under parentId are
		// included.
		if (!userLoggedIn) {
			parentWhere = "ParentId = " + parentId;
		}
		
		String timeWhere = "";
		// The LIMIT is added only when a count other than -1 is given and the has_event_limit
		// resource is true. SQLite's "LIMIT a,b" skips a rows and returns b. Example: 20,10
		// returns rows 21–30.
		if (Integer.valueOf(limitCount) != -1 && this.mCtx.getResources().getBoolean(R.bool.has_event_limit)) {
			timeWhere = "LIMIT " + Integer.valueOf(limitStart) + "," + Integer.valueOf(limitCount);
		}
		
		String dateWhere = "";
		// Without a date there is no time filter. The offset-aware start and end overloads are
		// used here.
		if (date != null) {
			LOG.INSTANCE.d("-getEventsQuery(): startDate=" + Utils.getCalendarString(date.getTimeInMillis()));
			// build date where clause
			long start = calculateStart(unified, date, utcOffsetMinutes);
			
			long end = calculateEnd(start, durationDays, utcOffsetMinutes);
			LOG.INSTANCE.d("-getEventsQuery(): Grabbing events for " + durationDays + " days.");
			LOG.INSTANCE.d("-getEventsQuery(): start=" + start + " end=" + end);
			LOG.INSTANCE.d("-getEventsQuery(): start=" + Utils.getCalendarString(start) + " end=" + Utils.getCalendarString(end));
			dateWhere = "CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end;
		}
		
		// build where clause
		boolean whereClauseExists = false;
		StringBuilder whereClause = new StringBuilder();

		
		// The WHERE clause gets up to two parts: the date window and the parent filter.
		boolean hasDateClause = (dateWhere != null && dateWhere.trim().length() > 0);
		boolean hasParentClause = (parentWhere != null && parentWhere.trim().length() > 0); 
		whereClauseExists = hasDateClause || hasParentClause;

		if (whereClauseExists) {
			whereClause.append("WHERE ");
			if (dateWhere != null && dateWhere.trim().length() > 0) {
				whereClause.append(dateWhere);
				if (hasParentClause)
					whereClause.append(" AND ");
			}
			
			if (hasParentClause)
				whereClause.append(parentWhere);
		}
        
        StringBuilder extraClause = new StringBuilder();
        // Keyword joins are added only when keywords are given. The keywords are lowercased and
        // quoted by quoteKeywords, and the AND clause is appended after the date and parent parts.
        if (keywords != null && keywords.length > 0) {
        	extraClause.append("JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID ");
        	extraClause.append("JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id ");
        	whereClause.append(" AND Keyword IN (" + quoteKeywords(Arrays.asList(keywords), true) + ") ");
        }

    	// The ItemExtraProperties join gives one row per property. processEventResults merges them
    	// back into one event, but LIMIT counts these joined rows. An event with several
    	// properties can therefore take up several of the limit's slots.
    	String query =	"SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
    					"CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, Event._id as EventId, UserEvent._id as UserEventId, " + 
		    			"Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, " + 
		   		   		"Location.Latitude as Latitude,Location.Name as LocationName, Item.*, ItemExtraProperties.PropertyName as PropertyName, ItemExtraProperties.Value as Value " +
		   		   		"FROM " + 
		   		   		"Item " +
		   		   		"Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id " +
		   		   		"JOIN Event on Item._id = Event.ItemId " + extraClause.toString() + "LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 
		   		   		"LEFT OUTER JOIN ItemExtraProperties ON Item._id = ItemExtraProperties.ItemId " + 
		   		   		whereClause.toString() + " ORDER BY Event.StartTime, Item.Name " + timeWhere;
		LOG.INSTANCE.d("-getEventsQuery(): Query: " + query);
		
		return query;
	}
	
	@Override
	public String getCollapseEventsQuery(boolean unified, Calendar date, int durationDays, int parentId, boolean userLoggedIn) {
		// The defaults are: start-time ordering and no keywords.
		return getCollapseEventsQuery(unified, date, durationDays, parentId, userLoggedIn, false, null);
	}
	@Override
	public String getCollapseEventsQuery(boolean unified, Calendar date, int durationDays, int parentId, boolean userLoggedIn, String[] keywords) {
		return getCollapseEventsQuery(unified, date, durationDays, parentId, userLoggedIn, false, keywords);
	}
	
	/**
	 * date must not be null, because calculateStart reads it. The window uses the cached event
	 * offset with no fixed offset. IsGroup counts distinct events per item, so extra keyword join
	 * rows do not inflate it.
	 */
	public String getCollapseEventsQuery(boolean unified, Calendar date, int durationDays, int parentId, boolean userLoggedIn, boolean alphabetical, String[] keywords) {
		// build query
		String parentWhere = "";
		// The leading " AND " is required here because the base query always ends with the date
		// condition in its WHERE.
		if (!userLoggedIn) {
			parentWhere = " AND ParentId = " + parentId;
		}
		
		// build date where clause
		long start = calculateStart(unified, date);
		
		long end = calculateEnd(start, durationDays);
		LOG.INSTANCE.d("Real Grabbing events for " + durationDays + " days.");
		LOG.INSTANCE.d("Start is " + start + " and end is " + end);
        
    	// The keyword tables are joined only when there are keywords to filter on, so items
    	// without keywords are not dropped otherwise.
    	String keywordJoin = (keywords != null && keywords.length > 0) ? "JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " : "";
    	// The BETWEEN bounds are written into the SQL as numbers. The query has no placeholders,
    	// and getEvents passes null selection arguments.
    	String baseQuery = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as Latitude,Location.Name as LocationName, (Count(DISTINCT Event._id) >1) as IsGroup, Item.* FROM Item Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id JOIN Event on Item._id = Event.ItemId " + keywordJoin + "LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + parentWhere;
        String orderByString = " Order by IsGroup Desc, Event.StartTime, Item.Name";
        // Alphabetical mode replaces the group-first ordering with a case-insensitive name sort.
        if(alphabetical) {
            orderByString = " ORDER BY Item.Name COLLATE NOCASE";
        }
        StringBuilder keywordSB = new StringBuilder();
        // Unlike the other keyword filters, these values are quoted without lowercasing, so they
        // must match the stored case.
        if (keywords != null && keywords.length > 0) {
        	
        	keywordSB.append(" AND Keyword IN (" + quoteKeywords(Arrays.asList(keywords), false) + ") ");
        }
        
        // concatenate the query
        String query = baseQuery + keywordSB + " Group By Item._id" + orderByString;
        	    			    			    			    			    			    			   
		LOG.INSTANCE.d("Query: "+query);
		
		return query;
	}

	
	
	@Override
	public ArrayList<Event> getMyScheduleEvents() {
        // The WHERE on UserEvent._id drops every event the user has not saved, so only My Schedule
        // entries come back. The result is ordered by start time.
        String query = 	"SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
				       "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, Location.Longitude as Longitude, " + 
				       "Location.Latitude as Latitude,trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, " + 
				       "Location.Name as LocationName, Item.* " + 
                       "FROM Item JOIN Event on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + 
				       DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 
                       "WHERE UserEvent._id = Event._id ORDER BY Event.StartTime";
				
        LOG.INSTANCE.d("getMyScheduleEvents my schedule Query: "+query);
		
        return processEventResults(query, null);
	}
	
	/**
	 * This method has the same query as getMyScheduleEvents, except it's meant to use for
	 * calendar sync purposes
	 */
	@Override
	public ArrayList<Event> getEventsForSync() {
		// No WHERE clause: every event is returned, and the My Schedule flag on each one shows
		// whether the user saved it.
		String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
					   "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, Location.Longitude as Longitude, " + 
					   "Location.Latitude as Latitude,trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, " +
					   "Location.Name as LocationName, Item.* " + 
					   "FROM Item JOIN Event on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + 
					   DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId ";
						
		LOG.INSTANCE.d("getEventsForSync my schedule Query: "+query);
				
		return processEventResults(query, null);	
	}
	
	@Override
	public List<Event> getEventsAtLocation(Integer locationId) {
		// Returns events at this location at any time. The id is compared with Location.ItemId,
		// that is, the location's item id.
		LOG.INSTANCE.d("get events at location id=" + locationId);
		
		// build query
	    String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
			           "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
	    			   "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, Location.Longitude as Longitude, " +
	    			   "Location.Latitude as Latitude,trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, " + 
	    			   "Location.Name as LocationName, Item.* " +
	    			   "FROM Item JOIN Event on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " +
	    			   DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " +
	    			   "WHERE Location.ItemId=? ORDER BY Event.StartTime";
		
		// Integer.toString on the boxed locationId unboxes it.
		String[] selectionArgs = new String[] {
			Integer.toString(locationId)
		};
		
		LOG.INSTANCE.d("query:" + query);
		
		// query database
		return processEventResults(query, selectionArgs);
	}
	
	@Override
	public ArrayList<Event> getEventsAtLocation(int itemId, Calendar startDate, int numberOfDays) {
		// determine time boundaries
		long start = calculateStart(false, startDate);
		// itemId is the location's item id, bound to Location.ItemId. The window is the
		// non-unified, midnight-based one.
		long end = calculateEnd(start, numberOfDays);
		
		String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
				       "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, " + 
				       "Location.Longitude as Longitude, Location.Latitude as Latitude,trim(Event.LocationIds, '[]') as LocationId, " + 
				       "Location.ItemId as RealLocationId, Location.Name as LocationName, Item.* " + 
				       "FROM Item JOIN Event on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " +
				       DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 			   
				       "WHERE Location.ItemId=? AND CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) " +
                       "BETWEEN " + start + " AND " + end + " ORDER BY Event.StartTime, Item.Name";
			
		LOG.INSTANCE.d("itemId is " + itemId);
		LOG.INSTANCE.d("query is " + query);
		
		return processEventResults(query, new String[] {
			Integer.toString(itemId)
		});
	}
	@Override
	public ArrayList<Event> getEventsAtLocation(int itemId, int parentId, Calendar startDate, int numberOfDays) {
		// determine time boundaries
		long start = calculateStart(false, startDate);
		long end = calculateEnd(start, numberOfDays);
		
		// This SELECT has no Longitude and Latitude columns, so parseEventDetails builds no
		// location. The LocationInfoManager lookup in processEventResults is then the only source.
		// The two arguments bind in order: location, then parent.
		String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
		        	   "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as " +
				       "LocationId, Location.ItemId as RealLocationId, Location.Name as LocationName, Item.* FROM Item " + 
				       "Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id " + 
				       "JOIN Event on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + 
		        	   DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId WHERE Location.ItemId=? AND ParentId = ? AND " + 
		        	   "CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + " " +
                       "ORDER BY Event.StartTime, Item.Name";
				
		LOG.INSTANCE.d("itemId is " + itemId);
		LOG.INSTANCE.d("query is " + query);
		
		return processEventResults(query, new String[] {
			Integer.toString(itemId), Integer.toString(parentId)
		});
	}
			
	@Override
	public ArrayList<Event> getAlphabetEvents(Calendar date, boolean unified, int durationDays, int parentId, int limitStart, int limitCount, boolean userLoggedIn) {
		// build date where clause
		long start = calculateStart(unified, date);
		// These bounds are computed even when the collapse branch returns, and that branch
		// computes its own from the same inputs.
		long end = calculateEnd(start, durationDays);
		
		// The collapse branch passes alphabetical=true, so grouped items are sorted by name with
		// no LIMIT.
		if(collapseEvents()) {
			return processEventResults(getCollapseEventsQuery(unified, date, durationDays, parentId, userLoggedIn, true, null), null);
	    }
		
		// build entire query string
		String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				       "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, Event._id as EventId, UserEvent._id as UserEventId, " + 
				       "Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, Location.Longitude as Longitude, " + 
				       "Location.Latitude as Latitude,Location.Name as LocationName, Item.* FROM Item " + 
				       "Inner Join ItemSubItem On ItemSubItem.ChildId = Item._id JOIN Event " +
                       "on Item._id = Event.ItemId LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 
                       "WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + " AND ParentId = ? " + 
                       "ORDER BY Item.Name COLLATE NOCASE " + (mCtx.getResources().getBoolean(R.bool.has_event_limit) == true ? "LIMIT ?,?" : "");
		
		// query database
		return processEventResults(query, mCtx.getResources().getBoolean(R.bool.has_event_limit) ? new String[] {Integer.toString(parentId),Integer.toString(limitStart),Integer.toString(limitCount)} : new String[] {Integer.toString(parentId)});
	}
	
	@Override
	public ArrayList<Event> getKeywordEvents(Calendar startDate, boolean unified, int duration, int parentId, 
			                    int limitStart, int limitCount, String[] keywords) {
		// A zero offset keeps the window bound to midnight plus the cached event offset.
		return getKeywordEvents(startDate, unified, duration, parentId, 
                limitStart, limitCount, keywords, 0);
	}
	
	@Override
	public ArrayList<Event> getKeywordEvents(Calendar startDate, boolean unified, int duration, int parentId, 
            int limitStart, int limitCount, String[] keywords, int utcOffsetMinutes) {
		// queryKeywords is the comma-separated list of quoted keywords, used as the IN set.
		String queryKeywords = "";
		String queryString = "";
		
		// Each keyword is lowercased and its single quotes doubled. Example: {"Rock", "Pop"} gives
		// "'rock','pop'".
		int numKeywords = keywords.length;
		for (int i = 0; i < numKeywords; i++) {
			String keyword = keywords[i].toLowerCase();
			queryKeywords += ("'" + keyword.replace("'", "''") + "'" + ","); 
		}
		
		// remove last comma 
		queryKeywords = (queryKeywords.length() > 0) ? queryKeywords.substring(0, queryKeywords.length() - 1) : queryKeywords;
		
		// Removes any space directly before a single quote, whether between values or inside one.
		queryKeywords = queryKeywords.replaceAll(" '", "'");
		
		// With no start date there is no time window, and the offset is instead subtracted from
		// the start offset column.
		if(startDate != null) {
			// determine time boundaries
			long start = calculateStart(unified, startDate, utcOffsetMinutes);
			long end = calculateEnd(start, duration, utcOffsetMinutes);
			
			LOG.INSTANCE.d("Grabbing events for " + duration + " days.");
			LOG.INSTANCE.d("Start is " + start + " and end is " + end);
			
			// Keyword query text is built from numbers and the quoted keywords.
			// processEventResults runs it with null arguments.
			queryString = buildKeywordQuery(start, end, queryKeywords, parentId, limitStart, limitCount);
		} else {
			// no date query
			queryString = buildKeywordQueryWithoutStartDate(queryKeywords, parentId, limitStart, limitCount, utcOffsetMinutes);
		}
		
		LOG.INSTANCE.d("Query: " + queryString);
		
		// grab the results from the database
		return processEventResults(queryString, null);
	}
	
	private String buildKeywordQuery(long start, long end, String queryKeywords, int parentId,
            int limitStart, int limitCount) {
		String query = "";
		String parentClause = "";
		
		// A parentId of 0 or below adds no parent filter.
		if(parentId > 0) {
			parentClause = " AND ParentId = " + parentId;
		}
		
		// The collapse variant has no LIMIT and returns one row per item. The other variant always
		// adds LIMIT, and a limitCount of -1 leaves SQLite with no upper bound.
		if(collapseEvents()) {
    		query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
				    "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, Event._id as EventId, " + 
				    "UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, " +
				    "Location.Longitude as Longitude, Location.Latitude as Latitude,Location.Name as LocationName, (Count(Event._id) >1) as IsGroup, Item.* FROM Item " + 
				    "JOIN ItemSubItem on Item._id = ItemSubItem.ChildId JOIN Event on Item._id = Event.ItemId LEFT JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID " +
                    "LEFT JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " + 
                    "LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 
                    "WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + " AND Keyword IN (" + queryKeywords + ")" + parentClause + 
                    " Group By Item._id " + 
                    "Order by IsGroup Desc, Event.StartTime, Item.Name";
    	} else {
    		// build query string
    		query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
    		        "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
    				"Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, " +
    				"Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as Latitude,Location.Name as LocationName,  " + 
    				"Item.* from Item JOIN ItemSubItem on Item._id = ItemSubItem.ChildId JOIN Event " +
                    "on Item._id = Event.ItemId LEFT JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID LEFT JOIN Keywords ON " +
                    "ItemKeywords.KeywordID = Keywords._id LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + 
    				DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 
                    "WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) BETWEEN " + start + " AND " + end + 
                    " AND Keyword IN (" + queryKeywords + ")" + parentClause + " " + 
                    "ORDER BY Event.StartTime LIMIT " + limitStart + "," + limitCount;
    	}
		
		return query;
	}
	
	/**
	 * Has no date window. The bare CAST term in its WHERE is true for any nonzero start value, so
	 * only zero or null starts are filtered out.
	 */
	private String buildKeywordQueryWithoutStartDate(String queryKeywords, int parentId, int limitStart, int limitCount, int utcOffsetMinutes) {
		String query = "";
		String parentClause = "";
		
		// Negative offsets are clamped to 0, so only a positive offset changes the start offset
		// column.
		if(utcOffsetMinutes <= 0) {
			utcOffsetMinutes = 0;
		}
		
		if(parentId > 0) {
			parentClause = " AND ParentId = " + parentId;
		}
		
		if(collapseEvents()) {
    		// The second column becomes the start offset minus utcOffsetMinutes, so
    		// parseEventDetails shifts the start by that much less. Example: offset -300 and 60
    		// give -360 minutes. The end column is not shifted, so the event length grows by that
    		// amount.
    		query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes -" + utcOffsetMinutes + ", " + 
				    "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, Event._id as EventId, " + 
				    "UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, Location.ItemId as RealLocationId, " +
				    "Location.Longitude as Longitude, Location.Latitude as Latitude,Location.Name as LocationName, (Count(Event._id) >1) as IsGroup, Item.* FROM Item " + 
				    "JOIN ItemSubItem on Item._id = ItemSubItem.ChildId JOIN Event on Item._id = Event.ItemId LEFT JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID " +
                    "LEFT JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id " + 
                    "LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 
                    "WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) " + 
                    "AND Keyword IN (" + queryKeywords + ")" + parentClause + 
                    " Group By Item._id " + 
                    "Order by IsGroup Desc, Event.StartTime, Item.Name";
    	} else {
    		// build query string
    		query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes -" + utcOffsetMinutes + ", " + 
    		        "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
    				"Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, " +
    				"Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as Latitude,Location.Name as LocationName,  " + 
    				"Item.* from Item JOIN ItemSubItem on Item._id = ItemSubItem.ChildId JOIN Event " +
                    "on Item._id = Event.ItemId LEFT JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID LEFT JOIN Keywords ON " +
                    "ItemKeywords.KeywordID = Keywords._id LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + 
    				DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 
                    "WHERE CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) " + 
                    "AND Keyword IN (" + queryKeywords + ")" + parentClause + " " + 
                    "ORDER BY Event.StartTime LIMIT " + limitStart + "," + limitCount;
    	}
		
		return query;
	}
	
	@Override
	public ArrayList<Item> getEventsAndItemsAtLocation(Integer locationId, String searchText) {
		// Returns plain Items, not Events. Items are matched when an event at the location or an
		// ItemLocation row links them to it.
		ArrayList<Item> items = new ArrayList<Item>();
		
		// A null search text is treated as "", so each LIKE pattern becomes '%%', which matches
		// any non-null text.
		if(searchText == null) {
			searchText = "";
		}
		
		// escape quotes so the search text stays inside the SQL string literals
		String escapedText = searchText.replace("'", "''");
		
		// build query
		String query = String.format("SELECT DISTINCT Item._id, Item.* from Item " + 
				       "INNER JOIN ItemLocation ON ItemLocation.ItemId = Item._id " +
                       "LEFT JOIN Event ON Item._id = Event.ItemId " + 
                       "LEFT JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID " + 
                       "LEFT JOIN Keywords on Keywords._id = ItemKeywords.KeywordID " + 
		               "INNER JOIN ItemSubItem on Item._id = ItemSubItem.ChildId " + 
                       "WHERE (Event.LocationIds=%d OR ItemLocation.LocationId=%d) AND (Item.Name LIKE '%%%s%%' " + 
                       "OR Item.Content LIKE '%%%s%%' OR Keywords.Keyword LIKE '%%%s%%') ORDER BY Rank",
				       locationId, locationId, escapedText, escapedText, escapedText);
		
		// query database
		Cursor cur;
		database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			cur = database.rawQuery(query);
			while (cur.moveToNext()) {
				Item item = new Item();

				// DISTINCT over Item._id and Item.* removes rows repeated by the joins, so each
				// item appears once.
				item.setId(cur.getInt(cur.getColumnIndex("_id")));
				item.setImageFileName(cur.getString(cur.getColumnIndex("ImageFileName")));
				item.setImageFolderName(cur.getString(cur.getColumnIndex("ImageFolderName")));
				item.setImageId(cur.getInt(cur.getColumnIndex("ImageId")));
				item.setImageUrl(cur.getString(cur.getColumnIndex("ImageUrl")));
				item.setItemType(cur.getString(cur.getColumnIndex("ItemType")));
				item.setName(cur.getString(cur.getColumnIndex("Name")));
				item.setContent(cur.getString(cur.getColumnIndex("Content")));
				
				
				items.add(item);
			}		
			
			cur.close();
		} finally {
			database.unlock();
		}
		
    	LOG.INSTANCE.d("Found " + items.size() + " events and items at the location " + locationId + " with the query: " + query);
    	
    	// An empty result returns null, not an empty list, so callers must check for null.
    	if (items.size() == 0)
    		return null;
    	
		return items;
	}


	@Override
	public Item getHeaderRow (int parentId) {
		// When no header row exists, the new empty Item is returned unchanged.
		Item header = new Item();
		
		// The LEFT OUTER JOIN gives one row per extra property of each header item. A header
		// without properties gives a single row with null PropertyName and Value.
		String query = "SELECT item.*, itemsubitem.path, ItemExtraProperties.PropertyName, ItemExtraProperties.Value " + 
				       "FROM ItemSubItem INNER JOIN Item on Item._id = ItemSubItem.ChildId LEFT OUTER JOIN ItemExtraProperties " +
				       "ON Item._id = ItemExtraProperties.ItemId WHERE ItemType LIKE 'Header' AND ParentId = " + parentId + 
				       " ORDER BY Rank";
		
		// query database
		Cursor cur;
		database = DatabaseManager.getMainDatabase();
		try {
			database.lock();
			cur = database.rawQuery(query);
			
			
			// Each row overwrites the scalar fields, so with several headers the last one in Rank
			// order supplies them. Every row adds its property pair to the same Item.
			while (cur.moveToNext()) {
				header.setId(cur.getInt(cur.getColumnIndex("_id")));
				header.setImageFileName(cur.getString(cur.getColumnIndex("ImageFileName")));
				header.setImageFolderName(cur.getString(cur.getColumnIndex("ImageFolderName")));
				header.setImageId(cur.getInt(cur.getColumnIndex("ImageId")));
				header.setImageUrl(cur.getString(cur.getColumnIndex("ImageUrl")));
				header.setItemType(cur.getString(cur.getColumnIndex("ItemType")));
				header.setName(cur.getString(cur.getColumnIndex("Name")));
				header.setContent(cur.getString(cur.getColumnIndex("Content")));
				header.putItemExtraProperty(cur.getString(cur.getColumnIndex("PropertyName")), cur.getString(cur.getColumnIndex("Value")));
			}
			
			cur.close();
		} finally {
			database.unlock();
		}
	
		return header;
	}
	
	
	// Add/remove events in user db in My Schedule
	/* (non-Javadoc)
	 * @see com.zenvevia.amp.lib.schedule.EventService#updateMySchedule(com.zenvevia.amp.lib.schedule.Event, boolean)
	 */
	@Override
	public void updateMySchedule(Event event, boolean mySched) {
        // calendarSync defaults to false.
        updateMySchedule(
                event,
                mySched,
                false);
    }
	
	@Override
	public void updateMySchedule(Event event, boolean mySched, boolean calendarSync) {
		int eventId = event.getEventId();
		
		// put event in DB
		ContentValues values = new ContentValues();
		// The column name is written in bracket form so the key matches the UserEvent _id column.
		values.put("[_id]", eventId);
		long status = 0L;
		
		database = DatabaseManager.getUserDatabase();
		try {
			database.lock();
			// The local row is written first, then the analytics, the user API call and the
			// subscription set are updated. A failed local write still runs the network and
			// subscription steps.
			if(mySched == false) {
				status = database.delete("UserEvent", "_id=" + eventId);
				AnalyticsManagerImpl.removeMyScheduleEvent(event);
			} else {
				status = database.insertOrUpdate("UserEvent", values, "_id");
				analyticsManager.addMyScheduleEvent(mCtx, event);
			}
			// delete returns the number of rows removed, so 0 means the event was not saved.
			// insertOrUpdate uses -1 for failure.
			if(status != 0 && status != -1) {
				LOG.INSTANCE.d("Successfully updated my schedule");
			} else {
				if(status == -1) {
					LOG.INSTANCE.e("Update of my schedule failed!");
				}
				if(status == 0) {
					LOG.INSTANCE.e("delete fail from my schedule");
				}
			}
		} finally {
			database.unlock();
		}

		// The server call is sent in the background with the item id, not the event id. The result
		// is only logged by emptyCallback.
		if (mySched) {
           	userApi.putItemToMySchedule(AppDomain.getAppDomainID(), Messaging.getGcmDeviceId(), event.getItemId()).enqueue(emptyCallback);
		} else {
            userApi.deleteItemFromMySchedule(AppDomain.getAppDomainID(), Messaging.getGcmDeviceId(), event.getItemId()).enqueue(emptyCallback);
        }

        // The subscription set stores lowercased event names, so two events with the same name
        // share one entry. Removing one removes that entry.
        subscribeToTopics(event, mySched);
	}

	@Override
	public boolean getMySchedule(int eventId) {
        // Returns true when a UserEvent row with this id exists and its id is positive.
        boolean state = false;
        database = DatabaseManager.getUserDatabase();
        try {
            database.lock();

            String[] cols = new String[]{"_id"};
            String where = "_id=" + eventId;

            Cursor cur = database.query("UserEvent", cols, where, null, null, null, null);
            while (cur.moveToNext()) {
                if (cur.getInt(cur.getColumnIndex("_id")) > 0)
                    state = true;
            }
            cur.close();
            return state;
        } finally {
            database.unlock();
        }
	}
	
	
	/**
	 * Always returns true. It reports either that nothing had to be loaded or that the download
	 * was started. The delegate is called right away in the first case, and later from a pool
	 * thread in the second.
	 */
	public boolean runEventService(Activity activity,LoadingDelegate delegate, Calendar startDate,
			int daysToLoad, List<Integer> cal_ids) {
		// store delegate
		this.delegate = delegate;
		LOG.INSTANCE.d("-runEventService(): delegate.getClass()=" + String.valueOf(delegate.getClass()));
		
		// determine end date
		Calendar endDate = Calendar.getInstance();
		// The end date is startDate plus daysToLoad days, in the device's default calendar.
		endDate.setTime(startDate.getTime());
		endDate.add(Calendar.DAY_OF_YEAR, daysToLoad);
		
		// get max date
		if(maxDate == null) {
			// maxDate is filled once from the latest event start, as a raw millisecond value.
			// Later calls reuse it and do not query the database again.
			maxDate = Calendar.getInstance();
			maxDate.setTimeInMillis(getMaxDate());
		}
		
		LOG.INSTANCE.d("-runEventService(): startDate=" + Utils.getCalendarString(startDate.getTimeInMillis()));
		LOG.INSTANCE.d("-runEventService(): endDate=" + Utils.getCalendarString(endDate.getTimeInMillis()));
		LOG.INSTANCE.d("-runEventService(): maxDate=" + Utils.getCalendarString(maxDate.getTimeInMillis()));
		
		// have we already loaded all dates?
		if(maxDate.after(endDate) || maxDate.get(Calendar.DAY_OF_MONTH) == endDate.get(Calendar.DAY_OF_MONTH) && maxDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH) && maxDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) {
			// Nothing is downloaded when the loaded range reaches past the end date or ends on the
			// same calendar day as it.
			LOG.INSTANCE.d("-runEventService(): already have all days");
			LOG.INSTANCE.d("-runEventService(): call delegate finishedLoading");
			delegate.finishedLoading();
			
			return true;
		}
		else if(startDate.before(maxDate)) {		
			// Only the part after maxDate is requested. The division of two longs floors before
			// Math.ceil sees the value. Example: 2.5 days of overlap counts as 2, and daysToLoad
			// drops by 2.
			LOG.INSTANCE.d("-runEventService(): already have some days");
			// get number/fraction of days to load
			long timeDif = maxDate.getTimeInMillis() - startDate.getTimeInMillis();
			
			// calculate number of days
			int numDays = (int)Math.ceil(timeDif/(60L*60L*1000L*24L));
			
			// set start date to max (already have up to that)
			startDate = maxDate;
			
			// startDate now refers to the maxDate object, so the request starts at the last loaded
			// day.
			daysToLoad -= numDays;
			
			LOG.INSTANCE.d("-runEventService(): already have up to " + maxDate.toString());
			LOG.INSTANCE.d("-runEventService(): resetting start date to max date and getting " + daysToLoad + " days");
		}
		
		// Content and event services share the data service host but use different paths, both
		// ending with the app-domain id.
		String dataServiceUrl = this.hostProvider.getDataServiceUrl();
		String appDomainId = AppDomain.getAppDomainID();
		String contentServiceUrl = dataServiceUrl + "Content.svc/app/" + appDomainId + "/";
		String eventServiceUrl = dataServiceUrl + "EventService.svc/app/" + appDomainId + "/";
		activity.getFilesDir().getAbsolutePath();
		
		// date format for GET requests to data service
		DateFormat dateFormat = new SimpleDateFormat("M/d/yyyy");
		// Request dates use month/day/year without zero padding, taken in GMT.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		// build URL
		String lastUpdateParam = "/since/%d";
    	// The "%d" is kept as literal text in this string. It is handed on unchanged with the rest
    	// of the parameters.
    	lastUpdateParam += "?startDate=" + dateFormat.format(startDate.getTime());
    	lastUpdateParam += "&numDays=" + daysToLoad;
        
    	LOG.INSTANCE.d("-runEventService(): downloading from urlParams=" + lastUpdateParam);
        
        // Each calendar id gets its own set of five downloads, with "/id" in front of the shared
        // parameters. Without ids, one set is started for all calendars.
        if(cal_ids != null && cal_ids.size() > 0) {
        	LOG.INSTANCE.d("cal_ids=" + cal_ids);
        	for(int y = 0; y < cal_ids.size(); y++) {
            	String calendar = "/" + cal_ids.get(y).toString();
        		String newUrl = calendar + lastUpdateParam;
        		LOG.INSTANCE.d("newUrl=" + newUrl);
        		runOneCalEventService(contentServiceUrl, eventServiceUrl, newUrl);
        	}
        } else {
        	runOneCalEventService(contentServiceUrl, eventServiceUrl, lastUpdateParam);
        }
        // update max date
        maxDate = endDate;
        // maxDate moves to the requested end as soon as the tasks are submitted, before any
        // download finishes. A call made during the download can therefore skip those days.
        return true;
	}
	
	/**
	 * Adds five table downloads to the running batch, or starts a new batch with a fresh pool and
	 * a held-open main database.
	 */
	private void runOneCalEventService(String contentServiceUrl, String eventServiceUrl, String lastUpdateParam) {
		LOG.INSTANCE.d("-runOneCalEventService(): contentService=" + contentServiceUrl);
		LOG.INSTANCE.d("-runOneCalEventService(): eventService=" + eventServiceUrl);
		LOG.INSTANCE.d("-runOneCalEventService(): urlParams=" + lastUpdateParam);
		// add callables to populate database
		List<EventSyncCallable> batch = new ArrayList<>();
		// Five tables sync in parallel on four threads, so one waits for a free thread. A call made
		// while a batch is still running joins that batch and its pool.
		batch.add(new EventSyncCallable(syncer, "Event", contentServiceUrl + "events" + lastUpdateParam, "Id", false));
		batch.add(new EventSyncCallable(syncer, "Item", eventServiceUrl + "eventitems" + lastUpdateParam, "Id", false));
		batch.add(new EventSyncCallable(syncer, "ItemKeywords", eventServiceUrl + "eventitemkeywords" + lastUpdateParam, "Id", false));
		batch.add(new EventSyncCallable(syncer, "ItemSubitem",  eventServiceUrl + "eventitemrelationships" + lastUpdateParam, "Id", false));
		batch.add(new EventSyncCallable(syncer, "ItemExtraProperties", eventServiceUrl + "eventitemextraproperties" + lastUpdateParam, "Id", false));
		
		// execute callables
		synchronized(this) {
			// A new pool and a database hold are created only when no batch is pending.
			// updateSyncProgress releases both once the list empties.
			if (this.eventSyncCallables == null || this.eventSyncCallables.isEmpty()) {
				this.eventSyncCallables = new ArrayList<>();
				this.executorSvc = Executors.newFixedThreadPool(4);
				this.database = DatabaseManager.getMainDatabase();
				this.database.holdOpen();
			}
			// Tasks are added to the shared list before any is submitted, so a fast task cannot
			// empty the list and end the batch early.
			this.eventSyncCallables.addAll(batch);
		}
		
		// Submitting under the lock keeps updateSyncProgress, which is also synchronized on this,
		// from shutting the pool down while this loop submits the batch.
		synchronized(this) {
			for(EventSyncCallable callable : batch) {
				this.executorSvc.submit(callable);
			}
		}
	}

	/**
	 * Wraps one table download. It is an inner class so it can report back through
	 * updateSyncProgress on the outer instance.
	 */
	private class EventSyncCallable implements Callable<Void> {		
    	private AbstractContentSyncer contentSyncer;
    	private String tableName;
    	private String service;
    	private String serviceIdName;
    	private boolean xlarge;
    	
    	/**
    	 * xlarge and the id column name are passed straight to syncWebService. Each task here uses
    	 * "Id" and false.
    	 */
    	public EventSyncCallable(AbstractContentSyncer contentSyncer, String table, String service, String serviceIdName, boolean xlarge) {
    		this.contentSyncer = contentSyncer;
    		this.tableName = table;
    		this.service = service;
    		this.serviceIdName = serviceIdName;
    		this.xlarge = xlarge;
    	}

    	@Override
        public Void call() throws Exception {
        	// Throwable is caught so a failed download still reaches updateSyncProgress. Otherwise
        	// the list would never empty and the delegate would never be called.
        	try {
        		LOG.INSTANCE.d("begin execution of eventSyncCallable. tableName=" + this.tableName);
                this.contentSyncer.syncWebService(
                        this.tableName, 
                        this.service, 
                        this.serviceIdName, 
                        0,
                        0,
                        this.xlarge
                );
                
                LOG.INSTANCE.d("finish execution of eventSyncCallable. tableName=" + this.tableName);
                
        	} catch (Throwable e) {
        		LOG.INSTANCE.d("eventSyncCallable threw an exception.", e);
        	}
        	// Called after success and after failure alike, so the batch counts a failed table as
        	// finished.
        	updateSyncProgress(EventSyncCallable.this);
        	return null;
        }
    }
	
	/**
	 * Runs on pool threads. A callable that is not in the current list is ignored. The list is
	 * replaced only once it is empty, so a running batch keeps its entries.
	 */
	private synchronized void updateSyncProgress(EventSyncCallable callable) {
    	LOG.INSTANCE.d("removing callable from vector: " + callable.service);
    	// Removal works on the list itself. When the list becomes empty, the pool is shut down
    	// from one of its own threads, the database hold is released, and the delegate is told
    	// from that thread.
    	if(this.eventSyncCallables.contains(callable)) {
    		this.eventSyncCallables.remove(callable);
    		LOG.INSTANCE.d("still updating " + eventSyncCallables.size() + " event services");
    		
	    	for(EventSyncCallable c : this.eventSyncCallables) {
	    		LOG.INSTANCE.d("table pending update: " + c.tableName);
	    		LOG.INSTANCE.d("-updateSyncProgress(): delegate.getClass()=" + String.valueOf(delegate.getClass()));
	    	}
	    	LOG.INSTANCE.d("-updateSyncProgress(): eventSyncCallables.isEmpty()=" + eventSyncCallables.isEmpty());
			if(this.eventSyncCallables.isEmpty() == true){
				LOG.INSTANCE.d("all event services complete");
				// shutdown
				this.executorSvc.shutdownNow();
				// Ends the hold taken by the first runOneCalEventService of this batch, through
				// the database field that was set then.
				this.database.finishHoldOpen();
				
				// call delegate
				this.delegate.finishedLoading();
			}
    	}
    }
	
	@Override
	public long getMaxDate () {
		// The latest raw event start in milliseconds, without the offset adjustment.
		return getDateAggregate("MAX");
	}
	
	@Override
	public long getMinDate () {
		// The earliest raw event start in milliseconds, without the offset adjustment.
		return getDateAggregate("MIN");
	}
	
	/**
	 * fn is written into the SQL as-is, and is only called with "MIN" or "MAX". The aggregate
	 * returns one row, and aggregateMs stays 0 if the cursor has none.
	 */
	private long getDateAggregate(String fn) {
		// query date
		String query = "SELECT " + fn + "(CAST(SUBSTR(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER)) FROM Event";
		Cursor cur;
		long aggregateMs = 0;
		database = DatabaseManager.getMainDatabase();
		// parse results
		try {
			database.lock();
			cur = database.rawQuery(query);
			
			while (cur.moveToNext()) {
				aggregateMs = cur.getLong(0);
			}
			
			cur.close();
		} finally {
			database.unlock();
		}
		if(maxDate != null) {
			LOG.INSTANCE.d("-getDateAggregate(): maxDate=" + Utils.getCalendarString(maxDate.getTimeInMillis()));
		} else {
			LOG.INSTANCE.d("-getDateAggregate(): maxDate=" + maxDate);
		}
		
		return aggregateMs;
	}
	
	@Override
	public ArrayList<Event> searchEvents(String searchText, Calendar startDate, Calendar endDate, boolean unified, String[] keywords) {
		// determine time boundaries
		Long start = 0L;
		// A zero bound here only shows up in the log line. A bound is used in SQL only when its
		// date was given.
		Long end = 0L;
		boolean hasStartDate = false;
		boolean hasEndDate = false;
		// The start goes through calculateStart. The end uses the Calendar overload, which ends
		// the day at 23:59:59 GMT and moves it by an end offset read from one Event row.
		if(startDate != null) {
			start = calculateStart(unified, startDate);
			hasStartDate = true;
		}
		// With only one bound given, the window is open on the other side.
		if(endDate != null) {
			end = calculateEnd(endDate);
			hasEndDate = true;
		}
		
		StringBuilder whereClause = new StringBuilder("CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER) ");
		StringBuilder havingClause = new StringBuilder();
		StringBuilder joinClause = new StringBuilder();
		String andLogicKeywords = "";
		// whereClause begins with the CAST expression. It is added to the query only when at least
		// one bound exists.
		if(hasStartDate && hasEndDate) {
			whereClause.append("BETWEEN ");
			whereClause.append(start);
			whereClause.append(" AND ");
			whereClause.append(end);
		} else if (hasStartDate) {
			whereClause.append(" >= ");
			whereClause.append(start);
		} else if (hasEndDate) {
			whereClause.append(" <= ");
			whereClause.append(end);
		}
        if(keywords != null && keywords.length > 0) {
        	// get keyword string
        	StringBuilder keywordStrBuilder = new StringBuilder();
    		for(String keyword : keywords) {
    			// The values are compared with Keywords.Keyword text.
    			// They are lowercased and have single quotes doubled.
    			keywordStrBuilder.append("'").append(keyword.toLowerCase().replace("'", "''")).append("',");
    		}
    		String keywordStr = keywordStrBuilder.toString();
    		// remove last comma
    		keywordStr = (keywordStr.length() > 0) ? keywordStr.substring(0, keywordStr.length() - 1) : keywordStr;
        	andLogicKeywords = " Keyword IN (" + keywordStr + ")";
        	// The keyword match works as an AND. Rows are grouped per event, and only events with
        	// at least as many distinct matching keywords as were given are kept. Example:
        	// ["rock", "pop"] keeps only events tagged with both.
        	havingClause.append(" GROUP BY EventId, Event.StartTime HAVING COUNT(DISTINCT Keywords._id) >= ").append(keywords.length);
        	joinClause.append("JOIN ItemKeywords ON Item._id = ItemKeywords.ItemID ");
        	joinClause.append("JOIN Keywords ON ItemKeywords.KeywordID = Keywords._id ");
        }
        
        StringBuilder or = null;
        // A blank search adds no text filter. Otherwise the name or content must contain the
        // escaped text.
        if (searchText != null && searchText.trim().length() > 0) {
			String escapedText = searchText.replace("'", "''");
			or = new StringBuilder();
			or.append("(Item.Name LIKE '%");
			or.append(escapedText);
			or.append("%' OR Item.Content LIKE '%");
			or.append(escapedText);
			or.append("%')");
		}
		
		StringBuilder wClause = new StringBuilder();
		// The date window, keyword IN set and text filter are joined with AND, in that order. Only
		// the parts that exist are used.
		if (hasStartDate || hasEndDate || andLogicKeywords.length() > 0 || or != null) {
			wClause.append("WHERE ");
			
			if (hasStartDate || hasEndDate) {
				wClause.append(whereClause);
				if (andLogicKeywords.length() > 0 || or != null)
					wClause.append(" AND ");
			}
			
			if(andLogicKeywords.length() > 0) {
				wClause.append(andLogicKeywords);
				if(or != null)
					wClause.append(" AND ");
			}
			if(or != null)
				wClause.append(or);
		}
		
		LOG.INSTANCE.d("1Start is " + start + " and end is " + end);
		
		String query = buildSearchQuery(joinClause.toString(), wClause.toString(), havingClause.toString());
		
		
		LOG.INSTANCE.d("-searchEvents(): query=" + query);
		
		ArrayList<Event> events = new ArrayList<Event>();
		Cursor cur;
		database = DatabaseManager.getMainDatabase();
		// The user database is attached before the lock and outside the try. The finally block
		// detaches it, which covers a failed query but not a failed attach or lock.
		database.attachDatabase(DatabaseManager.getUserDatabase());
		// parse the query and return the events
		try {
        	database.lock();
			cur = database.rawQuery(query);
			LOG.INSTANCE.d("-searchEvents(): cursor.getCount()=" + cur.getCount());
			while (cur.moveToNext()) {
				Event event = parseEvent(cur);
				// The location is built straight from the row's columns. Unlike
				// processEventResults, this method does no LocationInfoManager lookup and no
				// unpublished-schedule filter.
				int locId = cur.getInt(cur.getColumnIndex("RealLocationId"));
				String locName = cur.getString(cur.getColumnIndex("LocationName"));
				float latitude = cur.getFloat(cur.getColumnIndex("Latitude"));
				float longitude = cur.getFloat(cur.getColumnIndex("Longitude"));
				
				AmpLocation location = new AmpLocation(locName, latitude, longitude, locId);
				
				event.setLocation(location);
		    	int isGroupIndex = cur.getColumnIndex("IsGroup");
		    	if(isGroupIndex != -1) {
		    		boolean isGroup = cur.getInt(isGroupIndex) > 0;
		    		if(isGroup){
		    			event.setGrouped(true);
		    		} else {
		    			event.setGrouped(false);
		    		}
		    	} else {
		    		event.setGrouped(false);
		    	} 

				events.add(event);
			}		
			cur.close();
		} finally {
			database.detachDatabase(DatabaseManager.getUserDatabase());
			database.unlock();
		} 
		
		LOG.INSTANCE.d("-searchEvents(): ret events.size=" + events.size());
		return events;
	}
	
	/**
	 * The results are ordered by start and capped at 200 rows. The having clause is placed after
	 * the WHERE so grouping applies to the keyword-filtered rows.
	 */
	private String buildSearchQuery (String extraClause, String whereClause, String havingClause) {
		// build entire query string 
		String query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
					   "CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
					   "Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, " +
					   "Location.ItemId as RealLocationId, Location.Longitude as Longitude, Location.Latitude as Latitude,Location.Name as LocationName, Latitude, Longitude,  Item.* FROM Item " + 
					   "JOIN Event on Item._id = Event.ItemId " +
					   extraClause +
					   "LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 				   
					   whereClause +
					   havingClause + 
					   " ORDER BY Event.StartTime LIMIT 200";
					   
		// The collapse variant groups by item and has no LIMIT. It does not use havingClause, so
		// keyword matching here is just the IN set without the every-keyword rule.
		if(collapseEvents()) {
			query = "SELECT CAST(substr(Event.StartTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.StartTimeWithOffsetOffsetMinutes, " + 
					"CAST(substr(Event.EndTimeWithOffsetDateTime, 7, 13) as INTEGER), Event.EndTimeWithOffsetOffsetMinutes, " + 
					"Event._id as EventId, UserEvent._id as UserEventId, Event.ItemId as ItemId, trim(Event.LocationIds, '[]') as LocationId, " +
					"Location.ItemId as RealLocationId, Location.Name as LocationName, Latitude, Longitude, (Count(Event._id) >1) as IsGroup, Item.* " +
					"FROM Item JOIN Event on Item._id = Event.ItemId " + extraClause + "LEFT OUTER JOIN Location on LocationId = Location.ItemId LEFT OUTER JOIN " + DatabaseManager.getUserDbName() + ".UserEvent on UserEvent._id = EventId " + 				   
					whereClause + " Group By Item._id " + "Order by IsGroup Desc, Event.StartTime, Item.Name";
		}
					   
		return query;
	}

	@Override
	public Calendar getCalendarStartDate(int calId) {
		// query database
		database = DatabaseManager.getMainDatabase();
		// The "monthstarttime" property holds seconds since the epoch. It is turned into a
		// Calendar in the device time zone.
		Calendar cal;
		
		try {
			database.lock();
			String startVal = database.getItemExtraProperty(calId, "monthstarttime");
			
			// parse into calendar
			long startMillis = Long.parseLong(startVal);
			cal = Calendar.getInstance();
			// Seconds are turned into milliseconds here. Example: 1,000 seconds becomes 1,000,000
			// ms.
			cal.setTime(new Date(startMillis*1000));
		} catch (NumberFormatException e) {
			// A missing property also ends here, because Long.parseLong(null) throws
			// NumberFormatException. The method then returns null.
			LOG.INSTANCE.e("Attempt to format invalid number", e);
			return null;
		} finally {
			database.unlock();
		}
		
		return cal;
	}

	@Override
	public Calendar getCalendarEndDate(int calId) {
		LOG.INSTANCE.d("get end for calendar id:" + calId);
		// query database
		database = DatabaseManager.getMainDatabase();
		Calendar cal;
		try {
			database.lock();
			String endVal = database.getItemExtraProperty(calId, "monthendtime");
			
			// parse into calendar
			long endMillis = Long.parseLong(endVal);
			cal = Calendar.getInstance();
			// Same conversion as the start date: seconds from "monthendtime" times 1,000, in the
			// device time zone.
			cal.setTime(new Date(endMillis*1000));
		} catch (NumberFormatException e) {
			LOG.INSTANCE.e("Attempt to format invalid number", e);
			return null;
		} finally {
			database.unlock();
		}
		
		return cal;
	}
	
	@Override
	public void handleExternalCalendarAdd(final Activity activity, final Event event) {
		// Determine whether the user has already expressed a remember 
		// on this pop-up
		SharedPreferences preferences = activity.getSharedPreferences(REMINDER_SETTINGS_PREF, Activity.MODE_PRIVATE);
		// The stored choice decides the flow: not set shows the dialog, a remembered add opens the
		// calendar directly, and a remembered refusal does nothing.
		int addToCalendar = preferences.getInt(ADD_TO_CALENDAR_SETTING, REMEMBER_NOT_SET);
		
		// don't ask again option was not checked
		if(addToCalendar == REMEMBER_NOT_SET) {
			// alert pop-up
			showReminderAlert(event, activity);
		} else if(addToCalendar == REMEMBER_ADD) {
			// add pop-up was remembered
			addToUserCalendar(event, activity);
		}
	}
	
	/**
	 * The choice is saved only when the box is ticked. Without the tick, the dialog appears again
	 * next time.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void showReminderAlert(final Event event, final Activity activity) {
		// First, create a AlertDialogBuilder
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		
		// Create an alert dialog to get a themed context for the custom view
		AlertDialog alertDialog = alertDialogBuilder.create();
		// The first AlertDialog is built only to get a themed context for inflation. The dialog
		// actually shown is a new one from the builder's show().
		View customView = LayoutInflater.from(alertDialog.getContext()).inflate(R.layout.dialog_event_reminder, null);
		alertDialogBuilder.setView(customView);
		// The checkbox is final so both button listeners can read its state when clicked.
		final CheckBox rememberCheckBox = (CheckBox)customView.findViewById(R.id.remember_reminder_setting);
		
		// Define and set up the OK button
		alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// If the rememberCB is checked, then store the user preference
				if(rememberCheckBox.isChecked() == true) {
					// The preference is saved with apply before the calendar opens, so the next
					// handleExternalCalendarAdd skips the dialog.
					SharedPreferences preferences = activity.getSharedPreferences(REMINDER_SETTINGS_PREF, Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(ADD_TO_CALENDAR_SETTING, REMEMBER_ADD);
					editor.apply();
				}
				addToUserCalendar(event, activity);
			}
		});
			
		// Assign the NO button
		alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// If the rememberCB is checked, then store the user preference
				if(rememberCheckBox.isChecked() == true) {
					SharedPreferences preferences = activity.getSharedPreferences(REMINDER_SETTINGS_PREF, Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt(ADD_TO_CALENDAR_SETTING, REMEMBER_NO_ADD);
					editor.apply();
				}
					
			}
		});
		
		// Show the dialog
		alertDialogBuilder.show();
	}
	
	/**
	 * Opens the device calendar's insert screen with the title, times, location and an alarm flag.
	 * Nothing is written to the calendar unless the user saves in that screen.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void addToUserCalendar(Event event, final Activity activity) {
		this.analyticsManager.logEvent(event.getName(), "Schedule_SetAlarm");
		
		Intent calIntent = new Intent(Intent.ACTION_INSERT);
		calIntent.setData(CalendarContract.Events.CONTENT_URI);
		// The stored strings show the event's local clock time. Parsing them with this pattern in
		// the device time zone gives that clock time on the device clock. The offset below then
		// moves it to the event's zone.
		SimpleDateFormat dateParser = new SimpleDateFormat("MMMM d, yyyy h:mm a");
		
		long offset = 0;
		String timeZoneString = LibraryApplication.getAppDomainSetting("localtimezone");
		// The app-domain zone setting is mapped to a Java zone ID. If the setting is empty, the
		// offset stays 0 and the times are used as parsed.
		String tz = TimeZoneMap.timeZoneMap.get(timeZoneString);
		if(!Utils.isNullOrEmpty(timeZoneString)) {
			//need the apps time zone and also one from the device
			TimeZone eventTimeZone = TimeZone.getTimeZone(tz);
			GregorianCalendar eventCal = new GregorianCalendar();
			TimeZone deviceTimeZone = eventCal.getTimeZone();
			long now = System.currentTimeMillis();
			// Both zone offsets are taken at the current moment, not at the event date. Example:
			// event zone UTC-5 and device zone UTC+1 give -6 hours. Subtracting that adds 6 hours,
			// so 7:00 PM on the device clock becomes 7:00 PM in UTC-5.
			offset = eventTimeZone.getOffset(now) - deviceTimeZone.getOffset(now);
		}
		
		try {
			// On a parse failure the begin time extra is left out, and the insert screen opens
			// with its own default.
			calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dateParser.parse(event.getStartDateString() + " " + event.getStartTimeString()).getTime() - offset);
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		
		try {
			calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dateParser.parse(event.getEndDateString() + " " + event.getEndTimeString()).getTime() - offset);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		calIntent.putExtra(CalendarContract.Events.TITLE, event.getName());
		if(event.getLocationName() != null) {
			calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, event.getLocationName());
		}
		
		// HAS_ALARM asks the calendar app to set a reminder on the new entry.
		calIntent.putExtra(CalendarContract.Events.HAS_ALARM, true);

		try {
			activity.startActivity(calIntent);
			// The success toast appears once the screen opens, whether or not the user saves the
			// entry.
			Toast.makeText(mCtx, "Reminder created for " + event.getName(), Toast.LENGTH_SHORT).show();
		} catch (ActivityNotFoundException e) {
			LOG.INSTANCE.e("could not add event to user calendar", e);
			Toast.makeText(mCtx, "A reminder could not be created for " + event.getName(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public List<ChildApp> populateChildAppNames(List<ChildApp> childAppList) {
		// query database
		Cursor cur;
		database = DatabaseManager.getMainDatabase();
		try {
			database.lock();	
		
			String sqlQuery = "SELECT DISTINCT Item.Name as ItemName, Value as AppDomainId " + 
						      "from Item JOIN ItemExtraProperties ON ItemExtraProperties.ItemId = Item._id WHERE ItemExtraProperties.PropertyName = 'appdomainid'";
			cur = database.rawQuery(sqlQuery);
			
			while (cur.moveToNext()) {
				// Every child whose app-domain id matches the row case-insensitively gets the
				// row's item name. A later matching row replaces an earlier name.
				if (cur.getColumnIndex("AppDomainId") != -1 && cur.getColumnIndex("ItemName") != -1) {
					String appDomainId = cur.getString(cur.getColumnIndex("AppDomainId"));
					String appName = cur.getString(cur.getColumnIndex("ItemName"));
					for(ChildApp child : childAppList) {
						if(appDomainId.equalsIgnoreCase(child.getAppDomainId())) {
							child.setAppName(appName);
						}
					}
				}
			}
			
			cur.close();
		} finally {
			database.unlock();
		}
		
		// An empty input list returns null, not the empty list.
		if(childAppList.size() == 0)
			return null;
		return childAppList;
	}
	
	/**
	 * Adds an offset in minutes to a millisecond time. Example: date 0 with 90 minutes gives
	 * 5,400,000.
	 */
	public static long getDateNum(long date, long utcOffsetmin) {
		return date + (utcOffsetmin*60L*1000L);
	} 

	/**
	 * Builds the body of an SQL IN list. Each value is wrapped in single quotes with inner quotes
	 * doubled, and values are separated by commas. Example: ["Rock", "rock 'n' roll"] with
	 * lowerCase gives 'rock','rock ''n'' roll'. An empty input gives "".
	 */
	private static String quoteKeywords(Iterable<String> keywords, boolean lowerCase) {
		StringBuilder sb = new StringBuilder();
		for (String keyword : keywords) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			// String.valueOf turns a null keyword into the text "null", so it is quoted like any
			// other value.
			String value = String.valueOf(keyword);
			if (lowerCase) {
				value = value.toLowerCase();
			}
			sb.append('\'').append(value.replace("'", "''")).append('\'');
		}
		return sb.toString();
	}
}
