/*
 * Loads a menu's items off the main thread and drives the list screen around them. A host passes
 * itself as a MenuDataSource to init, then calls startMenuDownload. A background thread asks the
 * source for items and may move the first item into a fixed header. It then posts the rest of the
 * work to the main thread, where the adapter is built, the spinner is swapped for the list and the
 * header is laid out. onCreateView must have run for the list and header to appear, and onDestroy
 * sets a flag that makes posted work skip.
 */
package com.zenvevia.amp.lib.menu;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.List;

import javax.inject.Inject;

public class MenuManager {

    /**
     * Read by MixedMenuTrackCallback to tag a started track with this menu's id.
     */
    public int menuId;
    private View view;
    private Activity activity;
    private Bundle arguments;
    private MenuDataSource source;
    private DownloadMenuItems menuTask;
    /**
     * Set only by init and never cleared.
     */
    private boolean initialized;
    /**
     * Written on the main thread and read by runnables posted from startMenuDownload; it stays
     * true after onDestroy until the next startMenuDownload.
     */
    private boolean destroyed;

    /**
     * Stays null until a download sets it. onCreateView and hasMenuItems treat null as not loaded
     * yet, while an empty list counts as loaded.
     */
    private List<Item> menuItems = null;
    private Item staticHeader;

    @Inject StaticHeaderManager staticHeaderManager;

    @Inject
    public MenuManager(Activity activity) {
        this.activity = activity;
        ((HasActivityComponent) activity).getComponent().inject(this);
    }

