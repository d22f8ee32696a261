/*
 * Shows the content of a tapped notification, taken from the launching intent's extras, and offers
 * at most one action button whose behavior depends on the notification's target. onCreate fills
 * the timestamp, message and image views, hides each one whose value is missing or empty, and
 * picks the button's handler by testing the URL and target in a fixed order. actionButtonClicked
 * turns the target into either a settings screen, a forced reload of the loading activity, or an
 * item id. For an item id it refreshes topics, then shows a subscription alert or navigates to the
 * item. The intent field carries the resolved navigation intent from the click into the
 * asynchronous topic callbacks, and the lifecycle callbacks forward to the injected helper after
 * calling super.
 */
package com.zenvevia.amp.lib.messaging;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.alert_dialog.AlertActivity;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.base.BaseActivityHelper;
import com.zenvevia.amp.lib.button.AmpButton;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.provider.TopicPreferenceProvider;
import com.zenvevia.amp.lib.repository.TopicRepositoryCallback;
import com.zenvevia.amp.lib.repository.TopicRepositoryImpl;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Lifecycle events are forwarded to helper, so the injection in onCreate must happen before
 * onStart runs.
 */
public class NotificationLandingActivity extends AmpFragmentActivity {
    /**
     * Set by NotificationLandingActivity_MembersInjector.injectHelper; the lifecycle methods use
     * it without a null check.
     */
    @Inject
    BaseActivityHelper helper;
    /**
     * Holds the navigation intent built by the latest actionButtonClicked call; it is read later
     * by the topic callbacks and by the parse-failure path, and stays null until a click resolves
     * one.
     */
    Intent intent = null;

    protected ActivityComponent component;

