package com.zenvevia.amp.lib.weather;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The daily forecast as the weather service's "forecast/daily" call returns it, one entry a day,
 * e.g. {"list":[{"dt":1406106000,"temp":{"min":60.1,"max":78.4},"weather":[{"icon":"10d"}]}]}.
 */
public class ForecastTO {
	private List<ForecastInfo> list;

	public List<ForecastInfo> getForecastInfo() {
		return list != null ? list : new ArrayList<ForecastInfo>();
	}

	public static class ForecastInfo {
		/** The day, in seconds since the epoch. */
		private long dt;
		private Temperatures temp;
		private List<WeatherTO.Condition> weather;

		static class Temperatures {
			double min;
			double max;
		}

		/** The short name of the day in the device's zone, e.g. "Mon". */
		public String getFormattedWeekDay() {
			return new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(dt * 1000));
		}

		public int getMinTemperature() {
			return temp != null ? (int) Math.round(temp.min) : 0;
		}

		public int getMaxTemperature() {
			return temp != null ? (int) Math.round(temp.max) : 0;
		}

		public String getIcon() {
			return weather != null && !weather.isEmpty() ? weather.get(0).icon : null;
		}
	}
}
