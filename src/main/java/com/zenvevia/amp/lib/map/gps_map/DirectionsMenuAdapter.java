/*
 * Feeds a list of turn-by-turn rows built from a Track's points. The list is one row longer than
 * the point list: the first row shows the start title, the last row shows the end title, and point
 * n sits in row n between them, so point 0, the route's start location, is never shown as a step.
 * Each row reuses one layout and a MenuViewHolder kept in the view's tag, and switches which
 * children are visible. The travel mode picks the wording that
 * DirectionsService.getDirectionInstruction uses for each distance line.
 */
package com.zenvevia.amp.lib.map.gps_map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.map.gps_map.track.Track;
import com.zenvevia.amp.lib.map.gps_map.track.TrackPoint;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

public class DirectionsMenuAdapter extends BaseAdapter {
	private List<TrackPoint> directionsPoints;
	private LayoutInflater mInflater;
	private String startTitle;
	private String endTitle;
	/**
	 * A DirectionsService mode constant. WALKING_MODE adds a caution note under the first step,
	 * and the value is passed to getDirectionInstruction for every later step.
	 */
	private int currentMode;
	public static final String TAG = "DirectionsMenuAdapter";

	/**
	 * Defaults the mode to walking, so rows get the walking note and the walking wording.
	 */
	public DirectionsMenuAdapter(Context context, Track track,
			String startTitle, String endTitle) {
		directionsPoints = track.getPoints();
		mInflater = LayoutInflater.from(context);
		this.startTitle = startTitle;
		this.endTitle = endTitle;
		currentMode = DirectionsService.WALKING_MODE;
	}
	
	public DirectionsMenuAdapter(Context context, Track track,
			String startTitle, String endTitle, int currentMode) {
		LOG.INSTANCE.d("new directions adapter for mode:"+currentMode);
		directionsPoints = track.getPoints();
		mInflater = LayoutInflater.from(context);
		this.startTitle = startTitle;
		this.endTitle = endTitle;
		this.currentMode = currentMode;
	}


	/**
	 * Adds one row to the point count for the end title. With 5 points there are 6 rows: the start
	 * title, steps 1 to 4, then the end title. An empty track gives a single row showing only the
	 * start title.
	 */
	public int getCount() {
		return directionsPoints.size() + 1;
	}

	/**
	 * Returns the position itself, boxed, not a TrackPoint.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		MenuViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cell_directions, null);

			// Creates a ViewHolder and stores references to the child views
			holder = new MenuViewHolder();
			holder.step = (TextView) convertView.findViewById(R.id.step_number);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.instructions = (TextView) convertView.findViewById(R.id.instructions);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.directionsLayout = (LinearLayout) convertView.findViewById(R.id.directionsLayout);

			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}

		// Every branch sets the visibility of the title, the step number and the directions
		// layout, because a recycled row may last have been drawn by any other branch.
		if (position == 0) {
			//If this is the first position, use the start title as the objects title for the list
			holder.title.setVisibility(View.VISIBLE);
			holder.step.setVisibility(View.GONE);
			holder.directionsLayout.setVisibility(View.GONE);
			holder.title.setText(startTitle);
		} else if (position == this.getCount()-1) {
			//If this is the last position, use the end title as the objects title for the list
			holder.title.setVisibility(View.VISIBLE);
			holder.step.setVisibility(View.GONE);
			holder.directionsLayout.setVisibility(View.GONE);
			holder.title.setText(endTitle);
		} else {
			// Row n reads point n directly, so rows 1 to count-2 cover points 1 to size-1.
			TrackPoint point = directionsPoints.get(position);
			holder.title.setVisibility(View.GONE);
			holder.step.setVisibility(View.VISIBLE);	
			holder.directionsLayout.setVisibility(View.VISIBLE);
			String stepNumber = Integer.toString(position);
			holder.step.setText(stepNumber);
			// The first step shows its own instruction, in bold, in the distance view. Later steps
			// show the distance text stored on the point, which processDirectionsJson copies from
			// the step before it, and then the step's instruction.
			if (position == 1) {
				holder.distance.setText(point.getInstructions());
				holder.distance.setTypeface(Typeface.DEFAULT_BOLD);
				holder.distance.setTextColor(Color.BLACK);
				//If we are getting walking directions, append a note to the screen
				if(currentMode == DirectionsService.WALKING_MODE) {
					holder.instructions.setTypeface(Typeface.DEFAULT);
					holder.instructions.setText("Walking Directions; use caution");
					holder.instructions.setTextColor(Color.argb(0xff, 0x80, 0x80,0x80));
				} else {
					// Clears any note left over from a recycled walking row.
					holder.instructions.setText("");
				}
			} else {
				holder.distance.setText(DirectionsService.getDirectionInstruction(point, currentMode));
				// Typeface and colour are set again here because the first-step branch swaps the
				// bold and grey styling between the two text views.
				holder.distance.setTypeface(Typeface.DEFAULT);
				holder.distance.setTextColor(Color.argb(0xff, 0x80, 0x80,0x80));
				holder.instructions.setTypeface(Typeface.DEFAULT_BOLD);
				holder.instructions.setText(point.getInstructions());
				holder.instructions.setTextColor(Color.BLACK);
			}
		}

		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// Row 0 reports type 0 and every other row reports type 1, though all rows inflate the
		// same layout.
		return 2;
	}



	@Override
	public int getItemViewType(int position) {
		if(position == 0) {
			return 0;
		} 
		
		return 1;
	}


	static class MenuViewHolder {
		TextView step;
		TextView distance;
		TextView instructions;
		TextView title;
		LinearLayout directionsLayout;
	}
}
