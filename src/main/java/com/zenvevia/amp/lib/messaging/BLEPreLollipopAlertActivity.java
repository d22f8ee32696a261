package com.zenvevia.amp.lib.messaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

/**
 * Shows a beacon communication that arrived while the app was in the background: a dialog with
 * the "Title" and "Description" extras. With a "url" extra, View opens its target (a settings
 * link, or an internal://id item) and No Thanks closes; without one, OK closes.
 */
public class BLEPreLollipopAlertActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		final String url = intent.getStringExtra("url");

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(intent.getStringExtra("Title"))
				.setMessage(intent.getStringExtra("Description"))
				.setCancelable(false);
		if (Utils.isNullOrEmpty(url)) {
			builder.setPositiveButton(R.string.ok, (dialog, id) -> finish());
		} else {
			builder.setNegativeButton(R.string.no_thanks, (dialog, id) -> finish());
			builder.setPositiveButton(R.string.view, (dialog, id) -> {
				openTarget(url);
				finish();
			});
		}
		builder.show();
	}

	private void openTarget(String url) {
		NavigationManager navManager = LibraryApplication.getNavigationManager();
		if (url.contains("settings://")) {
			navManager.handleSettingsLink(this, url);
			return;
		}
		int itemId = 0;
		try {
			String id = url.replaceFirst("internal://", "");
			if (id.endsWith("/")) {
				id = id.substring(0, id.length() - 1);
			}
			itemId = ItemManager.getItemIdForItemSubItem(Integer.parseInt(id.replace("-pp", "")));
		} catch (NumberFormatException e) {
			LOG.INSTANCE.e("Not an item link: " + url, e);
		}
		Intent target = navManager.getIntentForItemId(itemId);
		if (target == null) {
			// No screen for the item: open the app at its loading screen.
			target = new Intent(this, ((LibraryApplication) LibraryApplication.context).getLoadingActivityClass());
			target.putExtra("SHOW_VIDEO_EXTRA", false);
			target.putExtra("ItemIdToLoad", itemId);
		}
		target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(target);
	}
}
