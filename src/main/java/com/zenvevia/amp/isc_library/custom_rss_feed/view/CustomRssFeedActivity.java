/*
 * Hands a new CustomRssFeedFragment to AmpFragmentActivity's two-argument onCreate, which is why
 * the missing-super lint warning is suppressed.
 */
package com.zenvevia.amp.isc_library.custom_rss_feed.view;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

public class CustomRssFeedActivity extends AmpFragmentActivity {
    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, new CustomRssFeedFragment());
    }
}
