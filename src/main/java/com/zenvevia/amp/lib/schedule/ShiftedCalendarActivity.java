package com.zenvevia.amp.lib.schedule;

import android.content.Intent;
import android.os.Bundle;

import com.zenvevia.amp.lib.AlertService;
import com.zenvevia.amp.lib.AppDomain;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;

import java.io.Serializable;
import java.util.List;

/**
 * Hosts ShiftedCalendarFragment, the calendar of a schedule whose month runs between the
 * schedule's own start and end dates (calendartype "shifted"), over the same background as
 * CalendarActivity.
 */
public class ShiftedCalendarActivity extends AmpFragmentActivity {

	private Bundle intentExtras;
	private boolean onPauseCalled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, new ShiftedCalendarFragment());
		int imageId = AppDomain.getResID(LibraryApplication.context, LibraryApplication.context.getResources().getString(R.string.background_image_default), "drawable");
		findViewById(R.id.rl_container).setBackgroundResource(imageId);
		this.intentExtras = this.getIntent().getExtras();
	}

	public boolean onSearchRequested() {
		AlertService.presentAlert(this, getString(R.string.search_unavailable_title), getString(R.string.search_unavailable_text));
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPauseCalled = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseCalled = true;
	}

	/**
	 * Like CalendarActivity: a schedule that is gone closes the screen (a top-level one opens the
	 * first root item instead); otherwise the screen relaunches itself while it is in front.
	 */
	@Override
	protected void refreshView() {
		if (intentExtras == null) {
			return;
		}
		Item item = ItemManager.getItemForId(intentExtras.getInt("Id"));
		if (item.getId() == 0) {
			if (getIntent().getBooleanExtra("IsTopLevel", false)) {
				List<Item> rootItems = ItemManager.getRootItems();
				Intent intent = navManager.getIntentForItem(rootItems.get(0));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("IsTopLevel", true);
				intent.putExtra("Item", (Serializable) rootItems.get(0));
				finish();
				startActivity(intent);
			} else {
				finish();
			}
		} else if (!onPauseCalled) {
			Intent intent = new Intent(this, ShiftedCalendarActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(intentExtras);
			finish();
			startActivity(intent);
		} else {
			LOG.INSTANCE.d("refresh skipped while paused");
		}
	}
}
