/*
 * Lists the dates on which a schedule has events, one row per day, and opens that day's events on
 * a tap. onCreate injects dependencies, and onCreateView reads the Id, ScheduleId and ItemType
 * arguments. onActivityCreated then adds an optional header, installs the click listener and
 * starts SetupDaysTask. That task loads the days off the UI thread and hands them to
 * MultipleDaysAdapter. The field eventDays and the adapter share one list, so a list position maps
 * to the same Calendar in both.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpAdapter;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.HeaderFactory;
import com.zenvevia.amp.lib.menu.StaticHeaderManager;
import com.zenvevia.amp.lib.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class MultipleDaysFragment extends AmpListFragment {

    /**
     * Fetched from the application in onCreate, not injected. The click listener uses it to log
     * the selected day.
     */
    protected AnalyticsManager analyticsManager;

      @Inject
      MultipleDaysAdapter adapter;
  
      /**
       * Null until SetupDaysTask finishes, then the same list the adapter shows.
       */
      List<Calendar> eventDays;
  
      @Inject
      EventService eventSvc;
  
      @Inject
      HeaderFactory headerFactory;
  
      /**
       * Read from the ItemType argument. A value of "scheduleview" makes a tap open
       * ScheduleActivity instead of a sub-schedule.
       */
      String itemType;
  
      /**
       * The schedule whose days are loaded. It falls back to rootId when no ScheduleId argument is
       * given.
       */
      int schedId;
  
      @Inject
      StaticHeaderManager staticHEaderManager;
  
      @Inject
      public MultipleDaysFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListView();
        setupOnItemClickListener();

        // Started last, after the list and click listener exist. The list stays empty until
        // onPostExecute attaches the adapter.
        new SetupDaysTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LOG.INSTANCE.d("onCreateView:" + rootId);
        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.menu);

        // Read after super.onCreateView, so any value the base class set in rootId is replaced by
        // the Id argument, defaulting to 0.
        rootId = getArguments().getInt("Id", 0);
        schedId = getArguments().getInt("ScheduleId", 0);
        itemType = getArguments().getString("ItemType");

        // A missing or zero ScheduleId uses the item id instead, so Id 42 with no ScheduleId gives
        // schedId 42.
        if (schedId == 0)
        {
            schedId = rootId;
        }

        LOG.INSTANCE.d("schedule id is " +  schedId);
        setupBackground(view);

        return view;
    }

    private class SetupDaysTask extends AsyncTask<Void, Void, List<Calendar>> {

        private boolean unifiedSchedule;

        @Override
        protected void onPreExecute() {
            // Read on the UI thread before the background step, so doInBackground only calls
            // eventSvc.
            unifiedSchedule = getResources().getBoolean(R.bool.unified_schedule);
        }

        @Override
        protected List<Calendar> doInBackground(final Void... params) {
            // unified_schedule is passed as the "unified" flag of getEventDays.
            return eventSvc.getEventDays(null, -1, schedId, unifiedSchedule, 0);

        }

        @Override
        protected void onPostExecute(List<Calendar> eventDays) {
            super.onPostExecute(eventDays);
            MultipleDaysFragment.this.eventDays = eventDays;
            // init must come before setListAdapter, because getCount reads the list that init
            // stores.
            adapter.init(getRootItem(), MultipleDaysFragment.this.eventDays);
            MultipleDaysFragment.this.setListAdapter(adapter);
        }
    }

    private void setupListView() {
        ListView listView = getListView();
        setupDivider(listView);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setBackgroundColor(Color.TRANSPARENT);

        
        // An Id of 0 from getHeaderRow means there is no header, and nothing is added.
        final Item headerItem = eventSvc.getHeaderRow(getArguments().getInt("Id", 0));
        if (headerItem.getId() != 0) {

          final String isStaticItemExtraProperty = headerItem.getItemExtraProperty("isStatic");
          // Only the exact text "false", in any case, makes the header non-static. A missing
          // property or any other value gives a static header.
          boolean isStatic = isStaticItemExtraProperty != null && isStaticItemExtraProperty.equalsIgnoreCase("false") ? false : true;
          if (!isStatic) {
            addNonStaticHeaderItem(listView, headerItem);
          } else {
            addStaticHeader(getView(), headerItem);
          }
        }

    }

    protected void addStaticHeader(final View view, Item headerItem) {
        if (headerItem != null) {
          LinearLayout staticHeaderContainer = (LinearLayout) view.findViewById(R.id.schedule_layout);
          staticHeaderManager.setupStaticHeader(getActivity(), staticHeaderContainer, headerItem);
        }
      }

      protected void addNonStaticHeaderItem(final ListView listView, final Item headerItem) {
          final String headerType = headerItem.getItemExtraProps().get("headertype");
          final LinearLayout headerLayout;
          // If the list already has a header, child 0 is reused and emptied, so calling this again
          // refills it instead of adding a second header.
          if (listView.getHeaderViewsCount() > 0) {
              headerLayout = (LinearLayout) listView.getChildAt(0);
              headerLayout.removeAllViews();
          } else {
              headerLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.header_layout_scroll, null);
              listView.addHeaderView(headerLayout);
          }
          // A headertype of "image" gives an image header. "rotatingimage" gives a rotating
          // header, but only once the fragment's view exists. Null or any other value falls
          // through to an HTML header.
          if (headerType != null && headerType.equalsIgnoreCase("image")) {
              FrameLayout imageHeaderLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);
              headerFactory.setupImageHeader(getActivity(), imageHeaderLayout, headerItem);
              headerLayout.addView(imageHeaderLayout);
          } else if (headerType != null && headerType.equalsIgnoreCase("rotatingimage")) {
              if (getView() != null) {
                  LinearLayout staticHeaderContainer = (LinearLayout) getView().findViewById(R.id.linear_list_container);

                  headerLayout.addView(staticHeaderManager.setupRotatingImageHeader3(staticHeaderContainer, getActivity(), headerItem));
              }
          } else {
              // the default is to use an html header
              final WebView htmlHeaderWebView = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);
              headerLayout.addView(headerFactory.setupHtmlHeader(getActivity(), htmlHeaderWebView, headerItem), new LinearLayout.LayoutParams(
                      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          }
      }

    private void setupOnItemClickListener() {
        ListView listView = getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Calendar calendar;
                try {
                    // getItemAtPosition allows for header rows. A header added without data yields
                    // null, and the check below then ignores the click. If the cast fails, the raw
                    // position is used on eventDays.
                    calendar = (Calendar) listView.getItemAtPosition(position);
                } catch (Exception e) {
                    calendar = eventDays.get(position);
                }
                if (calendar == null) {
                    return;
                }
                int dayOfMonthInt = calendar.get(Calendar.DAY_OF_MONTH);
                int monthInt = calendar.get(Calendar.MONTH);
                int yearInt = calendar.get(Calendar.YEAR);
                LOG.INSTANCE.d("setOnItemClickListener dayOfMonthInt=" + dayOfMonthInt + "--monthInt=" + (monthInt + 1) + "---yearInt="
                        + yearInt);

                // Calendar.MONTH is zero-based, hence the +1. %02d pads month index 2 and day 5 to
                // "03" and "05".
                final String stringDate = String.format(Locale.getDefault(), "%02d-%02d-%02d", yearInt, (monthInt + 1), dayOfMonthInt);
                analyticsManager.logEvent(stringDate, "Schedule_SelectDay");
                final Intent intent;
                // The scheduleview branch reuses the root item's intent but retargets it to
                // ScheduleActivity. NumDays 1 and Date restrict it to the tapped day, and
                // schedulesource is passed on only when it is positive.
                if (itemType.equalsIgnoreCase("scheduleview")) {
                    intent = navManager.getIntentForItemId(rootId);

                    if (intent != null) {
                        intent.setClass(getActivity(), ScheduleActivity.class);

                        // Get our schedulesource
                        int schedulesource = getArguments().getInt("schedulesource", 0);

                        if (schedulesource > 0)
                            intent.putExtra("schedulesource", schedulesource);
                        intent.putExtra("NumDays", 1);
                        intent.putExtra("Date", calendar);

                        LOG.INSTANCE.d("schedule source:" + schedulesource);
                        LOG.INSTANCE.d("date:" + calendar.getTime());
                    }
                } else {
                    // Every other item type opens the sub-schedule for this schedId and the tapped
                    // day.
                    intent = navManager.getSubScheduleIntentForItem(getRootItem(), schedId, true, calendar);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Shows each Calendar in eventDays as one menu-styled row with its formatted date.
     */
    public static class MultipleDaysAdapter extends AmpAdapter {

        /**
         * Formatted in the device's default locale, so month names follow its language.
         */
        private static final String DATE_FORMAT = "MMMM dd, yyyy";

        private List<Calendar> eventDays;

        @Inject
        public MultipleDaysAdapter(final Activity pActivity) {
            super(pActivity);
        }

        public void init(final Item pRootItem, final List<Calendar> pEventDays) {
            super.init(pRootItem);
            eventDays = pEventDays;
        }

        @Override
        public int getCount() {
            // Requires init to have run. Before that, eventDays is unset.
            return eventDays.size();
        }

        @Override
        public Object getItem(int position) {
            return eventDays.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            MenuViewHolder holder;
            // Reuses a recycled row and its holder when there is one, and otherwise inflates
            // cell_menu and stores the holder as the row's tag.
            if (convertView == null) {
              convertView = getInflater().inflate(R.layout.cell_menu, null);
              holder = new MenuViewHolder();
              holder.text = (TextView) convertView.findViewById(R.id.name);
              holder.icon = (ImageView) convertView.findViewById(R.id.image);
              holder.nextarrow = (ImageView) convertView.findViewById(R.id.nextarrow);
              convertView.setTag(holder);
            } else {
               holder = ((MenuViewHolder) convertView.getTag());
            }
            Calendar calendar = eventDays.get(position);
            final String dateAsString = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(calendar.getTime());
            // Rows are dates, not items, so a blank Item with id 0 exists only to give the
            // formatter something to style the row and set the disclosure arrow from.
            final Item item = new Item();
            item.setId(0);
            convertView = getFormatter().setupRowStyling(convertView, item, holder);
            getFormatter().setDisclosureInd(item, holder.nextarrow);
            // Cleared on every bind, so a recycled row never keeps an earlier icon.
            holder.icon.setImageDrawable(null);
            holder.text.setText(dateAsString);
            LOG.INSTANCE.d("setting text:" + dateAsString);
            return convertView;
        }
    }
}
