package com.zenvevia.amp.lib.sync;

import com.zenvevia.amp.lib.beacon.BeaconCacheDBManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

import javax.inject.Inject;

/**
 * Sends the values that the app kept in the user database while it could not send them (beacon
 * sightings), once loading has finished online.
 */
public class SubmitStartupValues {

	@Inject
	public SubmitStartupValues() {
	}

	/**
	 * Uploads off the calling thread; entries that fail stay cached for the next start.
	 */
	public void submitAll() {
		List<BeaconCacheDBManager.BeaconAnalytics> cached = BeaconCacheDBManager.getValuesFromBeaconCacheTable();
		LOG.INSTANCE.d("submitAll cached beacon analytics=" + cached.size());
		if (!cached.isEmpty()) {
			BeaconCacheDBManager.UploadCachedBeaconAnalyticsTask uploadTask = new BeaconCacheDBManager.UploadCachedBeaconAnalyticsTask();
			uploadTask.init(true);
			uploadTask.execute(cached);
		}
	}
}
