package com.zenvevia.amp.lib.ff;

/**
 * A followed friend's last position as ".../session/{pin}/currentlocation" returns it, e.g.
 * {"Name":"Ann","Latitude":51.5,"Longitude":-0.12,"LogTime":"/Date(1500000000000-0500)/"}.
 */
public class FriendStatusTo
{
	private String name;
	private double latitude;
	private double longitude;
	private String logTime;

	public String getName()
	{
		return name;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public String getLogTime()
	{
		return logTime;
	}
}
