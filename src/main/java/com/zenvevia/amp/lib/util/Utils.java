/*
 * Static helpers for an Android app. They format and parse dates, times and durations, shift
 * millisecond times between zone offsets, and join arrays, sets and lists into comma-separated
 * strings with optional single quotes. They also copy database files, read and write
 * SharedPreferences values, and decide at launch whether to sync. The static dateFormat is shared
 * by both getCalendarString overloads. The preference methods only ever set
 * LibraryApplication.IS_FIRST_LAUNCH to true, and syncSettingIntervals reads and writes
 * LoadingActivity.isOfflineCheckForSyncInterval across calls. Several methods read
 * LibraryApplication.context, so it must be set before they run.
 */
package com.zenvevia.amp.lib.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.Patterns;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.locations.LocationInfoManager;
import com.zenvevia.amp.lib.schedule.TimeZoneMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

public class Utils
{
	/**
	 * The pattern is a 12-hour clock with an AM/PM marker, so 13:05 formats as "01:05 PM" in an
	 * English locale.
	 */
	private static final String TIME_PATTERN = "hh:mm aa";

	/**
	 * Public and non-final, so replacing it elsewhere changes the output of both getCalendarString
	 * overloads; its 24-hour pattern uses the locale that was default when the class loaded.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

	/**
	 * Formats in the device's default time zone using the shared dateFormat.
	 */
	public static String getCalendarString(long timeInMillis)
	{
		return dateFormat.format(timeInMillis);
	}

