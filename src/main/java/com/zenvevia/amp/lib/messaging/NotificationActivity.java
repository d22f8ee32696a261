/*
 * Acts only as a trampoline: it reads the item id from the tapped notification's intent, starts
 * the loading activity with it, logs a navigation analytics event and finishes without setting any
 * content.
 */
package com.zenvevia.amp.lib.messaging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.di.ActivityComponent;

import javax.inject.Inject;

/**
 * Forwards a tapped notification to the loading activity with the item to load.
 *
 */
public class NotificationActivity extends Activity {
	@Inject
	MessageManager messageManager;

	protected AnalyticsManager analyticsManager;
	protected ActivityComponent component;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		analyticsManager = ((LibraryApplication)LibraryApplication.Companion.getContext()).getAnalyticsManager();

		Intent notificationIntent = getIntent();
		// Defaults to 0 when the extra is absent, the same value MessageReceiver sends for an
		// unparseable target path.
		int itemIdToLoad = notificationIntent.getIntExtra("ItemIdToLoad", 0);

		LibraryApplication context = (LibraryApplication)LibraryApplication.Companion.getContext();
		Intent intent = new Intent(this, context.getLoadingActivityClass());
		intent.putExtra("SHOW_VIDEO_EXTRA", false);
		// These flags and SHOW_VIDEO_EXTRA false match the default intent built in
		// Messaging.getNotificationIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ItemIdToLoad", itemIdToLoad);
		this.startActivity(intent);

        analyticsManager.logEvent(getResources().getString(R.string.app_name), "Messages_NavigateApp");

		// finish removes this activity so back navigation does not return to it.
		finish();
	}

	@Override
   	protected void onDestroy(){
   		super.onDestroy();
   	}
}
