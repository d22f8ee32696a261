/*
 * Turns event records into Event rows. The list of location ids is flattened into one comma-joined
 * string, and each offset time is split into a date-time column and an offset-minutes column. The
 * plain start and end times are stored alongside as sent.
 */
package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Event occurrences, stored in Event. Each time comes as an offset object such as
 * {"DateTime": "/Date(1500000000000-0500)/", "OffsetMinutes": -300}, kept in two columns.
 */
public class EventResponseTO extends AbstractResponseTO<EventResponseTO.EventTO> {

	/**
	 * Both parts are kept as text and copied unchanged into their columns, including the offset
	 * minutes.
	 */
	public static class OffsetTime {
		private String dateTime;
		private String offsetMinutes;
	}

	public static class EventTO extends ObjectTO {
		private int itemId;
		@SerializedName("GUID")
		private String guid;
		private List<Integer> locationIds;
		private String startTime;
		private String endTime;
		private OffsetTime startTimeWithOffset;
		private OffsetTime endTimeWithOffset;

		@Override
		public ContentValues asContentValues() {
			ContentValues values = new ContentValues();
			values.put("[_id]", id);
			values.put("[ItemId]", itemId);
			values.put("[GUID]", guid);
			// Stored without brackets, as the content sync stores them: [12,34] becomes "12,34".
			if (locationIds != null) {
				StringBuilder ids = new StringBuilder();
				for (Integer locationId : locationIds) {
					// The separator goes before every id except the first. For [5], the result is
					// "5" with no comma.
					if (ids.length() > 0) {
						ids.append(',');
					}
					ids.append(locationId);
				}
				values.put("[LocationIds]", ids.toString());
			}
			values.put("[StartTime]", startTime);
			values.put("[EndTime]", endTime);
			// If an offset time is absent, both of its columns are left out of the values, not set
			// to null.
			if (startTimeWithOffset != null) {
				values.put("[StartTimeWithOffsetDateTime]", startTimeWithOffset.dateTime);
				values.put("[StartTimeWithOffsetOffsetMinutes]", startTimeWithOffset.offsetMinutes);
			}
			if (endTimeWithOffset != null) {
				values.put("[EndTimeWithOffsetDateTime]", endTimeWithOffset.dateTime);
				values.put("[EndTimeWithOffsetOffsetMinutes]", endTimeWithOffset.offsetMinutes);
			}
			values.put("[Revision]", revision);
			return values;
		}
	}
}
