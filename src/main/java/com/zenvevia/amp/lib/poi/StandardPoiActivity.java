package com.zenvevia.amp.lib.poi;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * The screen of a point of interest item: StandardPoiFragment with the item's extras.
 */
public class StandardPoiActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new StandardPoiFragment());
	}
}
