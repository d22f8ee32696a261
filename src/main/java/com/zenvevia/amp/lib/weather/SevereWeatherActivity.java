/*
 * Shows weather alert details passed as an extra, or a fixed no-alerts text when the details are
 * missing or blank. A sponsor bar is shown on resume and paused on pause. When the is_pbn boolean
 * resource is true, a checkbox starts or stops WeatherAlertService and stores the choice in the
 * default shared preferences. The static isAlertsEnabled and setAlertsEnabled read and write that
 * flag through the application context, so AlertReceiverActivity can check it without an instance.
 */
package com.zenvevia.amp.lib.weather;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.util.LOG;

import javax.inject.Inject;

/**
 * Provides a UI for viewing weather alert details and toggling weather alerts.
 */
public class SevereWeatherActivity extends AMPActivity implements CompoundButton.OnCheckedChangeListener {

    @Inject SponsorService sponsorService;

	public static final String ALERTS_ENABLED_KEY = "alertsEnabled";
	public static final boolean ALERTS_ENABLED_DEFAULT = true;

	private TextView mAlertsView;
    private CheckBox mAlertsCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getComponent().inject(this);
        setContentView(R.layout.severe_weather);

        setTitle(getString(R.string.weather_alert_header));
        setupBackground(findViewById(R.id.scrollview));
        mAlertsView = (TextView) findViewById(R.id.alerts_calc_main);
        mAlertsCheckBox = (CheckBox) findViewById(R.id.alerts_checkbox_enable);

		if (this.getResources().getBoolean(R.bool.is_pbn)) {
			// The box is checked before the listener is attached, so showing the stored state does
			// not start or stop the service.
			mAlertsCheckBox.setChecked(isAlertsEnabled());
			mAlertsCheckBox.setOnCheckedChangeListener(this);
		} else {
			mAlertsCheckBox.setVisibility(View.GONE);
		}

		String details = this.getIntent().getStringExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS");
		if (details != null) {
			updateView(details);
		} else {
			// A missing extra becomes an empty string, which updateView treats the same as blank
			// details.
			updateView("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		sponsorService.checkSponsorBarAndShow(findViewById(R.id.sponsor_bar), this, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		sponsorService.pauseSponsorBar();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
    
	void updateView(String alertDetails)
	{
		// trim makes whitespace-only details count as no alerts.
		if (alertDetails.trim().length() == 0)
		{
			LOG.INSTANCE.d("no alerts");
			mAlertsView.setText(getString(R.string.no_alerts_text));
		}
		else
		{
			LOG.INSTANCE.d("have alerts");
			mAlertsView.setText(alertDetails);
		}
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// A plain start: the service never calls startForeground, and this screen is in the
			// foreground when the box is checked.
			startService(new Intent(this, WeatherAlertService.class));
		} else {
			stopService(new Intent(this, WeatherAlertService.class));
		}
		
		// apply updates the in-memory preferences at once and writes to disk in the background.
		setAlertsEnabled(isChecked);
	}

	public static boolean isAlertsEnabled() {
		// Defaults to true, so alerts count as enabled until the box is first unchecked.
		return PreferenceManager.getDefaultSharedPreferences(
                LibraryApplication.context).getBoolean(ALERTS_ENABLED_KEY, ALERTS_ENABLED_DEFAULT);
	}
	
	public static void setAlertsEnabled(boolean enable) {

		PreferenceManager.getDefaultSharedPreferences(
				LibraryApplication.context).edit().putBoolean(ALERTS_ENABLED_KEY, enable).apply();
	}
}
