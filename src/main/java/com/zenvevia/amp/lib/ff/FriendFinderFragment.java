/*
 * Lets the user get a numeric PIN from a session web service, so that a background location
 * service can share their position, and lets them follow other users by PIN. onResume builds the
 * service URL and compares the PIN saved in shared preferences with whether FriendFinderService is
 * running, restarting the service when needed. It then wires the buttons and loads the friends
 * list. The pin button runs ChangeStatusTask to start or end a session, the follow button runs
 * FollowFriendTask, and removals run the delete tasks. These tasks write the shared friends list
 * and mySessionId, and their onPostExecute methods refresh the list adapter or the PIN views
 * through configureMyPinUI.
 */
package com.zenvevia.amp.lib.ff;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.analytics.AnalyticsManagerImpl;
import com.zenvevia.amp.lib.base.AmpListFragment;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.http.HttpAmpService;
import com.zenvevia.amp.lib.image.DrawableWrapper;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.locations.AmpLocationManager;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.AbstractWebviewManager;
import com.zenvevia.amp.lib.web.AmpWebViewClient;
import com.zenvevia.amp.lib.web.WebViewManager;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This is a fragment that will ask for their name in order to generate a pin
 * number for them that will allow them to 'be found' by other people.
 */
public class FriendFinderFragment extends AmpListFragment implements ServiceConnection, AbstractWebviewManager.WebviewManagerDelegate
{
    /**
     * Supplies the data service base URL that onResume prefixes to FRIEND_FINDER_SERVICE. It is
     * filled by injection in onCreate.
     */
    @Inject
    HostProvider hostProvider;

    AsyncTask<Void, Void, Void> task;

    /**
     * Path template appended to the data service URL. %1$s receives the numeric app domain id, and
     * session calls then append "start?name=..." or "<pin>/end". For example, domain 42 gives
     * "friendfinder.svc/app/42/session/".
     */
    public static final String FRIEND_FINDER_SERVICE = "friendfinder.svc/app/%1$s/session/";
    
    /**
     * Preference key that is written true when the user releases the PIN and false when they
     * request one. onResume restarts the location service only while it is false.
     */
    public static final String FRIEND_FINDER_IS_PIN_RELEASED_PREF = "releaseFFPin";
    String serviceUrl;
    /**
     * Static, so every instance shares these. onActivityCreated fills them from the launching
     * intent's "Id" and "Content" extras, and "Id" defaults to -1 when absent.
     */
    public static int savedId = -1;
    public static String savedContent;
    /**
     * True when FriendFinderService is running or has just been started. It decides whether the
     * pin button releases the PIN or requests a new one.
     */
    private boolean sessionActive;
    /**
     * PIN of the current session, with 0 meaning none. configureMyPinUI chooses between the name
     * entry layout and the PIN display from this value.
     */
    private int mySessionId;
    private String itemName;

    @Inject
    AmpLocationManager mLocationManager;

    @Inject
    FriendFinderManager ffManager;

    @Inject
    NavigationManager navManager;

    /**
     * Replaced wholesale by the background tasks and handed to MenuAdapter. FollowFriendTask
     * appends to it, so it must be the same list the current adapter holds.
     */
    List<Friend> friends;

    private WebView instructions;

    private MenuAdapter adapter;

    /**
     * Request code passed to requestPermissions when a session starts without location permission.
     */
    public static int PERMISSION_LOCATION_FF = 103;

    /**
     * the analytics manager for the amp for which our application is compiled
     * for
     */
    protected AnalyticsManager analyticsManager;

