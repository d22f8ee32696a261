package com.zenvevia.amp.lib.ff;

/**
 * A friend's profile as the friend finder service's ".../session/{pin}/info" call returns it,
 * e.g. {"Name":"Ann","IconUrl":"https://.../ann.png"}.
 */
public class FriendInfoTO
{
	private String name;
	private String iconUrl;

	public String getIconUrl()
	{
		return iconUrl;
	}
}
