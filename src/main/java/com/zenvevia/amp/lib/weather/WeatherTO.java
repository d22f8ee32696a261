package com.zenvevia.amp.lib.weather;

import java.util.List;

/**
 * The current weather as the weather service's "weather" call returns it, e.g.
 * {"name":"Richmond","main":{"temp":71.6},"weather":[{"main":"Clouds","icon":"03d"}]}.
 * Temperatures are in the units the request asked for.
 */
public class WeatherTO {
	private String name;
	private Main main;
	private List<Condition> weather;

	static class Main {
		double temp;
	}

	/** One weather condition; icon is the service's icon code, e.g. "03d". */
	static class Condition {
		String main;
		String description;
		String icon;
	}

	public String getName() {
		return name;
	}

	/** Rounded to whole degrees; 0 when the answer holds no temperature. */
	public int getCurrentTemperature() {
		return main != null ? (int) Math.round(main.temp) : 0;
	}

	/** The first condition's short name, e.g. "Clouds", or "" without one. */
	public String getCurrentWeather() {
		return weather != null && !weather.isEmpty() ? weather.get(0).main : "";
	}

	/** The first condition's icon code, or null without one. */
	public String getIcon() {
		return weather != null && !weather.isEmpty() ? weather.get(0).icon : null;
	}
}
