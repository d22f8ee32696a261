/*
 * Declares the operations the schedule screens use to read events from the data layer. These
 * include building query strings, listing events or event days for a date range and parent id,
 * narrowing by location and keywords, reading a schedule's date bounds, and reading or changing
 * whether an event belongs to the user's own schedule. Overloads of one method take the same
 * leading parameters, and later ones add trailing parameters such as keywords and then
 * utcOffsetMinutes. MultipleDaysFragment receives an implementation by injection and calls
 * getHeaderRow and the five-argument getEventDays.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.Context;

import com.zenvevia.amp.lib.appdomainaccess.ChildApp;
import com.zenvevia.amp.lib.item.Item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public interface EventService {

  /**
   * Each ...Query method returns a String, not results, and has the same leading parameters as the
   * getEvents or getEventDays overload of the same shape.
   */
  String getCollapseEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int durationDays, int parentId, boolean forMySchedule);

  String getCollapseEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int durationDays, int parentId, boolean forMySchedule, String[] keywords);

  /**
   * limitStart and limitCount appear only on these overloads and their getEvents counterparts, so
   * paging is only available through them.
   */
  String getEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int durationDays, int parentId, int limitStart, int limitCount, boolean forMySchedule);

  String getEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int durationDays, int parentId, int limitStart, int limitCount, boolean forMySchedule, String[] keywords);

  String getEventsQuery(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int durationDays, int parentId, int limitStart, int limitCount, boolean forMySchedule, String[] keywords, int utcOffsetMinutes);

  /**
   * keywordsAnded is an array while keywordsOred is a List, so callers pass the two keyword sets
   * in different container types.
   */
  String getEventDaysQuery(Calendar date, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred);

  String getEventDaysQuery(Calendar date, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred, int utcOffsetMinutes);

  Calendar getCalendarStartDate(int scheduleId);

  Calendar getCalendarEndDate(int scheduleId);

  Event getEvent(Item eventItem);

  Item getHeaderRow(int id);

  List<Event> getEvents(boolean includeAllDatesBeforeEnabledDate, Calendar startDate, int durationDays, int parentId, boolean forMySchedule);

  ArrayList<Event> getEventsForSync();

  /**
   * The boolean named b takes the position that the five-argument overload names
   * includeAllDatesBeforeEnabledDate.
   */
  List<Event> getEvents(boolean b, Calendar displayStartDate, int durationDays, int parentId, int limitStart, int limitCount, boolean showAllDaysEvents);

  List<Event> getEvents(boolean b, Calendar displayStartDate, int durationDays, int parentId, int limitStart, int limitCount, boolean showAllDaysEvents, String[] keywords);

  /**
   * Only this getEvents overload declares ArrayList rather than List as its return type.
   */
  ArrayList<Event> getEvents(boolean b, Calendar displayStartDate, int durationDays, int parentId, int limitStart, int limitCount, boolean showAllDaysEvents, String[] keywords, int utcOffsetMinutes);

  List<Event> getEventsForCategory(Calendar displayStartDate, boolean b, int durationDays, int parentId, int keywordId);

  /**
   * MultipleDaysFragment calls this off the UI thread with a null date, numDays -1 and the
   * schedule id as parentId. The returned list becomes the adapter's data, so its order is the row
   * order.
   */
  List<Calendar> getEventDays(Calendar date, int numDays, int parentId, boolean unified, int locationId);

  /**
   * Takes an array of location ids where the five-argument overload takes a single locationId, and
   * adds the two keyword filters.
   */
  List<Calendar> getEventDays(Calendar date, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred);

  /**
   * A positive utcOffsetMinutes is subtracted from each start before it is cut to a day; the other
   * overloads pass 0.
   */
  List<Calendar> getEventDays(Calendar date, int numDays, int parentId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred, int utcOffsetMinutes);

  /**
   * Returns Item rows rather than Event objects, unlike the other event-listing methods.
   */
  List<Item> getCategoriesForEvents(Calendar date, boolean match, int durationDays, int parentId);

  List<Event> getEventsForItemId(int itemId, Calendar calendar, int days);

  List<Event> getEventsForScheduleId(int scheduleId, boolean unified, int[] locationIds, String[] keywordsAnded, List<String> keywordsOred);

  ArrayList<Event> searchEvents(String query, Calendar startDate, Calendar endDate, boolean includeAllDatesBeforeEnabledDate, String[] keywords);

  ArrayList<Item> getEventsAndItemsAtLocation(Integer locationID, String searchText);

  /**
   * Three getEventsAtLocation overloads differ in their arguments: an item id with a day count, a
   * location and schedule id with a day count, or a location alone.
   */
  ArrayList<Event> getEventsAtLocation(int itemID, Calendar todaysDate, int numberOfDays);

  ArrayList<Event> getEventsAtLocation(int locationId, int schedId, Calendar date, int numberOfDays);

  List<Event> getEventsAtLocation(Integer locationId);

  /**
   * Returns whether the event with this id is in the user's own schedule.
   */
  boolean getMySchedule(final int eventId);

  /**
   * Takes a Context and returns a boolean. updateMySchedule below instead takes the wanted state
   * directly and returns nothing.
   */
  boolean changeMyScheduleState(Context context, final Event event);

  void updateMySchedule(final Event event, boolean mySched);

  /**
   * Adds userSelected to the two-argument form, so callers can mark whether the user made the
   * change.
   */
  void updateMySchedule(final Event event, boolean mySched, boolean userSelected);

  ArrayList<Event> getMyScheduleEvents();

  ArrayList<Event> getAlphabetEvents(Calendar startDate, boolean includeAllDatesBeforeEnabledDate, int durationDays, int parentId, int limitStart, int limitCount, boolean matchCategory);

  ArrayList<Event> getKeywordEvents(Calendar startDate, boolean includeAllDatesBeforeEnabledDate, int duration, int parentId, int limitStart, int limitCount, String[] keywords);

  ArrayList<Event> getKeywordEvents(Calendar startDate, boolean includeAllDatesBeforeEnabledDate, int duration, int parentId, int limitStart, int limitCount, String[] keywords, int utcOffsetMinutes);

  void handleExternalCalendarAdd(Activity context, Event activeEvent);

  List<ChildApp> populateChildAppNames(List<ChildApp> childApps);

  /**
   * Both bounds are returned as long values, while getCalendarStartDate and getCalendarEndDate
   * return a Calendar for one schedule id.
   */
  long getMaxDate();

  long getMinDate();


}
