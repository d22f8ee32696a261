/*
 * Shows current weather and a five-day forecast for one place and, when the is_pbn boolean
 * resource is set, pops up severe-weather alert dialogs that arrive by broadcast. onCreateView
 * applies background and text colors from the fragment arguments, resolves the place once into a
 * cached lat/lon query, and starts two background tasks that fetch JSON. Each task then fills its
 * part of the layout on the main thread, or shows the shared no-connection dialog on failure.
 * While resumed, a receiver listens for alert broadcasts and an injected helper drops repeats
 * before a dialog is shown. onResume also binds the alert service, and onStop stops and unbinds it
 * if it was started.
 */
package com.zenvevia.amp.lib.weather;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.util.LOG;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

//Open Weather Map API Key is in the AppDomain

public class WeatherFragment extends AmpFragment {
	/**
	 * Keys looked up in the fragment arguments through SettingsManager; the text color key is also
	 * looked up in the app-domain settings as a fallback.
	 */
	private static final String USE_COLOR_SETTING = "UseBackgroundColor";
	private static final String BACKGROUND_COLOR_SETTING = "WeatherBackgroundColor";
	private static final String BACKGROUND_IMAGE_SETTING = "WeatherBackgroundImagePath";
    private static final String USE_WEATHER_IMAGES_SETTING = "UseWeatherSpecificBackgroundImages";
	/**
	 * Parsed by ColorService.getColorInt when no background color argument is given.
	 */
	private static final String DEFAULT_BACKGROUND_COLOR = "0,0,0,1.0";
	private static final String USE_CURRENT_LOCATION_SETTING = "UseCurrentWeatherLocation";
	private static final String LATITUDE_SETTING = "WeatherLocationLatitude";
	private static final String LONGITUDE_SETTING = "WeatherLocationLongitude";
	private static final String WEATHER_API_URL = "http://weather-proxy.example/data/2.5/";
	private static final String CURRENT_WEATHER_ARGUMENTS = "&units=imperial&APPID=";
	/**
	 * Both suffixes ask for imperial units and end with APPID=, so the API key setting appended
	 * after them becomes its value; cnt=5 asks for five days, one for each forecast view filled by
	 * GetForecastTask.
	 */
	private static final String FORECAST_ARGUMENTS = "&units=imperial&cnt=5&APPID=";
	/**
	 * Drawable names are the prefix plus the icon code from the response, with _big added for the
	 * current-weather icon or _background for the weather-specific background; forecast icons use
	 * the prefix and code alone.
	 */
	private static final String WEATHER_RESOURCE_PREFIX = "weather_";
	private static final String WEATHER_RESOURCE_LARGE_ICON_POSTFIX = "_big";
    private static final String WEATHER_RESOURCE_BKG_POSTFIX = "_background";
	private static final String TEXT_COLOR_SETTING = "WeatherTextColor";
	private static final String SEPARATOR_COLOR_SETTING = "WeatherSeparatorColor";

	/**
	 * Holds a lat=..&lon=.. string, filled on the first call of getLocationQueryString and reused
	 * by both tasks.
	 */
	private String locationQueryString;
	/**
	 * Resolved color ints from setupColors; both tasks read them when they render.
	 */
	private int textColor;
	private int separatorColor;
	/**
	 * Built in onCreateView, so registering the receiver in onResume depends on onCreateView
	 * having run first.
	 */
	private IntentFilter filter;
    /**
     * Set by setupBackground; when true, GetWeatherTask replaces the layout background with a
     * drawable chosen by the current weather icon.
     */
    private boolean useWeatherBackgrounds;
    /**
     * One dialog for both tasks, so when both fetches fail the isShowing check keeps it from being
     * shown twice.
     */
    private AlertDialog mNoConnectionDialog;

	@Inject
	AmpLocationManager locationManager;
	@Inject
	WeatherActivityWeatherHelper weatherHelper;

