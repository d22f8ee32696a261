package com.zenvevia.amp.lib;

import android.graphics.Color;
import android.os.Bundle;

import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.Map;

public class SettingsManager {

	public static final String IEP_SHOWLOCATIONS = "showlocations";
	public static final String IEP_DELETE_OLD_EVENTS = "deletepastevents";

	public static String getStringSetting(Bundle extras, String key) {
		return getStringSetting(extras, key, null);
	}

	/**
	 * Lookup order is extras, then app domain setting, then defaultValue. A null or empty value at
	 * each step falls through to the next. The key is lowercased first, so callers may pass any
	 * case.
	 */
	public static String getStringSetting(Bundle extras, String key, String defaultValue) {
		String setting;
		key = key.toLowerCase();

		setting = extras.getString(key);
		if (Utils.isNullOrEmpty(setting)) {
			setting = LibraryApplication.getAppDomainSetting(key);
		}
		if (Utils.isNullOrEmpty(setting)) {
			setting = defaultValue;
		}

		return setting;
	}

	public static String getStringSetting(Map<String, String> map, String key) {
		return getStringSetting(map, key, null);
	}

	public static String getStringSetting(Map<String, String> map, String key, String defaultValue) {
		String setting;
		key = key.toLowerCase();

		setting = map.get(key);
		if (Utils.isNullOrEmpty(setting)) {
			setting = LibraryApplication.getAppDomainSetting(key);
		}
		if (Utils.isNullOrEmpty(setting)) {
			setting = defaultValue;
		}

		return setting;
	}

	/**
	 * The item map wins, then defaultMap, then the app domain setting, then defaultValue.
	 */
	public static String getStringSetting(Map<String, String> map, Map<String, String> defaultMap, String key, String defaultValue) {
		String setting;
		key = key.toLowerCase();

		setting = map.get(key);
		if (Utils.isNullOrEmpty(setting)) {
			setting = defaultMap.get(key);
			if (Utils.isNullOrEmpty(setting)) {
				setting = LibraryApplication.getAppDomainSetting(key);
			}
		}
		if (Utils.isNullOrEmpty(setting)) {
			setting = defaultValue;
		}

		return setting;
	}

	public static int getColorSetting(Bundle extras, String key) {
		return getColorSetting(extras, key, -1);
	}

	/**
	 * Expects "r,g,b,a" with alpha as a fraction from 0 to 1. For example, "255,0,0,0.5" gives
	 * alpha (int)127.5 = 127, which is half-transparent red. With fewer than four parts or text
	 * that does not parse, the error is logged and defaultValue is kept. The two-argument form
	 * uses -1, which is 0xFFFFFFFF, opaque white.
	 */
	public static int getColorSetting(Bundle extras, String key, int defaultValue) {
		int setting = defaultValue;

		String str = getStringSetting(extras, key, null);

		if (str != null) {
			try {
				String[] strArray = str.split(",");
				setting = Color.argb(
						(int) (255 * Float.parseFloat(strArray[3])),
						Integer.parseInt(strArray[0]),
						Integer.parseInt(strArray[1]),
						Integer.parseInt(strArray[2]));
			} catch (Exception e) {
				LOG.INSTANCE.e("getColorSetting", e);
			}
		}

		return setting;
	}


	public static boolean getBooleanSetting(Map<String, String> extras, String key, boolean defaultValue) {
		String strSetting = getStringSetting(extras, key, null);
		boolean setting = defaultValue;
		// Boolean.parseBoolean gives true only for "true" in any case. Text such as "yes" becomes
		// false, not defaultValue.
		if (!Utils.isNullOrEmpty(strSetting))
			setting = Boolean.parseBoolean(strSetting);

		return setting;
	}

	public static boolean getBooleanSetting(Bundle extras, String key, boolean defaultValue) {
		String strSetting = getStringSetting(extras, key, null);
		boolean setting = defaultValue;
		if (!Utils.isNullOrEmpty(strSetting))
			setting = Boolean.parseBoolean(strSetting);

		return setting;
	}

	public static int getIntegerSetting(Map<String, String> extras, String key, int defaultValue) {
		String strSetting = getStringSetting(extras, key, null);
		int setting = defaultValue;
		// Text that is not numeric throws NumberFormatException to the caller.
		if (!Utils.isNullOrEmpty(strSetting))
			setting = Integer.parseInt(strSetting);

		return setting;
	}

