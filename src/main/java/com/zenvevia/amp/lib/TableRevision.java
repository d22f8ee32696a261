package com.zenvevia.amp.lib;

/**
 * The revision number of one synced table (or service), as the data service reports it in
 * maxrevisions or as the MaxRevisionNumbers table stores it.
 */
public class TableRevision {

	private String tableName;
	private int revisionNumber;

	public TableRevision(String tableName, int revisionNumber) {
		this.tableName = tableName;
		this.revisionNumber = revisionNumber;
	}

	public String getTableName() {
		return tableName;
	}

	public int getRevisionNumber() {
		return revisionNumber;
	}
}
