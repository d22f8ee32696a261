/*
 * Shows the menu items under rootId as an image grid, loading them off the main thread with an
 * AsyncTask, either as the root menu's children or as a set of ids taken from search paths.
 * onCreateView finds the grid, parses any search paths and starts the task. When the task
 * finishes, it moves a trailing "footer" item into a WebView, then setupGridView lays out a
 * leading "header" item in a static layout and binds the adapter. The menuItems list is written by
 * the background task and then changed on the UI thread, and item clicks index into that same
 * list. Lifecycle callbacks cancel any running load.
 */
package com.zenvevia.amp.lib.menu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.HeaderI;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.HeaderDelegate;
import com.zenvevia.amp.lib.billing.BillingManager;
import com.zenvevia.amp.lib.billing.Purchase;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.LocationsActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.zenvevia.amp.lib.web.WebViewManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GridMenuFragment extends AmpFragment implements MenuManager.MenuDataSource, HeaderI {
    @Inject
    public ImageMenuAdapter adapter;
    /**
     * Ids of the search hits under this rootId; set only when LocationsActivity supplies element
     * paths.
     */
    List<Integer> foundElements;
    protected AnalyticsManager analyticsManager;
    /**
     * Picks which ItemManager query doInBackground runs: the found ids when true, the children of
     * rootId otherwise.
     */
    boolean searchResults = false;
    private Item footer;
    private List<Item> menuItems;
    private GridView gridView;
    /**
     * Non-null while a load is pending; setupUIElements checks it so a second load is not started,
     * and both onPostExecute and cancelDownloadMenuTask reset it.
     */
    private DownloadMenuItems downloadMenuItemsTask;
    private Item header;
    @Inject
    BillingManager billingManager;

    public GridMenuFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent)getActivity()).getComponent().inject(this);
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState, R.layout.grid_menu);

        View main = v.findViewById(R.id.main_layout);
        setupBackground(main);

        gridView = v.findViewById(R.id.grid_view);

        // A non-null result switches this fragment into search-results mode.
        ArrayList<String> elementPaths = LocationsActivity.getElementPaths();
        if(elementPaths != null){
            foundElements = new ArrayList<>();
            foundElements = parseSearchPaths(elementPaths);
            searchResults = true;
        }

        setupUIElements(v);
        setupOnItemClickListener();
        return v;
    }

    /**
     * Each path is split on "/": segment 1 must equal rootId and segment 2 is kept as an item id.
     * For example, "/5/12" splits to ["", "5", "12"], so with rootId 5 the id 12 is kept and a
     * path under any other root is skipped. The array is sized for every path, but only the first
     * index entries are copied out. A path with fewer than three segments, or with non-numeric
     * segments, makes this method throw.
     */
    private List<Integer> parseSearchPaths(ArrayList<String> elementPaths) {
        int IDs[] = new int[elementPaths.size()];

        int index = 0;
        for (int i = 0; i < elementPaths.size(); i++) {
            String tempSplitPath[] = elementPaths.get(i).split("/");
            if (Integer.parseInt(tempSplitPath[1]) == rootId) {
                IDs[index] = Integer.parseInt(tempSplitPath[2]);
                index++;
            }
        }
        List<Integer> resultElements = new ArrayList<>(index);
        for (int i = 0; i < index; i++) {
            resultElements.add(IDs[i]);
        }
        return resultElements;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Since we're storing the thumbnails as drawables in the adapter our
        // callback
        // should be removed when the activity loses focus.
        int count = gridView.getCount();
        for (int i = 0; i < count; i++) {
            View v = gridView.getChildAt(i);
            if (v != null) {
                ImageView iv = v.findViewById(R.id.image);
                if (iv != null && iv.getDrawable() != null)
                    iv.getDrawable().setCallback(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible cells on return to the screen; the null check covers a resume with
        // no injected adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelDownloadMenuTask();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelDownloadMenuTask();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelDownloadMenuTask();
    }

    /**
     * Safe to call repeatedly from onDestroyView, onDestroy and onDetach, because the field is
     * nulled after the first cancel.
     */
    private void cancelDownloadMenuTask() {
        if (downloadMenuItemsTask != null) {
            downloadMenuItemsTask.cancel(true);
            downloadMenuItemsTask = null;
        }
    }

    /**
     * Header handling runs before the adapter gets the items. Any change that HeaderDelegate makes
     * to menuItems is therefore already in place when the same list is bound here.
     */
    private void setupGridView(List<Item> items) {
        setupHeaderI();
        adapter.init(getActivity(), getRootItem(), items, rootId);
        gridView.setAdapter(adapter);

        // The purchase listener is registered only when the app-domain setting "purchasesenabled"
        // is true; a completed purchase rebinds the grid.
        if (LibraryApplication.getAppDomainSettingBoolean("purchasesenabled", false)) {
            billingManager.setPurchaseListener(new BillingManager.OnPurchaseListener() {
                @Override
                public void onPurchaseComplete(Purchase purchase) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    public void setupOnItemClickListener() {
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // The row id, not the position, indexes menuItems. The adapter's ids must therefore
            // match indices in this list after the footer and header steps.
            Item i = menuItems.get((int) id);
            navManager.handleItemClickAndLoadActivity(getActivity(), 0, i);
        });
    }

    public void setupUIElements(View v) {
        LOG.INSTANCE.d("-setupUIElements(): view=" + v);
        setupInfoBar(v);

        // Starts a load only if none is pending; execute returns the task itself, so the cast
        // holds.
        if (downloadMenuItemsTask == null) {
            downloadMenuItemsTask = (DownloadMenuItems) new DownloadMenuItems().execute();
        }
    }

    private void setupWebview(Item item, WebView WebView) {
        String content = item.getContent();

        // Content is rewritten by WebViewManager for the item's type, then loaded with a base URL
        // in the app's drawable resources so relative references resolve there.
        WebViewManager wvm = new WebViewManager(-1);
        content = wvm.reformatHtml(content, item.getItemType());

        String mimeType = "text/html";

        WebView.loadDataWithBaseURL("file:///android_res/drawable/", content, mimeType, "UTF8", null);
        WebView.setVisibility(View.VISIBLE);

        WebView.setVerticalScrollBarEnabled(false);
        WebView.setHorizontalScrollBarEnabled(false);
        WebView.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets the fragment's own background show behind the footer.
        WebView.setBackgroundColor(0x00000000);

        AmpWebViewClient webviewClient = new AmpWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix also matches https links; these open in UrlActivity instead of
                // the footer view, and any other scheme falls through to AmpWebViewClient.
                if (url.startsWith("http")) {
                    // for any of the http: links we should open them in a web
                    // view activity
                    Intent i = new Intent(GridMenuFragment.this.getActivity(), UrlActivity.class);

                    // The new screen's title comes from the host activity's "Name" extra, prefixed
                    // with "Info - ", or from the information string when that extra is absent.
                    String name = GridMenuFragment.this.getActivity().getIntent().getStringExtra("Name");
                    if (name != null) {
                        i.putExtra("Name", "Info - " + name);
                    } else {
                        i.putExtra("Name", GridMenuFragment.this.getString(R.string.information));
                    }
                    i.putExtra("Content", url);
                    GridMenuFragment.this.startActivity(i);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LOG.INSTANCE.d("onPageFinished() url=" + url);
                // Only non-empty URLs are logged as website views.
                if (!Utils.isNullOrEmpty(url)) {
                    analyticsManager.logEvent(url, "WebView_ViewWebsite");
                }
            }
        }.init(getActivity(), null);

        WebView.setWebViewClient(webviewClient);
    }

    // include image, rotating image, countdown and html headers
    @Override
    public void setupHeaderI() {
        // Returns early when there are no items or no grid yet, because the header lookup below
        // reads menuItems.
        if (menuItems == null || menuItems.size() == 0) {
            LOG.INSTANCE.d("-setupHeaderI(): list=NULL or EMPTY");
            return;
        }
        LOG.INSTANCE.d("-setupHeaderI(): list=" + menuItems.size());

        if (gridView == null) {
            LOG.INSTANCE.d("-setupHeaderI(): lv=NULL");
            return;
        }

        Item header = getHeaderItem();
        if (header == null)
            return;

        addHeaderItem(header);
        removeHeaderItem(header);
    }

    @Override
    public Item getHeaderItem() {
        List<Item> items = menuItems;
        LOG.INSTANCE.d("-getHeaderItem(): items.size()=" + items.size());
        for (Item item : items)
            LOG.INSTANCE.d("-getHeaderItem(): item=" + item.getName() + " type=" + item.getItemType());

        // A header counts only if it is the first item and its type is "header", compared without
        // case; otherwise null is returned and no header is added.
        if (items.size() > 0) {
            Item item = items.get(0);
            if (item.getItemType().equalsIgnoreCase("header")) {
                return item;
            }
        }
        return null;
    }

    protected List<Item> getMenuItems() {
        return menuItems;
    }

    @Override
    public void addHeaderItem(Item header) {
        List<Item> li = getMenuItems();
        String headerType = header.getItemExtraProps().get("headertype");
        boolean isStatic = header.getItemExtraPropertyBool("isStatic", false);

        LOG.INSTANCE.d("-addHeaderItem(): headerType=" + headerType + " isStatic=" + isStatic);

        // Header views are appended to this separate layout above the grid, not inserted as grid
        // cells.
        LinearLayout ll_header_static = getView().findViewById(R.id.l_header_static);

        LOG.INSTANCE.d("-setupHeaderI(): using STATIC header");

        ll_header_static.setVisibility(View.VISIBLE);

        LOG.INSTANCE.d("-setupHeaderI(): li.size()=" + li.size());
        for (int i = 0; i < li.size(); i++) {
            Item it = li.get(i);
            LOG.INSTANCE.d("-setupHeaderI(): i=" + i + " name=" + it.getName() + " type=" + it.getItemType());
        }

        // check to see if it is an
        // image header
        if (headerType != null && headerType.equalsIgnoreCase("image")) {

            FrameLayout fLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.cell_image_header, null);

            headerFactory.setupImageHeader(getActivity(), fLayout, header);

            ll_header_static.addView(fLayout);

            // check to see if it is a
            // rotating image header
        } else if (headerType != null && headerType.equalsIgnoreCase("rotatingimage")) {

            LOG.INSTANCE.d("-setupHeaderI(): rotatingimage header");

            // The rotating header is built with the list container as well as the header item.
            LinearLayout listContainer = getView().findViewById(R.id.linear_list_container);
            View staticHeaderSlideshow = staticHeaderManager.setupRotatingImageHeader3(listContainer, getActivity(), header);
            ll_header_static.addView(staticHeaderSlideshow);

            // check to see if it is a
            // countdown header
        } else if (headerType != null && headerType.equalsIgnoreCase("countdown")) {
            FrameLayout fLayout = (FrameLayout) getActivity().getLayoutInflater().inflate(R.layout.countdown_header, null);

            headerFactory.setupCountdownHeader(getActivity(), fLayout, header);

            ll_header_static.addView(fLayout);

            // since it isn't any of
            // the above
            // it must be a standard
            // html header
        } else {

            LOG.INSTANCE.d("-setupHeaderI(): html header");

            WebView headerView = (WebView) getActivity().getLayoutInflater().inflate(R.layout.cell_header, null);

            headerView = headerFactory.setupHtmlHeader(getActivity(), headerView, header);

            // The HTML header fills the width and takes only the height its content needs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LOG.INSTANCE.d("-setupHeaderI(): adding content to SCROLL l_header");

            ll_header_static.addView(headerView, params);
        }
    }

    @Override
    public void removeHeaderItem(Item header) {
        // A new delegate is made on each call, and menuItems is passed to it directly rather than
        // copied.
        HeaderDelegate delegate = new HeaderDelegate();
        delegate.removeHeaders(menuItems, header);
    }

    /**
     * As an inner class, the task reads and writes the fragment's fields directly, such as
     * menuItems, rootId and foundElements.
     */
    @SuppressLint("StaticFieldLeak")
    class DownloadMenuItems extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (searchResults) {
                // menuItems is assigned here on the background thread and read later in
                // onPostExecute on the UI thread.
                menuItems = ItemManager.getItemsForIds(foundElements);
            } else {
                menuItems = ItemManager.getMenuItems(rootId);
            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // If the fragment's view is gone, the footer and grid are not built, since both need
            // views from it.
            if (getView() == null)
                return;

            if (menuItems.size() > 0) {
                // Only a last item of type "footer" is treated as the footer. For example,
                // [header, A, B, footer] leaves [header, A, B] in the list and shows the footer in
                // R.id.footer.
                if (menuItems.get(menuItems.size() - 1).getItemType().equalsIgnoreCase("footer")) {
                    footer = menuItems.remove(menuItems.size() - 1);
                    setupWebview(footer, getView().findViewById(R.id.footer));
                }
            }

            setupGridView(menuItems);
            // Clearing the field lets a later setupUIElements call start a new load.
            downloadMenuItemsTask = null;
        }
    }

    /**
     * The MenuDataSource callbacks below do nothing, and populateMenuItems returns null;
     * DownloadMenuItems does the loading instead.
     */
    @Override
    public void onFinishedLoading() {
    }

    @Override
    public List<Item> populateMenuItems(int menuId) {
        return null;
    }

    @Override
    public void setupListAdapter() {
    }
}