	/**
	 * Both calendars use the default time zone, and the year is compared too, because day-of-year
	 * alone would match the same date in a different year.
	 */
	public static boolean isToday(long dateInMillis)
	{
		final Calendar currentTime = Calendar.getInstance();
		final Calendar compareTime = Calendar.getInstance();

		compareTime.setTimeInMillis(dateInMillis);
		currentTime.setTimeInMillis(System.currentTimeMillis());

		return compareTime.get(Calendar.DAY_OF_YEAR) == currentTime.get(Calendar.DAY_OF_YEAR)
				&& compareTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR);
	}

    /**
     * Uses the raw offset, which leaves out daylight saving, and TimeUnit.convert truncates toward
     * zero: a +5:30 zone (19800000 ms) gives 5 and a -3:30 zone gives -3.
     */
    public static int getTimeZone()
    {
        GregorianCalendar gc = new GregorianCalendar();
        TimeZone zone = gc.getTimeZone();
        int timeOffsetInMillis = zone.getRawOffset();

        return (int)TimeUnit.HOURS.convert(timeOffsetInMillis, TimeUnit.MILLISECONDS);
    }

	/**
	* offset = local - UTC.
	*/
	public static long fromUTC(long time)
	{
		// The offset is looked up at the given instant, so daylight saving in force at that
		// instant applies; with an offset of -28800000, an input of 0 returns 28800000.
		Calendar cal = Calendar.getInstance();
		TimeZone tz = cal.getTimeZone();

		long offset = tz.getOffset(time); // Milliseconds added to UTC to get local time (i.e. PST is -28800000; UTC is 0).

		return time - offset; // local - offset = UTC.
	}

	public static long convertToLocalTime(long time)
	{
		// The "localtimezone" setting is mapped through TimeZoneMap to a zone ID; when the setting
		// is null or empty the offset stays 0 and the time comes back unchanged.
		String localTimeZone = LibraryApplication.getAppDomainSetting("localtimezone");
		String timeZone = TimeZoneMap.timeZoneMap.get(localTimeZone);
		long offset = 0;

		if (!isNullOrEmpty(localTimeZone))
		{
			// Both offsets are taken at the current moment rather than at the given time, so a
			// daylight-saving change between now and that time is not reflected.
			long now = System.currentTimeMillis();

			TimeZone timeZoneOfEvent = TimeZone.getTimeZone(timeZone);
			int timeOffSetOfEventZone = timeZoneOfEvent.getOffset(now);

			GregorianCalendar gc = new GregorianCalendar();
			TimeZone zone = gc.getTimeZone();
			int timeOffsetOfPhone = zone.getOffset(now);

			// Example: event zone at +3600000 and phone at 0 gives offset 3600000, which is added
			// to the time.
			offset = timeOffSetOfEventZone - timeOffsetOfPhone;
		}

		return time + offset;
	}

	/**
	 * A new formatter is built on each call, using the default locale and the device time zone.
	 */
	public static String getTime(long millis)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
		return sdf.format(millis);
	}

	/**
	 * No locale is passed, so the default locale's digits are used; the pattern is 24-hour with
	 * dash separators.
	 */
	public static String getCalendarStringInFormat(long timeInMillis)
	{
		final String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(timeInMillis);
	}

    /**
     * A null calendar yields the literal text "NULL" instead of throwing; otherwise it goes
     * through the shared dateFormat.
     */
    public static String getCalendarString(Calendar calendar)
    {
        if (calendar == null)
        {
            return "NULL";
        }
        return getCalendarString(calendar.getTimeInMillis());
    }

	/**
	 * The 'T' is a literal, SSS gives milliseconds and Z gives an RFC 822 offset such as -0800;
	 * parsing and formatting share this pattern.
	 */
	public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	/**
	 * Parsing goes through getDate with Locale.US, so an unparseable value returns null after
	 * being logged.
	 */
	public static Date parseTimestamp(final String timeStampVal)
	{
		return getDate(TIMESTAMP_PATTERN, timeStampVal);
	}

	/**
	 * Any exception raised while formatting is swallowed, and null is returned.
	 */
	public static String getTimestamp(final Date date)
	{
		try
		{
			final SimpleDateFormat sdf = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.getDefault());
			return sdf.format(date);
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	/**
	 * Locale.US makes month and day names parse the same on every device; on ParseException the
	 * error is logged and null is returned.
	 */
	public static Date getDate(final String dateFormat, final String dateVal)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
		Date d = null;

		try
		{
			d = sdf.parse(dateVal);
		}
		catch (ParseException e)
		{
			LOG.INSTANCE.e("getDate", e);
		}
		return d;
	}

	/**
	 * Uses the device locale and time zone; "dd" gives the two-digit day, so the 5th becomes "05".
	 */
	public static String getDayOfMonth(Date date)
	{
		return (String)android.text.format.DateFormat.format("dd", date);
	}

	/**
	 * "MMMM" gives the full month name in the device's current language.
	 */
	public static String getFullMonthName(Date date)
	{
		return (String)android.text.format.DateFormat.format("MMMM", date);
	}

	public static boolean isNullOrEmpty(String val)
	{
		return val == null || val.isEmpty();
	}

    /**
     * The fallback key is read only when the first lookup returns null; an empty string is
     * returned as it is.
     */
    public static String getItemColor(final String sectionKey, final String defaultSectionKey)
    {
        String sectionColor = LibraryApplication.getAppDomainSetting(sectionKey);

        if (sectionColor == null)
        {
            sectionColor = LibraryApplication.getAppDomainSetting(defaultSectionKey);
        }

        return sectionColor;
    }

	public static String getColorHexFromInt(int color)
	{
		// Gives eight hex digits: an ARGB color such as -65536 (opaque red) becomes "ffff0000".
		return String.format(Locale.US, "%08x", color);
	}

    /**
     * Retrieves the integer value for a key in SharedPreferences.
     * If the value is -1, marks the app as being on its first launch.
     */
    public static int getPrefInt(Context context, String preferencesFileName, String key, int defaultValue)
    {
        // -1 is the marker for a first launch; these methods only ever set the flag to true and
        // never clear it. The whole preference file is written to the debug log.
        SharedPreferences settings = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        int value = settings.getInt(key, defaultValue);
        LOG.INSTANCE.d("value=" + value);
        LOG.INSTANCE.d("settings.getAll()=" + settings.getAll());
        if (value == -1)
        {
            LibraryApplication.IS_FIRST_LAUNCH = true;
        }
        LOG.INSTANCE.d("isf=" + LibraryApplication.IS_FIRST_LAUNCH);
        return value;
    }

    /**
     * Set the int value in the SharedPreferences.
     * If value == -1, marks the app as being on its first launch.
     */
    public static void setPrefInt(Context context, String preferencesFileName, String key, int value)
    {
        SharedPreferences settings = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(key, value);
        // commit writes synchronously, so the value is stored before the first-launch flag is
        // updated.
        editor.commit();

        if (value == -1)
        {
            LibraryApplication.IS_FIRST_LAUNCH = true;
        }
        LOG.INSTANCE.d("isf=" + LibraryApplication.IS_FIRST_LAUNCH);
    }

    /**
     * Copies a database file at a fixed path under the data directory to a fixed file name at the
     * external storage root. It copies only when external storage is writable and the source
     * exists. Any exception is logged and swallowed.
     */
    public static void copyDBToExternal(String dbName, String backupName)
    {
        try
        {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            if (sd.canWrite())
            {
                String currentDBPath = "//data//" + "com.zenvevia.amp.example_app" + "/databases/" + "/" + "amp";
                String backupDBPath = "example_app";

                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists())
                {
                    // transferFrom copies src.size() bytes starting at position 0 of the
                    // destination; the try-with-resources block closes both channels even if the
                    // transfer throws.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel())
                    {
                        dst.transferFrom(src, 0, src.size());
                    }
                    LOG.INSTANCE.d("xx copyDBToExternal xx=" + data.getAbsolutePath());
                }
            }
        }
        catch (Exception e)
        {
            LOG.INSTANCE.e("e=" + e);
        }
    }

    /**
     * Copies the file byte for byte in 1 KB chunks, creating or truncating the target. Returns
     * true on success and false after logging any exception.
     */
    public static boolean copyDBToNewName(String oldDBPath, String newDBPath)
    {
        try
        {
            LOG.INSTANCE.d("Copying: " + oldDBPath + "; to: " + newDBPath);

            File old = new File(oldDBPath);
            try (InputStream tempDb = new FileInputStream(old);
                 OutputStream amp = new FileOutputStream(newDBPath))
            {
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop; it never returns 0 here
                // because the buffer is not empty.
                while ((len = tempDb.read(buf)) > 0)
                {
                    amp.write(buf, 0, len);
                }
                tempDb.close();
                amp.flush();
                amp.close();
            }

            LOG.INSTANCE.d("Copying complete.");

            return true;

        }
        catch (Exception e)
        {
            LOG.INSTANCE.e("e=" + e);
            return false;
        }
    }

    /**
     * Walks up the parent chain until an item with a location is found. The pair holds the
     * location and the ID of the item that matched, which may be an ancestor. Example: item 7 has
     * no location and its parent 3 maps to 12, giving (12, 3).
     */
    public static Pair<Integer, Integer> getLocationIdForMapButton(Item item)
    {
        if (item == null)
        {
            return null;
        }

        // An item with ID 0 ends the search with null, as does a null item coming back from
        // ItemManager.
        if (item.getId() == 0)
        {
            return null;
        }

        int locationId = LocationInfoManager.getLocationIdForId(item.getId());

        // LocationInfoManager returns -1 for an ID with no location, which moves the lookup on to
        // the parent item.
        if (locationId != -1)
        {
            return new Pair<Integer, Integer>(locationId, item.getId());
        }
        else
        {
            return getLocationIdForMapButton(com.zenvevia.amp.lib.item.ItemManager.getItemForId(item.getParentId()));
        }
    }

	/**
	 * Defaults to quoted output.
	 */
	public static String getCommaSeparatedStringFromStringArray(String[] namesArray)
	{
		return getCommaSeparatedStringFromStringArray(namesArray, true);
	}

	/**
	 * Each entry has its apostrophes doubled and is then trimmed, and is wrapped in single quotes
	 * when quotes is true. {"O'Neil ", "Ann"} gives "'O''Neil','Ann'". A null or empty array gives
	 * "", and elements must not be null.
	 */
	public static String getCommaSeparatedStringFromStringArray(String[] namesArray, boolean quotes)
	{
		String result = "";

		if (namesArray != null && namesArray.length > 0)
		{
			StringBuilder sbNames = new StringBuilder();

			for (int i = 0; i < namesArray.length; i++)
			{
				String name = namesArray[i];

				if (quotes)
				{
					sbNames.append("'");
					sbNames.append(name.replace("'", "''").trim());
					sbNames.append("'");
				}
				else
				{
					sbNames.append(name.replace("'", "''").trim());
				}

				// The comma goes only between entries, so there is no trailing comma and no space.
				if (i < namesArray.length - 1)
				{
					sbNames.append(",");
				}
			}

			result = sbNames.toString();
		}

		return result;
	}

	/**
	 * Numbers need no escaping; a null element is appended as the text "null". {1, 2} with quotes
	 * gives "'1','2'".
	 */
	public static String getCommaSeparatedStringFromIntegerArray(Integer[] intarray, boolean quotes)
	{
		String result = "";

		if (intarray != null && intarray.length > 0)
		{
			StringBuilder sbNames = new StringBuilder();

			for (int i = 0; i < intarray.length; i++)
			{
				Integer intVal = intarray[i];

				if (quotes)
				{
					sbNames.append("'");
					sbNames.append(intVal);
					sbNames.append("'");
				}
				else
				{
					sbNames.append(intVal);
				}

				if (i < intarray.length - 1)
				{
					sbNames.append(",");
				}
			}

			result = sbNames.toString();
		}

		return( result );
	}

	/**
	 * Defaults to quoted output.
	 */
	public static String getCommaSeparatedStringFromIntArray(int[] intarray)
	{
		return( getCommaSeparatedStringFromIntArray(intarray, true) );
	}

	/**
	 * Same as the Integer[] version, with each primitive boxed before it is appended.
	 */
	public static String getCommaSeparatedStringFromIntArray(int[] intarray, boolean quotes)
	{
		String result = "";

		if (intarray != null && intarray.length > 0)
		{
			StringBuilder sbNames = new StringBuilder();

			for (int i = 0; i < intarray.length; i++)
			{
				Integer intVal = intarray[i];

				if (quotes)
				{
					sbNames.append("'");
					sbNames.append(intVal);
					sbNames.append("'");
				}
				else
				{
					sbNames.append(intVal);
				}

				if (i < intarray.length - 1)
				{
					sbNames.append(",");
				}
			}

			result = sbNames.toString();
		}

		return( result );
	}

	/**
	 * The element order follows the set's iteration order.
	 */
	public static Integer[] getIntegerArrayFromSet(Set<Integer> set)
	{
		return( set.toArray(new Integer[set.size()]) );
	}

	public static String[] getStringArrayFromlist(List<String> namesList)
	{
		return namesList.toArray(new String[namesList.size()]);
	}

	/**
	 * Each element is unboxed, so a null element throws NullPointerException; an empty list gives
	 * a zero-length array.
	 */
	public static int[] getIntArrayFromlist(List<Integer> intList)
	{
		Integer[] tempVals = intList.toArray(new Integer[intList.size()]);
		int[] vals = new int[intList.size()];

		if (intList.size() > 0)
		{
			for (int i = 0; i < intList.size(); i++)
			{
				vals[i] = tempVals[i];
			}
		}
		else
		{
			vals = new int[0];
		}

		return( vals );
	}

	/**
	 * Joined in the set's iteration order, with no escaping.
	 */
	public static String getCommaSeparatedStringFromIntegerSet(Set<Integer> integerSet, boolean quotes)
	{
		Integer[] integerArray = getIntegerArrayFromSet(integerSet);

		return( getCommaSeparatedStringFromIntegerArray(integerArray, quotes) );
	}

	/**
	 * List order is kept, and apostrophes are doubled as in the array version.
	 */
	public static String getCommaSeparatedStringFromArrayList(List<String> namesList, boolean quotes)
	{
		String[] namesArray = getStringArrayFromlist(namesList);

		return getCommaSeparatedStringFromStringArray(namesArray, quotes);
	}

	/**
	 * Defaults to quoted output.
	 */
	public static String getCommaSeparatedStringFromArrayList(List<String> namesList)
	{
		String[] namesArray = getStringArrayFromlist(namesList);

		return getCommaSeparatedStringFromStringArray(namesArray);
	}

	/**
	 * split drops trailing empty pieces, keeps empty middle ones and does not trim: "a,,b," gives
	 * [a, "", b]. The copy into an ArrayList makes the list resizable, unlike the Arrays.asList
	 * view.
	 */
	public static ArrayList<String> getStringArrayListFromCommaSeparatedString(String values)
	{
		String[] valuesArray = values.split(",");
		List valuesListTest = Arrays.asList(valuesArray);
		return new ArrayList<>(valuesListTest);
	}

	  /**
     * Convert a drawable to a bitmap for writing to a file.
     */
    public static Bitmap convertDrawableToBitmap(Drawable d)
    {
        // A BitmapDrawable with a bitmap returns that bitmap object itself, with no rendering.
        if (d instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = ((BitmapDrawable)d);
            if (bitmapDrawable.getBitmap() != null)
            {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;

        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, are drawn into a
        // 1x1 bitmap instead.
        if(d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the bounds of the caller's drawable as a side effect of rendering.
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bitmap;
    }

    /**
     * Test if the application is currently running in the foreground.
     */
    public static boolean foreground(Context c)
    {
        // Compares the package of the top activity in the first running task with this app's
        // package, ignoring case. The list must hold at least one task for get(0).
        ActivityManager activityManager = (ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        String currentPackageName = runningTasks.get(0).topActivity.getPackageName();
        return currentPackageName.toString().equalsIgnoreCase(c.getPackageName().toString());
    }

    /**
     * Checks if a service is currently running.
     */
    public static boolean isServiceRunning(Context c, String serviceNameName)
    {
        // Compares the fully qualified class name exactly, so the caller must pass the full name,
        // not the simple one.
        ActivityManager manager = (ActivityManager)c.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (service.service.getClassName().equals(serviceNameName))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every substring that matches Patterns.WEB_URL, in order of appearance. Matches are
     * not filtered by file type.
     */
    public static String[] extractImageLinks(final String value)
    {
        List<String> matches = new ArrayList<>();
        Matcher m = Patterns.WEB_URL.matcher(value);
        while (m.find())
        {
            String url = m.group();
            LOG.INSTANCE.d("URL extracted: " + url);
            matches.add(url);
        }
        return matches.toArray(new String[matches.size()]);
    }

    /**
     * Builds a second Resources with an English locale to read one string regardless of the device
     * language. That Resources shares the app's AssetManager, and building it applies the English
     * configuration to it, so the original configuration is reapplied before returning.
     */
    public static String getStringFromEnglishRes(int stringId)
    {
        Resources standardResources = LibraryApplication.context.getResources();
        AssetManager am = standardResources.getAssets();
        DisplayMetrics metrics = standardResources.getDisplayMetrics();
        Configuration conf = standardResources.getConfiguration();
        Configuration config = new Configuration(conf);
        config.locale = new Locale("en", "en");
        Resources localizedResources = new Resources(am, metrics, config);
        String s = localizedResources.getString(stringId);
        standardResources.updateConfiguration(conf, metrics);
        return s;
    }

    /**
     * Logs the sizes of the "amp" and "temp_amp" database files but returns only the second.
     * File.length gives 0 when the file does not exist.
     */
    public static long checkDBSize()
    {
        String dbNameFromRes = "amp";
        LOG.INSTANCE.d("dbNameFromRes dbNameFromResAMP=" + dbNameFromRes);
        File dbAMP = LibraryApplication.context.getDatabasePath(dbNameFromRes);
        long dbSizeAMP = dbAMP.length();
        LOG.INSTANCE.d("dbNameFromRes dbSizeAMP=" + dbSizeAMP);
        String dbNameFromResTemp = "temp_amp";
        LOG.INSTANCE.d("dbNameFromRes dbNameFromResTemp=" + dbNameFromResTemp);
        File dbTemp = LibraryApplication.context.getDatabasePath(dbNameFromResTemp);
        long dbSizeTEMP = dbTemp.length();
        LOG.INSTANCE.d("dbNameFromRes dbSizeTEMP=" + dbSizeTEMP);
        return dbSizeTEMP;
    }

    /**
     * Returns 1 to sync now, 2 to retry, 3 for offline or use the stored interval, 4 when the
     * stored "has more" flag is set or the interval has elapsed while not offline, 5 to do
     * nothing, and 0 when a prior sync exists and no other branch returns.
     */
    public static int syncSettingIntervals(Intent launchIntent, boolean isSyncNeed)
    {
        //Intent carries the ResetDatabase and ForceSync flags
        int IS_DO_RETRY=2, IS_SYNC_REQUIRED_IMMEDIATE=1, IS_DBSIZE_REACHED=4, IS_DO_OFFLINE=3, IS_DO_NOTHING=5;
        LOG.INSTANCE.d("-doLaunch() syncSettingIntervals called");
        //Check connectivity
        ConnectionModeService.determineConnectionMode();
        // The connection mode is refreshed first so that the getCurrentMode checks below see the
        // current state.
        LOG.INSTANCE.d("-doLaunch() determineConnectionMode called");
        //Check for DB size
        SharedPreferences dbSizeEntry = LibraryApplication.context.getSharedPreferences("PREFS_SYNC_LAST_MOD", Context.MODE_PRIVATE);
        // The default is true, so a missing entry returns 4 before any timing check.
        boolean isDBSizeReached = dbSizeEntry.getBoolean("PREFS_SYNC_LAST_HAS_MORE", true);
        if(isDBSizeReached)
            return IS_DBSIZE_REACHED;
        //Sync Interval major condition
        String lastSyncTimeStr = "LastSync";
        long lastTimeMilliSeconds;
        SharedPreferences launchPrefs = LibraryApplication.context.getSharedPreferences("LaunchPrefs", Context.MODE_PRIVATE);

        // A missing "LastSync" entry reads as 0, which is handled as the first sync.
        lastTimeMilliSeconds = launchPrefs.getLong(lastSyncTimeStr, 0);
        Date currentTime = new Date();
        long currTimeMilliSeconds = currentTime.getTime();

        //Check if database has any items (which means it is not doing first sync)
        List<Item> rootItems = com.zenvevia.amp.lib.item.ItemManager.getRootItems();
        // An empty root item list forces the first-sync path; a null list leaves the stored time
        // in place.
        if(rootItems != null && rootItems.size() == 0)
        {
            lastTimeMilliSeconds = 0;
        }

        if (lastTimeMilliSeconds != 0)//not the first sync
        {
            long  diff = currTimeMilliSeconds - lastTimeMilliSeconds;

            // minutes and hours are total counts since the last sync. Example: 90 minutes elapsed
            // gives minutes 90, hours 1, diffMinutes 30 and diffDays 0.
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long diffMinutes = minutes % 60;

            long hours = (minutes / 60);
            long diffHours = hours % 24;
            long diffDays = (minutes / 1440);

            LOG.INSTANCE.d("-doLaunch() diffMinutes=" + diffMinutes);

            // When isSyncNeed is true and a previous sync exists, nothing below runs and the
            // method returns 0.
            if (!isSyncNeed) {
                //Mobile interval settings section
                String syncIntervalPrefsName = "MobileSyncIntervalSettings";
                SharedPreferences mobileSyncIntervalSettings = LibraryApplication.context.getSharedPreferences(syncIntervalPrefsName, Context.MODE_PRIVATE);
                String mobileSyncInterval = mobileSyncIntervalSettings.getString("MobileSyncInterval", "Default");
                LOG.INSTANCE.d("-doLaunch() mobileSyncInterval=" + mobileSyncInterval);

                // The ResetDatabase and ForceSync extras are honoured only in this branch, after
                // the first-sync and "has more" checks.
                boolean isResetDataBase = launchIntent.getBooleanExtra("ResetDatabase", false);
                if(isResetDataBase)
                    return IS_SYNC_REQUIRED_IMMEDIATE;


                boolean isForceSync = launchIntent.getBooleanExtra("ForceSync", false);
                if(isForceSync)
                    return IS_SYNC_REQUIRED_IMMEDIATE;

                // A user-chosen interval is compared against the elapsed time; with 90 minutes
                // elapsed, "Every Hour" returns 1 and "Every 6 Hours" returns 3.
                if (!mobileSyncInterval.equalsIgnoreCase("Default"))
                {
                    if (mobileSyncInterval.equalsIgnoreCase("EveryTime"))
                        return IS_SYNC_REQUIRED_IMMEDIATE;

                    // hours > 0 means at least 60 whole minutes have passed since the last sync.
                    if (mobileSyncInterval.equalsIgnoreCase("Every Hour") && hours > 0)
                        return IS_SYNC_REQUIRED_IMMEDIATE;
                    else if (mobileSyncInterval.equalsIgnoreCase("Every Hour"))
                        return IS_DO_OFFLINE;
                    if (mobileSyncInterval.equalsIgnoreCase("Every 6 Hours") && hours >= 6)
                        return IS_SYNC_REQUIRED_IMMEDIATE;
                    else if (mobileSyncInterval.equalsIgnoreCase("Every 6 Hours"))
                        return IS_DO_OFFLINE;
                    // diffDays > 0 means at least 1440 whole minutes have passed.
                    if (mobileSyncInterval.equalsIgnoreCase("Once Per Day") && diffDays > 0)
                        return IS_SYNC_REQUIRED_IMMEDIATE;
                    else if (mobileSyncInterval.equalsIgnoreCase("Once Per Day"))
                        return IS_DO_OFFLINE;
                    // Any other non-Default value syncs immediately.
                    return IS_SYNC_REQUIRED_IMMEDIATE;
                }
                else
                {
                    // The "Default" choice defers to the server's SyncInterval in minutes; a value
                    // that is not numeric makes parseInt throw NumberFormatException.
                    String syncInterval = LibraryApplication.getAppDomainSetting("SyncInterval");
                    int syncIntervalInMinutes = -1;
                    if (syncInterval != null && syncInterval.trim().length() > 0)
                    {
                        syncIntervalInMinutes = Integer.parseInt(syncInterval);
                        LOG.INSTANCE.d("-doLaunch() syncInterval InMinutesADS=" + syncIntervalInMinutes);
                    }
                    else
                    {
                        // With no server interval, "Every Hour" is stored as the user setting and
                        // this launch returns 3; later launches then take the non-Default branch.
                        LoadingActivity.setMobileSyncSettingsPrefs("Every Hour");
                        return IS_DO_OFFLINE;
                    }
                    // 60, 360 and 1440 minutes are converted into the matching named setting, and
                    // 3 is returned.
                    if (syncIntervalInMinutes == 60)
                    {
                        LoadingActivity.setMobileSyncSettingsPrefs("Every Hour");
                        return IS_DO_OFFLINE;
                    }
                    else if (syncIntervalInMinutes == 360)
                    {
                        LoadingActivity.setMobileSyncSettingsPrefs("Every 6 Hours");
                        return IS_DO_OFFLINE;
                    }
                    else if (syncIntervalInMinutes == 1440)
                    {
                        LoadingActivity.setMobileSyncSettingsPrefs("Once Per Day");
                        return IS_DO_OFFLINE;
                    }
                    else
                    {
                        LOG.INSTANCE.d("diffMinutes=" + diffMinutes + "--syncIntervalInMinutes=" + syncIntervalInMinutes);
                        // The flag is set by an earlier call that found the device offline; once
                        // connected again it is cleared and 2 is returned.
                        if (LoadingActivity.isOfflineCheckForSyncInterval && ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED)
                        {
                            LoadingActivity.isOfflineCheckForSyncInterval = false;
                            return IS_DO_RETRY;
                        }
                        LOG.INSTANCE.d("diffMinutes=" + diffMinutes + "--syncIntervalInMinutes=" + syncIntervalInMinutes);
                        // Compared with the total minutes elapsed since the last sync.
                        if (minutes >= syncIntervalInMinutes)
                        {
                            // Elapsed time has reached the interval; while offline the retry flag
                            // is set instead and the method returns 0.
                            if (ConnectionModeService.getCurrentMode() != ConnectionModeService.MODE_OFFLINE)
                            {
                                return IS_DBSIZE_REACHED;
                            }
                            else
                                LoadingActivity.isOfflineCheckForSyncInterval = true;
                        }
                        else
                        {
                            // Not yet due: 5 when not offline; otherwise the retry flag is set and
                            // 0 is returned.
                            if (ConnectionModeService.getCurrentMode() != ConnectionModeService.MODE_OFFLINE)
                            {
                                return IS_DO_NOTHING;
                            }
                            else
                                LoadingActivity.isOfflineCheckForSyncInterval = true;
                        }
                    }
                }
            }
        }
        else {
            LOG.INSTANCE.d("-doLaunch() syncSettingIntervals else called");
            return IS_SYNC_REQUIRED_IMMEDIATE;
        }
        // Reached only when isSyncNeed is true or the device is offline in the server-interval
        // branch.
        return 0;
    }

    /**
     * Checks if the app has recovered from a crash and notifies the user.
     */
    public static void checkForCrash(Context context)
    {
        // The "Crashed" flag is cleared with apply before the dialog is built, so the notice shows
        // once per recorded crash.
        SharedPreferences crashPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Get whether the app has crashed since the last shutdown.
        boolean crashed = crashPrefs.getBoolean("Crashed", false);

        if (crashed)
        {
            // Reset the value.
            SharedPreferences.Editor editor = crashPrefs.edit();
            editor.putBoolean("Crashed", false);
            editor.apply();

            // Alert the user that the app crashed.
            AlertDialog notification = new AlertDialog.Builder(context).create();

            // Set the appName text.
            final PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = context.getApplicationInfo();
            // The message uses the app's label from its manifest, in the current language.
            String appName = ai.loadLabel(pm).toString();

            notification.setMessage(appName + " has recovered from a crash.");

            // Button to close the dialog.
            notification.setButton(AlertDialog.BUTTON_POSITIVE,context.getResources().getString(R.string.ok), (dialog, which) -> dialog.dismiss());

            notification.show();
        }
    }

    /**
     * Each constant is turned into a setting text by getUserDataCollection's switch.
     */
    public enum UDCLocation
    {
        STARTOFCHALLENGE,
        PRERESULT,
        ENDOFCHALLENGE,
        AFTERINTROSCREEN
    }

    /**
     * Returns true only when the item enables data collection, its form ID parses above 0, the
     * location's text is in the item's location list, and that form is not marked as submitted.
     * Example: PRERESULT with the list "StartOfChallenge, beforeresultsscreen" and an unsubmitted
     * form "12" gives true.
     */
    public static boolean getUserDataCollection(Item item, UDCLocation location)
    {
        String locationString = "";

        switch (location)
        {
            case STARTOFCHALLENGE:
                locationString = "StartOfChallenge";
                break;
            case PRERESULT:
                locationString ="BeforeResultsScreen";
                break;
            case ENDOFCHALLENGE:
                locationString = "CompletionOfChallenge";
                break;
            case AFTERINTROSCREEN:
                locationString= "AfterIntroScreen";
                break;
        }

        boolean userDataCollectionEnabled = item.getItemExtraPropertyBool("DisplayUserDataCollection", false);
        String formId = item.getItemExtraProperty("UserDataCollectionFormId");
        int intFormId = 0;
        if (!isNullOrEmpty(formId))
        {
            // A form ID that is not numeric throws NumberFormatException.
            intFormId = Integer.parseInt(formId);
        }

        if (userDataCollectionEnabled && intFormId > 0)
        {
            String displayUserDataCollectionLocationString = item.getItemExtraProperty("DisplayUserDataCollectionLocation");
            boolean displayUserDataCollection = false;
            if (!isNullOrEmpty(displayUserDataCollectionLocationString))
            {
                // Entries are trimmed before comparing, so spaces after commas are ignored.
                String[] displayUserDataCollectionLocation = displayUserDataCollectionLocationString.split(",");
                for (int x = 0; x < displayUserDataCollectionLocation.length; x++)
                {
                    if (displayUserDataCollectionLocation[x].trim().equalsIgnoreCase(locationString))
                    {
                        displayUserDataCollection = true;
                        break;
                    }
                }
            }
            SharedPreferences preferences = LibraryApplication.context.getSharedPreferences("DataCollectionSubmitted", Context.MODE_PRIVATE);
            // The key is the raw form ID text, so "012" and "12" are tracked separately.
            boolean formSubmitted = preferences.getBoolean(formId, false);
			return displayUserDataCollection && !formSubmitted;
        }
        return false;
    }

	/**
	 * Formats as h:m:s without zero padding, omitting leading zero parts. Examples: 3723000 gives
	 * "1:2:3", 45000 gives "0:45", 3600000 gives "1:0:0", 3605000 gives "1:0:5", 0 gives "".
	 */
	public static String convertDurationToTime(long duration)
	{
		String time = "";

		long hours = TimeUnit.MILLISECONDS.toHours(duration);
		if(hours != 0)
		{
			time = time + hours + ":";
		}

		long minutes = TimeUnit.MILLISECONDS.toMinutes(duration) % 60;
		if(minutes != 0 || hours != 0)
		{
			time = time + minutes + ":";
		}

		// Total seconds minus the whole minutes expressed in seconds, the same as toSeconds modulo
		// 60.
		long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));
		// This also runs when seconds is 0 but earlier parts exist, so 60000 gives "1:0";
		// durations under one second give "".
		if(seconds != 0 || !time.isEmpty())
		{
			if(time.equalsIgnoreCase(""))
			{
				time = "0:";
			}
			time = time + seconds;
		}

		return time;
	}

}
