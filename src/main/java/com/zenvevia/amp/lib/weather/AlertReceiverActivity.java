/*
 * Base activity that, while resumed, listens on the local broadcast manager for alert intents. If
 * alerts are enabled in preferences, it shows a dialog naming the phenomenon and significance, and
 * the dialog's view button opens SevereWeatherActivity with the alert details. Activities started
 * with the isTab extra set to true skip both registration and unregistration, so the two calls
 * stay paired. It also builds the activity's DI component from the application and exposes it
 * through getComponent.
 */
package com.zenvevia.amp.lib.weather;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.di.ActivityComponent;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.di.HasApplicationComponent;
import com.zenvevia.amp.lib.util.LOG;

/**
 * Provides the basic mechanism for receiving weather alert broadcasts.
 */
public class AlertReceiverActivity extends AppCompatActivity implements HasActivityComponent {

    protected ActivityComponent component;
    private final BroadcastReceiver mAlertsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOG.INSTANCE.d("onReceive: " + intent);

        	// The preference is read on every broadcast, so turning alerts off suppresses dialogs
        	// while the receiver stays registered.
        	if (SevereWeatherActivity.isAlertsEnabled()) {
        		showAlert(AlertReceiverActivity.this, intent);
        	}
        }
    };
    private final IntentFilter filter = new IntentFilter("com.zenvevia.amp.lib.weather.ALERT");

    public AlertReceiverActivity() {
        // With a data scheme set, the filter only matches intents whose data URI uses the alert
        // scheme; intents with the right action but no data are not delivered.
        filter.addDataScheme("alert");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so getComponent already returns it during that call and
        // anything it triggers.
        component = ((HasApplicationComponent)LibraryApplication.context).provideActivityComponent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Activities hosted in tabs don't register for alerts
        if (!getIntent().getBooleanExtra("isTab", false)) {
	        LocalBroadcastManager.getInstance(this).registerReceiver(mAlertsReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!getIntent().getBooleanExtra("isTab", false)) {
	        LocalBroadcastManager.getInstance(this).unregisterReceiver(mAlertsReceiver);
        }
    }

  @Override
  public ActivityComponent getComponent() {
    return component;
  }

    private void showAlert(Context context, Intent intent) {

    	LOG.INSTANCE.d("SHOW ALERT");
        final String phenomena = intent.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_PHENOMENA");
        // The significance is the data URI's scheme-specific part, still percent-encoded; for
        // example, a data URI of alert:warning gives warning.
        final String significance = intent.getData().getEncodedSchemeSpecificPart();
        final String details = intent.getStringExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS");

        LOG.INSTANCE.d("phenom:" + phenomena);
        LOG.INSTANCE.d("scheme:" + significance);

        final String message = context.getString(R.string.dialog_text_weatheralert, phenomena, significance);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title_weatheralert)
        		.setMessage(message)
        		.setNegativeButton(R.string.dialog_button_dismiss, null)
        		.setPositiveButton(R.string.dialog_button_view,
					(dialog, which) -> {
						final Intent intent1 = new Intent(AlertReceiverActivity.this, SevereWeatherActivity.class);
						// The details travel under the same key that SevereWeatherActivity reads
						// in its onCreate.
						intent1.putExtra("com.zenvevia.amp.lib.weather.ALERT_DETAILS", details);
						startActivity(intent1);
					}).show();
    }
}
