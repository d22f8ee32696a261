/*
 * Adapts a list of schedule events for display in one of two forms: a browsable schedule whose
 * rows carry a check toggle, or the user's own schedule whose rows carry a delete button. init
 * records the add-button and calendar-view flags and hands the events, parent, delegate and
 * filters to the base adapter. It then keeps the remaining options and a snapshot of the current
 * time. Row buttons report taps to the toggle delegate by position, and setBackground dims events
 * that ended before the snapshot.
 */
package com.zenvevia.amp.lib.schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AlphabetIndexer;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

public class ScheduleAdapter extends AbstractScheduleAdapter {

	/**
	 * When true and the list is not the user's own schedule, getCount adds one trailing row after
	 * the events.
	 */
	boolean hasMoreEvents;
	boolean dimOldEvents;
	private Drawable expiredBackground;
	/**
	 * Captured once in setupAdapter, so expiry checks compare against this snapshot and not the
	 * clock at draw time.
	 */
	Date now;
	Map<Integer,String> eventProperties;
	private boolean mySchedule;
	private boolean displayaddtoschedulebutton;

	AlphabetIndexer alphaIndexer;
		
	@Inject
	public ScheduleAdapter(Activity ctx) {
		super(ctx);
	}
	
	public void init(Context context, Item parent, List<Event> menuItems, boolean hasMoreEvents, Map<Integer,String> eventProperties, ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents, boolean mySchedule, boolean displayaddtoschedulebutton, boolean isInCalendarView, List<Integer> locationIds, List<String> keywords) {
		this.displayaddtoschedulebutton=displayaddtoschedulebutton;
		LOG.INSTANCE.d("displayaddtoschedulebutton="+displayaddtoschedulebutton);
		this.isInCalendarView=isInCalendarView;
		LOG.INSTANCE.d("isInCalendarView init="+this.isInCalendarView);
		init(context, parent, menuItems, hasMoreEvents, eventProperties, toggleDelegate, dimOldEvents, mySchedule, this.isInCalendarView, locationIds, keywords);
	}

	private void init(Context context, Item parent, List<Event> menuItems, boolean hasMoreEvents, Map<Integer,String> eventProperties, ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents, boolean mySchedule, boolean isInCalendarView, List<Integer> locationIds, List<String> keywords) {
		setupAdapter(context, parent, menuItems, hasMoreEvents, eventProperties, toggleDelegate, dimOldEvents, mySchedule, isInCalendarView, locationIds, keywords);
	}
	
	private void setupAdapter(Context ctx, Item parentItem, List<Event> menuItems, boolean hasMoreEvents, Map<Integer,String> eventProperties, ScheduleToggleDelegate toggleDelegate, boolean dimOldEvents, boolean mySchedule, boolean isInCalendarView, List<Integer> locationIds, List<String> keywords){
		
		super.setupAdapter(parentItem, menuItems, ctx, toggleDelegate, locationIds, keywords);
		
		super.init(parentItem);
		
		this.hasMoreEvents = hasMoreEvents;
		this.eventProperties = eventProperties;
		this.dimOldEvents = dimOldEvents;
		this.mySchedule = mySchedule;
		this.isInCalendarView=isInCalendarView;

		// local wall-clock time expressed as a GMT date
		Calendar cal = new GregorianCalendar();
		Calendar gmtCal = new GregorianCalendar(TimeZone.getTimeZone("gmt"));
		// Example: at 14:30:05 local time in a zone two hours ahead of GMT, now becomes the
		// instant 14:30:05 GMT, two hours later than the real moment.
		gmtCal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
		
		this.now = gmtCal.getTime();
	}

	@Override
	public int getItemViewType(int position) {
		// Positions inside the event list are type 0, and the extra trailing row or the lone row
		// of an empty list falls past the end and is type 1.
		if(menuItems!=null && position<menuItems.size())
			return 0;
		else
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// Example: a null list gives 1 and an empty list gives 1. Five events with hasMoreEvents
		// on a regular schedule give 6, and the same five on the user's own schedule stay 5.
		int count = 1;
		if(menuItems != null) {
			count = menuItems.size();
			if (count == 0)
				count = 1; // one row when there are no events
			else if (hasMoreEvents && !mySchedule)
				count++;
		}
		return count;
	}

