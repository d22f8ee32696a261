/*
 * Express variant of the parking map, which passes the express detail and button tables with
 * location awareness off. On first use it shows an info alert once, remembered by a flag in the
 * parkingPrefs shared preferences.
 */
package com.zenvevia.amp.lib.map.parking;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.map.gps_map.parking.ParkingService;
import com.zenvevia.amp.lib.util.LOG;

public class ExpressParkingMapActivity extends AbstractParkingMapActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ParkingService.EXPRESS_INFO, ParkingService.EXPRESS_BUTTON_INFO, false);
		LOG.INSTANCE.d("ExpressParkingMapActivity onCreate");
		// The flag is written right after the alert is shown, so later launches skip it; apply
		// saves it in the background.
		boolean shownExpress = this.getSharedPreferences("parkingPrefs", MODE_PRIVATE).getBoolean("haveShownExpress", false);
		if (!shownExpress) {
			AlertService.presentAlert(this, getString(R.string.parking_info_title), getString(R.string.parking_info_message_express));
			SharedPreferences.Editor editor = this.getSharedPreferences("parkingPrefs", MODE_PRIVATE).edit();
			editor.putBoolean("haveShownExpress", true);
			editor.apply();
		}
	}
}
