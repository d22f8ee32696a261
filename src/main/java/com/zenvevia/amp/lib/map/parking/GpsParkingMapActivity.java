/*
 * On-site parking map, which picks its detail and button tables by the ShowsGreenLot property of
 * the current map, then starts the base screen with location awareness on. A one-time info alert
 * is tracked by a flag in parkingPrefs separate from the express one.
 */
package com.zenvevia.amp.lib.map.parking;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Map;

public class GpsParkingMapActivity extends AbstractParkingMapActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DatabaseService db = DatabaseManager.getMainDatabase();
		boolean showGreenLot;
		try {
			db.lock();
			// When the map has no ShowsGreenLot property the default "true" selects the tables
			// that include the green lot; any other stored text besides "true" in any case selects
			// the tables without it.
			showGreenLot = Boolean.parseBoolean(db.getItemExtraProperty(this.getMapId(), "ShowsGreenLot", "true"));
		} finally {
			db.unlock();
		}
		LOG.INSTANCE.d("Show greenLot?" + showGreenLot);
		Map<Integer, ParkingService.ParkingDetails> info;
		ArrayList<ParkingService.ParkingButtonInfo> buttonInfo;

		if (showGreenLot) {
			info = ParkingService.ON_SITE_INFO;
			buttonInfo = ParkingService.ONSITE_BUTTON_INFO;
		} else {
			info = ParkingService.ON_SITE_INFO_WITHOUT_GREEN;
			buttonInfo = ParkingService.ONSITE_BUTTON_INFO_WITHOUT_GREEN;
		}

		// haveShownGps is separate from haveShownExpress, so each parking map shows its own alert
		// once.
		boolean shownOnSite = this.getSharedPreferences("parkingPrefs", MODE_PRIVATE).getBoolean("haveShownGps", false);
		if (!shownOnSite) {
			AlertService.presentAlert(this, getString(R.string.parking_info_title), getString(R.string.parking_info_message));
			SharedPreferences.Editor editor = this.getSharedPreferences("parkingPrefs", MODE_PRIVATE).edit();
			editor.putBoolean("haveShownGps", true);
			editor.apply();
		}
		// Passes true for location awareness, so the base class builds the map with min and max
		// bounds from the map config.
		super.onCreate(savedInstanceState, info, buttonInfo, true);
		LOG.INSTANCE.d("GpsParkingMapActivity onCreate");
	}
}
