/*
 * Lets the user drop, move, edit and delete pins on a GPS map, saving each change as it happens.
 * init stores the view, controller, activity and delegate, and must run before the other methods.
 * mapLoaded then shows a toolbar button that drops a pin at the user's location, adds a long-press
 * that drops a pin at the pressed point, builds or rebinds the DropPinMarkers collection, and
 * saves a pin's point when its drag ends. Clicking a drop-pin info window opens
 * DropPinEditDialogFragment, which gets the pin and collection through static fields. pauseMap
 * closes that dialog and stops marker refresh.
 */
package com.zenvevia.amp.lib.map.gps_map.drop_pin;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.AmpMapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapPlugin;
import com.zenvevia.amp.lib.map.gps_map.MapStateDelegate;
import com.zenvevia.amp.lib.map.gps_map.MarkerInfoMap;
import com.zenvevia.amp.lib.map.gps_map.controller.MapController;
import com.zenvevia.amp.lib.map.gps_map.model.LatLngPair;
import com.zenvevia.amp.lib.map.gps_map.model.MapMarker;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

public class DropPinPlugin extends AmpMapPlugin implements MapPlugin {

	private MapStateDelegate mapStateDelegate;
	private MapController mapController;
	private Activity activity;
	private View view;
	private int mapId;
	/**
	 * Holds the last dialog opened by openEditViewForDropPin, so pauseMap can dismiss it.
	 */
	private DropPinEditDialogFragment pinEditingDialogFragment;
    /**
     * Created lazily by mapLoaded or createDropPin, whichever runs first. On later map loads it is
     * kept and rebound to the new controller.
     */
    private DropPinMarkers dropPinMarkers;
    protected AnalyticsManager analyticsManager;

	@Inject
	public DropPinPlugin() {
	}

	/**
	 * Every other method reads these fields, so this must run before mapLoaded or any pin action.
	 * The analytics manager is read from the application object, not injected.
	 */
	public void	init(View view, MapController mapController, Activity activity, MapStateDelegate mapStateDelegate, int mapId) {
		super.init(activity);
		this.activity = activity;
		this.mapController = mapController;
		this.mapStateDelegate = mapStateDelegate;
		this.mapId = mapId;
		this.view = view;
		analyticsManager = ((LibraryApplication)LibraryApplication.context).getAnalyticsManager();
	}

