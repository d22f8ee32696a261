package com.zenvevia.amp.lib.transfer;

/**
 * One entry of the data service's maxrevisions list: a table (service) name and its latest
 * revision, as {"Key": "noneventitems", "Value": 57}.
 */
public class MaxRevisionTO {

	private String key;
	private int value;

	public String getKey() {
		return key;
	}

	public int getValue() {
		return value;
	}
}
