/*
 * Loads schedule events from EventService and shows them either as a ListView or as a
 * HorizontalScheduleView time grid, with optional day tabs, location and keyword filters, a sort
 * spinner and a personal "my schedule" subset. initLoadData runs once the view exists: it reads
 * colours and grid sizes from the schedule item's settings, picks the list and tab container, and
 * for DailyTabs schedules builds one tab per event day and loads the current day. Subclasses must
 * call onActivityCreated(Bundle, int), which reads the fragment arguments. Later refreshes run
 * from onResume or setUserVisibleHint: refreshSchedule fills scheduleEvents, myEvents and the
 * bookmarks, either inline or on a background task, then binds the shared injected
 * ScheduleAdapter. myEvents is either the same list object as scheduleEvents or a subset flagged
 * as my schedule, and clicks and schedule toggles index into whichever of the two is active.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.constant.ItemExtraProperty;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.filter.FilterAlertDialog;
import com.zenvevia.amp.lib.filter.FilterArrayAdapter;
import com.zenvevia.amp.lib.filter.MixedFilterAlertDialog;
import com.zenvevia.amp.lib.filter.model.FilterItem;
import com.zenvevia.amp.lib.filter.model.LocationFilterItem;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuMenu;
import com.zenvevia.amp.lib.schedule.grid.HorizontalScheduleView;
import com.zenvevia.amp.lib.schedule.grid.MyScheduleAdapter;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.Bookmark;
import com.zenvevia.amp.lib.web.UrlActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Base class for schedule screens; subclasses supply getNumDays and must call
 * onActivityCreated(Bundle, int). It receives schedule toggles and bookmark toggles from the
 * adapters, mixed-filter dialog results, and clicks on the day tabs it builds.
 */
