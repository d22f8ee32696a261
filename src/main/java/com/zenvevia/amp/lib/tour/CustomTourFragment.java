/*
 * Shows the user's custom tour as a reorderable list whose stops come from TourManager. Row 0 is
 * the header built by TourFragment's adapter, row 1 is a bar of map, start, edit and add buttons,
 * and each later row is one tour stop. The fragment reads its content and tour map id from the
 * arguments, makes the adapter in onCreate and binds it in onActivityCreated. On each resume it
 * reloads the stops from TourManager and re-initialises the adapter, which also leaves editing
 * mode. The edit button switches the adapter into editing mode, where TouchListView drag handles
 * and delete buttons appear, and drops and removals call back into drop and remove here. On
 * leaving edit mode and on each pause, the shown stop order is written back to TourManager by
 * emptying the tour and re-adding every item.
 */
package com.zenvevia.amp.lib.tour;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.util.LOG;
import com.commonsware.cwac.tlv.TouchListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as TouchListView's drop and remove listener; both callbacks receive list rows, which
 * count the header and button rows.
 */
public class CustomTourFragment extends TourFragment implements TouchListView.DropListener, TouchListView.RemoveListener {
    @Inject CustomTourAdapter adapter;

    /**
     * Raw "Content" argument, handed to the adapter on every init.
     */
    String contentString;
    /**
     * Stays 0 unless the "tourmapid" argument parses as an integer; the adapter's add button sends
     * it on.
     */
    private int tourMapId;


