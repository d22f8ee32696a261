/*
 * Sets up the app for this library. It names the loading screen and the analytics holder, picks
 * the first screen from the navigation-style setting and the root item list, and builds the
 * dependency-injection components. The application component made in buildApplicationComponent is
 * later cast and used as the parent of each activity component.
 */
package com.zenvevia.amp.isc_library;

import android.app.Activity;
import android.content.Intent;

import com.zenvevia.amp.gimbal_library.GimbalApplication;
import com.zenvevia.amp.isc_library.di.DaggerISCActivityComponent;
import com.zenvevia.amp.isc_library.di.DaggerISCApplicationComponent;
import com.zenvevia.amp.isc_library.di.ISCActivityModule;
import com.zenvevia.amp.isc_library.di.ISCApplicationComponent;
import com.zenvevia.amp.isc_library.di.ISCApplicationModule;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.MainLegacyTabsActivity;
import com.zenvevia.amp.lib.base.AnalyticsHolder;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.ApiModule;
import com.zenvevia.amp.lib.home.HomeActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

import java.util.ArrayList;
import java.util.List;

public class ISCApplication extends GimbalApplication {
	
	private final String TAG = "AMPApplication";
	/**
	 * Any value not greater than zero, like this one, means no specific item, so the root items
	 * are used.
	 */
	private static final int ITEM_ID_DEFAULT_VALUE = -1;

	@Override
	public Class getLoadingActivityClass() {
		return ISCLoadingActivity.class;
	}
	
	@Override
	public AnalyticsHolder getAnalyticsHolderClass() {
		return new AdobeAnalyticsHolder();
	}
	
	@Override
	public Intent getHomeActivity(){
		return getHomeActivity(ITEM_ID_DEFAULT_VALUE);
	}

	@Override
	public Intent getHomeActivity(int itemId) {
		String navstyle = LibraryApplication.getAppDomainSetting("appnavigationstyle");

        if (navstyle != null && navstyle.equalsIgnoreCase("sublevel"))  {
			return new Intent(LibraryApplication.context, HomeActivity.class);
		}

		navManager.getIdForSN();

		List<Item> items = ItemManager.getRootItems();
		// A positive id whose item exists narrows the list to that single item; an unknown id
		// keeps the root list.
		if(itemId > 0) {
			Item updateItem = ItemManager.getItemForId(itemId);
			if (updateItem != null) {
				items = new ArrayList<Item>();
				items.add(updateItem);
			}
		}
		// Example: with navstyle null and item 42 found, the list holds one item, so item 42 opens
		// in ISCHomeActivity; with "slider" and three root items, the first of them opens.
		if (items.size()==1 || (navstyle != null && navstyle.equalsIgnoreCase("slider"))) {
			if(items.size() > 0) {
				Intent intent = navManager.getIntentForItem(items.get(0));
				intent.putExtra("IsTopLevel", true);
				intent.putExtra("Item", items.get(0));
				// The navigation manager's intent supplies the extras, but its target class is
				// replaced, so the item always opens inside ISCHomeActivity.
				intent.setClass(context, ISCHomeActivity.class);
				return intent;
			} else {
				// Only "slider" can reach this branch, since a list of size one is never empty.
				return new Intent(context, MainActivity.class);
			}
		}
		else if (LibraryApplication.context.getResources().getBoolean(R.bool.use_action_bar))
		{
			Intent intent = new Intent(LibraryApplication.context, ISCMainActivity.class);
			intent.putExtra("IsTopLevel", true);
			return intent;
		}

        else
        {
            // legacy tab activity for builds that do not use the action bar
            return new Intent(LibraryApplication.context, MainLegacyTabsActivity.class);
        }
	}

	@Override
	public void buildApplicationComponent() {
        component = DaggerISCApplicationComponent.builder()
                .ampModule(new ISCApplicationModule(this))
                .apiModule(new ApiModule())
                .build();
    }

	@Override
	public ActivityComponent provideActivityComponent(Activity activity) {
			// The cast holds only when the stored component was built by buildApplicationComponent
			// above.
			ISCApplicationComponent component = (ISCApplicationComponent) getComponent();
			return DaggerISCActivityComponent
					.builder()
					.iSCApplicationComponent(component)
					.activityModule(new ISCActivityModule(activity))
					.build();
	}
}
