package com.zenvevia.amp.lib.DropinButton;

import android.os.Bundle;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;

/**
 * Screen of a "button" item: hosts its DropinButtonFragment, which gets the intent extras.
 */
public class DropinButtonActivity extends AmpFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, DropinButtonFragment.class.getName());
    }
}