	/**
	 * True only after startWeatherAlerts bound the service; onStop and stopWeatherAlerts check it
	 * before stopping anything.
	 */
	private boolean weatherStarted = false;
	/**
	 * Static, so the intent and connection are created once and shared by every instance of this
	 * fragment; unbinding needs the same connection object that was bound.
	 */
	private static Intent weatherIntent;
	private static ServiceConnection mConnection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.weather);
		// setupColors must run before the tasks are started, since their onPostExecute reads
		// textColor and separatorColor.
		setupBackground(view);
		setupColors();
		
		// Built before the tasks start so that either task can check whether it is already
		// showing.
		mNoConnectionDialog = new AlertDialog.Builder(getActivity())
		   .setTitle("Could not reach weather services")
		   .setMessage("Please check your internet connection.")
		   .setPositiveButton("OK", (dialog, id) -> dialog.cancel()
           ).create();
		
		// The tasks read the place from here: the arguments are read on this thread, not on theirs.
		getLocationQueryString();
		// Each task keeps the root view and fills only its own views when its request finishes.
		new GetWeatherTask(view).execute();
		new GetForecastTask(view).execute();
		
		// Matches only broadcasts with this action and an alert: data URI, which is how
		// WeatherHelper.buildAlert builds alert intents.
		filter = new IntentFilter(WeatherHelper.ACTION_WEATHER_ALERT);
		filter.addDataScheme(WeatherHelper.WEATHER_ALERT_SCHEME);
		
		return view;
	}

    @Override
    public void onResume() {
        super.onResume();

        // onPause and onStop check the same flag, so registering and unregistering the receiver
        // stay paired.
        if (getResources().getBoolean(R.bool.is_pbn)) {
            registerAlertsReceiver();
            startWeatherAlerts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getResources().getBoolean(R.bool.is_pbn)) {
            getActivity().unregisterReceiver(mAlertsReceiver);
        }
    }

	@Override
	public void onStop() {
		super.onStop();
		if (getResources().getBoolean(R.bool.is_pbn) && weatherStarted) {
			stopWeatherAlerts();
		}
	}

    @Override
    public void setupBackground(View view) {
        // Three outcomes: a solid color (the default), a fixed image or color through the two-key
        // overload, or the base background, which GetWeatherTask later replaces with a
        // weather-specific drawable.
        boolean useColor = SettingsManager.getBooleanSetting(getArguments(), USE_COLOR_SETTING, true);
        // Reset on each call so that a solid color background never triggers the weather-specific
        // drawables.
        useWeatherBackgrounds = false;
        if(useColor){
            int color = ColorService.getColorInt(SettingsManager.getStringSetting(getArguments(), BACKGROUND_COLOR_SETTING, DEFAULT_BACKGROUND_COLOR));
            view.setBackgroundColor(color);
        } else {
            useWeatherBackgrounds = SettingsManager.getBooleanSetting(getArguments(), USE_WEATHER_IMAGES_SETTING, true);
            if(!useWeatherBackgrounds){
                setupBackground(view, BACKGROUND_IMAGE_SETTING, BACKGROUND_COLOR_SETTING);
            } else {
                //The weather-specific image is set later in setupWeatherBackground
                super.setupBackground(view);
            }
        }
    }

	private void setupColors() {
		// Text color falls back from the argument to the app-domain weather text color, then to
		// the app-domain item text color; the separator falls back to the resolved text color
		// string, so with no separator setting the dividers match the text.
		String weatherTextColorString = SettingsManager.getStringSetting(
				getArguments(), TEXT_COLOR_SETTING,
				LibraryApplication.getAppDomainSetting(TEXT_COLOR_SETTING,
						LibraryApplication.getAppDomainSetting("ItemTextColor")));

		textColor = ColorService.getColorInt(weatherTextColorString);
		separatorColor = ColorService.getColorInt(SettingsManager
				.getStringSetting(getArguments(), SEPARATOR_COLOR_SETTING,
						weatherTextColorString));
	}

	/**
	 * Returns the cached string after the first call, so later calls from the tasks' background
	 * threads do not read the arguments or the location manager again.
	 */
	private String getLocationQueryString() {
		if (locationQueryString != null) {
			return locationQueryString;
		}
		boolean useCurrentLocation = SettingsManager.getBooleanSetting(
				getArguments(), USE_CURRENT_LOCATION_SETTING, false);
		double latitude = 0;
		double longitude = 0;
		if (!useCurrentLocation) {
			latitude = SettingsManager.getDoubleSetting(getArguments(),
					LATITUDE_SETTING, 0);
			longitude = SettingsManager.getDoubleSetting(getArguments(),
					LONGITUDE_SETTING, 0);
		}

		AmpLocation location;
		// A 0,0 pair counts as unset: with the default 0 and 0 the device location is used, while
		// 40.5 and -74.0 give lat=40.5&lon=-74.0.
		if (useCurrentLocation || (latitude == 0 && longitude == 0)) {
			location = locationManager.getMyAmpLocation(getActivity());
		} else {
			location = new AmpLocation(latitude, longitude);
		}
		locationQueryString = "lat=" + location.getLatitude() + "&lon="
				+ location.getLongitude();
		return locationQueryString;
	}

	/**
	 * Fetches current conditions off the main thread, then sets the name, temperature, description
	 * and large icon, and optionally the weather background.
	 */
	private class GetWeatherTask extends AsyncTask<Void, Void, WeatherTO> {
		private View view;

		public GetWeatherTask(View view) {
			this.view = view;
		}

		@Override
		protected WeatherTO doInBackground(Void... params) {
			// The URL is the base, the weather? path, the cached lat/lon query, then the units
			// argument and the API key from the app-domain settings.
			String urlString = WEATHER_API_URL + "weather?"
					+ getLocationQueryString() + CURRENT_WEATHER_ARGUMENTS
					+ LibraryApplication.getAppDomainSetting("openWeatherAPIkey");
			HttpAmpService httpService = new HttpAmpService(urlString);
			GsonBuilder builder = new GsonBuilder();
			return (WeatherTO) httpService.getJsonForGet(WeatherTO.class, builder.create());
		}

		@Override
		protected void onPostExecute(WeatherTO result) {
			super.onPostExecute(result);
			// A null result is treated as no connection: the dialog is shown and no view is
			// touched.
			if(result == null){
				// isAdded keeps the dialog from being shown once the fragment is detached, and
				// isShowing avoids showing it again when the other task already did.
				if(isAdded() && !mNoConnectionDialog.isShowing()){
					mNoConnectionDialog.show();
				}
				return;	
			}
			TextView locationName = (TextView) view
					.findViewById(R.id.locationName);
			TextView currentTemperature = (TextView) view
					.findViewById(R.id.currentTemperature);
			TextView currentWeather = (TextView) view
					.findViewById(R.id.currentWeather);
			TextView weatherAttribution = (TextView) view.findViewById(R.id.weatherAttribution);

			locationName.setText(result.getName());
			locationName.setTextColor(textColor);
			// Whole-number temperature with a degree sign, so 72 is shown as 72°.
			currentTemperature.setText(Integer.toString(result
					.getCurrentTemperature()) + "\u00B0");
			currentTemperature.setTextColor(textColor);
			currentWeather.setText(result.getCurrentWeather());
			currentWeather.setTextColor(textColor);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			// An icon value of abc resolves to the drawable named weather_abc_big.
			int iconResId = AppDomain.getResID(WEATHER_RESOURCE_PREFIX + result.getIcon()
					+ WEATHER_RESOURCE_LARGE_ICON_POSTFIX, "drawable");
			icon.setImageResource(iconResId);
			weatherAttribution.setTextColor(textColor);
            if(useWeatherBackgrounds){
                setupWeatherBackground(result.getIcon());
            }
		}

        /**
         * Looks up weather_<icon>_background and sets it on the layout view, covering the base
         * background chosen in setupBackground.
         */
        private void setupWeatherBackground(String icon) {
            String fileName = WEATHER_RESOURCE_PREFIX + icon + WEATHER_RESOURCE_BKG_POSTFIX;
            View layout = view.findViewById(R.id.layout);
            int resId = AppDomain.getResID(fileName, "drawable");
            layout.setBackgroundResource(resId);
        }
	}

	/**
	 * Fetches the daily forecast, fills the five day views, then tints the horizontal line and the
	 * four dividers with separatorColor.
	 */
	private class GetForecastTask extends AsyncTask<Void, Void, ForecastTO> {
		private View view;

		public GetForecastTask(View view) {
			this.view = view;
		}

		@Override
		protected ForecastTO doInBackground(Void... params) {
			String urlString = WEATHER_API_URL + "forecast/daily?"
					+ getLocationQueryString() + FORECAST_ARGUMENTS
					+ LibraryApplication.getAppDomainSetting("openWeatherAPIkey");
			HttpAmpService httpService = new HttpAmpService(urlString);
			GsonBuilder builder = new GsonBuilder();
			return (ForecastTO) httpService.getJsonForGet(ForecastTO.class,
					builder.create());
		}

		@Override
		protected void onPostExecute(ForecastTO result) {
			if(result == null){
				if(isAdded() && !mNoConnectionDialog.isShowing()){
					mNoConnectionDialog.show();
				}
				return;	
			}
			List<ViewGroup> forecastViews = getForecastViews(view);
			List<ForecastTO.ForecastInfo> forecastInfos = result.getForecastInfo();

			// The loop count comes from the five day views, not from the response, so view i is
			// paired with forecast entry i.
			int numberOfDays = forecastViews.size();
			for (int i = 0; i < numberOfDays; i++) {
				setupForecast(forecastViews.get(i), forecastInfos.get(i));
			}

			View horizontalLine = view.findViewById(R.id.horizontalLine);
			View dividerOne = view.findViewById(R.id.dividerOne);
			View dividerTwo = view.findViewById(R.id.dividerTwo);
			View dividerThree = view.findViewById(R.id.dividerThree);
			View dividerFour = view.findViewById(R.id.dividerFour);

			formatDivider(horizontalLine);
			formatDivider(dividerOne);
			formatDivider(dividerTwo);
			formatDivider(dividerThree);
			formatDivider(dividerFour);
		}

		/**
		 * Day one to day five, in the same order as the entries in the forecast response.
		 */
		private List<ViewGroup> getForecastViews(View view) {
			List<ViewGroup> list = new ArrayList<ViewGroup>();
			list.add((ViewGroup) view.findViewById(R.id.dayOneForecast));
			list.add((ViewGroup) view.findViewById(R.id.dayTwoForecast));
			list.add((ViewGroup) view.findViewById(R.id.dayThreeForecast));
			list.add((ViewGroup) view.findViewById(R.id.dayFourForecast));
			list.add((ViewGroup) view.findViewById(R.id.dayFiveForecast));
			return list;

		}
		
		private void formatDivider(View divider) {
			divider.setBackgroundColor(separatorColor);
		}

		/**
		 * Shows the high before the low, for example 80°/65°, and uses the small icon
		 * weather_<icon> without the _big suffix.
		 */
		private void setupForecast(ViewGroup forecastView,
				ForecastTO.ForecastInfo forecastInfo) {
			TextView dayOfWeek = (TextView) forecastView
					.findViewById(R.id.dayOfWeek);
			dayOfWeek.setTextColor(textColor);
			TextView highLowTemps = (TextView) forecastView
					.findViewById(R.id.highLowTemps);
			highLowTemps.setTextColor(textColor);
			dayOfWeek.setText(forecastInfo.getFormattedWeekDay());
			String lowTemp = Integer.toString(forecastInfo.getMinTemperature())
					+ "\u00B0";
			String highTemp = Integer.toString(forecastInfo
					.getMaxTemperature()) + "\u00B0";
			highLowTemps.setText(highTemp + "/" + lowTemp);
			ImageView icon = (ImageView) forecastView.findViewById(R.id.icon);
			String iconName = WEATHER_RESOURCE_PREFIX + forecastInfo.getIcon();
			int iconResId = AppDomain.getResID(iconName, "drawable");
			icon.setImageResource(iconResId);

		}
	}

	/**
	 * The significance is the part of the data URI after the scheme, so alert:W yields W; the View
	 * button opens SevereWeatherActivity with the details text.
	 */
	private void showWeatherAlert(Context context, Intent intent) {
		final String phenomena = intent
				.getStringExtra(WeatherHelper.EXTRA_PHENOMENA);
		final String details = intent
				.getStringExtra(WeatherHelper.EXTRA_DETAILS);
		final String significance = intent.getData()
				.getEncodedSchemeSpecificPart();

		final String text = context.getString(R.string.dialog_text_weatheralert,
				phenomena, significance);

		new AlertDialog.Builder(context).setTitle(R.string.dialog_title_weatheralert)
				.setMessage(text)
				.setNegativeButton(R.string.dialog_button_dismiss, null)
				.setPositiveButton(R.string.dialog_button_view, (dialog, which) -> {
                    Intent intent1 = new Intent(getActivity(), SevereWeatherActivity.class);
                    intent1.putExtra(WeatherHelper.EXTRA_DETAILS, details);
                    getActivity().startActivity(intent1);
                }
        ).show();
	}

	/**
	 * Shows a dialog only when alerts are enabled and the helper reports the intent as new, then
	 * records it so the same alert broadcast again is skipped.
	 */
	private final BroadcastReceiver mAlertsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (SevereWeatherActivity.isAlertsEnabled()) {
				if (weatherHelper.isNewWeatherAlert(intent)) {
					showWeatherAlert(context, intent);
					weatherHelper.setLastAlert(intent.getData(), intent.getStringExtra(WeatherHelper.EXTRA_DETAILS), intent);
				}
			}
		}
	};

	public void registerAlertsReceiver() {
		// On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
		// from other apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mAlertsReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mAlertsReceiver, filter);
		}
    }
	
	@Singleton
	static class WeatherActivityWeatherHelper {
	    private Uri lastAlertData;
	    private String lastAlertDetails;
	    private Intent currentAlert;

	    public void setLastAlert(Uri alertData, String details, Intent intent) {
	        this.lastAlertData = alertData;
	        this.lastAlertDetails = details;
	        this.currentAlert = intent;
	    }

	    /**
	     * An intent is new unless it matches the current alert in both data URI and details, or
	     * matches both the last data and the last details. If the last alert was alert:W with
	     * details D, then alert:W with D2 is new, while alert:W with D is not.
	     */
	    public boolean isNewWeatherAlert(Intent intent) {
	        String details = intent.getStringExtra(WeatherHelper.EXTRA_DETAILS);
	        boolean isCurrentAlert = currentAlert != null && currentAlert.getData().equals(intent.getData())
	                && Objects.equals(currentAlert.getStringExtra(WeatherHelper.EXTRA_DETAILS), details);
	        boolean isLastAlertData = lastAlertData != null && lastAlertData.equals(intent.getData());
	        boolean isLastAlertDetails = lastAlertDetails != null && lastAlertDetails.equals(details);
	        return !isCurrentAlert && (!isLastAlertData || !isLastAlertDetails);
	    }
	}
	
	/**
	 * True when is_pbn, has_weather_service and the user's alert setting are all on; otherwise the
	 * DisplayWeatherAlertPrompts app-domain setting decides, with false as its default.
	 */
	private boolean isWeatherAlertsEnabled() {
        boolean alertsOn = SevereWeatherActivity.isAlertsEnabled();

        if (getActivity().getResources().getBoolean(R.bool.is_pbn)
                && getActivity().getResources().getBoolean(R.bool.has_weather_service) && alertsOn) {
            return true;
        }

        return LibraryApplication.getAppDomainSettingBoolean("DisplayWeatherAlertPrompts", false);
    }
	
	/**
	 * BIND_AUTO_CREATE creates WeatherAlertService if it is not running; the connection callbacks
	 * are empty because the binding is only used to keep the service alive while bound.
	 */
	public void startWeatherAlerts(){
		if(isWeatherAlertsEnabled()){
			if (mConnection == null) {
				mConnection = new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName className, IBinder service) {
					}

					@Override
					public void onServiceDisconnected(ComponentName className) {
					}
				};
			}

			if (weatherIntent == null) {
				weatherIntent = new Intent(getActivity(), WeatherAlertService.class);
			}

			getActivity().bindService(weatherIntent, mConnection,
					Context.BIND_AUTO_CREATE);

			weatherStarted = true;
		}
		else{
			weatherStarted = false;
		}
		
	}
	
	/**
	 * Does nothing unless startWeatherAlerts bound the service; an IllegalArgumentException, which
	 * unbindService throws for a connection that is not bound, is logged and ignored.
	 */
	public void stopWeatherAlerts(){
		if (weatherStarted) {
			try {
				getActivity().stopService(weatherIntent);
				getActivity().unbindService(mConnection);
			} catch (IllegalArgumentException e) {
				// just couldn't find it/them
				LOG.INSTANCE.e("nothing to unbind", e);
			}
		}
	}
	
}
