/*
 * Supplies calendar grid cells from a list of CalendarEventStatus, one per cell, including days
 * outside the displayed month. Each cell is given one of four styles, checked in this order:
 * today, a day outside the month, a day with events, or a day without. After that, the selected
 * day, if inside the month, is restyled on top. Colours come from fields of the owning
 * CalendarFragment, so the constructors that set the fragment must be used before getView runs. A
 * dot marks days with events, and setFiltered chooses which of the two dots is shown.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

	/**
	 * Name of the per-root-item setting that, when it equals "circle" ignoring case, draws the
	 * selected day as a tinted circle.
	 */
	private static final String DATE_SELECTOR_STYLE_IEP = "DateSelectorStyle";

    /**
     * Style codes are compared only with each other inside getView; their numeric values carry no
     * other meaning.
     */
    private int EVENT_DAY = 1;
    private int NO_EVENT_DAY = 2;
    private int OTHER_MONTH_DAY = 3;
    private int TODAY = 4;

    private Context context;
    private Calendar startOfMonth;
    private Calendar endOfMonth;
    private LayoutInflater mInflater;
    /**
     * One entry per grid cell, so getCount and positions follow this list directly.
     */
    private List<CalendarEventStatus> dates;

    boolean useImages;

    private Calendar now;
    /**
     * Stays null unless the fragment had a selectedDate when the adapter was built, and then no
     * cell gets the selected style.
     */
    private Calendar selected;
    boolean filtered = false;
    
    private CalendarFragment fragment;

    /**
     * The adapter of the date's month. getView and CalendarHolder read colours from the fragment.
     * The selection is copied from the fragment's selectedDate when it is present.
     */
    public CalendarAdapter(Context context, Calendar date, List<CalendarEventStatus> dates,
    		CalendarFragment fragment) {
    	// The month bounds come from the given date; for a February in a leap year, start is day 1
    	// at midnight and getActualMaximum gives day 29 as the end.
    	this(context, date, getStartOfMonth(date), getEndOfMonth(date), dates, fragment);
    }

    public CalendarAdapter(Context context, Calendar date, Calendar startOfMonth, Calendar endOfMonth,
    		List<CalendarEventStatus> dates, CalendarFragment fragment) {
    	this(context, date, startOfMonth, endOfMonth, dates);
    	
    	this.fragment = fragment;
    	
        // Plain reference assignment, so the adapter and the fragment share one Calendar object,
        // and later changes to it show at the next getView.
        if (fragment.selectedDate != null) {
        	selected = fragment.selectedDate;
        }
    }
    

    /**
     * This constructor leaves fragment null, yet getView, CalendarHolder and every colour helper
     * read fragment fields.
     */
    public CalendarAdapter(Context context, Calendar date, Calendar startOfMonth, Calendar endOfMonth, List<CalendarEventStatus> dates) {
        this.context = context;
        this.dates = dates;
        this.startOfMonth = startOfMonth;
        this.endOfMonth = endOfMonth;

        // Changes the caller's Calendar in place; moving the end to 23:59:59 keeps a last-day cell
        // at midnight from counting as after(endOfMonth).
        this.endOfMonth.set(Calendar.HOUR_OF_DAY, 23);
        this.endOfMonth.set(Calendar.MINUTE, 59);
        this.endOfMonth.set(Calendar.SECOND, 59);

        mInflater = LayoutInflater.from(context);

        
        //  if bool is true, use images instead of colors
        useImages = context.getResources().getBoolean(R.bool.calendar_has_bkg_images);
        // for now, always colors
        useImages = false;

        // if we want to support highlighting of today
        context.getResources().getBoolean(R.bool.highlight_today);


        // Midnight of the current day; only its date fields matter, because sameDay ignores the
        // time of day.
        now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
    }

    private static Calendar getStartOfMonth(Calendar date) {
        return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1);
    }

    private static Calendar getEndOfMonth(Calendar date) {
        return new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.getActualMaximum(Calendar.DATE));
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so the adapter gives callers no way to tell cells apart by id.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CalendarEventStatus ces = dates.get(position);
        Calendar date = ces.getCalendar();

        CalendarHolder holder = null;
        int type = NO_EVENT_DAY;


        // A recycled view keeps its CalendarHolder in the tag, so findViewById runs only when a
        // cell is first inflated.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.cell_calendar, parent, false);
            holder = new CalendarHolder(convertView);
             convertView.setTag(holder);
        } else {
            holder = (CalendarHolder) convertView.getTag();
        }

        // populate sets the day text visible again because setupOtherMonthDay2 hides it, and a
        // recycled cell would otherwise stay blank.
        holder.populate(date);

        /* set the type here */

        boolean highlightToday = context.getResources().getBoolean(R.bool.highlight_today);

        // Today wins over the event check, so today with events gets today's colours; today
        // outside the month bounds falls back to OTHER_MONTH_DAY.
        if((highlightToday) && sameDay(now, date))
        {
            type = TODAY;

            //  weird UI thing.  outside the top-level cal month, don't highlight today
            if(date.before(startOfMonth) || date.after(endOfMonth))
            {
                type = OTHER_MONTH_DAY;
            }
        } else if(date.before(startOfMonth) || date.after(endOfMonth)) {
            type = OTHER_MONTH_DAY;
        } else if(ces.hasEvents()) {
            type = EVENT_DAY;

        } else {
            type = NO_EVENT_DAY;
        }


        // Dot visibility is set apart from the style, so a day outside the month that has events
        // still shows a dot.
        if (ces.hasEvents()) {

            if (filtered) {
                holder.cal_dot_filtered.setVisibility(View.VISIBLE);
                holder.cal_dot.setVisibility(View.GONE);
            } else {
                holder.cal_dot_filtered.setVisibility(View.GONE);
                holder.cal_dot.setVisibility(View.VISIBLE);
            }

        } else {
            holder.cal_dot.setVisibility(View.GONE);
            holder.cal_dot_filtered.setVisibility(View.GONE);
        }


        // use the pre-determined calendar type to determine color

        if (type == EVENT_DAY)
        {
            setupEventColors2(holder, useImages);
        } else if (type == TODAY) {
            setupToday2(holder, useImages);
        } else if (type == OTHER_MONTH_DAY) {
            setupOtherMonthDay2(holder, useImages);
        } else{
            setNoEventsColors2(holder, useImages);
        }

        // The selected style is applied last so that it overrides the type colours; a selected
        // date outside the month is drawn as another month's day.
        if(selected != null && sameDay(selected, date))
        {
            if(!date.before(startOfMonth) && !date.after(endOfMonth)) {
                setupSelectedDay2(holder, useImages);
            } else {
                setupOtherMonthDay2(holder, useImages);
            }

        }



        return convertView;
    }

    /**
     * Colours the cell with the fragment's selected colours, then, with the "circle" setting,
     * replaces the flat background with a circle drawable tinted by the same colour.
     */
    private void setupSelectedDay2(CalendarHolder holder, boolean useImages) {


        Drawable d = null;
        int color = 0;

        if (useImages)
        {
            d = context.getResources().getDrawable(R.drawable.cal_day_none);
        }
        else
        {
            color = fragment.selectedDateBackgroundColor;
        }


        int textColor = fragment.selectedDateTextColor;
        setColors2(holder, useImages, d, color, textColor);


        // The setting is read for the fragment's root item id on every call, with null as the
        // default when it is unset.
        String dateSelectorStyleVal = SettingsManager.getStringSetting(fragment.getRootItem().getId(), DATE_SELECTOR_STYLE_IEP, null);

        if ( dateSelectorStyleVal != null && dateSelectorStyleVal.equalsIgnoreCase("circle")) {
            LOG.INSTANCE.d("dateSelectorStyleVal=" + dateSelectorStyleVal);


            if (useImages && d != null) {
                DrawableWrapper.setBackgroundDrawable(holder.cell, d);
            } else {

                // setBackgroundResource replaces the flat colour that setColors2 just set; the
                // tint is applied only if the drawable is a ShapeDrawable or a GradientDrawable.
                holder.cell.setBackgroundResource(R.drawable.calendar_circle_sel);
                Drawable background = holder.cell.getBackground();

                if (background instanceof ShapeDrawable) {
                    ((ShapeDrawable) background).getPaint().setColor(color);
                } else if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(color);
                }
            }
        }
    }

    /**
     * The text is hidden, so other-month cells show only their background and event dot.
     */
    private void setupOtherMonthDay2(CalendarHolder holder, boolean useImages) {
        Drawable d = null;
        int color = 0;

        if (useImages)
        {
            d = context.getResources().getDrawable(R.drawable.cal_day_none);
        }
        else
        {
            color = fragment.unselecteddatebackgroundColor;
        }


        int textColor = context.getResources().getColor(R.color.cal_not_day_text);
        holder.tv.setVisibility(View.INVISIBLE);
        setColors2(holder, useImages, d, color, textColor);
    }


    private void setupToday2(CalendarHolder holder, boolean useImages) {

        Drawable d = null;
        int color = 0;


        if (useImages)
        {
            d = context.getResources().getDrawable(R.drawable.cal_today);
        }
        else
        {
            color = fragment.unselecteddatebackgroundColor;
        }


        int textColor = fragment.currentDateTextColor;



        setColors2(holder, useImages, d, color, textColor);

    }


    /**
     * Only the image path reads the multi-domain flag, so colour mode ignores it.
     */
    private void setupEventColors2(CalendarHolder holder, boolean useImages) {

        boolean multiDomain = context.getResources().getBoolean(R.bool.has_multiple_domains);
        Drawable dlocal = null;

        Drawable d = null;
        int color = 0;
        int textColor = 0;

        if(useImages)
        {
            d = context.getResources().getDrawable(R.drawable.cal_day_on);
            textColor = context.getResources().getColor(R.color.calendar_event_day);

            if(multiDomain)
            {
                // With several domains, the domain's own "cal_day_on" drawable replaces the
                // default when it resolves.
                dlocal = context.getResources().getDrawable(AppDomain.getResID(context.getApplicationContext(), "cal_day_on", "drawable"));
                
                if(dlocal != null)
                {
                    d = dlocal;
                }
            }
        }
        else
        {
            color = fragment.unselecteddatebackgroundColor;
            textColor = fragment.unselecteddatetextColor;
        }



        setColors2(holder, useImages, d, color, textColor);

    }



    private void setNoEventsColors2(CalendarHolder holder, boolean useImages) {

        Drawable d = null;
        int color = 0;

        if (useImages)
        {
            d = context.getResources().getDrawable(R.drawable.cal_day_off);
        }
        else
        {
            color = fragment.unselecteddatebackgroundColor;
        }

        int textColor = fragment.unselecteddatetextColor;
        setColors2(holder, useImages, d, color, textColor);
    }

    /**
     * With images off, or no drawable, the flat colour is used; the cal_dot background must be a
     * GradientDrawable, or the cast throws ClassCastException.
     */
    private void setColors2(CalendarHolder holder, boolean useImages, Drawable d, int color, int textColor) {
        if (useImages && d != null) {
            DrawableWrapper.setBackgroundDrawable(holder.cell, d);
        } else {
            holder.cell.setBackgroundColor(color);
        }

        holder.tv.setTextColor(textColor);
        ((GradientDrawable)holder.cal_dot.getBackground()).setColor(textColor);

    }

    /**
     * Compares only day, month and year, so the time of day and any other fields do not matter.
     */
    private boolean sameDay(Calendar one, Calendar two) {
        return one.get(Calendar.DATE) == two.get(Calendar.DATE) && one.get(Calendar.MONTH) == two.get(Calendar.MONTH) && one.get(Calendar.YEAR) == two.get(Calendar.YEAR);
    }

    /**
     * Read only inside getView, so cells already drawn change only when they are next drawn.
     */
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    /**
     * Keeps the four views of one cell so that a recycled cell is restyled without looking them up
     * again.
     */
    class CalendarHolder {
        TextView tv;
        View cal_dot;
        View cal_dot_filtered;
        View cell;

        public CalendarHolder(View view) {
            this.cell = view;
            tv = (TextView) view.findViewById(R.id.date_cell);
            cal_dot = view.findViewById(R.id.cal_dot);
            ((GradientDrawable)cal_dot.getBackground()).setColor(fragment.unselecteddatetextColor);
            cal_dot_filtered = view.findViewById(R.id.cal_dot_filtered);
            // A colour filter is used here instead of setColor, so this dot's background need not
            // be a GradientDrawable.
            cal_dot_filtered.getBackground().setColorFilter(fragment.unselecteddatetextColor, PorterDuff.Mode.SRC_ATOP);
        }

        void populate(Calendar date) {
            String day = "" + date.get(Calendar.DAY_OF_MONTH);
            tv.setText(day);
            tv.setVisibility(View.VISIBLE);
        }
    }

}
