package com.zenvevia.amp.lib;

import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.MessageManager;
import com.zenvevia.amp.lib.util.LOG;

import javax.inject.Inject;

/**
 * Work that waits until the app has launched, so that it does not hold up the loading screen:
 * the message history is brought into the inbox. PostLaunchTask runs it on its background thread.
 */
public class PostLoadingService {

    @Inject ServiceToTableMap serviceToTableMap;
    @Inject SyncCallableService callableSvc;
    @Inject MessageManager messageManager;
    @Inject DownloadMessagesCallable downloadMessagesCallable;

    @Inject
    public PostLoadingService() {
    }

    /**
     * Blocks until the broadcast history is stored and the messages the server deleted are gone.
     * A failure is logged; the inbox then keeps what it had.
     */
    public void launchPostLoadingService() {
        try {
            downloadMessagesCallable.call();
        } catch (Exception e) {
            LOG.INSTANCE.e("message history download failed", e);
        }
    }
}