	@Override
	public void setupScheduleRow(int position, View convertView,Event item, EventViewHolder holder){
		if(mySchedule)
			setupMyScheduleRow(position, convertView, holder);
		else
			setupRegularScheduleRow(item, position, convertView, holder);
	}

	@Override
	public void setupRegularScheduleRow(final Event menuItem, final int position, View convertView, EventViewHolder holder){
		LOG.INSTANCE.d("qqq setupRegularScheduleRow()");

		boolean isScheduled = menuItem.getMySchedule();
		holder.nextarrow.setVisibility(View.VISIBLE);

			// Scheduled events show the checked arrow, grouped events get a disclosure indicator
			// from the formatter, and the rest show the unchecked arrow.
			if (isScheduled) {
				holder.nextarrow.setButtonDrawable(ctx.getResources().getDrawable(R.drawable.event_checkarrow));
				holder.nextarrow.setBackgroundDrawable(null);
				holder.nextarrow.setChecked(true);
			} else if (menuItem.isGrouped()) {
				getFormatter().setDisclouseInd(menuItem, holder.nextarrow);
			} else {
				holder.nextarrow.setButtonDrawable(ctx.getResources().getDrawable(R.drawable.event_checkarrow));
				holder.nextarrow.setBackgroundDrawable(null);
				holder.nextarrow.setChecked(false);
			}

			// Only ungrouped rows react to the button, and the listener is cleared otherwise
			// because a recycled row view can still hold one from a previous event.
			if(!menuItem.isGrouped()){
				holder.nextarrow.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						toggleDelegate.changeMyScheduleState(position, false);
					}
				});
			}else{
				holder.nextarrow.setOnClickListener(null);
			}

	}

	@Override
	public String getThirdRowText(Event ampEvent){

		if(eventProperties!=null){
			String props = eventProperties.get(ampEvent.getId());
			if(props!=null){
				// Example: "Outdoor, Family," becomes "Outdoor, Family", and with no entry for the
				// event the base adapter supplies the text.
				if(props.charAt(props.length()-1)==','){
					props = props.substring(0, props.length()-1);
				}
			}
		
			if(props!=null){
				return props;
			}
		}
		return super.getThirdRowText(ampEvent);
	}

	private void setupMyScheduleRow(final int position, View convertView, EventViewHolder holder){
		boolean hasPageForEvents = ctx.getResources().getBoolean(R.bool.events_have_pages);
		
		if(mySchedule){
			LOG.INSTANCE.d("looking at my schedule");
			holder.nextarrow.setVisibility(View.VISIBLE);
			holder.nextarrow.setButtonDrawable(ctx.getResources().getDrawable(R.drawable.delete_btn));
			holder.nextarrow.setBackgroundDrawable(null);
			
			
			holder.nextarrow.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					holder.nextarrow.toggle();
				 	toggleDelegate.changeMyScheduleState(position, true);
				 }
			});
			
		}else if(hasPageForEvents){
			holder.nextarrow.setButtonDrawable(ctx.getResources().getDrawable(R.drawable.com_nextarrow));
			holder.nextarrow.setBackgroundDrawable(null);
		}else{
			holder.nextarrow.setButtonDrawable(null);
			holder.nextarrow.setBackgroundDrawable(null);
		}
	}

	@Override
	protected void setBackground(Item item, View v){
		Event e = (Event) item;
		// Only events with an end date strictly before now are dimmed, and only when dimOldEvents
		// is set.
		if(dimOldEvents && e != null
				&& e.getEndDate() != null && e.getEndDate().before(now)) {
			// The drawable named event_expired is looked up once and cached, and if the resource
			// is absent the row falls back to the normal background.
			if(expiredBackground == null) {
				int resID = AppDomain.getResID(ctx.getApplicationContext(),
						"event_expired", "drawable");
				if(resID != 0)
					expiredBackground = ctx.getResources().getDrawable(resID);
			}
			if(expiredBackground != null){
				DrawableWrapper.setBackgroundDrawable(v,expiredBackground);
				return;
			}
		}

		super.setBackground(e,v);
	}
}
