package com.zenvevia.amp.lib.tour;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Shows the stops of a social tour.
 */
public class SocialTourMenuActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new SocialTourMenuFragment());
	}
}
