package com.zenvevia.amp.lib.schedule;

import android.content.Intent;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;

import java.util.List;

/**
 * A schedule shown by place (scheduletype "locations"): the locations where the schedule's events
 * take place, by name. A location opens the schedule with only the events held there.
 */
public class EventLocationFragment extends AbstractMenuFragment {

	@Override
	public List<Item> populateMenuItems(int parentId) {
		return LocationInfoManager.getLocationsWithEventsAsItems(getScheduleSource(parentId));
	}

	@Override
	public void handleItemClick(long idx, int id) {
		Item location = getMenuItems().get((int) idx);
		// The schedule keeps this screen's extras (Id, Item, schedulesource); AbstractScheduleFragment
		// reads LocationId and loads the events at that location.
		Intent intent = new Intent(getActivity(), ((LibraryApplication) LibraryApplication.context).getScheduleActivityClass());
		intent.putExtras(getArguments());
		intent.putExtra("schedulesource", getScheduleSource(rootId));
		intent.putExtra("LocationId", location.getId());
		intent.putExtra("Name", location.getName());
		showLoadingDialog(location.getName());
		startActivity(intent);
	}

	/**
	 * A schedule view names the schedule whose events it shows, as a number or as text (as the
	 * item's properties); a schedule shows its own.
	 */
	private int getScheduleSource(int scheduleId) {
		int source = getArguments().getInt("schedulesource", 0);
		if (source == 0) {
			try {
				source = Integer.parseInt(getArguments().getString("schedulesource", ""));
			} catch (NumberFormatException e) {
				// given in neither form
			}
		}
		return source != 0 ? source : scheduleId;
	}
}
