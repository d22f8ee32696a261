/*
 * Screen for adding, renaming or removing a bookmark of the URL passed in the "Content" extra.
 * onCreate stores that URL and then wires up the views, shows the URL as read-only and fills the
 * title from an existing favorite. Save replaces any existing favorite under the new title, and
 * delete removes it; both close the screen.
 */
package com.zenvevia.amp.lib.web;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

public class BookmarkActivity extends AMPActivity {
	/**
	 * A static field, so it is shared by all instances; each onCreate overwrites it with the
	 * newest URL.
	 */
	private static String currentUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Add Bookmark");

		setContentView(R.layout.bookmark);
		setupBackground();

		currentUrl = getIntent().getStringExtra("Content");

		bookmarkSave();
	}

	public void bookmarkSave() {

		final EditText bookmarkTitle = (EditText) findViewById(R.id.bookmark_title);
		Button bookmarkSaveButton = (Button) findViewById(R.id.bookmark_save);
		Button bookmarkDeleteButton = (Button) findViewById(R.id.bookmark_delete);

		EditText urlText = (EditText) findViewById(R.id.bookmark_url);

		urlText.setText(currentUrl);
		LOG.INSTANCE.d("Bookmark current url: " + currentUrl);
		urlText.setEnabled(false);
		urlText.setFocusable(false);
		// Existence is checked once, when the screen opens, and both button listeners use that
		// result.
		final boolean bookmarkExists = ItemManager.itemIsFavorite(currentUrl);
		if (bookmarkExists) {
			// Show delete button.
			bookmarkDeleteButton.setVisibility(View.VISIBLE);
			bookmarkTitle.setText(ItemManager.getFavoriteByUrl(currentUrl).getName());
		}
		LOG.INSTANCE.d("bookmark favorite exists? : " + bookmarkExists);

		bookmarkSaveButton.setOnClickListener(v -> {
			String bookmarkTitleString = bookmarkTitle.getText().toString();
			// If empty, let the user know they need to add something
			if (bookmarkTitleString.equalsIgnoreCase("title") || bookmarkTitleString.equalsIgnoreCase("")) {
				Toast.makeText(BookmarkActivity.this,"Please enter a valid title", Toast.LENGTH_LONG).show();
			} else {
				if (bookmarkExists) {
					LOG.INSTANCE.d("bookmark favorite already exists but we want to save. Delete first");
					// The existing favorite is removed first so that the new title replaces it
					// rather than adding a second entry.
					ItemManager.setFavorite(currentUrl, bookmarkTitleString, false);
				}

				ItemManager.setFavorite(currentUrl, bookmarkTitleString, true);
				LOG.INSTANCE.d("Bookmark added");
				finish();
			}
		});

		bookmarkDeleteButton.setOnClickListener(v -> {
			// The "Remove" title is passed along with false, which clears the favorite for this
			// URL.
			ItemManager.setFavorite(currentUrl, "Remove", false);
			finish();
		});
	}

	/**
	 * Applies the shared background to the settings_layout view of the bookmark layout.
	 */
	public void setupBackground() {
		LinearLayout currentLayout = (LinearLayout) findViewById(R.id.settings_layout);
		setupBackground(currentLayout);
	}
}
