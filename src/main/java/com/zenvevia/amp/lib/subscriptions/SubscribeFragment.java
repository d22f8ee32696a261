/*
 * Shows a screen of topic subscriptions, each with a switch, and when opened from the menu adds
 * general settings rows and an optional branding bar. onCreateView resolves colours from the
 * fragment arguments with app-setting fallbacks. onResume loads the stored subscriptions into
 * subscribedTopics. populateMenuItems turns each topic item into a Topic, applies first-launch
 * defaults, and builds a TopicArrayAdapter on the UI thread. The same subscribedTopics set is
 * passed by reference to the adapter and its ViewHolders. A user toggle goes from
 * ViewHolder.populate to handleCheckChange, which saves it locally, sends it to the server and
 * updates push tags.
 */
package com.zenvevia.amp.lib.subscriptions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.Gdpr;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SyncCallableService;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessManagementActivity;
import com.zenvevia.amp.lib.appdomainaccess.AppDomainAccessUtils;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.host.HostProvider;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.menu.MenuAdapter;
import com.zenvevia.amp.lib.messaging.AWSPinPointCustomAttributes;
import com.zenvevia.amp.lib.messaging.DownloadMessagesCallable;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.mobilesyncsettings.MobileSyncSettingsActivity;
import com.zenvevia.amp.lib.repository.TopicRepositoryImpl;
import com.zenvevia.amp.lib.schedule.EventService;
import com.zenvevia.amp.lib.sync.LoadingDelegate;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PushUtils;
import com.zenvevia.amp.lib.util.PxConverter;
import com.zenvevia.amp.lib.util.UtilRequestProperty;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class SubscribeFragment extends AbstractTopicsFragment implements
        LoadingDelegate, SyncCallableService.CallableDelegate {
    private static final boolean SHOW_ALL_TOPICS = false;
    /**
     * Branding bar logo view; set in setupBrandingBar and filled by GetLogo.onPostExecute, so
     * GetLogo must only run after it is assigned.
     */
    private ImageView avaiLogo;
    /**
     * Screen density, set only in setupBrandingBar and used by GetLogo to turn logoHeight into
     * pixels; it stays 0 if the branding bar is never set up.
     */
    private float density;
    private View view;
    /**
     * Set from the "fromMenu" argument; when true, the general settings list is built and the item
     * text colour always comes from the app setting.
     */
    public boolean fromMenu;
    private boolean fromTutorial;
    private List<Topic> topics;
    private TopicArrayAdapter listAdapter;
    private ListView listView;
    /**
     * ARGB colour ints resolved once in onCreateView; ViewHolder reads cellbackgroundcolor and
     * cellTextColor straight from the fragment when it builds each row.
     */
    private int cellTextColor, itemTextColor, buttonColor, backgroundColor, separatorColor, cellbackgroundcolor;
    private String backgroundColorStr;
    static int REQUEST_ENABLE_BT = 4325;
    public HandleTags handleTags;
    /**
     * Ids of the topics the user is subscribed to. onResume adds the stored ones, handlePopulate
     * adds first-launch defaults, and handleCheckChange adds or removes on each toggle; the
     * adapter and every ViewHolder hold this same instance.
     */
    private Set<Integer> subscribedTopics = new HashSet<>();
    /**
     * Subscribed topic names with all spaces removed, for example "Breaking News" becomes
     * "BreakingNews"; this is the set passed to the Pinpoint custom attributes.
     */
    private Set<String> subscribedTopicsString = new HashSet<>();

    @Inject
    SyncCallableService callableSvc;

    /**
     * Labels of the general settings rows, in display order; the settings ArrayAdapter is backed
     * by the list that generateGeneralSettings assigns here.
     */
    protected List<String> generalItems = new ArrayList<>();
    /**
     * Click actions keyed by row label; the list click listener looks up the clicked row's text
     * here, so a handler is reached only if its key equals the shown label.
     */
    protected Map<String, Runnable> settingsClickedHandlers = new HashMap<>();

    @Inject
    DownloadMessagesCallable downloadMessageCallable;
    @Inject
    EventService eventSvc;
    @Inject
    HostProvider hostProvider;

    /**
     * Replaced with a fresh task in setupBrandingBar before each execute.
     */
    private GetLogo getLogo = new GetLogo();
    /**
     * Logo height in density-independent units; GetLogo multiplies it by density to get the bitmap
     * height in pixels.
     */
    private int logoHeight = 46;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((HasActivityComponent) getActivity()).getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The tag handler is taken from the application object and used on every subscribe or
        // cancel to send push tags.
        handleTags = ((LibraryApplication) LibraryApplication.context).getHandleTagsClass();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState, R.layout.menu);
        LOG.INSTANCE.d("-onCreateView(): getArguments()=" + getArguments());

        // Both flags default to false when the argument is missing; getArguments() must not be
        // null here.
        fromTutorial = getArguments().getBoolean("fromTutorial", false);
        fromMenu = getArguments().getBoolean("fromMenu", false);

        String itemType = getArguments().getString("ItemType");
        LOG.INSTANCE.d("-onCreateView(): itemType=" + itemType);

        // Cell background falls back in order: "cellbackgroundcolor" argument, then
        // "childrencellbackgroundcolor" argument, then the app's item colour setting.
        String cellbackgroundcolorStr = getArguments().getString("cellbackgroundcolor");
        if (cellbackgroundcolorStr == null) {
            cellbackgroundcolorStr = getArguments().getString("childrencellbackgroundcolor");
            if (cellbackgroundcolorStr == null) {
                cellbackgroundcolorStr = Utils.getItemColor("cellbackgroundcolor", "");
            }
        }
        cellbackgroundcolor = ColorService.getColorInt(cellbackgroundcolorStr);

        backgroundColorStr = getArguments().getString("backgroundcolor");
        if (backgroundColorStr == null) {
            backgroundColorStr = Utils.getItemColor("backgroundcolor", "childrencellbackgroundcolor");
        }
        backgroundColor = ColorService.getColorInt(backgroundColorStr);
        LOG.INSTANCE.d("backgroundColor hex=" + ColorService.getColorHex(backgroundColor));

        buttonColor = ColorService.getColorInt(getArguments().getString("buttoncolor"));
        LOG.INSTANCE.d("buttonColor hex=" + ColorService.getColorHex(buttonColor));

        String celltextcolorStr = getArguments().getString("celltextcolor");
        if (celltextcolorStr == null) {
            celltextcolorStr = Utils.getItemColor("celltextcolor", "buttonpressedcolor");
        }
        cellTextColor = ColorService.getColorInt(celltextcolorStr);
        LOG.INSTANCE.d("cellTextColor hex=" + ColorService.getColorHex(cellTextColor));

        String itemtextcolorStr = getArguments().getString("itemtextcolor");
        // When opened from the menu, any passed item text colour is ignored and the app-wide
        // "itemtextcolor" setting is used.
        if (itemtextcolorStr == null || fromMenu) {
            itemtextcolorStr = Utils.getItemColor("itemtextcolor", "sectionheaderfontcolor");
        }
        itemTextColor = ColorService.getColorInt(itemtextcolorStr);
        LOG.INSTANCE.d("itemTextColor hex=" + ColorService.getColorHex(itemTextColor));

        separatorColor = ColorService.getColorInt(getArguments().getString("separatorcolor"));
        LOG.INSTANCE.d("separatorColor hex=" + ColorService.getColorHex(separatorColor));

        LibraryApplication.getAppDomainSetting("cellbackgroundimage", "");

        TextView tvHeader = (TextView) view.findViewById(R.id.tv_header);
        tvHeader.setTextColor(itemTextColor);
        tvHeader.setVisibility(View.VISIBLE);
        tvHeader.setText(getArguments().getString("information"));

        // Only on the tutorial path during first launch: retitle the bar and, if the launch item
        // is meant to be shown, mark subscription as requested in LoadingActivity.
        if (fromTutorial && LibraryApplication.IS_FIRST_LAUNCH) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.settings_subscriptions_text));
            LoadingActivity.gpsBehaviorParams gpsItem = LoadingActivity.getLaunchItem();
            if (gpsItem != null) {
                if (gpsItem.showItem) {
                    LoadingActivity.setSubscribe(true);
                }
            }

        }
        if (fromMenu) {
            generateGeneralSettings();
        }
        // The branding bar is built only when the app domain enables it; otherwise its layout
        // keeps its XML visibility.
        boolean turnBrandingBarOn = LibraryApplication.getAppDomainSettingBoolean("brandingbarenabled", false);
        if (turnBrandingBarOn) {
            setupBrandingBar();
        }
        return view;
    }

    public void generateGeneralSettings() {
        // Without a support action bar the method returns before any settings row is built, so the
        // general list stays hidden.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
            return;
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.settings_settings_text));

        TextView tvHeader = (TextView) view.findViewById(R.id.tv_header1);
        tvHeader.setTextColor(itemTextColor);
        tvHeader.setVisibility(View.VISIBLE);
        tvHeader.setText(getResources().getString(R.string.settings_general_text));


        String feedbackEmail = LibraryApplication.getAppDomainSetting("feedbackemail");
        String privacyPolicyUrl = LibraryApplication.getAppDomainSetting("PrivacyPolicyURL");

        // Each label from the resource array passes a chain of filters: the tutorial row needs
        // StartupTutorialItemId > 0, feedback needs an email setting, privacy policy needs a URL,
        // and device code needs the show-device-code flag. Manage-apps needs access management
        // enabled and this domain to be its own parent, while delete-app needs it not to be the
        // parent. Any other label is added as is.
        String[] labels = getResources().getStringArray(R.array.general_options);
        int startupTutorialItemId = LibraryApplication.getAppDomainSettingInt("StartupTutorialItemId", 0);
        generalItems = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            if (!labels[i].equalsIgnoreCase(getResources().getString(R.string.settings_tutorial_text))) {
                if (!labels[i].equalsIgnoreCase(getResources().getString(R.string.settings_question_comments_text)) || !Utils.isNullOrEmpty(feedbackEmail)) {
                    if (!labels[i].equalsIgnoreCase(getResources().getString(R.string.settings_privacy_policy)) || !Utils.isNullOrEmpty(privacyPolicyUrl)) {
                        if (!labels[i].equalsIgnoreCase(getResources().getString(R.string.settings_device_code)) || getResources().getBoolean(R.bool.settings_show_device_code)) {
                            // The device code row uses the "DeviceCodeTitle" setting as its label;
                            // addSettingHandlers registers its handler under the same setting, so
                            // the click lookup still matches.
                            if (labels[i].equalsIgnoreCase(getResources().getString(R.string.settings_device_code)) && getResources().getBoolean(R.bool.settings_show_device_code)) {
                                String deviceCodeTitle = LibraryApplication.getAppDomainSetting("DeviceCodeTitle", labels[i]);
                                generalItems.add(deviceCodeTitle);
                            } else if (labels[i].equalsIgnoreCase(getResources().getString(R.string.settings_manage_apps))) {
                                boolean enableAppDomainAccessManagement = LibraryApplication.getAppDomainSettingBoolean("EnableAppDomainAccessManagement", false);
                                boolean isAppDomainParent = AppDomain.getAppDomainID().equalsIgnoreCase(AppDomain.getParentAppDomainID());
                                if (enableAppDomainAccessManagement && isAppDomainParent) {
                                    generalItems.add(getResources().getString(R.string.settings_manage_apps));
                                }
                            } else if (labels[i].equalsIgnoreCase(getResources().getString(R.string.settings_delete_app))) {
                                boolean isAppDomainParent = AppDomain.getAppDomainID().equalsIgnoreCase(AppDomain.getParentAppDomainID());
                                if (!isAppDomainParent) {
                                    generalItems.add(getResources().getString(R.string.settings_delete_app));
                                }
                            } else {
                                generalItems.add(labels[i]);
                            }
                        }
                    }
                }
            } else {
                if (startupTutorialItemId > 0) {
                    generalItems.add(labels[i]);
                }
            }
        }

        // The GDPR row shows the stored consent as "Yes" or "No"; a missing preference counts as
        // "No".
        if (Gdpr.isEnabled(getActivity())) {
            final SharedPreferences prefs = getContext().getSharedPreferences("gdpr", Context.MODE_PRIVATE);
            String gdprConsentStr = prefs.getBoolean("gdprConsent", false) ? "Yes" : "No";
            generalItems.add("GDPR Consent: " + gdprConsentStr);
        }

        // Each row gets the cell text colour on both label and caret, and its background comes
        // from setupBackground with the cell image and background colour keys.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.general_row, R.id.general_tv_name, generalItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView tv_name = ((TextView) row.findViewById(R.id.general_tv_name));
                tv_name.setTextColor(cellTextColor);

                ImageView caretImageView = (ImageView) row.findViewById(R.id.general_caret_icon);
                Drawable caretDrawable = getResources().getDrawable(R.drawable.arrow_forward_white);
                caretDrawable.setColorFilter(cellTextColor, PorterDuff.Mode.SRC_IN);
                caretImageView.setImageDrawable(caretDrawable);
                caretImageView.setVisibility(View.VISIBLE);
                setupBackground(row, "cellbackgroundimage", "backgroundcolor");
                return row;
            }

        };

        ListView mlist = (ListView) view.findViewById(R.id.mlist);
        mlist.setAdapter(adapter);
        setupDivider(mlist);
        mlist.setVisibility(View.VISIBLE);

        // Handlers are registered after the adapter is attached but before any click can happen,
        // because the click listener reads the map at click time.
        addSettingHandlers();
        mlist.setOnItemClickListener((parent, view, position, id) -> {
            String label = generalItems.get(position);
            // The GDPR row shows its current state after the handler's key
            if (label.startsWith("GDPR Consent: ")) {
                label = "GDPR Consent";
            }
            final Runnable itemClickHandler = settingsClickedHandlers.get(label);
            if (itemClickHandler != null) {
                itemClickHandler.run();
            }
        });
    }

    /**
     * Adds a row label and its action. generateGeneralSettings replaces generalItems, so titles
     * added before it runs are lost. The click listener looks actions up by the row text, so id
     * should equal title for the action to fire.
     */
    public void addSettingAndClickHandler(String title, String id, Runnable actionToRun) {
        generalItems.add(title);
        settingsClickedHandlers.put(id, actionToRun);
    }

    protected void addSettingHandlers() {
        // Every key here must match a row label exactly as added in generateGeneralSettings;
        // labels without an entry are shown but do nothing when clicked.
        settingsClickedHandlers.put(getResources().getString(R.string.settings_question_comments_text), () -> {
            String feedbackEmail = LibraryApplication.getAppDomainSetting("feedbackemail");
            launchEmail(feedbackEmail);
        });
        settingsClickedHandlers.put(getResources().getString(R.string.settings_mobilesync_settings_text), () -> {
            Intent intent = new Intent(getActivity(), MobileSyncSettingsActivity.class);
            startActivity(intent);
        });
        settingsClickedHandlers.put(getResources().getString(R.string.settings_tutorial_text), () -> startTutorialFromSettings());
        settingsClickedHandlers.put(getResources().getString(R.string.settings_privacy_policy), () -> {
            String privacyPolicyUrl = LibraryApplication.getAppDomainSetting("PrivacyPolicyURL");
            launchPrivacyPolicy(privacyPolicyUrl);
        });
        settingsClickedHandlers.put(LibraryApplication.getAppDomainSetting("DeviceCodeTitle", getResources().getString(R.string.settings_device_code)), () -> {
            Intent intent = new Intent(getActivity(), DeviceCodeActivity.class);
            intent.putExtra("Name", LibraryApplication.getAppDomainSetting("DeviceCodeTitle", getResources().getString(R.string.settings_device_code)));
            startActivity(intent);
        });
        settingsClickedHandlers.put(getResources().getString(R.string.settings_manage_apps), () -> {
            Intent intent = new Intent(getActivity(), AppDomainAccessManagementActivity.class);
            intent.putExtra("Name", getResources().getString(R.string.settings_manage_apps));
            startActivity(intent);
        });
        settingsClickedHandlers.put(getResources().getString(R.string.settings_delete_app), () -> showDeleteDialog());
        // Consent is written only when the prompt calls back; commit() writes synchronously, so
        // the next rebuild of the list reads the new value.
        settingsClickedHandlers.put("GDPR Consent", () -> {
            SharedPreferences prefs = getContext().getSharedPreferences("gdpr", Context.MODE_PRIVATE);
            final SharedPreferences.Editor prefsEditor = prefs.edit();
            Gdpr.showPrompt(getActivity(), (gdprEnabled, consent) -> {
                prefsEditor.putBoolean("gdprConsent", consent);
                prefsEditor.commit();
            });
        });
    }

    /**
     * Opens the URL in the in-app UrlActivity with a fixed "Privacy Policy" title.
     */
    protected void launchPrivacyPolicy(String privacyPolicyUrl) {
        final Intent intent = new Intent(getActivity(), UrlActivity.class);
        intent.putExtra("Name", "Privacy Policy");
        intent.putExtra("Content", privacyPolicyUrl);
        startActivity(intent);
    }

    protected void startTutorialFromSettings() {
        // Reads the tutorial item id from "startuptutorialitemid"; if navManager finds no intent
        // for it, for example for id 0, nothing starts.
        final int startupTutorialItemId =
                LibraryApplication.getAppDomainSettingInt("startuptutorialitemid", 0);
        final Intent startIntent = navManager.getIntentForItemId(startupTutorialItemId);
        if (startIntent != null) {
            startActivity(startIntent);
        }
    }

    protected void launchEmail(String feedbackEmail) {
        // The mail body starts with blank lines for the user's text, then a block of device, OS
        // and app details. The version is cut at the first space, so "1.2.3 (45)" becomes "1.2.3",
        // and a null version gives an empty string.
        final String OS = Build.VERSION.RELEASE;
        final String appVersion = LibraryApplication.getAppVersionName();
        final String readableVersion = appVersion != null ? appVersion.split(" ")[0] : "";
        final String appNameStr = getResources().getString(R.string.app_name);
        final String subject = getResources().getString(R.string.subscriptions_question_or_comments) + " " + appNameStr;
        final String postfix = "\n\n\n\n\n\n\n\n\n\n"
                + "---------------------------" + "\n"
                + "Device: " + (Build.MANUFACTURER + " " + Build.MODEL) + "\n"
                + "OS Version: " + OS + "\n"
                + "App Version: " + readableVersion + "\n"
                + "App: " + appNameStr;
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        // Intent.setType replaces the previous type, so the intent is sent with the email item
        // MIME type only.
        i.setType("vnd.android.cursor.item/email");
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, postfix);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail});
        // A chooser with no title is shown so the user can pick the mail app.
        startActivity(Intent.createChooser(i, null));
    }

    private void setupBrandingBar() {
        // Bar text and background use the app's button colours, and the version label uses the
        // same first-word trim as launchEmail.
        density = LibraryApplication.getScreenDensity();
        final int color = ColorService.getColorInt(LibraryApplication.getAppDomainSetting("buttontextcolor"));
        final int bgColor = ColorService.getColorInt(LibraryApplication.getAppDomainSetting("buttoncolor"));
        final String applicationVer = LibraryApplication.getAppVersionName(), version = applicationVer != null ? applicationVer.split(" ")[0] : "";
        final String url = LibraryApplication.getAppDomainSetting("brandingbarimageurl", "http://cdn.branding.example/13/generic-icon.png");

        // Held in a one-element final array so the click lambda can read it.
        final String[] urls = {LibraryApplication.getAppDomainSetting("brandingbarnavigateurl", "http://www.branding.example")};

        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.branding_bar_rl);
        rl.setBackgroundColor(bgColor);
        rl.setVisibility(View.VISIBLE);

        Button button = (Button) view.findViewById(R.id.branding_bar);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        button.setVisibility(View.VISIBLE);
        LOG.INSTANCE.d("setupBrandingBar Version=" + version);
        button.setText("Version " + version);
        avaiLogo = (ImageView) view.findViewById(R.id.logo);
        // AsyncTask allows execute only once per instance, so a new GetLogo is created each time
        // the bar is set up.
        getLogo = new GetLogo();
        // Starts the background logo download; the result is scaled in doInBackground and placed
        // in avaiLogo on the UI thread.
        getLogo.execute(url);

        // Tapping the logo opens the branding navigate URL in UrlActivity.
        avaiLogo.setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(), UrlActivity.class);
            intent.putExtra("Name", "Northwind Studio");
            intent.putExtra("Content", urls[0]);
            startActivity(intent);
        });

        // The bar's height is only known after layout, so this listener waits for the first pass,
        // removes itself so it runs once, and gives the list a bottom margin equal to the bar
        // height so the bar does not cover the last rows. The cast assumes the list sits in a
        // FrameLayout.
        rl.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        rl.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        int contentMarginHeight = rl.getMeasuredHeight();

                        if (listView != null) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView
                                    .getLayoutParams();
                            lp.setMargins(0, 0, 0, contentMarginHeight);
                            listView.setLayoutParams(lp);
                        }
                    }
                });
    }

    /**
     * Confirming deletes this app domain and goes to the parent domain; the negative button just
     * dismisses.
     */
    protected void showDeleteDialog() {
        showDialog(getResources().getString(R.string.app_management_delete_title),
                getResources().getString(R.string.app_management_delete_message),
                getResources().getString(R.string.app_management_delete_yes),
                (dialog, which) -> AppDomainAccessUtils.deleteAppAndGoToParent(getActivity(), AppDomain.getAppDomainID()),
                getResources().getString(R.string.app_management_delete_no),
                (dialog, which) -> dialog.dismiss());
    }

    public void showDialog(String title, String message,
                           String yesButtonText, DialogInterface.OnClickListener yesClickListener,
                           String noButtonText, DialogInterface.OnClickListener noClickListener) {
        // The dialog is skipped when the fragment is detached or its activity is finishing,
        // because AlertDialog needs a live activity window.
        if (getActivity() != null && !getActivity().isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(yesButtonText, yesClickListener)
                    .setNegativeButton(noButtonText, noClickListener);

            AlertDialog alert = builder.create();

            alert.show();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // listView is first set here; separatorColor was already resolved in onCreateView, which
        // runs before this.
        listView = getListView();
        ColorDrawable dc = new ColorDrawable(separatorColor);
        listView.setDivider(dc);
    }

    @Override
    public void onResume() {
        LOG.INSTANCE.d("-onResume(): Entered");
        // Stored subscriptions are merged into subscribedTopics before super.onResume; addAll only
        // adds, so ids already removed by a toggle stay out unless the store still has them.
        List subs1 = TopicUtils.getSubscribed();
        List subs2 = TopicUtils.getRequiredAndAutoSubscribed();
        LOG.INSTANCE.d("-onResume(): db sub_topics=" + subs1);
        LOG.INSTANCE.d("-onResume(): db req_auto_sub_topics=" + subs2);
        subscribedTopics.addAll(subs1);
        // On the tutorial path, every required or auto-subscribed item gets its RSS and event
        // filters turned on, even though such topics may not be listed.
        if (fromTutorial) {
            for (int i = 0; i < subs2.size(); i++) {
                TopicUtils.setFilteredRSS((Item) subs2.get(i), true);
                TopicUtils.setFilteredEvents((Item) subs2.get(i), true);
            }
        }
        LOG.INSTANCE.d("-onResume(): subscribedTopics=" + subscribedTopics);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        LOG.INSTANCE.d("-onStop(): Entered");
        LOG.INSTANCE.d("-onStop(): TopicUtils.getFilteredEvents()=" + TopicUtils.getFilteredEvents());
        LOG.INSTANCE.d("-onStop(): TopicUtils.getFilteredEvents()=" + TopicUtils.getSubscribed());
        LOG.INSTANCE.d("-onStop(): subscribedTopics=" + subscribedTopics);
    }

    // method will handle the check change when user modifies it, not when the view is repopulated
    private void handleCheckChange(Topic topic, boolean isChecked) {
        // Order of effects: update the Topic and both in-memory sets, send the push tag, refresh
        // Pinpoint attributes, save to the local subscription table, update the RSS and event
        // filters, and send the change to the server with the current time and device id.
        LOG.INSTANCE.d("-handleCheckChange(): topic=" + topic + " sub=" + isChecked);
        LOG.INSTANCE.d("-handleCheckChange(): before subscribedTopics=" + subscribedTopics);
        topic.setChecked(isChecked);
        if (isChecked) {
            subscribedTopics.add(topic.getId());
            subscribedTopicsString.add(topic.getName().replace(" ", "").trim());
            handleTags.sendSubscribe(topic);
        } else {
            subscribedTopics.remove(topic.getId());
            subscribedTopicsString.remove(topic.getName().replace(" ", "").trim());
            handleTags.sendCancel(topic);
        }
        // When Pinpoint push is enabled, the default mobile client is cleared and set up again
        // before the updated name set is sent.
        if (PushUtils.isPinpointPushTypeAndEnabled()) {
            AWSMobileClient.setDefaultMobileClient(null);
            AWSMobileClient.initializeMobileClientIfNecessary(LibraryApplication.context);
            AWSPinPointCustomAttributes.onSubscribedTopic(subscribedTopicsString);
            LOG.INSTANCE.d("populateMenuItems handleCheckChange subscribedTopicsString=" + subscribedTopicsString);
        }
        TopicUtils.setSubscribedDb(topic,isChecked);
        TopicUtils.setFilteredRSS(topic, isChecked);
        TopicUtils.setFilteredEvents(topic, isChecked);
        TopicRepositoryImpl.INSTANCE.sendTopic(AppDomain.getAppDomainID(), Messaging.getGcmDeviceId(), TopicUtils.getMessagingTopicID(topic), isChecked, DateTime.now());
        if (PushUtils.isPinpointPushType()) {
            AWSPinPointCustomAttributes.onSubscribedTopic(subscribedTopicsString);
        }
        LOG.INSTANCE.d("-handleCheckChange(): after subscribedTopics=" + subscribedTopics);
    }

    /**
     * Sets a topic's checked state before its row is drawn. On first launch, auto-subscribe and
     * required topics are added to both sets, saved and tagged, and only auto-subscribe topics are
     * also marked checked. Later launches check a topic only if its id is in subscribedTopics, and
     * re-add its name so the Pinpoint set matches the ids.
     */
    private void handlePopulate(Topic topic) {
        LOG.INSTANCE.d("-handlePopulate(): _topic=" + topic);
        if (LibraryApplication.IS_FIRST_LAUNCH) {
            LOG.INSTANCE.d("-handlePopulate(): IS_FIRST_LAUNCH");
            if (topic.isAutoSubscribe()) {
                subscribedTopics.add(topic.getId());
                subscribedTopicsString.add(topic.getName().replace(" ","").trim());
                TopicUtils.setSubscribedDb(topic,true);
                topic.setChecked(true);
                handleTags.sendSubscribe(topic);
            } else if (topic.isRequired()) {
                subscribedTopics.add(topic.getId());
                subscribedTopicsString.add(topic.getName().replace(" ","").trim());
                TopicUtils.setSubscribedDb(topic,true);
                handleTags.sendSubscribe(topic);
            } else {
                topic.setChecked(false);
                LOG.INSTANCE.d("-handlePopulate(): neither auto/req _topic=" + topic);
            }
        } else {
            LOG.INSTANCE.d("-handlePopulate(): NOT FIRST subscribedTopics=" + subscribedTopics);
            if (subscribedTopics.contains(topic.getId())) {
                topic.setChecked(true);
                subscribedTopicsString.add(topic.getName().replace(" ","").trim());
            } else {
                topic.setChecked(false);
            }
        }
    }


    /**
     * LoadingDelegate and CallableDelegate callbacks are no-ops here, and hadError always reports
     * false.
     */
    @Override
    public void finishedLoading() {
    }

    @Override
    public void handleError() {
    }

    @Override
    public boolean hadError() {
        return false;
    }

    @Override
    public void updateProgress(int i) {
    }

    @Override
    public void updateWebservice(int total, int cnt) {
    }

    @Override
    public void backgroundSyncComplete() {
    }


    /**
     * Passes this fragment's topic adapter to the base class, whatever adapter argument is given.
     */
    @Override
    public void setAdapter(MenuAdapter adapter) {
        super.setAdapter(listAdapter);
    }

    @Override
    public MenuAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public List<Item> populateMenuItems(int id) {
        // Returns an empty list when there is no live activity, because the adapter build below
        // needs getActivity().
        if (getActivity() == null || getActivity().isFinishing()) {
            return new ArrayList<>();
        }
        // An id of 0 means use the "primarysubscriptionmanagementitemid" setting, which also
        // defaults to 0.
        if (id == 0) {
            id = LibraryApplication.getAppDomainSettingInt("primarysubscriptionmanagementitemid", 0);
        }
        LOG.INSTANCE.d("-populateMenuItems(): id=" + id);
        // ROOT_ID is a static shared by every Topic, and it is set before topics are loaded.
        Topic.ROOT_ID = id;
        List<Item> items = TopicUtils.getTopics();
        LOG.INSTANCE.d("-populateMenuItems(): items=" + items);
        topics = new ArrayList<>();
        List<Item> l_items = new ArrayList<>();
        for (Item item : items) {
            Topic topic = new Topic(item);
            LOG.INSTANCE.d("-populateMenuItems(): t.print()=" + topic.print());
            handlePopulate(topic);
            // Every topic goes through handlePopulate, so first-launch subscriptions are saved
            // even for topics that are hidden or not optional; only visible, optional ones are
            // listed.
            if (topic.isVisible() && topic.isOptional()) {
                topics.add(topic);
                l_items.add(item);
            }
        }
        if (PushUtils.isPinpointPushTypeAndEnabled()) {
            AWSPinPointCustomAttributes.onSubscribedTopic(subscribedTopicsString);
        }
        // Cleared after one pass, so the first-launch defaults in handlePopulate apply only to the
        // first population in this process.
        LibraryApplication.IS_FIRST_LAUNCH = false;
        LOG.INSTANCE.d("-populateMenuItems(): l_items.size()=" + l_items.size() + " topics.size=" + topics.size());
        // The adapter is built and attached through runOnUiThread because it changes the ListView;
        // the topics list and the shared subscribedTopics set are passed by reference.
        getActivity().runOnUiThread(() -> {
            listAdapter = new TopicArrayAdapter(getActivity());
            listAdapter.init(getActivity(), getRootItem(), l_items,
                    MenuAdapter.MenuType.ITEM, topics, subscribedTopics, this);
            listView.setAdapter(listAdapter);
            setAdapter(listAdapter);
        });

        return l_items;
    }

    /**
     * Adapter for the topic rows. Rows come from search_topics, and the topics field keeps the
     * full copy that filter searches.
     */
    static class TopicArrayAdapter extends MenuAdapter {
        private List<Topic> search_topics;
        private List<Topic> topics;
        private Set<Integer> sel;
        SubscribeFragment sf;

        public TopicArrayAdapter(Activity context) {
            super(context);
        }

        public void init(Activity context, Item rootItem, List<Item> items,
                         MenuType menuType, List<Topic> topics, Set<Integer> sel, SubscribeFragment sf) {
            super.init(context, rootItem, items, menuType);
            this.sf = sf;
            this.topics = topics;
            this.sel = sel;
            // search_topics is the same list object the caller passed, the fragment's topics, so
            // filter changes that list in place; this.topics is replaced with a copy so the full
            // set survives filtering.
            this.search_topics = topics;
            this.topics = new ArrayList<>();
            this.topics.addAll(this.search_topics);
        }

        @Override
        public Object getItem(int position) {
            return search_topics.get(position);
        }

        @Override
        public int getCount() {
            return search_topics.size();
        }

        @Override
        public View getView(final int position, final View convertView,
                            final ViewGroup vg) {
            View view = null;
            final ViewHolder holder;
            // Rows are inflated once and reused; the ViewHolder kept in the view tag is re-pointed
            // at the new topic by populate.
            if (convertView == null) {
                LayoutInflater inflater = getInflater();
                view = inflater.inflate(R.layout.subs_main_row, null);
                holder = new ViewHolder(sf, view, sel);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            LOG.INSTANCE.d("topics.size=" + topics.size() + " pos=" + position);
            holder.populate(search_topics.get(position));
            return view;
        }

        // Filters the shown topics by name
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            search_topics.clear();
            if (charText.length() == 0) {
                search_topics.addAll(topics);
            } else {
                for (Topic topic : topics) {
                    if (topic.getName().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        search_topics.add(topic);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one row's views and the topic it currently shows; toggles are reported to the owning
     * fragment, and the shared subscription set is held in set.
     */
    public static class ViewHolder {
        private TextView textView;
        private Switch topicSwitch;
        private ImageView iv_icon;
        Topic item;
        SubscribeFragment sf;
        View rl_row;
        public final Set<Integer> set;

        public ViewHolder(SubscribeFragment sf, View view, Set<Integer> set) {
            this.sf = sf;
            this.set = set;
            rl_row = view.findViewById(R.id.rl_row);
            // Row colours are read from the fragment once, when the holder is created, not on each
            // populate.
            rl_row.setBackgroundColor(this.sf.cellbackgroundcolor);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_icon.setVisibility(View.GONE);
            textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setTextColor(this.sf.cellTextColor);
            topicSwitch = (Switch) view.findViewById(R.id.sw);


            int rl_height = rl_row.getHeight();

            // Tapping anywhere on the row clicks the switch, so the change goes through the
            // switch's listener.
            rl_row.setOnClickListener((v) -> topicSwitch.performClick());
        }

        public void populate(Topic topic) {
            LOG.INSTANCE.d("-populate(): topic=" + topic);
            this.item = topic;
            // The listener is removed before setChecked so that restoring a reused row's state
            // does not reach handleCheckChange; a new listener bound to this topic is then
            // attached.
            topicSwitch.setOnCheckedChangeListener(null);
            topicSwitch.setChecked(this.item.isChecked());
            topicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    topicSwitch.setChecked(true);
                    // The switch tag holds the topic while checked and null when unchecked.
                    topicSwitch.setTag(this.item);
                    sf.handleCheckChange(this.item, true);
                } else {
                    topicSwitch.setChecked(false);
                    topicSwitch.setTag(null);
                    sf.handleCheckChange(this.item, false);
                }
            });
            String url = this.item.getImageUrl();
            iv_icon.setVisibility(View.GONE);
            // Icons whose URL contains "spacer.gif" and empty URLs stay hidden; the icon is reset
            // to hidden first so a reused row does not keep an old icon.
            if (url != null && !url.contains("spacer.gif")) {
                if (url.length() > 0) {
                    iv_icon.setVisibility(View.VISIBLE);
                    loadIcon(url);
                }
            }

            String mId = TopicUtils.getMessagingTopicID(topic);
            String str = item.getName() + "-" + mId;
            textView.setText(this.item.toString());
            LOG.INSTANCE.d("mess=" + mId);
        }

        /**
         * Picks a target size and loads the icon. A bundled drawable found by the image's name is
         * used first; otherwise the URL is loaded from the network, through the request-property
         * class when it asks for that.
         */
        public void loadIcon(String url) {
            final int menuIconHeight = LibraryApplication.getAppDomainSettingInt("menuiconheight", 0);
            final int menuIconXPadding = LibraryApplication.getAppDomainSettingInt("menuiconxpadding", 0);
            final int menuIconYPadding = LibraryApplication.getAppDomainSettingInt("menuiconypadding", 0);
            // Height defaults to 40 dp converted to pixels when "menuiconheight" is 0 or less;
            // padding is converted only when positive and otherwise kept as the raw value.
            int iconMaxHeight = menuIconHeight > 0 ? (int) PxConverter.convertDpToPixel(menuIconHeight) : (int) PxConverter.convertDpToPixel(40);
            int padX = menuIconXPadding > 0 ? (int) PxConverter.convertDpToPixel(menuIconXPadding) : menuIconXPadding;
            int padY = menuIconYPadding > 0 ? (int) PxConverter.convertDpToPixel(menuIconYPadding) : menuIconYPadding;
            int iconMaxWidth = iv_icon.getLayoutParams().width;
            Uri uri = Uri.parse(url);
            String width = uri.getQueryParameter("maxwidth");
            String height = uri.getQueryParameter("maxheight");
            // "maxwidth" and "maxheight" query values override the sizes when positive; a missing
            // parameter makes parseInt throw, which is logged and leaves the default. For example,
            // "?maxwidth=120" with no maxheight gives width 120 and the default height.
            try {
                int w = Integer.parseInt(width);
                if (w > 0) {
                    iconMaxWidth = w;
                }
            } catch (Exception e) {
                LOG.INSTANCE.e("loadIcon", e);
            }
            try {
                int h = Integer.parseInt(height);
                if (h > 0) {
                    iconMaxHeight = h;
                }
            } catch (Exception e) {
                LOG.INSTANCE.e("loadIcon", e);
            }
            // A configured icon mode replaces "mode=max" in the extended URL.
            String mode = LibraryApplication.getAppDomainSetting("menuiconmode");
            String imgName = ImageFinder.getImageName(url).trim();
            url = url.trim();
            String imgMd5Name = ImageFinder.getMd5FileName(url, imgName);
            url = ImageFinder.getExtendedUrl(LibraryApplication.context, 0, 0, false, url);
            if (mode != null) {
                url = url.replace("mode=max", "mode=" + mode);
            }
            // Margins are set only when the icon sits in a TableRow, because the cast needs
            // TableRow.LayoutParams.
            if (this.iv_icon.getParent() instanceof TableRow) {
                TableRow.LayoutParams lp = (TableRow.LayoutParams) this.iv_icon.getLayoutParams();
                lp.setMargins(padX, padY, padX, padY);
                this.iv_icon.setLayoutParams(lp);
            }
            // getResourceId returns 0 when no bundled drawable matches; a match is loaded
            // center-cropped into a target of the computed width and height.
            int drawId = ImageFinder.getResourceId(imgMd5Name, imgName);
            if (drawId != 0) {
                RequestBuilder<Drawable> db = Glide
                        .with(LibraryApplication.context)
                        .load(drawId)
                        .centerCrop();
                db.into(new CustomTarget<Drawable>(iconMaxWidth, iconMaxHeight) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_icon.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                UtilRequestProperty utilRequestPropertyClass = ((LibraryApplication) LibraryApplication.context).getUtilRequestPropertyClass();
                if (utilRequestPropertyClass.callSubClass()) {
                    Glide.with(LibraryApplication.context)
                            .load(utilRequestPropertyClass.setRequestProperty(url))
                            .into(iv_icon);
                } else {
                    Glide.with(LibraryApplication.context)
                            .load(url)
                            .into(iv_icon);
                }
            }
        }
    }

    /**
     * Downloads the branding logo on a background thread, scales it to logoHeight, and shows it in
     * avaiLogo.
     */
    public class GetLogo extends AsyncTask<String, Integer, Bitmap> {
        URL l_Url = null;
        InputStream in;

        @Override
        protected void onPreExecute() {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOG.INSTANCE.e("onPreExecute", e);
                }
            }
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap Logo = null;
            try {
                // A malformed URL leaves l_Url null, so openStream below throws and the broad
                // catch returns a null bitmap.
                l_Url = new URL(urls[0]);
            } catch (MalformedURLException e) {
                System.out.println("Error: " + e.getMessage());
                e.printStackTrace();
            }
            try {
                in = l_Url.openStream();
                Bitmap img = BitmapFactory.decodeStream(in);
                int h = img.getHeight();
                int w = img.getWidth();
                // Keeps the aspect ratio: a 200x100 image gives wRatio 200*46/100 = 92, and with
                // density 2 the bitmap becomes 184x92 pixels.
                float wRatio = (float) w * (float) logoHeight / (float) h;
                Logo = Bitmap.createScaledBitmap(img, (int) (wRatio * density), (int) (logoHeight * density), false);
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());
                e.printStackTrace();
            } finally {
                // The stream is closed whether decoding worked or not.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LOG.INSTANCE.e("doInBackground", e);
                    }
                }
            }
            return Logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the UI thread; a null result leaves the logo view empty but still makes it
            // visible.
            avaiLogo.setImageBitmap(result);
            avaiLogo.setVisibility(View.VISIBLE);
        }
    }

    // Shows the search action unless the subscription management item hides it
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search action is shown only when the subscription management item id is set (not -1)
        // and that item does not set "HideTopicSubscriptionSearch".
        menu.clear();
        boolean hasSearch = false;
        int id = LibraryApplication.getAppDomainSettingInt(
                "primarysubscriptionmanagementitemid", -1);

        if (id != -1) {
            Item item = ItemManager.getItemForId(id);
            hasSearch = !item.getItemExtraPropertyBool("HideTopicSubscriptionSearch", false);
        }

        if (hasSearch) {

            inflater.inflate(R.menu.menu_cancel_save, menu);
            final MenuItem menu_search = menu.findItem(R.id.menu_search);

            // The action view is used as the search box, and each text change is sent to the
            // adapter's filter through textWatcher.
            editsearch = (EditText) MenuItemCompat.getActionView(menu_search);
            editsearch.addTextChangedListener(textWatcher);
            MenuItem item = menu.findItem(R.id.menu_search);
            Drawable drawable = item.getIcon();
            // The search icon is tinted with the title bar back button colour, white by default.
            int color = AppStyler.getColorFromAdsField("titlebarbackbuttonfontcolor", Color.WHITE);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            item.setIcon(drawable);

            MenuItemCompat.setOnActionExpandListener(menu_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem menu_search) {
                    // Collapsing clears the text, which calls afterTextChanged with "" and brings
                    // back the full topic list.
                    editsearch.setText("");
                    editsearch.clearFocus();
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem menu_search) {
                    editsearch.requestFocus();
                    // Expanding focuses the box and forces the soft keyboard open.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    return true;
                }
            });
        }
    }

    // Method to handle event, when you press a button in action bar menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LOG.INSTANCE.d("onOptionsItemSelected(): item=" + item);
        return super.onOptionsItemSelected(item);
    }

    protected TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            LOG.INSTANCE.d("-afterTextChanged(): s=" + s);
            // Reads the box itself rather than s and lowercases with the default locale; filter
            // lowercases again, so matching stays case-insensitive.
            String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
            listAdapter.filter(text);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    };

}
