package com.zenvevia.amp.lib.sn;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Opens a Profile item in apps that are not PBN builds.
 */
public class PbnProfileActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new PbnProfileFragment());
	}
}
