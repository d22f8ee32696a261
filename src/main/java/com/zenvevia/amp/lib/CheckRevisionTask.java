/*
 * Background check for whether any database tables have newer revisions. The constructor injects
 * LoadingService through the application component, so LibraryApplication.context must implement
 * HasApplicationComponent. doInBackground points the service at the main database and asks for the
 * tables to update. onPostExecute passes true only when that map is non-null and non-empty, so an
 * exception counts as no updates.
 */
package com.zenvevia.amp.lib;

import android.os.AsyncTask;

import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.sync.LoadingService;
import com.zenvevia.amp.lib.util.LOG;

import java.util.Map;

import javax.inject.Inject;

public class CheckRevisionTask extends AsyncTask<Void, Void, Boolean> {

    @Inject
    LoadingService loadingService;

    private RevisionCheckListener revisionCheckListener;

    @Inject
    public CheckRevisionTask() {
        HasApplicationComponent application = (HasApplicationComponent) LibraryApplication.context;
        application.getComponent().inject(this);
    }

    public interface RevisionCheckListener {
        void revisionCheckComplete(boolean hasUpdates);
    }

    /**
     * The listener must be set before the task finishes; when it is null at that point, the result
     * is dropped.
     */
    public void setRevisionCheckListener(RevisionCheckListener listener) {
        this.revisionCheckListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... args) {

        Map<String, TableRevision> hashMap = null;
        try {
            loadingService.setDatabase(DatabaseManager.getMainDatabase());
            hashMap = loadingService.getTablesToUpdate();
        } catch (Exception e) {
            LOG.INSTANCE.e("doInBackground", e);
        }

        return hashMap != null && !hashMap.isEmpty();

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the main thread, so the listener can update views directly.
        if (revisionCheckListener != null) revisionCheckListener.revisionCheckComplete(result);
    }
}
