/*
 * Shows a month grid of dates, marks the days that have events, and shows the chosen day's events,
 * either in an embedded ScheduleFragment or by starting another activity. onCreateView reads
 * colors, a collapsible style and optional start and end limits from the fragment arguments and
 * the root item's extra properties, then builds the grid without an adapter. onShowedAndCreated
 * calls changeMonth(0), which rebuilds the cell list for the shown month and starts event loading.
 * The finishedLoading callback then runs SetupEventPositionsTask, which looks up event days off
 * the main thread, flags the matching cells, attaches a new CalendarAdapter and closes the
 * progress dialog. The filter dialogs rewrite the keyword and location lists and call
 * changeMonth(0) to reload.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.connect.ConnectivityService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.filter.FilterAlertDialog;
import com.zenvevia.amp.lib.filter.FilterArrayAdapter;
import com.zenvevia.amp.lib.filter.MixedFilterAlertDialog;
import com.zenvevia.amp.lib.filter.model.FilterItem;
import com.zenvevia.amp.lib.filter.model.LocationFilterItem;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.menu.ToggleMenuMenu;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.subscriptions.FilterEventsActivity;
import com.zenvevia.amp.lib.subscriptions.TopicUtils;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * mCalendar, monthStart, monthEnd and l_status together describe the shown month and must be
 * rebuilt together, which changeMonth does. monthStart is the same object as mCalendar, so moving
 * mCalendar also moves monthStart. selectedDate and selectedPos track the highlighted cell across
 * reloads.
 */
public class CalendarFragment extends AmpFragment implements LoadingDelegate, MixedFilterAlertDialog.MixedFilterDialogListener {

    /**
     * Injected in onCreate. changeMonth casts it to EventManager to start loading, so the injected
     * implementation has to be an EventManager or changeMonth throws ClassCastException.
     */
    @Inject EventService eventSvc;
    /**
     * Taken from the application in onCreate; showEvents logs each picked day through it.
     */
    AnalyticsManager analyticsManager;

    /**
     * Extra-property keys on the root item. Their values are parsed in onCreateView after
     * everything from the last '.' on is cut off, so a value must contain a '.' for the cut to
     * work.
     */
    public static final String IEP_START_CALENDAR_DATE = "StartCalendarDate";
    public static final String IEP_END_CALENDAR_DATE = "EndCalendarDate";
    public static final String IEP_SHOW_MY_SCHEDULE = "showmyschedule";

    private ImageButton backBtn;
    private TextView hdrView;
    private LinearLayout ll_sched;
    private View ll_header;
    private View ll_week;
    /**
     * monthStart is assigned mCalendar itself, not a copy, and keeps mCalendar's time of day.
     * monthEnd is a separate calendar set to 23:59:59 on the month's last day, so the whole last
     * day counts as inside the month.
     */
    private Calendar monthStart, monthEnd;
    /**
     * Navigation limits used by checkNextButton and checkPrevButton. Months read from the start
     * and end properties are 1-based because they are parsed with "MM". Months computed in
     * setMaxMonth and setMinMonth are 0-based Calendar.MONTH values. maxYear equal to NO_LIMIT
     * (-1) makes checkNextButton do nothing.
     */
    private int maxMonth, maxYear, minMonth, minYear;
    public int unselecteddatebackgroundColor;
    public int unselecteddatetextColor;
    /**
     * The raw property strings after the cut at the last '.'. If parsing fails, the catch in
     * onCreateView sets the string to null. Later code tests the string before it reads the
     * matching Date, so a null string means that limit is ignored.
     */
    private String startDateIEP;
    private String endDateIEP;
    private Date startCalDateIEP;
    private Date endCalDateIEP;

    private static final int NUM_DAYS_IN_MONTH = 31;
    /**
     * Default look-back for setMinMonth when the old_events_cached resource is -1.
     */
    private static final int NUM_PREVIOUS_DAYS = 730;
    /**
     * Marks maxMonth and maxYear as unbounded when forward navigation is allowed.
     */
    private static final int NO_LIMIT = -1;
    private static final int NUM_OF_DAYS_IN_WEEK = 7;
    private static final int NUM_WEEKS_IN_CALENDAR = 6;
    /**
     * Set at the end of onCreateView so showEvents can find the header, back button and schedule
     * container after onCreateView has returned.
     */
    private View thisView;
    GridView gridview;
    CalendarAdapter adapter;
    /**
     * Opened by changeMonth at the start of every load and dismissed in
     * SetupEventPositionsTask.onPostExecute, including the case where the view is already gone.
     */
    ProgressDialog dialog;
    private PublisherAdView dnnAdView;

    /**
     * One entry per grid cell in display order, so a GridView position, selectedPos and an index
     * into this list all refer to the same day. Rebuilt by every changeMonth call.
     */
    private List<CalendarEventStatus> l_status;

    private Calendar mCalendar;
    /**
     * onShowedAndCreated loads the month only when this is true. showEvents embeds a
     * ScheduleFragment when it is true and starts an activity when it is false.
     */
    boolean sameView = true; // use this to turn off events showing in calendar
    private LinearLayout scheduleLayout;

    /**
     * The calendar of the selected cell. It is null until onShowedAndCreated defaults it to the
     * current moment.
     */
    Calendar selectedDate;
    /**
     * Written in SetupEventPositionsTask.doInBackground and read in onPostExecute of the same
     * task, which runs after the background step has finished.
     */
    private List<Calendar> eventDays;
    private boolean displayaddtoschedulebutton = false;
    private String itemType;
    int headerTextColor;
    int headerBackgroundColor;
    int currentDateTextColor;
    int selectedDateTextColor;
    int selectedDateBackgroundColor;
    /**
     * Set from the "calendarstyle" property. When true, picking a day replaces the grid with that
     * day's events and a header that leads back to the grid.
     */
    private boolean collapsible = false;
    private String unselecteddatebackground;

    /*
     * Start MixedFilter Vars
     */
    private int lastSelectedLocationIndex = 0;
    /**
     * Filled lazily by getScheduleFilterType from the root item's "FilterOption" setting and
     * cached for the fragment's life.
     */
    protected AbstractScheduleFragment.ScheduleFilterType scheduleFilterType;
    protected boolean filtered = false;
    /**
     * Fixed keywords from the root item's "FilterKeywords" property, applied in addition to the
     * user's own keyword choices.
     */
    protected String[] prefilterKeywords;
    protected List<String> allKeywords = new ArrayList<String>();
    /**
     * keywordsToFilterBy and locationIdsToFilterBy hold the user's current choices. Each query in
     * this class passes them on, and the filter dialogs replace them.
     */
    protected List<String> keywordsToFilterBy = new ArrayList<String>();
    protected List<AmpLocation> locationsToFilterBy = new ArrayList<AmpLocation>();
    protected List<Integer> locationIdsToFilterBy = new ArrayList<Integer>();

    /**
     * locationIds lists every location offered in the dialogs. locations is the deduplicated list
     * built by getEventLocations.
     */
    protected List<Integer> locationIds = new ArrayList<Integer>();
    private List<AmpLocation> locations = new ArrayList<AmpLocation>();
    /**
     * The schedule whose events are shown. It falls back to rootId when the "ScheduleId" argument
     * is 0 or missing.
     */
    private int schedId;
    /*
     * End MixedFilter Vars
     */

    private boolean showOldEvents = true;

    /**
     * Adds to the locations list the distinct locations of this schedule's events under the
     * current filters. Entries already in the list stay, so repeated calls only append names not
     * yet present.
     */
    private void getEventLocations() {
        // Passed through to EventService together with the schedule id and filters.
        boolean isUnifiedSchedule = getResources().getBoolean(R.bool.unified_schedule);
        int[] arr = Utils.getIntArrayFromlist(locationIdsToFilterBy);
        List<Event> events = eventSvc.getEventsForScheduleId(schedId, isUnifiedSchedule, arr, prefilterKeywords, keywordsToFilterBy);
        for (Event event : events) {
            AmpLocation l = event.getLocation();
            // Events without a location are skipped.
            if (l != null && locations != null) {
                boolean locationIsUnique = true;
                if (locations.size() > 0) {
                    for (AmpLocation loc : locations) {
                        // Names are matched case-insensitively. A location whose name is null
                        // never matches, so it is added on every call.
                        if (null != l.getName() && l.getName().equalsIgnoreCase(loc.getName())) {
                            locationIsUnique = false;
                        }
                    }
                }
                if (locationIsUnique) {
                    locations.add(event.getLocation());
                }
            }
        }
    }