    protected TextView mNotificationTimeStamp;
    protected TextView mNotificationMessage;
    protected ImageView mNotificationImageView;
    protected AmpButton mActionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification_landing);

        // The component must exist before the inject call below, and the cast requires the
        // application context to implement HasApplicationComponent, otherwise a ClassCastException
        // is thrown.
        component = ((HasApplicationComponent) LibraryApplication.context).provideActivityComponent(this);

        getComponent().inject(this);

        // Colors come from app-domain settings as comma-separated strings converted by
        // ColorService; the second argument is used when the setting is absent.
        String backgroundColor = LibraryApplication.getAppDomainSetting("BackgroundColor", "255,255,255,1.0");
        findViewById(R.id.notification_background).setBackgroundColor(ColorService.getColorInt(backgroundColor));

        String textColor = LibraryApplication.getAppDomainSetting("ItemTextColor", "0,0,0,1.0");
        mNotificationTimeStamp = (TextView) findViewById(R.id.notification_timestamp);
        mNotificationTimeStamp.setTextColor(ColorService.getColorInt(textColor));
        mNotificationMessage = (TextView) findViewById(R.id.notification_message);
        mNotificationMessage.setTextColor(ColorService.getColorInt(textColor));

        mActionButton = (AmpButton) findViewById(R.id.notification_action_button);
        mNotificationImageView = (ImageView) findViewById(R.id.notification_image);

        Bundle extras = getIntent().getExtras();

        // Launching without extras makes requireNonNull throw a NullPointerException; missing keys
        // default to an empty string, which the checks below treat as absent and hide the matching
        // view.
        String notificationTitle = Objects.requireNonNull(extras).getString("NotificationTitle", "");
        String notificationTimeStamp = extras.getString("NotificationTimestamp", "");
        String notificationMessage = extras.getString("NotificationMessage", "");
        String notificationImageUrl = extras.getString("NotificationImageURL", "");
        final String notificationActionUrl = extras.getString("NotificationURL", "");
        final String notificationActionTarget = extras.getString("NotificationTargetPath", "");
        final boolean forceSync = extras.getBoolean("NotificationForceSync", false);

        if (!Utils.isNullOrEmpty(notificationTitle))
            setTitle(notificationTitle);

        if (!Utils.isNullOrEmpty(notificationTimeStamp)) {
            mNotificationTimeStamp.setText(notificationTimeStamp);
        }
        else {
            mNotificationTimeStamp.setVisibility(View.GONE);
        }

        if (!Utils.isNullOrEmpty(notificationMessage)) {
            mNotificationMessage.setText(notificationMessage);
        }
        else {
            mNotificationMessage.setVisibility(View.GONE);
        }

        // The image loads asynchronously, and the drawable is set in the callback once it arrives.
        if (!Utils.isNullOrEmpty(notificationImageUrl))
            ImageFinder.getDrawable(notificationImageUrl, asyncDrawable -> mNotificationImageView.setImageDrawable(asyncDrawable));
        else {
            mNotificationImageView.setVisibility(View.GONE);
        }

        //section to decide the button behavior for the item included in the notification message.
        if (!Utils.isNullOrEmpty(notificationActionUrl) && notificationActionUrl.startsWith("http")) {
            // The action URL is tested before the target, so a notification that carries both
            // opens the browser; any URL starting with "http", including https, qualifies.
            mActionButton.setOnClickListener(view -> launchURLInExternalBrowser(notificationActionUrl));
        } else if (!Utils.isNullOrEmpty(notificationActionTarget) && notificationActionTarget.contains("internal")) {
            // Only this branch passes the notification's forceSync flag on; the path and settings
            // branches always pass false.
            final Item item = ItemManager.getItemForInternalLink(notificationActionTarget);

            if (item == null || Utils.isNullOrEmpty(item.getName())) {
                //  Error case. Hide the button.
                mActionButton.setVisibility(View.GONE);
            } else {
                mActionButton.setText(item.getName());
                mActionButton.setOnClickListener(view -> actionButtonClicked(notificationActionTarget, forceSync));
            }
        } else if (!Utils.isNullOrEmpty(notificationActionTarget) && notificationActionTarget.startsWith("/")) {
            // Example: "/a/b/42/" becomes "/a/b/42", which splits into "", "a", "b", "42", so item
            // 42 is looked up; for "//" the trimmed "/" splits into an empty array and the else
            // branch hides the button.
            String temp = notificationActionTarget;

            if (temp.endsWith("/")) {
                temp = temp.substring(0, temp.length() - 1);
            }

            String[] path = temp.split("/");

            if (path.length > 0) {
                String str_id = path[path.length - 1]; // get last path element (item id of item to load)
                Item item = null;

                try {
                    // A non-numeric last segment is caught here, so item stays null and the button
                    // is hidden below.
                    item = ItemManager.getItemForId(Integer.parseInt(str_id));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                if (item == null || Utils.isNullOrEmpty(item.getName())) {
                    //  Error case. Hide the button.
                    mActionButton.setVisibility(View.GONE);
                } else {
                    mActionButton.setText(item.getName());
                    mActionButton.setOnClickListener(view -> actionButtonClicked(notificationActionTarget, false));
                }
            } else {
                //  Error case. Hide the button.
                mActionButton.setVisibility(View.GONE);
            }
        } else if (!Utils.isNullOrEmpty(notificationActionTarget) && notificationActionTarget.startsWith("settings://")) {
            // Settings targets get a fixed label from resources rather than an item name.
            mActionButton.setText(getResources().getString(R.string.navigate_to_settings_text));
            mActionButton.setOnClickListener(view -> actionButtonClicked(notificationActionTarget, false));
        } else
            mActionButton.setVisibility(View.GONE);
    }

    /**
     * Each lifecycle override calls super first and then forwards the same event to helper.
     */
    @Override
    public void onStart() {
        super.onStart();
        helper.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();
        helper.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        helper.onPause();
    }

    /**
     * Checks run in order: settings links first, then any "://" target when forceSync is set, then
     * item navigation for "://" links or "/" paths; a target matching none of these does nothing.
     */
    protected void actionButtonClicked(final String action_URL, final boolean forceSync){
        if (action_URL.contains("settings://")) {
            // navManager is an inherited field assigned by the members injector; a null result
            // means no settings screen is opened.
            intent = navManager.getSettingsLinkIntent(LibraryApplication.context,action_URL);
            if (intent != null) {
                startActivity(intent);
            }
        } else if (action_URL.contains("://") && forceSync) {
            String temp = action_URL;
            int index = temp.indexOf("://");

            if (index != -1) {
                temp = temp.substring(index + 3);
            }

            if (temp.endsWith("/")) {
                temp = temp.substring(0, temp.length() - 1);
            }

            LibraryApplication application = (LibraryApplication) LibraryApplication.context;
            intent = new Intent(this, application.getLoadingActivityClass());

            if (intent != null) {
                try {
                    int item_id = Integer.parseInt(temp);
                    item_id = ItemManager.getItemIdForItemSubItem(item_id);
                    intent.putExtra("ItemIdToLoad", item_id);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    intent.putExtra("ItemIdToLoad", 0);
                }

                // Relaunch the loading activity in a fresh task and force a sync of the item.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ForceSync", true);
                intent.putExtra("ForceVideo", true);
                startActivity(intent);
            }

        } else if (action_URL.contains("://") || action_URL.startsWith("/")) {
            // Links use everything after "://" as the id and map it through
            // getItemIdForItemSubItem; plain paths use only the last segment, unmapped.
            boolean isLink = action_URL.contains("://");
            String temp;

            if (isLink) {
                temp = action_URL;

                int index = temp.indexOf("://");

                if (index != -1) {
                    temp = temp.substring(index + 3);
                }

                if (temp.endsWith("/")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
            } else {
                temp = action_URL;

                if (temp.endsWith("/")) {
                    temp = temp.substring(0, temp.length() - 1);
                }

                // Example: "/x/7/" trims to "/x/7" and its last segment gives "7".
                String[] path = temp.split("/");

                if (path.length > 0) {
                    temp = path[path.length - 1];
                }
            }

            try {
                int item_id;
                if (isLink) {
                    item_id = Integer.parseInt(temp);
                    item_id = ItemManager.getItemIdForItemSubItem(item_id);
                } else {
                    item_id = Integer.parseInt(temp);
                }

                // The navigation intent is resolved before the topic request, so both callbacks
                // can use it once the request completes.
                this.intent = LibraryApplication.getNavigationManager().getIntentForItemId(item_id);

                final String lastModified = TopicPreferenceProvider.INSTANCE.getLastModified();
                final String appDomainID = AppDomain.getAppDomainID();
                final int itemId = item_id;

                // The topic refresh sends the stored last-modified value; the success and failure
                // callbacks run the same subscription check, so navigation proceeds either way
                // using whatever subscription state ItemManager holds.
                TopicRepositoryImpl.INSTANCE.getTopics(appDomainID, Messaging.getGcmDeviceId(), lastModified, new TopicRepositoryCallback() {
                    @Override
                    public void callSuccess() {
                        boolean isSubscribed = ItemManager.isItemSubscribed(ItemManager.getItemForId(itemId));
                        LOG.INSTANCE.d("actionButtonClicked " +
                                "isSubscribed--" + isSubscribed);
                        if (!isSubscribed) {
                            // An unsubscribed item opens AlertActivity with the requested item id
                            // and its parent id instead of navigating.
                            Intent alertActivityIntent = new Intent(LibraryApplication.context, AlertActivity.class);
                            alertActivityIntent.putExtra("REQUESTED_ITEM_ID", itemId);
                            alertActivityIntent.putExtra("REQUESTED_FROM_ITEM_ID", ItemManager.getParentIdForItem(itemId));
                            startActivity(alertActivityIntent);
                        } else {
                            navigateToIntent(intent);
                        }
                    }

                    @Override
                    public void callFailure() {
                        boolean isSubscribed = ItemManager.isItemSubscribed(ItemManager.getItemForId(itemId));
                        LOG.INSTANCE.d("actionButtonClicked " +
                                "isSubscribed--" + isSubscribed);
                        if (!isSubscribed) {
                            Intent alertActivityIntent = new Intent(LibraryApplication.context, AlertActivity.class);
                            alertActivityIntent.putExtra("REQUESTED_ITEM_ID", itemId);
                            alertActivityIntent.putExtra("REQUESTED_FROM_ITEM_ID", ItemManager.getParentIdForItem(itemId));
                            startActivity(alertActivityIntent);
                        } else {
                            navigateToIntent(intent);
                        }
                    }
                });
            } catch (NumberFormatException nfe) {
                // After a parse failure, this.intent still holds the value from an earlier click
                // or null, and navigateToIntent falls back to the loading activity when it is
                // null.
                nfe.printStackTrace();
                navigateToIntent(this.intent);
            }
        }
    }

    /**
     * With a null intent it starts the loading activity. Otherwise it adds NEW_TASK and CLEAR_TOP
     * to the given intent object itself and starts it. Both paths set SHOW_VIDEO_EXTRA to false.
     */
    private void navigateToIntent(final Intent intent) {
        Intent navigateToIntent = intent;
        if (navigateToIntent == null) {
            LOG.INSTANCE.d("intent = null");
            LibraryApplication application = (LibraryApplication) LibraryApplication.context;
            navigateToIntent = new Intent(getApplicationContext(), application.getLoadingActivityClass());
            navigateToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            navigateToIntent.putExtra("SHOW_VIDEO_EXTRA", false);
        } else {
            navigateToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            navigateToIntent.putExtra("SHOW_VIDEO_EXTRA", false);
        }
        startActivity(navigateToIntent);
    }

    public void launchURLInExternalBrowser(final String url){
        // If no installed app handles ACTION_VIEW for the URI, startActivity throws
        // ActivityNotFoundException.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);

    }

    @Override
    public void onBackPressed() {
        finish();

        // When this activity is the task's only root, the main intent is started after finish, so
        // backing out opens the main screen.
        if (isTaskRoot()) {
            Intent intent = getMainIntent();

            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled here only when this activity is the task root; super.onOptionsItemSelected
        // still runs for every item and its result is what gets returned.
        if (item.getItemId() == android.R.id.home && isTaskRoot()) {
            finish();

            Intent intent = getMainIntent();

            if (intent != null) {
                startActivity(intent);
            }
        }
        boolean superO = super.onOptionsItemSelected(item);
        LOG.INSTANCE.d("superO="+ superO);
        return superO;
    }
}