	public static int getIntegerSetting(Map<String, String> extras, Map<String, String> defaultMap, String key, int defaultValue) {
		String strSetting = getStringSetting(extras, defaultMap, key, null);
		int setting = defaultValue;
		if (!Utils.isNullOrEmpty(strSetting))
			setting = Integer.parseInt(strSetting);

		return setting;
	}

	public static int getIntegerSetting(Bundle extras, String key) {
		return getIntegerSetting(extras, key, 0);
	}

	public static int getIntegerSetting(Bundle extras, String key, int defaultValue) {
		key = key.toLowerCase();

		// Starts at 0, so an unparsable value returns 0, not defaultValue. Only a missing or empty
		// value yields defaultValue.
		int setting = 0;
		String strSetting = extras.getString(key);
		if (Utils.isNullOrEmpty(strSetting)) {
			strSetting = LibraryApplication.getAppDomainSetting(key);
		}
		if (Utils.isNullOrEmpty(strSetting)) {
			setting = defaultValue;
		} else {
			try {
				setting = Integer.parseInt(strSetting);
			} catch (NumberFormatException nfe) {
				LOG.INSTANCE.e("getIntegerSetting", nfe);
			}
		}

		return setting;
	}

	public static double getDoubleSetting(Bundle extras, String key, double defaultValue) {
		key = key.toLowerCase();

		// As with integers, unparsable text gives 0 and only missing text gives defaultValue.
		double setting = 0;
		String strsetting = extras.getString(key);
		if (Utils.isNullOrEmpty(strsetting)) {
			strsetting = LibraryApplication.getAppDomainSetting(key);
		}
		if (Utils.isNullOrEmpty(strsetting)) {
			setting = defaultValue;
		} else {
			try {
				setting = Double.parseDouble(strsetting);
			} catch (NumberFormatException nfe) {
				LOG.INSTANCE.e("getIntegerSetting", nfe);
			}
		}

		return setting;
	}

	/**
	 * Retrieves a setting value for an item. If the setting is not set at the item level or it is set to a empty string,
	 * it will grab use the setting set at the app domain level. If not set in the app domain it will return the
	 * defaultValue. An empty key yields an empty string.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value returned when the setting is not found
	 * @return the setting value
	 */
	public static String getStringSetting(Integer itemID, String key, String defaultValue) {
		if (key == null || key.trim().length() <= 0) {
			return "";
		}

		DatabaseService database = DatabaseManager.getMainDatabase();
		try {
			// The main database is held locked for the whole lookup. The finally block releases it
			// even if the read throws.
			database.lock();
			return getSetting(itemID, key, defaultValue, database);
		} finally {
			database.unlock();
		}
	}

	/**
	 * Retrieves a setting value for an item. If the setting is not set at the item level or it is set to a empty string,
	 * it will grab use the setting set at the app domain level. If not set in the app domain it will return the
	 * defaultValue.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value returned when the setting is not found
	 * @param database     database to read from
	 * @return the setting value
	 */
	private static String getSetting(Integer itemID, String key, String defaultValue, DatabaseService database) {
		String value = "";
		if (itemID != null) {
			// An item value of only whitespace is not "", so the app domain is skipped. It trims
			// to blank, and defaultValue is returned.
			value = database.getItemExtraProperty(itemID, key, "");
		}
		if (value.equals("")) {
			// The cached app domain settings use lowercased keys. The database query below uses
			// the key as given.
			value = LibraryApplication.getAppDomainSetting(key.toLowerCase());
		}
		if (value == null) {
			value = database.getAppDomainSetting(key);
		}
		if (value.trim().length() > 0) {
			return value.trim();
		} else {
			return defaultValue;
		}
	}

	/**
	 * Retrieves a setting value for an item. If the setting is not set at the item level or it is set to a empty string,
	 * it will grab use the setting set at the app domain level. If not set in the app domain it will return the
	 * defaultValue.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value returned when the setting is not found
	 * @param database     database to read from, or null to use the main database
	 * @return the setting value
	 */
	public static String getStringSetting(Integer itemID, String key, String defaultValue,
										  DatabaseService database) {
		// A supplied database is read without locking and without the blank-key guard, so the
		// caller handles both.
		if (database != null) {
			return getSetting(itemID, key, defaultValue, database);
		} else {
			return getStringSetting(itemID, key, defaultValue);
		}
	}

