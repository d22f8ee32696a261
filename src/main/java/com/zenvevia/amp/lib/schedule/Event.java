package com.zenvevia.amp.lib.schedule;

import com.zenvevia.amp.lib.item.Item;

import java.util.Date;

/**
 * One occurrence of an event item: a row of the Event table joined with its Item. The id is the
 * item's id, eventId the Event row's id. EventManager fills the dates and their display strings,
 * already shifted to the event's own time zone.
 */
public class Event extends Item {

	private static final long serialVersionUID = 1L;

	private int eventId;
	private int itemId;
	private int locationId;
	private String locationName;
	private Date startDate;
	private Date endDate;
	private String startDateString;
	private String shortStartDateString;
	private String endDateString;
	private String startTimeString;
	private String endTimeString;
	private long epoch;
	private Long eventLength;
	private boolean mySchedule;
	private boolean expired;
	private boolean grouped;

	public Event() {
	}

	/**
	 * An occurrence of the given event item, before its dates are read.
	 */
	public Event(Item item) {
		super(item);
		this.itemId = item.getId();
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getLocationId() {
		return locationId;
	}

	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getStartDateString() {
		return startDateString;
	}

	public void setStartDateString(String startDateString) {
		this.startDateString = startDateString;
	}

	public String getShortStartDateString() {
		return shortStartDateString;
	}

	public void setShortStartDateString(String shortStartDateString) {
		this.shortStartDateString = shortStartDateString;
	}

	public String getEndDateString() {
		return endDateString;
	}

	public void setEndDateString(String endDateString) {
		this.endDateString = endDateString;
	}

	public String getStartTimeString() {
		return startTimeString;
	}

	public void setStartTimeString(String startTimeString) {
		this.startTimeString = startTimeString;
	}

	public String getEndTimeString() {
		return endTimeString;
	}

	public void setEndTimeString(String endTimeString) {
		this.endTimeString = endTimeString;
	}

	/**
	 * The start in milliseconds, shifted like startDate.
	 */
	public long getEpoch() {
		return epoch;
	}

	public void setEpoch(long epoch) {
		this.epoch = epoch;
	}

	/**
	 * Milliseconds from start to end.
	 */
	public Long getEventLength() {
		return eventLength;
	}

	public void setEventLength(Long eventLength) {
		this.eventLength = eventLength;
	}

	/**
	 * Whether the event is in the user's My Schedule (the UserEvent table).
	 */
	public boolean getMySchedule() {
		return mySchedule;
	}

	public void setMySchedule(boolean mySchedule) {
		this.mySchedule = mySchedule;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	/**
	 * Whether the item has several occurrences shown as one row.
	 */
	public boolean isGrouped() {
		return grouped;
	}

	public void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}
}
