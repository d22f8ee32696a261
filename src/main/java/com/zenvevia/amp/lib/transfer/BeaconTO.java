package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * One beacon notification, stored in BeaconNotifications. The notifications service sends a bare
 * array, and the syncer numbers its entries in xid, which keys the row.
 */
public class BeaconTO extends ObjectTO {

	public int xid;
	private String beaconId;
	private String message;
	private int itemId;

	@Override
	public ContentValues asContentValues() {
		ContentValues values = new ContentValues();
		values.put("[_id]", xid);
		values.put("[BeaconId]", beaconId);
		values.put("[Message]", message);
		values.put("[ItemId]", itemId);
		values.put("[Revision]", revision);
		return values;
	}
}
