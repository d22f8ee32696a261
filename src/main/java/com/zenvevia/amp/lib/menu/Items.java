/*
 * Plain holder of type, data and navigationUrl strings, whose toString prints all three in
 * brackets.
 */
package com.zenvevia.amp.lib.menu;

import org.jetbrains.annotations.NotNull;

class Items
{
	public String type;
	public String data;
	public String navigationUrl;


	@NotNull
	@Override
	public String toString()
	{
		return "[type=" + type + " data=" + data + " navigationUrl=" + navigationUrl + "]";
	}
}
