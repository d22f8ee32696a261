/*
 * Builds an HTML Content extra from the Name and Description intent extras when Content is absent,
 * and shows it in a PageFragment.
 */
package com.zenvevia.amp.lib.tour;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.web.PageFragment;

/**
 * One stop of a social tour as a page: its name over its description.
 */
public class SocialTourStopActivity extends AmpFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("Content") == null) {
			String name = getIntent().getStringExtra("Name");
			String description = getIntent().getStringExtra("Description");
			// The name is HTML-escaped and the description is inserted as given, with null
			// becoming empty text; for example, the name A&B gives <h2>A&amp;B</h2>.
			getIntent().putExtra("Content", "<h2>" + TextUtils.htmlEncode(name != null ? name : "") + "</h2>"
					+ (description != null ? description : ""));
		}
		super.onCreate(savedInstanceState, new PageFragment());
	}
}
