/*
 * Shows an event page and keeps its My Schedule membership in step across the options menu, the
 * interaction bar and the list row that opened it. setupEvent reads EventId and starts
 * CheckMyScheduleTask, whose result sets inMySchedule unless the user already toggled, then
 * rebuilds the menu. The menu item and the left button both go through updateSchedule. It stores
 * the new state via eventSvc and may add the event to an external calendar. It then patches the
 * matching row and adapter entry in the schedule ListView.
 */
package com.zenvevia.amp.lib.schedule;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.PageFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Page fragment showing a single event, with an option to add it to
 * or remove it from My Schedule.
 */
@SuppressWarnings("deprecation")
public class EventFragment extends PageFragment {
	/**
	 * Membership as currently shown; false until CheckMyScheduleTask finishes.
	 */
	private boolean inMySchedule;
	/**
	 * Set once the user toggles, so a late background result cannot overwrite that choice.
	 */
	private boolean scheduleChanged;
	private int eventId;
	private Event event;
	private boolean expired = false;
	@Inject EventService eventSvc;
	/**
	 * Menu item id for the schedule toggle; onPrepareOptionsMenu removes and re-adds it under this
	 * id so its title follows inMySchedule.
	 */
	private static final int SCHEDULE = 4;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		((HasActivityComponent)getActivity()).getComponent().inject(this);
		// event stays null when the page item is not an Event; getHeaderDetail and getShareUrl
		// then fall back to null and an empty string.
		if(getItem() instanceof Event)
			event = (Event)getItem();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		//Get isExpired from the arguments (need to check after it is set)
		expired = getArguments().getBoolean("Expired", false);
		return view;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		setupEvent();
	}

	/**
	 * setting up an event fragment, getting the event scheduling info 
	 */
	private void setupEvent (){
		// A missing EventId gives 0; the string round trip returns the same int.
		eventId = Integer.parseInt(""+ getArguments().getInt("EventId", 0));
		//getting the scheduling info
		new CheckMyScheduleTask().execute();
	}

	@Override
	public void setupLandmarkId(){
		// Tries the location tied to the event first; a result of 0 or less falls back to the
		// location for the page id.
		int landMarkId = LocationInfoManager.getLocationIdForEventId(rootId);
		if(landMarkId <= 0)
			landMarkId = LocationInfoManager.getLocationIdForId(rootId);

		setLandmarkId(landMarkId);
	}		

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu,inflater);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu){
		// Expired events get no schedule item. Otherwise the item is removed and re-added, so
		// repeated prepares never duplicate it and its title matches the current state.
		if(!expired){
			menu.removeItem(SCHEDULE);
			menu.add(Menu.NONE ,SCHEDULE, 2, inMySchedule ? "Remove from My Schedule" : "Add to My Schedule" ).setIcon(R.drawable.icon_schedule);
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case SCHEDULE:
			// EventPosition is the row index in the event list, or -1 when the screen was not
			// opened from a row, which skips the list update.
			int position = this.getActivity().getIntent().getIntExtra("EventPosition", -1);
			updateSchedule(position);
			return true;
		}
		// Other items go to the base handler, but false is returned whatever it decides.
		super.onOptionsItemSelected(item);
		return false;
	}
	
	protected String getHeaderDetail(){
		if(event != null)
			return "Time- "+ event.getStartTimeString();
		
		return null;
	}
	
	protected String getAlternateTitle(){
		return getResources().getString(R.string.page_title_event);
	}
	
	protected void setupInteractionBar(View view){
		super.setupInteractionBar(view);
		interactionBar.setUseScheduleOption(true);
	}
	
	
	@Override
	public boolean isLeftButtonSelected() {
		return inMySchedule;
	}
	
	@Override
	public void toggleLeftButton() {
		int position = getActivity().getIntent().getIntExtra("EventPosition", -1);
		updateSchedule(position);
	}
	
	public void updateSchedule(int position) {
		// Stores the opposite of inMySchedule, written before the local flag flips.
		eventSvc.updateMySchedule(event, !inMySchedule);

		String showAsLocalNotification = "false";
		String loadProperty = LibraryApplication.getAppDomainSetting("scheduledremindertype");

		// Only a non-blank scheduledremindertype equal to localnative, ignoring case, turns local
		// notifications on; any other value, or none, leaves them off.
		if(loadProperty != null && loadProperty.trim().length() > 0){
			showAsLocalNotification = loadProperty.equalsIgnoreCase("localnative") ? "true" : "false";
		}

		/*
		 * Start External Calendar only when native UI is enabled. Otherwise eventlist 'Check' will be confusing 
		 * next time user opens event 
		 */
		if(!inMySchedule && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH 
				&& showAsLocalNotification.equals("true")){
			// Runs only when adding, because inMySchedule still holds the old value here. It also
			// needs API level 14 or later and local notifications turned on.
			eventSvc.handleExternalCalendarAdd(getActivity(), event);
		}

		inMySchedule = !inMySchedule;
		// Marks the change so a pending CheckMyScheduleTask result is ignored.
		scheduleChanged = true;
		if (position != -1) {
			ListView lv = AbstractScheduleFragment.getEventListView();

			int wantedPosition = position;
			int firstPosition = lv.getFirstVisiblePosition();
			// A ListView holds views only for visible rows, so the absolute position becomes a
			// child index. For example, position 12 with first visible 10 gives child 2; an
			// offscreen row yields null and is skipped.
			int wantedChild = wantedPosition - firstPosition;

			// the row's view is child number wantedChild in the ListView, if it is visible
			View view = lv.getChildAt(wantedChild);
			if (view != null) {
				ToggleButton nextArrow = (ToggleButton)view.findViewById(R.id.nextarrow);
				nextArrow.setChecked(inMySchedule);
				LOG.INSTANCE.d("nextarrow checked?: "+ nextArrow.isChecked());
				try {
					// A list backed by another adapter type throws ClassCastException, which is
					// caught and printed; the row toggle has already been set by then.
					List<Event> lis = ((ScheduleAdapter)lv.getAdapter()).menuItems;
					//update the menuItem for MySchedule
					for(int i = 0; i < lis.size(); i++ ){
						// Matched by rootId, not by position. On the My Schedule screen the entry
						// is also removed, and the break ends the loop at once, so the shifted
						// indexes are never visited.
						if(lis.get(i).getId() == rootId){
							((ScheduleAdapter)lv.getAdapter()).menuItems.get(i).setMySchedule(inMySchedule);
							//removing when unselected in MySchedule items
							if(getActivity().getIntent().getBooleanExtra("MySchedule", false)){
								((ScheduleAdapter)lv.getAdapter()).menuItems.remove(i);
							}
							break;
						}
					}
				} catch (ClassCastException e) {
					e.printStackTrace();
				}
			}

			//forcing re-Render on MySchedule screen
			if(getActivity().getIntent().getBooleanExtra("MySchedule", false)){
				((ScheduleAdapter)lv.getAdapter()).notifyDataSetChanged();
			}
		}

	}

	@Override
	protected String getShareUrl(){
		// An empty string stands in when there is no event; otherwise the event's item id is
		// appended.
		return event != null ? "http://share.example/e/" + event.getItemId() : "";
	}

	/**
	 * Started once per setupEvent from onActivityCreated; its result and scheduleChanged together
	 * decide the shown membership.
	 */
	private class CheckMyScheduleTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// Runs on a background thread. onPostExecute then stores this value and rebuilds the
			// menu so its title picks it up.
			return eventSvc.getMySchedule(eventId);
		}

		@Override
		protected void onPostExecute(Boolean result){
			super.onPostExecute(result);
			if(!scheduleChanged)
				inMySchedule = result;
			// The fragment may be detached by the time the task ends; inMySchedule is still set,
			// but the menu is not rebuilt.
			if(getActivity() != null)
				getActivity().supportInvalidateOptionsMenu();
		}
	}	
}
