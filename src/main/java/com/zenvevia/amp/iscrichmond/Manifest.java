/*
 * Constants holding the full names of this package's custom permissions, grouped under the nested
 * permission class.
 */
package com.zenvevia.amp.iscrichmond;

public final class Manifest 
{
	public static final class permission 
	{
        public static final String C2D_MESSAGE="com.zenvevia.amp.iscrichmond.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE="com.zenvevia.amp.iscrichmond.permission.MAPS_RECEIVE";
	}
}
