package com.zenvevia.amp.lib.datacollection;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;

/**
 * Remembers, per form id, whether a user data collection form was shown and whether it was
 * submitted. A form is offered until it is submitted; one whose ShowOnce property is set is
 * offered only the first time. Submissions are kept in "DataCollectionSubmitted", which
 * Utils.getUserDataCollection reads too.
 */
public class DataCollectionFormManager {

	private static final String SUBMITTED_PREFS = "DataCollectionSubmitted";
	private static final String SHOWN_PREFS = "DataCollectionShown";

	public static boolean showForm(int formId) {
		Item form = ItemManager.getItemForId(formId);
		return form.getId() != 0 && !isSubmitted(formId) && !showOnceAndAlreadyShown(formId);
	}

	public static boolean showOnceAndAlreadyShown(int formId) {
		Item form = ItemManager.getItemForId(formId);
		return form.getItemExtraPropertyBool("ShowOnce", false)
				&& prefs(SHOWN_PREFS).getBoolean(String.valueOf(formId), false);
	}

	static void setShown(int formId) {
		prefs(SHOWN_PREFS).edit().putBoolean(String.valueOf(formId), true).apply();
	}

	static void setSubmitted(int formId) {
		prefs(SUBMITTED_PREFS).edit().putBoolean(String.valueOf(formId), true).apply();
	}

	private static boolean isSubmitted(int formId) {
		return prefs(SUBMITTED_PREFS).getBoolean(String.valueOf(formId), false);
	}

	private static SharedPreferences prefs(String name) {
		return LibraryApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
