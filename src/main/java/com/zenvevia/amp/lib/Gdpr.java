package com.zenvevia.amp.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Consent under the EU data protection rules (GDPR). It applies to devices whose SIM, network or
 * locale country is in the European Economic Area. The prompt asks once for consent to share
 * location data; what the answer enables is up to the caller.
 */
public class Gdpr {

    /** EU member states plus Iceland, Liechtenstein and Norway (EEA), and the UK. */
    private static final Set<String> GDPR_COUNTRIES = new HashSet<>(Arrays.asList(
            "at", "be", "bg", "hr", "cy", "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie",
            "it", "lv", "lt", "lu", "mt", "nl", "pl", "pt", "ro", "sk", "si", "es", "se",
            "is", "li", "no", "gb"));

    public interface OnClickListener {
        void onYesClicked();

        void onNoClicked();
    }

    /**
     * Told the answer together with whether GDPR applies to this device.
     */
    public interface OnConsentListener {
        void onConsent(boolean gdprEnabled, boolean consent);
    }

    private Gdpr() {
    }

    /**
     * The SIM country decides, then the network country, then the locale's country.
     */
    public static boolean isEnabled(Context context) {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (country == null || country.isEmpty()) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (country == null || country.isEmpty()) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        return GDPR_COUNTRIES.contains(country.toLowerCase(Locale.US));
    }

    /**
     * Asks for consent in a dialog that only Yes or No closes.
     */
    public static void showPrompt(Activity activity, final OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gdpr_prompt_title)
                .setMessage(R.string.gdpr_prompt_message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) -> listener.onYesClicked())
                .setNegativeButton(R.string.no, (dialog, which) -> listener.onNoClicked())
                .show();
    }

    public static void showPrompt(final Activity activity, final OnConsentListener listener) {
        showPrompt(activity, new OnClickListener() {
            @Override
            public void onYesClicked() {
                listener.onConsent(isEnabled(activity), true);
            }

            @Override
            public void onNoClicked() {
                listener.onConsent(isEnabled(activity), false);
            }
        });
    }
}
