/*
 * Calendar fragment whose month bounds come from the event service's calendar start and end dates
 * for the root id, ignoring the calendar passed in; minimum and maximum month and year are both
 * read from that start date.
 */
package com.zenvevia.amp.lib.schedule;

import java.util.Calendar;

public class ShiftedCalendarFragment extends CalendarFragment{
	
	@Override
	public CalendarAdapter getNewCalendarAdapter(){
		return new CalendarAdapter(getActivity(), getCalendar(), getMonthStart(), getMonthEnd(), getDates(), this);
	}
	
	@Override
	protected void setEndOfMonth(Calendar currentCal){
		super.setEndOfMonth(eventSvc.getCalendarEndDate(getRootId()));
	}

	@Override
	protected void setStartOfMonth(Calendar currentCal){
		super.setStartOfMonth(eventSvc.getCalendarStartDate(getRootId()));
	}
	
	@Override
	protected void setMinMonth(){
		setMinMonth(getMonthStart().get(Calendar.MONTH));
		setMinYear(getMonthStart().get(Calendar.YEAR));
	}
	
	@Override
	protected void setMaxMonth(){
		setMaxMonth(getMonthStart().get(Calendar.MONTH));
		setMaxYear(getMonthStart().get(Calendar.YEAR));
	}
	
}
