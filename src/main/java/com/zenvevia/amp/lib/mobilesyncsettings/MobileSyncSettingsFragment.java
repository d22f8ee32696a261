/*
 * Builds the mobile sync settings screen from the inflated layout: it colours every row from
 * fragment arguments or app-wide item colours, fills in the device id, device token and push
 * registration time, status and endpoint values, and wires up the controls. The check-for-updates
 * and reset rows each open a confirmation dialog that starts the app's loading activity with
 * extras. The sync interval spinner saves the chosen label through LoadingActivity, and the
 * diagnostics switch and code dialog decide whether the diagnostic container is shown. initView
 * runs from onCreateView and sets llDiagnosticContainer, which onResume then reads through
 * checkDiagnosticsCode, so the view must exist before the fragment resumes.
 */
package com.zenvevia.amp.lib.mobilesyncsettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.LoadingActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.connect.ConnectionModeService;
import com.zenvevia.amp.lib.messaging.Messaging;
import com.zenvevia.amp.lib.mobile.AWSMobileClient;
import com.zenvevia.amp.lib.mobile.push.GCMTokenHelper;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.provider.DiagnosisPreferenceProvider;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PushUtils;
import com.zenvevia.amp.lib.util.Utils;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Provider;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the click listener for the check-for-updates, reset, hidden topics and subscribed
 * topics rows, and forwards the two topic clicks to the host activity when that activity
 * implements MobileSyncSettingsListener.
 */
public class MobileSyncSettingsFragment extends AmpFragment implements View.OnClickListener {
    @Inject
    protected Provider<ImageLoader> providerForImageLoader;

    /**
     * Root of the inflated layout, kept after onCreateView and also passed straight into initView.
     */
    private View view;
    public static final String SYNC_INTERVAL_SETTINGS_DEFAULT = "Default";
    public static final String SYNC_INTERVAL_SETTINGS_EVERYTIME = "EveryTime";
    public static final String SYNC_INTERVAL_SETTINGS_EVERYHOUR = "Every Hour";
    public static final String SYNC_INTERVAL_SETTINGS_EVERY6HOURS = "Every 6 Hours";
    public static final String SYNC_INTERVAL_SETTINGS_ONCEPERDAY = "Once Per Day";
    /**
     * The index of each label here is its spinner position, and setupSyncIntervalSpinner
     * hard-codes positions 0 to 4 both when restoring and when saving, so changing the order means
     * changing both if-chains as well.
     */
    private String [] syncIntervalStrings= new String[] {SYNC_INTERVAL_SETTINGS_DEFAULT, SYNC_INTERVAL_SETTINGS_EVERYTIME, SYNC_INTERVAL_SETTINGS_EVERYHOUR,
            SYNC_INTERVAL_SETTINGS_EVERY6HOURS, SYNC_INTERVAL_SETTINGS_ONCEPERDAY};
    public Spinner spinner;

    /**
     * Resolved once in initView and reused later by SpinnerAdapter.getView and by the icon tint,
     * so it must be set before the spinner adapter draws any rows.
     */
    protected int cellTextColor;
    /**
     * Assigned in setupBrandingBar and written by GetLogo.onPostExecute, so it is non-null only
     * when the branding bar was set up.
     */
    protected ImageView avaiLogo;
    /**
     * Set in setupBrandingBar before GetLogo runs, because the background task multiplies the
     * target logo size by it.
     */
    protected float density;
    protected Switch enableDiagnosisSwitch;

    /**
     * Key into the app domain settings; an empty value means no diagnostic code is configured, so
     * no code is asked for and the container stays hidden.
     */
    public static final String ADS_DIAGNOSTICS_CODE = "AMPDiagnosticsCode";
    /**
     * Used as both the SharedPreferences file name and the boolean key inside that file.
     */
    public static final String ENABLE_DIAGNOSTICS_AR_LOGS_PREFS = "enableDiagnosisAR";
    /**
     * Visible only while the stored diagnostics code equals a non-empty domain code; the switch,
     * checkDiagnosticsCode and the code dialog all toggle it.
     */
    private LinearLayout llDiagnosticContainer;

    /**
     * Stays null when the host activity does not implement MobileSyncSettingsListener, and then
     * taps on the topic rows do nothing.
     */
    private MobileSyncSettingsListener settingsListener;

