package com.zenvevia.amp.isc_library.custom_rss_feed.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenvevia.amp.isc_library.R;
import com.zenvevia.amp.isc_library.custom_rss_feed.async.FetchRssFeedDataAsyncTask;
import com.zenvevia.amp.isc_library.custom_rss_feed.model.RssArticle;
import com.zenvevia.amp.isc_library.custom_rss_feed.view.style.RssFeedHorizontalPadding;
import com.zenvevia.amp.isc_library.custom_rss_feed.view.style.RssFeedVerticalSpacingItemDecoration;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.util.Utils;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * A fragment that displays an RSS news feed from a provided RSS feed source URL.
 */

public class CustomRssFeedFragment extends AmpFragment {

    /**
     * The tag reads "CustomRssFeedActivity", so log filters must use that string and not the class
     * name.
     */
    private static final String TAG = "CustomRssFeedActivity";
    public static final String ENDPOINT = "endpoint";

    ListPreloader.PreloadSizeProvider articleImageSizeProvider;

    ListPreloader.PreloadSizeProvider featuredArticleImageSizeProvider;

    /**
     * Glide preload sizes, in pixels: 1024x1024 for featured article images and 200x200 for the
     * others.
     */
    private final int featuredArticleImageWidthInPixels = 1024;
    private final int featuredArticleImageHeightInPixels = 1024;
    private final int articleImageWidthInPixels = 200;
    private final int articleImageHeightInPixels = 200;

    private View mView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private CustomRssFeedAdapter mAdapter;
    private String rssFeedEndpoint;
    private String mRSSTopCellDescription;
    private List<RssArticle> articleList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((HasActivityComponent) getActivity()).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Log.i(TAG, "onCreateView: Creating Custom RSS Feed Fragment");

        // The "RSSSourceURL" setting takes precedence. With no arguments at all, the endpoint
        // stays null and is passed to the task as is.
        if (this.getArguments() != null){

            //Obtain the feed source URL
            rssFeedEndpoint = SettingsManager.getStringSetting(getArguments(), "RSSSourceURL");

            //obtain the top cell description
            mRSSTopCellDescription = SettingsManager.getStringSetting(this.getArguments(), "RSSTopCellDescription");

        }

        //If no URL in settings, fall back to the content argument
        if (Utils.isNullOrEmpty(rssFeedEndpoint) && this.getArguments() != null){

            // The "Content" argument is used only when the setting is missing or empty.
            rssFeedEndpoint = this.getArguments().getString("Content");

        }


        View rootView = inflater.inflate(R.layout.fragment_custom_rss_feed, container, false);
        mLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rss_feed_recyclerView);
        mRecyclerView.setLayoutManager(mLayoutManager);

        articleImageSizeProvider = new FixedPreloadSizeProvider(articleImageWidthInPixels, articleImageHeightInPixels);
        featuredArticleImageSizeProvider = new FixedPreloadSizeProvider(featuredArticleImageWidthInPixels, featuredArticleImageHeightInPixels);

        mView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_custom_rss_feed);
        // Both offsets are in pixels. Each item gets 40 above it and 40 on each side, and the last
        // item also gets 40 below it.
        mRecyclerView.addItemDecoration(new RssFeedVerticalSpacingItemDecoration(40));
        mRecyclerView.addItemDecoration(new RssFeedHorizontalPadding(40));

        setupBackground(mView);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new task is built on every onStart, because an AsyncTask can be executed only once.
        // The feed is refetched each time the fragment starts. The result is handled in
        // onPostExecute, so the main thread never waits on the network.
        FetchRssFeedDataAsyncTask fetchRssFeedDataAsyncTask = new FetchRssFeedDataAsyncTask(mRecyclerView, rssFeedEndpoint) {
            @Override
            protected void onPostExecute(List<RssArticle> result) {
                // The fragment may have been detached while the feed was downloading.
                if (!isAdded()) {
                    return;
                }
                try {

                    //get the results sent; the task has finished, so get() returns at once
                    articleList = get();

                    // A null list and an empty list both lead to the toast, and the adapter is left
                    // as it was.
                    if (_dataFromRssEndpointExists(articleList)) {

                        mAdapter = new CustomRssFeedAdapter(mRSSTopCellDescription, articleList);

                        mRecyclerView.setAdapter(mAdapter);
                    } else {

                        //ISCTODO: Setup a proper error view to display a more specific error
                        // message to the user. ex: no internet, no RSS feed found, etc
                        Toast.makeText(CustomRssFeedFragment.this.getContext(), "RSS Feed Not Available", Toast.LENGTH_LONG).show();

                    }

                } catch (InterruptedException e) {
                    // On interruption or task failure, no adapter is set and the toast is shown.
                    Log.e(TAG, "onCreateView: Thread interrupted!", e);
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    Toast.makeText(CustomRssFeedFragment.this.getContext(), "RSS Feed Not Available", Toast.LENGTH_LONG).show();
                } catch (ExecutionException e) {
                    Log.e(TAG, "onCreateView: Execution exception!", e);
                    e.printStackTrace();
                    Toast.makeText(CustomRssFeedFragment.this.getContext(), "RSS Feed Not Available", Toast.LENGTH_LONG).show();
                }
            }
        };

        fetchRssFeedDataAsyncTask.execute();

    }

    /**
     * True only for a non-null list with at least one article. Each case is logged separately.
     */
    private boolean _dataFromRssEndpointExists(List articleList) {
        if (articleList == null) {

            Log.i(TAG, "_dataFromRssEndpointExists: RSS Articles list is null!");

        } else if (articleList.size() == 0) {

            Log.i(TAG, "_dataFromRssEndpointExists: RSS Articles list is not null, but is empty!");

        } else {

            Log.i(TAG, "_dataFromRssEndpointExists: RSS Articles list fetched successfully with size = " + articleList.size());
        }

        return articleList != null && articleList.size() > 0;
    }

}