    /**
     * The cast requires the hosting activity to implement HasActivityComponent; otherwise a
     * ClassCastException is thrown before any injected field is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        analyticsManager = ((LibraryApplication) LibraryApplication.context).getAnalyticsManager();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        LOG.INSTANCE.d("onCreateView:" + this.rootId);
        int layout = R.layout.friendfinder;
        // Inflates the friendfinder layout through the base class. The background is applied only
        // if that layout contains friend_finder_layout.
        View view = super.onCreateView(inflater, container, savedInstanceState, layout);
        View bg = view.findViewById(R.id.friend_finder_layout);

        if (bg != null)
        {
            this.setupBackground(bg);
        }

        // itemName labels every analytics event sent from this fragment, and stays null when there
        // is no root item.
        if (this.getRootItem() != null)
        {
            this.itemName = this.getRootItem().getName();
        }

        return view;
    }

    /**
     * Applies the base class text colour to the four static labels. It runs at the end of
     * onResume, after the other views are configured.
     */
    private void handleTextColors()
    {
        TextView name = ((TextView) this.getView().findViewById(R.id.your_name));
        TextView pin = ((TextView) this.getView().findViewById(R.id.your_pin));

        TextView yourFriendPin = ((TextView) this.getView().findViewById(R.id.your_friends_pin));
        TextView friendFollowed = ((TextView) this.getView().findViewById(R.id.friends_followed));

        this.setTextColor(name);
        this.setTextColor(pin);
        this.setTextColor(yourFriendPin);
        this.setTextColor(friendFollowed);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Asks the system whether the location service is already running, rather than trusting
        // the saved preference alone.
        this.sessionActive = checkForActiveService();
        
        // Throws NumberFormatException if the app domain id is not a plain integer.
        int installedAppDomain = Integer.parseInt(AppDomain.getAppDomainID());
        
        this.serviceUrl = this.hostProvider.getDataServiceUrl() + String
        			.format(FRIEND_FINDER_SERVICE, installedAppDomain);
        

        // determine if user has an active session
        SharedPreferences flags = getActivity().getSharedPreferences(getResources().getString(R.string.prefs_file_name),
                Context.MODE_PRIVATE);

        boolean isPinReleased = flags.getBoolean(FRIEND_FINDER_IS_PIN_RELEASED_PREF, false);
        // Holds the last PIN saved by startFriendFinderSession. The default 0 means no PIN has
        // ever been stored.
        int sessionIdPref = flags.getInt("FriendFinderPin", 0);

        LOG.INSTANCE.d("onResume sessionActive=" + this.sessionActive + "--releasePin=" + isPinReleased + "--mySessionId=" + sessionIdPref);

        // Restarts the service when it is not running, the PIN was not released, a positive PIN is
        // stored and location permission is not denied. For example, a stored PIN 5123 with
        // released false and a stopped service restarts the service with 5123 and marks the
        // session active.
        if ((!this.sessionActive) && (!isPinReleased) && (sessionIdPref > 0) && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_DENIED)
        {
             // reset back geolocation service
             Intent svc = new Intent(getActivity(), FriendFinderService.class);
             svc.putExtra("sessionId", sessionIdPref);
             ContextCompat.startForegroundService(getActivity(), svc);

             this.sessionActive = true;
         }

        // The stored PIN is used only when a session is active. Otherwise mySessionId becomes 0,
        // so the UI offers "get PIN" even if an old PIN is still in preferences.
        if (this.sessionActive)
        {
            LOG.INSTANCE.d("have an active session");
            this.mySessionId = flags.getInt("FriendFinderPin", 0);
        }
        else
        {
            LOG.INSTANCE.d("no active session");
            this.mySessionId = 0;
        }

        configureMyPinUI();

        // hide UI elements that don't make sense if session is not active
        View yourPinLayout = this.getView().findViewById(R.id.your_pin_layout);
        // The PIN area stays visible if a session is running or GPS is on. When both are false,
        // the area is hidden and the location alert appears on every resume.
        if ((this.sessionActive) || (this.mLocationManager.gpsEnabled()))
        {
            yourPinLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            yourPinLayout.setVisibility(View.INVISIBLE);
            AlertService.presentAlert(this.getActivity(), getResources().getText(R.string.location_unavailable), getResources().getText(
                    R.string.friend_finder_location_unavailable));
        }

        // Friends load off the UI thread, and the list adapter is only set once that load
        // finishes.
        new SetupFriendsTask().execute();

        // These setup calls run on every resume, so the click listeners are reassigned each time.
        this.setupInstructions();
        this.setupPinButton();
        this.setupFollowButton();
        this.setupRemoveFriendsButton();
        this.handleTextColors();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Reads the extras from the activity's intent, not from the fragment arguments that
        // setupInstructions uses.
        savedId = getActivity().getIntent().getIntExtra("Id", -1);
        savedContent = getActivity().getIntent().getStringExtra("Content");
        if (!ConnectionModeService.isOperationAllowedAndShowAlert(getActivity(), "Friend Finder"))
            return;

    }

