/*
 * Shows one day of schedule events, up to EVENTS_LIMIT, with a heading formatted from the "Date"
 * argument. Dependencies are injected before super.onCreate, and onViewCreated triggers a schedule
 * refresh when one is pending and the view was not yet shown. The options menu comes from
 * menu_calendar. The filter item is always hidden, and the My Schedule item is hidden in calendar
 * view; choosing it opens MyScheduleActivity.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

public class DayEventFragment extends AbstractScheduleFragment {
	View view;
	
	@Inject protected EventService eventSvc;
	
	/**
	 * Handed as the limit to the base onActivityCreated; being a protected field, a subclass can
	 * change it before that callback.
	 */
	protected int EVENTS_LIMIT = 50;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent)getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = super.onCreateView(inflater, container, savedInstanceState, R.layout.day_event);
		setHasOptionsMenu(true);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Refreshes only when the base class marks the schedule as stale and the view has not been
		// shown; a null eventSvc skips the refresh.
		if (!isViewShown && scheduleNeedsRefresh && eventSvc != null) {
			refreshSchedule();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Routes the standard callback through the overload that takes a limit, passing
		// EVENTS_LIMIT.
		onActivityCreated(savedInstanceState, EVENTS_LIMIT);
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState, int limit) {
		super.onActivityCreated(savedInstanceState, limit);
		Bundle args = getArguments();
		// Date arrives as a serialized Calendar; when it is absent the title keeps its layout
		// text, though its colour is still set.
		Calendar date = (Calendar)args.getSerializable("Date");
		SimpleDateFormat format = new SimpleDateFormat(getString(R.string.day_event_format));
		TextView titleTV = (TextView)view.findViewById(R.id.dayEventTitleTV);
		if (date != null)
			titleTV.setText(format.format(date.getTime()));
		setTextColor(titleTV);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		LOG.INSTANCE.d("onCreateOptionsMenu()");
		inflater.inflate(R.menu.menu_calendar, menu);
		
		MenuItem myScheduleMenuItem = menu.findItem(R.id.menuitem_mysched);
		if (isInCalendarView) {
			myScheduleMenuItem.setVisible(false);
			myScheduleMenuItem.setEnabled(false);
		}
		
		//Disable Filter menu option
		MenuItem filterMenuItem = menu.findItem(R.id.menuitem_filter);
		filterMenuItem.setVisible(false);
		filterMenuItem.setEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menuitem_mysched) {
			Intent mySchedIntent = new Intent(getActivity(), MyScheduleActivity.class);
			startActivity(mySchedIntent);
		} 
				
		// The base handler runs for every item, including after My Schedule is launched, and its
		// result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public int getNumDays() {
		// A single day, matching the one-date title.
		return 1;
	}
}
