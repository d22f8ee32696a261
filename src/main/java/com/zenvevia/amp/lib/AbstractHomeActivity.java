/*
 * Base home screen that logs a PUSH_NOTIFICATION_TAPPED analytics event whenever it is created or
 * reused with an intent carrying a non-empty messageId extra. That id becomes the event label.
 * Subclasses supply refreshView.
 */
package com.zenvevia.amp.lib;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zenvevia.amp.lib.analytics.event.AmpEvent;
import com.zenvevia.amp.lib.analytics.event.EventDescription;

public abstract class AbstractHomeActivity extends AppCompatActivity {

	@Override
	protected void onCreate (@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		sendNotificationEvent();
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// sendNotificationEvent reads getIntent(), so the new tap's intent must replace the old one.
		setIntent(intent);
		sendNotificationEvent();
	}


	private void sendNotificationEvent(){
		//see if we need to log a PUSH_NOTIFICATION_TAPPED event.
		if( getIntent() != null) {
			final String pushMessageId = getIntent().getStringExtra("messageId");
			if(pushMessageId != null && !pushMessageId.isEmpty()) {

				// The cast requires the app's application class to extend LibraryApplication,
				// otherwise a ClassCastException is thrown.
				final LibraryApplication application = (LibraryApplication) getApplicationContext();
				application.getAnalyticsManager().logEvent(new AmpEvent.Builder(EventDescription.PUSH_NOTIFICATION_TAPPED)
						.setLabel(pushMessageId)
						.build());
			}
		}
	}

	protected abstract void refreshView();
}