public abstract class AbstractScheduleFragment extends AmpListFragment implements AbstractScheduleAdapter.ScheduleToggleDelegate,
    MenuAdapter.BookmarkDelegate, MixedFilterAlertDialog.MixedFilterDialogListener, View.OnClickListener
{
    /**
     * Item extra property on the schedule item holding comma-separated section headers for the
     * mixed filter dialog; when it is absent the dialog gets null headers.
     */
    public static final String     IEP_FILTER_OPTION_HEADERS = "FilterOptionHeaders";
    /**
     * Argument key whose value is parsed as a boolean; when true, onCreateOptionsMenu adds the
     * "Order By" sort spinner. A missing or blank value counts as false.
     */
    public static final String     USE_SORT_FILTER_IEP       = "usesortfilter";
    /**
     * Argument key for the initial sort order; only a value equal to DEFAULT_ORDER_ALPHA (ignoring
     * case) changes the spinner's selection, to index 1.
     */
    public static final String     DEFAULT_ORDER_IEP         = "defaultorder";
    public static final String     DEFAULT_ORDER_ALPHA       = "alpha";
    public static final String     DEFAULT_ORDER_DATE        = "date";
    /**
     * Used as the default page size, as the day count and limit for keyword and day-tab queries,
     * and as the limit for the event-day query.
     */
    public static final int        DEFAULT_LIMIT             = 250;

    protected static final int     C3_LOGIN_REQUEST_CODE     = 1;
    /**
     * List showing events or bookmarks; initLoadData takes it from the layout and falls back to
     * getListView when the layout has none.
     */
    protected ListView             lv;
    /**
     * The list whose event row was tapped last; getEventListView hands it to the event screen.
     */
    private static ListView        eventListView;
    /**
     * Set by populateEvents and GetMoreEventsTask when more events exist beyond the loaded page;
     * it is passed to the adapter in initScheduleAdapter.
     */
    protected boolean              hasMoreEvents;

    /**
     * Either the same list object as scheduleEvents or a new list holding only events flagged as
     * in my schedule; filterMyScheduleEvents rebuilds it and populateMyEvents replaces it with the
     * service's my-schedule list.
     */
    public List<Event>             myEvents                  = new ArrayList<Event>();
    /**
     * Page counter for "more events" loads; it is incremented before each load, so page n starts
     * at n * eventsLimit.
     */
    private int                    eventsPosition            = 0;
    /**
     * Page size; -1 turns off the trimming in populateEvents.
     */
    public int                     eventsLimit               = DEFAULT_LIMIT;

    /**
     * One slot per letter a to z; populateIndexArray stores in each slot the position of the first
     * event that starts a section.
     */
    private int[]                  sectionIndexes            = new int[26];
    /**
     * Comes from R.bool.hide_old_events; when true, a refresh scrolls the list to the first event
     * that has not ended yet, and the flag is also passed to the adapter.
     */
    protected boolean              dimOldEvents;
    /**
     * When true, the list shows and clicks index into myEvents instead of scheduleEvents. It is
     * set from the "myschedule" schedule type, the "ShowMySchedule" argument or the toggle
     * listener.
     */
    protected boolean              mySchedule;

    /**
     * Starts true so the first onResume loads data. onPause sets it back to true and
     * refreshSchedule clears it at its start.
     */
    protected boolean              scheduleNeedsRefresh      = true;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private DownloadMenuItemsTask  downloadMenuItemsTask;
    /**
     * Map from ItemManager.getItemExtraProperties, filled only when locations are shown on events;
     * it is handed to the adapter unchanged.
     */
    protected Map<Integer, String> eventProperties;
    /**
     * The latest day-tab load; onClick cancels the previous one before starting a new one, so a
     * cancelled task's onPostExecute does not bind an older day over a newer one.
     */
    protected AsyncTask<Void, Void, Void>  asyncTask;
    /**
     * Grid view; it stays null when the layout has no R.id.schedule view, and handleEmptyView then
     * does nothing.
     */
    private HorizontalScheduleView mSchedule                 = null;
    private MyScheduleAdapter mAdapter;

    /**
     * Tab colours: the normal pair applies to unselected day tabs and the pressed pair to the
     * selected one; the grid is also configured with the normal pair.
     */
    private int buttonColor;
    private int buttonColorPressed;
    private int buttonTextColor;
    private int buttonTextColorPressed;

    /**
     * Grid colours read in initLoadData and passed to HorizontalScheduleView.configure; the
     * separator colour also colours the list divider.
     */
    private int mGridTimeBarTextColor;
    private int mGridTimeBarBackgroundColor;
    private int mGridBackgroundColor;
    private int mSeparatorColor;
    /**
     * Value of the "ScheduleType" argument; "myschedule" forces mySchedule on in populateEvents
     * and resetListAdapter.
     */
    private String scheduleType;

    /**
     * Cached by getStartDate on first use.
     */
    private Calendar startDate;

    /**
     * Passed to the adapter in initScheduleAdapter.
     */
    protected boolean displayaddtoschedulebutton = false;

    /**
     * Set true when setUserVisibleHint has already refreshed with a view present, so onResume
     * skips its own refresh.
     */
    protected boolean isViewShown                = false;
    /**
     * The "Content" argument, or "" when it is absent; when it contains "Url", my-schedule mode
     * shows bookmarks instead of events.
     */
    private String  itemTypes;

    protected AnalyticsManager analyticsManager;

    /**
     * Container that receives one tab layout per event day.
     */
    protected LinearLayout dailyTabsLL;
    /**
     * Passed to the adapter in initScheduleAdapter.
     */
    protected boolean isInCalendarView;
    
    /**
     * Day of the highlighted tab; once set, populateEvents loads only that day instead of running
     * queryEvents.
     */
    private Calendar selectedTabCalendar;
    /**
     * Event days, one tab each; the same index addresses horizontalScrollViewLLList and
     * calendarList.
     */
    public  List<Calendar> dates;

    /**
     * Bookmarks from ItemManager.getBookmarks; clicks and toggles cast the entries to Bookmark.
     */
    private List<Item> favoritesList;

    int headerTextColor = 0;
    int headerBackgroundColor = 0;
    
    @Inject protected EventService eventSvc;
    @Inject public AmpLocationManager mLocationManager;
    @Inject MenuAdapter          bookmarkAdapter;
    @Inject StaticHeaderManager  staticHeaderManager;
    /**
     * A single adapter instance that initScheduleAdapter re-initialises on every bind; its
     * menuItems list is what clicks and height measurement read.
     */
    @Inject protected ScheduleAdapter   scheduleAdapter;

    /**
     * The default database name
     */
    protected static final String  DATABASE_NAME             = "MyScheduleTrackerDB";

    // Fields involved with filtering

    /**
     * The current SearchFilter that is applied to this fragment.
     */
    protected ScheduleFilterType scheduleFilterType;

    /**
     * The locations that this fragment can filter by.
     */
    protected List<AmpLocation>    locationsToFilterBy       = new ArrayList<AmpLocation>();

    /**
     * Id's of locations that this fragment can filter by.
     */
    protected List<Integer>        locationIdsToFilterBy     = new ArrayList<Integer>();
    
    /**
     * The possible locations this schedule can filter through.
     */
    protected List<AmpLocation>    locations                 = new ArrayList<AmpLocation>();
    
    /**
     * Item ids of every entry in locations, rebuilt by setupLocationFiltering; these are the
     * choices offered by the filter dialogs.
     */
    protected List<Integer>        locationIds               = new ArrayList<Integer>();

    
    /**
     * The possible keywords this schedule can filter through.
     */
    protected List<String>        allKeywords              = new ArrayList<String>();
    
    /**
     * The keywords that you can filter by.
     */
    protected List<String>        keywordsToFilterBy        = new ArrayList<String>();

    /**
     * Events for the current view, replaced by populateEvents or a day-tab load and appended to by
     * GetMoreEventsTask.
     */
    private List<Event>                scheduleEvents            = new ArrayList<Event>();
    private Menu                   localMenu;
    /**
     * Id of the schedule item, used as the source for day-tab and keyword queries.
     */
    private int                    scheduleSource;
    /**
     * Passed unchanged to every day and keyword event query.
     */
    protected int                  scheduleEndOfDayOffsetSetting;
    
    /**
     * Dates of the tabs in creation order; used to find the nearest day when no tab is today.
     */
    private List<Date> calendarList = new ArrayList<Date>();
    /**
     * Current local clock fields re-stamped in GMT: at local 14:30 this is the instant that reads
     * 14:30 in GMT. setListScroll compares event end dates with it.
     */
    private Date                   now;
    
    /**
     * Returns the list whose row was tapped last; the field is static, so all instances share it
     * and the latest tap wins.
     */
    public static ListView getEventListView()
    {
        return eventListView;
    }

    public EventService getEventSvc()
    {
        return eventSvc;
    }

    /**
     * Tab layouts in creation order; a tab's index here equals the index string tagged on its
     * first TextView.
     */
    ArrayList<LinearLayout> horizontalScrollViewLLList = new ArrayList<LinearLayout>();
    /**
     * True while the grid is visible instead of the list; day-tab loads and handleEmptyView pick
     * their view from it.
     */
    protected boolean showGridView;

	/**
	 * Root item's FilterKeywords split on commas; when non-null, day loads use getKeywordEvents
	 * instead of getEvents.
	 */
	private String[] keywords = null;

    private boolean headerDone = false;

    /**
     * Header container added to the list once and reused, so repeated header setup clears and
     * refills it instead of stacking more header views.
     */
    private LinearLayout nonStaticHeaderView = null;

    /**
     * Set by checkOldEventsDisplaySetting; its negation is passed to the event queries.
     */
    private boolean showOldEvents = true;

    /**
     * Newest start date first; used when the SortEventsDescending property is set.
     */
    Comparator<Event> compareTimeReverseChronological = (event, event1) -> event1.getStartDate().compareTo(event.getStartDate());
    /**
     * Case-insensitive order by name, used for spinner index 1.
     */
    Comparator<Event> compareAlpha = (event, event1) -> event.getName().compareToIgnoreCase(event1.getName());
    /**
     * Oldest start date first, used for spinner index 0.
     */
    Comparator<Event> compareTime = (event, event1) -> event.getStartDate().compareTo(event1.getStartDate());

    /**
     * Cached by getScheduleItem.
     */
    private Item scheduleItem = null;

    /**
     * Fields are injected through the hosting activity's component before the superclass onCreate
     * runs; the cast throws when the activity does not implement HasActivityComponent.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
		super.onCreate(savedInstanceState);
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		                 Bundle savedInstanceState) 
    {
    	// Inflates the schedule layout through the superclass; setHasOptionsMenu makes the
    	// framework call onCreateOptionsMenu.
    	View v = super.onCreateView(inflater, container, savedInstanceState, R.layout.schedule);
        setHasOptionsMenu(true);
    	return v;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) 
    {
        super.onViewCreated(view, savedInstanceState);
        // initLoadData runs here, once the view exists, which is before onActivityCreated reads
        // itemTypes, eventsLimit and rootId from the arguments.
        initLoadData(view);
    }
    
    /**
     * The extending class needs to call this onActivityCreated method.
     */
    public void onActivityCreated(Bundle savedInstanceState,int eventsLimit) 
    {
        // setupSearchFilters does nothing here, so a subclass override runs before any of the
        // arguments below are read.
        super.onActivityCreated(savedInstanceState);        
        setupSearchFilters();
        
        this.eventsLimit = eventsLimit;
        // The "Id" argument becomes rootId, which getScheduleFilterType and setupKeywordFiltering
        // use.
        rootId = this.getArguments().getInt("Id", 0);
        itemTypes = getArguments().getString("Content");
        if(itemTypes==null)
        {
            itemTypes="";
        }
        
        // Preselects keyword filters from a comma-separated argument, e.g. "music,film" gives
        // ["music", "film"].
        if (!Utils.isNullOrEmpty(this.getArguments().getString("userfilterkeywords")))
        {
            this.keywordsToFilterBy = Utils.getStringArrayListFromCommaSeparatedString(this.getArguments().getString("userfilterkeywords"));
        }

        dimOldEvents = getResources().getBoolean(R.bool.hide_old_events);
        Calendar currentDate = new GregorianCalendar();
        // The calendar is built in GMT but filled with local field values, so the resulting Date
        // reads the local wall-clock time as GMT.
        Calendar gmDate = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
        gmDate.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), currentDate.get(Calendar.SECOND));
        now = gmDate.getTime();
        // The background is set up through getView, so this needs the view created in
        // onViewCreated.
        setupBackground();
        
        setScheduleType();
        setupCustomLocationLine();
    }

    protected void setupSearchFilters() 
    {
    }

    /**
     * Reads colours as "r,g,b,alpha" strings with per-key defaults from the schedule item's
     * settings, converts them with ColorService, configures the grid if the layout has one,
     * chooses the list and tab container, and builds day tabs for DailyTabs schedules.
     */
    protected void initLoadData(View v) 
    {
        LOG.INSTANCE.d("initLoadData called");
    	String buttonColorString     = SettingsManager.getStringSetting(getScheduleItem().getId(),"buttoncolor","0,0,0,1.0");   // set default black
    	String buttonPressedColorString      = SettingsManager.getStringSetting(getScheduleItem().getId(),"buttonpressedcolor","0,0,0,1.0"); // set default black
    	
    	String buttonTextColorString     = SettingsManager.getStringSetting(getScheduleItem().getId(),"buttontextcolor","255,255,255,1.0");   // set default white
    	String buttonPressedTextColorString      = SettingsManager.getStringSetting(getScheduleItem().getId(),"buttonpressedtextcolor","255,255,255,1.0"); // set default white

    	String gridBackgroundColorString   = SettingsManager.getStringSetting(getScheduleItem().getId(),"GridBackgroundColor","230,230,230,1.0");   // set default grey
    	String gridTimeBarTextColorString  = SettingsManager.getStringSetting(getScheduleItem().getId(),"GridTimeBarTextColor","255,255,255,1.0");   // set default white
    	String gridTimeBarBackgroundColorString  = SettingsManager.getStringSetting(getScheduleItem().getId(),"GridTimeBarBackgroundColor","0,0,0,1.0");   // set default black
    	String timeLineColor = SettingsManager.getStringSetting(getScheduleItem().getId(),"TimeLineColor","0,31,251,1.0"); // set default blue
        String separatorColorString = SettingsManager.getStringSetting(getScheduleItem().getId(),"SeparatorColor","0,0,0,1.0");   // set default black
    	
        buttonColor             = ColorService.getColorInt(buttonColorString);
        buttonColorPressed      = ColorService.getColorInt(buttonPressedColorString);
        buttonTextColor        = ColorService.getColorInt(buttonTextColorString);
        buttonTextColorPressed = ColorService.getColorInt(buttonPressedTextColorString);
        mGridTimeBarTextColor  = ColorService.getColorInt(gridTimeBarTextColorString);
        mGridTimeBarBackgroundColor = ColorService.getColorInt(gridTimeBarBackgroundColorString);
        mGridBackgroundColor   = ColorService.getColorInt(gridBackgroundColorString);
        mSeparatorColor        = ColorService.getColorInt(separatorColorString);
        // The schedule item's id becomes the source for all day and keyword queries.
        scheduleSource = getScheduleItem().getId();
        
        mSchedule = (HorizontalScheduleView) v.findViewById(R.id.schedule);
        if(mSchedule!=null)
        {
	        // Grid cell clicks go through handleListItemClick with the grid position, so grid
	        // positions must match the positions of the event list.
	        mSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long itemId)
	            {
	                //grid cell clicked
	                handleListItemClick(itemPosition);
	            }
	        });
	       
	        // Sizes are stored in dp and converted to pixels, e.g. the default minimum width of 50
	        // dp.
	        mSchedule.setGridEventMinimumWidth((int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(getScheduleItem().getId(),"GridEventMinimumWidth",50)));
	        mSchedule.setGridEventTimeScale(PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(getScheduleItem().getId(),"GridEventTimeScale",5)));
            mSchedule.setTimeMarksHeight((int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(getScheduleItem().getId(),"ChildrenRowHeight",75)));
	        mSchedule.setMenuIconWidth((int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(getScheduleItem().getId(),"MenuIconWidth",75)));
	        mSchedule.setTimeLineColor(ColorService.getColorInt(timeLineColor));
	        mSchedule.setBackgroundColor(mGridBackgroundColor);
        }
        
        List<Item> menuItems;
        Item rootItem=null;      
        
        menuItems = populateMenuItems(getScheduleItem().getId());
        // A menu whose first item has type "header" (any case) is treated as having a header root
        // item; the isStatic flag then decides which list id to use.
        if(menuItems!=null && menuItems.size()>0 && menuItems.get(0).getItemType().toLowerCase().equals("header"))
        {
            rootItem = menuItems.get(0);
        }
        
        if(rootItem!=null)
        {
            if (rootItem.getItemExtraPropertyBool("isStatic", false)) 
            {
                // With a header root the tab container is a new LinearLayout created in code
                // instead of a view from the layout.
                dailyTabsLL = new LinearLayout(getActivity());
                lv = (ListView) v.findViewById(R.id.dailytabs_static_lv);
            } 
            else 
            {
                dailyTabsLL = new LinearLayout(getActivity());
                lv = (ListView) v.findViewById(R.id.dailytabs_nonstatic_lv);
            }
        }
        else
        {    
            // Without a header root, tabs go into the layout's menu_holder.
            dailyTabsLL = (LinearLayout) v.findViewById(R.id.menu_holder);
            lv = (ListView) v.findViewById(R.id.dailytabs_static_lv);
        }
        if(lv==null)
        {
            lv = getListView();
        }
        lv.setVisibility(View.VISIBLE);
        // Divider in the separator colour, 1 dp high.
        ColorDrawable dividerColor = new ColorDrawable(mSeparatorColor);
        lv.setDivider(dividerColor);
        lv.setDividerHeight((int) PxConverter.convertDpToPixel(1));

        
        // DailyTabs is recognised either as the item type or as the scheduletype extra property,
        // compared ignoring case.
        if("DailyTabs".equalsIgnoreCase(getScheduleItem().getItemType()) || 
                "DailyTabs".equalsIgnoreCase(getScheduleItem().getItemExtraProperty("scheduletype")))
        {
            loadTabsAndListViewData(v);
        }
    }
    
    /**
     * Returns one Calendar per event day. With keywords it takes keyword events and keeps the last
     * event of each run with the same end day; otherwise it asks the service for event days with a
     * single category 0.
     */
    private List<Calendar> getDates() 
    {
        List<Calendar> dates = new LinkedList<>();
        if (keywords != null) 
        {
            final List<Event> eventData = this.eventSvc.getKeywordEvents(null, false, DEFAULT_LIMIT, scheduleSource, 0, DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
            
            // Dedupe our dates
            final List<Event> deDupedEvents = new LinkedList<>();
            for (int i = 0; i < eventData.size(); i++)
            {
                // The size check comes first so the last event is always kept and the i + 1 lookup
                // never runs past the end. Example: end days Mon, Mon, Tue keep indexes 1 and 2.
                if (eventData.size() == i + 1 || !isSameDay(DailyTabsFragment.dateToCalendar(eventData.get(i).getEndDate()), DailyTabsFragment.dateToCalendar(eventData.get(i + 1).getEndDate())))
                {
                    deDupedEvents.add(eventData.get(i));
                }
            }

            for (int i = 0; i < deDupedEvents.size(); i++)
            {
                final Calendar currentCal = Calendar.getInstance();
                // Each kept event yields a tab on its start date, even though runs were grouped by
                // end date.
                currentCal.setTimeInMillis(deDupedEvents.get(i).getStartDate().getTime());
                dates.add(currentCal);
            }
        }
        else 
        {
            final boolean isUnifiedSchedule = this.getResources().getBoolean(R.bool.unified_schedule);
            dates = this.eventSvc.getEventDays(null, DEFAULT_LIMIT, scheduleSource, isUnifiedSchedule, new int[] { 0 }, new String[] { }, null, scheduleEndOfDayOffsetSetting);
        }
        
        return dates;
    }
    
    /**
     * Builds the day tabs, highlights today or else the nearest day, loads that day's events
     * synchronously, then sizes the list and switches to the grid when that is the default.
     */
    protected void loadTabsAndListViewData(View v)
    {
        // Grab our keywords, if any.
        if (this.getScheduleFilterType() == ScheduleFilterType.AUTO || this.getArguments().getBoolean("fromMixedMenu", false)) 
        {
            // In auto-filter or mixed-menu mode, the root item's FilterKeywords switches day loads
            // to keyword queries.
            final String filterKeywordsAuto = this.rootItem.getItemExtraProperty("FilterKeywords");
            LOG.INSTANCE.d("rootItem.getId():" + rootItem.getId());
            if (filterKeywordsAuto != null && filterKeywordsAuto.trim().length() > 0) 
            {
                LOG.INSTANCE.d("have keywords:" + filterKeywordsAuto);
                this.keywords = filterKeywordsAuto.split(",");
            }
        }

        // Grab our dates up.
        this.dates = getDates();
        LOG.INSTANCE.d("dates.size()=" + this.dates.size());

        // Tabs are not built when the activity is gone or finishing.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) 
        {
            // Prepare to make our tabs
            final LinearLayout.LayoutParams params;
            final SimpleDateFormat dateFormat;
            final SimpleDateFormat dayFormat = new SimpleDateFormat("MMM dd", Locale.getDefault());
            SimpleDateFormat displayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
            final int width = DeviceInfo.getScreenWidth();
            int size = this.dates.size();

            // Up to three tabs share the screen width; more tabs are a quarter wide each and
            // scroll. Example at 1080 px: 2 days give 510 px tabs with full day names, 3 give 330
            // px with short names, 5 give 240 px. With no days params stays null and the loop
            // below does not run.
            if (size <= 3) 
            {
                params = (size > 0) ? new LinearLayout.LayoutParams((width / size) - 30, ViewGroup.LayoutParams.WRAP_CONTENT) : null;
                dateFormat = (size <= 2) ? new SimpleDateFormat("EEEE", Locale.getDefault()) : displayFormat;
            }
            else 
            {
                params = new LinearLayout.LayoutParams((width / 4) - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
                dateFormat = displayFormat;
            }

            // Generate our tabs
            boolean tabFound = false;
            // All tabs share one LayoutParams object, so setting its margins in each pass sets the
            // same 15 px values each time.
            for (int i = 0; i < dates.size(); i++) 
            {
                final Date date = this.dates.get(i).getTime();
                final String dayofWeek = dateFormat.format(date);
                
                LinearLayout tabLayout = new LinearLayout(this.getActivity());

                if (params != null) 
                {
                    params.setMargins(15, 15, 15, 15);
                }
                tabLayout.setLayoutParams(params);
                tabLayout.setOrientation(LinearLayout.VERTICAL);
                tabLayout.setPadding(15, 15, 15, 15);
                tabLayout.setBackgroundColor(buttonColor);

                final TextView dayOfWeekText = new TextView(this.getActivity());
                dayOfWeekText.setText(dayofWeek.toUpperCase());
                dayOfWeekText.setTypeface(dayOfWeekText.getTypeface(), Typeface.BOLD);
                dayOfWeekText.setTextAppearance(this.getActivity(), android.R.style.TextAppearance_Medium);
                dayOfWeekText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                dayOfWeekText.setTextColor(buttonTextColor);

                final TextView monthText = new TextView(this.getActivity());
                monthText.setText(dayFormat.format(date).toUpperCase());
                monthText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                monthText.setTextColor(buttonTextColor);

                tabLayout.addView(dayOfWeekText);
                tabLayout.addView(monthText);

                dailyTabsLL.setBackgroundColor(buttonColor);
                dailyTabsLL.addView(tabLayout);
                horizontalScrollViewLLList.add(tabLayout);

                // The tab's Date tag is read back by onClick; the first TextView carries the tab
                // index as a string.
                tabLayout.setTag(date);
                ((TextView) tabLayout.getChildAt(0)).setTag("" + i);

                calendarList.add(date);

                // Today's tab is selected and its events loaded; scrolling is posted because
                // getLeft has no useful value until layout has run.
                if(isSameDay(this.dates.get(i),Calendar.getInstance()))
                {
                    // The tab container's parent must be a HorizontalScrollView, otherwise this
                    // cast throws.
                    final HorizontalScrollView moveToView = (HorizontalScrollView) tabLayout.getParent().getParent();
                    moveToView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final int x = tabLayout.getLeft();
                            LOG.INSTANCE.d("scrollTo=" + x);
                            moveToView.scrollTo(x, 0);
                        }
                    });

                    tabLayout.setBackgroundColor(buttonColorPressed);
                    ((TextView) tabLayout.getChildAt(0)).setTextColor(buttonTextColorPressed);
                    ((TextView) tabLayout.getChildAt(1)).setTextColor(buttonTextColorPressed);
                    
                    // The selected day's events are loaded on the calling thread before the
                    // adapter is bound.
                    if(this.keywords != null)
                    {
                        this.scheduleEvents = this.eventSvc.getKeywordEvents(this.dates.get(i), false, 1, scheduleSource, 0, DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
                    }
                    else
                    {
                        this.scheduleEvents = this.eventSvc.getEvents(false, this.dates.get(i), 1, scheduleSource, 0, -1, false, null, scheduleEndOfDayOffsetSetting);                        
                    }
                    
                    selectedTabCalendar = dates.get(i);
                    this.listViewSetAdapter();
                    this.handleEmptyView();
                    tabFound=true;
                }
                
                tabLayout.setOnClickListener(this);
            }
            
            // When no tab is today, the tab closest to now is chosen. Example: tabs on the 3rd and
            // the 10th with today the 5th selects the 3rd.
            if(!tabFound)
            {
                Date closestDate = getNearestDate(calendarList, Calendar.getInstance().getTime());
                if(closestDate != null)
                {
                    // Every tab on the same day as the nearest date gets the selected styling and
                    // triggers a load of that day.
                    for(int c=0; c<this.dates.size(); c++)
                    {
                        if(isSameDay(this.dates.get(c), DailyTabsFragment.dateToCalendar(closestDate)))
                        {
                            LinearLayout tabLayout = horizontalScrollViewLLList.get(c);
                            final HorizontalScrollView moveToView = (HorizontalScrollView) tabLayout.getParent().getParent();
                            if(moveToView != null)
                            {
                                moveToView.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        final int x = tabLayout.getLeft();
                                        LOG.INSTANCE.d("scrollTo=" + x);
                                        moveToView.scrollTo(x, 0);
                                    }
                                });
                            }
                            
                            tabLayout.setBackgroundColor(buttonColorPressed);
                            ((TextView) tabLayout.getChildAt(0)).setTextColor(buttonTextColorPressed);
                            ((TextView) tabLayout.getChildAt(1)).setTextColor(buttonTextColorPressed);
                            
                            if(this.keywords != null)
                            {
                                this.scheduleEvents = this.eventSvc.getKeywordEvents(this.dates.get(c), false, 1, scheduleSource, 0, DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
                            }
                            else
                            {
                                this.scheduleEvents = this.eventSvc.getEvents(false, this.dates.get(c), 1, scheduleSource, 0, -1, false, null, scheduleEndOfDayOffsetSetting);                        
                            }
                            
                            selectedTabCalendar = dates.get(c);
                            this.listViewSetAdapter();
                            this.handleEmptyView();
                        }
                    }
                }
            }

            // In a mixed menu the list is sized to its measured rows; otherwise it gets the full
            // screen height.
            final ViewGroup.LayoutParams scheduleParams = lv.getLayoutParams();
            if (this.getArguments().getBoolean("fromMixedMenu")) 
            {
                if (this.scheduleAdapter.menuItems != null) 
                {
                    scheduleParams.height = measureListViewHeight(this.scheduleAdapter, lv);
                }
            }
            else 
            {
                scheduleParams.height = DeviceInfo.getScreenHeight(this.getActivity());
            }

            lv.setLayoutParams(scheduleParams);

            // Switches to the grid after tabs exist when the schedule defaults to it.
            checkIfGridIsDefault();
        }
    }
    
    /**
     * Compares era, year and day of year, each in its own calendar's time zone; a null argument
     * gives false.
     */
    public boolean isSameDay(Calendar item1, Calendar item2)
    {
        if (item1 != null && item2 != null && item1.get(Calendar.ERA) == item2.get(Calendar.ERA) && item1.get(Calendar.YEAR) == item2.get(Calendar.YEAR) && item1.get(Calendar.DAY_OF_YEAR) == item2.get(Calendar.DAY_OF_YEAR))
        {
            return true;
        }
        return false;
    }

    /**
     * Linear scan for the smallest absolute millisecond difference; the first date wins a tie, and
     * an empty list gives null.
     */
    public Date getNearestDate(List<Date> dates, Date target) 
    {
        Date mostSimilarDate = null;
        // -1 marks "nothing seen yet"; real differences are never negative because of Math.abs.
        long leastDiff = -1;

        final long targetTime = target.getTime();

        for (int i = 0; i < dates.size(); i++) 
        {
            final Date date = dates.get(i);
            final long diff = Math.abs(date.getTime() - targetTime);

            if (leastDiff == -1 || diff < leastDiff) 
            {
                mostSimilarDate = date;
                leastDiff = diff;
            }
        }
        return mostSimilarDate;
    }
    
    /**
     * Builds the menu items under itemId: for a location category, from the element paths that
     * belong to this schedule; otherwise from the "SubItems" argument or, if that is absent, the
     * item's own menu items. Items named "VAST Video Link - Inside App" are then dropped.
     */
    public List<Item> populateMenuItems(int itemId)
    {
        LOG.INSTANCE.d("-populateMenuItems():ENTER id="+itemId);
        List<Item> list = new ArrayList<Item>();
        
        ArrayList<String> pathsList = LocationsActivity.getElementPaths();
        Item item = ItemManager.getItemForId(itemId);
        
        String itemType = item.getItemType();
        
        if(itemType!=null && itemType.equalsIgnoreCase("locationcategory"))
        {
            int[] paths = parseSearchPaths(pathsList);
            if(paths!=null)
            {
                list = ItemManager.getItemsForIds(toList(paths));
            }
        }
        else
        {
            int[] subItems = getArguments().getIntArray("SubItems");
            if(subItems!=null)
            {
                list = ItemManager.getItemsForIds(toList(subItems));
            }
            else
            {
                list = ItemManager.getMenuItems(itemId);
            }
        }
        LOG.INSTANCE.d("-populateMenuItems():list.size()="+list.size());
        // Removing through the iterator avoids a ConcurrentModificationException that list.remove
        // inside a for-each would raise.
        Iterator<Item> i = list.iterator();
        while(i.hasNext())
        {
            if(i.next().getName().equals("VAST Video Link - Inside App"))
            {
                i.remove();
            }
        }
        return list;
    }
    
    /**
     * Paths are split on "/": "/12/34" gives ["", "12", "34"], and when the schedule id is 12 the
     * id 34 is recorded. The array has one slot per path, so slots after the last match stay 0.
     */
    private int[] parseSearchPaths(ArrayList<String> paths) 
    {
        int[] searchPathIds = new int[paths.size()];
        int y=0;
        for(int x=0; x<paths.size(); x++)
        {
            String[] path = paths.get(x).split("/");
            // A path with fewer than three parts or a non-numeric part throws here.
            if(Integer.parseInt(path[1])==getScheduleItem().getId())
            {                
                searchPathIds[y] = Integer.parseInt(path[2]);                        
                y++;
            }
        }
        return searchPathIds;
    }
    
    /**
     * Boxes each int into a new list, keeping order.
     */
    protected List<Integer> toList(int[] ints)
    {
        List<Integer> list = new ArrayList<Integer>(ints.length);
        for (int i : ints)
        {
            list.add(i);
        }
        return list;
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
        // The refresh is skipped when setUserVisibleHint already refreshed, when nothing is
        // pending, or before injection has set eventSvc.
        if(!isViewShown && this.scheduleNeedsRefresh && eventSvc!=null)
        {
            refreshSchedule();
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Marks the data stale so the next onResume reloads it.
        this.scheduleNeedsRefresh = true;
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        
        // Whether the fragment is being shown or hidden, it refreshes as soon as a view and
        // service exist; otherwise the refresh is left for onResume.
        if(this.getView()!=null && eventSvc!=null)
    	{
            isViewShown = true;
            refreshSchedule();
    	}
    	else
    	{
    	    isViewShown = false;
    	    this.scheduleNeedsRefresh = true;
    	}
    }
	
    /**
     * Clears the current events and binds the empty list first, then reloads either on a
     * DownloadMenuItemsTask with a progress dialog (when show_menu_loader is set) or inline, and
     * finally binds and sets up the list.
     */
    public void refreshSchedule()
    {
        // Cleared first so a refresh that returns early still counts as done.
        this.scheduleNeedsRefresh = false;
        
        if(getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        
        if(scheduleEvents!=null)
        {
            scheduleEvents.clear();
            this.resetListAdapter();
        }
        
        // Both paths run the same loaders in the same order; only the thread and the progress
        // dialog differ.
        if(this.getResources().getBoolean(R.bool.show_menu_loader))
        {
            downloadMenuItemsTask = new DownloadMenuItemsTask();
            downloadMenuItemsTask.execute();
        }
        else
        {
            populateEvents();
            populateMyEvents();
            populateBookmarks();
            // The descending sort runs after loading and before binding, so the first bind already
            // shows newest first.
            this.checkSortEventsDescendingIEP();
            if (scheduleEvents != null)
            {
                this.resetListAdapter();
                // Scrolling to the first upcoming event happens only when old events are dimmed.
                if (dimOldEvents)
                {
                    this.setListScroll();
                }
            }
            finishEventSetup(getView());
        }
    }

    protected void checkSortEventsDescendingIEP()
    {
        // Sorts newest first only when the root item's SortEventsDescending property is true.
        if (this.getRootItem() != null && this.getRootItem().getItemExtraPropertyBool("SortEventsDescending",false))
        {
            this.sortEvents(compareTimeReverseChronological);
        }
    }

    /**
     * Adds a header only for full, multipledays or daily schedule types. The header row is looked
     * up by the "Id" argument and then by the root item's id, and an id of 0 means no header.
     */
    private void getHeader()
    {
        if (headerDone)
        {
            return;
        }
        
        String scheduleType = rootItem.getItemExtraProperty("scheduletype");
        if (scheduleType != null && (scheduleType.equalsIgnoreCase("full") || scheduleType.equalsIgnoreCase("multipledays") || scheduleType.equalsIgnoreCase("daily")))
        {
            
            // A header row whose id is 0 counts as missing, which triggers the fallback lookup by
            // root item id.
            Item headerItem = eventSvc.getHeaderRow(getArguments().getInt("Id", 0));
            if(headerItem.getId()==0)
            {
                headerItem = eventSvc.getHeaderRow(rootItem.getId());
            }
            // Load header item here if there is one
            if (headerItem.getId() != 0)
            {
            	String isStatic = headerItem.getItemExtraProperty("isStatic");
                // Only an explicit isStatic of "false" makes a header that scrolls with the list;
                // a missing value or any other value gives a static header above it.
                if (isStatic!=null && isStatic.equalsIgnoreCase("false"))
                {
                    addNonStaticHeaderItem(headerItem);
                }
                else
                {
                    addStaticHeader(getView(), headerItem);
                }
            }
        }
    }
    

    /**
     * Rebuilds myEvents from scheduleEvents and binds it with the current filters.
     */
    private void listViewSetAdapter()
    {
        filterMyScheduleEvents();
        scheduleAdapter = initScheduleAdapter(myEvents, locationIdsToFilterBy, keywordsToFilterBy);
        lv.setAdapter(scheduleAdapter);
    }
    
    /**
     * Adds the filter item matching the filter type, the optional sort spinner and, when
     * enableGridView is set, a list/grid toggle whose label names the view it switches to.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        
        String usesortfilter = this.getArguments().getString(USE_SORT_FILTER_IEP);
        // A missing or blank value is false; otherwise Boolean.parseBoolean decides, so only
        // "true" in any case enables sorting.
        boolean useSortFilter = usesortfilter != null  && usesortfilter.trim().length() > 0 ? Boolean.parseBoolean(usesortfilter): false;

        ScheduleFilterType filterType = this.getScheduleFilterType();

        // The location filter item appears only when at least one location was collected.
        if (filterType == ScheduleFilterType.LOCATION) 
        {
            boolean enableLocationFilter = (locations != null && locations.size() > 0);
            if (enableLocationFilter) 
            {
                // The old filter item is removed before adding, so repeated menu invalidation does
                // not stack duplicates.
                menu.removeItem(R.id.menuitem_filter);
                MenuItem item1 = menu.add(Menu.NONE, R.id.menuitem_filter, 0, "LocationFilter")
                        .setIcon(AppStyler.getFilterIcon(locationIdsToFilterBy.size()));
                MenuItemCompat.setShowAsAction(item1, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }
        } 
        else if (filterType == ScheduleFilterType.KEYWORD) 
        {
            menu.removeItem(R.id.menuitem_filter);
            MenuItem item1 = menu.add(Menu.NONE, R.id.menuitem_filter, 0, "KeywordFilter")
                    .setIcon(AppStyler.getFilterIcon(keywordsToFilterBy.size()));
            MenuItemCompat.setShowAsAction(item1, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        } 
        else if (filterType == ScheduleFilterType.MIXED) 
        {
            menu.removeItem(R.id.menuitem_filter);
            // The icon badge counts all active selections, e.g. 2 keywords and 1 location give 3.
            int count = keywordsToFilterBy.size() + locationIdsToFilterBy.size();
            MenuItem item = menu.add(Menu.NONE, R.id.menuitem_filter, 0, "MixedFilter").setIcon(AppStyler.getFilterIcon(count));
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }

        // The usesortfilter argument enables the sort menu option
        if (useSortFilter) {
            // The spinner sorts scheduleEvents and myEvents in place.
            this.setupOptionsSpinner(menu);
        }

        if (this.getScheduleItem().getItemExtraPropertyBool("enableGridView", false))
        {
            menu.removeItem(R.id.menuitem_grid);
            
            MenuItem item = null;
            // When the schedule opens as a grid, the toggle starts as "List".
            if(getScheduleItem().getItemExtraPropertyBool(ItemExtraProperty.DEFAULT_TO_GRID_VIEW.invoke(), false))
            {
                item = menu.add(Menu.NONE, R.id.menuitem_grid, 0, "List");
                item.setIcon(R.drawable.menu_list_view_50);
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }
            else
            {
                item = menu.add(Menu.NONE, R.id.menuitem_grid, 0, "Grid");
                item.setIcon(R.drawable.menu_grid_50);
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            }

            //color the icon same as menu icon
            Drawable icon = item.getIcon(); // get icon
            // The icon is tinted with the app's title bar font colour, white by default.
            icon.setColorFilter(AppStyler.getColorFromAdsField("TitleBarBackButtonFontColor", Color.WHITE), PorterDuff.Mode.SRC_ATOP);
            item.setIcon(icon);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        if (item.getItemId() == R.id.menuitem_filter) 
        {
            this.showFilterAlert();
            return true;
        } 
        else if(item.getItemId()==R.id.menuitem_grid)
        {
            // Switching to the list rebinds it and turns pager swiping back on; switching to the
            // grid turns swiping off through setUpGridView and binds the grid adapter.
            if(showGridView)
            {
                showGridView = false;
                mSchedule.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                this.listViewSetAdapter();
                item.setTitle("Grid");
                item.setIcon(R.drawable.menu_grid_50);
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                if(this.getParentFragment()!=null && this.getParentFragment() instanceof ToggleMenuFragment)
                {
                    ToggleMenuFragment toggleFragment = (ToggleMenuFragment) this.getParentFragment();
                    toggleFragment.pager.setSwipe(true);
                }
            }
            else
            {           
                showGridView = true;
                mSchedule.setVisibility(View.VISIBLE);
                lv.setVisibility(View.GONE);
                item.setTitle("List");
                item.setIcon(R.drawable.menu_list_view_50);
                MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
                setUpGridView();
                setGridAdapter();
            }
            
            //color the icon same as menu icon
            Drawable icon = item.getIcon(); // get icon
            // After a toggle the icon is tinted plain white, not the app colour used when the menu
            // was built.
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(icon);
            
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inflates the spinner, preselects alphabetical order when the default order argument asks for
     * it, and adds it as an always-visible action view; a selection re-sorts both event lists and
     * notifies the adapter.
     */
    private void setupOptionsSpinner(Menu menu)
    {
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Spinner sortOptions = (Spinner) inflator.inflate(R.layout.spinner_schedule, null);
        
        String defaultIepValue = this.getArguments().getString(DEFAULT_ORDER_IEP);
        if(defaultIepValue!=null && defaultIepValue.equalsIgnoreCase(DEFAULT_ORDER_ALPHA))
        {
        	sortOptions.setSelection(1);
        }
        MenuItem item1 = menu.add(Menu.NONE, 1321344, 0, "Order By");
        MenuItemCompat.setActionView(item1, sortOptions);
        MenuItemCompat.setShowAsAction(item1, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        sortOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3)
            {
                LOG.INSTANCE.d("sort item selected:" + index);
                // Index 0 sorts by start time and any other index alphabetically.
                if (index == 0) 
                {
                    sortEvents(compareTime);
                }
                else
                {
                    sortEvents(compareAlpha);
                }
                scheduleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
    }

    /**
     * Sorts both lists in place; when myEvents is the same object as scheduleEvents the same list
     * is simply sorted twice.
     */
    protected void sortEvents(Comparator<Event> comparator) 
    {
        if (this.scheduleEvents != null) 
        {
            Collections.sort(this.scheduleEvents, comparator);
        }

        if (this.myEvents != null) 
        {
            Collections.sort(this.myEvents, comparator);
        }
    }
    
    /**
     * Loads location properties only when R.bool.show_locations_on_events is set and
     * R.string.location_property is not blank.
     */
    private void setupCustomLocationLine() 
    {
        boolean showLocation = this.getResources().getBoolean(R.bool.show_locations_on_events);
        LOG.INSTANCE.d("showLocation="+showLocation);
        if(showLocation)
        {
            String propertyName = this.getString(R.string.location_property);
            if (propertyName.trim().length() > 0)
            {
                eventProperties = ItemManager.getItemExtraProperties(propertyName);
            }
        }
    }
  
    @Override
    public void onClick(View clickedView) 
    {
        // Only views without an id (View.NO_ID is -1) are handled; the day tabs built in code have
        // none.
        if (clickedView.getId() == -1) 
        {
            // An empty adapter is bound at once so the previous day's rows disappear while the new
            // day loads.
            lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, android.R.id.text1, new String[0]));
            selectedTabCalendar = DailyTabsFragment.dateToCalendar((Date) clickedView.getTag());
            // The index tag on the tab's first TextView decides which tab gets the pressed
            // colours; all other tabs are reset.
            int Position = Integer.parseInt(((TextView) ((LinearLayout) clickedView).getChildAt(0)).getTag().toString());
            for (int i = 0; i < horizontalScrollViewLLList.size(); i++) 
            {
                if (i == Position) 
                {
                    horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColorPressed);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttonTextColorPressed);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttonTextColorPressed);
                }
                else 
                {
                    horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColor);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttonTextColor);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttonTextColor);
                }
            }

            final Calendar calendar = DailyTabsFragment.dateToCalendar((Date) clickedView.getTag());
            
            // Cancel an old task if one exists and has not been cancelled yet
            if (asyncTask != null && !asyncTask.isCancelled()) 
            {
                // cancel(true) keeps a slower previous load from binding an older day after this
                // one.
                asyncTask.cancel(true);
            }

            // Store the new task in the field
            asyncTask = new AsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(Void... params) 
                {	
                	// Queries run off the UI thread and only while the activity is alive; the
                	// result replaces scheduleEvents.
                	if(getActivity() != null && !getActivity().isFinishing()){
                	    if(keywords != null)
                	    {
        	            	scheduleEvents = eventSvc.getKeywordEvents(calendar, false, 1, scheduleSource, 0, DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
                	    }
                	    else
        	            {
        	            	scheduleEvents = eventSvc.getEvents(false, calendar, 1, scheduleSource, 0, -1, false, null, scheduleEndOfDayOffsetSetting);
                	    }
                	}
                    return null;
                }

                @Override
                protected void onPostExecute(Void results) 
                {
                    super.onPostExecute(results);
                    // Binding happens on the UI thread and rebuilds myEvents before binding either
                    // the grid or the list; failures while binding are logged.
                    if(getActivity() != null && !getActivity().isFinishing())
                    {
                    	try{
		                    filterMyScheduleEvents();
		                    if(showGridView){
		                    	setGridAdapter();
		                    }else{
		                    	listViewSetAdapter();
		                    }
                    	} catch (Exception ex) { LOG.INSTANCE.e("Could not bind the selected day's events", ex); }
	                }
                }
            };

            // Start up the new task
            asyncTask.execute();
        }
    }

    protected void finishEventSetup(View root) 
    {
        // The toggle is hidden in both modes; in my-schedule mode its right button is checked
        // first.
        if(!mySchedule)
        {
            RadioGroup toggleGroup = (RadioGroup)root.findViewById(R.id.toggle);
            toggleGroup.setVisibility(View.GONE);
        }
        else    
        {
            RadioGroup toggleGroup = (RadioGroup)root.findViewById(R.id.toggle);
            toggleGroup.check(R.id.rightButton);
            toggleGroup.setVisibility(View.GONE);
        }
        
        if(mySchedule) 
        {
            // In my-schedule mode, "Url" content shows bookmarks and anything else shows myEvents.
            if (!itemTypes.contains("Url")) 
            {
                lv.setAdapter(initScheduleAdapter(myEvents, this.locationIdsToFilterBy, this.keywordsToFilterBy));
            }
            else if (itemTypes.contains("Url")) 
            {
                bookmarkAdapter.init(this.getActivity(), this.getRootItem(), favoritesList, MenuAdapter.MenuType.BOOKMARK);
                lv.setAdapter(bookmarkAdapter);
            }
        }
        else 
        {
            lv.setAdapter(initScheduleAdapter(scheduleEvents, this.locationIdsToFilterBy, this.keywordsToFilterBy));
        }
        
        // Added to ensure the list adapter is updated
        if (this.getParentFragment() != null && this.getParentFragment() instanceof ToggleMenuFragment && ((ToggleMenuFragment) this.getParentFragment()).tabItems.get(0) != null && 
                ((ToggleMenuFragment) this.getParentFragment()).tabItems.get(0).getItemExtraProperty("scheduletype") != null && 
                ((ToggleMenuFragment) this.getParentFragment()).tabItems.get(0).getItemExtraProperty("scheduletype").equalsIgnoreCase("DailyTabs") && lv != null) 
        {
            // When the parent ToggleMenuFragment's first tab is a DailyTabs schedule, the list is
            // rebound with scheduleEvents after myEvents is rebuilt.
            this.filterMyScheduleEvents();
            scheduleAdapter = this.initScheduleAdapter(scheduleEvents, this.locationIdsToFilterBy, this.keywordsToFilterBy);
            lv.setAdapter(scheduleAdapter);
        }

        // List UI setup must follow binding because a mixed-menu height is measured from the
        // adapter's rows.
        setupListUI();
        checkIfGridIsDefault();
    }

    /**
     * Returns true only when the scheduletype property is not empty and is either "gridView" or
     * the item defaults to grid. Example: scheduletype "list" with the default set gives true; an
     * empty scheduletype gives false.
     */
    private boolean isShowGridView()
    {
        Item item = getScheduleItem();
        boolean showGrid = false;
        if (item != null) 
        {
            String scheduleTypeProperty = item.getItemExtraProperty(ItemExtraProperty.SCHEDULE_TYPE.invoke());
            boolean defaultGrid = item.getItemExtraPropertyBool(ItemExtraProperty.DEFAULT_TO_GRID_VIEW.invoke(), false);
            if(!TextUtils.isEmpty(scheduleTypeProperty) )
            {
                if (scheduleTypeProperty.equalsIgnoreCase("gridView") || defaultGrid)
                {
                    showGrid = true;
                }
            }
        }
        return showGrid;
    }

    private void checkIfGridIsDefault() 
    {
        //set whether this schedule is a grid or not
        if(isShowGridView())
        {
            // mSchedule is used here without a null check, so a grid schedule needs the
            // R.id.schedule view in its layout.
            showGridView = true;
            mSchedule.setVisibility(View.VISIBLE);
            if(lv!=null)
            {
                lv.setVisibility(View.GONE);
            }
            setUpGridView();
        }
    }

    /**
     * Binds the grid, then turns off pager swiping in a ToggleMenuFragment parent.
     */
    private void setUpGridView() 
    {
        setGridAdapter();
        if(this.getParentFragment()!=null && this.getParentFragment() instanceof ToggleMenuFragment)
        {
            ToggleMenuFragment toggleFragment = (ToggleMenuFragment) this.getParentFragment();
            toggleFragment.pager.setSwipe(false);
        }
    }
    
    private void filterMyScheduleEvents()
    {
        // In my-schedule mode a new list holds only flagged events; otherwise myEvents becomes the
        // same object as scheduleEvents, so changes through either name affect both.
        myEvents = new ArrayList<Event>();
        if(mySchedule)
        {
            for (int x=0; x<scheduleEvents.size(); x++)
            {
                if (scheduleEvents.get(x).getMySchedule())
                {
                    myEvents.add(scheduleEvents.get(x));
                }
            }
        }
        else
        {
            myEvents = scheduleEvents;
        }
    }
    
    /**
     * Builds the grid: sorts events by location rank, collects location names as rows, finds the
     * earliest start and latest end hour, configures the view and binds a new MyScheduleAdapter.
     * Example: events 09:00-10:00 and 13:30-15:00 give hours 9 and 15.
     */
    private void setGridAdapter()
    {             
        // LinkedHashSet keeps each location name once in first-seen order, which after the rank
        // sort is rank order.
        Set<String> locationList = new LinkedHashSet<String>();
        
        filterMyScheduleEvents();
        handleEmptyView();
        
        // Each event needs a non-null location here, or the comparator throws.
        Collections.sort(myEvents, (event1, event2) -> event1.getLocation().getRank()-event2.getLocation().getRank());
        
        // Start at the extreme values so the first event sets both; with no events they stay at
        // the extremes.
        long max =Long.MIN_VALUE;
        long min =Long.MAX_VALUE;
        
        for(int x=0;x<myEvents.size(); x++)
        {
            final Event event = myEvents.get(x);
            
            locationList.add(myEvents.get(x).getLocationName());
            long eventStartTime = event.getStartDate().getTime();
            if(eventStartTime<min){min =eventStartTime;}
            
            long eventEndTime = event.getEndDate().getTime();
            if(eventEndTime>max){max =eventEndTime;}
        }
        
        // The old adapter is detached before the grid is reconfigured.
        mSchedule.setAdapter(null);
        
        int minStartHour=0;
        int maxEndHour=0;
        // If converting either instant fails, both hours stay 0.
        try
        {
            minStartHour = new DateTime(Utils.fromUTC(min)).getHourOfDay();
            maxEndHour = new DateTime(Utils.fromUTC(max)).getHourOfDay();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Whether the grid shows today depends on the earliest start only.
        boolean isToday = Utils.isToday(min);
        mSchedule.configure(buttonColor, buttonTextColor, mGridTimeBarTextColor, mGridTimeBarBackgroundColor, mSeparatorColor, minStartHour, maxEndHour, isToday, locationList);
        String bgColorString     = SettingsManager.getStringSetting(getScheduleItem().getId(),"BackgroundColor","255,255,255,1.0");   // set default white
    	int bgColor   = ColorService.getColorInt(bgColorString);
    	if(getActivity()!=null)
        {
    		mAdapter = new MyScheduleAdapter(getActivity(), getScheduleItem().getId(), myEvents, bgColor);
    		mSchedule.setAdapter(mAdapter);
        }
    	
    	// Redraws the grid after one second.
    	mSchedule.postInvalidateDelayed(1000);
    }
        
    /**
     * No-argument form used by DownloadMenuItemsTask; it needs getView to be non-null.
     */
    private void finishEventSetup() 
    {
       finishEventSetup(getView());
    }

    /**
     * Re-initialises the one shared adapter with the given events and filters and returns it, so
     * every bind replaces the previous adapter state.
     */
    public ScheduleAdapter initScheduleAdapter(List<Event> events, List<Integer> locationIdsToFilterBy, List<String> keywordsToFilterBy)
    {
        this.scheduleAdapter.init(this.getActivity(), getRootItem(), events, hasMoreEvents, 
                                    eventProperties, this,dimOldEvents, mySchedule,
                                    displayaddtoschedulebutton, isInCalendarView,locationIdsToFilterBy, keywordsToFilterBy);
        return this.scheduleAdapter;
    }
    
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // Stops a pending background load when the fragment is destroyed.
        if (downloadMenuItemsTask != null) 
        {
        	downloadMenuItemsTask.cancel(true);
        }
    }
    
    private void populateMyEvents()
    {
         // Replaces myEvents with the service's my-schedule events; the next
         // filterMyScheduleEvents rebuilds it from scheduleEvents.
         myEvents = eventSvc.getMyScheduleEvents();                            
    }
    
    private void populateBookmarks()
    {
    	favoritesList = ItemManager.getBookmarks();
    }
    
    /**
     * Loads one day for the selected tab or else runs queryEvents, trims to eventsLimit when
     * R.bool.has_event_limit is set, merges event locations into the filter choices, and decides
     * mySchedule.
     */
    private void populateEvents()
    {
    	if(this.selectedTabCalendar != null){
    		if(this.keywords != null){
    			this.scheduleEvents = this.eventSvc.getKeywordEvents(selectedTabCalendar, false, 1, scheduleSource, 0, DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
    		}else{
    			scheduleEvents = eventSvc.getEvents(false, selectedTabCalendar, 1, scheduleSource, 0, -1, false, null, scheduleEndOfDayOffsetSetting);
        	
    		}
    	} else {
    			scheduleEvents = queryEvents();	
    	}
    
        // Example: 300 events with limit 250 keep the first 250 and set hasMoreEvents; 200 events
        // keep all and clear it.
        if (this.eventsLimit != -1 && getResources().getBoolean(R.bool.has_event_limit))
        {
            if (scheduleEvents.size() > this.eventsLimit) 
            {
                // subList returns a view backed by the loaded list rather than a copy.
                scheduleEvents = scheduleEvents.subList(0, this.eventsLimit);
    
                hasMoreEvents = true;
            }
            else 
            {
                hasMoreEvents = false;
            }
        }
        else
        {
            hasMoreEvents=false;
        }
    
        // locations is not cleared here, so locations from earlier refreshes remain; contains
        // relies on AmpLocation equality.
        for (Event event : scheduleEvents) 
        {
            if (event.getLocation() != null && !locations.contains(event.getLocation())) 
            {
                locations.add(event.getLocation());
            }
        }
        
        List<AmpLocation> list = new ArrayList<AmpLocation>(locations);
        List<AmpLocation> uniqueList = new ArrayList<AmpLocation>();

        // Deduplicates by name: a location is dropped when an earlier one has the same non-empty
        // name.
        for (AmpLocation location : list) 
        {
            boolean found = false;
            for (AmpLocation found_location : uniqueList) 
            {
                if (found_location != null && location != null && !Utils.isNullOrEmpty(found_location.getName()) && !Utils.isNullOrEmpty(location.getName())) 
                {
                    if (found_location.getName().equals(location.getName())) 
                    {
                        found = true;
                    }
                }
            }
            if (!found) 
            {
                uniqueList.add(location);
            }
        }

        List<AmpLocation> list2 = new ArrayList<AmpLocation>(uniqueList);

        // Iterates over a copy so removing null or unnamed locations from uniqueList does not
        // shift the indexes being read.
        for (int i = 0; i < list2.size(); i++) 
        {
            if (list2.get(i) == null || Utils.isNullOrEmpty(list2.get(i).getName())) 
            {
                uniqueList.remove(list2.get(i));
            }
        }

        locations = new ArrayList<AmpLocation>(uniqueList);

        // Names are all non-empty by now, so the case-insensitive compare cannot hit a null.
        Collections.sort(locations, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));

        // Setup filtering before invalidating the menu
        this.setupLocationFiltering();

        // This should cause the menu item to change (location or keyword
        // filter) if locations are given
        getActivity().invalidateOptionsMenu();
        
        // The "myschedule" type forces my-schedule mode; otherwise the "ShowMySchedule" argument
        // decides, defaulting to false.
        if(this.scheduleType!=null)
        {
            if(this.scheduleType.equals("myschedule"))
            {
                this.mySchedule = true;
            }
            else
            {
                this.mySchedule = this.getArguments().getBoolean("ShowMySchedule", false);
            }
        }
        else
        {
            this.mySchedule = this.getArguments().getBoolean("ShowMySchedule", false);
        }
    }
   
    public void setScheduleType()
    {
    	this.scheduleType = this.getArguments().getString("ScheduleType");
    }
    
    /**
     * Reads the argument every time, so a value set through setScheduleType(String) is not
     * returned here.
     */
    public String getScheduleType()
    {
    	return this.getArguments().getString("ScheduleType");
    }
    
    public void setScheduleType(String type)
    {
    	this.scheduleType = type;
    }
    
    private void setupBackground() 
    {
        // Uses the root_layout view of the fragment's view.
        this.setupBackground(getView().findViewById(R.id.root_layout));
    }
    
    /**
     * Styles the list, adds the footer and click handling, adds any header, and sets the list
     * height.
     */
    protected void setupListUI()
    {
        this.setupDivider(lv);
        lv.setCacheColorHint(Color.TRANSPARENT);
        // The footer is added at most once per list.
        this.addFooter(lv);
        setupListItemClick();
        
        // getHeader dereferences rootItem, so a header root item must be set by this point.
        this.getHeader();

        ViewGroup.LayoutParams params = lv.getLayoutParams();
        
        // In a mixed menu the list height is the sum of its rows; elsewhere it is the full screen
        // height.
        if ( this.getArguments().getBoolean("fromMixedMenu") ) 
        {
            // Size the list to fit its items when shown inside a mixed menu
            if (this.scheduleAdapter.menuItems != null) 
            {
                params.height = measureListViewHeight(this.scheduleAdapter, lv);
            }
        }
        else 
        {
            params.height = DeviceInfo.getScreenHeight(this.getActivity());
        }

        lv.setLayoutParams(params);
    }
    
    // Measures every row and adds the dividers to get the full height of the list.
    public static int measureListViewHeight(ScheduleAdapter listAdapter, ListView listView) 
    {
        // measure(0, 0) measures each row with unspecified width and height. Heights are summed
        // and one divider is added between each pair of rows. Example: 3 rows of 120 px and a 3 px
        // divider give 360 + 6 = 366.
        int totalHeight = 0;
        if (listAdapter != null) 
        {
            int rows = listAdapter.getCount();
            
            for (int i = 0; i < rows; i++) 
            {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight = totalHeight + listItem.getMeasuredHeight();
            }
            
            int dividerHeight = listView.getDividerHeight() * (rows - 1);
            totalHeight = totalHeight + dividerHeight;
        }
        
        return totalHeight;
    }
    
    protected void addStaticHeader(View root, Item item) 
    {
        // Nothing is added for a null item.
        if(item != null)
        {
            LinearLayout mainLayout = (LinearLayout) root.findViewById(R.id.schedule_layout);
            this.staticHeaderManager.setupStaticHeader(getActivity(), mainLayout, item);
        }
    }
    
    /**
     * Fills the scrolling list header with an image, countdown, rotating image or HTML header
     * chosen by the headertype property; any other or missing type gives the HTML header.
     */
    protected void addNonStaticHeaderItem(Item headerItem) 
    {
        LinearLayout headerView = null;
        String headerType = headerItem.getItemExtraProps().get("headertype");
        // When the list already has a header and this fragment created one, that view is emptied
        // and reused instead of adding a second header.
        if(lv.getHeaderViewsCount()>0 && nonStaticHeaderView != null)
        {
            headerView = nonStaticHeaderView;
            if (headerView != null)
            {
                headerView.removeAllViews();
            }
        }
        else
        {
            headerView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);
            lv.addHeaderView(headerView);
            nonStaticHeaderView = headerView;
        }

        // headertype is compared ignoring case.
        if(headerType!=null && headerType.equalsIgnoreCase("image"))
        {
            FrameLayout imageHeaderLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);
            
            headerFactory.setupImageHeader(getActivity(), imageHeaderLayout, headerItem);
            if(headerView!=null)
            {
                headerView.addView(imageHeaderLayout);
            }
        }
        else if(headerType!=null && headerType.equalsIgnoreCase("countdown"))
        {
            FrameLayout countdownLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.countdown_header, null);
            headerFactory.setupCountdownHeader(getActivity(), countdownLayout, headerItem);
            headerView.addView(countdownLayout);
        }
        else if(headerType!=null && headerType.equalsIgnoreCase("rotatingimage"))
        {
            if(this.getView()!=null)
            {
                LinearLayout linearList = (LinearLayout)getView().findViewById(R.id.linear_list_container);                
                View rotatingImageHeader = staticHeaderManager.setupRotatingImageHeader3(linearList, getActivity(), headerItem);
                headerView.addView(rotatingImageHeader);
            }
        }
        else
        {
            // The HTML header is added full width with its own height.
            WebView headerTextLayout = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);
            WebView htmlHeader = headerFactory.setupHtmlHeader(getActivity(), headerTextLayout, headerItem);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            headerView.addView(htmlHeader, params);
        }
    }
    
    /**
     * When the app shows a floating button, adds a fully transparent 100 dp footer so the last
     * rows can scroll clear of it.
     */
    public void addFooter(ListView listView)
    {        
        boolean footer = LibraryApplication.getAppDomainSettingBoolean("showfloatingbutton", false);
        // The footer count check keeps repeated setups from adding more spacers.
        if(footer && listView.getFooterViewsCount() == 0)
        {
            ImageView transparentSpace = new ImageView(this.getActivity().getBaseContext());
            int width = LibraryApplication.getScreenWidth();
            
            LibraryApplication.getAppDomainSetting("backgroundcolor");
            
            // ALPHA_8 holds only alpha; the view itself is also set fully transparent below.
            Bitmap bitmap = Bitmap.createBitmap(width, (int) PxConverter.convertDpToPixel(100), Bitmap.Config.ALPHA_8);            
            transparentSpace.setImageBitmap(bitmap);            
            transparentSpace.setAlpha(0.0F);
    
            listView.addFooterView(transparentSpace);  
        }
    }
    
    /**
     * Scrolls to the first event that ends after now. Example: end times 09:00, 10:00 and 15:00
     * with now at 12:00 give position 2; if every event has ended, the list stays at the top.
     */
    private void setListScroll()
    {
        int x = 0;
        boolean found = false;
         
        // Counts events until the first one still running or upcoming, which assumes
        // scheduleEvents is in time order.
        for (Event e : scheduleEvents)
        {
            if (e.getEndDate().after(now))
            {
                found = true;
                break;
            }
            else
            {
                x++;
                continue;
            }

        }

        // No upcoming event: stay at the top
        if (!found)
        {
            x = 0;
        }
         
        LOG.INSTANCE.d("scroll point is " + x);
        lv.setSelectionFromTop(x,0);
    }
    
    @Override
    public void onListItemClick(ListView l, View aView, int position, long id) 
    {
    		// Header rows are subtracted, so a tap on a header gives a negative position and is
    		// ignored.
    		if (position - l.getHeaderViewsCount() >= 0) { handleListItemClick(position - l.getHeaderViewsCount()); }
    }
    
    protected void setupListItemClick()
    {
        // Same header adjustment as onListItemClick; the grid check below installs the same
        // listener again.
        lv.setOnItemClickListener((adapterView, view, position, row) -> { if (position - lv.getHeaderViewsCount() >= 0) handleListItemClick(position - lv.getHeaderViewsCount()); });
        if(isShowGridView())
        {
            lv.setOnItemClickListener((adapterView, view, position, row) -> { if (position - lv.getHeaderViewsCount() >= 0) handleListItemClick(position - lv.getHeaderViewsCount()); });
        }
    }

    /**
     * Positions below the size of the active event list open an event; positions past it are the
     * "more" row or a bookmark. Event pages are opened only when R.bool.events_have_pages is set.
     */
    protected void handleListItemClick(int position)
    {
        // Recorded before anything else so the event screen can read this list.
        eventListView = lv;
        // The size comes from myEvents in my-schedule mode and from scheduleEvents otherwise.
        int size = (mySchedule)? myEvents.size() : scheduleEvents.size();
        
        if(position<size)
        {   
            if(getResources().getBoolean(R.bool.events_have_pages))
            {
            	Intent intent = new Intent();
                LOG.INSTANCE.d("cell "+position+" clicked");
                
                // The event comes from the adapter's current list, which must line up with the
                // list used for the size check.
                Event item = scheduleAdapter.menuItems.get(position);
                
                if(item != null)
                {
                
	                // Grouped events open another ScheduleActivity for the group item with this
	                // fragment's day count and its "Date" argument.
	                if(item.isGrouped())
	                {
	                    intent = new Intent(getActivity(), ScheduleActivity.class);
	                    int itemId = item.getItemId();
	                    Calendar startDate = (Calendar) getArguments().getSerializable("Date");
	                    intent.putExtra("ItemId", itemId);
	                    intent.putExtra("NumDays", getNumDays());
	                    intent.putExtra("Date",startDate);
	                }
	                else
	                {
	                    // The root item's override property can take over the click completely, in
	                    // which case nothing else happens here.
	                    if(checkOverrideEventSelectionBehaviorIEP(item)){ return;}
	                    
	                    // Normal events get their screen from the navigation manager, plus the
	                    // position, times, location and mode as extras.
	                    intent = this.navManager.getIntentForItem(item);
	                    if(intent!=null)
	                    {
		                    if (item.isExpired())
		                    {
		                        intent.putExtra("Expired", true);
		                    }
		                    intent.putExtra("EventPosition", position);
		                    intent.putExtra("StartDate", item.getStartDateString());
		                    intent.putExtra("StartTime", item.getStartTimeString());
		                    intent.putExtra("EndDate", item.getEndDate());
		                    intent.putExtra("Location", item.getLocationName());
		                    intent.putExtra("MySchedule", mySchedule);
	                    }
	                }
	                if(intent!=null)
	                {
	                	startActivity(intent);
	                }
                }
            }
        }
        else // get more link clicked or link for more.
        {
            // Past the end in "Url" content, the tap opens the bookmark at that position;
            // otherwise it loads the next page, but only when some events are already shown.
            if (itemTypes.contains("Url"))
            {
                Intent intent = new Intent();
                Bookmark bookmark = null;
				// With no bookmarks, the intent stays empty and is started as it is.
				if (favoritesList.size() > 0)
				{
					bookmark = (Bookmark) favoritesList.get(position);
				}
                
                if(bookmark != null)
                {
                	String url = bookmark.getUrl();
	                intent = new Intent(getActivity(), UrlActivity.class);
	                intent.putExtra("Content", url);
                }          
                startActivity(intent);
            }
            else
            {
                if(size>0)
                {
                    new GetMoreEventsTask().execute();
                }
            }
        }
    }
    
    /**
     * Handles the root item's overrideeventselectionbehavior setting for a selected event.
     * @param item the selected event
     * @return true if the selection was handled here
     */
    private boolean checkOverrideEventSelectionBehaviorIEP(Event item)
    {
        // Handle IEP to override clicks for certain Schedule apps
        if(rootItem!=null)
        {
            String selectedBehavior = rootItem.getItemExtraProperty("overrideeventselectionbehavior");
            if (selectedBehavior != null && selectedBehavior.equalsIgnoreCase("none"))
            {
                return true;
            }
            
            // go to the event's location on a click
            if (selectedBehavior != null && selectedBehavior.equalsIgnoreCase("location"))
            {
                Intent intent;
                
                //get location id for this event
                int locationId = LocationInfoManager.getLocationIdForEventId(item.getId());
                // When no location is tied to the event id, the id is looked up as a location id
                // instead.
                if(locationId <= 0)
                    locationId = LocationInfoManager.getLocationIdForId(item.getId());
                
                //get the map for the location
                int mapId = LocationInfoManager.getMapId(locationId);
                
                //get the intent for the map
                intent = navManager.getIntentForItemId(mapId);
                
                //put the landmark id
                if (intent != null)
                {
                    // The map screen is told which landmark to show and gets the "Name" argument
                    // as its name.
                    intent.putExtra("LandmarkId", locationId);
                    intent.putExtra("LandmarkName", this.getArguments().getString("Name"));
                    startActivity(intent);
                }
                else
                {
                    //no map so just go to the event page 
                    intent = navManager.getIntentForItemId(item.getId());
                    // With neither a map nor an event screen, nothing opens, but the click still
                    // counts as handled.
                    if(intent != null)
                    {
                        intent.putExtra("EventId", item.getEventId());
                        intent.putExtra("Item", item);
                        intent.setClass(LibraryApplication.context, EventActivity.class);
                        startActivity(intent);
                    }
                }
                
                return true;
            }
            //for going to internal pages based on iep tag
            if (selectedBehavior != null && selectedBehavior.contains("internal://"))
            {
                // The whole property value is passed as the link.
                navManager.handleInternalLink(getActivity(), selectedBehavior);
                return true;
            }
            //for going to settings pages
            if (selectedBehavior != null && selectedBehavior.contains("settings://"))
            {
                navManager.handleSettingsLink(getActivity(), selectedBehavior);
                return true;
            }
            //open the event page directly
            if (selectedBehavior != null && selectedBehavior.equalsIgnoreCase("event"))
            {
                // If no intent exists for the event, control falls through and the click gets
                // default handling.
                Intent intent = navManager.getIntentForItemId(item.getId());
                if(intent != null)
                {
                    intent.putExtra("EventId", item.getEventId());
                    intent.putExtra("Item", item);
                    intent.setClass(LibraryApplication.context, EventActivity.class);
                    startActivity(intent);
                    return true;
                }
                
            }
        }
        return false;
    }
    
    /**
     * Syncs the my-schedule toggle with mySchedule, applies domain-specific button drawables when
     * there are multiple domains, and makes every change of the toggle switch modes and refresh.
     */
    private void setupToggle(View root) 
    {
        LOG.INSTANCE.d("setup toggle");
        RadioGroup toggleGroup = (RadioGroup)root.findViewById(R.id.toggle);
        // A checked right button turns my-schedule mode on even when mySchedule started false.
        if(mySchedule)
        {
            toggleGroup.check(R.id.rightButton);
        }
        else
        {
            if(toggleGroup.getCheckedRadioButtonId() == R.id.rightButton)
            {
                this.mySchedule = true;
            }
        }
        if(this.getResources().getBoolean(R.bool.has_multiple_domains))
        {
            Drawable leftDrawable = getResources().getDrawable(AppDomain.getResID(LibraryApplication.context, "custom_toggle_left","drawable"));
            Drawable rightDrawable = getResources().getDrawable(AppDomain.getResID(LibraryApplication.context, "custom_toggle_right","drawable"));
            if(leftDrawable != null)
            {
                Button leftButton = (Button) toggleGroup.findViewById(R.id.leftButton);
                if(leftButton!=null)
                {
                	DrawableWrapper.setBackgroundDrawable(leftButton, leftDrawable);
                }
            }
            if(rightDrawable != null)
            {
                Button rightButton = (Button) toggleGroup.findViewById(R.id.rightButton);
                if(rightButton!=null)
                {
                	DrawableWrapper.setBackgroundDrawable(rightButton, rightDrawable);
                }
            }
        }
        // The right button means my schedule; each change reloads everything through
        // refreshSchedule.
        toggleGroup.setOnCheckedChangeListener((group, checkedId) -> {
            mySchedule = checkedId == R.id.rightButton;
            refreshSchedule();
        });
    }
    
    /**
     * Binds the active list with the current filters: myEvents (or bookmarks for "Url" content) in
     * my-schedule mode, scheduleEvents otherwise, after forcing my-schedule mode for the
     * "myschedule" type.
     */
    protected void resetListAdapter()
    {
        if (this.scheduleType != null && this.scheduleType.equals("myschedule")) 
        {
            this.mySchedule = true;
        }

        if (this.mySchedule) 
        {
            if (!this.itemTypes.contains("Url"))
            {
                // This updates list when filters are applied
                lv.setAdapter(this.initScheduleAdapter(myEvents, locationIdsToFilterBy, keywordsToFilterBy));
            }
            else if (this.itemTypes.contains("Url"))
            {
                bookmarkAdapter.init(this.getActivity(), this.getRootItem(), this.favoritesList, MenuAdapter.MenuType.BOOKMARK, this);
                lv.setAdapter(bookmarkAdapter);
            }
        } 
        else 
        {
            // The list is made visible again, since the grid or loading may have hidden it.
            lv.setAdapter(this.initScheduleAdapter(scheduleEvents, locationIdsToFilterBy, keywordsToFilterBy));
            lv.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) 
    {
        // The context menu info gives the long-pressed row's position.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) 
        {
            // Item 0 toggles the row's my-schedule state; the false argument is only logged by
            // changeMyScheduleState.
            case 0:
                changeMyScheduleState(menuInfo.position,false);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
    
    /**
     * Resolves the schedule source, then picks one query by priority: topic categories, a
     * LocationId argument, a CategoryId argument, keywords, alphabetical sections, otherwise the
     * plain date range. The result keeps only events the user's topic subscriptions allow.
     */
    public List<Event> queryEvents(int start, int limit)
    {
        LOG.INSTANCE.d("-queryEvents():start="+start+" limit="+limit);
        List<Event> events = new ArrayList<Event>();

        // Missing arguments read as 0, which leaves these branches off.
        int categoryId = (this.getArguments().getInt("CategoryId", 0));
        int scheduleSourceArg = (this.getArguments().getInt("schedulesource", 0));
        int locationId = (this.getArguments().getInt("LocationId", 0));
        
        // A string "schedulesource" is parsed when no int is stored; a parse failure leaves 0.
        // Without a string the root item's id and then the "Id" argument are used.
        if(scheduleSourceArg == 0)
        {
            String scheduleSourceString = (this.getArguments().getString("schedulesource", ""));
            if (!Utils.isNullOrEmpty(scheduleSourceString))
            {

                try
                {
                    scheduleSourceArg = Integer.parseInt(scheduleSourceString);
                }
                catch (Exception e)
                {
                    // IGNORE
                }
            }
            else if(rootItem!=null)
            {
                scheduleSourceArg = rootItem.getId();
            }
            else
            {
                scheduleSourceArg = (this.getArguments().getInt("Id", 0));
            }
        }
        
        // Topic apps load events for each filtered topic category and then for the schedule
        // itself.
        boolean isApplyTopics = LibraryApplication.IS_TOPIC_APP;
        
        // Alphabetical sections are on only when the "Id" item's hasalphabeticalsections property
        // is "true" in any case.
        Item item = ItemManager.getItemForId(getArguments().getInt("Id"));
        String hasAlphabeticalSectionsStr = item.getItemExtraProperty("hasalphabeticalsections");

        boolean hasAlphabeticalSections = false;
        if(hasAlphabeticalSectionsStr != null && !hasAlphabeticalSectionsStr.isEmpty())
        {
            hasAlphabeticalSections = hasAlphabeticalSectionsStr.equalsIgnoreCase("true");
        }

        // Grab our keywords here if they are available
        String[] keywords = null;
        // Unlike the day tabs, this path reads keywords from the "filterkeywords" argument.
        if (this.getScheduleFilterType() == ScheduleFilterType.AUTO || this.getArguments().getBoolean("fromMixedMenu", false)) 
        {
            final String filterKeywordsAuto = this.getArguments().getString("filterkeywords");
            if (filterKeywordsAuto != null && filterKeywordsAuto.trim().length() > 0) 
            {
                keywords = filterKeywordsAuto.split(",");
            }
        }
        
        // Without an activity there are no resources to read, so an empty list is returned.
        if(getActivity() == null)
        {
            return events;
        }

        boolean unifiedSchedule = getResources().getBoolean(R.bool.unified_schedule);

        // Sets showOldEvents before any query uses it.
        checkOldEventsDisplaySetting(scheduleSourceArg);
        // Load our events.
        if (isApplyTopics)
        {
        	// Each filtered topic category contributes its events with the same range, paging and
        	// keywords.
        	for (Integer topicCategoryId : TopicUtils.getCalFiltered())
        	{
        		events.addAll(this.getEventSvc().getEvents(!showOldEvents, getStartDate(), getNumDays(), topicCategoryId.intValue(), start, limit, unifiedSchedule, keywords));
        	}

            if (!"DailyTabs".equalsIgnoreCase(this.getScheduleItem().getItemType()) && 
                    !"DailyTabs".equalsIgnoreCase(this.getScheduleItem().getItemExtraProperty("scheduletype")))
            {
        	    events.addAll(this.getEventSvc().getEvents(!showOldEvents, getStartDate(), getNumDays(), scheduleSourceArg, start, limit, unifiedSchedule, keywords));
            }
            else
            {
                events.addAll(this.getEventSvc().getEvents(!showOldEvents, getStartDate(), getNumDays(), scheduleSourceArg, start, limit, unifiedSchedule, keywords));
            }
        }
        else if (locationId > 0) 
        {
            // Location, category and keyword queries take no unified-schedule flag; the keyword
            // query also passes no start date.
            events = getEventSvc().getEventsAtLocation(locationId, scheduleSourceArg, this.getStartDate(), this.getNumDays());
        } 
        else if(categoryId > 0)
        {
            events = getEventSvc().getEventsForCategory(this.getStartDate(), !showOldEvents, this.getNumDays(), scheduleSourceArg, categoryId);
        } 
        else if (keywords != null) 
        {
            events = getEventSvc().getKeywordEvents(null, !showOldEvents, this.getNumDays(), scheduleSourceArg, start, limit, keywords);
        }
        else if(hasAlphabeticalSections)
        {
            events = getEventSvc().getAlphabetEvents(this.getStartDate(), !showOldEvents, this.getNumDays(), scheduleSourceArg, start, limit, unifiedSchedule);
            // Section indexes are computed from the alphabetical result before the subscription
            // filter, which can remove entries.
            populateIndexArray(events);
        } 
        else 
        {
            events = getEventSvc().getEvents(!showOldEvents, getStartDate(), this.getNumDays(), scheduleSourceArg, start, limit, unifiedSchedule);
        }

        return getContentAccessItems(events);
    }


    /**
     * Copies the list and removes events that fail the subscription check; remove(Object) takes
     * out the first equal entry.
     */
    private List<Event> getContentAccessItems(final List<Event> events)
    {
        final List<Event> listEvents = new ArrayList<>(events);
        final List<String> subscribedTopics = ItemManager.getSubscribedTopics();

        for (int i = 0; i < events.size(); i++)
        {
            final Item item = events.get(i);

            if (!ItemManager.isItemSubscribed(subscribedTopics, item))
            {
                listEvents.remove(item);
            }
        }
        return listEvents;
    }

    /**
     * A non-zero "ItemId" argument loads that item's events; otherwise it asks for 251 events from
     * offset 0, one more than DEFAULT_LIMIT, the same limit + 1 form GetMoreEventsTask uses to
     * tell whether another page exists.
     */
    public List<Event> queryEvents()
    {
        int menuItemId = getArguments().getInt("ItemId", 0);
        if(menuItemId!=0)
        {
            return getEventSvc().getEventsForItemId(menuItemId, this.getStartDate(), this.getNumDays());
        }
        else
        {
           return queryEvents(0,251);
        }
    }
    
    /**
     * The schedule's deletepastevents setting is read first, then the app domain setting with "-1"
     * as default. A negative value shows old events: "-1" shows them, "0" or "24" hides them. A
     * non-numeric value throws NumberFormatException.
     */
    private void checkOldEventsDisplaySetting(int scheduleId)
    {
        String scheduleIEPtime = SettingsManager.getStringSetting(scheduleId, "deletepastevents", null);
        LOG.INSTANCE.d("checkOldEventsDisplaySetting: iep - " +scheduleIEPtime);
        if(TextUtils.isEmpty(scheduleIEPtime))
        {
            scheduleIEPtime = LibraryApplication.getAppDomainSetting("deletepastevents","-1");
            LOG.INSTANCE.d("checkOldEventsDisplaySetting: ads - " +scheduleIEPtime);
        }
        // Old events are shown when the value is negative
        showOldEvents = Integer.parseInt(scheduleIEPtime) < 0;
        // Applied through the negated flag passed to the queries.
        LOG.INSTANCE.d("checkOldEventsDisplaySetting() returned: " + showOldEvents);
    }
    
    public void setEvents(List<Event> events)
    {
    	scheduleEvents = events;
    }
    
    public List<Event> getEvents()
    {
    	return scheduleEvents;
    }
    
    /**
     * Uses the "Date" argument when present, otherwise today at local midnight with the
     * milliseconds left as they are; the result is cached.
     */
    public Calendar getStartDate()
    {
        if (startDate == null)
        {
            startDate = (Calendar) getArguments().getSerializable("Date");
            if(startDate==null)
            {
                startDate = Calendar.getInstance();
                startDate.set(Calendar.HOUR_OF_DAY, 0);
                startDate.set(Calendar.MINUTE, 0);
                startDate.set(Calendar.SECOND, 0);
            }
        }
        return startDate;
    }
    
    /**
     * Number of days each query covers; also passed to grouped-event screens.
     */
    public abstract int getNumDays();
    
    /**
     * Adds the event at position to my schedule or removes it, updates the service, notifies the
     * adapter and logs the action. The event comes from myEvents or scheduleEvents depending on
     * the mode.
     */
    @Override
    public void changeMyScheduleState(int position, boolean addAll)
    {
        LOG.INSTANCE.d("changing my schedule state: delete?: "+addAll); 
        Event e;
        if (mySchedule)
        {
            e = myEvents.get(position);
        }
        else
        {
            e = scheduleEvents.get(position);
        }

        //schedule App symbol changes           
        if (!e.getMySchedule())
        {
            boolean addToExternalCalendar = false;
            
            LOG.INSTANCE.d("inMySchedule?: false"); 
            //if not in the schedule, insert the event in ascending epoch order
            int index = -1;
            // Finds the insertion index by epoch. Example: epochs [100, 200, 300] and new 250 end
            // at index 2, before 300; new 400 reaches index 3 and appends; an empty list gives
            // index 0.
            long epoch = e.getEpoch();
            long time = 0;
            
            while (time < epoch)
            {
              index++;
              if(index >= myEvents.size())
              {
                  break;
              }
              time = myEvents.get(index).getEpoch();
            }
            
            // An app domain reminder type of "localnative" also adds the event to the device
            // calendar.
            String remindertype = LibraryApplication.getAppDomainSetting("scheduledremindertype");
            if( remindertype!=null  && remindertype.trim().length()>0)
            {
                addToExternalCalendar = remindertype.equalsIgnoreCase("localnative");
            }   
                                    
            if(addToExternalCalendar)
            {
                eventSvc.handleExternalCalendarAdd(getActivity(), e);
            } 
     
            // The flag is set before insertion so the adapter shows the new state.
            e.setMySchedule(true);
                        
            // When myEvents is the same object as scheduleEvents the event is already in it, so it
            // is not inserted twice.
            if (myEvents != scheduleEvents)
            {
                myEvents.add(index, e);
            }
            // The service persists the change; the adapter refresh follows.
            eventSvc.updateMySchedule(e, true);
            scheduleAdapter.notifyDataSetChanged();
            analyticsManager.logEvent(e.getName(),"Schedule_Add");
         }
        else 
        {            
            LOG.INSTANCE.d("inMySchedule?: true"); 
            //if added to schedule, remove.
            for (int x =0;x<myEvents.size();x++)
            {
                // Events are matched by event id. The service is updated only when a match is
                // found, but the event's flag is cleared either way.
                if (myEvents.get(x).getEventId() == e.getEventId())
                {
                    if (myEvents != scheduleEvents)
                    {
                        myEvents.remove(x);
                    }
                    eventSvc.updateMySchedule(e,false);                    
                    scheduleAdapter.notifyDataSetChanged();
                    break;
                }
            }

            e.setMySchedule(false);
            analyticsManager.logEvent(e.getName(),"Schedule_Remove"); 
            // Removing the last event can empty the list, which switches back from the grid.
            handleEmptyView();
        }   
    }
    
    /**
     * Without a grid, does nothing. An empty list shows the list view and rebinds it; otherwise
     * the view follows showGridView.
     */
    private void handleEmptyView()
    {
        if(mSchedule==null){return;}
        
        if(myEvents.size()==0)
        {
            mSchedule.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            this.listViewSetAdapter();
          
        }
        else if(showGridView)
        {
            mSchedule.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);  
        }
        else
        {
            mSchedule.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);            
        }
    }
    
    /**
     * Records in sectionIndexes where each letter section starts, for names sorted alphabetically.
     * Example: apple, avocado, banana, cherry give slots 0, 2, 3. The letter counter moves one
     * step per section found, so a gap such as apple then dog puts dog's index in the second slot.
     */
    private void populateIndexArray(List<Event> list)
    {
        int indexCount = 0;
        // 97 is 'a' and 122 is 'z'; names starting with characters below 'a' never open a section.
        char currentChar = 97; // a      
        // loop through all available events
        for (int x=0; x<list.size(); x++)  
        {
            // get the first character of each event (lower case)
            String name = list.get(x).getName();
            // Each name needs at least one character.
            char eventChar = name.toLowerCase().charAt(0); 

            // check to see if the event character has reached the current section character
            if(eventChar >= currentChar)
            {
                // A name at or past the current letter opens a new section and advances the letter
                // by one.
                sectionIndexes[indexCount] = x;
                currentChar++;
                indexCount++;

                // skip ahead while the event name starts with the new current character
                while(eventChar == currentChar) 
                {
                    // When the name's letter is exactly one past the section just opened, the
                    // following names with that letter are skipped.
                    x++;
                    if(x >= list.size())
                        break;
                    
                    name = list.get(x).getName();
                    eventChar = name.toLowerCase().charAt(0); 
                }


            } 

            // once we get past z we have finished checking events.
            if(currentChar>122) // z
                break;
        }   
    }
    
    //Bookmarkdelegate calls
    @Override
    public void toggleBookmark(int index) 
    {
        // Unfavourites the bookmark, reloads the list and rebinds so the removed row disappears.
        removeBookmark(index);
        populateBookmarks();
        bookmarkAdapter.init(this.getActivity(), this.getRootItem(), this.favoritesList, MenuAdapter.MenuType.BOOKMARK, this);
        lv.setAdapter(bookmarkAdapter);
    }
    
    private void removeBookmark(int index) 
    {
        LOG.INSTANCE.d("toggle favorite");
        // Entries must be Bookmark instances; the bookmark is unfavourited by its URL and name.
        Bookmark bookmark = (Bookmark)favoritesList.get(index);
        ItemManager.setFavorite(bookmark.getUrl(), bookmark.getName(), false);
    }

    /**
     * Called by the mixed filter dialog. A non-empty list replaces all keyword and location
     * selections, sorting items by type, then rebinds and refreshes the menu badge; the menu count
     * is reset and the dialog dismissed either way.
     */
    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, List<FilterItem> filterItems) 
    {
        // An empty list leaves the current filters unchanged.
        if(filterItems.size() > 0)
        {            
            keywordsToFilterBy.clear();
            locationIdsToFilterBy.clear();

            for(FilterItem item : filterItems)
            {
                if(item.selected)
                {
                    // Location items add their location's item id and all other items add their
                    // name as a keyword.
                    if (item instanceof LocationFilterItem)
                    {
                        LocationFilterItem newItem = (LocationFilterItem)item;
                        this.locationIdsToFilterBy.add(newItem.location.getItemId());
                    }
                    else
                    {
                        keywordsToFilterBy.add(item.name);
                    }
                }
            }
                        
            // Rebinding applies the new filters; invalidating the menu updates the count on the
            // filter icon.
            this.resetListAdapter();
            getActivity().invalidateOptionsMenu();
        }

        //reset the refresh
        ToggleMenuMenu.getInstance().setMenuCount(0);

        // Dismiss the dialog to clean up
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) 
    {
        // Basically just dismiss the dialog
        ToggleMenuMenu.getInstance().setMenuCount(0);
        // The filters stay as they were.
        dialog.dismiss();
    }

    /**
     * Lists locations first and then keywords, each marked selected when it is already active; the
     * mixed dialog builds its choices from this.
     */
    @Override
    public List<FilterItem> getFilterItems()
    {
        List<FilterItem> list = new ArrayList<FilterItem>();
        
        // Every collected location id is offered, with currently filtered ones checked.
        for (Integer id : locationIds) 
        {
            boolean selected = false;
            if(locationIdsToFilterBy.contains(id))
                selected = true;
            LocationFilterItem filterItem = new LocationFilterItem(id,selected);
            list.add(filterItem);
        }
        
        for (String keyword : allKeywords) 
        {
            boolean selected = false;
            if(keywordsToFilterBy.contains(keyword))
                selected = true;
            
            FilterItem filterItem = new FilterItem(keyword, selected);
            list.add(filterItem);           
        }        
        
        return list;
    }

    protected void setupKeywordFiltering() 
    {
        allKeywords = new ArrayList<String>();
        String keywordsIEP = SettingsManager.getStringSetting(rootId,"FilterOptionKeywords","");
        // Splits the FilterOptionKeywords setting of rootId on commas; each piece becomes a
        // choice.
        String[] tmp = keywordsIEP.split(",");
        allKeywords.addAll(Arrays.asList(tmp));
    }
    /**
     * Rebuilds the location choices from locations. A "filter" argument adds that location as
     * active when it is not active yet; without it, every known location goes into
     * locationsToFilterBy.
     */
    protected void setupLocationFiltering() 
    {
        locationIds = new ArrayList<Integer>();
        // -1 means no preset location filter.
        int filter = this.getArguments().getInt("filter", -1);
        for (AmpLocation location : locations)
        {
            locationIds.add(location.getItemId());
        }
        
        if(filter != -1)
        {
            if(!locationIdsToFilterBy.contains(filter))
            {
                locationIdsToFilterBy.add(filter);
                AmpLocation locationToFilterBy = LocationInfoManager.getLocationForItem(filter);
                locationsToFilterBy.add(locationToFilterBy);
            }
        }
        else
        {
            // Makes a new list, so later changes to locations do not affect it.
            locationsToFilterBy = new ArrayList<AmpLocation>(locations);
        }
        
        // After the first block has added the id, this check finds it present, so the preset id is
        // added at most once.
        if (filter != -1 && !locationIdsToFilterBy.contains(filter)) 
        {
            locationIdsToFilterBy.add(filter);
            AmpLocation locationToFilterBy = LocationInfoManager.getLocationForItem(filter);
            locationsToFilterBy.add(locationToFilterBy);            
        }
    }

    /**
     * This will get the schedule filter type and show the matching filter alert.
     */
    protected void showFilterAlert() 
    {
    	// Caches the filter type if needed; LOCATION, KEYWORD and MIXED each open their own
    	// dialog, and any other type opens nothing.
    	this.getScheduleFilterType();

        if (this.scheduleFilterType == ScheduleFilterType.LOCATION) 
        {
            showLocationFilterAlert();
        } 
        else if (this.scheduleFilterType == ScheduleFilterType.KEYWORD) 
        {
            showKeywordFilterAlert();
        } 
        else if (this.scheduleFilterType == ScheduleFilterType.MIXED) 
        {
            this.showMixedFilterAlert();
        }
    }

    /**
     * Refreshes keyword and location choices, then shows the mixed dialog titled with the schedule
     * item's name and optional section headers.
     */
    private void showMixedFilterAlert() 
    {
        this.setupKeywordFiltering();
        this.setupLocationFiltering();

        // Same fallbacks as getScheduleItem except that a string "schedulesource" is not parsed
        // here.
        int scheduleId = this.getArguments().getInt("schedulesource", 0);
        if (scheduleId == 0) 
        {
            if (rootItem != null) 
            {
                scheduleId = rootItem.getId();
            } 
            else 
            {
                scheduleId = getArguments().getInt("Id", 0);
            }
        }
        
        Item scheduleItem = ItemManager.getItemForId(scheduleId);
        
        final String filterHeaders = scheduleItem.getItemExtraProperty(IEP_FILTER_OPTION_HEADERS);
        final String[] headers = filterHeaders == null ? null : filterHeaders.split(",");
        
        final DialogFragment dialog = MixedFilterAlertDialog.newInstance(scheduleItem.getName(), headers);
        // Setting this fragment as target lets the dialog deliver its buttons to
        // onPositiveButtonClicked and onNegativeButtonClicked.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), MixedFilterAlertDialog.TAG);
    }
    
    /**
     * Resolves and caches the schedule item: int "schedulesource" argument, then the string form,
     * then the root item's id, then the "Id" argument.
     */
    private Item getScheduleItem()
    {
        if(scheduleItem==null)
        {
        	int scheduleId = getArguments().getInt("schedulesource", 0);
            if (scheduleId == 0) 
            {
                String scheduleSourceString = (getArguments().getString("schedulesource", ""));
                if (!Utils.isNullOrEmpty(scheduleSourceString)) 
                {
                    try 
                    {
                        // A string that is not a number leaves the id at 0, which is still looked
                        // up.
                        scheduleId = Integer.parseInt(scheduleSourceString);
                    } 
                    catch (Exception e) 
                    {
                        e.printStackTrace();
                    }
                }
                else if (rootItem != null) 
                {
                    scheduleId = rootItem.getId();
                } 
                else 
                {
                    scheduleId = getArguments().getInt("Id", 0);
                }
            }
            
            LOG.INSTANCE.d("scheduleId="+scheduleId);
            
            scheduleItem = ItemManager.getItemForId(scheduleId);
        }
        return scheduleItem;
    }
    
    protected void showLocationFilterAlert()
    {
        // Called for its caching effect, because the dialog reads the scheduleItem field directly.
        getScheduleItem();
        
        FilterArrayAdapter filterAdapter = new FilterArrayAdapter(this.getActivity(), android.R.layout.select_dialog_multichoice, locationIdsToFilterBy, locationIds, this.scheduleItem.getName(), true);
        
        // Cancelling leaves the filters unchanged and resets the menu count.
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        
        // OK replaces the location selections with the checked items that have a location, then
        // rebinds; an empty item list leaves the filters as they were.
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            List<FilterArrayAdapter.FilterItem> filterItems = filterAdapter.getLocationFilterItems();

            if(filterItems.size() > 0)
            {            
                locationIdsToFilterBy.clear();
    
                for(FilterArrayAdapter.FilterItem item : filterItems)
                {
                    if(item.selected)
                    {
                        FilterArrayAdapter.LocationFilterItem filteritem = (FilterArrayAdapter.LocationFilterItem)item;
                        if(filteritem.location!=null)
                        {
                            locationIdsToFilterBy.add(filteritem.location.getItemId());
                        }
                    }
                }
                            
                resetListAdapter();
            }
    
            // Dismiss the dialog to clean up
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        
        // Show the alert dialog
        new FilterAlertDialog(this.getActivity(), filterAdapter, positiveListener, cancelListener);
    }

    protected void showKeywordFilterAlert()
    {
        // Looks up the schedule item by source id, root item id or "Id" argument; unlike
        // getScheduleItem, this version does not cache it.
        int scheduleId = getArguments().getInt("schedulesource", 0);
        if (scheduleId == 0) 
        {
            if (rootItem != null) 
            {
                scheduleId = rootItem.getId();
            } 
            else 
            {
                scheduleId = getArguments().getInt("Id", 0);
            }
        }
        
        LOG.INSTANCE.d("scheduleId="+scheduleId);
        
        Item scheduleItem = ItemManager.getItemForId(scheduleId);

        // Keyword choices are reloaded from settings each time the dialog opens.
        this.setupKeywordFiltering();

        FilterArrayAdapter Filteradapter = new FilterArrayAdapter(this.getActivity(), android.R.layout.select_dialog_multichoice, keywordsToFilterBy, allKeywords, scheduleItem.getName());

        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        
        // OK replaces the keyword selections with the checked names and rebinds; the dialog is
        // then dismissed and the menu count reset.
        DialogInterface.OnClickListener positiveListener = (dialog, which) ->
        {
            List<FilterArrayAdapter.FilterItem> filterItems = Filteradapter.getFilterItems();

            if (filterItems.size() > 0) 
            {
                keywordsToFilterBy.clear();

                for (FilterArrayAdapter.FilterItem item : filterItems)
                {
                    if (item.selected)
                    {
                        keywordsToFilterBy.add(item.name);
                    }
                }

                resetListAdapter();
            }

            // Dismiss the dialog to clean up
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };

        // Show the alert dialog
        new FilterAlertDialog(this.getActivity(), Filteradapter, positiveListener, cancelListener);
    }

    /**
     * This will determine the ScheduleFilterType for this object.
     */
    private ScheduleFilterType getScheduleFilterType() 
    {
        // The "ToggleItemId" argument wins; otherwise rootId is used, which onActivityCreated
        // sets.
        int scheduleId = getArguments().getInt("ToggleItemId", 0);
        
        if(scheduleId==0)
        {
            scheduleId = rootId;
        }
        
        // Parsed from the FilterOption setting only once; later calls return the cached value even
        // if settings change.
        if(this.scheduleFilterType==null)
        {
        	String scheduleSettings = SettingsManager.getStringSetting(scheduleId, "FilterOption", "");
        	this.scheduleFilterType = ScheduleFilterType.fromString(scheduleSettings);
        }
    	
    	return this.scheduleFilterType;	
    }
    
    private void loadDailyEvents()
    {      
    }

    /**
     * Runs the refresh loaders off the UI thread behind a "Loading..." dialog, then binds on the
     * UI thread.
     */
    private class DownloadMenuItemsTask extends AsyncTask<Void, Void, Void> 
    {
        private ProgressDialog itemsLoadingDialog;

        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            // The dialog is created and shown on the UI thread before the background work starts.
            itemsLoadingDialog = new ProgressDialog(AbstractScheduleFragment.this.getActivity());
            itemsLoadingDialog.setMessage("Loading...");
            itemsLoadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) 
        {
            // Loading, sorting included, happens on the background thread and only while the
            // activity is alive.
            if(getActivity() != null && !getActivity().isFinishing())
            {
                populateEvents();
                populateMyEvents();
                populateBookmarks();
                AbstractScheduleFragment.this.checkSortEventsDescendingIEP();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) 
        {
            super.onPostExecute(result);
             
            if(getActivity() != null && !getActivity().isFinishing())
            {
                // Setup and binding run on the UI thread after loading, in the same order as the
                // inline path of refreshSchedule.
                finishEventSetup();
                if (scheduleEvents != null) 
                {
                    resetListAdapter();
                    if (dimOldEvents) 
                    {
                        setListScroll();
                    }
                }
                // The dialog is dismissed only when the activity is still alive.
                itemsLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Filter modes parsed from the schedule's FilterOption setting.
     */
    public enum ScheduleFilterType 
    {
        LOCATION("location"), KEYWORD("keyword"), MIXED("location,keyword"), MIXED1("keyword,location"), AUTO("auto"), NONE("none");

        private String text;

        ScheduleFilterType(String text) 
        {
            this.text = text;
        }

        public String getText() 
        {
            return this.text;
        }

        /**
         * A text containing either mixed form gives MIXED; otherwise the first constant in
         * declaration order whose text occurs in it wins, and null or no match gives NONE.
         * Examples: "keyword" gives KEYWORD, and "location, keyword" with a space gives LOCATION.
         * MIXED1 itself is never returned.
         */
        public static ScheduleFilterType fromString(String text) 
        {
            // Both orderings of the mixed filter map to MIXED
        	LOG.INSTANCE.d("fromString() called with: text = [" + text + "]");
            if (text != null) 
            {
                for (final ScheduleFilterType b : ScheduleFilterType.values()) 
                {
                    // The mixed check does not depend on the loop variable, so it decides on the
                    // first pass.
                    if (text.contains(MIXED.getText()) || text.contains(MIXED1.getText())) 
                    {
                        return MIXED;
                    }
                    else if (text.contains(b.text)) 
                    {
                        return b;
                    }
                }

            }
            
            return ScheduleFilterType.NONE;
        }
    }
    
    /**
     * Loads the next page behind a progress dialog and appends it to scheduleEvents, asking for
     * one event more than the page size to learn whether another page exists.
     */
    private class GetMoreEventsTask extends AsyncTask<Void, Void, List<Event>> 
    {
    	ProgressDialog dialog;
    	
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The indeterminate dialog is shown on the UI thread before loading starts.
            dialog = ProgressDialog.show(AbstractScheduleFragment.this.getActivity(), "", "Getting events...", true);  
        }

        @Override
        protected List<Event> doInBackground(Void ... voids) 
        {
            // The position advances before the query. Example: limit 250 on the second press gives
            // position 2, start 500 and a request for 251 events.
            eventsPosition++;
            return queryEvents(eventsPosition*eventsLimit,eventsLimit+1);
        }
        
        @Override
        protected void onPostExecute(List<Event> events) 
        {
            super.onPostExecute(events);
            if(getActivity() != null && !getActivity().isFinishing())
            {
	            // Getting the extra event means more remain; it is dropped so only a full page is
	            // appended.
	            if(events.size() >= eventsLimit+1)
	            {     
	                events.remove(events.size()-1);
	                hasMoreEvents = true;
	            }
	            else
	            {
	                hasMoreEvents = false;
	            }
	            
	            // New events are appended to scheduleEvents; when myEvents is the same object they
	            // show up there too.
	            scheduleEvents.addAll(events);
	            
	            if(lv!=null)
	            {
	            	// With header or footer views, ListView.getAdapter returns a wrapper, so this
	            	// cast can fail; the failure is logged and the list is not notified.
	            	try{
		                ((ScheduleAdapter)lv.getAdapter()).notifyDataSetChanged();
	            	} catch (ClassCastException e) { LOG.INSTANCE.e("Custom message: User selected non schedule item", e); }
	            }
	            
	            // The dialog is dismissed only while the activity is alive.
	            dialog.dismiss();
            }
        }
    }
}
