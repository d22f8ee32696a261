/*
 * Shows one schedule as a row of day tabs above a list of events, with an optional time grid, a
 * search box and location, keyword or mixed filters. onCreate injects the services, and
 * onCreateView calls initLoadData, which reads colour and size settings and configures the grid.
 * initLoadData then resolves the schedule source and runs a background task that loads locations.
 * That task's onPostExecute refreshes the filter menu item and calls loadTabsAndListViewData,
 * which fetches the days that have events, builds one tab per day and loads today's or the nearest
 * day's events into the shared ScheduleAdapter. Tab clicks refetch events in the background, and
 * the filter dialogs rewrite locationIdsToFilterBy and keywordsToFilterBy before resetListAdapter
 * rebuilds the list. The nested ScheduleAdapter draws each row's My Schedule toggle, and both list
 * and grid clicks go through eventClickHandled.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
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
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuFragment;
import com.zenvevia.amp.lib.menu.ToggleMenuMenu;
import com.zenvevia.amp.lib.schedule.grid.HorizontalScheduleView;
import com.zenvevia.amp.lib.schedule.grid.MyScheduleAdapter;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Serves as the ScheduleToggleDelegate for its ScheduleAdapter rows, as the click listener of
 * every day tab it builds, and as the listener of the mixed filter dialog, which reaches it
 * through setTargetFragment in showMixedFilterAlert.
 */
