package com.zenvevia.amp.lib.schedule.grid;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvevia.amp.lib.schedule.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of events. getView returns null here, so any subclass shown in a list
 * must override it.
 */
public class ScheduleAdapter<T extends Event> extends BaseAdapter{
	
	protected List<T> mItems; // must contain valid values

	// Cache values that need to be set initially
	// Getting screen dimensions can be expensive
	protected int mImageWidth;
	protected int mMinimumWidth;
	protected int mHourWidth;

	/**
	 * A null list becomes an empty one, so mItems is never null. A non-null list is used as given,
	 * so later changes to it show up in the adapter.
	 */
	public ScheduleAdapter(List<T> items) {
		super();
		if (items != null){
			mItems = items;
		} else {
			mItems = new ArrayList<T>(0);
		}
	}
	
	/**
	 * Attempts to add the event to the stored collection of events. The event
	 * will not be added and the method will return false if the event overlaps
	 * with any existing event in the collection.
	 * 
	 * @param event
	 * @return True if event was successfully added, false otherwise
	 */
	public boolean add(T event){
		// If collection is empty, add event
		if (mItems.isEmpty()){
			mItems.add(event);
			return true;
		}
		// Touching end to start is not an overlap. Example: with 10:00–11:00 stored, 11:00–12:00
		// is accepted, but 10:30–11:30 is rejected because its start falls inside the stored
		// event.
		for (int i = 0; i < mItems.size(); i++) {
			Event e = mItems.get(i);
			// If events intersect exactly at the beginning or end
			if (event.getStartDate().getTime() == e.getStartDate().getTime()
					|| event.getEndDate().getTime() == e.getEndDate().getTime()) {
				return false;
			}
			// If new event starts in between an existing event
			if (event.getStartDate().getTime() > e.getStartDate().getTime()
					&& event.getStartDate().getTime() < e.getEndDate().getTime()) {
				return false;
			}
			// If new event ends in between existing event
			if (event.getEndDate().getTime() > e.getStartDate().getTime()
					&& event.getEndDate().getTime() < e.getEndDate().getTime()) {
				return false;
			}
			// If new event encloses an existing event
			if (event.getStartDate().getTime() < e.getStartDate().getTime()
					&& event.getEndDate().getTime() > e.getEndDate().getTime()) {
				return false;
			}
		}
		// The event is appended at the end; the list is not kept sorted by time.
		mItems.add(event);
		return true;
	}
	
	/**
	 * Removes all of the elements with the given id from the collection.
	 * 
	 * @param id
	 * @return the number of removed elements
	 */
	public int removeForId(Long id){
		int removed = 0;
		for (int i = 0; i < mItems.size(); i++) {
			Event e = mItems.get(i);
			if (e.getId() == id){
				// After a remove, the i-- keeps the index on the element that shifted into the
				// freed slot, so back-to-back matches are all removed.
				mItems.remove(i);
				i--;
				removed++;
			}
		}
		return removed;
	}

	/**
	 * Lazy way to pass in requested image width. 
	 * The width may not be retrieved during 
	 * adapter object instantiation.
	 */
	public int getImageWidth() {
		return mImageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.mImageWidth = imageWidth;
	}

	/**
	 * Lazy way to pass in requested minimum width. 
	 * Screen width may not be retrieved during 
	 * adapter object instantiation.
	 */
	public int getMinimumWidth() {
		return mMinimumWidth;
	}

	public void setMinimumWidth(int mMinimumWidth) {
		this.mMinimumWidth = mMinimumWidth;
	}

	/**
	 * Lazy way to pass in requested hour width. 
	 * Hour width may not be retrieved during 
	 * adapter object instantiation.
	 */
	public int getHourWidth() {
		return mHourWidth;
	}

	public void setHourWidth(int mHourWidth) {
		this.mHourWidth = mHourWidth;
	}
	
	public List<T> getItems(){
		return mItems;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mItems.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	
	
	public static class InvalidScheduleException extends Exception{

		public InvalidScheduleException(String msg){
			super(msg);
		}
		
	}
}
