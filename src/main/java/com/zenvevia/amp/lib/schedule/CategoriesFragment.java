/*
 * Builds a menu of event categories under a parent item from EventService, covering either one
 * chosen day or a run of days from today. populateMenuItems records isOneDay and categoryDate, and
 * handleItemClick then reads them to open the schedule for the tapped category. The event service
 * is fetched from the activity component before super.onCreate, so it is set before the menu is
 * built.
 */
package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.menu.AbstractMenuFragment;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class CategoriesFragment extends AbstractMenuFragment {
    private boolean isOneDay;
    private Calendar categoryDate;

    @Inject
    EventService eventSvc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the menu is first populated in super.onCreate.
        eventSvc = ((HasActivityComponent) getActivity()).getComponent().eventService();
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public List<Item> populateMenuItems(int parentId) {
        // Parent id 0 skips the service and gives an empty menu.
        if(parentId != 0)
        {
        
            isOneDay = getArguments().getBoolean("isOneDay", false);

            Calendar.getInstance();
            
            Calendar sDate;
            int numDays = 0;
            if (isOneDay) {
                // One-day mode needs a Calendar under "Date" in the arguments, and that day is
                // kept for the click handler.
                sDate = (Calendar)getArguments().getSerializable("Date");
                numDays = 1;
                categoryDate = sDate;
            } else {
                // Multi-day mode starts at today's midnight and clears categoryDate, so a click
                // passes null as the date.
                categoryDate = null;
                sDate = Calendar.getInstance();
                sDate.set(Calendar.HOUR_OF_DAY, 0);
                sDate.set(Calendar.MINUTE, 0);
                sDate.set(Calendar.SECOND, 0);
                // The day count comes from a string resource, and parseInt throws
                // NumberFormatException if it does not hold an integer.
                numDays = Integer.parseInt(getResources().getString(R.string.schedule_num_days));
            }
            return eventSvc.getCategoriesForEvents(sDate, false, numDays, parentId);
        }
        
        return new ArrayList<Item>();
    }

    @Override
    public void handleItemClick(long idx, int id) {
        // The click index is cast to int and used as a position in the menu list built by
        // populateMenuItems.
        Item item = getMenuItems().get((int) idx);
        
        // Passes the isOneDay and categoryDate values stored by the last populateMenuItems call,
        // along with the tapped item's id.
        Intent intent = navManager.getScheduleForCategory(getRootItem(), rootId, isOneDay, categoryDate, item.getId());
        LOG.INSTANCE.d("putting name:" + item.getName());
        intent.putExtra("Name", item.getName());
        // The loading dialog shows the name just stored in the intent before the schedule screen
        // starts.
        showLoadingDialog(intent.getStringExtra("Name"));
        startActivity(intent);
    }

}