public class DailyTabsFragment extends AbstractMenuFragment implements
        AbstractScheduleAdapter.ScheduleToggleDelegate, View.OnClickListener,
        MixedFilterAlertDialog.MixedFilterDialogListener {

    /**
     * Boolean extra property of the root item; only when it is true does setupSearch show the
     * search view and attach its query listener.
     */
    private static final String IEP_HAS_SEARCH_BAR = "hasSearchBar";
    /**
     * When this extra property is true, submitting a non-empty query leaves the tab scroll view
     * visible instead of hiding it.
     */
    private static final String IEP_SHOW_TOGGLE_WITH_SEARCH = "ShowToggleWithSearch";
    AnalyticsManager analyticsManager;
    /**
     * Holds the fetch started by the latest tab click so onClick can cancel a still-running one
     * before it starts the next.
     */
    protected AsyncTask<Void, Void, Void> asyncTask;
    @Inject
    protected EventService eventSvc;
    public static final String IEP_ENABLE_GRID_VIEW = "enableGridView";

    /**
     * Extra property naming the schedule source id; when it is absent and the root item's type is
     * "schedule", initLoadData falls back to the root id.
     */
    private static final String IEP_SCHEDULE_SOURCE = "schedulesource";
    /**
     * Both grid settings are read in dp and converted to pixels in initLoadData, with defaults of
     * 50 for minimum width and 5 for time scale.
     */
    public static final String IEP_GRID_EVENT_MIN_WIDTH = "GridEventMinimumWidth";
    public static final String IEP_GRID_EVENT_TIME_SCALE = "GridEventTimeScale";
    public static final String SCHEDULE_TYPE_GRID_VIEW = "gridView";
    public static final String SCHEDULE_TYPE_DAILY_TABS = "DailyTabs";


    protected ListView listView;
    protected LinearLayout progressBarLL;
    /**
     * Days that have events, one per tab, in tab order; index i here matches index i of
     * horizontalScrollViewLLList and calendarList because loadTabsAndListViewData fills all three
     * in one loop.
     */
    public List<Calendar> dates;

    /**
     * Tab views in the same order as dates; onClick recolours them by index, so each tab must keep
     * its weekday TextView as child 0 and its date TextView as child 1.
     */
    ArrayList<LinearLayout> horizontalScrollViewLLList = new ArrayList<>();

    protected ViewGroup mContainer;
    protected int containerId;

    /**
     * Parsed in initLoadData and passed to every event query and location lookup; it stays 0 when
     * initLoadData returns before parsing.
     */
    private int scheduleSource;

    /**
     * Events the adapter is currently showing after filtering; changeMyScheduleState uses it
     * instead of scheduleEvents to map a row position to an event when it is non-empty.
     */
    private List<Event> locationFilterList;


    /**
     * Events of the selected day as returned by the event service, before adapter filtering; each
     * tab change, resume or visibility change replaces it.
     */
    private List<Event> scheduleEvents = new ArrayList<>();

    /**
     * Grid adapter built in setGridAdapter; the grid's click listener reads the tapped event from
     * it.
     */
    MyScheduleAdapter mAdapter;

    private String unselecteddatebackground;
    //Settings
    private int buttonColor;
    /**
     * All colour ints below are parsed in initLoadData; the plain pair colours tabs that are not
     * selected and the pressed pair colours the selected tab.
     */
    private int buttonTextColor;
    private int buttonColorPressed;
    private int buttonTextColorPressed;

    /**
     * Passed to the grid's configure call in setGridAdapter together with the button and separator
     * colours.
     */
    private int mGridTimeBarTextColor;
    private int mGridTimeBarBackgroundColor;

    /**
     * Used both for the list view divider and for the grid passed through configure.
     */
    private int mSeparatorColor;

    private int mGridBackgroundColor;

    /**
     * Setting keys looked up under the root id; each value is a colour string parsed by
     * ColorService.getColorInt.
     */
    public static final String BUTTON_COLOR = "buttoncolor";
    public static final String BUTTON_PRESSED_COLOR = "buttonpressedcolor";
    public static final String BUTTON_TEXT_COLOR = "buttontextcolor";
    public static final String BUTTON_PRESSED_TEXT_COLOR = "buttonpressedtextcolor";
    public static final String GRID_TIME_BAR_TEXT_COLOR = "GridTimeBarTextColor";
    public static final String GRID_TIME_BAR_BACKGROUND_COLOR = "GridTimeBarBackgroundColor";
    public static final String GRID_BACKGROUND_COLOR = "GridBackgroundColor";

    /**
     * Colour defaults in red, green, blue, alpha form, used when the root id has no value for the
     * matching setting key.
     */
    public static final String BUTTON_COLOR_DEFAULT = "0,0,0,1.0";
    public static final String BUTTON_COLOR_PRESSED_DEFAULT = "0,0,0,1.0";
    public static final String BUTTON_TEXT_COLOR_DEFAULT = "255,255,255,1.0";
    public static final String BUTTON_TEXT_COLOR_PRESSED_DEFAULT = "255,255,255,1.0";

    public static final String GRID_TIME_BAR_BACKGROUND_COLOR_DEFAULT = "0,0,0,1.0";
    public static final String GRID_TIME_BAR_TEXT_COLOR_DEFAULT = "255,255,255,1.0";
    public static final String GRID_BACKGROUND_COLOR_DEFAULT = "230,230,230,1.0";

    public static final String TIME_LINE_COLOR_DEFAULT = "0,31,251,1.0";
    public static final String SEPARATOR_COLOR_DEFAULT = "0,0,0,1.0";

    public static final String CHILDREN_CELL_BACKGROUND_COLOR_DEFAULT = "255,255,255,1.0";

    /**
     * Injected once; initScheduleAdapter re-initialises and returns this same instance each time
     * rather than creating a new adapter.
     */
    @Inject
    protected ScheduleAdapter scheduleAdapter;

    /**
     * Saved in onCreateOptionsMenu so the background load in initLoadData can swap in the filter
     * item once locations are known.
     */
    private Menu localMenu;

    /**
     * Passed as the time zone offset argument of the event queries and of getEventDays.
     */
    private static final int TIME_ZONE_OFFSET = 0;

    /**
     * Read from the ScheduleEndOfDayOffset setting (default 0) in initLoadData and passed to every
     * event query.
     */
    protected int scheduleEndOfDayOffsetSetting;

    /**
     * Cached by getScheduleFilterType on first use; showFilterAlert reads the field directly, so
     * it calls that getter first.
     */
    private AbstractScheduleFragment.ScheduleFilterType scheduleFilterType;

    private SearchView searchView;
    private ListView dailyTabsStaticListView;
    private ScrollView sv;

    @Override
    public void setupBackground(View view) {
        super.setupBackground(view);
    }

    public DailyTabsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) Objects.requireNonNull(getActivity())).getComponent().inject(this);
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and neither the filter item nor the
        // grid toggle appears.
        setHasOptionsMenu(true);
        // Filter menu code in this class checks this shared flag before adding a filter item, so
        // it is set here and again in onResume.
        ToggleMenuMenu.getInstance().setInDailyTabs(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState, int resourceId) {
        // Inflates the daily tabs layout through the superclass, then shows the progress container
        // until loadTabsAndListViewData finishes or fails.
        View view = super.onCreateView(inflater, container, savedInstanceState,
                R.layout.activity_dailytabs);

        setupBackground(view);

        progressBarLL = view.findViewById(R.id.progressContainer);
        progressBarLL.setVisibility(View.VISIBLE);

        // Only starts the loading; the tabs and list are built later from the background task's
        // onPostExecute, so listView is still null when this returns.
        initLoadData(view);
        LOG.INSTANCE.d("onCreateView scheduleEndOfDayOffsetSetting = " + scheduleEndOfDayOffsetSetting);

        setupSearch(view);

        mContainer = container;
        // The container must be non-null here, since its id is read directly.
        containerId = container.getId();
        return view;
    }

    /**
     * Returns without wiring anything if the layout lacks the static list, the tab scroll view or
     * the search view; the search filters the static list's adapter only when that adapter is
     * Filterable, and otherwise the listener reports the query as unhandled.
     */
    private void setupSearch(View view) {

        dailyTabsStaticListView = view.findViewById(R.id.dailytabs_static_lv);
        if (dailyTabsStaticListView == null)
            return;
        sv = view.findViewById(R.id.dailytabs_sv);
        if (sv == null)
            return;

        searchView = view.findViewById(R.id.search_view);
        if (searchView == null)
            return;

        if (rootItem != null && rootItem.getItemExtraPropertyBool(IEP_HAS_SEARCH_BAR, false)) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setFocusable(false);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @SuppressWarnings("unchecked")
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (dailyTabsStaticListView.getAdapter() instanceof Filterable) {
                        ((Filterable) dailyTabsStaticListView.getAdapter()).getFilter().filter(query);
                        // On submit, a non-empty query hides the tab scroll view and an empty one
                        // shows it again, unless ShowToggleWithSearch keeps it shown.
                        sv.setVisibility((query == null || query.isEmpty()) ? View.VISIBLE : View.GONE);
                        if (rootItem.getItemExtraPropertyBool(IEP_SHOW_TOGGLE_WITH_SEARCH, false)) {
                            sv.setVisibility(View.VISIBLE);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }

                @SuppressWarnings("unchecked")
                @Override
                public boolean onQueryTextChange(String newText) {
                    if (dailyTabsStaticListView.getAdapter() instanceof Filterable) {
                        ((Filterable) dailyTabsStaticListView.getAdapter()).getFilter().filter(newText);
                        // While typing, the tabs always stay visible; only a submit can hide them.
                        sv.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        return false;
                    }
                }

            });
        }

        // Runs on every layout pass until all three heights are known, then removes itself so the
        // resize below happens once.
        sv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int extraOffset;
                if (searchView.getVisibility() != View.GONE) {
                    extraOffset = searchView.getHeight();
                } else {
                    // A hidden search view adds no height, but 1 keeps extraOffset non-zero so the
                    // guard below does not wait forever; a visible but not yet measured search
                    // view gives 0 and defers the resize.
                    extraOffset = 1;
                }
                if (dailyTabsStaticListView.getHeight() == 0 || extraOffset == 0 || sv.getHeight() == 0)
                    return;
                sv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Since list view is contained within a scroll view use remaining screen height after
                // we remove search bar as well as scroll view (for menu with tabs)
                int lotsOfMargin = 250;
                ViewGroup.LayoutParams params = dailyTabsStaticListView.getLayoutParams();
                // For example, a 1800 px list, 150 px search view and 200 px tab scroll view give
                // 1800 - 150 - 200 - 250 = 1200 px.
                params.height = dailyTabsStaticListView.getHeight() - extraOffset - sv.getHeight() - lotsOfMargin;
                dailyTabsStaticListView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The extras become the arguments; later code reads "Id", "filter", "SubItems" and
     * "fromMixedMenu" from them.
     */
    public static DailyTabsFragment newInstance(String filter, Bundle extras) {
        DailyTabsFragment fragment = new DailyTabsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding the options menu refreshes the filter icon's selection count after returning
        // to this screen.
        Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
        ToggleMenuMenu.getInstance().setInDailyTabs(true);
        // Reloads the selected day only after loadTabsAndListViewData has set listView and
        // selectedTabCalendar; before that first load both are null and nothing happens.
        if (scheduleAdapter != null && listView != null && selectedTabCalendar != null) {

            // With keywords set the keyword query is used, otherwise the plain day query; the same
            // choice repeats in every fetch in this class.
            if (keywords != null) {
                scheduleEvents = eventSvc.getKeywordEvents(selectedTabCalendar, false, 1, scheduleSource, 0, AbstractScheduleFragment.DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
            } else {
                scheduleEvents = eventSvc.getEvents(false, selectedTabCalendar, 1, scheduleSource, TIME_ZONE_OFFSET, -1, false, null, scheduleEndOfDayOffsetSetting);
            }

            // An empty or null result keeps the adapter that is already on the list instead of
            // clearing it.
            if (scheduleEvents != null && scheduleEvents.size() > 0) {
                scheduleAdapter = initScheduleAdapter(scheduleEvents, locationIdsToFilterBy, keywordsToFilterBy);

                listView.setAdapter(scheduleAdapter);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats the onResume reload when a pager makes this page visible; before the first load
        // listView and selectedTabCalendar are null, so nothing happens.
        if (isVisibleToUser && listView != null && selectedTabCalendar != null) {
            if (keywords != null) {
                scheduleEvents = eventSvc.getKeywordEvents(selectedTabCalendar, false, 1, scheduleSource, 0, AbstractScheduleFragment.DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
            } else {
                scheduleEvents = eventSvc.getEvents(false, selectedTabCalendar, 1, scheduleSource, TIME_ZONE_OFFSET, -1, false, null, scheduleEndOfDayOffsetSetting);
            }

            if (scheduleEvents != null && scheduleEvents.size() > 0) {
                scheduleAdapter = initScheduleAdapter(scheduleEvents, locationIdsToFilterBy, keywordsToFilterBy);
                listView.setAdapter(scheduleAdapter);
            }
        }
    }

    /**
     * Rebuilds the keyword options from the comma-separated FilterOptionKeywords setting on every
     * call, without trimming, so "Music, Art" gives "Music" and " Art".
     */
    protected void setupKeywordFiltering() {
        allKeywords = new ArrayList<>();

        String defined = SettingsManager.getStringSetting(Integer.valueOf(this.getRootId()), "FilterOptionKeywords", "");

        String[] keywords = defined.split(",");
        allKeywords.addAll(Arrays.asList(keywords));
    }

    /**
     * Rebuilds locationIds from locations on every call; a "filter" argument other than -1 adds
     * that location to the selection only once, because preselectedLocationApplied then blocks
     * later calls.
     */
    protected void setupLocationFiltering() {
        locationIds = new ArrayList<>();

        int locationId = Objects.requireNonNull(this.getArguments()).getInt("filter", -1);

        // populate all locationIds from all locations (this is used to determine which option indices to turn on)
        for (AmpLocation l : locations) {
            locationIds.add(l.getItemId());
        }
        // With no preselected location, the list of selected location objects starts empty; only
        // the ids list is read by the filters in this class.
        if (locationId == -1) {
            locationsToFilterBy = new ArrayList<>();
        }

        if (locationId != -1 && !preselectedLocationApplied) {
            preselectedLocationApplied = true;
            locationIdsToFilterBy.add(locationId);
            AmpLocation l = LocationInfoManager.getLocationForItem(locationId);
            locationsToFilterBy.add(l);
        }
    }

    /**
     * Selected location objects, kept beside their ids in locationIdsToFilterBy.
     */
    protected List<AmpLocation> locationsToFilterBy = new ArrayList<>();
    /**
     * Item ids of the chosen locations; passed to the adapter and counted on the filter icon.
     */
    protected List<Integer> locationIdsToFilterBy = new ArrayList<>();
    /**
     * Named locations that have events in this source, filled in the background by
     * populateLocations and sorted by name.
     */
    protected List<AmpLocation> locations = new ArrayList<>();
    protected List<Integer> locationIds = new ArrayList<>();
    /**
     * Names already added to locations, so repeated populateLocations calls never add the same
     * location twice.
     */
    protected HashSet<Object> existingLocationNames = new HashSet<>();
    /**
     * Set once the "filter" argument has been applied, so the preselection never returns after the
     * user changes the filter.
     */
    private boolean preselectedLocationApplied;

    /**
     * Reads every colour and grid size setting, configures the grid and then starts the background
     * load; when there is no source id and the root item is not of type "schedule", it returns
     * before loading, so no tabs are built.
     */
    protected void initLoadData(View view) {

        LOG.INSTANCE.d("initLoadData called");

        String buttonColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), BUTTON_COLOR,
                BUTTON_COLOR_DEFAULT);
        String buttonColorPressed = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), BUTTON_PRESSED_COLOR,
                BUTTON_COLOR_PRESSED_DEFAULT);
        String buttonTextColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), BUTTON_TEXT_COLOR,
                BUTTON_TEXT_COLOR_DEFAULT);
        String buttonTextColorPressed = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), BUTTON_PRESSED_TEXT_COLOR,
                BUTTON_TEXT_COLOR_PRESSED_DEFAULT);
        String gridBackgroundColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), GRID_BACKGROUND_COLOR,
                GRID_BACKGROUND_COLOR_DEFAULT);
        String gridTimeBarTextColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), GRID_TIME_BAR_TEXT_COLOR,
                GRID_TIME_BAR_TEXT_COLOR_DEFAULT);
        String gridTimeBarBackgroundColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), GRID_TIME_BAR_BACKGROUND_COLOR,
                GRID_TIME_BAR_BACKGROUND_COLOR_DEFAULT);
        String timeLineColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "TimeLineColor",
                TIME_LINE_COLOR_DEFAULT);
        String separatorColor = SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "SeparatorColor",
                SEPARATOR_COLOR_DEFAULT);

        this.buttonColor = ColorService.getColorInt(buttonColor);
        this.buttonColorPressed = ColorService.getColorInt(buttonColorPressed);
        this.buttonTextColor = ColorService.getColorInt(buttonTextColor);
        this.buttonTextColorPressed = ColorService.getColorInt(buttonTextColorPressed);

        mGridTimeBarTextColor = ColorService.getColorInt(gridTimeBarTextColor);
        mGridTimeBarBackgroundColor = ColorService.getColorInt(gridTimeBarBackgroundColor);
        mGridBackgroundColor = ColorService.getColorInt(gridBackgroundColor);
        mSeparatorColor = ColorService.getColorInt(separatorColor);

        mSchedule = view.findViewById(R.id.schedule);
        // Grid taps go through the same eventClickHandled as list rows, using the grid adapter and
        // the "Id" argument as schedule view id.
        mSchedule.setOnItemClickListener((parent, view1, position, id) ->
                DailyTabsFragment.eventClickHandled(DailyTabsFragment.this.getContext(),
                        mAdapter.getItem(position),
                        Objects.requireNonNull(getArguments()).getInt("Id"),
                        DailyTabsFragment.this.getRootItem()));
        mSchedule.setGridEventMinimumWidth((int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(
                Integer.valueOf(getRootId()), IEP_GRID_EVENT_MIN_WIDTH, 50)));
        mSchedule.setGridEventTimeScale(PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(
                Integer.valueOf(getRootId()), IEP_GRID_EVENT_TIME_SCALE, 5)));
        // The row height and menu icon width settings default to 75 dp each before conversion to
        // pixels.
        mSchedule.setTimeMarksHeight((int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(
                Integer.valueOf(getRootId()), "ChildrenRowHeight", 75)));
        mSchedule.setMenuIconWidth((int) PxConverter.convertDpToPixel(SettingsManager.getIntegerSetting(
                Integer.valueOf(getRootId()), "MenuIconWidth", 75)));
        mSchedule.setTimeLineColor(ColorService.getColorInt(timeLineColor));
        mSchedule.setBackgroundColor(mGridBackgroundColor);

        scheduleEndOfDayOffsetSetting = SettingsManager.getIntegerSetting(Integer.valueOf(rootId), "ScheduleEndOfDayOffset", 0);

        // The root item must be non-null here; for example, a schedulesource value of "42" gives
        // source 42, and no value on a schedule-type root with id 7 gives 7.
        String sourceId = rootItem.getItemExtraProperty(IEP_SCHEDULE_SOURCE);

        if (sourceId == null) {
            if (rootItem.getItemType().equalsIgnoreCase("schedule")) {
                sourceId = "" + rootId;
            } else {
                return;
            }
        }
        // A source id that is not a whole number makes parseInt throw NumberFormatException.
        scheduleSource = Integer.parseInt(sourceId);

        // The background step only loads locations; all view work happens in onPostExecute on the
        // main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Stops early once the activity is gone or finishing, since the later steps need
                // it.
                if (getActivity() == null || getActivity().isFinishing())
                    return null;

                // Get the type of location filter we should display, if any
                AbstractScheduleFragment.ScheduleFilterType filterType = getScheduleFilterType();

                // Locations are needed only for the location and mixed filter types, and only
                // while the shared menu state says daily tabs are shown.
                if (isAdded() && (filterType == AbstractScheduleFragment.ScheduleFilterType.LOCATION || filterType == AbstractScheduleFragment.ScheduleFilterType.MIXED) && ToggleMenuMenu.getInstance().getInDailyTabs()) {
                    populateLocations();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);

                if (getActivity() == null || getActivity().isFinishing())
                    return;

                AbstractScheduleFragment.ScheduleFilterType filterType = getScheduleFilterType();

                if (!isAdded()) {
                    if (filterType == AbstractScheduleFragment.ScheduleFilterType.MIXED && localMenu != null && locations.size() > 0 && ToggleMenuMenu.getInstance().getInDailyTabs()) {
                        // Removing the item first keeps a single filter item with this id; the
                        // icon shows how many filters are selected.
                        localMenu.removeItem(R.id.menuitem_filter);
                        localMenu.add(Menu.NONE, R.id.menuitem_filter, 0, "MixedFilter")
                                .setIcon(AppStyler.getFilterIcon(locationIdsToFilterBy.size() + keywordsToFilterBy.size()))
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                } else {
                    if (filterType == AbstractScheduleFragment.ScheduleFilterType.LOCATION && localMenu != null && locations.size() > 0 && ToggleMenuMenu.getInstance().getInDailyTabs()) {
                        localMenu.removeItem(R.id.menuitem_filter);
                        localMenu.add(Menu.NONE, R.id.menuitem_filter, 0, "LocationFilter")
                                .setIcon(AppStyler.getFilterIcon(locationIdsToFilterBy.size()))
                                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                }

                if (getActivity() == null || getActivity().isFinishing())
                    return;
                // Exceptions from building the tabs are logged here, and the progress bar is
                // hidden either way.
                try {
                    loadTabsAndListViewData(view);
                } catch (Exception e) {
                    LOG.INSTANCE.e(e.getMessage(), e);
                    progressBarLL.setVisibility(View.GONE);
                }
            }

        }.execute();
    }

    private HorizontalScheduleView mSchedule;

    /**
     * Builds all day tabs and loads the first day's events; it also decides keyword mode, which
     * switches every later query to the keyword variant.
     */
    protected void loadTabsAndListViewData(View view) {

        // Keyword mode applies only with the AUTO filter type or when opened from a mixed menu,
        // and only when FilterKeywords is not blank.
        if (this.getScheduleFilterType() == AbstractScheduleFragment.ScheduleFilterType.AUTO || this.getArguments().getBoolean("fromMixedMenu", false)) {
            String filterKeywords = rootItem.getItemExtraProperty("FilterKeywords");
            LOG.INSTANCE.d("rootItem.getId():" + rootItem.getId());
            if (filterKeywords != null && filterKeywords.trim().length() > 0) {
                LOG.INSTANCE.d("have keywords:" + filterKeywords);

                keywords = filterKeywords.split(",");
            }
        }

        // Reset on every call so a rebuild never appends to the old lists.
        dates = new ArrayList<>();
        horizontalScrollViewLLList.clear();
        calendarList.clear();

        if (getActivity() == null || getActivity().isFinishing())
            return;


        boolean unifiedSchedule = getResources().getBoolean(R.bool.unified_schedule);

        if (keywords != null) {
            // Keeps the last event of each run of neighbours whose end dates fall on the same day;
            // for end days Mon, Mon, Tue it keeps index 1 and index 2, and a single event is kept
            // as is.
            List<Event> eventDays = eventSvc.getKeywordEvents(null, false, AbstractScheduleFragment.DEFAULT_LIMIT, scheduleSource, 0, AbstractScheduleFragment.DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
            ArrayList<Event> datesList = new ArrayList<>();
            for (int i = 0; i < eventDays.size(); i++) {
                if (eventDays.size() == 1) {
                    datesList.add(eventDays.get(i));

                } else if (i + 1 < eventDays.size()) {
                    Calendar thisDate = dateToCalendar(eventDays.get(i).getEndDate());
                    Calendar nextDate = dateToCalendar(eventDays.get(i + 1).getEndDate());
                    if (!isSameDay(thisDate,
                            nextDate)) {
                        datesList.add(eventDays.get(i));
                    }

                } else {
                    datesList.add(eventDays.get(i));
                }
            }

            // Each kept event's start date string is parsed with "MMM dd, yyyy" in the default
            // locale; strings that fail to parse are logged and skipped, so dates can end up
            // shorter than datesList.
            for (int i = 0; i < datesList.size(); i++) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                try {
                    cal.setTime(Objects.requireNonNull(sdf.parse(datesList.get(i).getStartDateString())));
                    dates.add(cal);
                } catch (ParseException e) {
                    LOG.INSTANCE.e(e.getMessage(), e);
                }
            }

        } else {
            // Outside keyword mode, the service returns the day list directly.
            dates = eventSvc.getEventDays(null, AbstractScheduleFragment.DEFAULT_LIMIT, scheduleSource, unifiedSchedule, new int[]{TIME_ZONE_OFFSET}, new String[]{}, null, scheduleEndOfDayOffsetSetting);
        }
        LOG.INSTANCE.d("dates.size()=" + dates.size());
        List<Item> menuItems = populateMenuItems(this.rootId);

        Item headerItem = null;
        // A first menu item of type "header" decides which list view shows the events.
        if (menuItems != null && menuItems.size() > 0 && menuItems.get(0).getItemType().toLowerCase().equals("header"))
            headerItem = menuItems.get(0);
        if (headerItem != null) {
            // A static header uses the static list and a non-static header the non-static one; in
            // both header cases the tabs go into a new LinearLayout created here rather than into
            // menu_holder.
            if (headerItem.getItemExtraPropertyBool("isStatic", false)) {
                dailyTabsLL = new LinearLayout(getActivity());
                listView = view.findViewById(R.id.dailytabs_static_lv);
                listView.setVisibility(View.VISIBLE);
            } else {

                dailyTabsLL = new LinearLayout(getActivity());

                listView = view.findViewById(R.id.dailytabs_nonstatic_lv);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a header, tabs go into the layout's menu_holder and events into the static
            // list.
            dailyTabsLL = view.findViewById(R.id.menu_holder);

            listView = view.findViewById(R.id.dailytabs_static_lv);
            listView.setVisibility(View.VISIBLE);
        }

        if (!setupListAdapterCalled) {
            setupListAdapter();
        }

        // Dividers use the SeparatorColor setting and are 1 dp tall.
        listView.setDivider(new ColorDrawable(mSeparatorColor));
        listView.setDividerHeight((int) PxConverter.convertDpToPixel(1.0f));
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());

        SimpleDateFormat sdf_dotw = new SimpleDateFormat("EEE", Locale.getDefault());

        LinearLayout.LayoutParams llparams = null;

        // Tab width based on what fits nicely:
        // If number of days in events < 4, divide evenly among (n) dates
        int screenWidthPx = DeviceInfo.getScreenWidth();
        // With a 1080 px screen: 2 days give 540 px slots and 510 px tabs with full weekday names,
        // 3 days give 330 px tabs with short names, and 5 days give 240 px tabs with four slots
        // per screen width; the 30 px taken off matches the 15 px left and right margins set
        // below.
        if (dates.size() <= 3) {
            int tabCount = dates.size(); // Total number of dates to display
            // With no days llparams stays null, but the loop below then has nothing to lay out.
            if (tabCount > 0) {
                int width = screenWidthPx / tabCount; // Width of tab
                llparams = new LinearLayout.LayoutParams(width - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (dates.size() <= 2)
                sdf_dotw = new SimpleDateFormat("EEEE", Locale.getDefault());
        } else {
            int width = screenWidthPx / 4; // Width of tab
            llparams = new LinearLayout.LayoutParams(width - 30, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        boolean selectedTabDisplayed = false;
        // Each tab is a vertical layout with the weekday TextView at child 0 and the date at child
        // 1; onClick and the nearest-day selection below depend on that order.
        for (int i = 0; i < dates.size(); i++) {

            Date date = dates.get(i).getTime();

            String dotw = sdf_dotw.format(date);

            LinearLayout dailyTab = new LinearLayout(getActivity());
            if (llparams != null) {
                // One params object is shared by all tabs, so these margins apply to every tab.
                llparams.setMargins(15, 15, 15, 15);
            }
            dailyTab.setLayoutParams(llparams);
            dailyTab.setOrientation(LinearLayout.VERTICAL);

            dailyTab.setPadding(15, 15, 15, 15);
            dailyTab.setBackgroundColor(buttonColor);
            TextView dotwTv = new TextView(getActivity());
            dotwTv.setText(dotw.toUpperCase());
            dotwTv.setTypeface(dotwTv.getTypeface(), Typeface.BOLD);
            dotwTv.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
            dotwTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            dotwTv.setTextColor(buttonTextColor);

            TextView dateTv = new TextView(getActivity());
            dateTv.setText(sdf.format(date).toUpperCase());
            dateTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            dateTv.setTextColor(buttonTextColor);

            dailyTab.addView(dotwTv);
            dailyTab.addView(dateTv);


            dailyTabsLL.setBackgroundColor(this.buttonColor);
            dailyTabsLL.addView(dailyTab);
            horizontalScrollViewLLList.add(dailyTab);
            // onClick reads the date tag to know the day, and reads the index tag on the weekday
            // view to know which tab to highlight.
            dailyTab.setTag(date);
            dotwTv.setTag("" + i);
            calendarList.add(date);

            final LinearLayout ll = dailyTab;
            // Today's tab is selected: it gets pressed colours, the row scrolls to it, and its
            // events load right away on the main thread.
            if (isSameDay(dates.get(i), Calendar.getInstance())) {
                selectedTabDisplayed = true;
                // Scroll to today's tab
                HorizontalScrollView parent = (HorizontalScrollView) ll.getParent().getParent();
                if (parent != null)
                parent.post(() -> {
                    int left = ll.getLeft();
                    LOG.INSTANCE.d("scrollTo=" + left);
                    parent.scrollTo(left, 0);
                });

                ll.setBackgroundColor(this.buttonColorPressed);
                dotwTv.setTextColor(this.buttonTextColorPressed);
                dateTv.setTextColor(this.buttonTextColorPressed);

                // this is default so show today's info
                if (keywords != null) {
                    scheduleEvents = eventSvc.getKeywordEvents(dates.get(i), false, 1, scheduleSource, TIME_ZONE_OFFSET, AbstractScheduleFragment.DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
                } else {
                    scheduleEvents = eventSvc.getEvents(false, dates.get(i), 1, scheduleSource, TIME_ZONE_OFFSET, -1, false, null, scheduleEndOfDayOffsetSetting);
                }

                // selectedTabCalendar must be set before sendSelectedDayAnalytics, which reads it.
                selectedTabCalendar = dates.get(i);
                sendSelectedDayAnalytics();
                scheduleAdapter = initScheduleAdapter(scheduleEvents, locationIdsToFilterBy, keywordsToFilterBy);
                listView.setAdapter(scheduleAdapter);
            }

            dailyTab.setOnClickListener(this);
        }
        // If today's tab didn't get displayed, find the date nearest to today and scroll to and select that tab
        if (!selectedTabDisplayed) {
            // When no tab is today, the nearest day to now by absolute millisecond distance is
            // selected instead; with no days it returns null and nothing is selected.
            Date tempDate = getNearestDate(calendarList, Calendar.getInstance().getTime());

            if (tempDate != null) {
                int tempPosition = 0;
                for (int i = 0; i < dates.size(); i++) {
                    Calendar tempCal = dateToCalendar(tempDate);
                    // Indexing horizontalScrollViewLLList with i relies on it being filled in step
                    // with dates in the loop above.
                    if (isSameDay(dates.get(i), tempCal)) {
                        tempPosition = i;

                        LinearLayout ll = horizontalScrollViewLLList.get(tempPosition);

                        // perform work with respect to horizontal scroll view
                        // Scroll to tab that has selected date
                        HorizontalScrollView parent = (HorizontalScrollView) ll.getParent().getParent();
                        if (parent != null)
                            parent.post(() -> {
                                int left = ll.getLeft();
                                LOG.INSTANCE.d("scrollTo=" + left);
                                parent.scrollTo(left, 0);
                            });

                        // The tab's children are cast to TextView in the order the build loop
                        // added them.
                        ll.setBackgroundColor(this.buttonColorPressed);
                        ((TextView) ll.getChildAt(0)).setTextColor(this.buttonTextColorPressed);
                        ((TextView) ll.getChildAt(1)).setTextColor(this.buttonTextColorPressed);
                        if (keywords != null) {
                            scheduleEvents = eventSvc.getKeywordEvents(dates.get(i), false, 1, scheduleSource, TIME_ZONE_OFFSET, AbstractScheduleFragment.DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
                        } else {
                            scheduleEvents = eventSvc.getEvents(false, dates.get(i), 1, scheduleSource, TIME_ZONE_OFFSET, -1, false, null, scheduleEndOfDayOffsetSetting);
                        }

                        selectedTabCalendar = dates.get(i);
                        sendSelectedDayAnalytics();
                        scheduleAdapter = initScheduleAdapter(scheduleEvents, locationIdsToFilterBy, keywordsToFilterBy);
                        listView.setAdapter(scheduleAdapter);
                    }
                }
            }
        }

        progressBarLL.setVisibility(View.GONE);

        ViewGroup.LayoutParams lvparams = listView.getLayoutParams();

        // The "Id" argument must be present; row clicks pass it to eventClickHandled as the
        // schedule view id.
        int scheduleId = Objects.requireNonNull(this.getArguments()).getInt("Id");
        scheduleAdapter.setScheduleViewId(scheduleId);

        // If we have mixed schedule menu, set height based on items
        if (this.getArguments().getBoolean("fromMixedMenu")) {
            if (scheduleAdapter.menuItems != null) {
                lvparams.height = DailyTabsFragment.measureListViewHeight(scheduleAdapter, listView);
            }
        } else {
            lvparams.height = DeviceInfo.getScreenHeight(getActivity());
        }
        listView.setLayoutParams(lvparams);

        // Runs last so the grid, when it is the default, is built from the events loaded above.
        checkIfGridIsDefault();
    }

    /**
     * The grid is shown first when SCHEDULE_TYPE is "gridView", or when SCHEDULE_TYPE is non-empty
     * and DEFAULT_TO_GRID_VIEW is true; an empty SCHEDULE_TYPE keeps the list even with that flag
     * set.
     */
    private void checkIfGridIsDefault() {
        Item item = getRootItem();
        if (item != null) {
            String scheduleType = item.getItemExtraProperty(ItemExtraProperty.SCHEDULE_TYPE.invoke());
            boolean setGridAsDefault = item.getItemExtraPropertyBool(ItemExtraProperty.DEFAULT_TO_GRID_VIEW.invoke(), false);
            if (!TextUtils.isEmpty(scheduleType) && (scheduleType.equalsIgnoreCase(SCHEDULE_TYPE_GRID_VIEW) || setGridAsDefault)) {
                showGridView = true;
                mSchedule.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                setUpGridView();
            }
        }
    }

    /**
     * The day whose events are shown; null until a tab is first selected, and read by onResume,
     * setUserVisibleHint and the analytics call.
     */
    private Calendar selectedTabCalendar;

    /**
     * True while the grid is visible; set by checkIfGridIsDefault and flipped by the grid menu
     * item.
     */
    protected boolean showGridView;

    @Override
    public void onClick(View v) {

        // Only views with no id (-1) are handled, which matches the tabs built in code since none
        // gets an id.
        if (v.getId() == -1) {
            // Showing an empty adapter at once keeps the previous day's events from staying on
            // screen while the new day loads.
            listView.setAdapter(new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_list_item_single_choice,
                    android.R.id.text1, new String[]{}));
            selectedTabCalendar = dateToCalendar(((Date) v.getTag()));
            sendSelectedDayAnalytics();
            // The tab's index comes from the tag set on its weekday TextView when the tabs were
            // built.
            int tabPosition = Integer.parseInt(((TextView) ((LinearLayout) v).getChildAt(0)).getTag().toString());

            // update settings of all tabs
            for (int i = 0; i < horizontalScrollViewLLList.size(); i++) {
                if (i == tabPosition) {
                    horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColorPressed);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttonTextColorPressed);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttonTextColorPressed);
                } else {
                    horizontalScrollViewLLList.get(i).setBackgroundColor(buttonColor);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(0)).setTextColor(buttonTextColor);
                    ((TextView) horizontalScrollViewLLList.get(i).getChildAt(1)).setTextColor(buttonTextColor);
                }
            }

            progressBarLL.setVisibility(View.VISIBLE);

            final Calendar calendar = dateToCalendar(((Date) v.getTag()));

            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older fetch
            // cannot overwrite the list after a newer click.
            if (asyncTask != null && !asyncTask.isCancelled()) {
                asyncTask.cancel(true);
            }

            asyncTask = new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {

                    if (getActivity() == null || getActivity().isFinishing())
                        return null;

                    // The background thread writes scheduleEvents, and onPostExecute reads it on
                    // the main thread.
                    if (keywords != null) {
                        scheduleEvents = eventSvc.getKeywordEvents(calendar, false, 1, scheduleSource, TIME_ZONE_OFFSET, AbstractScheduleFragment.DEFAULT_LIMIT, keywords, scheduleEndOfDayOffsetSetting);
                    } else {
                        scheduleEvents = eventSvc.getEvents(false, calendar, 1, scheduleSource, TIME_ZONE_OFFSET, -1, false, null, scheduleEndOfDayOffsetSetting);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void v) {
                    super.onPostExecute(v);
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    try {
                        progressBarLL.setVisibility(View.GONE);

                        // Both the list and the grid are rebuilt for the new day, even when the
                        // grid is hidden, so toggling shows current data.
                        scheduleAdapter = initScheduleAdapter(scheduleEvents, locationIdsToFilterBy, keywordsToFilterBy);
                        listView.setAdapter(scheduleAdapter);
                        setGridAdapter();
                    } catch (Exception ignore) {
                        LOG.INSTANCE.e(ignore.getMessage(), ignore);
                    }
                }
            };
            asyncTask.execute();
        }
    }

    /**
     * Registers the selected day on analytics
     */
    private void sendSelectedDayAnalytics() {
        // Calendar.MONTH starts at 0, hence the +1 below; month index 2 is logged as "03", with
        // month and day padded to two digits.
        int dayOfMonthInt = selectedTabCalendar.get(Calendar.DAY_OF_MONTH);
        int monthInt = selectedTabCalendar.get(Calendar.MONTH);
        int yearInt = selectedTabCalendar.get(Calendar.YEAR);
        LOG.INSTANCE.d("sendSelectedDayAnalytics dayOfMonthInt=" + dayOfMonthInt + "--monthInt=" + (monthInt + 1) + "---yearInt=" + yearInt);
        String tabCategory = String.format(Locale.getDefault(), "%02d-%02d-%02d", yearInt, (monthInt + 1), dayOfMonthInt);
        analyticsManager.logEvent(tabCategory, "Schedule_SelectDay");
    }

    /**
     * Returns a height in pixels: the row heights plus one divider between each pair
     * of rows. For example, three 100 px rows with 2 px dividers give 304. A null adapter gives 0.
     */
    public static int measureListViewHeight(ScheduleAdapter listAdapter, ListView listView) {
        int totalHeight = 0;
        if (listAdapter != null) {

            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < listAdapter.getCount(); itemPos++) {
                // Each row is inflated fresh from the adapter; measure(0, 0) passes unspecified
                // specs, so each row reports its natural height.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }

            // ScheduleAdapter.getCount never returns less than 1, so the divider count here is
            // never negative.
            int totalDividersHeight = listView.getDividerHeight() * (listAdapter.getCount() - 1);

            totalHeight = totalItemsHeight + totalDividersHeight;
        }
        return totalHeight;
    }

    /**
     * Compares era, year and day of year, each read in its calendar's own time zone; a null
     * calendar yields false.
     */
    public boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1 != null && cal2 != null &&
                cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the date in dates closest to target
     * To illustrate, if you had these dates:
     *
     * Jan 1, 2015
     * Dec 28, 2014
     *
     * and your targetDate was Dec 31 2014, it would return the Jan 1, 2015 object
     */
    public Date getNearestDate(List<Date> dates, Date targetDate) {

        // A minDiff of -1 marks that no candidate has been seen; an empty list returns null, and
        // on a tie the earlier date in the list wins, since only a strictly smaller difference
        // replaces it.
        long m = targetDate.getTime();
        long minDiff = -1;
        Date minDate = null;

        for (int i = 0; i < dates.size(); i++) {
            Date d = dates.get(i);
            long diff = Math.abs(d.getTime() - m);
            if ((minDiff == -1) || (diff < minDiff)) {
                minDiff = diff;
                minDate = d;
            }
        }
        return minDate;
    }

    /**
     * The calendar uses the default time zone and locale, which the isSameDay comparisons then
     * rely on.
     */
    public static Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Tab dates in tab order, the candidate list for getNearestDate.
     */
    private List<Date> calendarList = new ArrayList<>();

    /**
     * Null unless loadTabsAndListViewData entered keyword mode; when non-null, every fetch uses
     * the keyword query.
     */
    private String[] keywords = null;
    /**
     * Every keyword offered in the filter dialogs, rebuilt by setupKeywordFiltering.
     */
    protected List<String> allKeywords = new ArrayList<>();
    /**
     * Keywords the user has chosen; passed to the adapter and counted on the filter icon.
     */
    protected List<String> keywordsToFilterBy = new ArrayList<>();

    /**
     * Parses a list of search paths and return array of sub item's ids
     */
    private int[] parseSearchPaths(ArrayList<String> elementPaths) {
        int[] ids = new int[elementPaths.size()];
        int count = 0;
        for (int i = 0; i < elementPaths.size(); i++) {
            String path = elementPaths.get(i);
            String[] elements = path.split("/");
            if (Integer.parseInt(elements[1]) == this.rootId) {
                ids[count] = Integer.parseInt(elements[2]);
                count++;
            }
        }
        return Arrays.copyOf(ids, count);
    }

    /**
     * Boxes each int in array order for the ItemManager lookups.
     */
    protected List<Integer> toList(int[] array) {
        List<Integer> list = new ArrayList<>(array.length);
        for (int i : array) {
            list.add(i);
        }
        return list;
    }

    @Override
    public List<Item> populateMenuItems(int id) {
        LOG.INSTANCE.d("-populateMenuItems():ENTER id=" + id);

        List<Item> items = new ArrayList<>();

        ArrayList<String> elementPaths = LocationsActivity.getElementPaths();

        // A root of type "locationcategory" takes its children from the element paths under this
        // root; otherwise the "SubItems" argument is used, and ItemManager's menu items when that
        // argument is absent.
        if (ItemManager.getItemForId(id).getItemType().equalsIgnoreCase("locationcategory")) {
            int[] ids = parseSearchPaths(elementPaths);
            if (ids != null) {
                items = ItemManager.getItemsForIds(toList(ids));
            }
        } else {
            int[] ids = Objects.requireNonNull(getArguments()).getIntArray("SubItems");
            if (ids != null) {
                items = ItemManager.getItemsForIds(toList(ids));
            } else {
                items = ItemManager.getMenuItems(id);
            }
        }
        LOG.INSTANCE.d("-populateMenuItems():list.size()=" + items.size());

        // Remove VAST video links
        Iterator<Item> it = items.iterator();
        // Drops every item whose name is exactly "VAST Video Link - Inside App", using the
        // iterator so removal is allowed during the loop.
        while (it.hasNext()) {
            Item current = it.next();
            if (current.getName().equals("VAST Video Link - Inside App")) {
                it.remove();
            }
        }
        return items;
    }

    public ScheduleAdapter initScheduleAdapter(List<Event> newEvents, List<Integer> idsToFilterBy, List<String> keywordsToFilterBy) {
        boolean filterOldEvents = getResources().getBoolean(R.bool.hide_old_events);
        // This calls the twelve-argument init, so events come without more-events paging, without
        // event properties and outside My Schedule and calendar modes; the hide_old_events
        // resource decides whether expired rows are dimmed.
        scheduleAdapter.init(getActivity(), getRootItem(), newEvents, false, null, this, filterOldEvents, false, false, false, idsToFilterBy, keywordsToFilterBy);

        return scheduleAdapter;
    }

    @Override
    public void changeMyScheduleState(int position, boolean schedulePageItem) {
        LOG.INSTANCE.d("changing my schedule state: delete?: " + schedulePageItem);
        // The bounds check uses scheduleEvents, but the event is taken from the adapter's filtered
        // list whenever that list is non-empty, since row positions follow what the adapter shows.
        if (position < scheduleEvents.size()) {
            Event event = scheduleEvents.get(position);
            this.locationFilterList = scheduleAdapter.getItemsForMenu();
            if (locationFilterList != null && locationFilterList.size() > 0) {
                event = locationFilterList.get(position);
            }
            boolean inMySchedule = event.getMySchedule();
            LOG.INSTANCE.d("inMySchedule?: " + inMySchedule);

            // Remove event if already in schedule
            if (inMySchedule) {
                // Removal matches by event id, writes the change through the service and redraws
                // the rows.
                for (int i = 0; i < scheduleEvents.size(); i++) {
                    Event fromList = scheduleEvents.get(i);
                    if (fromList.getEventId() == event.getEventId()) {
                        eventSvc.updateMySchedule(event, false);
                        scheduleAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // The flag on the event object is cleared after the loop even when no id matched.
                event.setMySchedule(false);
                analyticsManager.logEvent(event.getName(), "Schedule_Remove");
                return;
            }

            int i = -1;
            long position_long = event.getEpoch();
            long earliest = 0;
            while (earliest < position_long) {
                i++;
                if (i >= scheduleEvents.size()) {
                    break;
                }
                earliest = scheduleEvents.get(i).getEpoch();
            }

            boolean addToExternalCalendar = false;

            // Only a 'localnative' reminder type adds the event to the external calendar
            String externalCalendarSetting = LibraryApplication.getAppDomainSetting("scheduledremindertype");
            if (externalCalendarSetting != null && externalCalendarSetting.trim().length() > 0) {
                addToExternalCalendar = externalCalendarSetting.equalsIgnoreCase("localnative");
            }

            // The calendar add runs before the My Schedule update below.
            if (addToExternalCalendar) {
                eventSvc.handleExternalCalendarAdd(getActivity(), event);
            }

            // The event object is flagged first so the redraw after the save shows the toggle as
            // on.
            event.setMySchedule(true);
            eventSvc.updateMySchedule(event, true);
            scheduleAdapter.notifyDataSetChanged();
            analyticsManager.logEvent(event.getName(), "Schedule_Add");
        }


    }

    @Override
    public void handleItemClick(long groupId, int position) {

    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, List<FilterItem> items) {
        // An empty item list leaves both selections unchanged; otherwise both are replaced by the
        // selected items, with location items giving ids and all others giving keyword names.
        if (items.size() > 0) {
            this.keywordsToFilterBy.clear();
            this.locationIdsToFilterBy.clear();
            for (FilterItem i : items) {
                if (!i.selected) {
                    continue;
                }
                if (i instanceof LocationFilterItem) {
                    this.locationIdsToFilterBy.add(((LocationFilterItem) i).location.getItemId());
                } else {
                    this.keywordsToFilterBy.add(i.name);
                }
            }
            resetListAdapter();
            // Rebuilding the menu updates the filter icon's count.
            Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
        }
        // The shared menu count is reset and the dialog closed on every positive click, even when
        // nothing changed.
        ToggleMenuMenu.getInstance().setMenuCount(0);
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {
        ToggleMenuMenu.getInstance().setMenuCount(0);
        dialog.dismiss();
    }

    @Override
    public List<FilterItem> getFilterItems() {

        // Location items come first and keywords second, each marked selected when it is in the
        // current selection; the mixed dialog builds its options from this list.
        List<FilterItem> items = new ArrayList<>();
        for (Integer locationId : this.locationIds) {
            items.add(new LocationFilterItem(locationId, this.locationIdsToFilterBy.contains(locationId)));
        }

        for (String keyword : this.allKeywords) {
            items.add(new FilterItem(keyword, this.keywordsToFilterBy.contains(keyword)));
        }
        return items;
    }

    public static void eventClickHandled(Context context, Item itemClicked, int scheduleViewId, Item rootItem) {
        // A schedule view id of 0 or less skips the override logic below and uses default
        // navigation.
        if (scheduleViewId > 0) {
            Item scheduleItem = ItemManager.getItemForId(scheduleViewId);
            // if we have specialized schedule module we need to go back to the mixed schedule parent for the itemextraproperty
            if (scheduleItem.getItemType().equalsIgnoreCase("mixedmenu")) {
                scheduleItem = rootItem;
            }
            // get overriding behavior if any exist
            String overrideEventSelectionBehavorExtraProp = scheduleItem.getItemExtraProperty("overrideeventselectionbehavior");

            // otherwise just handle based on mobile application configuration
            if (overrideEventSelectionBehavorExtraProp == null ||
                    !overrideEventSelectionBehavorExtraProp.equalsIgnoreCase("none")) {
                if (overrideEventSelectionBehavorExtraProp != null && overrideEventSelectionBehavorExtraProp.equalsIgnoreCase("location")) {

                    int locId = LocationInfoManager.getLocationIdForEventId(itemClicked.getId());
                    // When no location is linked to the event id, the clicked item's own id is
                    // looked up as a location.
                    if (locId <= 0) {
                        locId = LocationInfoManager.getLocationIdForId(itemClicked.getId());
                    }
                    int mapId = LocationInfoManager.getMapId(locId);
                    Intent intent = LibraryApplication.getNavigationManager().getIntentForItemId(mapId);
                    if (intent != null) {
                        // The map opens centred on this location through the LandmarkId extra.
                        intent.putExtra("LandmarkId", locId);
                        context.startActivity(intent);
                    } else {
                        // missing location info, simply go to event
                        Event eventItem = (Event) itemClicked;
                        Intent eventIntent = LibraryApplication.getNavigationManager().getIntentForItemId(itemClicked.getId());
                        if (eventIntent != null) {
                            eventIntent.putExtra("EventId", eventItem.getEventId());
                            eventIntent.putExtra("Item", eventItem);
                            // open the event in EventActivity
                            eventIntent.setClass(LibraryApplication.context, EventActivity.class);
                            context.startActivity(eventIntent);
                        }
                    }

                } else if (overrideEventSelectionBehavorExtraProp != null && overrideEventSelectionBehavorExtraProp.contains("internal://")) {

                    // Internal links are followed only from an Activity context; other contexts
                    // ignore them.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        LibraryApplication.getNavigationManager().handleInternalLink(activity, overrideEventSelectionBehavorExtraProp);
                    }
                } else if (overrideEventSelectionBehavorExtraProp != null && overrideEventSelectionBehavorExtraProp.contains("settings://")) {

                    if (context instanceof Activity) {
                        LibraryApplication.getNavigationManager().handleSettingsLink(context, overrideEventSelectionBehavorExtraProp);
                    }
                } else if (overrideEventSelectionBehavorExtraProp != null && overrideEventSelectionBehavorExtraProp.equalsIgnoreCase("event")) {
                    Event eventItem = (Event) itemClicked;
                    Intent eventIntent = LibraryApplication.getNavigationManager().getIntentForItemId(itemClicked.getId());
                    if (eventIntent != null) {
                        eventIntent.putExtra("EventId", eventItem.getEventId());
                        eventIntent.putExtra("Item", eventItem);
                        // open the event in EventActivity
                        eventIntent.setClass(LibraryApplication.context, EventActivity.class);
                        context.startActivity(eventIntent);
                    }

                } else {
                    // handle general behavior NOT complicated with override ITEMEXTRAPROPERTIES, send AmpFragmentActivities to regular handleItemClickAndLoadActivity method
                    if (context instanceof AmpFragmentActivity) {
                        LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((AmpFragmentActivity) context, itemClicked.getId(), itemClicked);
                    } else {
                        LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((AppCompatActivity) context, itemClicked.getId(), itemClicked);
                    }
                }
            }
        } else {
            // this is not a specialized schedule, so just launch the activity or handle general ITEMEXTRAPROPERTY based click logic
            if (context instanceof AmpFragmentActivity) {
                LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((AmpFragmentActivity) context, itemClicked.getId(), itemClicked);
            } else {
                LibraryApplication.getNavigationManager().handleItemClickAndLoadActivity((AppCompatActivity) context, itemClicked.getId(), itemClicked);
            }
        }
    }

    private void setUpGridView() {
        // The grid is filled before it is shown.
        setGridAdapter();
        // Disable pager swiping while the grid is shown
        if (getParentFragment() != null && getParentFragment() instanceof ToggleMenuFragment) {
            ((ToggleMenuFragment) getParentFragment()).pager.setSwipe(false);
        }
    }

    private void setGridAdapter() {
        Set<String> locationNames = new LinkedHashSet<>();
        // Sorts a copy, so the list adapter's scheduleEvents keeps its order; events without a
        // location compare equal and keep their relative order, since Collections.sort is stable.
        List<Event> sortedEvents = new LinkedList<>(scheduleEvents);
        // Order events by location rank
        Collections.sort(sortedEvents, (event1, event2) -> {
            if (event1.getLocation() != null && event2.getLocation() != null) {
                return event1.getLocation().getRank() - event2.getLocation().getRank();
            }
            return 0;
        });

        long latestEnd = Long.MIN_VALUE;
        long earliestStart = Long.MAX_VALUE;
        for (int i = 0; i < sortedEvents.size(); i++) {
            Event event = sortedEvents.get(i);
            // The insertion-ordered set keeps the first appearance of each location name in rank
            // order and drops repeats.
            locationNames.add(event.getLocationName());
            if (event.getStartDate().getTime() < earliestStart) {
                earliestStart = event.getStartDate().getTime();
            }
            if (event.getEndDate().getTime() > latestEnd) {
                latestEnd = event.getEndDate().getTime();
            }
        }

        // The grid loses its old adapter first, so an empty day leaves it with no adapter at all.
        mSchedule.setAdapter(null);
        if (earliestStart != Long.MAX_VALUE && latestEnd != Long.MIN_VALUE) {
            // The grid covers the hours of day of the earliest start and latest end after
            // Utils.fromUTC; for events 09:30 to 11:00 and 14:00 to 16:45 that gives hours 9 to
            // 16.
            int startHour = new DateTime(Utils.fromUTC(earliestStart)).getHourOfDay();
            int endHour = new DateTime(Utils.fromUTC(latestEnd)).getHourOfDay();
            mSchedule.setBackgroundColor(mGridBackgroundColor);
            mSchedule.configure(buttonColor, buttonTextColor, mGridTimeBarTextColor, mGridTimeBarBackgroundColor,
                    mSeparatorColor, startHour, endHour, Utils.isToday(earliestStart), locationNames);
            int backgroundColor = ColorService.getColorInt(SettingsManager.getStringSetting(Integer.valueOf(getRootId()),
                    "BackgroundColor", "255,255,255,1.0"));
            // The adapter is built only while the fragment is attached; it is given
            // scheduleEvents, not the sorted copy.
            if (getActivity() != null) {
                mAdapter = new MyScheduleAdapter(getActivity(), getRootId(), scheduleEvents, backgroundColor);
                mSchedule.setAdapter(mAdapter);
            }
            // Asks for one more redraw a second later, on top of the one the new adapter triggers.
            mSchedule.postInvalidateDelayed(1000L);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Saved so the background load in initLoadData can later replace the filter item.
        this.localMenu = menu;
        AbstractScheduleFragment.ScheduleFilterType filterType = getScheduleFilterType();
        // The filter item is removed before it is added again, so repeated menu rebuilds keep one
        // item; the location filter also needs loaded locations, while the keyword filter does
        // not.
        if (filterType == AbstractScheduleFragment.ScheduleFilterType.LOCATION) {
            if (locations != null && locations.size() > 0 && ToggleMenuMenu.getInstance().getInDailyTabs()) {
                menu.removeItem(R.id.menuitem_filter);
                menu.add(Menu.NONE, R.id.menuitem_filter, 0, "LocationFilter")
                        .setIcon(AppStyler.getFilterIcon(locationIdsToFilterBy.size()))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else if (filterType == AbstractScheduleFragment.ScheduleFilterType.KEYWORD) {
            if (ToggleMenuMenu.getInstance().getInDailyTabs()) {
                menu.removeItem(R.id.menuitem_filter);
                menu.add(Menu.NONE, R.id.menuitem_filter, 0, "KeywordFilter")
                        .setIcon(AppStyler.getFilterIcon(keywordsToFilterBy.size()))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        } else if (filterType == AbstractScheduleFragment.ScheduleFilterType.MIXED
                && ToggleMenuMenu.getInstance().getInDailyTabs()) {
            menu.removeItem(R.id.menuitem_filter);
            menu.add(Menu.NONE, R.id.menuitem_filter, 0, "MixedFilter")
                    .setIcon(AppStyler.getFilterIcon(keywordsToFilterBy.size() + locationIdsToFilterBy.size()))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        if (rootItem.getItemExtraPropertyBool(IEP_ENABLE_GRID_VIEW, false)) {
            menu.removeItem(R.id.menuitem_grid);
            MenuItem gridItem;
            // The toggle's first title and icon follow DEFAULT_TO_GRID_VIEW; onOptionsItemSelected
            // changes them after that.
            if (rootItem.getItemExtraPropertyBool(ItemExtraProperty.DEFAULT_TO_GRID_VIEW.invoke(), false)) {
                gridItem = menu.add(Menu.NONE, R.id.menuitem_grid, 0, "List");
                gridItem.setIcon(R.drawable.menu_list_view_50).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                gridItem = menu.add(Menu.NONE, R.id.menuitem_grid, 0, "Grid");
                gridItem.setIcon(R.drawable.menu_grid_50).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            Drawable icon = gridItem.getIcon();
            // The icon is tinted with the TitleBarBackButtonFontColor field, white by default.
            icon.setColorFilter(AppStyler.getColorFromAdsField("TitleBarBackButtonFontColor", Color.WHITE),
                    PorterDuff.Mode.SRC_ATOP);
            gridItem.setIcon(icon);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuitem_filter) {
            showFilterAlert();
            return true;
        }
        if (item.getItemId() == R.id.menuitem_grid) {
            // Switching views also turns pager swiping back on for the list and off for the grid,
            // when the parent is a ToggleMenuFragment.
            if (showGridView) {
                // Switch back to list
                showGridView = false;
                mSchedule.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                item.setTitle("Grid");
                item.setIcon(R.drawable.menu_grid_50).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (getParentFragment() != null && getParentFragment() instanceof ToggleMenuFragment) {
                    ((ToggleMenuFragment) getParentFragment()).pager.setSwipe(true);
                }
            } else {
                // Switch to grid
                showGridView = true;
                mSchedule.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                item.setTitle("List");
                item.setIcon(R.drawable.menu_list_view_50).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                setUpGridView();
            }
            Drawable icon = item.getIcon();
            // After a toggle the icon is always tinted white, not with the colour used in
            // onCreateOptionsMenu.
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(icon);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showFilterAlert() {
        // Called for its caching side effect; AUTO or an unknown filter type opens no dialog.
        getScheduleFilterType();
        if (this.scheduleFilterType == AbstractScheduleFragment.ScheduleFilterType.LOCATION) {
            showLocationFilterAlert();
        } else if (this.scheduleFilterType == AbstractScheduleFragment.ScheduleFilterType.KEYWORD) {
            showKeywordFilterAlert();
        } else if (this.scheduleFilterType == AbstractScheduleFragment.ScheduleFilterType.MIXED) {
            showMixedFilterAlert();
        }
    }

    private void showMixedFilterAlert() {
        // Both option lists are rebuilt just before the dialog opens, since the dialog reads them
        // back through getFilterItems.
        setupKeywordFiltering();
        setupLocationFiltering();
        Item scheduleItem = ItemManager.getItemForId(scheduleAdapter.getRootId());
        String headers = scheduleItem.getItemExtraProperty("FilterOptionHeaders");
        // FilterOptionHeaders, split on commas, become the dialog's section headers; the dialog
        // reports back to this fragment as its target.
        DialogFragment dialog = MixedFilterAlertDialog.newInstance(scheduleItem.getName(),
                headers == null ? null : headers.split(","));
        dialog.setTargetFragment(this, 0);
        dialog.show(Objects.requireNonNull(getFragmentManager()), MixedFilterAlertDialog.TAG);
    }

    protected void showLocationFilterAlert() {
        // The dialog lists locationIds as loaded by populateLocations, without rebuilding them,
        // and marks the current selection.
        Item scheduleItem = ItemManager.getItemForId(scheduleAdapter.scheduleViewId);
        LOG.INSTANCE.d("scheduleId scheduleItem=" + scheduleItem);
        FilterArrayAdapter adapter = new FilterArrayAdapter(getActivity(), android.R.layout.select_dialog_multichoice,
                locationIdsToFilterBy, locationIds, scheduleItem.getName(), true);
        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            List<FilterArrayAdapter.FilterItem> filterItems = adapter.getLocationFilterItems();
            // The selection is replaced only when the adapter returns items; the dialog is
            // dismissed and the shared menu count reset either way.
            if (filterItems.size() > 0) {
                locationIdsToFilterBy.clear();
                for (FilterArrayAdapter.FilterItem filterItem : filterItems) {
                    if (filterItem.selected) {
                        locationIdsToFilterBy.add(((FilterArrayAdapter.LocationFilterItem) filterItem).location.getItemId());
                    }
                }
                resetListAdapter();
                Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
            }
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        new FilterAlertDialog(getActivity(), adapter, positiveListener, negativeListener);
    }

    protected void showKeywordFilterAlert() {
        // Keywords are reread from settings each time the dialog opens.
        setupKeywordFiltering();
        Item scheduleItem = ItemManager.getItemForId(scheduleAdapter.scheduleViewId);
        LOG.INSTANCE.d("scheduleId scheduleItem=" + scheduleItem);
        FilterArrayAdapter adapter = new FilterArrayAdapter(getActivity(), android.R.layout.select_dialog_multichoice,
                keywordsToFilterBy, allKeywords, scheduleItem.getName());
        DialogInterface.OnClickListener negativeListener = (dialog, which) -> {
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            List<FilterArrayAdapter.FilterItem> filterItems = adapter.getFilterItems();
            if (filterItems.size() > 0) {
                keywordsToFilterBy.clear();
                for (FilterArrayAdapter.FilterItem filterItem : filterItems) {
                    if (filterItem.selected) {
                        keywordsToFilterBy.add(filterItem.name);
                    }
                }
                resetListAdapter();
                Objects.requireNonNull(getActivity()).invalidateOptionsMenu();
            }
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        new FilterAlertDialog(getActivity(), adapter, positiveListener, negativeListener);
    }

    protected void resetListAdapter() {
        // Re-initialises the shared adapter with the current day's events and both selections,
        // then keeps its filtered rows so changeMyScheduleState maps positions the same way the
        // list shows them.
        locationFilterList = new ArrayList<>();
        scheduleAdapter = initScheduleAdapter(scheduleEvents, locationIdsToFilterBy, keywordsToFilterBy);
        locationFilterList = scheduleAdapter.getItemsForMenu();
        listView.setAdapter(scheduleAdapter);
    }

    private AbstractScheduleFragment.ScheduleFilterType getScheduleFilterType() {
        // Read once from the FilterOption setting (default "") and then cached for the fragment's
        // life.
        if (scheduleFilterType == null) {
            scheduleFilterType = AbstractScheduleFragment.ScheduleFilterType.fromString(
                    SettingsManager.getStringSetting(Integer.valueOf(getRootId()), "FilterOption", ""));
        }
        return scheduleFilterType;
    }

    private void populateLocations() {
        // Runs on the background thread started in initLoadData; locations with a null or empty
        // name, or a name seen before, are skipped.
        List<Item> locationItems = LocationInfoManager.getLocationsWithEventsAsItems(scheduleSource);
        for (int i = 0; i < locationItems.size(); i++) {
            AmpLocation location = locationItems.get(i).getLocation();
            if (location != null && !Utils.isNullOrEmpty(location.getName())
                    && !existingLocationNames.contains(location.getName())) {
                existingLocationNames.add(location.getName());
                locations.add(location);
            }
        }
        // Sorted by String.compareTo, which is case-sensitive: names "b", "A", "c" become "A",
        // "b", "c".
        Collections.sort(locations, (location1, location2) -> location1.getName().compareTo(location2.getName()));
        setupLocationFiltering();
    }

    /**
     * Row adapter for one day's events; built by injection with the activity and re-initialised by
     * initScheduleAdapter for each new day or filter change.
     */
    public static class ScheduleAdapter extends AbstractScheduleAdapter {

        /**
         * App domain setting keys for image URLs drawn as the My Schedule toggle's on and off
         * states.
         */
        private static final String SCHEDULE_EVENT_ON_BUTTON_URL_ADS = "EventOnButtonUrl";
        private static final String SCHEDULE_EVENT_OFF_BUTTON_URL_ADS = "EventOffButtonUrl";
        private int scheduleViewId;
        private Drawable expiredBackground;
        private String scheduleEventButtonOnUrl;
        private String scheduleEventButtonOffUrl;
        private boolean hasMoreEvents;
        private boolean mySchedule;
        private boolean dimOldEvents;
        private boolean hasScheduleEventButtonOnUrl;
        private boolean hasScheduleEventButtonOffUrl;
        private Map<Integer, String> eventProperties;
        /**
         * Set when the adapter is initialised; rows whose end date falls before it count as
         * expired.
         */
        private Date now;

        @Inject
        public ScheduleAdapter(Activity activity) {
            super(activity);
        }

        /**
         * Stores the calendar-view flag and forwards to the eleven-argument init.
         */
        private void init(Context ctx, Item rootItem, List<Event> menuItems, boolean hasMoreEvents, Map<Integer, String> eventProperties, ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents, boolean mySchedule, boolean ignoredFlag, boolean isInCalendarView, List<Integer> locationIdsToFilterBy, List<String> keywordsToFilterBy) {
            this.isInCalendarView = isInCalendarView;
            init(ctx, rootItem, menuItems, hasMoreEvents, eventProperties, toggleDelegate, dimOldEvents, mySchedule, this.isInCalendarView, locationIdsToFilterBy, keywordsToFilterBy);
        }

        private void init(Context ctx, Item rootItem, List<Event> menuItems, boolean hasMoreEvents, Map<Integer, String> eventProperties, ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents, boolean mySchedule, boolean isInCalendarView, List<Integer> locationIdsToFilterBy, List<String> keywordsToFilterBy) {

            setupAdapter(ctx, rootItem, menuItems, hasMoreEvents, eventProperties, toggleDelegate, dimOldEvents, mySchedule, isInCalendarView, locationIdsToFilterBy, keywordsToFilterBy);
        }

        private void setupAdapter(Context ctx, Item rootItem, List<Event> menuItems, boolean hasMoreEvents, Map<Integer, String> eventProperties, ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents, boolean mySchedule, boolean isInCalendarView, List<Integer> locationIdsToFilterBy, List<String> keywordsToFilterBy) {


            // Set before the superclass setup, so that setup already sees daily tabs mode.
            this.isDailyTabs = true;
            super.setupAdapter(rootItem, menuItems, ctx, toggleDelegate, locationIdsToFilterBy, keywordsToFilterBy);
            super.init(rootItem);
            this.hasMoreEvents = hasMoreEvents;
            this.eventProperties = eventProperties;
            this.dimOldEvents = dimOldEvents;
            this.mySchedule = mySchedule;
            this.isInCalendarView = isInCalendarView;

            // Copies the local wall-clock fields into a GMT calendar, so at 14:00 local time now
            // reads 14:00 in UTC whatever the device's offset.
            GregorianCalendar cal = new GregorianCalendar();
            Calendar utcCal = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
            utcCal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE),
                    cal.get(Calendar.SECOND));
            now = utcCal.getTime();

            scheduleEventButtonOnUrl = LibraryApplication.getAppDomainSetting(SCHEDULE_EVENT_ON_BUTTON_URL_ADS);
            // Each flag is set only when its URL setting is non-empty; rows then show the remote
            // image instead of the default selector.
            if (scheduleEventButtonOnUrl != null && !scheduleEventButtonOnUrl.isEmpty()) {
                hasScheduleEventButtonOnUrl = true;
            }
            scheduleEventButtonOffUrl = LibraryApplication.getAppDomainSetting(SCHEDULE_EVENT_OFF_BUTTON_URL_ADS);
            if (scheduleEventButtonOffUrl != null && !scheduleEventButtonOffUrl.isEmpty()) {
                hasScheduleEventButtonOffUrl = true;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Event rows are type 0; the one row past the events, for more events or for the
            // no-events view, is type 1.
            return (menuItems != null && position < menuItems.size()) ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            // We have 2 types
            return 2;
        }

        @Override
        public int getCount() {
            // Null events give 1; an empty list gives 1 for the no-events view; 5 events give 6
            // only with hasMoreEvents outside My Schedule, and 5 otherwise.
            int count = 1;
            if (menuItems != null) {
                count = menuItems.size();
                if (count != 0) {
                    if (hasMoreEvents && !mySchedule) {
                        count = count + 1;
                    }
                } else {
                    // Context view for no events
                    count = 1;
                }
            }
            return count;
        }

        @Override
        public void setupScheduleRow(int position, View row, Event menuItem, EventViewHolder viewHolder) {
            setupRegularScheduleRow(menuItem, position, row, viewHolder);
        }

        @Override
        public void setupRegularScheduleRow(Event menuItem, int position, View row, EventViewHolder viewHolder) {
            LOG.INSTANCE.d("setupRegularScheduleRow()");
            final int currentPosition = position;

            // A row shows one of five states: in My Schedule with the "on" image, in My Schedule
            // with the checked selector, grouped with a disclosure indicator, out with the "off"
            // image, or out with the unchecked selector.
            boolean inMySchedule = menuItem.getMySchedule();
            viewHolder.nextarrow.setVisibility(View.VISIBLE);
            viewHolder.nextarrow_image.setVisibility(View.GONE);
            if (inMySchedule) {
                // Event is in My Schedule: show the configured "on" button image, or the checked selector
                if (hasScheduleEventButtonOnUrl) {
                    viewHolder.nextarrow.setVisibility(View.GONE);
                    viewHolder.nextarrow_image.setVisibility(View.VISIBLE);
                    UtilRequestProperty rP = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
                    // The request property helper decides whether the URL is rewritten by
                    // setRequestProperty before Glide loads it.
                    if (rP.callSubClass()) {
                        Glide.with(ctx)
                                .load(rP.setRequestProperty(scheduleEventButtonOnUrl))
                                .into(viewHolder.nextarrow_image);
                    } else {
                        Glide.with(ctx)
                                .load(scheduleEventButtonOnUrl)
                                .into(viewHolder.nextarrow_image);
                    }
                } else {
                    viewHolder.nextarrow.setVisibility(View.GONE);
                    viewHolder.nextarrow_image.setVisibility(View.VISIBLE);
                    // The selected state picks the checked look of event_checkarrow_selector, and
                    // setSelected(false) below picks the unchecked one.
                    viewHolder.nextarrow_image.setSelected(true);
                    Glide.with(ctx).load("")
                            .placeholder(R.drawable.event_checkarrow_selector).into(viewHolder.nextarrow_image);
                    viewHolder.nextarrow.setBackgroundDrawable(null);
                    viewHolder.nextarrow.setChecked(true);
                }
            } else if (menuItem.isGrouped()) {
                getFormatter().setDisclouseInd(menuItem, viewHolder.nextarrow);
            } else if (hasScheduleEventButtonOffUrl) {
                viewHolder.nextarrow.setVisibility(View.GONE);
                viewHolder.nextarrow_image.setVisibility(View.VISIBLE);
                UtilRequestProperty rP = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
                if (rP.callSubClass()) {
                    Glide.with(ctx)
                            .load(rP.setRequestProperty(scheduleEventButtonOffUrl))
                            .into(viewHolder.nextarrow_image);
                } else {
                    Glide.with(ctx)
                            .load(scheduleEventButtonOffUrl)
                            .into(viewHolder.nextarrow_image);
                }
            } else {
                viewHolder.nextarrow.setVisibility(View.GONE);
                viewHolder.nextarrow_image.setVisibility(View.VISIBLE);
                viewHolder.nextarrow_image.setSelected(false);
                Glide.with(ctx).load("")
                        .placeholder(R.drawable.event_checkarrow_selector).into(viewHolder.nextarrow_image);
                viewHolder.nextarrow.setBackgroundDrawable(null);
                viewHolder.nextarrow.setChecked(false);
            }
            // The image reports the row position with true and the check control with false;
            // grouped rows have no check control listener.
            viewHolder.nextarrow_image.setOnClickListener(view -> toggleDelegate.changeMyScheduleState(currentPosition, true));
            if (!menuItem.isGrouped()) {
                viewHolder.nextarrow.setOnClickListener(view -> toggleDelegate.changeMyScheduleState(currentPosition, false));
            } else {
                viewHolder.nextarrow.setOnClickListener(null);
            }

            super.setupSeparateSetAlarmButton(menuItem, row, viewHolder);


        }

        @Override
        public String getThirdRowText(Event menuItem) {
            if (eventProperties != null) {
                String eventPropertyString = eventProperties.get(menuItem.getId());
                if (eventPropertyString != null) {
                    // One trailing comma is dropped, so "Stage A,Hall," shows as "Stage A,Hall";
                    // with no property for the event the superclass text is used.
                    if (eventPropertyString.charAt(eventPropertyString.length() - 1) == ',') {
                        eventPropertyString = eventPropertyString.substring(0, eventPropertyString.length() - 1);
                    }
                    return eventPropertyString;
                }
            }
            return super.getThirdRowText(menuItem);
        }

        @Override
        protected void setBackground(Item item, View row) {
            // On clicking an item
            row.setTag(item);
            row.setOnClickListener(v -> {
                Item itemClicked = (Item) v.getTag();
                DailyTabsFragment.eventClickHandled(ctx, itemClicked, scheduleViewId, getRootItem());

            });
            Event menuItem = (Event) item;
            // Only with dimming on and an end date before now does a row get the expired
            // background; other rows fall through to the superclass.
            if (dimOldEvents && menuItem != null && menuItem.getEndDate() != null && menuItem.getEndDate().before(now)) {

                // If the event is expired, set a custom background drawable
                if (expiredBackground == null) {
                    // The drawable is looked up by name once and cached; when no such drawable
                    // exists the id is 0 and the default background is used.
                    int drawableId = AppDomain.getResID(ctx.getApplicationContext(), "event_expired", "drawable");
                    if (drawableId != 0) {
                        expiredBackground = ctx.getResources().getDrawable(drawableId);
                    }
                }
                if (null != expiredBackground) {
                    DrawableWrapper.setBackgroundDrawable(row,
                            expiredBackground);
                    return;
                }
            }

            super.setBackground(menuItem, row);
        }

        /**
         * Set from the "Id" argument in loadTabsAndListViewData; a value above 0 turns on the
         * override logic in eventClickHandled.
         */
        void setScheduleViewId(int scheduleViewId) {
            this.scheduleViewId = scheduleViewId;
        }
    }
}
