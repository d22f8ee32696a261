/*
 * Configures the shared schedule list from its fragment arguments: whether it sits inside a
 * calendar view, whether the add-to-schedule button shows, the background colour for the calendar
 * case, and how many days to cover. Inside a calendar view the toggle control is hidden and the
 * background is a plain colour. The locations menu entry is shown while the fragment is resumed
 * and hidden while it is paused.
 */
package com.zenvevia.amp.lib.schedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;

/**
 * This is the default Fragment for the schedule. It takes arguments to configure it
 * <ul><li>sameView:boolean	render inside the calendar view</li>
 * <li>NumDays:int			number of days to render</li></ul>
 *
 */
public class ScheduleFragment extends AbstractScheduleFragment {

    private static final String TAG = "Menu-" + ScheduleFragment.class.getSimpleName();

    Menu localMenu;
    private int lastSelectedLocation=0;
    /**
     * Colour string from the arguments, used as the background only inside a calendar view.
     */
    String unselecteddatebackground;


    @Override
    public void setupBackground(View v) {
        if(isInCalendarView) {
            v.setBackgroundColor(ColorService.getColorInt(unselecteddatebackground));
        } else {
            super.setupBackground(v);
        }
    }

    /**
     * A value of -1 means not yet resolved, and getNumDays fills it on first use.
     */
    private int numDays = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required, and a missing boolean reads as false.
        isInCalendarView = getArguments().getBoolean("sameView");
        displayaddtoschedulebutton= getArguments().getBoolean("displayaddtoschedulebutton1");
        unselecteddatebackground=getArguments().getString("unselecteddatebackgroundString");
        numDays = getNumDays();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(isInCalendarView) {
            rootView.findViewById(R.id.toggle).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Forwards with the inherited eventsLimit as the limit.
        onActivityCreated(savedInstanceState, eventsLimit);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState, int limit) {
        super.onActivityCreated(savedInstanceState, limit);
    }



    @Override
    public int getNumDays(){
        if(numDays < 0){
            // Example: a NumDays of 7 gives 7. An absent or 0 value falls back to the
            // schedule_num_days string resource, which must parse as an integer.
            numDays = getArguments().getInt("NumDays", 0);
            if(numDays == 0)
                numDays = Integer.parseInt(getResources().getString(R.string.schedule_num_days));
        }
        return numDays;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(localMenu !=null) {
            localMenu.findItem(R.id.menuitem_locations).setVisible(true);
            localMenu.findItem(R.id.menuitem_locations).setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(localMenu !=null) {
            localMenu.findItem(R.id.menuitem_locations).setVisible(false);
            localMenu.findItem(R.id.menuitem_locations).setEnabled(false);
        }
    }


}
