/*
 * Runs a schedule search from fragment arguments and shows the matches in the inherited schedule
 * list. setupSearchFilters reads the optional distance, date range, keywords and query text, and
 * starts location updates only when a distance is given; onDestroy stops them under the same
 * condition. queryEvents fetches results from the event service. With a distance filter it keeps
 * up to 100 events near the user's last known location, and without one it hands at most 100 to
 * setEvents.
 */
package com.zenvevia.amp.lib.schedule;

import android.location.Location;
import android.os.Bundle;

import com.zenvevia.amp.lib.DistanceConverter;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.locations.AmpLocationListener;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.inject.Inject;

public class ScheduleSearchResultsFragment extends ScheduleFragment implements
		AmpLocationListener {

	protected int EVENTS_LIMIT = 101; 
	
	int maxDistance;
	String[] keywords;
	String searchQuery;
	Calendar fromDate;
	Calendar toDate;
	
	@Inject AmpLocationManager locMan;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken from the hosting activity's component before the inherited onCreate runs. The
		// activity must implement HasActivityComponent, or the cast throws.
		locMan = ((HasActivityComponent) getActivity()).getComponent().locationManager();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		getActivity().getIntent().putExtra("Name", "Schedule Search Results");

	}

	@Override
	public void onDestroy() {
		if (this.maxDistance != -1) {
			locMan.removeUpdates(this);
		}
		super.onDestroy();
	}

	@Override
	protected void setupSearchFilters() {

		// The value -1 marks an absent argument for every filter here, including the distance.
		this.maxDistance = getArguments().getInt("DistanceFilter", -1);

		int fYear = getArguments().getInt("FromYear", -1);
		int fMonth = getArguments().getInt("FromMonth", -1);
		int fDay = getArguments().getInt("FromDay", -1);

		LOG.INSTANCE.d("from:"+fMonth+"/"+fDay+"/"+fYear);

		// A date is set only when all three parts are present. The range starts at 00:00:00 and
		// ends at 23:59:59, so both end days count in full.
		if(fYear != -1 && fMonth != -1 && fDay != -1) {
			// month is zero-indexed

			this.fromDate = new GregorianCalendar(fYear, fMonth, fDay, 0, 0, 0);
		}

		int tYear = getArguments().getInt("ToYear", -1);
		int tMonth = getArguments().getInt("ToMonth", -1);
		int tDay = getArguments().getInt("ToDay", -1);

		LOG.INSTANCE.d("to:"+tMonth+"/"+tDay+"/"+tYear);

		if(tYear != -1 && tMonth != -1 && tDay != -1) {
			// month is zero-indexed
			this.toDate = new GregorianCalendar(tYear, tMonth, tDay, 23, 59, 59);
		}

		this.keywords = getArguments().getStringArray("Keywords");

		this.searchQuery = getArguments().getString("SearchQuery");

		// location updates are only needed for the distance filter
		if (this.maxDistance != -1) {
			locMan.requestLocationUpdates(this);
		}

	}

	@Override
	public List<Event> queryEvents() {

		List<Event> events = queryEvents(0, this.EVENTS_LIMIT+1);

		List<Event> filteredList = new ArrayList<Event>();
		
		if (this.maxDistance != -1) {

            Location loc = locMan.getLastLocation(getActivity());

            // Without a known position, the distance filter returns an empty list instead of
            // unfiltered results.
            if(loc == null){
                LOG.INSTANCE.d("invalid user location");
                return filteredList;
            }

            LOG.INSTANCE.d("user location:"+loc.getLatitude()+","+loc.getLongitude());

            for (Event event : events) {
                AmpLocation eloc = event.getLocation();
                if(eloc != null) {
                    // Events with no location are skipped. Example: a maxDistance of 10 keeps an
                    // event whose converted distance is 9.6 and drops one at 10.4.
                    double d = eloc.getLocation().distanceTo(loc);
                    double dim = DistanceConverter.toMiles(d);

                    LOG.INSTANCE.d("location:" + eloc.getLatitude() + ","
                            + eloc.getLongitude() + " distance:" + d
                            + " miles:" + dim);

                    if (dim <= this.maxDistance)
                        filteredList.add(event);

                    if (filteredList.size() >= 100)
                        break;
                }
            }

			

		} else {
            int sizeEvents=events.size();
            // Example: 150 results leave the first 100 in the list given to setEvents.
            if(sizeEvents >100)
            sizeEvents=100;

			this.setEvents(events.subList(0,sizeEvents));
			
			return events;
		}

		return filteredList;
	}

	@Override
	public ArrayList<Event> queryEvents(int offset, int limit) {
		LOG.INSTANCE.d("Getting events...");

		return getEventSvc().searchEvents(searchQuery, fromDate, toDate, false, keywords);
	}
	
	@Override
	public void onLocationChanged(Location loc) {
		// One fix is enough, because queryEvents reads the last known location instead of
		// listening for updates.
		locMan.removeUpdates(this);
	}

	@Override
	public void onLocationSourceUnavailable() {

	}
	
}
