/*
 * Shows a start screen whose three or four buttons each map, through integer resources, to an app
 * domain ID. Choosing one stores that domain and relaunches the application's loading activity.
 * One shared click listener dispatches by view ID, and setupButtons attaches it once the layout is
 * set.
 */
package com.zenvevia.amp.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zenvevia.amp.lib.base.AMPActivity;

public class StartMenuActivity extends AMPActivity {

    /**
     * A newDomainId of 0 means no domain switch. For example, if start_menu_bttn2 holds 5, tapping
     * choiceBtn2 stores "5" and restarts loading, but a resource value of 0 would make that button
     * do nothing.
     */
    private View.OnClickListener clickListener = (View v) -> {
        int newDomainId;
        String url = getResources().getString(R.string.button_website);

        final int id = v.getId();
        if (id == R.id.choiceBtn1) {
            newDomainId = getResources().getInteger(R.integer.start_menu_bttn1);
        } else if (id == R.id.choiceBtn2) {
            newDomainId = getResources().getInteger(R.integer.start_menu_bttn2);
        } else if (id == R.id.choiceBtn3) {
            newDomainId = getResources().getInteger(R.integer.start_menu_bttn3);
        } else if (id == R.id.choiceBtn4) {
            newDomainId = getResources().getInteger(R.integer.start_menu_bttn4);
        } else {
            newDomainId = 0;
            // Any other button opens the website
            goToUrl(url);
        }
        if (newDomainId != 0) {
            // Stores the domain as its decimal string before the loading activity is started.
            AppDomain.setAppDomainID(Integer.toString(newDomainId));

            // Reload the app for the selected domain
            final LibraryApplication context = (LibraryApplication) LibraryApplication.context;
            final Class<?> toActivityClass = context.getLoadingActivityClass();
            final Intent launchMain = new Intent().setClass(getApplicationContext(), toActivityClass);
            launchMain.putExtra("SHOW_VIDEO_EXTRA", false);
            launchMain.putExtra("is_sub_loading", true);
            startActivity(launchMain);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_page);

        final View background = findViewById(R.id.linearLayout);
        background.setBackgroundResource(R.drawable.choice_bkg);

        setupButtons();
    }

    /**
     * Opens the URL with an ACTION_VIEW intent, leaving the system to choose which app handles it.
     */
    private void goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    private void setupButtons() {
        //Add click listeners
        findViewById(R.id.choiceBtn1).setOnClickListener(clickListener);
        findViewById(R.id.choiceBtn2).setOnClickListener(clickListener);
        findViewById(R.id.choiceBtn3).setOnClickListener(clickListener);

        // Button four gets the listener only when the has_more_than_three resource is true and the
        // layout actually contains that view.
        if (getResources().getBoolean(R.bool.has_more_than_three)) {
            View fourButton = findViewById(R.id.choiceBtn4);
            // apps could have three or four buttons, so we need a null check here
            // since this view won't necessarily be included for three-button apps.
            if (fourButton != null) {
                fourButton.setOnClickListener(clickListener);
            }
        }
    }

}
