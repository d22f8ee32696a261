/*
 * Settings screen for sync. It shows the last sync time, switches for syncing at launch and
 * sending location data, a spinner for how many future days of events to cache, and a button that
 * deletes the main database. Every control writes into one Editor on the "LaunchPrefs"
 * preferences, and those edits are committed only in onPause. The spinner's last two entries map
 * to sentinel values that LoadingService.getFutureDays reads back from the same "NumDaysToCache"
 * key.
 */
package com.zenvevia.amp.lib.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.MainActivity;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.persistance.DatabaseManager;
import com.zenvevia.amp.lib.persistance.DatabaseService;
import com.zenvevia.amp.lib.util.LOG;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class SyncSettingsActivity extends AMPActivity {

	private SharedPreferences settings;
	private Switch locationSwitch;
	/**
	 * Value of SendLocationData at the time the screen was created.
	 */
	private boolean sendLocationInitialSetting;
	@Inject LoadingService loadingService;

	/**
	 * Created once in onCreate and shared by all listeners; its pending edits are written in
	 * onPause.
	 */
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to happen before the setup calls below, because setSpinnerDefault uses
		// loadingService.
		getComponent().inject(this);
		setContentView(R.layout.activity_sync_setting);

		ScrollView sv = (ScrollView) findViewById(R.id.scrollView);
		sv.setBackgroundColor(Color.WHITE);

		settings = getSharedPreferences("LaunchPrefs", MODE_PRIVATE);
		editor = settings.edit();

		setLastSync();
		setupSyncSwitch();
		setupLocationSwitch();
		setupEventSpinner();
		setupRestoreContentButton();
	}

	private void setLastSync() {
		// 0 means no sync has been recorded, and in that case the label keeps its layout text.
		long lastSyncTime = settings.getLong("LastSync", 0);

		if(lastSyncTime!=0){
			TextView lastSync = (TextView) findViewById(R.id.last_sync);
			// The pattern gives month/day/year without leading zeros and a 12-hour time with an
			// AM/PM marker.
			SimpleDateFormat sdf = new SimpleDateFormat("M/d/yyyy h:mm aa");
			lastSync.setText(getString(R.string.last_sync)  + sdf.format(new Date(lastSyncTime)));
		}
	}

	private void setupSyncSwitch() {

		Switch syncSwitch = (Switch) findViewById(R.id.sync_launch_switch);
		// A missing key defaults to syncing at launch.
		syncSwitch.setChecked(settings.getBoolean("SyncLaunch", true));

		// The listener only stages the value in the editor; nothing is stored until onPause.
		syncSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editor.putBoolean("SyncLaunch", true);
                LOG.INSTANCE.d("sync launch");
            } else {
                editor.putBoolean("SyncLaunch", false);
                LOG.INSTANCE.d("don't sync launch");
            }

        });
	}

	private void setupLocationSwitch() {

		locationSwitch = (Switch) findViewById(R.id.share_location_switch);

		// A missing key defaults to sending location data.
		sendLocationInitialSetting = settings.getBoolean("SendLocationData", true);
		locationSwitch.setChecked(sendLocationInitialSetting);

		locationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editor.putBoolean("SendLocationData", true);
            } else {
                editor.putBoolean("SendLocationData", false);
            }
        });

	}

	private void setupEventSpinner() {
		Spinner spinner = (Spinner) findViewById(R.id.event_sync_spinner);


		// Every entry except the last two must be an integer string, because both onItemSelected
		// and getView parse them.
		ArrayAdapter<String> adapter = new SpinnerAdapter(SyncSettingsActivity.this, R.array.event_sync_options, R.layout.cell_version);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		setSpinnerDefault(spinner, adapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position,
					long id) {

				// last entry = CACHE_NEXT_MONTH, second to last = CACHE_REST_OF_MONTH, others are day counts
				if(position == adapterView.getCount() - 1)
				{
					editor.putInt("NumDaysToCache", AbstractLoadingService.CACHE_NEXT_MONTH);
				}
				else if(position == adapterView.getCount() - 2)
				{
					editor.putInt("NumDaysToCache", AbstractLoadingService.CACHE_REST_OF_MONTH);
				}
				else
				{
					// A day-count entry such as "14" is stored as 14.
					Integer daysValue = Integer.parseInt((String) adapterView.getItemAtPosition(position));
					editor.putInt("NumDaysToCache", daysValue);
				}

				LOG.INSTANCE.d("selected position:" + position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}

		});
	}

	/**
	 * Mirrors the sentinel mapping in onItemSelected. The last entry stands for CACHE_NEXT_MONTH and
	 * the second to last for CACHE_REST_OF_MONTH.
	 */
	private void setSpinnerDefault(Spinner spinner, ArrayAdapter<String> adapter) {
		// Uses the same lookup chain as loading, so the spinner shows the value the next load
		// would use.
		int numDaysInCache = loadingService.getFutureDays();

		if(numDaysInCache == AbstractLoadingService.CACHE_REST_OF_MONTH) {
			spinner.setSelection(adapter.getCount() - 2);
		} else if(numDaysInCache == AbstractLoadingService.CACHE_NEXT_MONTH) {
			spinner.setSelection(adapter.getCount() - 1);
		} else {
			// Selects the entry whose text equals the day count; for example, 14 selects the "14"
			// entry.
			spinner.setSelection(adapter.getPosition(Integer.toString(numDaysInCache)));
		}
	}

	private void setupRestoreContentButton() {
		Button btn = (Button) findViewById(R.id.restore_content_button);
		btn.setOnClickListener(view -> showResetAlert());
	}

	private void showResetAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SyncSettingsActivity.this);
		builder.setTitle(R.string.restore_content_title);
		builder.setMessage(R.string.restore_content_message);
		builder.setPositiveButton(R.string.continue_dialog, (dialog, which) -> {
            //delete database
            DatabaseService mainDatabase = DatabaseManager.getMainDatabase();
            // Deletes only the main database.
            mainDatabase.deleteDatabase();
            LOG.INSTANCE.d("deleting database and starting loading activity, stting result");
            // The activity that started this screen receives RESULT_CLEAR_DATA after the main
            // database has been deleted.
            setResult(MainActivity.RESULT_CLEAR_DATA);
            finish();
        });
		builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
		builder.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// commit writes synchronously, so the staged switch and spinner values are saved whenever
		// the screen leaves the foreground, including after finish.
		editor.commit();
	}

    /**
     * Shows the numeric entries as pluralized day labels and the last two entries as their raw
     * text.
     */
    private class SpinnerAdapter extends ArrayAdapter<String>{


		public SpinnerAdapter(Context context,  int resStringArray, int layoutResourceId) {
			// The string array is loaded from the enclosing activity's resources, not from the
			// context parameter.
			super(context, layoutResourceId, getResources().getStringArray(resStringArray));
		}

		@Override
		public String getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// The dropdown reuses getView and adds a light gray background.
			View view = this.getView(position, convertView, parent);
			view.setBackgroundColor(Color.rgb(239, 239, 239));
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			TextHolder holder;
			// A new row is inflated only when there is no view to recycle; the TextHolder in the
			// tag saves a findViewById on reuse.
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(LibraryApplication.context);
				view = inflater.inflate(R.layout.days_spinner, null);

				holder = new TextHolder();
				holder.text = (TextView) view.findViewById(R.id.name);

				view.setTag(holder);
			} else {
				holder = (TextHolder) view.getTag();
			}


			if(position == getCount() - 1 || position == getCount() - 2 )
			{
				holder.text.setText(this.getItem(position));
			}
			else
			{
				int num = Integer.parseInt(this.getItem(position));
				// getQuantityString picks the plural form from num and inserts num into it, so 1
				// gets the singular form and 7 the plural one.
				String dayText = SyncSettingsActivity.this.getResources().getQuantityString(R.plurals.days_plural, num, num);
				holder.text.setText(dayText);
			}

			return view;
		}


		private class TextHolder{
			TextView text;
		}


	}

}
