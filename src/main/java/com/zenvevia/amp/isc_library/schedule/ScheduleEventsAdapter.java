/*
 * Feeds a RecyclerView with schedule events, one row per event, or a single empty-state row when
 * there are none. The owner sets the colors and the interaction listener before rows are created.
 * Each event row applies the colors once when built. On bind, a row shows the day, the start time
 * or time range, the location and the my-schedule checkbox. Checkbox changes update the event and
 * are reported to the listener.
 */
package com.zenvevia.amp.isc_library.schedule;

import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.filter.ItemBinder;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.uielements.AmpTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list: updateData copies elements into it, so later changes to the caller's list do not
     * reach the adapter.
     */
    private List<Event> data = new ArrayList<>();
    /**
     * The three colors are read by each row holder when it is constructed, so a later change only
     * affects rows created afterwards.
     */
    @ColorInt
    private int cellTextColor;
    @ColorInt
    private int cellBackgroundColor;
    @ColorInt
    private int locationBackgroundColor;
    private EventInteractionsListener listener;

    public void setCellTextColor(@ColorInt final int cellTextColor) {
        this.cellTextColor = cellTextColor;
    }

    public void setCellBackgroundColor(@ColorInt final int cellBackgroundColor) {
        this.cellBackgroundColor = cellBackgroundColor;
    }

    public void setLocationBackgroundColor(@ColorInt final int locationBackgroundColor) {
        this.locationBackgroundColor = locationBackgroundColor;
    }

    /**
     * Replaces the rows with the given list's elements; an empty list makes the adapter show the
     * empty-state row.
     */
    public void updateData(final List<Event> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void setListener(@Nullable final EventInteractionsListener listener) {
        this.listener = listener;
    }

    /**
     * Type 1 is the empty-state row and type 0 an event row; while there is data, every position
     * is type 0.
     */
    @Override
    public int getItemViewType(final int position) {
        return data.isEmpty() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType == 0) {
            return new ScheduleEventViewHolder(inflateView(viewGroup, R.layout.view_schedule_event));
        } else {
            return new EmptyStateViewHolder(inflateView(viewGroup, R.layout.view_schedule_empty));
        }
    }

    private View inflateView(final ViewGroup viewGroup, @LayoutRes final int layoutId) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Only event rows implement ItemBinder, so the empty-state row at position 0 never reaches
        // data.get on an empty list.
        if (viewHolder instanceof ItemBinder) {
            ((ItemBinder) viewHolder).bind(data.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the empty state, so the list never appears blank.
        return data.isEmpty() ? 1 : data.size();
    }

    class ScheduleEventViewHolder extends RecyclerView.ViewHolder implements ItemBinder<Event> {

        private AmpTextView date;
        private AmpTextView time;
        private AmpTextView location;
        private CheckBox addToMySchedule;


        /**
         * 86340000 ms is 23 hours 59 minutes; an event this long or longer is shown as all day.
         */
        private static final long ALL_DAY_MIN_LENGTH_MILLIS = 86340000;
        /**
         * Full weekday name, short month name and two-digit day, in the device's default locale.
         */
        private final SimpleDateFormat EVENT_DAY_FORMAT = new SimpleDateFormat("EEEE MMM dd", Locale.getDefault());

        ScheduleEventViewHolder(@NonNull final View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            time = itemView.findViewById(R.id.time);
            location = itemView.findViewById(R.id.location);
            // Colors are applied once here, not in bind, so they are the adapter's values at the
            // moment the holder is built.
            date.setTextColor(cellTextColor);
            time.setTextColor(cellTextColor);
            location.setTextColor(cellTextColor);
            itemView.setBackgroundColor(cellBackgroundColor);
            location.setBackgroundColor(locationBackgroundColor);

            addToMySchedule = itemView.findViewById(R.id.add_to_my_schedule);
        }

        @Override
        public void bind(final Event event) {
            date.setText(getDayString(event));
            time.setText(getTimeString(event));

            final String locationName = event.getLocationName();
            location.setText(locationName);

            // A row with no location hides the location view so it takes no space; visibility is
            // set both ways because holders are reused for other events.
            if (TextUtils.isEmpty(locationName)) {
                location.setVisibility(View.GONE);
            } else {
                location.setVisibility(View.VISIBLE);
            }

            // The old listener is cleared first, so showing this event's state does not change
            // the holder's previous event. Set on every bind, replacing that listener.
            addToMySchedule.setOnCheckedChangeListener(null);
            addToMySchedule.setChecked(event.getMySchedule());
            addToMySchedule.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The event itself is updated so a later rebind of it shows the new state. With no
                // listener, only that update happens, and a reminder is requested only when
                // checking, not when unchecking.
                event.setMySchedule(isChecked);
                if (listener != null) {
                    listener.addToMySchedule(event, isChecked);
                    if (isChecked) {
                        listener.setReminder(event);
                    }
                }
            });
        }

        private String getDayString(final Event event) {
            return EVENT_DAY_FORMAT.format(event.getStartDate());
        }

        /**
         * Starts from the start time, converted to 24-hour form when the device uses it. The
         * all-day text then replaces everything for events of at least ALL_DAY_MIN_LENGTH_MILLIS;
         * otherwise, with ShowEventEndTimes on and a different end string, " - end" is appended.
         * For example, "02:30 PM" to "04:00 PM" on a 24-hour device gives "14:30 - 16:00".
         */
        private String getTimeString(final Event event) {
            String timeStr = event.getStartTimeString();
            final boolean is24HourFrmt = DateFormat.is24HourFormat(LibraryApplication.context);
            if (is24HourFrmt) {
                final Calendar tmpCal = Calendar.getInstance();
                tmpCal.setTimeInMillis(event.getStartDate().getTime());
                timeStr = get24HourFormat(tmpCal, timeStr);
            }
            final boolean displayEndTime = LibraryApplication.getAppDomainSettingBoolean("ShowEventEndTimes", false);
            if (event.getEventLength() >= ALL_DAY_MIN_LENGTH_MILLIS) {
                timeStr = LibraryApplication.context.getString(R.string.all_day_text);
            } else if (displayEndTime) {
                final String endTimeStr = event.getEndTimeString();
                // Compared with the unconverted start string, ignoring case, so an event whose
                // start and end strings match shows only the start.
                if (!endTimeStr.equalsIgnoreCase(event.getStartTimeString())) {
                    if (is24HourFrmt) {
                        final Calendar tmpCal = Calendar.getInstance();

                        tmpCal.setTimeInMillis(event.getEndDate().getTime());
                        final String endTimeIn24Hour = get24HourFormat(tmpCal, endTimeStr);

                        timeStr = timeStr + " - " + endTimeIn24Hour;
                    } else
                        timeStr = timeStr + " - " + endTimeStr;
                }
            }
            return timeStr;
        }

        /**
         * Parses an hh:mm a string with the default locale, then reads hour and minute back from
         * the calendar, whose earlier time is overwritten. The hour is not zero-padded, so "09:05
         * AM" gives "9:05". A string that fails to parse is returned unchanged after its stack
         * trace is printed.
         */
        private String get24HourFormat(Calendar calendar, String timeInAmPmFormat){
            String timeInvalidFormat = timeInAmPmFormat;
            SimpleDateFormat parseSdf = new SimpleDateFormat("hh:mm a");
            Date date = null;
            try {
                date = parseSdf.parse(timeInvalidFormat);
                calendar.setTimeInMillis(date.getTime());
                timeInvalidFormat = calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d",calendar.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timeInvalidFormat;
        }
    }


    /**
     * Holds the empty-state layout; it has nothing to bind.
     */
    class EmptyStateViewHolder extends RecyclerView.ViewHolder {

        EmptyStateViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }


    /**
     * Implemented by the owner to act on a row's my-schedule checkbox; setReminder follows
     * addToMySchedule only when the box is checked.
     */
    public interface EventInteractionsListener {
        void addToMySchedule(final Event event, final boolean add);

        void setReminder(final Event event);
    }

}