    /**
     * Must run before startMenuDownload, which reads source, menuId and arguments on a background
     * thread. The arguments are copied: the fragment's own bundle gets the activity's extras merged
     * into it on the main thread while that thread may be reading.
     */
    public void init(Activity activity, int menuId, MenuDataSource source, Bundle arguments) {
        this.activity = activity;
    	this.menuId = menuId;
        LOG.INSTANCE.d("-init(): source=" + source);
        this.source = source;
        this.arguments = new Bundle(arguments);
        this.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public View onCreateView(View view) {
        // Give the internal empty view the id ListFragment uses for its empty view.
        if (view != null && view.findViewById(R.id.internalEmpty) != null) {
            view.findViewById(R.id.internalEmpty).setId(16711681);
        }

        //Ensure a spinner shows when new list is being fetched.
        mListContainer = view.findViewById(R.id.list_container);
        mProgressContainer =view.findViewById(R.id.progressContainer);
        // mListShown is set true first so that setListShown(false) below gets past its no-change
        // guard and really shows the progress container; when items are already loaded the layout
        // is left as inflated.
        mListShown = true;
        if(menuItems == null) {
            setListShown(false);
        }
        // Kept so executePostItemDownloadTasks can tell whether a view exists and can find the
        // header container in it.
        this.view = view;
        return view;
    }

    private boolean isMixedMenu(int id) {
        Item item = ItemManager.getItemForId(id);
        String templateName = item.getItemType();
        // A null item type counts as not mixed, and the match ignores case, so "MixedMenu" and
        // "MIXEDMENU" both count.
        return templateName != null && templateName.equalsIgnoreCase("mixedmenu");
    }

    public void onDestroy() {
        // Runnables already posted by startMenuDownload check this flag, so once the host is
        // destroyed they skip the adapter setup and onFinishedLoading.
        destroyed = true;
        if (menuTask != null) {
            menuTask.cancel(true);
        }
    }

    /**
     * Mirrors the state setListShown last applied; its guard compares against this value.
     */
    private boolean mListShown;
    private View mProgressContainer;
    private View mListContainer;

    private void setListShown(boolean shown, boolean animate){
        // A repeat call with the same value does nothing, so running animations are not restarted.
        if (mListShown == shown) {
            LOG.INSTANCE.d("mListShown == shown. returning");
            return;
        }
        mListShown = shown;
        if (shown) {
            // Animations need a context, so with no activity the visibility change is applied
            // without them; each container that is null is skipped on its own.
            if (animate && activity != null) {
                if(mProgressContainer != null)
                    mProgressContainer.startAnimation(AnimationUtils.loadAnimation(activity,
                            android.R.anim.fade_out));
                if(mListContainer != null)
                    mListContainer.startAnimation(AnimationUtils.loadAnimation(activity,
                            android.R.anim.fade_in));
            }
            if(mProgressContainer != null)
                mProgressContainer.setVisibility(View.GONE);
            if(mListContainer != null)
                mListContainer.setVisibility(View.VISIBLE);
        }
        else {
            if (animate && activity != null) {
                if(mProgressContainer != null)
                    mProgressContainer.startAnimation(AnimationUtils.loadAnimation(activity,
                            android.R.anim.fade_in));
                if(mListContainer != null)
                    mListContainer.startAnimation(AnimationUtils.loadAnimation(activity,
                            android.R.anim.fade_out));
            }
            if(mProgressContainer != null)
                mProgressContainer.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's space in the layout while the spinner
            // shows.
            if(mListContainer != null)
                mListContainer.setVisibility(View.INVISIBLE);
        }
    }

    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown, false);
    }

    public boolean hasMenuItems() {
        // True even for an empty list, such as a mixed menu whose items were all removed.
        return this.menuItems != null;
    }

    public List<Item> getMenuItems() {
        return this.menuItems;
    }

    public void setMenuItems(List<Item> menuItems) {
        this.menuItems = menuItems;
    }

    /**
     * Loads the menu items on a background thread and posts the results to the main thread.
     */
    public void startMenuDownload() {
        LOG.INSTANCE.d("-startMenuDownload(): Entered id=" + this.menuId);
        // Reset so that a manager reused after onDestroy still delivers this download's results.
        destroyed = false;

        new Thread(() -> {
            // Both runnables go to the same main-looper queue, so the adapter is set up before
            // onFinishedLoading runs.
            Handler handler = new Handler(Looper.getMainLooper());
            // populateMenuItems runs on this background thread; prepareStaticHeader and
            // executePostItemDownloadTasks later change the list it returns.
            menuItems = source.populateMenuItems(menuId);
            prepareStaticHeader();

            // Checked on the background thread once loading ends. If the activity is gone or
            // finishing, nothing is posted, not even onFinishedLoading.
            if (activity != null && !activity.isFinishing()) {
                // A null result skips the adapter setup but still reports that loading finished.
                if (menuItems != null) {
                    handler.post(() -> {
                        if (!destroyed) {
                            executePostItemDownloadTasks();
                        }
                    });
                }
                handler.post(() -> {
                    if (!destroyed) {
                        source.onFinishedLoading();
                    }
                });
            }
        }).start();
    }

    public Item getItem(int position) {
        // Throws while menuItems is still null. Positions count after any static header was
        // removed.
        return this.menuItems.get(position);
    }

    public void executePostItemDownloadTasks() {
        // Expects menuItems to be non-null; startMenuDownload posts this call only when it is.
        LOG.INSTANCE.d("-executePostItemDownloadTasks(): Entered list=" + this.getMenuItems().size());
        LOG.INSTANCE.d("-executePostItemDownloadTasks(): source=" + source);
        if (this.isMixedMenu(menuId)) {
            // Mixed menus show no list items.
            for (int arrayCounter = this.menuItems.size() - 1; arrayCounter >= 0; arrayCounter--) {
                // Removing back to front empties the list in place, so it stays non-null and
                // hasMenuItems still returns true.
                this.menuItems.remove(arrayCounter);
            }
        }

        // The adapter is built even when no view exists yet; only showing the list and the header
        // need the view.
        source.setupListAdapter();

        if (view == null) {
            return;
        }
        setListShown(true, true);
        LOG.INSTANCE.d("-executePostItemDownloadTasks(): staticHeader=" + staticHeader);
        // staticHeader, if set at all, was set by prepareStaticHeader on the background thread
        // before this call was posted.
        if (staticHeader != null) {
            LinearLayout linView = (LinearLayout) view.findViewById(R.id.linear_list_container);
            staticHeaderManager.setupStaticHeader(activity, linView, staticHeader);
        }
    }

    /**
     * Moves item 0 out of menuItems into staticHeader, shrinking the list by one. That happens
     * when the has_stationary_headers resource and the "isTab" argument are both true, or when the
     * "StaticHeader" string argument parses as true. parseBoolean gives false for null. A null or
     * empty list is left as it is.
     */
    private void prepareStaticHeader() {
        // With no items there is no header to take.
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }
        // Needs the arguments copied by init; before init they are null and this line throws.
        if (LibraryApplication.context.getResources().getBoolean(R.bool.has_stationary_headers) && arguments.getBoolean("isTab", false)) {
            LOG.INSTANCE.d("-prepareStaticHeader(): menuItems.size()=" + this.menuItems.size());
            for (Item i : menuItems) {
                LOG.INSTANCE.d("-prepareStaticHeader(): item=" + i);
            }
            // remove(0) shifts the rest up: a list of 5 items becomes 4, and the old item 1
            // becomes item 0.
            staticHeader = this.menuItems.remove(0);
            LOG.INSTANCE.d("-prepareStaticHeader(): staticHeader=" + staticHeader);
            LOG.INSTANCE.d("-prepareStaticHeader(): staticHeader.getItemExtraProps()=" + staticHeader.getItemExtraProps());
        }
        else {
            LOG.INSTANCE.d("-prepareStaticHeader(): arguments=" + arguments);
            boolean useStaticHeader = Boolean.parseBoolean(arguments.getString("StaticHeader"));
            LOG.INSTANCE.d("-prepareStaticHeader(): useStaticHeader=" + useStaticHeader);
            if (useStaticHeader) {
                staticHeader = this.menuItems.remove(0);
            }
        }
    }

    /**
     * Runs the same load steps as startMenuDownload as an AsyncTask, with doInBackground on a
     * worker thread and onPostExecute on the main thread. onDestroy cancels it through menuTask
     * when that field is set.
     */
    private class DownloadMenuItems extends AsyncTask<Void, Void, Void> {
        private int id;

        public DownloadMenuItems(int id) {
            this.id = id;
        }

        @Override
        protected Void doInBackground(Void... params) {
            LOG.INSTANCE.d("populating menuItems");
            menuItems = source.populateMenuItems(id);
            prepareStaticHeader();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            LOG.INSTANCE.d("-onPostExecute(): Finished DownloadMenuItems");
            super.onPostExecute(result);
            // Same activity check as in startMenuDownload, but made on the main thread after
            // loading.
            if (activity != null && !activity.isFinishing()) {
                if (menuItems != null) {
                    executePostItemDownloadTasks();
                }
                source.onFinishedLoading();
            }
        }
    }

    /**
     * Implemented by the list's host. startMenuDownload calls populateMenuItems on a background
     * thread, then setupListAdapter and onFinishedLoading on the main thread.
     */
    public interface MenuDataSource {
        void setupListAdapter();
        List<Item> populateMenuItems(int requestID);
        void onFinishedLoading();
    }

}
