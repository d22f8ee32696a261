package com.zenvevia.amp.lib.ff;

/**
 * The friend finder service's answer to starting, ending or updating a session, e.g.
 * {"Success":true,"Data":1234,"ErrorMessage":null,"SessionTimedOut":false}. Data is the session's
 * PIN when a session is started.
 */
public class FriendSessionTO
{
	private boolean success;
	private int data;
	private String errorMessage;
	private boolean sessionTimedOut;

	public boolean getSuccess()
	{
		return success;
	}

	public int getData()
	{
		return data;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public boolean getSessionTimedOut()
	{
		return sessionTimedOut;
	}
}
