/*
 * Shows the user's own schedule by setting the shared schedule fragment's type to "myschedule". It
 * also works out how many days to show from resources. The options menu has only Share left
 * visible. Sharing turns each event in myEvents into a few lines of plain text and offers them
 * through the system chooser. The "Item" argument read in onViewCreated is used only to name the
 * analytics event when sharing.
 */
package com.zenvevia.amp.lib.schedule;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyScheduleFragment extends AbstractScheduleFragment  {

   protected AnalyticsManager analyticsManager;

  private View rootView;

  private Item scheduleItem;

  private int scheduleItemId;

   
   @Override
   public void onActivityCreated(final Bundle savedInstanceState){
      // Delegates with DEFAULT_LIMIT, so this screen always loads that limit.
      onActivityCreated(savedInstanceState, DEFAULT_LIMIT);
   }
   
   @Override
   public void onActivityCreated(final Bundle savedInstanceState, final int limit){
      super.onActivityCreated(savedInstanceState, limit);
      
      getActivity().getIntent();
      
   }
   
   @Override
   public void setScheduleType() {
      setScheduleType("myschedule");
   }
   
   @Override 
   public void onCreate(final Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       analyticsManager = ((LibraryApplication)LibraryApplication.context).getAnalyticsManager();

   }

  @Override
  public int getNumDays() {
    // When hide_old_events is true, returns -1. Otherwise the schedule_num_days string is parsed,
    // so "30" gives 30. A non-numeric value throws NumberFormatException.
    return getResources().getBoolean(R.bool.hide_old_events) ? -1 : Integer.parseInt(getResources().getString(R.string.schedule_num_days));
  }

  @SuppressLint("NewApi")
  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.rootView = view;

    // get the item id & item from the bundle
    scheduleItemId = getArguments().getInt("Id", -1);
    // May be null when no Item argument was given, which is why the share logging checks it.
    scheduleItem = (Item) getArguments().get("Item");
    LOG.INSTANCE.d("itemId=" + scheduleItemId);
    LOG.INSTANCE.d("item=" + scheduleItem);

}

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      //Remove Locations, My Schedule, & Filter for the myschedule page
       inflater.inflate(R.menu.menu_calendar, menu);
       MenuItem shareItem = menu.findItem(R.id.menuitem_share);
       MenuItem myScheduleMenuItem = menu.findItem(R.id.menuitem_mysched);
       MenuItem filterMenuItem = menu.findItem(R.id.menuitem_filter);
       MenuItem locationsMenuItem = menu.findItem(R.id.menuitem_locations);

       boolean inCalendarView = isInCalendarView;

          shareItem.setVisible(true);
          shareItem.setEnabled(true);
          myScheduleMenuItem.setVisible(false);
          myScheduleMenuItem.setEnabled(false);
          filterMenuItem.setVisible(false);
          filterMenuItem.setEnabled(false);
          locationsMenuItem.setVisible(false);
          locationsMenuItem.setEnabled(false);
      }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int itemId = item.getItemId();

      // Sharing and its analytics happen here. super is still called for every item, including
      // share.
      if (itemId == R.id.menuitem_share) {
          share();

          // logging an analytic event
          if (scheduleItem != null) {
              analyticsManager.logEvent(scheduleItem.getName(), "Schedule_Share");
          }
      }


    // pass the selected item up to super
    return super.onOptionsItemSelected(item);
  }

  public void share() {
    Intent intent = new Intent();
    String shareStr = "";
    Calendar cal = Calendar.getInstance();
    Date currDate;
    String dateStr="";
    String dayStr;

    // Each event adds a block of three lines, "<day> <MM/dd/yyyy> <time>", the name, and a space
    // plus the location, followed by a blank line. Null or empty fields become empty text.
    for (Event event : myEvents){
      currDate = event.getStartDate();
      // If any start date cannot be formatted, the whole share stops and nothing is sent, not even
      // events already added.
      try {
          dateStr = new SimpleDateFormat("MM/dd/yyyy").format(currDate);
      } catch (Exception e) {
        LOG.INSTANCE.d("share abandoned, event start date could not be formatted: " + e);
        return;
      }
      cal.setTime(currDate);
      // "EE" gives the short weekday name in the default locale, with a trailing space before the
      // date.
      dayStr = new SimpleDateFormat("EE").format(currDate) + " ";
      if(Utils.isNullOrEmpty(dateStr)){
        dateStr = "";
      }
      String timeStr = event.getStartTimeString();
      if(Utils.isNullOrEmpty(timeStr)){
        timeStr ="";
      }
      String eventStr = event.getName();
      if(Utils.isNullOrEmpty(eventStr)){
        eventStr="";
      }
      String eventLoc = event.getLocationName();
      if(Utils.isNullOrEmpty(eventLoc)){
        eventLoc ="";
      }
      shareStr += dayStr + dateStr + " " + timeStr + "\n" + eventStr + "\n " + eventLoc+ "\n \n";
    }
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");

    intent.putExtra(Intent.EXTRA_TEXT, shareStr);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The chooser has no title. With no events the text is empty, and the chooser still opens.
    startActivity(Intent.createChooser(intent, null));
  }
}