    /**
     * Names the preferences file that holds the registration time as epoch milliseconds under
     * PINPOINT_REGISTRATION_LONG_PREFS; a stored 0 or a missing value is shown as the "never"
     * text.
     */
    public static final String PINPOINT_REGISTRATION_PREFS = "PINPOINT_REGISTRATION_PREFS";
    public static final String PINPOINT_REGISTRATION_LONG_PREFS = "PINPOINT_REGISTRATION_LONG_PREFS";
    public static final String PINPOINT_REGISTRATION_ENDPOINT_ARN_BOOLEAN_SENT_PREFS = "PINPOINT_REGISTRATION_ENDPOINT_ARN_BOOLEAN_SENT_PREFS";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Lets the fragment contribute to the options menu, which the diagnostics switch refreshes
        // with invalidateOptionsMenu after each user toggle.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState, R.layout.mobile_sync_settings_layout);
        // All view wiring happens here, so each field that needs a view is set before onResume
        // runs.
        initView(view);
        return view;
    }

    /**
     * Needs a non-null arguments bundle, because every colour lookup below starts with
     * getArguments().getString and would throw on null.
     */
    protected void initView(View view)
    {
        LOG.INSTANCE.d("getArguments()=" + getArguments());

        String itemType = getArguments().getString("ItemType");
        LOG.INSTANCE.d("itemType=" + itemType);
        // Cell background falls back from the "cellbackgroundcolor" argument to the
        // "childrencellbackgroundcolor" argument and then to the app-wide item colour; for
        // example, a bundle holding only the children key uses that value.
        String cellbackgroundcolor = getArguments().getString("cellbackgroundcolor");
        if (cellbackgroundcolor == null)
        {
            cellbackgroundcolor = getArguments().getString("childrencellbackgroundcolor");
            if (cellbackgroundcolor == null)
            {
                cellbackgroundcolor = Utils.getItemColor("cellbackgroundcolor", "");
            }
        }
        int cellBackgroundColor = ColorService.getColorInt(cellbackgroundcolor);
        // With no "backgroundcolor" argument, the app-wide item colour is used, with
        // "childrencellbackgroundcolor" given as the second key.
        String backgroundcolor = getArguments().getString("backgroundcolor");
        if (backgroundcolor == null)
        {
            backgroundcolor = Utils.getItemColor("backgroundcolor", "childrencellbackgroundcolor");
        }
        int backgroundColor = ColorService.getColorInt(backgroundcolor);
        LOG.INSTANCE.d("backgroundColor hex=" + ColorService.getColorHex(backgroundColor));
        // Button, item text and separator colours have no fallback, so a missing argument passes
        // null straight to ColorService.getColorInt.
        String buttoncolor = getArguments().getString("buttoncolor");
        int buttonColor = ColorService.getColorInt(buttoncolor);
        LOG.INSTANCE.d("buttonColor hex=" + ColorService.getColorHex(buttonColor));
        String celltextcolor = getArguments().getString("celltextcolor");
        // Text colour falls back to the app-wide "celltextcolor" item colour, with
        // "buttonpressedcolor" as the second key.
        if (celltextcolor == null)
        {
            celltextcolor = Utils.getItemColor("celltextcolor", "buttonpressedcolor");
        }
        cellTextColor = ColorService.getColorInt(celltextcolor);
        LOG.INSTANCE.d("cellTextColor hex=" + ColorService.getColorHex(cellTextColor));
        String itemtextcolor = getArguments().getString("itemtextcolor");
        int itemTextColor = ColorService.getColorInt(itemtextcolor);
        LOG.INSTANCE.d("itemTextColor hex=" + ColorService.getColorHex(itemTextColor));
        String separatorcolor = getArguments().getString("separatorcolor");
        int separatorColor = ColorService.getColorInt(separatorcolor);
        LOG.INSTANCE.d("separatorColor hex=" + ColorService.getColorHex(separatorColor));

        ((TextView)view.findViewById(R.id.mobilesync_lastsync)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_check_updates)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_app_update_settings_text)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_reset_app_data)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_enable_diagnostics)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_enable_diagnostics_ar)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_device_id_text)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_device_token_text)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_pinpoint_text)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_pinpoint_status_text)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_pinpoint_endpoint_id_text)).setTextColor(cellTextColor);
        ((TextView)view.findViewById(R.id.mobilesync_pinpoint_endpoint_arn_text)).setTextColor(cellTextColor);

        // The two topic labels are clickable rows handled in onClick, which forwards them to
        // settingsListener.
        TextView tvHiddenTopics = (TextView)view.findViewById(R.id.tvHiddenTopics);
        tvHiddenTopics.setTextColor(cellTextColor);
        tvHiddenTopics.setOnClickListener(this);

        TextView tvSubscribedTopics = (TextView)view.findViewById(R.id.tvSubscribedTopics);
        tvSubscribedTopics.setTextColor(cellTextColor);
        tvSubscribedTopics.setOnClickListener(this);

        TextView mobilesyncDeviceIdValue = (TextView) view.findViewById(R.id.mobilesync_device_id_value);
        TextView mobilesyncDeviceTokenValue = (TextView) view.findViewById(R.id.mobilesync_device_token_value);
        TextView mobilesyncPinpointValue = (TextView) view.findViewById(R.id.mobilesync_pinpoint_value);
        TextView mobilesyncPinpointStatusValue = (TextView) view.findViewById(R.id.mobilesync_pinpoint_status_value);
        TextView mobilesyncPinpointEndpointIdValue = (TextView) view.findViewById(R.id.mobilesync_pinpoint_endpoint_id_value);
        TextView mobilesyncPinpointEndpointArnValue = (TextView) view.findViewById(R.id.mobilesync_pinpoint_endpoint_arn_value);
        mobilesyncDeviceIdValue.setTextColor(cellTextColor);
        mobilesyncDeviceTokenValue.setTextColor(cellTextColor);
        mobilesyncPinpointValue.setTextColor(cellTextColor);
        mobilesyncPinpointStatusValue.setTextColor(cellTextColor);
        mobilesyncPinpointEndpointIdValue.setTextColor(cellTextColor);
        mobilesyncPinpointEndpointArnValue.setTextColor(cellTextColor);

        // Shows the device id from Messaging without any placeholder, unlike the token and
        // registration time below.
        mobilesyncDeviceIdValue.setText(Messaging.getGcmDeviceId());

        String pinpointRegistrationTimeString = getResources().getString(R.string.pinpoint_registration_never_text);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PINPOINT_REGISTRATION_PREFS, Context.MODE_PRIVATE);
        // A stored time of 0 or a missing key keeps the "never" text; any positive value is
        // formatted by Utils.getCalendarStringInFormat.
        long registrationTime = sharedPreferences.getLong(PINPOINT_REGISTRATION_LONG_PREFS, 0);
        if (registrationTime > 0) {
            pinpointRegistrationTimeString = Utils.getCalendarStringInFormat(registrationTime);
        }
        mobilesyncPinpointValue.setText(pinpointRegistrationTimeString);

        String statusText = getResources().getString(R.string.pinpoint_status_not_registered_text);
        // The status has three outcomes: disabled when system notifications are off, whatever else
        // holds; registered only when Pinpoint push is the enabled push type and a default mobile
        // client exists; otherwise not registered. The endpoint id and ARN fields are filled only
        // in the registered branch and keep their layout text in the other two.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(getActivity().getApplicationContext()).areNotificationsEnabled();
        LOG.INSTANCE.d("areNotificationsEnabled=" + areNotificationsEnabled);

        if (!areNotificationsEnabled) {
            statusText = getResources().getString(R.string.pinpoint_status_disabled_text);
        } else if (PushUtils.isPinpointPushTypeAndEnabled() && AWSMobileClient.defaultMobileClient() != null) {
            String endPointArn = AWSMobileClient.defaultMobileClient().getPushManager().getEndpointArn();

            // Only the part after the last slash is shown, so "abc/def/123" becomes "123", while a
            // value with no slash is shown whole.
            if (endPointArn.contains("/")) {
                endPointArn = endPointArn.substring(endPointArn.lastIndexOf("/") + 1);
            }

            LOG.INSTANCE.d("isPushEnabled=" + AWSMobileClient.defaultMobileClient().getPushManager().isPushEnabled()
                    + "---isRegistered=" + AWSMobileClient.defaultMobileClient().getPushManager().isRegistered());

            LOG.INSTANCE.d("getEndpointId=" + AWSMobileClient.defaultMobileClient().getPinpointManager().getTargetingClient().currentEndpoint().getEndpointId());
            LOG.INSTANCE.d("getEndpointId getEndpointArn=" + AWSMobileClient.defaultMobileClient().getPushManager().getEndpointArn() + "---sending endPointArn=" + endPointArn);
            mobilesyncPinpointEndpointArnValue.setText(endPointArn);
            mobilesyncPinpointEndpointIdValue.setText(AWSMobileClient.defaultMobileClient().getPinpointManager().getTargetingClient().currentEndpoint().getEndpointId());


            statusText = getResources().getString(R.string.pinpoint_status_registered_text);
        }

        mobilesyncPinpointStatusValue.setText(statusText);

        // The token comes from the GCM token preferences file; when no "deviceToken" is stored,
        // the same "never" text used for the registration time is shown.
        SharedPreferences sharedPreferencesDeviceToken = getActivity().getSharedPreferences(GCMTokenHelper.SHARED_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        String deviceToken = sharedPreferencesDeviceToken.getString("deviceToken", getResources().getString(R.string.pinpoint_registration_never_text));
        LOG.INSTANCE.d("deviceToken=" + deviceToken);
        mobilesyncDeviceTokenValue.setText(deviceToken);

        setupBackground(view.findViewById(R.id.mobilesync_lastsync_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_check_updates_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_app_update_settings_layout), "cellbackgroundimage", "backgroundcolor");
        // The spinner gets the resolved cell background colour directly, while the rows around it
        // go through setupBackground.
        view.findViewById(R.id.mobilesync_app_update_settings_spinner).setBackgroundColor(cellBackgroundColor);
        setupBackground(view.findViewById(R.id.mobilesync_reset_app_data_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_enable_diagnostics_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_enable_diagnostics_ar_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_device_id_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_device_token_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_pinpoint_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_pinpoint_status_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_pinpoint_endpoint_id_layout), "cellbackgroundimage", "backgroundcolor");
        setupBackground(view.findViewById(R.id.mobilesync_pinpoint_endpoint_arn_layout), "cellbackgroundimage", "backgroundcolor");
        // Every row divider uses the separator colour, which has no fallback and so depends only
        // on the "separatorcolor" argument.
        view.findViewById(R.id.mobilesync_lastsync_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_check_updates_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_app_update_settings_spinner_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_enable_diagnostics_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_enable_diagnostics_ar_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_device_id_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_device_token_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_pinpoint_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_pinpoint_status_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_pinpoint_endpoint_id_divider).setBackgroundColor(separatorColor);
        view.findViewById(R.id.mobilesync_pinpoint_endpoint_arn_divider).setBackgroundColor(separatorColor);

        // Of the settings rows, only these two and the two topic labels get a click listener; the
        // other rows are display-only.
        view.findViewById(R.id.mobilesync_check_updates_layout).setOnClickListener(this);
        view.findViewById(R.id.mobilesync_reset_app_data_layout).setOnClickListener(this);

        // set image color as its text color
        ImageView iv1 = (ImageView) view.findViewById(R.id.mobilesync_check_updates_iv);
        Drawable myIcon1 = getResources().getDrawable(R.drawable.sync_double_arrow);
        // SRC_IN keeps the icon's alpha shape and fills it with the text colour, so the icon
        // matches the row label.
        myIcon1.setColorFilter(cellTextColor, PorterDuff.Mode.SRC_IN);
        iv1.setImageDrawable(myIcon1);

        ImageView iv2 = (ImageView) view.findViewById(R.id.mobilesync_reset_app_data_iv);
        // The reset row reuses the same sync arrow drawable, loaded again and tinted the same way.
        Drawable myIcon2 = getResources().getDrawable(R.drawable.sync_double_arrow);
        myIcon2.setColorFilter(cellTextColor, PorterDuff.Mode.SRC_IN);
        iv2.setImageDrawable(myIcon2);

        llDiagnosticContainer = view.findViewById(R.id.llDiagnosticContainer);

        enableDiagnosisSwitch = view.findViewById(R.id.mobilesync_enable_diagnostics_switch);
        boolean isEnabled = DiagnosisPreferenceProvider.INSTANCE.isEnableLogs();
        // The switch is checked before its listener is attached, so restoring the saved state does
        // not run the listener.
        enableDiagnosisSwitch.setChecked(isEnabled);
        enableDiagnosisSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            LOG.INSTANCE.d("Switch " + isChecked);
            // The pressed check limits the write to real user taps; changes made in code, such as
            // setChecked, leave the stored preference alone.
            if (compoundButton.isPressed()) {
                DiagnosisPreferenceProvider.INSTANCE.setEnableLogs(isChecked);
                if (isChecked) {
                    // Turning logs on with no domain code clears the stored code and leaves the
                    // container as it is; with a code configured, the user is asked for it.
                    // Turning logs off clears the code and hides the container.
                    if (LibraryApplication.getAppDomainSetting(ADS_DIAGNOSTICS_CODE, "").isEmpty()) {
                        DiagnosisPreferenceProvider.INSTANCE.setDiagnosticsCode("");
                    } else {
                        showDiagnosticCodeDialog();
                    }
                } else {
                    DiagnosisPreferenceProvider.INSTANCE.setDiagnosticsCode("");
                    llDiagnosticContainer.setVisibility(View.GONE);
                }
                getActivity().invalidateOptionsMenu();
            }
        });

        // The AR switch has its own preferences file. Its listener has no pressed check, so every
        // change of the checked state, including one made in code, is saved; the initial
        // setChecked comes before the listener and saves nothing.
        SharedPreferences sharedPreference = getActivity().getSharedPreferences(ENABLE_DIAGNOSTICS_AR_LOGS_PREFS, Context.MODE_PRIVATE);
        Switch enableDiagnosisARSwitch = view.findViewById(R.id.mobilesync_enable_diagnostics_ar_switch);

        enableDiagnosisARSwitch.setChecked(sharedPreference.getBoolean(ENABLE_DIAGNOSTICS_AR_LOGS_PREFS, false));

        enableDiagnosisARSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            LOG.INSTANCE.d("enableDiagnosisARSwitch Switch " + isChecked);
            sharedPreference.edit().putBoolean(ENABLE_DIAGNOSTICS_AR_LOGS_PREFS, isChecked).apply();
        });

        // Single-argument background setup for the whole screen, run after the row-level setup
        // above.
        setupBackground(view);
        setLastSync(view);
        setupSyncIntervalSpinner(view);
        // The branding bar and its logo download exist only when the "brandingbarenabled" domain
        // setting is true; otherwise the bar keeps its layout visibility.
        if(LibraryApplication.getAppDomainSettingBoolean("brandingbarenabled", false))
        {
            setupBrandingBar(view);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is captured only if the context implements the interface; no cast is
        // attempted otherwise.
        if (context instanceof MobileSyncSettingsListener) {
            settingsListener = (MobileSyncSettingsListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on every resume, so a change to the domain code or to the stored code while
        // the screen was away updates the container and can prompt for the code again.
        checkDiagnosticsCode();
    }

    @Override
    public void onClick(View view) {
        // Each branch tests the view id on its own; a view has one id, so one click leads to at
        // most one action.
        int id = view.getId();
        if (id == R.id.mobilesync_check_updates_layout) {
            showCheckForUpdatesAlert();
        }
        if (id == R.id.mobilesync_reset_app_data_layout) {
            showResetAlert();
        }

        if (id == R.id.tvHiddenTopics) {
            if (settingsListener != null)
                settingsListener.openHiddenTopics();
        }

        if (id == R.id.tvSubscribedTopics) {
            if (settingsListener != null)
                settingsListener.openSubscribedTopics();
        }
       }

    /**
     * The container is shown only when the domain code is non-empty and equal to the stored code.
     * The dialog comes back only when logs are enabled and the stored code is non-empty but
     * differs from a non-empty domain code. For example, domain "A" with stored "B" hides the
     * container and prompts, while domain "A" with stored "" hides it without a prompt.
     */
    protected void checkDiagnosticsCode () {
        String diagnosticsCodePreferences = DiagnosisPreferenceProvider.INSTANCE.getDiagnosticsCode();
        String diagnosticsCodeADS = LibraryApplication.getAppDomainSetting(ADS_DIAGNOSTICS_CODE, "");

        if (!diagnosticsCodeADS.isEmpty() && diagnosticsCodeADS.equals(diagnosticsCodePreferences)) {
            llDiagnosticContainer.setVisibility(View.VISIBLE);
        } else {
            llDiagnosticContainer.setVisibility(View.GONE);
        }

        if (DiagnosisPreferenceProvider.INSTANCE.isEnableLogs() &&
                !diagnosticsCodeADS.isEmpty() &&
                !diagnosticsCodePreferences.equals(diagnosticsCodeADS) &&
                !diagnosticsCodePreferences.isEmpty()) {
            showDiagnosticCodeDialog();
        }
    }

    /**
     * Show alert to check for updates
     *
     */
    private void showCheckForUpdatesAlert() {
        // On confirm, this marks "firstLaunchCheckForSync", starts the app's loading activity with
        // ForceSync and finishes the host activity; the negative button only dismisses the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.mobilesync_settings_check_for_updates_title);
        dialog.setMessage(R.string.mobilesync_settings_check_for_updates_message);
        dialog.setPositiveButton(
                R.string.continue_dialog, (dialog1, which) -> {
                    LOG.INSTANCE.d("CheckForUpdates and starting loading activity");
                    // Written with apply before the loading activity starts; SharedPreferences
                    // updates its in-memory copy at once, so the new activity reads the flag even
                    // if the disk write is still pending.
                    LibraryApplication.context.getSharedPreferences("LaunchPrefs", Activity.MODE_PRIVATE).edit()
                            .putBoolean("firstLaunchCheckForSync", true)
                            .apply();
                    LibraryApplication app = (LibraryApplication) LibraryApplication.context;
                    Intent loadingInt = new Intent(getActivity(), app.getLoadingActivityClass());
                    loadingInt.putExtra("ForceSync", true);
                    startActivity(loadingInt);
                    getActivity().finish();
                }
        );
        dialog.setNegativeButton(
                R.string.no, (dialog12, which) -> dialog12.dismiss()
        );
        dialog.show();
    }

    private void showResetAlert()
    {
        // Unlike the update check, confirming here does not finish the host activity after
        // starting the loading activity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.mobilesync_settings_restore_content_title);
        dialog.setMessage(R.string.mobilesync_settings_restore_content_message);
        dialog.setPositiveButton(
                R.string.continue_dialog, (dialog1, which) -> {
                    LibraryApplication app = (LibraryApplication) LibraryApplication.context;
                    Intent loadingInt = new Intent(getActivity(), app.getLoadingActivityClass());
                    // Only in connected mode does a reset delete the main database and pass
                    // ForceSync and ResetDatabase. In any other mode the loading activity starts
                    // with no flags and nothing is deleted. The database is deleted before the
                    // loading activity is started.
                    if(ConnectionModeService.getCurrentMode() == ConnectionModeService.MODE_CONNECTED) {
                        LibraryApplication.context.getSharedPreferences("LaunchPrefs", Activity.MODE_PRIVATE).edit()
                                .putBoolean("firstLaunchCheckForSync", true)
                                .apply();
                        DatabaseManager.getMainDatabase().deleteDatabase();
                        LOG.INSTANCE.d("deleting database and starting loading activity");
                        loadingInt.putExtra("ForceSync", true);
                        loadingInt.putExtra("ResetDatabase", true);
                    }
                    startActivity(loadingInt);
                }
        );
        dialog.setNegativeButton(
                R.string.no, (dialog12, which) -> dialog12.dismiss()
        );
        dialog.show();
    }

    /**
     * Runs from initView after the rows are coloured. With no "LastSync" value, or a value of 0,
     * the label keeps its layout text.
     */
    private void setLastSync(View fragmentView)
    {
        // Set the lastSync if one was set previously
        SharedPreferences prefs = getActivity().getSharedPreferences("LaunchPrefs", Activity.MODE_PRIVATE);
        long lastSync = prefs.getLong("LastSync", 0);
        if (lastSync != 0)
        {
            TextView lastSyncLabel = (TextView) fragmentView.findViewById(R.id.mobilesync_lastsync);
            // The pattern gives the month, day and year without leading zeros, then 12-hour time
            // with an AM/PM marker, in the device's default locale and time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("M/d/yyyy h:mm aa");
            lastSyncLabel.setText(getString(R.string.mobilesync_settings_lastsync) + " " + formatter.format(new Date(lastSync)));
        }
    }

    /**
     * Restores the saved interval label into the spinner, then saves each new selection through
     * LoadingActivity.setMobileSyncSettingsPrefs.
     */
    private void setupSyncIntervalSpinner(View fragmentView)
    {
        spinner = (Spinner) fragmentView.findViewById(R.id.mobilesync_app_update_settings_spinner);
        spinner.setVisibility(View.VISIBLE);

        ArrayAdapter<String> spinnerArrayAdapter = new SpinnerAdapter(getActivity(),android.R.layout.simple_spinner_item, syncIntervalStrings);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        // set the Item at startup
        String currentSetting = LibraryApplication.context.getSharedPreferences("MobileSyncIntervalSettings",
                Activity.MODE_PRIVATE).getString("MobileSyncInterval", SYNC_INTERVAL_SETTINGS_DEFAULT);
        int position = 0;
        if (currentSetting.equalsIgnoreCase(SYNC_INTERVAL_SETTINGS_DEFAULT))
        {
            position = 0;
        }
        else if (currentSetting.equalsIgnoreCase(SYNC_INTERVAL_SETTINGS_EVERYTIME))
        {
            position = 1;
        }
        else if (currentSetting.equalsIgnoreCase(SYNC_INTERVAL_SETTINGS_EVERYHOUR))
        {
            position = 2;
        }
        else if (currentSetting.equalsIgnoreCase(SYNC_INTERVAL_SETTINGS_EVERY6HOURS))
        {
            position = 3;
        }
        else if (currentSetting.equalsIgnoreCase(SYNC_INTERVAL_SETTINGS_ONCEPERDAY))
        {
            position = 4;
        }
        else
        {
            position = 0;
        }
        if (position > 0)
        {
            spinner.setSelection(position,false);
        }
        else
        {
            spinner.setSelection(position,false);
        }


        // The listener is attached after the restored position has been set.
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parentView, View selectedView, int position, long rowId) {

                        LOG.INSTANCE.d("SyncInterval item selected:" + position);

                        String choice;
                        // Maps a position back to its label; any position of 4 or more becomes
                        // "Once Per Day", so for example position 3 saves "Every 6 Hours".
                        if (position == 0)
                        {
                            choice = SYNC_INTERVAL_SETTINGS_DEFAULT;
                        }
                        else if (position == 1)
                        {
                            choice = SYNC_INTERVAL_SETTINGS_EVERYTIME;
                        }
                        else if (position == 2)
                        {
                            choice = SYNC_INTERVAL_SETTINGS_EVERYHOUR;
                        }
                        else if (position == 3)
                        {
                            choice = SYNC_INTERVAL_SETTINGS_EVERY6HOURS;
                        }
                        else
                        {
                            choice = SYNC_INTERVAL_SETTINGS_ONCEPERDAY;
                        }

                        LoadingActivity.setMobileSyncSettingsPrefs(choice);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                }
        );
    }
    /**
     * The bar and button colours come from app domain settings rather than fragment arguments; the
     * image URL and the link target each have a built-in default.
     */
    protected void setupBrandingBar(View fragmentView)
    {
        density = LibraryApplication.getScreenDensity();
        String buttonTextColorSetting = LibraryApplication.getAppDomainSetting("buttontextcolor");
        String buttonColorSetting = LibraryApplication.getAppDomainSetting("buttoncolor");
        int buttonTextColor = ColorService.getColorInt(buttonTextColorSetting);
        int buttonColor = ColorService.getColorInt(buttonColorSetting);
        String version = LibraryApplication.getAppVersionName();
        // Only the first space-separated token of the version name is shown, so "2.3.1 (45)"
        // becomes "2.3.1", and a null version name shows an empty version.
        if (version != null)
        {
            version = version.split(" ")[0];
        }
        else
        {
            version = "";
        }

        String brandingbarimageurl = LibraryApplication.getAppDomainSetting("brandingbarimageurl", "http://cdn.vendor.example/13/generic-icon.png");
        // A one-element final array holds the link target, and the click lambda reads its element
        // when the logo is tapped.
        final String[] brandingbarnavigateurl = new String[1];
        brandingbarnavigateurl[0] = LibraryApplication.getAppDomainSetting("brandingbarnavigateurl", "http://www.vendor.example");

        RelativeLayout branding_bar_rl = fragmentView.findViewById(R.id.branding_bar_rl);
        branding_bar_rl.setBackgroundColor(buttonColor);
        branding_bar_rl.setVisibility(View.VISIBLE);

        Button branding_bar = (Button) fragmentView.findViewById(R.id.branding_bar);
        branding_bar.setTextColor(buttonTextColor);
        branding_bar.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        branding_bar.setVisibility(View.VISIBLE);

        LOG.INSTANCE.d("setupBrandingBar Version=" + version);
        branding_bar.setText("Version " + version);

        avaiLogo = (ImageView) fragmentView.findViewById(R.id.logo);
        // The logo is fetched on a background thread, and GetLogo.onPostExecute fills avaiLogo on
        // the UI thread.
        GetLogo getLogo = new GetLogo();
        getLogo.execute(brandingbarimageurl);

        avaiLogo.setOnClickListener(
                view -> {
                    Intent urlIntent = new Intent(getActivity(), UrlActivity.class);
                    urlIntent.putExtra("Name", "Example Mobile");
                    urlIntent.putExtra("Content", brandingbarnavigateurl[0]);
                    startActivity(urlIntent);
                }
        );
    }

    /**
     * Downloads the image at params[0], scales it to a fixed display height and shows it in
     * avaiLogo, using the fragment's density field.
     */
    public class GetLogo extends AsyncTask<String, Integer, Bitmap> {

        URL logoUrl = null;
        InputStream in;

        @Override
        protected void onPreExecute() {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            try {
                // A malformed URL is only printed, and logoUrl then stays null.
                logoUrl = new URL(params[0]);
            } catch (MalformedURLException e2) {
                System.out.println("Error: " + e2.getMessage());

                e2.printStackTrace();
            }

            Bitmap logo = null;

            try {
                in = logoUrl.openStream();
                Bitmap originalLogo = BitmapFactory.decodeStream(in);
                int bmodHt = originalLogo.getHeight();
                float bmodWt = originalLogo.getWidth();

                // The height is 46 density-scaled pixels and the width keeps the aspect ratio; a
                // 200x100 image at density 2 gives 92 high and 200*46/100*2 = 184 wide, with
                // bmodWt being a float so the division is not cut short.
                int newHt = (int)(46 * density);
                // Scale the width to keep the aspect ratio
                int newWt = (int)(bmodWt * 46 / bmodHt * density);

                logo = Bitmap.createScaledBitmap(originalLogo, newWt, newHt, false);
            } catch (Exception e) {
                System.out.println("Error: " + e.getMessage());

                e.printStackTrace();
            } finally {
                // The stream is closed in finally, whether decoding worked or failed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return logo;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // Runs on the UI thread; a null result still makes the logo view visible, just with no
            // bitmap.
            avaiLogo.setImageBitmap(result);
            avaiLogo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the closed spinner's selected item in cellTextColor; dropdown rows come from
     * ArrayAdapter using the resource set in setupSyncIntervalSpinner.
     */
    private class SpinnerAdapter extends ArrayAdapter<String> {
        String[] items = null;
        Context context = null;

        public SpinnerAdapter(Context context, int textViewResourceId,
                              String[] objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only a null convertView is inflated fresh.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(items[position]);
            tv.setTextColor(cellTextColor);
            return convertView;
        }
    }

    /**
     * The positive slot carries the cancel label and hides the container. The negative slot
     * carries the enter label and compares the typed text exactly, case included, with the domain
     * code: a match stores the code and shows the container, and anything else clears the stored
     * code and hides it. Neither button changes the logs-enabled flag.
     */
    private void showDiagnosticCodeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the dialog supplies the container through setView.
        View dialogView = inflater.inflate(R.layout.dialog_diagnostic_code, null);
        EditText etCode = dialogView.findViewById(R.id.etCode);

        alertDialogBuilder.setView(dialogView)
                .setPositiveButton(R.string.cancel, (paramDialogInterface, paramInt) -> {
                    paramDialogInterface.dismiss();
                    llDiagnosticContainer.setVisibility(View.GONE);
                })
                .setNegativeButton(R.string.enter, (paramDialogInterface, paramInt) -> {
                    String diagnosticsCode = LibraryApplication.getAppDomainSetting(ADS_DIAGNOSTICS_CODE);
                    if (etCode.getText().toString().equals(diagnosticsCode)){
                        DiagnosisPreferenceProvider.INSTANCE.setDiagnosticsCode(diagnosticsCode);
                        llDiagnosticContainer.setVisibility(View.VISIBLE);
                    } else {
                        DiagnosisPreferenceProvider.INSTANCE.setDiagnosticsCode("");
                        llDiagnosticContainer.setVisibility(View.GONE);
                    }
                })
                .setTitle(R.string.diagnostics_code);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

}