    @Override
	public void mapLoaded() {
		//add toolbar button
		addDropPinToolbar();
        // A long press converts the Google LatLng into the library's LatLngPair, then drops and
        // saves a pin there.
        mapController.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                createDropPin(new LatLngPair(latLng.latitude, latLng.longitude));
            }
        });

        // On a reload the existing collection is pointed at the current controller rather than
        // rebuilt. refreshOverlay then draws its markers.
        if (dropPinMarkers == null) {
            dropPinMarkers = new DropPinMarkers(mapController, mapStateDelegate.getMapSettings().getMapPinWidth(), mapId);
        } else {
            dropPinMarkers.setMap(mapController);
        }
        dropPinMarkers.refreshOverlay();

        // The controller reports drags for every marker, so only DROPPIN markers are acted on.
        mapController.setOnMarkerDragListener(new MapController.MarkerDragListener() {
            @Override
            public void onMarkerDragEnd(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
                if(markerInfo.getMarkerType() == MarkerInfoMap.MarkerType.DROPPIN)
                {
                    LOG.INSTANCE.d("marker end location:" + marker.getLatLngPair().latitude + "," + marker.getLatLngPair().longitude);
                    //save the new location in the db
                    DropPinMarker dropPinMarker = getWaypointMarkers().getDropPinMarker(marker);
                    dropPinMarker.setPoint(marker.getLatLngPair());
                    dropPinMarker.save();
                }

            }

            @Override
            public void onMarkerDrag(MapMarker marker, MarkerInfoMap.MarkerInfo markerInfo) {
            }

            @Override
            public void onMarkerDragStart(MapMarker mapMarker, MarkerInfoMap.MarkerInfo markerInfo) {
                LOG.INSTANCE.d("marker start location:" + mapMarker.getLatLngPair().latitude + "," + mapMarker.getLatLngPair().longitude);
            }
        });
	}

    @Override
	public void pauseMap() {
		// Dismissing here also fires the dialog's onDismiss, so pending name and notes edits are
		// saved before the map pauses.
		if (pinEditingDialogFragment != null){
			pinEditingDialogFragment.dismiss();
		}
        if(dropPinMarkers != null) {
            dropPinMarkers.stopRefresh();
        }
	}

    @Override
    public void loadMap() {
    }

    @Override
    public void	resumeMap() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean infoWindowClicked(MapMarker mapMarker, MarkerInfoMap.MarkerInfo markerInfo) {
        // True tells the caller this plugin handled the click. False leaves it unhandled for other
        // marker types.
        if(markerInfo.getMarkerType() == MarkerInfoMap.MarkerType.DROPPIN) {
            handleWaypointMarkerClick(mapMarker);
            return true;
        }
        return false;
    }

    /**
     * Adds the pin to the collection, saves it at once and opens its info window. It then logs
     * Map_DropPin under the name of the item with mapId, or an empty screen name when there is no
     * such item. The collection is created here as well, because the public dropPinOnUserLocation
     * can run before mapLoaded.
     */
    private DropPinMarker createDropPin(LatLngPair point) {
        if (dropPinMarkers == null) {
            dropPinMarkers = new DropPinMarkers(mapController, mapStateDelegate.getMapSettings().getMapPinWidth(), mapId);
        }

        DropPinMarker dropPinMarker = new DropPinMarker(point, true);
        dropPinMarkers.addOverlay(dropPinMarker);
        dropPinMarker.save();
        dropPinMarker.getMarker().showInfoWindow();

        Item parent = ItemManager.getItemForId(mapId);
        String screenName = parent != null ? parent.getName() : "";
        analyticsManager.logEvent(screenName, "Map_DropPin");

        return dropPinMarker;
    }
	public void dropPinOnUserLocation(){
		// Uses the delegate's valid location when there is one. With none, the pin goes at the
		// current map center, and the camera then moves to it.
		Location userLoc = mapStateDelegate.getValidLocation();
        LatLngPair ll;
		if (userLoc != null){
			ll = new LatLngPair(userLoc.getLatitude(), userLoc.getLongitude());
		} else{
			ll = new LatLngPair(mapController.getMapCenter().getLatitude(), mapController.getMapCenter().getLongitude());
		}
        createDropPin(ll);
		mapController.animateCamera(ll);
	}

    public void handleWaypointMarkerClick(MapMarker marker) {
        if (getActivity() == null) {
            //we return early if we don't have an activity
            return;
        }
        // A marker not found in the collection opens no dialog.
        DropPinMarker dropPinMarker = dropPinMarkers.getDropPinMarker(marker);
        if (dropPinMarker == null) {
            return;
        }

        openEditViewForDropPin(dropPinMarker);
    }

    public DropPinMarkers getWaypointMarkers() {
        return dropPinMarkers;
    }

	public void addDropPinToolbar(){
		RelativeLayout dropPinButton = (RelativeLayout)view.findViewById(R.id.gps_drop_pin_toolbar);
			/* if the layout doesn't exist here, bail */
		if (dropPinButton == null)
			return;
		dropPinButton.setVisibility(View.VISIBLE);
        // Same ID as the lookup above, so this is the same view, now set up as the click target.
        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.gps_drop_pin_toolbar);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropPinOnUserLocation();
            }
        });

		// Both colors come from this map's settings while the main database is locked. The finally
		// block releases the lock even if a lookup or a color conversion throws.
		DatabaseService mainDB = DatabaseManager.getMainDatabase();
		try{
			mainDB.lock();
			String buttonColorStr = SettingsManager.getStringSetting(mapId, "ButtonColor", "", mainDB);
			String buttonTextColorStr = SettingsManager.getStringSetting(mapId, "ButtonTextColor", "", mainDB);
			int buttonColor = ColorService.getColorInt(buttonColorStr);
			int buttonTextColor = ColorService.getColorInt(buttonTextColorStr);

			TextView buttonText = (TextView)view.findViewById(R.id.gps_drop_pin_toolbar_text);
			if (buttonText != null) {
				buttonText.setTextColor(buttonTextColor);
			}
			layout.setBackgroundColor(buttonColor);
		} finally{
			mainDB.unlock();
		}
	}

    public void openEditViewForDropPin(DropPinMarker pin) {
        // Any fragment tagged "dialog" is removed in the same transaction, so only one edit dialog
        // shows at a time. Adding to the back stack lets Back undo the transaction. The camera
        // centers on the pin before the dialog opens.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag("dialog");
        if (fragment != null) {
            ft.remove(fragment);
        }
        ft.addToBackStack(null);
        mapController.animateCamera(pin.getPoint());

        pinEditingDialogFragment = DropPinEditDialogFragment.newInstance(pin, dropPinMarkers);
        pinEditingDialogFragment.show(ft, "dialog");
    }


    /**
     * Full-screen, transparent editor for one pin's name and notes. The pin and collection are
     * static, so every instance shares them, and newInstance must set them before show.
     */
    public static class DropPinEditDialogFragment extends DialogFragment {

        static DropPinMarker pinBeingEdited;
        static DropPinMarkers dropPinMarkersCollection;

        EditText name, notes;
        /**
         * Name shown when the dialog opened. onDismiss compares against it to decide whether to
         * redraw, and it stays null if the pin had no name.
         */
        String initialName;

        static DropPinEditDialogFragment newInstance(DropPinMarker pin, DropPinMarkers dropPinMarkers) {
            DropPinEditDialogFragment fragment = new DropPinEditDialogFragment();
            pinBeingEdited = pin;
            dropPinMarkersCollection = dropPinMarkers;
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int style = DialogFragment.STYLE_NO_FRAME;
            setStyle(style, R.style.Dialog_Transparent_FullScreen_NoDim);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.gps_drop_pin_edit_view, container, false);
            // The transparent window and cancel-on-outside-touch let the map show around the form,
            // and a touch outside closes the dialog.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().setCanceledOnTouchOutside(true);

            name = ((EditText) v.findViewById(R.id.gps_drop_pin_edit_name));
            notes = ((EditText) v.findViewById(R.id.gps_drop_pin_edit_notes));
            String pinName = pinBeingEdited.getName();

            if (!Utils.isNullOrEmpty(pinName)) {
                name.setText(pinName);
                initialName = pinName;
            }
            String pinNotes = pinBeingEdited.getNotes();

            if (!Utils.isNullOrEmpty(pinNotes)) {
                notes.setText(pinNotes);
            }

            ((AmpButton) v.findViewById(R.id.gps_drop_pin_edit_delete_button)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The pin is removed through the collection, then cleared. That way the
                    // onDismiss fired by dismiss finds no pin and saves nothing.
                    if (pinBeingEdited != null) {
                        dropPinMarkersCollection.removeMarker(pinBeingEdited, true);
                    }

                    pinBeingEdited = null;

                    DropPinEditDialogFragment.this.dismiss();
                }
            });

            // Tapping the empty area around the form also closes the dialog, and onDismiss then
            // saves the edits.
            RelativeLayout negativeSpace = (RelativeLayout) v.findViewById(R.id.gps_drop_pin_edit_negative_space);
            negativeSpace.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DropPinEditDialogFragment.this.dismiss();
                }
            });

            return v;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The fragment is removed however the dialog closed.
            super.onDismiss(dialog);
            // Runs on every close: outside tap, Back, the empty area or pauseMap. A null pin means
            // delete was pressed. An empty name throws away the notes edit as well.
            if (pinBeingEdited != null) {
                String nameString = name.getText().toString();
                //don't let them accept if they blow away the name of the pin
                if (!Utils.isNullOrEmpty(nameString)) {
                    pinBeingEdited.setName(nameString);
                    pinBeingEdited.setNotes(notes.getText().toString());
                    pinBeingEdited.save();

                    // Only a changed name redraws the marker; an edit to notes alone is saved
                    // without a redraw. For example, with initialName null, typing "Camp" is not
                    // equal to it, so the marker is redrawn.
                    if (!nameString.equals(initialName)) {
                        dropPinMarkersCollection.redrawMarker(pinBeingEdited, true);
                    }
                }
            }
        }
    }
}
