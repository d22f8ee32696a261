/*
 * Shows a text-size radio group and a sound switch, seeded from the "ttt_prefs" shared
 * preferences, and writes the choices back when the fragment pauses. The listeners only update the
 * textOption and soundOn fields, and nothing is stored until onPause. That save also writes the
 * three app-domain text sizes read at creation under their own keys. The "Name" argument becomes
 * the activity title.
 */
package com.zenvevia.amp.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.util.LOG;

public class SettingsFragment extends AmpFragment {
    public static final String SMALL_TEXT = "small";
    public static final String MEDIUM_TEXT = "medium";
    public static final String LARGE_TEXT = "large";

    // Preference file and keys for the text size and sound settings
    public static final String TEXT_SIZE_SOUND_PREFS = "ttt_prefs";
    public static final String TEXT_PREF_NAME = "savedTextOption";
    public static final String SOUND_PREF_NAME = "savedSoundToggle";

    /**
     * Starts as the saved value or MEDIUM_TEXT, and the radio listener replaces it with one of the
     * three size constants.
     */
    private String textOption;

    private SharedPreferences mPrefs;
    private String textSizeSmall;
    private String textSizeMedium;
    private String textSizeLarge;
    private boolean soundOn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.settings);

        final String headerName = getArguments().getString("Name");
        getActivity().setTitle(headerName);

        getTextSizes();
        setupBackground(view);
        // Get our saved preferences
        mPrefs = getActivity().getSharedPreferences(TEXT_SIZE_SOUND_PREFS, Context.MODE_PRIVATE);
        textOption = mPrefs.getString(TEXT_PREF_NAME, SettingsFragment.MEDIUM_TEXT);
        soundOn = mPrefs.getBoolean(SOUND_PREF_NAME, true);

        handleTextSettings(view);
        handleSoundSettings(view);

        return view;
    }

    private void handleTextSettings(View v) {
        final RadioGroup textSettingsGroup = (RadioGroup) v.findViewById(R.id.text_settings_group);

        final RadioButton smallRadioButton = (RadioButton) v.findViewById(R.id.small_text_radio);
        final RadioButton mediumRadioButton = (RadioButton) v.findViewById(R.id.medium_text_radio);
        final RadioButton largeRadioButton = (RadioButton) v.findViewById(R.id.large_text_radio);

        // Read saved pref
        if (textOption.equalsIgnoreCase(SMALL_TEXT)) {
            smallRadioButton.setChecked(true);
        } else if (textOption.equalsIgnoreCase(MEDIUM_TEXT)) {
            mediumRadioButton.setChecked(true);
        } else {
            largeRadioButton.setChecked(true);
        }

        // Reads each button's checked state rather than checkedId and changes only the in-memory
        // field, so the choice reaches disk only when onPause runs.
        textSettingsGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (smallRadioButton.isChecked()) {
                textOption = SMALL_TEXT;
            } else if (mediumRadioButton.isChecked()) {
                textOption = MEDIUM_TEXT;
            } else if (largeRadioButton.isChecked()) {
                textOption = LARGE_TEXT;
            } else {
                LOG.INSTANCE.d("Do not reach here");
            }
            LOG.INSTANCE.d("Selected Radio Button: " + textOption);
        });
    }

    private void handleSoundSettings(View view) {
        final Switch switchButton = (Switch) view.findViewById(R.id.sound_switch);

        // Read saved pref
        if (soundOn) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }

        // Like the text listener, this only updates soundOn, and the value is saved in onPause.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> soundOn = switchButton.isChecked());
    }

    /**
     * These values come from app-domain settings and are not shown in this view; onPause copies
     * them into the preference file under the savedSmall, savedMedium and savedLargeTextSize keys.
     */
    private void getTextSizes() {
        textSizeSmall = LibraryApplication.getAppDomainSetting("TextSizeSmall");
        textSizeMedium = LibraryApplication.getAppDomainSetting("TextSizeMedium");
        textSizeLarge = LibraryApplication.getAppDomainSetting("TextSizeLarge");
    }

    @Override
    public void setupBackground(View v) {
        // Applies the background to the settings_layout container inside the inflated view rather
        // than to the root it was given.
        final LinearLayout layout = (LinearLayout) v.findViewById(R.id.settings_layout);
        super.setupBackground(layout);
    }

    @Override
    public void onPause() {
        super.onPause();

        // apply() queues an asynchronous write, so the log line after it marks the edit as handed
        // off, not necessarily on disk.
        mPrefs.edit().putString("savedSmallTextSize", textSizeSmall)
                .putString("savedMediumTextSize", textSizeMedium)
                .putString("savedLargeTextSize", textSizeLarge)
                .putString(TEXT_PREF_NAME, textOption)
                .putBoolean(SOUND_PREF_NAME, soundOn)
                .apply();

        LOG.INSTANCE.d("preferences file committed.");
    }
}
