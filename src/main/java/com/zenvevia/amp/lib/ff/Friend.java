package com.zenvevia.amp.lib.ff;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Location of one friend-finder participant. The log time is kept both as the raw number string
 * and as a parsed Date with display text.
 */
public class Friend
{
	private String name;
	private double latitude;
	private double longitude;
	private int pin;
	private boolean sessionTimedOut;
	private String logTimeMillis;
	private String logTimeString;
	private String imageUrl;
	private Date logDate;

	public Friend(String name)
	{
		this.name = name;
	}

	public Friend(FriendStatusTo friend, int pin)
	{
		this.name = friend.getName();
		this.latitude = friend.getLatitude();
		this.longitude = friend.getLongitude();
		this.pin = pin;
		String time = getRealTimestamp(friend.getLogTime());
		setTime(time);
	}

	/**
	 * Takes the characters after '(' up to the first '-' past index 7, else '+', else ')'. For
	 * "/Date(1500000000000-0500)/" start is 6 and end is 19, giving "1500000000000". Without '('
	 * start is 0. Returns null when no end marker exists.
	 */
	private String getRealTimestamp(String time)
	{
		int start = time.indexOf("(") + 1;
		int end;
		end = time.indexOf("-", 7);// skip past the '-' in the date
		if(end == -1)
		{
			end = time.indexOf("+");
		}
		if(end == -1)
		{
			end = time.indexOf(")");
		}
		return (start > -1) && (end > -1) ? time.substring(start, end) : null;
	}

	/**
	 * logTimeMillis is stored before parsing. An unparsable or null value therefore stays in it,
	 * while logDate and logTimeString keep their previous values.
	 */
	private void setTime(String time)
	{
		try
		{
			// Uses the default locale and time zone and drops the year, e.g. "07/14 2:40 PM".
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd h:mm a");
			logTimeMillis = time;
			// Date(long) reads the value as milliseconds since the epoch. Long.parseLong also
			// throws NumberFormatException for null, which the catch below logs.
			logDate = new Date(Long.parseLong(logTimeMillis));
			logTimeString = formatter.format(logDate);
		}
		catch(NumberFormatException e)
		{
			Log.e("Friend", "unable to parse number:" + time, e);
		}
	}

	/**
	 * @return current latitude location coordinate
	 */
	public double getLatitude()
	{
		return latitude;
	}

	/**
	 * @param latitude
	 *            current latitude location coordinate
	 */
	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	/**
	 * @return current longitude location coordinate
	 */
	public double getLongitude()
	{
		return longitude;
	}

	/**
	 * @param longitude
	 *            current longitude location coordinate
	 */
	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	/**
	 * @return the pin
	 */
	public int getPin()
	{
		return pin;
	}

	/**
	 * @param pin
	 *            the pin to set
	 */
	public void setPin(int pin)
	{
		this.pin = pin;
	}

	/**
	 * Indicates whether the server called this friends session "timed out"
	 * 
	 * @return true if the session "timed out" false otherwise
	 */
	public boolean getSessionTimedOut()
	{
		return sessionTimedOut;
	}

	/**
	 * Sets whether the server called this friends session "timed out"
	 * 
	 * @param sessionTimedOut
	 *            true if the session "timed out" false otherwise
	 */
	public void setSessionTimedOut(boolean sessionTimedOut)
	{
		this.sessionTimedOut = sessionTimedOut;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
    public void setName(String name)
    {
	    this.name = name;
    }

	/**
	 * @return the logTime
	 */
	public String getLogTime()
	{
		return logTimeMillis;
	}

	/**
	 * @param time
	 *            the logTime to set
	 */
	public void setLogTime(String time)
	{
		this.logTimeMillis = time;
		setTime(logTimeMillis);
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the logDate
	 */
	public Date getLogDate()
	{
		return logDate;
	}

	/**
	 * @param logDate the logDate to set
	 */
	public void setLogDate(Date logDate)
	{
		this.logDate = logDate;
	}

	/**
	 * @return the logTimeString
	 */
	public String getLogTimeString()
	{
		return logTimeString;
	}

	/**
	 * @param logTimeString the logTimeString to set
	 */
	public void setLogTimeString(String logTimeString)
	{
		this.logTimeString = logTimeString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "Friend [name=" + name + ", latitude=" + latitude + ", longitude=" + longitude + ", pin=" + pin + ", sessionTimedOut=" + sessionTimedOut + ", logTimeSeconds=" + logTimeMillis + ", logTimeString=" + logTimeString + ", imageUrl=" + imageUrl
		        + ", logDate=" + logDate + "]";
	}
}
