package com.zenvevia.amp.lib.transfer;

import android.content.ContentValues;

/**
 * One record of a sync service, stored as one row of its table. The content values use bracketed
 * column names ("[_id]", "[Name]"), as DatabaseService.insertOrUpdate expects.
 */
public abstract class ObjectTO {

	protected int id;
	protected int revision;
	/**
	 * Some services (item locations) name the revision "RevisionNumber".
	 */
	protected int revisionNumber;

	public int getId() {
		return id;
	}

	public int getRevision() {
		return revision;
	}

	/**
	 * Brings the record into the form the database keeps. Subclasses that normalize their own
	 * values call this first.
	 */
	public void canonicalize() {
		if (revision == 0) {
			revision = revisionNumber;
		}
	}

	public abstract ContentValues asContentValues();

	/**
	 * Work beyond the record's own row, run after the row is written. Records stored as sent need
	 * none; see ItemResponseTO.ItemTO.
	 */
	public void doExtraDbWork() {
	}
}
