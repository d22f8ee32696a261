/*
 * Looks up and launches the form that an item names in its UserDataCollectionFormId extra
 * property. getUDCFormItemFor resolves that id through ISCItemManager, and shouldShowUDCForm
 * decides whether the form is offered. buildIntentForForm wraps the navigation intent for a form
 * item with extras that mark it as a form launched over another activity.
 */
package com.zenvevia.amp.isc_library.udc;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenvevia.amp.isc_library.item.ISCItemManager;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.datacollection.DataCollectionFormManager;
import com.zenvevia.amp.lib.item.Item;

import javax.inject.Inject;

public class UDCFormManager {

	private final NavigationManager navigationManager;

	@Inject
	public UDCFormManager(NavigationManager navigationManager) {
		this.navigationManager = navigationManager;
	}

	@NonNull
	public Item getUDCFormItemFor(@NonNull Item item) {
		return ISCItemManager.getItemForId(getUDCFormIdForItem(item));
	}

	private int getUDCFormIdForItem(@NonNull Item item) {
		// An item without the property yields -1, and that -1 is still passed to
		// ISCItemManager.getItemForId.
		return item.getItemExtraProperty("UserDataCollectionFormId", -1);
	}

	public boolean shouldShowUDCForm(@NonNull Item item) {
    	// True when the item carries a non-empty UserDataDonePromptText. Only otherwise is
    	// DataCollectionFormManager.showForm consulted, with the item id.
    	return !TextUtils.isEmpty(item.getItemExtraProperty("UserDataDonePromptText"))
			|| DataCollectionFormManager.showForm(item.getId());
	}

	@Nullable
	public Intent buildIntentForForm(@NonNull Item item) {
		Intent intent = navigationManager.getIntentForItem(item);
		// Extras are added only when navigation produced an intent; a null passes straight through
		// to the caller.
		if (intent != null) {
			intent.putExtra("EXTRA_FORM_ID", item.getId());
			intent.putExtra("LaunchedOverActivity", true);
		}
		return intent;
	}
}
