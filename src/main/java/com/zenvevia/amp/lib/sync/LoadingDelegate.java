package com.zenvevia.amp.lib.sync;

/**
 * Receives the progress and the end of a content sync started by a loading service.
 */
public interface LoadingDelegate {

	/**
	 * Called each time a sync service finishes: progress services of numServicesUpdating are done.
	 */
	void updateWebservice(int progress, int numServicesUpdating);

	/**
	 * A sync that the user waits for (first launch, forced sync, splash) has finished.
	 */
	void finishedLoading();

	/**
	 * A sync that ran behind the app has finished.
	 */
	void backgroundSyncComplete();

	void handleError();

	boolean hadError();
}
