package com.zenvevia.amp.lib.schedule;

import java.util.Calendar;

/**
 * One day cell of the month grid: its date, whether events fall on it and whether it is the
 * selected day. CalendarFragment builds the cells without events and marks the event days once
 * they are known.
 */
public class CalendarEventStatus {

	private Calendar calendar;
	private boolean hasEvents;
	public boolean isSelected;

	public CalendarEventStatus(Calendar calendar, boolean hasEvents) {
		this.calendar = calendar;
		this.hasEvents = hasEvents;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public boolean hasEvents() {
		return hasEvents;
	}

	public void setEventStatus(boolean hasEvents) {
		this.hasEvents = hasEvents;
	}
}