    /**
     * Injection runs before super.onCreate and well before onCreateView, because checkForHeader
     * there already uses eventSvc. setHasOptionsMenu makes the host call onCreateOptionsMenu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        final LibraryApplication libApp = (LibraryApplication) LibraryApplication.context;
        analyticsManager = libApp.getAnalyticsManager();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        LOG.INSTANCE.d("-onCreateView(): savedInstanceState=" + savedInstanceState);

        // The base class inflates R.layout.calendar. Every later findViewById in this method
        // searches this view.
        View ftv = super.onCreateView(inflater, container, savedInstanceState, R.layout.calendar);

        setupBackground(ftv.findViewById(R.id.calendar_layout));

        // The item for this id must exist, because its extra properties are read right away.
        rootId = getArguments().getInt("Id", 0);
        Item cal_anchor = ItemManager.getItemForId(rootId);
        String calstyle = cal_anchor.getItemExtraProperty("calendarstyle");

        // A missing style becomes " " so the comparison below cannot see null. Any value other
        // than "collapsible" makes the schedule container visible at once.
        calstyle = (calstyle == null) ? " " : calstyle;

        if (calstyle.equalsIgnoreCase("collapsible")) {
            collapsible = true;
        } else {
            collapsible = false;
            ((LinearLayout) ftv.findViewById(R.id.ll_sched)).setVisibility(View.VISIBLE);
        }

        schedId = getArguments().getInt("ScheduleId", 0);

        // A missing "ScheduleId" argument reads as 0, so the calendar then shows the root item's
        // own schedule.
        if (schedId == 0) {

            schedId = rootId;
        }

        // Sets showOldEvents before any month is loaded, because getEventDays uses it to pick the
        // query start.
        checkOldEventsDisplaySetting(schedId);

        LOG.INSTANCE.d("-onCreateView(): rootId=" + rootId);

        // These values are only logged here. The same properties are read again inside the try
        // block below.
        String startDate = ItemManager.getItemForId(rootId).getItemExtraProperty(IEP_START_CALENDAR_DATE);
        String endDate = ItemManager.getItemForId(rootId).getItemExtraProperty(IEP_END_CALENDAR_DATE);
        LOG.INSTANCE.d("-onCreateView(): startDate=" + startDate);
        LOG.INSTANCE.d("-onCreateView(): endDate=" + endDate);

        LOG.INSTANCE.d("-onCreateView(): getArguments()=" + getArguments());
        LOG.INSTANCE.d("-onCreateView(): sameView=" + sameView);

        LOG.INSTANCE.d("-onCreateView(): LibraryApplication.IS_TOPIC_APP=" + LibraryApplication.IS_TOPIC_APP);

        String displayaddtoschedbutton1 = getArguments().getString("displayaddtoschedulebutton");
        // Without the argument the field keeps its default of false, which hides the my-schedule
        // menu item unless onCreateOptionsMenu turns it on for other reasons.
        if (displayaddtoschedbutton1 != null) {
            displayaddtoschedulebutton = Boolean.parseBoolean(displayaddtoschedbutton1);
        }
        LOG.INSTANCE.d("-onCreateView(): displayaddtoschedulebutton=" + displayaddtoschedulebutton);

        itemType = getArguments().getString("ItemType");
        LOG.INSTANCE.d("-onCreateView(): itemType=" + itemType);

        // Each color follows the same pattern: fragment argument first, otherwise
        // Utils.getItemColor with a primary and a fallback key, and then conversion to an int by
        // ColorService.
        String headerTextColorString = getArguments().getString("calendarheadertextcolor");
        if (headerTextColorString == null)
            headerTextColorString = Utils.getItemColor("calendarheadertextcolor", "itemtextcolor");
        headerTextColor = ColorService.getColorInt(headerTextColorString);

        String headerBackgroundColorString = getArguments().getString("calendarheaderbackgroundcolor");
        if (headerBackgroundColorString == null)
            headerBackgroundColorString = Utils.getItemColor("calendarheaderbackgroundcolor", "buttonpressedcolor");
        headerBackgroundColor = ColorService.getColorInt(headerBackgroundColorString);

        unselecteddatebackground = getArguments().getString("unselecteddatebackgroundcolor");
        if (unselecteddatebackground == null) {
            unselecteddatebackground = Utils.getItemColor("unselecteddatebackgroundcolor", "backgroundcolor");
            LOG.INSTANCE.d("unselecteddatebackground2=" + unselecteddatebackground);
        }
        unselecteddatebackgroundColor = ColorService.getColorInt(unselecteddatebackground);

        //unselected date text color
        String unselectedDateTextColor = getArguments().getString("unselecteddatetextcolor");
        unselecteddatetextColor = ColorService.getColorInt(unselectedDateTextColor);

        String currentDateTextColorString = getArguments().getString("currentdatetextcolor");
        if (currentDateTextColorString == null)
            currentDateTextColorString = Utils.getItemColor("currentdatetextcolor", "buttoncolor");
        currentDateTextColor = ColorService.getColorInt(currentDateTextColorString);

        String selectedDateBackgroundColorString = getArguments().getString("selecteddatebackgroundcolor");
        if (selectedDateBackgroundColorString == null)
            selectedDateBackgroundColorString = Utils.getItemColor("selecteddatebackgroundcolor", "buttoncolor");
        selectedDateBackgroundColor = ColorService.getColorInt(selectedDateBackgroundColorString);

        String selectedDateTextColorString = getArguments().getString("selecteddatetextcolor");
        if (selectedDateTextColorString == null)
            selectedDateTextColorString = Utils.getItemColor("selecteddatetextcolor", "itemtextcolor");
        selectedDateTextColor = ColorService.getColorInt(selectedDateTextColorString);

        // In collapsible mode the selected and current dates use the unselected colors, so no day
        // stands out in the grid. Once a day is picked, showEvents hides the grid.
        if (collapsible) {
            selectedDateBackgroundColor = ColorService.getColorInt(unselecteddatebackground);
            currentDateTextColor = ColorService.getColorInt(unselectedDateTextColor);
            selectedDateTextColor = unselecteddatetextColor;
        }

        // Assigned before checkForHeader, which adds the static header into this layout.
        scheduleLayout = (LinearLayout) ftv.findViewById(R.id.calendar_layout);

        checkForHeader();

        mCalendar = new GregorianCalendar();

        // Moving to the first of the month keeps later month arithmetic from clamping the day. For
        // example, adding one month to the 31st lands on the last day of a shorter month.
        // getMonthDays also needs monthStart to be the first of the month.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);

        try {
            startDateIEP = ItemManager.getItemForId(rootId).getItemExtraProperty(IEP_START_CALENDAR_DATE);
            endDateIEP = ItemManager.getItemForId(rootId).getItemExtraProperty(IEP_END_CALENDAR_DATE);
            LOG.INSTANCE.d("-onCreateView(): startDateIEP=" + startDateIEP);
            LOG.INSTANCE.d("-onCreateView(): endDateIEP=" + endDateIEP);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            //The following 2 if statement extract the min and max months & years which determine how far you can navigate in the past and future in the calendar.

            if (startDateIEP != null && !startDateIEP.equalsIgnoreCase("")) {
                // Drops everything from the last '.' so the rest matches the pattern without
                // fractions. A value with no '.' gives lastIndexOf -1, and substring then throws
                // StringIndexOutOfBoundsException, which the ParseException handler does not
                // catch.
                startDateIEP = startDateIEP.substring(0, startDateIEP.lastIndexOf("."));
                startCalDateIEP = sdf.parse(startDateIEP);
                // "MM" yields 1 to 12 here, not Calendar.MONTH's 0 to 11. checkPrevButton adds 1
                // to the shown month when it compares against this value.
                minMonth = Integer.parseInt((String) DateFormat.format("MM", startCalDateIEP));
                minYear = Integer.parseInt((String) DateFormat.format("yyyy", startCalDateIEP));
                // With a start date, the calendar opens on that month instead of the current one.
                mCalendar.setTime(startCalDateIEP);
                mCalendar.set(Calendar.DAY_OF_MONTH, 1);

                // The back arrow starts hidden when a start limit exists. checkPrevButton, called
                // later in this method, shows it again if the shown month is after the start
                // month.
                ImageButton prevMonthBtn = (ImageButton) ftv.findViewById(R.id.prevMonthBtn);
                prevMonthBtn.setVisibility(View.INVISIBLE);
            }
            if (endDateIEP != null && !endDateIEP.equalsIgnoreCase("")) {
                endDateIEP = endDateIEP.substring(0, endDateIEP.lastIndexOf("."));
                endCalDateIEP = sdf.parse(endDateIEP);
                maxMonth = Integer.parseInt((String) DateFormat.format("MM", endCalDateIEP));
                maxYear = Integer.parseInt((String) DateFormat.format("yyyy", endCalDateIEP));
            }
        } catch (ParseException e) {
            // On a parse failure a setting that did not parse is ignored. setMaxMonth and
            // setMinMonth below still run.
            LOG.INSTANCE.e(e.getMessage(), e);
            // Only the setting whose parse failed is cleared. For example, if the start date
            // parsed and the end date failed, the start limit still applies and the end is treated
            // as absent.
            if (startCalDateIEP == null) startDateIEP = null;
            if (endCalDateIEP == null) endDateIEP = null;
        }

        // monthStart becomes mCalendar itself. monthEnd is built as a new calendar at midnight on
        // the month's last day, and setEndOfMonth then moves it to 23:59:59.
        setStartOfMonth(mCalendar);
        setEndOfMonth(new GregorianCalendar(mCalendar.get(GregorianCalendar.YEAR), mCalendar.get(GregorianCalendar.MONTH), mCalendar
                .getActualMaximum(GregorianCalendar.DAY_OF_MONTH)));
        // Both methods first compute default limits from resources and then apply the property
        // limits again, so a parsed start or end date still wins over the defaults.
        setMaxMonth();
        setMinMonth();
        // setCalendarTitle also stores ll_header and ll_week, which showEvents and
        // returnToCalendarView hide and show.
        setCalendarTitle(ftv);

        // The grid gets its click listener now but no adapter. updateMonthUI attaches an adapter
        // once a month has loaded.
        setupCalendarGrid(ftv);

        checkNextButton(ftv);
        checkPrevButton(ftv);

        setupButtonListeners(ftv);

        new AmpLocation("All Locations", 0, 0, 0);
        String calendar_ad = ItemManager.getCalendarAdUnit(ItemManager.getItemForId(rootId));
        boolean displayad = calendar_ad != null;
        // A calendar ad is requested only in collapsible mode, when the root item has an ad unit
        // and ConnectionModeService reports connected mode.
        if (collapsible && displayad) {
            ConnectionModeService connectedMode = new ConnectionModeService();
            if (connectedMode.isConnectedMode()) {
                getAd(ftv, calendar_ad);
            }
        }

        thisView = ftv;

        return ftv;

    }

    /**
     * Decides showOldEvents from the "deletepastevents" setting. The schedule's own setting is
     * used first, and if it is empty the app-domain value with default "-1" is used. A non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    private void checkOldEventsDisplaySetting(int scheduleId) {
        String deleteEventsSetting = SettingsManager.getStringSetting(scheduleId, "deletepastevents", null);
        LOG.INSTANCE.d("checkOldEventsDisplaySetting: iep - " + deleteEventsSetting);
        if(TextUtils.isEmpty(deleteEventsSetting)){
            deleteEventsSetting = LibraryApplication.getAppDomainSetting("deletepastevents", "-1");
            LOG.INSTANCE.d("checkOldEventsDisplaySetting: ads - " + deleteEventsSetting);
        }

        // Only negative values keep past events. For example, "-1" gives true, while "0" or "30"
        // gives false, and getEventDays then starts its query at the current moment instead of the
        // first of the month.
        showOldEvents = Integer.parseInt(deleteEventsSetting) < 0;
        LOG.INSTANCE.d("checkOldEventsDisplaySetting() returned: " + showOldEvents);
    }

    @Override
    public void setupBackground(View ll) {
        // Uses the "bgimagepath" image and the "UnselectedDateBackgroundColor" color keys for the
        // calendar background.
        setupBackground(ll, "bgimagepath", "UnselectedDateBackgroundColor");
    }

    /**
     * Adds a banner ad to the calendar's ad container. Nothing happens unless rootId is positive.
     */
    public void getAd(View fView, String calendar_ad) {
        if (rootId > 0) {
            SponsorService sponSvc = new SponsorService();
            LOG.INSTANCE.d("-getAd(): ItemManager.getItemForId(itemId).getParentId()=" + ItemManager.getItemForId(rootId).getParentId());

            LOG.INSTANCE.d("-getAd(): ad=" + calendar_ad);

            LinearLayout calendar_ad_layout = (LinearLayout) fView.findViewById(R.id.ll_adview_cal);
            calendar_ad_layout.setVisibility(View.VISIBLE);

            if (calendar_ad == null) {
                calendar_ad_layout.removeAllViews();
            } else {
                // Called before the ad view is created and added to the layout.
                sponSvc.handleOfflineImage(getActivity());

				/* calendar ad */
                dnnAdView = new PublisherAdView(getActivity());
                dnnAdView.setAdUnitId(calendar_ad);
                // The dimension resource is in pixels and is converted to dp because AdSize takes
                // its width and height in dp. The width is fixed at 360 dp.
                int heightInDp = (int) PxConverter.convertPixelsToDp(getActivity().getResources().getDimension(
                        R.dimen.calendar_banner_dfp_ad_ht));
                dnnAdView.setAdSizes(new AdSize(360, heightInDp));

                PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                dnnAdView.setVisibility(View.VISIBLE);
                calendar_ad_layout.setVisibility(View.VISIBLE);
                calendar_ad_layout.addView(dnnAdView);
                calendar_ad_layout.invalidate();
                // The listener is attached after loadAd and only logs the outcome. On failure the
                // empty ad view stays in the layout.
                dnnAdView.loadAd(adRequest);
                LOG.INSTANCE.d("updateDFPBanner calendarFragment " + calendar_ad);
                dnnAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        LOG.INSTANCE.d("-onAdLoaded(): Entered");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        LOG.INSTANCE.d("-onAdFailedToLoad(): Entered" + " errorCode=" + errorCode);
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.INSTANCE.d("onResume()");
        // The ad view, if any, follows this fragment's resume, pause and destroy.
        if (dnnAdView != null) {
            dnnAdView.resume();
        }
    }

    @Override
    public void onPause() {
        if (dnnAdView != null) {
            dnnAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (dnnAdView != null) {
            // Setting the field to null after destroy makes the later onResume and onPause calls
            // skip the destroyed view.
            dnnAdView.destroy();
            dnnAdView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onShowedAndCreated() {
        super.onShowedAndCreated();
        // The first month load starts here, not in onCreateView. With sameView false nothing is
        // loaded at this point.
        if (sameView) {
            LOG.INSTANCE.d("-onShowedAndCreated(): selectedDate=" + selectedDate);
            // A previous selection is kept. Otherwise the current moment is selected, so the
            // embedded schedule opens on today.
            if (selectedDate == null) {
                selectedDate = getToday();
                LOG.INSTANCE.d("-onShowedAndCreated(): setting selectedDate=" + Utils.getCalendarString(selectedDate.getTimeInMillis()));
            }

            // An offset of 0 reloads the current month, and handleMonthChange leaves the selection
            // alone.
            changeMonth(0);

        }
    }

    private List<CalendarEventStatus> getMonthDays() {

        /*
         * Builds the status entries for every cell of the month grid, starting on the first day of the week that
         * contains the first of the month. The list is passed to the adapter that draws the grid.
         */

        List<CalendarEventStatus> arr = new ArrayList<CalendarEventStatus>();

        int nbrWeeks = getNumWeeks(monthStart.get(GregorianCalendar.YEAR), monthStart.get(GregorianCalendar.MONTH));
        Calendar calendar = null;
        for (int i = 0; i < nbrWeeks; i++) {
            for (int j = 0; j < NUM_OF_DAYS_IN_WEEK; j++) {
                if (calendar == null) {
                    // The first cell is moved back to the Sunday of the first week, because
                    // DAY_OF_WEEK counts Sunday as 1. For example, if the first falls on a
                    // Wednesday (4), the first cell is 3 days earlier. A five-week month gives 35
                    // cells.
                    calendar = (Calendar) monthStart.clone();
                    calendar.add(Calendar.DATE, 1 - calendar.get(GregorianCalendar.DAY_OF_WEEK));
                } else {
                    calendar.add(Calendar.DATE, 1);
                }
                // Each cell holds its own clone, so the following add on calendar does not change
                // cells already stored. The clones keep monthStart's time of day.
                Calendar copy = (Calendar) calendar.clone();
                CalendarEventStatus calendarStatus = new CalendarEventStatus(copy, false);
                arr.add(calendarStatus);
            }
        }
        return arr;

    }

    /**
     * Changes the given calendar in place, setting it to midnight.
     */
    private void removeHours(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

    }

    // Number of rows the month needs in the grid (4 to 6)
    private int getNumWeeks(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        // MonthDisplayHelper built from only a year and month starts weeks on Sunday, which
        // matches the Sunday-based grid in getMonthDays. The calendar set up above only passes the
        // year and month on.
        MonthDisplayHelper mdh = new MonthDisplayHelper(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
        int MAX_WEEK = 6;
        class DayCell {
            public DayCell(int day, boolean thisMonth) {
                this.day = day;
                this.thisMonth = thisMonth;
            }

            public DayCell(int day) {
                this(day, false);
            }

            public int day;
            public boolean thisMonth;
        }
        // Only the thisMonth flag of each DayCell is read below. The day number is stored but not
        // used.
        DayCell[][] weeks = new DayCell[MAX_WEEK][NUM_OF_DAYS_IN_WEEK];
        for (int row = 0; row < weeks.length; row++) {
            int[] days = mdh.getDigitsForRow(row);
            for (int i = 0; i < days.length; i++) {
                if (mdh.isWithinCurrentMonth(row, i))
                    weeks[row][i] = new DayCell(days[i], true);
                else
                    weeks[row][i] = new DayCell(days[i]);
            }
        }

        // Row 5 without a day of this month gives 5 rows, and row 4 also without one gives 4. For
        // example, a 28-day month that starts on Sunday fills rows 0 to 3 exactly, giving 4. A
        // 31-day month that starts on Saturday reaches row 5, giving 6.
        boolean hasLastDayLastWeek = false;
        for (DayCell day : weeks[5]) {
            if (day.thisMonth) {
                hasLastDayLastWeek = true;
                break;
            }
        }

        if (!hasLastDayLastWeek)
            MAX_WEEK = 5;

        boolean hasLastDayLastWeek2 = false;
        for (DayCell day : weeks[4]) {
            if (day.thisMonth) {
                hasLastDayLastWeek2 = true;
                break;
            }
        }

        if (!hasLastDayLastWeek2)
            MAX_WEEK = 4;

        LOG.INSTANCE.d("-getNumWeeks(): MAX_WEEK=" + MAX_WEEK);
        return MAX_WEEK;

    }

    /**
     * Callback from MixedFilterAlertDialog. An empty item list leaves both filters unchanged.
     * Otherwise the selected items are split into location ids and keywords, the filtered flag is
     * set and the month reloads. The menu count is reset and the dialog dismissed in both cases.
     */
    @Override
    public void onPositiveButtonClicked(DialogInterface dialog,
                                        List<FilterItem> filterItems) {
        if (filterItems.size() > 0) {
            keywordsToFilterBy.clear();
            locationIdsToFilterBy.clear();
            for (FilterItem filterItem : filterItems) {
                if (filterItem.selected) {
                    // Location items contribute their location's item id. Every other selected
                    // item contributes its name as a keyword.
                    if (filterItem instanceof LocationFilterItem) {
                        locationIdsToFilterBy.add(Integer.valueOf(((LocationFilterItem) filterItem).location.getItemId()));
                    } else {
                        keywordsToFilterBy.add(filterItem.name);
                    }
                }
            }
            setCalendarFiltered(locationIdsToFilterBy.size() > 0 || keywordsToFilterBy.size() > 0);
            changeMonth(0);
        }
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
        List<FilterItem> filterItems = new ArrayList<FilterItem>();
        for (Integer locationId : locationIds) {
            filterItems.add(new LocationFilterItem(locationId.intValue(), locationIdsToFilterBy.contains(locationId)));
        }
        for (String keyword : allKeywords) {
            filterItems.add(new FilterItem(keyword, keywordsToFilterBy.contains(keyword)));
        }
        return filterItems;
    }

    /*
     * return true if both fall on the same date, ignoring the time of day
     */
    private boolean sameDay(Calendar cal1, Calendar cal2) {
        // Fields are read in each calendar's own time zone, so two calendars in different zones
        // can differ here even at the same instant.
        if (cal1.get(GregorianCalendar.YEAR) != cal2.get(GregorianCalendar.YEAR))
            return false;
        if (cal1.get(GregorianCalendar.MONTH) != cal2.get(GregorianCalendar.MONTH))
            return false;
        if (cal1.get(GregorianCalendar.DAY_OF_MONTH) != cal2.get(GregorianCalendar.DAY_OF_MONTH))
            return false;
        return true;
    }

    /**
     * Runs on the SetupEventPositionsTask background thread. Returns calendars for days in the
     * shown month that have events under the current keyword and location filters.
     */
    private List<Calendar> getEventDays(boolean showOldEvents, int[] locationIds) {

        boolean isUnifiedSchedule = getResources().getBoolean(R.bool.unified_schedule);

        // Starts at the month's first day. When old events are hidden and the current moment is
        // later, it starts now. The day count is still the full month length, so that query also
        // covers days after the month's end.
        Calendar start_dt = monthStart;
        Calendar today = new GregorianCalendar();
        if (!showOldEvents) {
            if (today.after(start_dt))
                start_dt = today;
        }

        LOG.INSTANCE.d("-getEventsDays(): schedId=" + schedId);

        // With the AUTO filter type, or when opened from the mixed menu, the root item's
        // FilterKeywords become the fixed keywords. If the property is empty, any earlier
        // prefilterKeywords stay as they were.
        if (this.getScheduleFilterType() == AbstractScheduleFragment.ScheduleFilterType.AUTO
                || this.getArguments().getBoolean("fromMixedMenu", false)) {
            String filterKeywords = getRootItem().getItemExtraProperty("FilterKeywords");
            LOG.INSTANCE.d("rootItem.getId():" + getRootItem().getId());
            if (filterKeywords != null && filterKeywords.trim().length() > 0) {
                LOG.INSTANCE.d("have keywords:" + filterKeywords);
                prefilterKeywords = filterKeywords.split(",");
            }
        }

        List<Calendar> l_cal = new ArrayList<Calendar>();

        // Topic apps query each filtered calendar id separately and merge the results, adding a
        // day only when no already-collected day falls on the same date.
        if (LibraryApplication.IS_TOPIC_APP) {
            List<Integer> cal_ids = TopicUtils.getCalFiltered();
            LOG.INSTANCE.d("filtered cal_ids=" + cal_ids);

            LOG.INSTANCE.d("new cal_ids=" + cal_ids);

            LOG.INSTANCE.d("cal_ids.size=" + cal_ids.size());

            for (int cal : cal_ids) {
                List<Calendar> l_cal2 = eventSvc.getEventDays(start_dt, daysBetween(monthStart, monthEnd), cal, isUnifiedSchedule, locationIds,
                        prefilterKeywords, keywordsToFilterBy);

                LOG.INSTANCE.d("cal=" + cal + " eventDays l_cal.size()=" + l_cal2.size());

                for (Calendar cal2 : l_cal2) {
                    boolean found = false;
                    for (Calendar cal3 : l_cal) {
                        if (sameDay(cal2, cal3)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        l_cal.add(cal2);
                }
            }

            LOG.INSTANCE.d("-getEventsDays(): eventDays.size()=" + l_cal.size());

            // The schedule's own days are added after the merge without the same-date check.
            List<Calendar> eventDays = eventSvc.getEventDays(start_dt, daysBetween(monthStart, monthEnd), schedId, isUnifiedSchedule, locationIds,
                    prefilterKeywords, keywordsToFilterBy);

            l_cal.addAll(eventDays);

        } else {
            List<Calendar> eventDays = eventSvc.getEventDays(start_dt, daysBetween(monthStart, monthEnd), schedId, isUnifiedSchedule, locationIds,
                    prefilterKeywords, keywordsToFilterBy);

            l_cal = eventDays;
        }

        LOG.INSTANCE.d("-getEventsDays(): eventDays.size()=" + l_cal.size());

        return l_cal;
    }

    /**
     * Grid position of the highlighted cell, or -1 before the first selection.
     */
    int selectedPos = -1;

    private void handleDateClick(int pos) {
        handleDateClick(pos, false);
    }

    /**
     * Moves the highlight to cell pos and makes its calendar the selected date. A cell from the
     * previous or next month is highlighted but starts nothing. isChangingMonth is true when the
     * call comes from handleMonthChange, because changeMonth already starts a load.
     */
    private void handleDateClick(int pos, boolean isChangingMonth) {
        // The previous cell is cleared only while its index is still inside the current list,
        // which can be shorter after a month change.
        if (selectedDate != null && selectedPos != -1) {
            LOG.INSTANCE.d("-handleDateClick(): selectedPos=" + selectedPos);
            if (pos > l_status.size())
                return;
            if (selectedPos < l_status.size()) {
                CalendarEventStatus prevStatus = l_status.get(selectedPos);
                prevStatus.isSelected = false;
            }
        }
        CalendarEventStatus status = l_status.get(pos);
        selectedDate = status.getCalendar();
        status.isSelected = true;
        selectedPos = pos;

        if (!selectedDate.before(monthStart) && !selectedDate.after(monthEnd)) {
            if (!isChangingMonth) {
                // For a day inside the month this reloads the event marks. In non-collapsible
                // mode, SetupEventPositionsTask then calls showEvents for the new selection.
                finishedLoading();
            }
            if (collapsible) {
                showEvents(selectedDate);
            }
        }
    }

    /**
     * After a month step, selects the new month's first day when moving forward and its last day
     * when moving back. An offset of 0 keeps the current selection.
     */
    private void handleMonthChange(int i) {
        if (i == 0)
            return;
        int first = -1;
        int last = 0;
        // first is the index of the first cell whose day is 1. last then moves to each later cell
        // whose day number is higher. For example, for a 30-day month starting on Wednesday, first
        // is 3 and last is 32. The next-month cells after it restart at 1 and never count as
        // higher.
        for (int j = 0; j < l_status.size(); j++) {
            selectedDate = l_status.get(j).getCalendar();
            int day = selectedDate.get(Calendar.DAY_OF_MONTH);
            if (day == 1 && first == -1) {
                first = j;
                last = j;
            }
            if (first != -1 && day > l_status.get(last).getCalendar().get(Calendar.DAY_OF_MONTH))
                last = j;
        }

        if (i == 1) {
            handleDateClick(first, true);
        } else if (i == -1) {
            handleDateClick(last, true);
        }

    }

    /**
     * Shows the events of one day. In collapsible mode the grid is replaced first. Then either a
     * fresh ScheduleFragment is placed into the schedule container, or another schedule activity
     * is started.
     */
    private void showEvents(Calendar selectedCal) {

        LOG.INSTANCE.d("-showEvents(): Entered sameView=" + sameView);

        int day = selectedCal.get(GregorianCalendar.DAY_OF_MONTH);
        int month = selectedCal.get(GregorianCalendar.MONTH);
        int year = selectedCal.get(GregorianCalendar.YEAR);

        // The time of day is cleared after day, month and year have been read, so those three
        // values are not affected.
        removeHours(selectedCal);

        LOG.INSTANCE.d("showEvents dayOfMonthInt=" + day + "--monthInt=" + (month + 1) + "---yearInt=" + year);

        // Zero-padded year-month-day string, sent as the analytics event value.
        String date = String.format(Locale.getDefault(), "%02d-%02d-%02d", year, (month + 1), day);

        analyticsManager.logEvent(date, "Schedule_SelectDay");

        // The header, week row and grid are hidden, and a title in US English such as "Weekday
        // Month d, yyyy" is shown in their place. Tapping the title or the back button calls
        // returnToCalendarView.
        if (collapsible) {
            ll_header.setVisibility(View.GONE);
            ll_week.setVisibility(View.GONE);
            gridview.setVisibility(View.GONE);
            String dayOfWeek = selectedCal.getDisplayName(GregorianCalendar.DAY_OF_WEEK, GregorianCalendar.LONG, Locale.US);
            String monthString = selectedCal.getDisplayName(GregorianCalendar.MONTH, GregorianCalendar.LONG, Locale.US);
            String fullText = dayOfWeek + " " + monthString + " " + Integer.toString(day) + ", " + Integer.toString(year);

            // The header colors are read again with the same argument-then-item fallback as in
            // onCreateView.
            String headerTextColorString = getArguments().getString("calendarheadertextcolor");
            if (headerTextColorString == null)
                headerTextColorString = Utils.getItemColor("calendarheadertextcolor", "itemtextcolor");
            headerTextColor = ColorService.getColorInt(headerTextColorString);

            String headerBackgroundColorString = getArguments().getString("calendarheaderbackgroundcolor");
            if (headerBackgroundColorString == null)
                headerBackgroundColorString = Utils.getItemColor("calendarheaderbackgroundcolor", "buttonpressedcolor");
            headerBackgroundColor = ColorService.getColorInt(headerBackgroundColorString);

            hdrView = (TextView) thisView.findViewById(R.id.eventTitleTV);
            hdrView.setBackgroundColor(headerBackgroundColor);
            hdrView.setTextColor(headerTextColor);
            hdrView.setText(fullText);
            hdrView.setVisibility(View.VISIBLE);
            hdrView.setOnClickListener(v -> returnToCalendarView());

            backBtn = (ImageButton) thisView.findViewById(R.id.backBtn);
            backBtn.setBackgroundColor(headerBackgroundColor);
            Drawable backBtnDrawable = getResources().getDrawable(R.mipmap.white_arrow_down);
            backBtn.setImageDrawable(backBtnDrawable);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(v -> returnToCalendarView());

            ll_sched = (LinearLayout) thisView.findViewById(R.id.ll_sched);
            ll_sched.setVisibility(View.VISIBLE);
        }

        Calendar calendar = selectedCal;
        /*
         * if same view only get 1 day otherwise set it to whatever the intent is set to
         */
        if (sameView) {
            // Returns without changes when the fragment is detached or the activity is finishing,
            // since no fragment transaction is possible then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            LOG.INSTANCE.d("-showEvents(): selectedDate=" + Utils.getCalendarString(calendar.getTimeInMillis()));

            // A schedule fragment left from an earlier selection is removed in its own transaction
            // before the new one is added under the same "frag_events" tag.
            ScheduleFragment staleFrag = (ScheduleFragment) getActivity().getSupportFragmentManager().findFragmentByTag("frag_events");

            if (staleFrag != null) {
                LOG.INSTANCE.d("-showEvents(): remove ef");
                transaction.remove(staleFrag).commit();
            }

            LOG.INSTANCE.d("-showEvents(): create new ef");
            FragmentTransaction frag = getActivity().getSupportFragmentManager().beginTransaction();
            final ScheduleFragment flv = new ScheduleFragment();
            // getArguments returns this fragment's own Bundle. The extra keys are written into it
            // and the same Bundle becomes the new fragment's arguments, so those keys also stay in
            // this fragment's arguments.
            Bundle b = getArguments();
            b.putInt("NumDays", 1);
            b.putSerializable("Date", calendar);
            int schedSource = getArguments().getInt("schedulesource", 0);
            // A missing "schedulesource" argument defaults to rootId.
            schedSource = schedSource == 0 ? rootId : schedSource;
            b.putInt("schedulesource", schedSource);
            b.putBoolean("sameView", sameView);
            b.putBoolean("displayaddtoschedulebutton1", displayaddtoschedulebutton);
            b.putString("unselecteddatebackgroundString", unselecteddatebackground);
            // The user's keywords and the fixed keywords are passed as comma-joined strings, with
            // every doubled single quote turned back into one.
            b.putString("userfilterkeywords", Utils.getCommaSeparatedStringFromArrayList(keywordsToFilterBy, false).replace("''", "'"));
            b.putString("filterkeywords", Utils.getCommaSeparatedStringFromStringArray(prefilterKeywords, false).replace("''", "'"));
            // Only the first selected location id is passed. With no location filter it is 0.
            int locId = locationIdsToFilterBy.size() > 0 ? locationIdsToFilterBy.get(0) : 0;
            b.putInt("LocationId", locId);
            flv.setArguments(b);

            LOG.INSTANCE.d("-showEvents(): b=" + b);

            frag.add(R.id.ll_sched, flv, "frag_events");
            // commitAllowingStateLoss lets the add go through even if the activity has already
            // saved its state.
            frag.commitAllowingStateLoss();
        } else {
            Intent i = null;
            // For schedule item types the root item's intent is redirected to ScheduleActivity for
            // a single day. Other types ask navManager for a sub-schedule intent for that date. A
            // null intent starts nothing.
            if (itemType.equalsIgnoreCase("scheduleview") || itemType.equalsIgnoreCase("schedule")) {
                i = navManager.getIntentForItemId(rootId);
                if (i != null) {
                    i.setClass(getActivity(), ScheduleActivity.class);
                    int schedSource = getArguments().getInt("schedulesource", 0);
                    i.putExtra("schedulesource", schedSource);
                    i.putExtra("NumDays", 1);
                    i.putExtra("Date", calendar);
                    LOG.INSTANCE.d("schedule source:" + schedSource);
                    LOG.INSTANCE.d("date:" + calendar.getTime());
                }
            } else {
                i = navManager.getSubScheduleIntentForItem(getRootItem(), schedId, true, calendar);
            }
            if (i != null)
                startActivity(i);
        }
    }

    /**
     * Undoes the collapsible layout from showEvents. It is reachable only through the listeners
     * showEvents sets, so hdrView, backBtn and ll_sched are already assigned.
     */
    private void returnToCalendarView() {
        ll_header.setVisibility(View.VISIBLE);
        ll_week.setVisibility(View.VISIBLE);
        gridview.setVisibility(View.VISIBLE);
        hdrView.setVisibility(View.GONE);
        backBtn.setVisibility(View.GONE);
        ll_sched.setVisibility(View.GONE);
    }

    /**
     * Stores the given calendar itself. changeMonth passes mCalendar, so monthStart follows every
     * later change to mCalendar.
     */
    protected void setStartOfMonth(Calendar gCal) {

        monthStart = gCal;
    }

    /**
     * Changes the given calendar in place to 23:59:59 before storing it.
     */
    protected void setEndOfMonth(Calendar gCal) {

        gCal.set(Calendar.HOUR_OF_DAY, 23);
        gCal.set(Calendar.MINUTE, 59);
        gCal.set(Calendar.SECOND, 59);
        monthEnd = gCal;

    }

    /**
     * Sets the forward limit. With forward navigation allowed the limit is NO_LIMIT. Otherwise the
     * limit is the 0-based month and year that lie event_days_to_cache days after today. A parsed
     * end date then replaces either value with its 1-based month.
     */
    protected void setMaxMonth() {

        boolean allowForward = getResources().getBoolean(R.bool.allow_forward_calendar_nav);

        maxMonth = NO_LIMIT;
        maxYear = NO_LIMIT;

        if (!allowForward) {
            String x = getString(R.string.event_days_to_cache);
            int numDays = Integer.parseInt(x);
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_YEAR, numDays);
            maxMonth = today.get(GregorianCalendar.MONTH);
            maxYear = today.get(GregorianCalendar.YEAR);
        }

        if (endDateIEP != null && !endDateIEP.equalsIgnoreCase("")) {
            maxMonth = Integer.parseInt((String) DateFormat.format("MM", endCalDateIEP));
            maxYear = Integer.parseInt((String) DateFormat.format("yyyy", endCalDateIEP));
        }
    }

    /**
     * Sets the backward limit to the 0-based month and year old_events_cached days before today. A
     * parsed start date replaces it with its 1-based month.
     */
    protected void setMinMonth() {
        int num_days = LibraryApplication.context.getResources().getInteger(R.integer.old_events_cached);
        // -1 means the default 730 days. For example, the limit then falls in the month 730 days
        // ago, about two years back.
        num_days = num_days == -1 ? NUM_PREVIOUS_DAYS : num_days;

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1 * num_days);
        minMonth = cal.get(GregorianCalendar.MONTH);
        minYear = cal.get(GregorianCalendar.YEAR);

        if (startDateIEP != null && !startDateIEP.equalsIgnoreCase("")) {
            minMonth = Integer.parseInt((String) DateFormat.format("MM", startCalDateIEP));
            minYear = Integer.parseInt((String) DateFormat.format("yyyy", startCalDateIEP));
        }
    }

    /**
     * Tints both arrow drawables with the "CalendarHeaderTextColor" argument setting and connects
     * them to showNextMonth and showLastMonth.
     */
    private void setupButtonListeners(View ftv) {

        Drawable nextButtonDrawable = getResources().getDrawable(R.drawable.arrow_forward_white);
        Drawable prevButtonDrawable = getResources().getDrawable(R.drawable.arrow_back_white);

        String calendarHeaderTextColor = SettingsManager.getStringSetting(getArguments(), "CalendarHeaderTextColor", "255,255,255,1.0");
        int calHeaderTxtInt = ColorService.getColorInt(calendarHeaderTextColor);

        // SRC_IN keeps each arrow's shape and replaces its pixels with the header text color.
        nextButtonDrawable.setColorFilter(calHeaderTxtInt, PorterDuff.Mode.SRC_IN);
        prevButtonDrawable.setColorFilter(calHeaderTxtInt, PorterDuff.Mode.SRC_IN);

        ImageButton nextImageButton = (ImageButton) ftv.findViewById(R.id.nextMonthBtn);
        nextImageButton.setImageDrawable(nextButtonDrawable);
        nextImageButton.setOnClickListener(v -> showNextMonth());

        ImageButton prevImageButton = (ImageButton) ftv.findViewById(R.id.prevMonthBtn);
        prevImageButton.setImageDrawable(prevButtonDrawable);
        prevImageButton.setOnClickListener(v -> showLastMonth());
    }

    /**
     * Colors the header and week rows and sets the month title. It is called from onCreateView and
     * again after each load from updateMonthUI, so the title follows mCalendar.
     */
    private void setCalendarTitle(View ftv) {

        ll_header = ftv.findViewById(R.id.ll_header);
        ll_header.setBackgroundColor(headerBackgroundColor);
        ll_week = ftv.findViewById(R.id.ll_week);
        ll_week.setBackgroundColor(headerBackgroundColor);

        TextView tv = (TextView) ftv.findViewById(R.id.monthTitleTV);
        // A custom title from resources replaces the formatted month name when
        // has_custom_calendar_title is set.
        if (getResources().getBoolean(R.bool.has_custom_calendar_title)) {
            tv.setText(getString(R.string.custom_month_text));
        } else {
            tv.setText(DateFormat.format(getString(R.string.calendar_month_format), mCalendar));
        }

        tv.setTextColor(headerTextColor);
    }

    /**
     * A new adapter is built for each load because l_status is replaced by every changeMonth call.
     */
    public CalendarAdapter getNewCalendarAdapter() {
        LOG.INSTANCE.d("-getNewCalendarAdapter(): Entered: l_status.size=" + l_status.size());
        return new CalendarAdapter(getActivity(), mCalendar, l_status, this);
    }

    /**
     * Adds a static header only for tab screens in apps with stationary headers, and only when the
     * header item has non-blank content.
     */
    private void checkForHeader() {
        final boolean hasStationaryHeaders = getResources().getBoolean(R.bool.has_stationary_headers);
        final boolean fromTab = getArguments().getBoolean("isTab", false);
        if (hasStationaryHeaders && fromTab) {
            Item headerItem = eventSvc.getHeaderRow(getArguments().getInt("Id", 0));
            if (headerItem != null) {
                if (headerItem.getContent() != null && headerItem.getContent().trim().length() > 0) {
                    setupStaticHeader(scheduleLayout, headerItem);
                }
            }
        }

    }

    private void showLastMonth() {

        changeMonth(-1);

    }

    private void showNextMonth() {

        changeMonth(1);

    }

    @SuppressWarnings("unused")
    private void showAllEvents() {

        Intent i = null;
        if (itemType.equalsIgnoreCase("scheduleview")) {
            i = navManager.getIntentForItemId(rootId);
            i.setClass(getActivity(), ScheduleActivity.class);
            i.putExtra("schedulesource", getArguments().getInt("schedulesource", 0));
        } else {
            i = navManager.getSubScheduleIntentForItem(getRootItem(), schedId, false, null);
        }
        String showMyScheduleSetting = this.getArguments().getString(IEP_SHOW_MY_SCHEDULE);
        if (showMyScheduleSetting == null || showMyScheduleSetting.trim().length() == 0) //a mysched iep setting would take precedence over ads setting
            showMyScheduleSetting = LibraryApplication.getAppDomainSetting(IEP_SHOW_MY_SCHEDULE);
        boolean bShowMySched = Boolean.parseBoolean(showMyScheduleSetting);
        i.putExtra("ShowMySchedule", bShowMySched);
        startActivity(i);

    }

    /**
     * Moves the shown month by i, rebuilds the cells and starts loading. The progress dialog
     * opened here is closed by SetupEventPositionsTask. Without a network, stored days are marked directly.
     */
    private void changeMonth(int i) {
        // Returns without action before onCreateView has created mCalendar.
        if (mCalendar == null)
            return;
        LOG.INSTANCE.d("-changeMonth(): Entered");
        // The dialog is shown before any work starts and stays open until SetupEventPositionsTask
        // finishes.
        dialog = ProgressDialog.show(getActivity(), "", "Loading...", false, true);

        // mCalendar stays on day 1, so adding months never clamps. Because monthStart is the same
        // object, it moves too.
        mCalendar.add(Calendar.MONTH, i);
        setStartOfMonth(mCalendar);
        setEndOfMonth(new GregorianCalendar(mCalendar.get(GregorianCalendar.YEAR), mCalendar.get(GregorianCalendar.MONTH), mCalendar
                .getActualMaximum(GregorianCalendar.DAY_OF_MONTH)));
        // The cells are rebuilt before loading, so both handleMonthChange and the later marking
        // step work on the new month.
        l_status = getMonthDays();
        LOG.INSTANCE.d("-changeMonth(): l_status.size()=" + l_status.size());

        // Loading starts at the current moment for a reload and at the new month's first day for a
        // step.
        Calendar cal = i == 0 ? new GregorianCalendar() : mCalendar;

        if (ConnectivityService.networkAvailable()) {
            // The flag is cleared while the load runs and set again in finishedLoading or
            // backgroundSyncComplete.
            LibraryApplication.IS_LAUNCH_SYNC = false;

            if (LibraryApplication.IS_TOPIC_APP) {
                List<Integer> cals = TopicUtils.getCalFiltered();
                LOG.INSTANCE.d("cals=" + cals);
                ((EventManager) eventSvc).runEventService(getActivity(), this, cal, 31, cals);
                // The selection moves right after the load starts. EventManager reports back
                // through this fragment's LoadingDelegate callbacks.
                handleMonthChange(i);
            } else {
                ((EventManager) eventSvc).runEventService(getActivity(), this, cal, 31, null);
                handleMonthChange(i);
            }
        } else {
            // Without a network only stored data is marked, so the marking task is started at
            // once.
            handleMonthChange(i);
            finishedLoading();
        }
    }

    private void setupCalendarGrid(View ftv) {
        l_status = getMonthDays();

        gridview = (GridView) ftv.findViewById(R.id.monthGridview);
        gridview.setBackgroundColor(Color.TRANSPARENT);

        // The click position indexes l_status directly, because the adapter built in updateMonthUI
        // draws exactly those cells in that order.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                handleDateClick(position);
            }
        });
    }

    private void updateMonthUI() {

        LOG.INSTANCE.d("-updateMonthUI(): Entered");
        LOG.INSTANCE.d("-updateMonthUI(): gridview=" + gridview);

        // Every call uses getView, so it must run while the fragment still has a view.
        // onPostExecute checks this first.
        setCalendarTitle(getView());
        adapter = getNewCalendarAdapter();
        gridview.setAdapter(adapter);
        // The filtered flag is applied to each new adapter, because setCalendarFiltered can only
        // reach an adapter that already exists.
        adapter.setFiltered(filtered);

        checkNextButton(getView());
        checkPrevButton(getView());
    }

    /**
     * Shows the forward arrow unless the shown month has reached the forward limit or the
     * calendar_is_fixed resource is set. Nothing changes when maxYear is NO_LIMIT.
     */
    private void checkNextButton(View ftv) {
        if (maxYear > 0) {
            ImageButton nextMonthBtn = (ImageButton) ftv.findViewById(R.id.nextMonthBtn);

            if (endDateIEP != null && !endDateIEP.equalsIgnoreCase("")) {
                maxMonth = Integer.parseInt((String) DateFormat.format("MM", endCalDateIEP));
                maxYear = Integer.parseInt((String) DateFormat.format("yyyy", endCalDateIEP));
                boolean fixed = getResources().getBoolean(R.bool.calendar_is_fixed);
                // Property months are 1-based, so 1 is added to the shown month. For example, with
                // an end month of "03" in the same year, a shown month index of 1 gives 2 < 3 and
                // the arrow stays. Index 2 gives 3 < 3 and the arrow hides.
                if (!fixed && (mCalendar.get(Calendar.YEAR) != maxYear || (mCalendar.get(Calendar.MONTH) + 1) < maxMonth)) {
                    nextMonthBtn.setVisibility(View.VISIBLE);
                } else {
                    nextMonthBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                boolean fixed = getResources().getBoolean(R.bool.calendar_is_fixed);
                // Here both values are 0-based Calendar.MONTH numbers, so they are compared
                // directly. Any other year shows the arrow.
                if (!fixed && (mCalendar.get(Calendar.YEAR) != maxYear || mCalendar.get(Calendar.MONTH) < maxMonth)) {
                    nextMonthBtn.setVisibility(View.VISIBLE);
                } else {
                    nextMonthBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Mirrors checkNextButton for the back arrow and the backward limit. It does nothing while
     * minYear is 0.
     */
    private void checkPrevButton(View ftv) {
        if (minYear != 0) {
            ImageButton prevMonthBtn = (ImageButton) ftv.findViewById(R.id.prevMonthBtn);

            if (startDateIEP != null && !startDateIEP.equalsIgnoreCase("")) {
                minMonth = Integer.parseInt((String) DateFormat.format("MM", startCalDateIEP));
                minYear = Integer.parseInt((String) DateFormat.format("yyyy", startCalDateIEP));
                boolean fixed = getResources().getBoolean(R.bool.calendar_is_fixed);
                // 1-based start month against the shown month plus 1. The arrow hides once the
                // shown month equals the start month in that year.
                if (!fixed && (mCalendar.get(Calendar.YEAR) != minYear || (mCalendar.get(Calendar.MONTH) + 1) > minMonth)) {
                    prevMonthBtn.setVisibility(View.VISIBLE);
                } else {
                    prevMonthBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                boolean fixed = getResources().getBoolean(R.bool.calendar_is_fixed);
                if (!fixed && (mCalendar.get(Calendar.YEAR) != minYear || mCalendar.get(Calendar.MONTH) > minMonth)) {
                    prevMonthBtn.setVisibility(View.VISIBLE);
                } else {
                    prevMonthBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /*
     * Gets the difference in days between 2 calendar objects
     */
    public static int daysBetween(Calendar startDate, Calendar endDate) {
        int daysBetween = 0;
        Calendar date = (Calendar) startDate.clone();
        // Counts one-day steps while the moving date is still before endDate. For example, from
        // 09:00 on the first to 23:59:59 on the 30th it counts 30. It is 0 when startDate is not
        // before endDate.
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    public void showGps() {

        LOG.INSTANCE.d("LIST SHOWGPS");

        // GPS maps are opened only in apps with the is_pbn resource set.
        boolean isPbn = getResources().getBoolean(R.bool.is_pbn);
        if (isPbn) {
            Intent i = navManager.getIntentForGpsMapButton(rootId);
            startActivity(i);
        }
    }

    protected int getScheduleId() {
        return schedId;
    }

    protected Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * Return TODAY's date & time
     */
    private Calendar getToday() {
        return Calendar.getInstance();
    }

    protected List<CalendarEventStatus> getDates() {
        return l_status;
    }

    public Calendar getMonthStart() {
        return monthStart;
    }

    public void setMonthStart(Calendar monthStart) {
        this.monthStart = monthStart;
    }

    public Calendar getMonthEnd() {
        return monthEnd;
    }

    public void setMonthEnd(Calendar monthEnd) {
        this.monthEnd = monthEnd;
    }

    public int getMaxMonth() {
        return maxMonth;
    }

    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public int getMinMonth() {
        return minMonth;
    }

    public void setMinMonth(int minMonth) {
        this.minMonth = minMonth;
    }

    public int getMinYear() {
        return minYear;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    @Override
    public void updateWebservice(int loadingVal, int delta) {
    }

    /**
     * Marks which cells of the current month have events. The query runs in doInBackground, and
     * onPostExecute updates the cells and the UI on the main thread.
     */
    private class SetupEventPositionsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            LOG.INSTANCE.d("-SetupEvent-doInBackground(): Entered");
            // Uses the filter fields as they are when the task runs, so a filter change followed
            // by changeMonth is picked up by the next task.
            eventDays = getEventDays(showOldEvents, Utils.getIntArrayFromlist(locationIdsToFilterBy));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            LOG.INSTANCE.d("-SetupEvent-onPostExecute(): Entered");
            // The TreeSet sorts the days in time order, so the single index i below only moves
            // forward through l_status.
            SortedSet<Calendar> set = new TreeSet<Calendar>();
            set.addAll(eventDays);
            try {
                int i = 0;
                CalendarEventStatus eventDay;
                // For each event day, i advances until a cell has the same date and that cell is
                // flagged. The next day continues from there. For example, with day 1 at index 3,
                // the 5th is found at 7 and the 12th at 14.
                for (Calendar cal : set) {
                    eventDay = l_status.get(i);
                    while (!sameDay(eventDay.getCalendar(), cal)) {
                        eventDay = l_status.get(++i);
                    }
                    if (sameDay(eventDay.getCalendar(), cal)) {
                        eventDay.setEventStatus(true);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // A day not present in the grid pushes i past the end. The exception then ends the
                // marking for that day and for all later days.
                LOG.INSTANCE.e(e.getMessage(), e);
            }
            // If the view is already gone, only the dialog is closed and the UI is not touched.
            if (getView() == null) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            updateMonthUI();
            // In non-collapsible mode the selected day's events are shown again after every load.
            // Collapsible mode waits for a tap.
            if (!collapsible) {
                showEvents(selectedDate);
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * LoadingDelegate callback, also called directly by changeMonth when offline and by
     * handleDateClick. Each call starts a new marking task while the activity is alive.
     */
    @Override
    public void finishedLoading() {

        LOG.INSTANCE.d("-finishedLoading(): finishedLoading()");
        LibraryApplication.IS_LAUNCH_SYNC = true;
        if (getActivity() != null && !getActivity().isFinishing()) {
            SetupEventPositionsTask eventTask = new SetupEventPositionsTask();
            eventTask.execute();
        }

    }

    /**
     * Same work as finishedLoading, run when a background sync completes.
     */
    @Override
    public void backgroundSyncComplete() {

        LOG.INSTANCE.d("-backgroundSyncComplete(): finishedLoading()");
        LibraryApplication.IS_LAUNCH_SYNC = true;
        if (getActivity() != null && !getActivity().isFinishing()) {
            SetupEventPositionsTask eventTask = new SetupEventPositionsTask();
            eventTask.execute();
        }

    }

    @Override
    public boolean hadError() {
        return false;
    }

    @Override
    public void handleError() {
    }

    public int getRootId() {
        return rootId;
    }

    /*
     * Start MixedFilter Menus
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared and inflated again on every call. itemType must not be null, because
        // equals is called on it.
        LOG.INSTANCE.d("onCreateOptionsMenu()");
        menu.clear();
        inflater.inflate(R.menu.menu_calendar, menu);
        MenuItem mySched = menu.findItem(R.id.menuitem_mysched);
        if (!displayaddtoschedulebutton) {
            mySched.setVisible(false);
            mySched.setEnabled(false);
        } else {
            mySched.setVisible(true);
            mySched.setEnabled(true);
        }
        LOG.INSTANCE.d("qqq itemType=" + itemType);
        boolean subscriptionSchedule = itemType.equals("subscriptionschedule");
        MenuItem filterItem = menu.findItem(R.id.menuitem_filter);
        boolean isPbn = getResources().getBoolean(R.bool.is_pbn);
        // The my-schedule item is also shown for is_pbn apps and for subscription schedules,
        // whatever displayaddtoschedulebutton says.
        if (isPbn || subscriptionSchedule) {
            mySched.setVisible(true);
            mySched.setEnabled(true);
        }
        AbstractScheduleFragment.ScheduleFilterType filterType = getScheduleFilterType();
        // For the location and mixed types this first collects event locations. Inside daily tabs
        // the filter item is replaced by one whose icon shows the number of active filters.
        if (filterType != AbstractScheduleFragment.ScheduleFilterType.NONE) {
            if (filterType == AbstractScheduleFragment.ScheduleFilterType.LOCATION) {
                getEventLocations();
                boolean showLocation = locations != null && locations.size() > 0;
                if (showLocation && ToggleMenuMenu.getInstance().getInDailyTabs()) {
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
            } else if (filterType == AbstractScheduleFragment.ScheduleFilterType.MIXED) {
                getEventLocations();
                if (ToggleMenuMenu.getInstance().getInDailyTabs()) {
                    menu.removeItem(R.id.menuitem_filter);
                    menu.add(Menu.NONE, R.id.menuitem_filter, 0, "MixedFilter")
                            .setIcon(AppStyler.getFilterIcon(keywordsToFilterBy.size() + locationIdsToFilterBy.size()))
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                }
            }
            filterItem.setVisible(true);
            filterItem.setEnabled(true);

        } else {
            filterItem.setVisible(false);
            filterItem.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LOG.INSTANCE.d("qqq item=" + item);
        // Opens MyScheduleActivity and then falls through to super for the return value. Filter
        // selection returns true.
        if (item.getItemId() == R.id.menuitem_mysched) {
            LOG.INSTANCE.d("qqq MySched");
            Intent intent = new Intent(getActivity(), MyScheduleActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == R.id.menuitem_filter) {
            LOG.INSTANCE.d("qqq Filter isPBN=" + getResources().getBoolean(R.bool.is_pbn));
            boolean subscriptionSchedule = itemType.equals("subscriptionschedule");
            // is_pbn apps get a single-choice location list. Other non-subscription schedules get
            // the dialog for their filter type. Subscription schedules open FilterEventsActivity
            // instead.
            if (getResources().getBoolean(R.bool.is_pbn))
                showLocationsDialog3();
            else if (!subscriptionSchedule)
                showFilterAlert();
            else {
                Intent intent = new Intent(getActivity(), FilterEventsActivity.class);
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Single-choice list over the locations collected by getEventLocations, with the last choice
     * pre-checked.
     */
    public void showLocationsDialog3() {
        LOG.INSTANCE.d("showLocationsDialog3() lastSelectedLocationIndex=" + lastSelectedLocationIndex);
        String[] locationNames = LocationInfoManager.getLocationNames(locations);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Choose Location");
        builder.setSingleChoiceItems(locationNames, lastSelectedLocationIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LOG.INSTANCE.d("showLocationsDialog3()-onClick(): which=" + which);
                LOG.INSTANCE.d("showLocationsDialog3()-onClick(): locations.getName()=" + locations.get(which).getName());
                LOG.INSTANCE.d("showLocationsDialog3()-onClick(): locations.getItemId()=" + locations.get(which).getItemId());
                ScheduleFragment flv = (ScheduleFragment) getActivity().getSupportFragmentManager().findFragmentByTag("frag_events");
                lastSelectedLocationIndex = which;
                // The location filter is replaced by a new list that holds only the chosen
                // location, and then the month reloads. The filtered flag is not changed here.
                locationIdsToFilterBy = new ArrayList<Integer>();
                locationIdsToFilterBy.add(locations.get(which).getItemId());
                changeMonth(0);
                LOG.INSTANCE.d("showLocationsDialog2() clicked lastSelectedLocationIndex=" + lastSelectedLocationIndex);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Reloads every offered keyword from the comma-separated "FilterOptionKeywords" setting. An
     * empty setting gives a list with one empty keyword, because splitting "" returns one element.
     */
    protected void setupKeywordFiltering() {
        allKeywords = new ArrayList<String>();
        String keywordsString = SettingsManager.getStringSetting(this.getRootId(), "FilterOptionKeywords", "");
        String[] allKeywordArray = keywordsString.split(",");
        allKeywords.addAll(Arrays.asList(allKeywordArray));
    }

    /**
     * Rebuilds the offered location ids from the locations list, which only fills after
     * getEventLocations has run.
     */
    protected void setupLocationFiltering() {
        locationIds = new ArrayList<Integer>();
        int locationId = getArguments().getInt("filter", -1);

        for (AmpLocation location : locations) {
            locationIds.add(location.getItemId());
        }

        // A "filter" argument adds that location to the active filter once. Without it,
        // locationsToFilterBy becomes a copy of every collected location.
        if (locationId != -1) {
            if (!locationIdsToFilterBy.contains(locationId)) {
                locationIdsToFilterBy.add(locationId);
                AmpLocation location = LocationInfoManager.getLocationForItem(locationId);
                locationsToFilterBy.add(location);
            }
        } else {
            locationsToFilterBy = new ArrayList<AmpLocation>(locations);
        }

        if (locationId != -1 && !locationIdsToFilterBy.contains(locationId)) {
            locationIdsToFilterBy.add(locationId);
            AmpLocation location = LocationInfoManager.getLocationForItem(locationId);
            locationsToFilterBy.add(location);
        }
    }

    /**
     * Opens the dialog that matches the filter type. NONE and any other type open nothing.
     */
    protected void showFilterAlert() {
        AbstractScheduleFragment.ScheduleFilterType scheduleFilterType = getScheduleFilterType();
        if (scheduleFilterType == AbstractScheduleFragment.ScheduleFilterType.LOCATION) {
            showLocationFilterAlert();
        } else if (scheduleFilterType == AbstractScheduleFragment.ScheduleFilterType.KEYWORD) {
            showKeywordFilterAlert();
        } else if (scheduleFilterType == AbstractScheduleFragment.ScheduleFilterType.MIXED) {
            showMixedFilterAlert();
        }
    }

    /**
     * Loads the keyword and location choices first, because the dialog reads them back through
     * getFilterItems.
     */
    private void showMixedFilterAlert() {
        setupKeywordFiltering();
        setupLocationFiltering();
        int scheduleId = getScheduleId();
        Item scheduleItem = ItemManager.getItemForId(scheduleId);
        String filterOptionHeaders = scheduleItem.getItemExtraProperty("FilterOptionHeaders");
        DialogFragment dialog = MixedFilterAlertDialog.newInstance(scheduleItem.getName(), filterOptionHeaders == null ? null
                : filterOptionHeaders.split(","));
        // The target fragment is how the dialog reaches this fragment's onPositiveButtonClicked
        // and onNegativeButtonClicked.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), MixedFilterAlertDialog.TAG);
    }

    /**
     * Multi-choice location dialog over locationIds, pre-checked from locationIdsToFilterBy.
     */
    protected void showLocationFilterAlert() {
        setupLocationFiltering();
        LOG.INSTANCE.d("scheduleId schedId=" + schedId);
        Item scheduleItem = ItemManager.getItemForId(this.schedId);
        FilterArrayAdapter filterAdapter = new FilterArrayAdapter(getActivity(), android.R.layout.select_dialog_multichoice,
                locationIdsToFilterBy, locationIds, scheduleItem.getName(), true);

        DialogInterface.OnClickListener negativeButtonListener = (dialog, which) -> {
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };

        // An empty item list leaves the filter unchanged. Otherwise the selected location ids
        // replace the filter, the filtered flag follows whether any were chosen, and the month
        // reloads.
        DialogInterface.OnClickListener positiveButtonListener = (dialog, which) -> {
            List<FilterArrayAdapter.FilterItem> filterItems = filterAdapter.getLocationFilterItems();
            if (filterItems.size() > 0) {
                locationIdsToFilterBy.clear();
                for (FilterArrayAdapter.FilterItem filterItem : filterItems) {
                    if (filterItem.selected) {
                        locationIdsToFilterBy.add(((FilterArrayAdapter.LocationFilterItem) filterItem).location.getItemId());
                    }
                }
                setCalendarFiltered(locationIdsToFilterBy.size() > 0);
                changeMonth(0);
            }
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        new FilterAlertDialog(getActivity(), filterAdapter, positiveButtonListener, negativeButtonListener);
    }

    /**
     * Multi-choice keyword dialog over allKeywords. Its positive button replaces
     * keywordsToFilterBy the same way the location dialog replaces its ids.
     */
    protected void showKeywordFilterAlert() {
        setupKeywordFiltering();
        LOG.INSTANCE.d("scheduleId schedId=" + schedId);
        Item scheduleItem = ItemManager.getItemForId(schedId);
        FilterArrayAdapter filterAdapter = new FilterArrayAdapter(getActivity(), android.R.layout.select_dialog_multichoice, keywordsToFilterBy,
                allKeywords, scheduleItem.getName());

        DialogInterface.OnClickListener negativeButtonListener = (dialog, which) -> {
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };

        DialogInterface.OnClickListener positiveButtonListener = (dialog, which) -> {
            List<FilterArrayAdapter.FilterItem> filterItems = filterAdapter.getFilterItems();
            if (filterItems.size() > 0) {
                keywordsToFilterBy.clear();
                for (FilterArrayAdapter.FilterItem filterItem : filterItems) {
                    if (filterItem.selected) {
                        keywordsToFilterBy.add(filterItem.name);
                    }
                }

                setCalendarFiltered(keywordsToFilterBy.size() > 0);
                changeMonth(0);
            }
            dialog.dismiss();
            ToggleMenuMenu.getInstance().setMenuCount(0);
        };
        new FilterAlertDialog(getActivity(), filterAdapter, positiveButtonListener, negativeButtonListener);
    }

    /*
     * End MixedFilter Menus
     */
    /*
     * Return the Filter Type, defining which types of filtering are present in the activity
     */

    private AbstractScheduleFragment.ScheduleFilterType getScheduleFilterType() {
        // Read once from the root item's "FilterOption" setting, with "" when absent, and cached
        // in scheduleFilterType.
        if (scheduleFilterType == null) {
            Integer rootId = getRootId();
            scheduleFilterType = AbstractScheduleFragment.ScheduleFilterType.fromString(SettingsManager.getStringSetting(rootId, "FilterOption", ""));
        }
        return scheduleFilterType;
    }

    /**
     * Before a month has loaded only the flag is kept; updateMonthUI passes it to the adapter.
     */
    private void setCalendarFiltered(boolean filtered) {
        // When an adapter already exists it is updated at once, so the grid can change before the
        // reload finishes.
        if (adapter != null)
            adapter.setFiltered(filtered);
        this.filtered = filtered;
    }

}
