/*
 * Runs the work that follows app launch or resume as an AsyncTask. onPreExecute, on the UI thread,
 * picks the sponsor type from app domain settings; doInBackground then starts a sponsor sync when
 * that type is AMP, starts the post-loading service and follows static friends. The listener
 * passed to execute is told when sponsors load, moved onto the UI thread, and when the background
 * work ends.
 */
package com.zenvevia.amp.lib;

import android.app.Activity;
import android.os.AsyncTask;

import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.ff.FriendFinderManager;
import com.zenvevia.amp.lib.sponsor.SponsorLoadingService;
import com.zenvevia.amp.lib.sponsor.SponsorService;
import com.zenvevia.amp.lib.util.LOG;

import javax.inject.Inject;

/**
 *
 * This class performs long running tasks used for resuming or post loading
 *
 * 1) Sponsorship Syncing
 */
public class PostLaunchTask extends AsyncTask<PostLaunchTask.PostLaunchCompletedListener, Void, Void> implements SponsorLoadingService.SponsorsLoadedListener {
    @Inject SponsorLoadingService sponsorLoadingService;
    @Inject SponsorService sponsorService;
    @Inject FriendFinderManager ffManager;
    @Inject PostLoadingService postLoadingService;

    private PostLaunchCompletedListener listener;
    private Activity activity;

    @Inject
    public PostLaunchTask(Activity activity) {
        // The activity must implement HasActivityComponent, or the cast below throws; its
        // component fills the injected fields.
        this.activity = activity;
        ((HasActivityComponent) activity).getComponent().inject(this);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String type = LibraryApplication.getAppDomainSetting("SponsorshipSystemSupport");
        LOG.INSTANCE.d("-onPreExecute(): type="+type);
        // "SponsorshipSystemSupport" takes priority; the older "Sponsorshipenabled" flag is only
        // read when it is absent.
        if(type != null) {
            SponsorService.SPONSOR_TYPE sponsorType = SponsorService.SPONSOR_TYPE.parse(type);
            sponsorService.setSponsorType(sponsorType);
            LOG.INSTANCE.d("-onPreExecute(): sponsorService.getSponsorType()="+sponsorService.getSponsorType());
        } else if(LibraryApplication.getAppDomainSetting("Sponsorshipenabled") != null) {
            boolean enabled = LibraryApplication.getAppDomainSettingBoolean("Sponsorshipenabled", false);
            // A present but false flag leaves the sponsor type as it already was rather than
            // setting NONE.
            if (enabled) {
                sponsorService.setSponsorType(SponsorService.SPONSOR_TYPE.AMP);
            }
        } else {
            sponsorService.setSponsorType(SponsorService.SPONSOR_TYPE.NONE);
        }
    }

    @Override
    protected Void doInBackground(PostLaunchCompletedListener... params) {
        if (params.length > 0) {
            // Only the first listener is kept; with no arguments the callbacks are skipped.
            listener = params[0];
        }

        if(sponsorService.getSponsorType() == SponsorService.SPONSOR_TYPE.AMP){
            LOG.INSTANCE.d("launching sponsor sync");
            sponsorLoadingService.launchSponsorshipSync(this);
        }else{
            LOG.INSTANCE.d("not launching sponsor sync");
        }
        postLoadingService.launchPostLoadingService();
        ffManager.followStaticFriends(activity);

        return null;
    }

    public interface PostLaunchCompletedListener {
        void onPostLaunchCompleted();
        void onSponsorsLoaded();
    }

    @Override
    public void onSponsorsLoaded() {
        // The sync reports from whatever thread it runs on, so the listener call is posted to the
        // activity's UI thread.
        activity.runOnUiThread(() -> {
            if (listener != null) {
                listener.onSponsorsLoaded();
            }
        });
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onPostLaunchCompleted();
        }
    }
}