    /**
     * Matches running services by FriendFinderService's class name, and passes Integer.MAX_VALUE
     * so the returned list is not capped. It is static and uses the application context, so it
     * works without an attached fragment.
     */
    public static boolean checkForActiveService()
    {
        ActivityManager manager = ((ActivityManager) LibraryApplication.context.getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (FriendFinderService.class.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

    private void setupInstructions()
    {
        // Keeps the WebView in a field so that reloadWebview can reach it later.
        instructions = (WebView) this.getView().findViewById(R.id.webview);
        // set transparency
        instructions.setBackgroundColor(Color.TRANSPARENT);

        // Requires the fragment to have arguments; getArguments() returning null would throw here.
        String content = this.getArguments().getString("Content");

        Item rootItem = this.getRootItem();

        // fall back to the root item's content
        if (TextUtils.isEmpty(content) && rootItem != null)
        {
            content = rootItem.getContent();
        }

        if (content != null)
        {
            // The "Id" argument, defaulting to 0, is given to the manager that turns the raw
            // content into the HTML page.
            WebViewManager wvManager = new WebViewManager(getArguments().getInt("Id", 0));
            String content2 = wvManager.getHtmlContent(this, content, true, "friendfinder");
            LOG.INSTANCE.d("setupInstructions: data - " + content2);
            // This base URL lets relative image names in the HTML resolve to the app's drawable
            // resources.
            instructions.loadDataWithBaseURL("file:///android_res/drawable/", content2, "text/html", "UTF8", null);
        }

        instructions.setWebViewClient(new AmpWebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                LOG.INSTANCE.d("URL is " + url);
                // "pbn:/123" opens item 123. A remainder that is not a plain integer is consumed
                // and ignored.
                if (url.startsWith("pbn"))
                {
                    // replaceFirst treats its first argument as a regex, but "pbn:/" contains no
                    // special characters, so it is removed literally.
                    url = url.replaceFirst("pbn:/", "");
                    try
                    {
                        Intent intent = navManager.getIntentForItemId(Integer.parseInt(url));
                        if (intent != null)
                        {
                            FriendFinderFragment.this.startActivity(intent);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        LOG.INSTANCE.e("shouldOverrideUrlLoading", e);
                    }
                    // Returning true keeps the WebView from loading the pbn URL, even when parsing
                    // failed or no intent was found.
                    return true;
                }
                else if (url.startsWith("internal"))
                {

                    url = url.replaceFirst("internal://", "");
                    if (url.endsWith("/"))
                    {
                        url = url.substring(0, url.length() - 1);
                    }
                    int subContentItem = Integer.parseInt(url);
                    int itemId = ItemManager.getItemIdForItemSubItem(subContentItem);
                    Item internalItem = ItemManager.getItemForId(itemId);
                    navManager.handleItemClickAndLoadActivity(FriendFinderFragment.this.getActivity(), 0, internalItem);
                    return true;
                }
                else
                {
                    // All other URLs are left to AmpWebViewClient's own handling.
                    return super.shouldOverrideUrlLoading(view, url);

                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                LOG.INSTANCE.i("onPageFinished() url=" + url);
                // Every finished page with a non-empty URL is sent as a WebView_ViewWebsite
                // analytics event.
                if (!Utils.isNullOrEmpty(url))
                {
                    analyticsManager.logEvent(url, "WebView_ViewWebsite");
                }
            }

        }.init(this.getActivity(), null));

    }

    /**
     * One button serves two actions: it releases the PIN while sessionActive is true, and
     * otherwise requests a PIN for the typed name.
     */
    private void setupPinButton()
    {
        Button b = (Button) this.getView().findViewById(R.id.pin_button);
        this.setupButtonColors(b);
        b.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                if (sessionActive)
                {

                    // let's release this pin.
                    SharedPreferences settings = getActivity().getSharedPreferences(getResources().getString(R.string.prefs_file_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // The released flag is committed before the session ends, so a later onResume
                    // does not restart the service with the old PIN.
                    editor.putBoolean(FRIEND_FINDER_IS_PIN_RELEASED_PREF, true);
                    editor.commit();

                    // Passing false makes doInBackground end the session.
                    new ChangeStatusTask().execute(false);

                    analyticsManager.logEvent(itemName, "FriendFinder_ReleaseMyPIN");

                }
                else
                {

                    // get pin from server.
                    EditText edit = (EditText) getView().findViewById(R.id.your_name_field);
                    // The name is trimmed, then encoded so it can be appended as a query value;
                    // for example, " Ann Lee " becomes "Ann%20Lee".
                    String name = Uri.encode(edit.getText().toString().trim());
                    // A name that is empty after trimming shows a toast and sends no request.
                    if (edit.getText() == null || name.compareTo("") == 0)
                    {
                        Toast.makeText(getActivity(), R.string.ff_name_required_message, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {

                        // mark the pin as not released
                        SharedPreferences settings = getActivity().getSharedPreferences(getResources().getString(R.string.prefs_file_name),
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // The released flag is cleared before the request, so that once the new
                        // PIN is stored, onResume will restore its service.
                        editor.putBoolean(FRIEND_FINDER_IS_PIN_RELEASED_PREF, false);
                        editor.commit();

                        // analytics are logged once the session has started
                        new ChangeStatusTask(name).execute(true);
                    }
                }
            }
        });
    }

    private void setupFollowButton()
    {
        // Reads the typed PIN and starts FollowFriendTask with it.
        Button b = (Button) this.getView().findViewById(R.id.follow_button);
        this.setupButtonColors(b);
        b.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                EditText edit = (EditText) getView().findViewById(R.id.friends_pin_field);
                if (edit.getText() == null)
                {
                    Toast.makeText(getActivity(), R.string.ff_valid_pin_required_message, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    try
                    {
                        // Input that is not an integer, such as "" or "12a", throws here and shows
                        // the enter-PIN toast instead.
                        int pin = Integer.parseInt(edit.getText().toString());
                        FollowFriendTask task = new FollowFriendTask();
                        task.execute(pin);
                    }
                    catch (NumberFormatException ne)
                    {
                        Toast.makeText(getActivity(), R.string.ff_enter_pin_message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setupRemoveFriendsButton()
    {
        // Deleting all friends happens only after the user confirms in the dialog.
        Button b = (Button) this.getView().findViewById(R.id.remove_friends_button);
        this.setupButtonColors(b);
        b.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.ff_remove_all_friends_button_label);
                builder.setMessage(R.string.ff_remove_all_confirm_message);
                builder.setPositiveButton(R.string.ff_confirm_button_label, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        DeleteAllFriendsTask dt = new DeleteAllFriendsTask();
                        dt.execute();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Runs a session change off the UI thread: an argument of true starts a session and needs the
     * name constructor, while false ends one. Its progress channel carries error strings that are
     * shown as toasts. Both constructors look views up through the activity, so the task must be
     * created while the fragment is attached.
     */
    private class ChangeStatusTask extends AsyncTask<Boolean, String, Void>
    {
        String name;
        ProgressBar progress;
        EditText yourNameEditText;
        TextView yourPinText;
        Button pinButton;

        /**
         * Delegates to the no-argument constructor to find the views, then keeps the encoded name
         * for the start URL.
         */
        public ChangeStatusTask(String name)
        {
            this();
            this.name = name;
        }

        public ChangeStatusTask()
        {
            this.progress = (ProgressBar) getActivity().findViewById(R.id.get_pin_progress);
            this.yourNameEditText = (EditText) getActivity().findViewById(R.id.your_name_field);
            this.yourPinText = (TextView) getActivity().findViewById(R.id.your_pin);
            this.pinButton = (Button) getActivity().findViewById(R.id.pin_button);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            LOG.INSTANCE.d("preExecute.");
            // Disabling the button while the request runs keeps a second change from starting at
            // the same time.
            this.pinButton.setEnabled(false);
            this.yourNameEditText.setVisibility(View.GONE);
            this.yourPinText.setVisibility(View.GONE);
            this.progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(String... error)
        {
            super.onProgressUpdate(error);
            // Only the first string is shown. It comes from startFriendFinderSession with the
            // server's error message.
            Toast.makeText(getActivity(), error[0], Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            LOG.INSTANCE.d("postExecute.");
            this.progress.setVisibility(View.GONE);
            this.pinButton.setEnabled(true);
            // Redraws the PIN area from mySessionId, which the background work may have changed.
            configureMyPinUI();
        }

        @Override
        protected Void doInBackground(Boolean... startSession)
        {

            if (startSession[0])
            {
                startFriendFinderSession();

                // get friends from input values.

                LOG.INSTANCE.i("Finding friends");
                // The friend ids are fetched here only so their count can be logged.
                List<?> friendsToFind = ffManager.getFriendIds();
                LOG.INSTANCE.i("# Friends " + friendsToFind.size());

            }
            else
            {
                endFriendFinderSession();
            }

            return null;

        }

        /**
         * Calls the start endpoint and takes the PIN from the reply. It then saves the PIN to
         * preferences and starts the location service, or asks for location permission if it is
         * missing. It returns true only when the PIN was saved.
         */
        private boolean startFriendFinderSession()
        {
            // For example, this produces the service URL followed by "start?name=Ann%20Lee".
            FriendSessionTO response = handleSessionChange(serviceUrl + "start?name=" + this.name);
            // A null response means no call was made (not in connected mode) or no reply could be
            // read. In that case this returns false and the user is not told anything.
            if (response != null)
            {
                // On a server failure the error message is published as a toast and mySessionId is
                // left unchanged.
                if (!response.getSuccess())
                {
                    this.publishProgress(response.getErrorMessage());
                    // there was an error, quit!
                    return false;
                }
                else
                {
                    AnalyticsManagerImpl.createPin();
                    analyticsManager.logEvent(itemName, "FriendFinder_GetMyPIN");
                }
                // The reply's data field is the new PIN.
                mySessionId = response.getData();

                SharedPreferences settings = getActivity().getSharedPreferences(getResources().getString(R.string.prefs_file_name), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("FriendFinderPin", mySessionId);

                // commit() writes synchronously and reports whether it succeeded. The service
                // starts only after a successful save, because onResume relies on the stored PIN
                // to restore it.
                if (editor.commit())
                {
                    // start the location service with the new pin, or ask for the location permission first
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_DENIED) {
                        // requestPermissions on an Activity exists only from API 23.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_FF);
                        }
                    } else {
                        Intent svc = new Intent(getActivity(), FriendFinderService.class);
                        svc.putExtra("sessionId", mySessionId);
                        ContextCompat.startForegroundService(getActivity(), svc);
                        sessionActive = true;
                    }

                    return true;
                }
                else if(getActivity() != null && !getActivity().isFinishing()) {
                    endFriendFinderSession();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(getContext())
                                    .setMessage("Failed to save PIN, please try again.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    });
                }
            }

            return false;
        }

        /**
         * Called when we need to "end" their FriendFinder session
         */
        private boolean endFriendFinderSession()
        {

            // they have an active session and it needs to be ended with the server
            String friendfinderURL = serviceUrl + mySessionId + "/end";
            handleSessionChange(friendfinderURL);
            mySessionId = 0;

            // stop services
            LOG.INSTANCE.d("stopping service");
            Intent svc = new Intent(getActivity(), FriendFinderService.class);
            getActivity().stopService(svc);
            sessionActive = false;

            return true;
        }

        /**
         * Sends a session request and parses the JSON reply into FriendSessionTO. It returns null
         * when not in connected mode, when no connection is obtained, or when the reader cannot be
         * opened.
         */
        private FriendSessionTO handleSessionChange(String url)
        {
            // Only connected mode allows the request. Every other mode returns null without
            // contacting the server.
            int currentMode = ConnectionModeService.getCurrentMode();
            if (currentMode != ConnectionModeService.MODE_CONNECTED)
            {

                return null;
            }

            HttpAmpService ampService = new HttpAmpService(url);

            HttpURLConnection connection = ampService.getConnection();
            if (connection != null)
            {
                connection.disconnect();
                JsonReader rdr;
                try
                {
                    rdr = ampService.getReader();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return null;
                }

                final GsonBuilder builder1 = new GsonBuilder();
                // UPPER_CAMEL_CASE matches JSON keys to Java fields with the first letter
                // upper-cased; for example, a field data reads the key "Data".
                builder1.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
                try
                {
                    // Gson parse errors are not caught here and propagate to the caller. The
                    // reader is still closed by the finally block.
                    return builder1.create().fromJson(rdr, FriendSessionTO.class);
                }
                finally
                {
                    try
                    {
                        rdr.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {

                return null;
            }

        }

    }

    /**
     * Follows a friend by PIN in the background. alreadyFollowing and newFriend are set during the
     * background work and read in onPostExecute to pick between adding a row, showing a toast, or
     * doing nothing.
     */
    private class FollowFriendTask extends AsyncTask<Integer, Void, Boolean>
    {

        boolean alreadyFollowing;

        Friend newFriend;

        ProgressBar progress;
        EditText friendPinEditText;
        Button followButton;

        /**
         * Looks up the follow controls through the activity, so the task must be created while the
         * fragment is attached.
         */
        public FollowFriendTask()
        {
            this.progress = (ProgressBar) getActivity().findViewById(R.id.follow_friend_progress);
            this.friendPinEditText = (EditText) getActivity().findViewById(R.id.friends_pin_field);
            this.followButton = (Button) getActivity().findViewById(R.id.follow_button);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            LOG.INSTANCE.d("preExecute.");
            // The button is disabled and the field hidden while the lookup runs, so the same PIN
            // cannot be sent twice at once.
            this.followButton.setEnabled(false);
            this.friendPinEditText.setVisibility(View.GONE);
            this.progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean success)
        {
            super.onPostExecute(success);

            if (success)
            {
                LOG.INSTANCE.d("success!");
                MenuAdapter adapter = (MenuAdapter) getListView().getAdapter();
                friends.add(newFriend);
                adapter.notifyDataSetChanged();
            }
            else if (alreadyFollowing)
            {
                LOG.INSTANCE.d("already following");
                Toast.makeText(getActivity(), R.string.ff_already_following_message, Toast.LENGTH_SHORT).show();
            }
            else
            {
                LOG.INSTANCE.d("no success");
            }
            LOG.INSTANCE.d("postExecute.");
            // The controls are restored and the field cleared whatever the outcome was.
            this.followButton.setEnabled(true);
            this.friendPinEditText.setVisibility(View.VISIBLE);
            this.friendPinEditText.setText("");
            this.progress.setVisibility(View.GONE);
            configureMyPinUI();
        }

        @Override
        protected Boolean doInBackground(Integer... friendId)
        {

            return followFriend(friendId[0]);

        }

        /**
         * Checks for a duplicate with a linear scan. For example, with friends holding PINs 10 and
         * 20, following 20 sets alreadyFollowing and makes no server call.
         */
        private Boolean followFriend(int pin)
        {
            boolean success = false;
            alreadyFollowing = false;
            for (int i = 0; i < friends.size(); i++)
            {
                if (friends.get(i).getPin() == pin)
                {
                    alreadyFollowing = true;
                    break;
                }
            }

            if (!alreadyFollowing)
            {
                FriendStatusTo f = null;

                int connectionMode = ConnectionModeService.getCurrentMode();
                // The server is asked only in connected mode. Otherwise f stays null and the
                // follow ends without success or a message.
                if (connectionMode == ConnectionModeService.MODE_CONNECTED)
                {
                    f = ffManager.handleFriendStatusUpdate(pin);
                }

                LOG.INSTANCE.d("have friend:" + f);
                if (f != null)
                {
                    // A reply whose name is null counts as no match.
                    success = (f.getName() != null);
                    if (success)
                    {
                        AnalyticsManagerImpl.followFriend();
                        analyticsManager.logEvent(itemName, "FriendFinder_FollowFriends");
                        Friend friend = new Friend(f, pin);
                        // The friend is added in onPostExecute to the list the current adapter was
                        // built from, so notifyDataSetChanged there shows the new row.
                        newFriend = friend;
                        
                        LOG.INSTANCE.d("adding friend to list");
                        // The friend is saved while holding the user database lock, and the
                        // finally block releases the lock even if saving throws.
                        DatabaseService db = DatabaseManager.getUserDatabase();
                        try{
                            db.lock();
                            ffManager.saveFriend(friend, db);
                            LOG.INSTANCE.d("saving friend");

                        }
                        finally{
                            db.unlock();
                        }
                        
                    } else {
                        LOG.INSTANCE.d("no success following friend");
                    }
                }
            } else {
                LOG.INSTANCE.d("already following");
            }
            return success;
        }

    }

    /**
     * Loads the stored friends off the UI thread. The adapter is built only if the fragment is
     * still attached when the load ends.
     */
    private class SetupFriendsTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            friends = ffManager.getNonstaticFriends(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if (getActivity() != null)
            {

                adapter = new MenuAdapter(getActivity(), friends);
                setListAdapter(adapter);
            }
        }
    }

    /**
     * Swaps in an empty list, deletes the stored friends, then gives the list view a new adapter
     * over that empty list.
     */
    private class DeleteAllFriendsTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            // called to reset the friends array
            friends = new ArrayList<Friend>();
            ffManager.deleteAllNonStaticFriends(getActivity());

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (getActivity() != null)
            {
                setListAdapter(new MenuAdapter(getActivity(), friends));
            }
        }
    }

    /**
     * Deletes the Friends rows whose Pin equals each given id; for example, PIN 20 deletes where
     * "Pin=20". All deletions happen under one database lock.
     */
    private class DeleteFriendTask extends AsyncTask<Integer, Void, Void>
    {

        @Override
        protected Void doInBackground(Integer... friendId)
        {
            DatabaseService db = DatabaseManager.getUserDatabase();
            
            try
            {
                db.lock();
                for (int id : friendId)
                {
                    int numRows = db.delete("Friends", "Pin=" + id);
                    LOG.INSTANCE.d("removed " + numRows + " records from Friends table");
                }
            }
            finally
            {
                db.unlock();
            }
            // The list is reloaded from storage rather than edited in place, so it matches the
            // database after the delete.
            friends = ffManager.getNonstaticFriends(getActivity());
            LOG.INSTANCE.d("set friends array of size " + friends.size());

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            if (getActivity() != null)
            {
                setListAdapter(new MenuAdapter(getActivity(), friends));
            }
            // The removal event is logged even if the fragment has detached.
            analyticsManager.logEvent(itemName, "FriendFinder_RemoveFriends");
        }
    }

    /**
     * Shows the name entry and the "get my PIN" label when mySessionId is 0. Otherwise it shows
     * the PIN as text (5123 becomes "5123") with the release label. onResume and both
     * ChangeStatusTask and FollowFriendTask call it.
     */
    private void configureMyPinUI()
    {
        TextView yourName = (TextView) getView().findViewById(R.id.your_name);
        EditText yourNameField = (EditText) getView().findViewById(R.id.your_name_field);
        TextView yourPin = (TextView) getView().findViewById(R.id.your_pin);
        Button yourPinButton = (Button) getView().findViewById(R.id.pin_button);

        if (mySessionId == 0)
        {
            LOG.INSTANCE.d("setting up ui for no pin");
            yourName.setText(R.string.ff_your_name_label);
            yourNameField.setVisibility(View.VISIBLE);
            yourPin.setVisibility(View.GONE);
            yourPinButton.setText(R.string.ff_get_my_pin_button_label);
        }
        else
        {
            LOG.INSTANCE.d("setting up ui for have pin");
            yourName.setText(R.string.ff_your_pin_is_label);
            yourNameField.setText("");
            yourNameField.setVisibility(View.GONE);
            yourPin.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.get_pin_progress).setVisibility(View.GONE);
            yourPinButton.setText(R.string.ff_release_pin_button_label);
            yourPin.setText(Integer.toString(mySessionId));
        }
    }

    /**
     * Both ServiceConnection callbacks are empty, so connection events have no effect here.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {

    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {

    }

    /**
     * Builds one row per friend, each with a name that opens a map and a delete button. isEnabled
     * returns false for every row, so interaction goes through those two views rather than through
     * list row clicks.
     */
    private class MenuAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;
        private List<Friend> friends;
        private Activity activity;

        public MenuAdapter(Activity activity, List<Friend> friends)
        {
            mInflater = LayoutInflater.from(activity);
            this.friends = friends;
            this.activity = activity;
        }

        @Override
        public boolean areAllItemsEnabled()
        {
            return false;
        }

        @Override
        public boolean isEnabled(int position)
        {
            return false;
        }

        @Override
        public int getCount()
        {
            // The count follows the list passed in at construction. Adding to that same list and
            // calling notifyDataSetChanged therefore shows the new row.
            return friends.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself rather than the Friend.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            final Friend friend = friends.get(position);

            LOG.INSTANCE.d("is friend null?" + (friend == null));

            FriendViewHolder holder;
            // Recycled rows reuse the views cached in their tag; only new rows are inflated.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.cell_friend, null);
                // Clears the inflated row's background.
                DrawableWrapper.setBackgroundDrawable(convertView, null);
                holder = new FriendViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.friend_name);

                holder.deleteButton = (Button) convertView.findViewById(R.id.delete_btn_view);
                convertView.setTag(holder);
            }
            else
            {
                holder = (FriendViewHolder) convertView.getTag();
            }

            holder.name.setText(friend.getName());
            setTextColor(holder.name);

            // The listener is reassigned on each bind, so a recycled row acts on the friend it now
            // shows.
            holder.name.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    // click on friend name, get info about latitude /
                    // longitude
                    String ids = LibraryApplication.getAppDomainSetting("friendfindermapids", null);
                    // The app domain setting is parsed as a single item id. For example, "88"
                    // opens item 88 with the friend's PIN, longitude and latitude as extras. An
                    // absent or empty setting does nothing, and a non-numeric one throws
                    // NumberFormatException.
                    if (!Utils.isNullOrEmpty(ids))
                    {
                        int mapItemId = Integer.parseInt(ids);

                        Intent intent = navManager.getIntentForItem(mapItemId);

                        double lon = friend.getLongitude();
                        double lat = friend.getLatitude();

                        if (intent != null)
                        {
                            intent.putExtra("FriendPin", friend.getPin());
                            intent.putExtra("FriendLon", lon);
                            intent.putExtra("FriendLat", lat);
                            activity.startActivity(intent);
                        }
                    }

                }
            });

            // The button is made focusable and clickable explicitly, because the row itself is
            // disabled.
            holder.deleteButton.setFocusable(true);
            holder.deleteButton.setClickable(true);
            holder.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    LOG.INSTANCE.d("pressed delete button");

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.ff_remove_friend_dialog_title);
                    // The confirmation message's format string receives the friend's name.
                    builder.setMessage(String.format(getString(R.string.ff_remove_friend_confirm_message), friend.getName()));
                    builder.setNegativeButton(R.string.ff_cancel_button_label, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(R.string.ff_confirm_button_label, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            DeleteFriendTask dt = new DeleteFriendTask();
                            // Deletes by PIN, which matches the Pin column in the Friends table.
                            dt.execute(friend.getPin());
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's name and delete views so rebinding skips findViewById.
         */
        class FriendViewHolder
        {
            TextView name;

            Button deleteButton;
        }

    }

    /**
     * Reloads the instructions webview with the given HTML content, if the
     * webview exists. This has no logic for loading content.
     */
    public void reloadWebview(String html)
    {
        // Nothing happens until setupInstructions has found the WebView.
        if (this.instructions != null)
        {
            // Passing false clears only the in-memory cache and keeps the disk cache. The same
            // drawable base URL as setupInstructions is used, so relative images still resolve.
            this.instructions.clearCache(false);
            this.instructions.loadDataWithBaseURL("file:///android_res/drawable/", html, "text/html", "UTF8", null);
        }
    }



}
