package com.zenvevia.amp.lib.transfer;

/**
 * The body of a failed data service call: {"ErrorMessage": "..."}.
 */
public class ErrorMessageTO {

	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}
}
