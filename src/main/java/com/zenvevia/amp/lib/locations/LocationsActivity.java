/*
 * Shows the locations under a map item, filtered by an optional search query and, when a current
 * location was passed in, by a latitude/longitude box around it. onCreate reads the extras into
 * fields, then handleSearchCriteria sets up the All/Near Me toggle and starts an UpdateListTask;
 * onNewIntent repeats that step for a new intent. The task loads results off the UI thread: with
 * rootId 0 it asks ItemManager for global results, otherwise it queries the database for location
 * paths, trims each to the part after the map id, groups them into parent items and sorts them by
 * name. onPostExecute binds the results, or one "NoItems" entry, to the injected MenuAdapter.
 * Submitting a search starts a new LocationsActivity that carries the query, map id and location.
 */
package com.zenvevia.amp.lib.locations;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPListActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LocationsActivity extends AMPListActivity {

    /**
     * Only an options item whose id equals Menu.FIRST takes the SEARCH branch in
     * onOptionsItemSelected.
     */
    private final int SEARCH = Menu.FIRST;
    @Inject
    MenuAdapter adapter;
    @Inject
    NavigationManager navManager;
    private Item rootItem;
    private List<Item> locationItems;
    /**
     * Static, so all instances share it; each non-global load in getLocationPaths replaces it. It
     * stays null until the first such load.
     */
    public static ArrayList<String> elementPaths;
    private boolean nearMe;
    private String searchQuery;
    private Location currentLocation;

    public LocationsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.INSTANCE.d("onCreate");
        getComponent().inject(this);
        LOG.INSTANCE.d("extras has:");

        if (getIntent().getExtras() != null) {
            for (String s : getIntent().getExtras().keySet()) {
                LOG.INSTANCE.d(s + ":" + getIntent().getStringExtra(s));
            }
        }

        // Written back into the intent so that later reads of "ItemType" get the default.
        if (getIntent().getStringExtra("ItemType") == null)
            getIntent().putExtra("ItemType", "Locations");

        nearMe = getIntent().getBooleanExtra("nearMe", false);

        // A missing extra gives 0, which doInBackground then tries to replace from "Id" or
        // "mapId". If it stays 0, getLocationResults runs the global search instead.
        rootId = getIntent().getIntExtra("mapId", 0);
        rootItem = (Item) getIntent().getSerializableExtra("Item");

        // A placeholder root with id 0 keeps adapter.init from getting a null root item.
        if (rootItem == null) {
            rootItem = new Item();
            rootItem.setId(0);
        }

        LOG.INSTANCE.d("setting rootId to " + rootId);
        setContentView(R.layout.locations);

        //Default is to show all locations
        nearMe = false;

        // When this is null, handleSearchCriteria hides the toggle and runSearchQuery never uses
        // the near-me query.
        currentLocation = getIntent().getParcelableExtra("currLocation");

        RelativeLayout locationsLayout = (RelativeLayout) findViewById(R.id.locations_layout);
        setupBackground(locationsLayout);
        setupListView();
        handleSearchCriteria();
    }

    private void setupListView() {
        ListView lv = this.getListView();
        lv.setDividerHeight(0);
        lv.setCacheColorHint(Color.TRANSPARENT);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                LOG.INSTANCE.d("selected location item");

                // An empty locationItems means the list shows only the "NoItems" message row, so
                // clicking it does nothing.
                if (locationItems.size() > 0) {
                    // The row id is used as the index into locationItems.
                    Item i = locationItems.get((int) id);
                    navManager.handleItemClickAndLoadActivity(LocationsActivity.this, rootId, i);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, handleSearchCriteria would read the query from the old intent through
        // getIntent().
        setIntent(intent);
        handleSearchCriteria();
    }

    private void handleSearchCriteria() {
        searchQuery = getIntent().getStringExtra(SearchManager.QUERY);
        // A null query becomes "", which matches every item in the LIKE clauses. onPostExecute
        // also needs this non-null value for equals.
        if (searchQuery == null)
            searchQuery = "";

        final RadioGroup toggle = (RadioGroup) findViewById(R.id.toggle);
        if (currentLocation != null) {
            // The current value of nearMe is the default, so an intent without "nearMe" keeps the
            // mode already in use.
            nearMe = getIntent().getBooleanExtra("nearMe", nearMe);
            toggle.setVisibility(View.VISIBLE);

            RadioButton leftButton = (RadioButton) findViewById(R.id.leftButton);
            RadioButton rightButton = (RadioButton) findViewById(R.id.rightButton);

            LOG.INSTANCE.d("Setting right button to : " + nearMe);
            if (nearMe) {
                // On the first call this runs before the listener below is attached, so checking
                // the button does not start a load of its own.
                rightButton.toggle();
            }

            leftButton.setText("All Locations");
            rightButton.setText("Near Me");

            // Switching the toggle turns proximity mode on or off and reloads the list.
            toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup arg0, int id) {
                    // Only the mode changes here; the search query and map id stay as they are for
                    // the reload.
                    nearMe = (id == R.id.rightButton);
                    new UpdateListTask().execute();
                }
            });
        } else {
            toggle.setVisibility(View.GONE);
        }
        LOG.INSTANCE.d("Updating locations list with search query: " + searchQuery
                + " and nearMe = " + nearMe);
        // Each call starts its own UpdateListTask, whatever state the toggle is in.
        new UpdateListTask().execute();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.search_menu, menu);

        MenuItem searchBtn = menu.findItem(R.id.search);
        Drawable newIcon = searchBtn.getIcon();
        // The search icon is tinted with the configured title bar back button font color, or white
        // when none is set.
        int titlebarbackbuttonfontcolor = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
        newIcon.setColorFilter(titlebarbackbuttonfontcolor, PorterDuff.Mode.SRC_ATOP);
        searchBtn.setIcon(newIcon);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        AppStyler.setSearchViewColors(this, searchView);
        searchView.setSubmitButtonEnabled(true);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                LOG.INSTANCE.d("text submit");
                // A submitted query opens LocationsActivity with the query, map id and location,
                // and with near-me reset to false. If the intent reaches an existing instance
                // instead, onNewIntent reloads the list.
                Intent intent = new Intent(LocationsActivity.this,
                        LocationsActivity.class);
                intent.putExtra("nearMe", false);
                intent.putExtra(SearchManager.QUERY, query);
                LOG.INSTANCE.d("setting mapId:" + rootId);
                intent.putExtra("mapId", rootId);
                intent.putExtra("currLocation", currentLocation);
                startActivity(intent);
                // Returning true tells the SearchView that the submit has been handled.
                return (true);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView, so the list is not
                // filtered while the user types.
                return (false);
            }
        });

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case SEARCH:
                // Puts the activity into local search key mode and then opens the search UI.
                setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
                onSearchRequested();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * Fills the list with a single "NoItems" entry that carries the message text.
     */
    private void setupEmptyListAdapter(String message) {
        adapter.init(this, rootItem, getNoItemsList(message),
                MenuAdapter.MenuType.ITEM);
        this.setListAdapter(adapter);
    }

    private ArrayList<Item> getNoItemsList(String message) {
        ArrayList<Item> itemList = new ArrayList<Item>();

        Item noItemsEntry = new Item();
        noItemsEntry.setItemType("NoItems");
        noItemsEntry.setName(message);

        itemList.add(noItemsEntry);

        return itemList;
    }

    /**
     * Holds the database lock while the cursor is read, and unlocks in finally so an exception
     * does not leave it locked. Paths that lack the map id as a component, or that are blank after
     * trimming, are dropped.
     */
    private ArrayList<String> getLocationPaths(int mapId, String searchQuery,
                                               Location lastLocation) {
        ArrayList<String> paths = new ArrayList<String>();
        DatabaseService db = DatabaseManager.getMainDatabase();
        try {
            db.lock();
            // Each row's first column is a parent Path with the matching location id and a
            // trailing slash appended.
            Cursor cursor = runSearchQuery(mapId, searchQuery, lastLocation, db);
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                LOG.INSTANCE.d("found path:" + path);
                String trimmedPath = removeMapPrefix(path, mapId);
                if (trimmedPath != null && trimmedPath.trim().length() > 0) {
                    paths.add(trimmedPath);
                }
            }
            cursor.close();
        } finally {
            db.unlock();
        }
        setPaths(paths);
        return paths;
    }

    private void setPaths(ArrayList<String> paths) {
        elementPaths = paths;
    }

    public static ArrayList<String> getElementPaths() {
        return elementPaths;
    }

    private Cursor runSearchQuery(int mapId, String searchQuery,
                                  Location lastLocation, DatabaseService db) {
        String query;
        // The near-me query needs both the mode flag and a known location; otherwise the general
        // query runs, even when nearMe is true.
        if (nearMe && lastLocation != null) {
			/* Matches pages, menus and locations against the search query and keeps
			 * only the locations inside the near-me bounding box.
			 */
            if (searchQuery == null)
                searchQuery = "";
            // Doubling single quotes lets the query text sit inside the quoted SQL LIKE patterns.
            searchQuery = searchQuery.replaceAll("'", "''");

            String mapIdCriteria = "";
            // This is a substring test on Path, so mapId 5 also matches paths that contain 15.
            // removeMapPrefix later requires an exact path component.
            if (mapId != 0)
                mapIdCriteria = " AND Path LIKE '%"+mapId+"%'";

            // Both cutoffs are degree offsets read from app domain settings. parseDouble throws if
            // a setting is absent or not numeric.
            final double latRadCutoff = Double.parseDouble(LibraryApplication.getAppDomainSetting("NearMeLat"));
            final double lonRadCutoff = Double.parseDouble(LibraryApplication.getAppDomainSetting("NearMeLon"));

            // Bounding box around the current location, used as criteria in the query.
            double minLat = lastLocation.getLatitude() - latRadCutoff;
            // The box is a rectangle in degrees, not a radius. For example, latitude 40.0 with a
            // cutoff of 0.1 gives a range of 39.9 to 40.1.
            double maxLat = lastLocation.getLatitude() + latRadCutoff;
            double minLon = lastLocation.getLongitude() - lonRadCutoff;
            double maxLon = lastLocation.getLongitude() + lonRadCutoff;

            LOG.INSTANCE.d("using query 2");
            // The UNION gathers location ids from three kinds of match: matching pages through
            // ItemLocation, and matching menu and location items by their own ids. In a LIKE
            // pattern "%%" means the same as "%", and keywords that start with "$" are never
            // matched. The inner join with Location keeps only ids that have coordinates inside
            // the box.
            query = "SELECT Path || MatchingLocationId || '/' FROM "
                    + "(SELECT DISTINCT ItemLocation.LocationId AS MatchingLocationId FROM "
                    + "("
                    + "SELECT Item._id AS MatchingItemId FROM Item "
                    + "LEFT JOIN ItemKeywords ON ItemKeywords.ItemID = Item._id "
                    + "LEFT JOIN Keywords ON Keywords._id = ItemKeywords.KeywordID "
                    + "WHERE (Item.Name LIKE '%%"
                    + searchQuery
                    + "%%' OR Item.Content LIKE '%%" + searchQuery + "%%' OR (keywords.keyword LIKE '%%"
                    + searchQuery + "%%' AND Keywords.Keyword NOT LIKE '$%%')) AND Item.ItemType = 'page'"
                    + ")"
                    + " INNER JOIN ItemLocation ON ItemLocation.ItemId = MatchingItemId"
                    + " UNION SELECT Item._id AS MatchingLocationId FROM Item "
                    + "LEFT JOIN ItemKeywords ON ItemKeywords.ItemID = Item._id "
                    + "LEFT JOIN Keywords ON Keywords._id = ItemKeywords.KeywordID "
                    + "WHERE (Item.Name LIKE '%%"
                    + searchQuery
                    + "%%' OR Item.Content LIKE '%%" + searchQuery + "%%' OR (Keywords.Keyword LIKE '%%"
                    + searchQuery + "%%' AND Keywords.Keyword NOT LIKE '$%%')) AND Item.ItemType = 'menu' "
                    + " UNION SELECT Item._id AS MatchingLocationId FROM "
                    + "Item LEFT JOIN ItemKeywords on ItemKeywords.ItemID = Item._id "
                    + "LEFT JOIN Keywords on Keywords._id = ItemKeywords.KeywordID "
                    + "WHERE (Item.Name LIKE '%%"
                    + searchQuery
                    + "%%' OR Item.Content LIKE '%%" + searchQuery + "%%' OR (Keywords.Keyword LIKE '%%"
                    + searchQuery + "%%' AND Keywords.Keyword NOT LIKE '$%%')) AND Item.ItemType = 'location'"
                    + ")"
                    + " INNER JOIN ItemSubItem on ItemSubItem.ChildId = MatchingLocationId"
                    + " inner join Location on MatchingLocationId = Location.ItemId"
                    + " WHERE (Location.Latitude BETWEEN " + minLat + " AND "
                    + maxLat + ") AND (Location.Longitude BETWEEN "
                    + minLon + " AND " + maxLon + ")" + mapIdCriteria + " ORDER BY Path";
        } else {
            if (searchQuery == null)
                searchQuery = "";
            searchQuery = searchQuery.replaceAll("'", "''");

            String mapIdCriteria = "";
            if (mapId != 0)
                mapIdCriteria = " WHERE Path LIKE '%"+mapId+"%'";

            LOG.INSTANCE.d("using query 1");
            // The UNION collects location ids from matching events through Event.LocationIds, from
            // matching location items, and from matching pages through ItemLocation. ItemSubItem
            // then gives each id its parent Path, and no coordinates are checked.
            query = "SELECT Path || MatchingLocationId || '/' FROM "
                    + "(SELECT DISTINCT Event.LocationIds AS MatchingLocationId FROM "
                    + "("
                    + "SELECT Item._id AS MatchingItemId FROM Item "
                    + "LEFT JOIN ItemKeywords ON ItemKeywords.ItemID = Item._id "
                    + " LEFT JOIN Keywords ON Keywords._id = ItemKeywords.KeywordID "
                    + " WHERE (Item.Name LIKE '%%"
                    + searchQuery
                    + "%%' OR Item.Content LIKE '%%" + searchQuery + "%%' OR (Keywords.Keyword LIKE '%%"
                    + searchQuery + "%%' AND Keywords.Keyword NOT LIKE '$%%')) AND Item.ItemType = 'event'"
                    + ")"
                    + " INNER JOIN Event on Event.ItemId = MatchingItemId"
                    + " UNION SELECT Item._id AS MatchingLocationId FROM Item "
                    + " LEFT JOIN ItemKeywords ON ItemKeywords.ItemID = Item._id "
                    + " LEFT JOIN Keywords ON Keywords._id = ItemKeywords.KeywordID "
                    + " WHERE (Item.Name LIKE '%%"
                    + searchQuery
                    + "%%' OR Item.Content LIKE '%%" + searchQuery + "%%' OR (Keywords.Keyword LIKE '%%"
                    + searchQuery + "%%' AND Keywords.Keyword NOT LIKE '$%%')) AND Item.ItemType = 'location'"
                    + " UNION "
                    + " SELECT DISTINCT ItemLocation.LocationId AS MatchingLocationId FROM "
                    + " ("
                    + "SELECT Item._id AS MatchingItemId FROM Item "
                    + " LEFT JOIN ItemKeywords ON ItemKeywords.ItemID = Item._id "
                    + " LEFT JOIN Keywords ON Keywords._id = ItemKeywords.KeywordID "
                    + " WHERE (Item.Name LIKE '%%"
                    + searchQuery
                    + "%%' OR Item.Content LIKE '%%" + searchQuery + "%%' OR (Keywords.Keyword LIKE '%%"
                    + searchQuery + "%%'  AND Keywords.Keyword NOT LIKE '$%%')) AND Item.ItemType = 'page'"
                    + ") "
                    + " INNER JOIN ItemLocation ON ItemId = MatchingItemId"
                    + ") "
                    + " INNER JOIN ItemSubItem ON ItemSubItem.ChildId = MatchingLocationId"
                    +   mapIdCriteria
                    + " ORDER BY Path";
        }
        LOG.INSTANCE.d("query is " + query);
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(query);
    }

    /**
     * Scans the components from the end, so the last one equal to mapId wins, and returns what
     * follows it. For example, "1/5/12/40/" with mapId 5 gives "/12/40/". If mapId is the last
     * component the result is "/", and null comes back when mapId never appears.
     */
    private String removeMapPrefix(String path, int mapId) {
        LOG.INSTANCE.d("map id is " + mapId);
        String[] pathParts = path.split("/");
        LOG.INSTANCE.d("split path into " + pathParts.length + " pieces");

        for (int i = pathParts.length - 1; i >= 0; i--) {
            String s = pathParts[i];
            LOG.INSTANCE.d("looking at component:" + s);
            try {
                int pathId = Integer.parseInt(s);
                if (pathId == mapId) {
                    StringBuilder sb = new StringBuilder();

                    sb.append("/");
                    for (int j = i + 1; j < pathParts.length; j++) {
                        sb.append(pathParts[j]).append("/");
                    }

                    String trimmedPath = String.valueOf(sb);
                    LOG.INSTANCE.d("removed prefix:" + trimmedPath);
                    return trimmedPath;
                }
            } catch (NumberFormatException e) {
                // A non-numeric component is logged and skipped, and the scan goes on toward the
                // front.
                LOG.INSTANCE.e("removeMapPrefix: " + pathParts[i] + " is not a number", e);
            }
        }

        return null;
    }

    /**
     * Groups paths by their first id. For example, "/12/40/" and "/12/41/" both load item 12 and
     * add 40 and 41 as its sub items. Components after the second are ignored, and a path of "/"
     * fails the number parse and is skipped. Because HashMap values come back in no set order, the
     * caller sorts them.
     */
    private Collection<Item> getChildren(List<String> paths) {
        Map<Integer, Item> itemMap = new HashMap<Integer, Item>();
        for (String path : paths) {
            if (path == null)
                continue;

            if (path.startsWith("/")) {
                path = path.substring(1);
            }

            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }

            String[] pathSplit = path.split("/");
            try {
                Integer key = Integer.valueOf(pathSplit[0]);
                Item parent = itemMap.get(key);
                if (parent == null) {
                    // Each key is loaded only once, and later paths reuse the cached Item so that
                    // its sub items build up.
                    parent = ItemManager.getItemForId(key);
                }

                // A parent with a null name is left out of the map, and the comparator later
                // relies on every name being non-null.
                if (parent.getName() != null) {
                    if (pathSplit.length >= 2) {
                        parent.addSubItem(Integer.valueOf(pathSplit[1]));
                    }
                    itemMap.put(key, parent);
                }
            } catch (NumberFormatException e) {
                LOG.INSTANCE.e("Not a number", e);
            }
        }

        return itemMap.values();
    }

    private List<Item> getLocationResults(int mapId, String searchQuery,
                                          Location currentLocation) {
        // Map id 0 goes to ItemManager's global search. It does not use the location or near-me
        // mode, and it leaves elementPaths unchanged.
        if (mapId == 0) {
            return ItemManager.getGlobalSearchResults(searchQuery);
        } else {
            List<String> locationPaths = getLocationPaths(mapId, searchQuery,
                    currentLocation);
            ArrayList<Item> loadedItems = new ArrayList<Item>(
                    getChildren(locationPaths));

            // Sorting by name ignoring case gives the results a stable order despite the HashMap.
            Collections.sort(loadedItems, comparatorItemName);

            return loadedItems;
        }
    }

    Comparator<Item> comparatorItemName = new Comparator<Item>() {
        @Override
        public int compare(Item s1, Item s2) {
            return s1.getName().compareToIgnoreCase(s2.getName());
        }
    };

    /**
     * onPreExecute shows a blocking progress dialog on the UI thread, doInBackground fills
     * locationItems on a worker thread, and onPostExecute binds the list and closes the dialog.
     */
    class UpdateListTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog loadingDialog;

        public UpdateListTask() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(LocationsActivity.this, "", " Loading. Please wait ... ", true);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The map id is taken in this order: the rootId already set, then the "Id" extra, then
            // "mapId". If all are 0, the global search runs.
            if (rootId == 0) {
                rootId = getIntent().getIntExtra("Id", 0);
            }
            if (rootId == 0) {
                rootId = getIntent().getIntExtra("mapId", 0);
            }
            // The worker thread writes locationItems; onPostExecute and the click handler read it
            // afterwards.
            locationItems = getLocationResults(rootId, searchQuery, currentLocation);
            LOG.INSTANCE.d("sorting");
            return null;
        }

        @Override
        protected void
        onPostExecute(Void result) {
            super.onPostExecute(result);
            if (locationItems.size() > 0) {
                adapter.init(LocationsActivity.this, rootItem, locationItems, MenuAdapter.MenuType.ITEM);
                LocationsActivity.this.setListAdapter(adapter);
            } else {
                // No results: show a message matching the current mode and query.
                if (nearMe) {
                    // searchQuery is never null here, because handleSearchCriteria turns a missing
                    // query into "".
                    if (searchQuery.equals(""))
                        setupEmptyListAdapter("No locations are near you.");
                    else
                        setupEmptyListAdapter("No results for locations near you.");
                } else {
                    if (searchQuery.equals(""))
                        setupEmptyListAdapter("No locations to display.");
                    else
                        setupEmptyListAdapter("No search results found.");
                }
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
