package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.Context;

import com.zenvevia.amp.lib.appdomainaccess.ChildApp;
import com.zenvevia.amp.lib.item.Item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Event lookups for the schedule screens. Methods named "...Query" return the query text as a
 * String; the others return the matching events, days or items.
 */
public interface EventService {

  String getCollapseEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int schedId, int categoryId, boolean forMySchedule);

  String getCollapseEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int schedId, int categoryId, boolean forMySchedule, String[] pCategoryIds);

  String getEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int schedId, int categoryId, int eventtypeId, int locationId, boolean forMySchedule);

  String getEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int schedId, int categoryId, int eventtypeId, int locationId, boolean forMySchedule, String[] pCategoryIds);

  String getEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int schedId, int categoryId, int eventtypeId, int locationId, boolean forMySchedule, String[] pCategoryIds, int locationperf);

  /**
   * The "...Query" overloads with fewer parameters take the same filters, minus the trailing ones.
   */
  String getEventDaysQuery(Calendar date, int categoryId, int parentId, boolean match, int[] categoryIds, String[] pCategoryIds, List<String> speakerIds);

  String getEventDaysQuery(Calendar date, int categoryId, int parentId, boolean match, int[] categoryIds, String[] pCategoryIds, List<String> speakerIds, int locationPerf);

  Calendar getCalendarStartDate(int scheduleId);

  Calendar getCalendarEndDate(int scheduleId);

  Event getEvent(Item eventItem);

  /**
   * MultipleDaysFragment uses the result without a null check and treats an id of 0 as "no header
   * row".
   */
  Item getHeaderRow(int id);

  List<Event> getEvents(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int schedId, int categoryId, boolean forMySchedule);

  ArrayList<Event> getEventsForSync();

  List<Event> getEvents(boolean b, Calendar displayStartDate, int i, int categoryId, int eventtypeId, int locationId, boolean showAllDaysEvents);

  List<Event> getEvents(boolean b, Calendar displayStartDate, int i, int categoryId, int eventtypeId, int locationId, boolean showAllDaysEvents, String[] pExtraCategoryFilterIds);

  ArrayList<Event> getEvents(boolean b, Calendar displayStartDate, int i, int categoryId, int eventtypeId, int locationId, boolean showAllDaysEvents, String[] pExtraCategoryFilterIds, int locationPerf);

  List<Event> getEventsForCategory(Calendar displayStartDate, boolean b, int i, int categoryId, int matchCategory);

  /**
   * MultipleDaysFragment calls this off the UI thread with a null date, category -1 and the
   * schedule id as parentId. The returned list becomes the adapter's data, so its order is the row
   * order.
   */
  List<Calendar> getEventDays(Calendar date, int categoryId, int parentId, boolean match, int categoryFilterId);

  List<Calendar> getEventDays(Calendar date, int categoryId, int parentId, boolean match, int[] categoryIds, String[] pCategoryIds, List<String> speakerIds);

  /**
   * limitResults caps how many days come back; the other overloads put no cap on the count.
   */
  List<Calendar> getEventDays(Calendar date, int categoryId, int parentId, boolean match, int[] categoryIds, String[] pCategoryIds, List<String> speakerIds, int limitResults);

  List<Item> getCategoriesForEvents(Calendar date, boolean match, int beyondDays, int filterType);

  List<Event> getEventsForItemId(int itemId, Calendar calendar, int i);

  List<Event> getEventsForScheduleId(int scheduleId, boolean match, int[] categoryIds, String[] pCategoryIds, List<String> speakerIds);

  ArrayList<Event> searchEvents(String query, Calendar startDate, Calendar endDate, boolean includeAllDatesBeforeEnabledDate, String[] pCategoryIds);

  ArrayList<Item> getEventsAndItemsAtLocation(Integer locationID, String dateInfo);

  ArrayList<Event> getEventsAtLocation(int itemID, Calendar todaysDate, int scheduleID);

  ArrayList<Event> getEventsAtLocation(int locationId, int schedId, Calendar date, int limitResults);

  List<Event> getEventsAtLocation(Integer locationId);

  /**
   * Returns whether the item with this id is in the user's own schedule.
   */
  boolean getMySchedule(final int itemId);

  boolean changeMyScheduleState(Context context, final Event event);

  void updateMySchedule(final Event event, boolean notiftomueu);

  void updateMySchedule(final Event event, boolean notiftomueu, boolean userSelected);

  ArrayList<Event> getMyScheduleEvents();

  ArrayList<Event> getAlphabetEvents(Calendar startDate, boolean includeAllDatesBeforeEnabledDate, int filterType, int beyondDays, int categoryId, int locationId, boolean matchCategory);

  ArrayList<Event> getKeywordEvents(Calendar startDate, boolean includeAllDatesBeforeEnabledDate, int filterType, int beyondDays, int categoryId, int locationId, String[] pCategoryIds);

  ArrayList<Event> getKeywordEvents(Calendar startDate, boolean includeAllDatesBeforeEnabledDate, int filterType, int beyondDays, int categoryId, int locationId, String[] pCategoryIds, int locationPerf);

  void handleExternalCalendarAdd(Activity context, Event activeEvent);

  List<ChildApp> populateChildAppNames(List<ChildApp> childApps);

  long getMaxDate();

  long getMinDate();


}
