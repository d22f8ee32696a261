/*
 * List adapter that renders each Event as a schedule row, reusing recycled row views and binding
 * them through an EventViewHolder kept in the view's tag.
 */
package com.zenvevia.amp.lib.schedule.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.schedule.Event;

import java.util.List;

public class MyScheduleAdapter extends ScheduleAdapter<Event>{
	
	static final long MILLIS_IN_HOUR = 1000 * 60 * 60;

	private LayoutInflater mInflater;
	private int backgroundColor;
	private int rootId;

	public MyScheduleAdapter(final Context context, final int rootId, final List<Event> items, final int backgroundColor) {
		super(items);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.backgroundColor = backgroundColor;
		this.rootId = rootId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Event m = getItem(position);

		EventViewHolder holder;
		// Check if View can be recycled
		if (convertView == null) { 
			// Inflate if no View can be recycled
			convertView = mInflater.inflate(R.layout.item_schedule, null);
			// The holder is given the width values current at inflation time, so later setter
			// calls only change what newly inflated rows receive, not rows already recycled.
			holder = new EventViewHolder(convertView, rootId, backgroundColor, mImageWidth, mMinimumWidth, mHourWidth);
			convertView.setTag(holder);
		} else {
			// Else recycle
			holder = (EventViewHolder) convertView.getTag();
		}
		// Binding happens on every call, for fresh and recycled rows alike.
		holder.onBind(m);
		return convertView;
	}
	
}