    /** The component injects only TourFragment's members, so this fragment's own adapter is made here. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CustomTourAdapter(getActivity());
        ((HasActivityComponent) getActivity()).getComponent().inject(adapter);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        contentString = getArguments().getString("Content");
        setTourMapId();
        TouchListView tlv = (TouchListView) getListView();
        tlv.setAttrs(70, R.id.grabber_icon, 1);
        setupListAdapter();
    }

    /**
     * A missing or blank argument leaves the field as it is (0 for a new fragment); "12" gives 12,
     * and a non-number such as "x12" gives 0.
     */
    private void setTourMapId() {
        String tmid = getArguments().getString("tourmapid");
        if(tmid != null && tmid.trim().length() > 0){
            try{
                tourMapId = Integer.parseInt(tmid);
            }catch (NumberFormatException nfe){
                tourMapId = 0;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.menu_editable);

    }

    @Override
    public List<Item> populateMenuItems(int parentId) {
        return TourManager.getCustomTourItems();
    }

    /**
     * When called from setupListAdapter, adapter.init has just cleared the editing flag, so the
     * check passes and the listener is set.
     */
    public void setupOnItemClickListener() {
        if (!adapter.isEditing()) {
            getListView().setOnItemClickListener((parent, view, position, id) -> {
                // Skips the header and button rows: tapping list row 2 opens the first stop, row 3
                // the second.
                Item item = getMenuItems().get(position - 2);
                navManager.handleItemClickAndLoadActivity(getActivity(), 0, item);
            });
        }
    }

    /**
     * getItem returns null for rows 0 and 1, so a drag from the header or button row moves
     * nothing; insert turns the target row back into a stop index.
     */
    @Override
    public void drop(int from, int to) {
        LOG.INSTANCE.d("dropped from " + from + " to " + to);
        CustomTourAdapter listAdapter = (CustomTourAdapter) getListAdapter();
        Item item = listAdapter.getItem(from);
        if (item != null) {
            listAdapter.remove(item);
            listAdapter.insert(item, to);
        }
        listAdapter.notifyDataSetChanged();
    }



    /**
     * Takes the stop out of both the adapter and TourManager's tour.
     */
    @Override
    public void remove(int which) {
        CustomTourAdapter listAdapter = (CustomTourAdapter) getListAdapter();
        Item item = listAdapter.getItem(which);
        listAdapter.remove(item);
        TourManager.removeItemFromTour(item);
    }


    /**
     * Persists the shown order whenever the fragment leaves the foreground, and onResume reads it
     * back.
     */
    public void onPause(){
        super.onPause();
        // clear tour locations and add all items again in the current order
        TourManager.emptyCustomTour();
        TourManager.addAllToTour(getMenuItems());
    }

    /**
     * Rebuilds the list from TourManager so stops changed elsewhere appear; init also clears the
     * editing flag, so the fragment always resumes in view mode.
     */
    public void onResume(){
        super.onResume();
        setMenuItems(TourManager.getCustomTourItems());
        adapter.init(getActivity(), getRootItem(), contentString, getMenuItems(), getMapPinPath(), tourMapId);
        setListAdapter(adapter);
    }

    @Override
    public void setupListAdapter() {

        // Gives the adapter an empty list instead of null when no stops were set before the first
        // bind.
        if (getMenuItems() == null) {
            setMenuItems(new ArrayList<>());
        }
        adapter.init(getActivity(), getRootItem(), contentString, getMenuItems(), getMapPinPath(), tourMapId);
        setListAdapter(adapter);

        // Listeners and the divider are set here, after each activity creation; onResume swaps the
        // data but keeps them.
        TouchListView tlv = (TouchListView) getListView();
        tlv.setDropListener(this);
        tlv.setRemoveListener(this);
        setupDivider(tlv);
        // A fully transparent cache hint keeps the list's own background visible while it scrolls.
        tlv.setCacheColorHint(Color.argb(0, 0, 0, 0));
        setupOnItemClickListener();

    }

    /**
     * Wraps TourFragment's adapter with one extra row at position 1 for the button bar. Adapter
     * rows 2 and later therefore map to the parent's rows one lower and to tourItems two lower.
     */
    public static class CustomTourAdapter extends TourFragment.TourAdapter {
        /**
         * True while drag handles and delete buttons are shown; init resets it and the edit button
         * flips it.
         */
        private boolean isEditing;
        private Activity activity;
        /**
         * Sent to the locations screen by the add button.
         */
        private int tourMapId;

        @Inject
        public CustomTourAdapter(Activity activity) {
            super(activity);
        }

        public void init(Activity activity, Item rootItem, String content, List<Item> tourItems, String mapPinPath, int tourMap) {
            super.init(activity, rootItem, content, tourItems, false, mapPinPath);
            this.activity = activity;
            isEditing = false;
            tourMapId = tourMap;
        }

        public void setEditing(boolean isEditing) {
            this.isEditing = isEditing;
        }

        public boolean isEditing() {
            return isEditing;
        }

        @Override
        public void insert(Item object, int index) {
            // Turns a list row into a stop index: dropping on row 4 inserts at index 2, and
            // dropping on the header or button row (0 or 1) puts the stop first.
            if (index >= 2) {
                super.insert(object, index - 2);
            } else {
                super.insert(object, 0);
            }
        }

        /** The parent's rows with this adapter's own row of buttons (edit, add) after the header. */
        @Override
        public int getCount() {
            return super.getCount() + 1;
        }

        @Override
        public Item getItem(int position) {
            // Rows 0 and 1 hold no stop, so they return null; row 3 asks the parent for its row 2.
            return position < 2 ? null : super.getItem(position - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // The button row gets a type one past the parent's highest, for example 3 when the
            // parent has types 0 to 2, so ListView never recycles another row's view for it. Other
            // rows map as in getItem.
            return position == 1 ? super.getViewTypeCount() : super.getItemViewType(position < 2 ? position : position - 1);
        }

        @Override
        public int getViewTypeCount() {
            // Counts the extra type used by the button row.
            return super.getViewTypeCount() + 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 1) {
                // The button row bypasses the parent entirely.
                return setupButtons(convertView);
            }
            // Row 0 is the parent's header; the stops follow as the parent builds them.
            View view = super.getView(position < 2 ? position : position - 1, convertView, parent);
            if (position >= 2) {

                // Stop rows hide the image and turn the next arrow into a delete button; the
                // button and the grabber show only in editing mode.
                Item item = tourItems.get(position - 2);
                ImageView image = view.findViewById(R.id.image);
                image.setVisibility(View.GONE);
                ImageView grabber = view.findViewById(R.id.grabber_icon);
                ImageView arrow = view.findViewById(R.id.nextarrow);
                arrow.setImageResource(R.drawable.delete_btn);
                // Rebinds the delete action with this row's position, so a reused view gets a
                // listener for the stop it now shows.
                setupDeleteButton(arrow, item.getName(), item.getId(), position);
                if (isEditing) {
                    grabber.setVisibility(View.VISIBLE);
                    arrow.setVisibility(View.VISIBLE);
                    arrow.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                } else {
                    grabber.setVisibility(View.GONE);
                    arrow.setVisibility(View.GONE);
                }
            }
            return view;
        }

        /**
         * The position is fixed when the row is bound. On yes the stop is removed from TourManager
         * by id and from this adapter through getItem, while no only closes the dialog.
         */
        public void setupDeleteButton(ImageView arrow, String title, int id, int position) {
            arrow.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.remove_from_tour_title);
                // The message string takes the stop's name as its format argument.
                builder.setMessage(String.format(activity.getString(R.string.remove_from_tour_message), title));
                builder.setNegativeButton(R.string.no, (dialog, id1) -> dialog.dismiss());
                builder.setPositiveButton(R.string.yes, (dialog, id12) -> {
                    TourManager.removeItemFromTour(id);
                    remove(getItem(position));
                });
                builder.show();

            });
        }

        @Override
        public View setupButtons(View convertView) {
            LOG.INSTANCE.d("setting up button");
            CustomButtonHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.cell_button_dual, null);
                holder = new CustomButtonHolder();
                holder.mapButton = convertView.findViewById(R.id.map_button);
                holder.editButton = convertView.findViewById(R.id.edit_button);
                holder.addButton = convertView.findViewById(R.id.add_button);
                holder.startButton = convertView.findViewById(R.id.start_button);
                setupMapButton(holder.mapButton);
                setupEditButton(holder.editButton);
                setupAddButton(holder.addButton);
                setupStartButton(holder.startButton);
                // colors[0] feeds the backgrounds and colors[1] the label text of the bar's
                // buttons.
                String[] colors = getTourColors();

                handleBackgroundColors(colors[0], convertView, holder);
                handleTextColors(colors[1], holder);
                convertView.setTag(holder);
            } else {
                holder = (CustomButtonHolder) convertView.getTag();
            }


            return convertView;
        }

        /**
         * Gives the edit and add buttons the same background as the parent's buttons. The
         * header's holder has neither and keeps the parent's colors.
         */
        public GradientDrawable setBackgroundColors(View convertView, ButtonHolder holder, int outside, int inside) {
            GradientDrawable drawable = super.setBackgroundColors(convertView, holder, outside, inside);
            if (holder instanceof CustomButtonHolder) {
                CustomButtonHolder customButtonHolder = (CustomButtonHolder) holder;
                DrawableWrapper.setBackgroundDrawable(customButtonHolder.editButton, drawable);
                DrawableWrapper.setBackgroundDrawable(customButtonHolder.addButton, drawable);
            }
            return drawable;
        }

        /**
         * Also colors the edit and add labels when the holder is this adapter's bar.
         */
        public void setTextColors(int color, ButtonHolder holder) {
            super.setTextColors(color, holder);
            if (holder instanceof CustomButtonHolder) {
                CustomButtonHolder customButtonHolder = (CustomButtonHolder) holder;
                customButtonHolder.editButton.setTextColor(color);
                customButtonHolder.addButton.setTextColor(color);
            }
        }

        /**
         * An empty tour only shows a toast. Otherwise the button opens the screen navManager finds
         * for the tour map item of tourId, flagged as a custom tour, and does nothing when no
         * screen is found.
         */
        private void setupMapButton(Button button) {
            button.setOnClickListener(v -> {
                if (tourItems.size() == 0) {
                    showNoSitesToast();
                } else {
                    Intent intent = navManager.getIntentForItemId(LocationInfoManager.getTourMap(tourId));
                    if (intent != null) {
                        intent.putExtra("CustomTour", true);
                        intent.putExtra("TourId", tourId);
                        activity.startActivity(intent);
                    }
                }
            });
        }

        /**
         * Same as the map button, plus a StartTour flag in the intent.
         */
        private void setupStartButton(Button button) {
            button.setOnClickListener(v -> {
                if (tourItems.size() == 0) {
                    showNoSitesToast();
                } else {
                    Intent intent = navManager.getIntentForItemId(LocationInfoManager.getTourMap(tourId));
                    if (intent != null) {
                        intent.putExtra("CustomTour", true);
                        intent.putExtra("TourId", tourId);
                        intent.putExtra("StartTour", true);
                        activity.startActivity(intent);
                    }
                }
            });
        }

        /** The header's buttons open the custom tour's map as this adapter's own buttons do. */
        @Override
        public void handleMapButton(ButtonHolder viewHolder) {
            setupMapButton(viewHolder.mapButton);
        }

        @Override
        public void handleStartButton(ButtonHolder viewHolder) {
            setupStartButton(viewHolder.startButton);
        }

        private void showNoSitesToast() {
            Toast.makeText(activity, R.string.no_sites_toast, Toast.LENGTH_SHORT).show();
        }

        /**
         * The label matches the mode when the bar is inflated, and each tap flips it afterwards.
         * Leaving edit mode writes the current stop order back to TourManager before the rows are
         * redrawn without handles.
         */
        private void setupEditButton(Button button) {
            if (isEditing) {
                button.setText(R.string.done);
            } else {
                button.setText(R.string.edit);
            }

            button.setOnClickListener(v -> {
                if (isEditing) {
                    // clear tour locations and add all items again in the current order
                    TourManager.emptyCustomTour();
                    TourManager.addAllToTour(tourItems);

                    button.setText(R.string.edit);
                } else {
                    button.setText(R.string.done);
                }
                isEditing = !isEditing;
                // Redraws every row so grabbers and delete buttons appear or disappear.
                notifyDataSetChanged();
            });
        }

        /**
         * Opens the locations screen with tourMapId under both the TourMapId and Id keys.
         */
        private void setupAddButton(Button button) {
            button.setOnClickListener(v -> {
                Intent intent = new Intent(activity, TourLocationsActivity.class);
                intent.putExtra("TourMapId", tourMapId);
                intent.putExtra("Id", tourMapId);
                activity.startActivity(intent);

            });
        }

        /**
         * Bar holder with the edit and add buttons that the parent's holder lacks.
         */
        class CustomButtonHolder extends ButtonHolder {
            Button editButton;
            Button addButton;

        }
    }

}
