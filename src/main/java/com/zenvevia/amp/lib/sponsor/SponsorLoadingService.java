/*
 * Starts a sync of sponsor data and reports back when it is done. It queues one entry for each
 * table in the sponsor map from ServiceToTableMap, all with the same URL, then starts
 * SyncCallableService with itself as the delegate. When the service reports a progress of 0, the
 * stored listener is told the sponsors are loaded.
 */
package com.zenvevia.amp.lib.sponsor;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.ServiceToTableMap;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;

import java.util.Map;

import javax.inject.Inject;

public class SponsorLoadingService implements SyncCallableService.CallableDelegate {
	
	private SponsorsLoadedListener listener;
	private DatabaseService database;
	private Map<String, String> sponsorMap;
	
	@Inject
	SyncCallableService callableSvc;
	@Inject
	SponsorService sponsorService;
	@Inject
	HostProvider hostProvider;
	@Inject
	ServiceToTableMap serviceToTableMap;
	
	@Inject
	SponsorLoadingService(){
		
	}

	/**
	 * Sets the database, listener and sponsor map that the delegate callbacks rely on, so it must
	 * run before the sync reports back.
	 */
	public void launchSponsorshipSync(SponsorsLoadedListener listener) {
		database = DatabaseManager.getMainDatabase();
		this.listener = listener;
		
		// One URL, built from the data service host and the app domain id, is shared by every
		// table queued below.
		String url = hostProvider.getDataServiceUrl() + "SponsorService.svc/app/"+AppDomain.getAppDomainID();
		
		sponsorMap = serviceToTableMap.getSponsorMap();
		for (String serviceKey:sponsorMap.keySet()) {
			callableSvc.addServiceToSync(url, sponsorMap.get(serviceKey), 0);
		}
		
		callableSvc.startSync(this);		
	}
	
	private void deleteSponsorData() {
		try {
			database.lock();
			for (String table:sponsorMap.values()){
				database.deleteAll(table);
			}			
		} finally {
			database.unlock();
		}
	}

	@Override
	public void updateProgress(int progress) {
		// Only a progress of 0 notifies the listener; every other value is ignored.
		if (progress == 0) {
			updateSponsorData();
		}
	}
	
	private void updateSponsorData() {
        // A null listener means the completion is silently dropped.
        if(null!=listener) {
        	listener.onSponsorsLoaded();
        }
	}


	public interface SponsorsLoadedListener {
		public void onSponsorsLoaded();
	}
}
