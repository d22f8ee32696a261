/*
 * Acts as a pass-through screen opened with an "ItemIdToLoad" extra. It asks the injected
 * NavigationManager for an intent for that item and starts it. If there is none, it starts the
 * application's loading activity with the same id, and it always finishes itself straight after.
 */
package com.zenvevia.amp.lib.beacon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;

import javax.inject.Inject;

public class NotificationActivity2 extends Activity implements HasActivityComponent {
    protected ActivityComponent component;

    @Inject
    NavigationManager navManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so navManager is set before it is used below; the
        // component is kept for getComponent.
        component = ((HasApplicationComponent) getApplicationContext()).provideActivityComponent(this);
        component.inject(this);

        super.onCreate(savedInstanceState);

        // A missing extra yields 0, which is still passed to getIntentForItemId.
        int itemID = getIntent().getIntExtra("ItemIdToLoad", 0);
        Intent notificationItemIntent = navManager.getIntentForItemId(itemID);

        if (notificationItemIntent != null) {
            startActivity(notificationItemIntent);

        } else { // no intent for the item, so start the loading activity with the item id
            LibraryApplication app = (LibraryApplication) LibraryApplication.context;
            Intent mainLaunchIntent = new Intent(this, app.getLoadingActivityClass());
            mainLaunchIntent.putExtra("SHOW_VIDEO_EXTRA", false);
            // NEW_TASK with CLEAR_TOP starts the loading activity in a task and removes any
            // activities above an existing instance of it.
            mainLaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainLaunchIntent.putExtra("ItemIdToLoad", itemID);
            startActivity(mainLaunchIntent);
        }

        // Finishing at once keeps this activity off the back stack, whichever branch ran.
        finish();
    }

    @Override
    public ActivityComponent getComponent() {
        return component;
    }
}