	/**
	 * Retrieves a setting value for an item. If the setting is not set at the item level or it is set to
	 * a empty string, it will grab use the setting set at the app domain level. If the value is neither
	 * true nor false it will return the default value.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value returned when the setting is not a boolean
	 * @return the setting value
	 */
	public static boolean getBooleanSetting(Integer itemID, String key, boolean defaultValue) {
		return getBooleanSetting(itemID, key, defaultValue, null);
	}

	/**
	 * Retrieves a setting value at the app domain level. If the value is neither true nor false it will
	 * return the default value.
	 *
	 * @param key          setting name
	 * @param defaultValue value returned when the setting is not a boolean
	 * @return the setting value
	 */
	public static boolean getBooleanSetting(String key, boolean defaultValue) {
		// Item id 0 is passed, so an item-level lookup for id 0 still runs before the app domain
		// fallback.
		return getBooleanSetting(0, key, defaultValue, null);
	}

	/**
	 * Retrieves a setting value for an item. If the setting is not set at the item level or it is set to
	 * a empty string, it will grab use the setting set at the app domain level. If the value is neither
	 * true nor false it will return the default value.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value returned when the setting is not a boolean
	 * @param database     database to read from, or null to use the main database
	 * @return the setting value
	 */
	public static boolean getBooleanSetting(int itemID, String key, boolean defaultValue,
											DatabaseService database) {
		// An empty default makes a missing setting reach the else branch. Surrounding spaces and
		// case are ignored, so " TRUE " counts as true.
		String value = getStringSetting(itemID, key, "", database).trim();

		boolean retValue;
		if (value.equalsIgnoreCase("true")) {
			retValue = true;
		} else if (value.equalsIgnoreCase("false")) {
			retValue = false;
		} else {
			retValue = defaultValue;
		}

		return retValue;
	}

	/**
	 * Retrieves a integer setting for an item. If the setting is not set at the item level or it is set to a empty string,
	 * it will use the setting set at the app domain level. If this attempt throws number conversion exception it will
	 * return the default value.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value to be returned when the value is not a number
	 * @param database     database to read from, or null to use the main database
	 * @return the setting value
	 */
	public static int getIntegerSetting(Integer itemID, String key, Integer defaultValue,
											DatabaseService database) {
		Integer intValue;
		String value = getStringSetting(itemID, key, "", database).trim();

		try {
			// A missing setting is "" here, which also throws, so absent settings are logged as
			// errors before defaultValue is used. " 42 " parses to 42 after the trim.
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			LOG.INSTANCE.e("No valid data found for CMS setting: " + key, nfe);
			intValue = defaultValue;
		}

		return intValue;
	}

	/**
	 * Retrieves a integer setting for an item. If the setting is not set at the item level or it is set to a empty string,
	 * it will use the setting set at the app domain level. If this attempt throws number conversion exception it will
	 * return the default value.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value to be returned when the value is not a number
	 * @return the setting value
	 */
	public static Integer getIntegerSetting(Integer itemID, String key, Integer defaultValue) {
		return getIntegerSetting(itemID, key, defaultValue, null);
	}

	/**
	 * Retrieves a float setting for an item. If the setting is not set at the item level or it is set to a empty string,
	 * it will use the setting set at the app domain level. If this attempt throws number conversion exception it will
	 * return the default value.
	 *
	 * @param itemID       item id
	 * @param key          setting name
	 * @param defaultValue value to be returned when the value is not a number
	 * @return the setting value
	 */
	public static Float getFloatSetting(Integer itemID, String key, Float defaultValue) {
		Float floatValue;
		// Uses the main-database path, which takes the database lock.
		String value = getStringSetting(itemID, key, "").trim();

		try {
			floatValue = Float.parseFloat(value);
		} catch (NumberFormatException nfe) {
			LOG.INSTANCE.e("No valid data found for CMS setting: " + key, nfe);
			floatValue = defaultValue;
		}
		return floatValue;
	}
}
