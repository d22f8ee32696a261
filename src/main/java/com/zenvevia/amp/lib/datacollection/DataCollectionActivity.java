package com.zenvevia.amp.lib.datacollection;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * The screen of a user data collection form, which other screens open for a result.
 */
public class DataCollectionActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new DataCollectionFragment());
	}

	@Override
	public void onBackPressed() {
		Fragment form = getSupportFragmentManager().findFragmentById(R.id.amp_fragment_container);
		if (form instanceof DataCollectionFragment) {
			((DataCollectionFragment) form).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
