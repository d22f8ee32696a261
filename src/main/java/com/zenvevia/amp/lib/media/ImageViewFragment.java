/*
 * Shows an image whose URL comes from the "Content" fragment argument and offers that URL through
 * a share action in the menu. onCreate builds the ShareActionProvider, onCreateView gives it a
 * send intent and starts a LoadImageTask, and onPrepareOptionsMenu attaches the provider to a
 * share item, so onCreate must run before both. The task shows a progress dialog, loads a drawable
 * sized to the screen width on a background thread, then hides the dialog and sets the drawable on
 * imageView. onDestroyView dismisses the dialog if it is still showing.
 */
package com.zenvevia.amp.lib.media;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.util.LOG;

public class ImageViewFragment extends AmpFragment {
    private ImageView imageView;
    /**
     * Created by showProgress(true) and dismissed either by showProgress(false) or by
     * onDestroyView.
     */
    private ProgressDialog dialog;

    private static final String SHARE_CONTENT_TYPE = "text/plain";
    /**
     * Menu item id of the share entry added in onPrepareOptionsMenu.
     */
    private static final int SHARE_ID = 111;
    private ShareActionProvider shareActionProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareActionProvider = new ShareActionProvider(getContext());
    }

    /**
     * Shares the URL as plain text, so receiving apps get the link, not the image data.
     */
    private Intent createShareIntent(final String url){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType(SHARE_CONTENT_TYPE);
        i.putExtra(Intent.EXTRA_TEXT, url);
        return i;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, parent, savedInstanceState, R.layout.imageview);

        imageView = v.findViewById(R.id.image_view);
        setupBackground(imageView);

        // If "Content" is missing, imageUrl is null and the task yields a null drawable.
        final String imageUrl = getArguments().getString("Content");
        LOG.INSTANCE.d("onCreateView Content=" + imageUrl);

        shareActionProvider.setShareIntent(createShareIntent(imageUrl));

        new LoadImageTask(new LoadImageTask.LoadImageTaskCallback() {

            @Override
            public void showProgress(boolean show) {
                if (show) {
                    dialog = new ProgressDialog(getActivity());
                    dialog.setMessage("Loading...");
                    dialog.show();
                } else {

                    // When the view is already gone, onDestroyView has dismissed a showing dialog,
                    // so nothing is left to hide.
                    if (isDetached() || getView() == null) {
                        return;
                    }

                    dialog.dismiss();
                }

            }

            @Override
            public void showImageDrawable(Drawable drawable) {
                // The drawable can be null for an empty or slash-less URL; setImageDrawable(null)
                // leaves the view without an image.
                imageView.setImageDrawable(drawable);
            }
        }).execute(imageUrl);

        return v;
    }

    @Override
    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Clearing first means that repeated menu preparation adds the share item once, not once
        // per call.
        menu.clear();
        MenuItem shareItem = menu.add(Menu.NONE, SHARE_ID, Menu.NONE, "Share").setIcon(android.R.drawable.ic_menu_share);
        // Ties the item to the provider whose share intent was set in onCreateView.
        MenuItemCompat.setActionProvider(shareItem, shareActionProvider);
        super.onPrepareOptionsMenu(menu);
    }

    // Loads the image for the given URL off the main thread.
    private static class LoadImageTask extends AsyncTask<String, Void, Drawable> {

        /**
         * Called on the main thread from onPreExecute and onPostExecute, so it may touch views and
         * dialogs.
         */
        private LoadImageTaskCallback callback;

        public interface LoadImageTaskCallback {
            void showProgress(boolean show);

            void showImageDrawable(Drawable drawable);
        }

        LoadImageTask(LoadImageTaskCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show the progress
            callback.showProgress(true);
        }

        @Override
        protected Drawable doInBackground(String... params) {

            // Executing with no arguments produces a null drawable.
            if (params.length == 0) {
                return null;
            }

            Drawable ret = null;
            String imageUrl = params[0];
            if (imageUrl != null && imageUrl.trim().length() > 0) {
                // A URL with no "/" yields no drawable.
                int lastIndexSlash = imageUrl.lastIndexOf("/");
                if (lastIndexSlash > -1) {
                    String fileName = imageUrl.substring(lastIndexSlash);
                    ret = ImageFinder.getDrawable(fileName, imageUrl, LibraryApplication.getScreenWidth());
                }
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // hide the progress
            callback.showProgress(false);
            // update the image view
            callback.showImageDrawable(result);
        }
    }
}
