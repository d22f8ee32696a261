package com.zenvevia.amp.lib.messaging;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.util.LOG;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import org.jsoup.helper.StringUtil;

/**
 * JobService that unpacks the intent carried in its job extras. It dispatches by action to
 * registration handling, onMessage or a registration retry.
 */
public abstract class BaseReceiver extends JobService {

	public static final String REGISTRATION_CALLBACK_INTENT = "com.google.android.c2dm.intent.REGISTRATION";

	// intent library-c2dm.intent.RETRY (using by receiver)
	private static final String C2DM_RETRY = "com.google.android.c2dm.intent.RETRY";

	// intent library-c2dm.intent.RECEIVE (using by receiver)
	private static final String C2DM_INTENT = "com.google.android.c2dm.intent.RECEIVE";

	// GCM constants
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String ERR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";
	public static final String ERR_ACCOUNT_MISSING = "ACCOUNT_MISSING";
	public static final String ERR_AUTHENTICATION_FAILED = "AUTHENTICATION_FAILED";
	public static final String ERR_TOO_MANY_REGISTRATIONS = "TOO_MANY_REGISTRATIONS";
	public static final String ERR_INVALID_PARAMETERS = "INVALID_PARAMETERS";
	public static final String ERR_INVALID_SENDER = "INVALID_SENDER";
	public static final String ERR_PHONE_REGISTRATION_ERROR = "PHONE_REGISTRATION_ERROR";

	/**
	 * Subclass can override to handle GCM registered event. Does nothing by
	 * default.
	 *
	 * @param context
	 *            A valid context
	 * @param regId
	 *            This device client registration ID
	 */
	public void onRegistered(final Context context, final String regId)
			throws IOException {

	}

	/**
	 * Subclass can override to handle GCM unregistered event.
	 *
	 * @param context
	 *            A valid context
	 */
	public void onUnregistered(final Context context) {

	}

	/**
	 * Handles the error. Must be implemented by subclasses.
	 *
	 * @param context
	 *            A valid context
	 * @param errorId
	 *            The error code
	 */
	public abstract void onError(Context context, String errorId);

	/**
	 * @param senderId
	 *            Not used
	 */
	public BaseReceiver(final String senderId) {
	}

	/**
	 * Schedules an immediate job on {@link MessageReceiver} that carries the
	 * given intent.
	 *
	 * @param context
	 *            context
	 * @param intent
	 *            intent
	 */
	static void runIntentInService(final Context context, final Intent intent) {
		LOG.INSTANCE.d("BaseReceiver$$runIntentInService");
		String clazzStr = LibraryApplication.context.getString(R.string.gcm_receiver_class);
		LOG.INSTANCE.d("receiver is " + clazzStr);
		// Targets the receiver class named in resources; the same name also starts the job's
		// tag.
		intent.setClassName(context, clazzStr);

		Bundle myExtrasBundle = new Bundle();
		myExtrasBundle.putParcelable("intent", intent);


		FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
		// Each job gets a tag of its own, so a job still pending is never replaced by the next
		// intent's job.
		Job myJob = dispatcher.newJobBuilder()
				.setService(MessageReceiver.class) // the JobService that will be called
				.setTag(clazzStr + System.nanoTime())        // uniquely identifies the job
				.setExtras(myExtrasBundle)
				.setTrigger(Trigger.executionWindow(0,0)) //immediate scheduled execution
				.setRecurring(false)
				.setReplaceCurrent(true)
				.build();
		// mustSchedule throws if the dispatcher cannot schedule the job, rather than returning a
		// result code.
		dispatcher.mustSchedule(myJob);
	}

	@Override
	public boolean onStartJob(JobParameters myJobParameters) {
		LOG.INSTANCE.d("BaseReceiver$$onStartJob");
		final Intent intent =
				(Intent) myJobParameters.getExtras().getParcelable("intent");
		try {
			final Context context = getApplicationContext();
			if (intent.getAction().equals(REGISTRATION_CALLBACK_INTENT)) {
				// The token request and the server call block, so they run off the main thread,
				// and the job ends when they are done.
				new Thread(() -> {
					try {
						handleRegistration(context, intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					jobFinished(myJobParameters, false);
				}).start();
				return true;
			} else if (intent.getAction().equals(C2DM_INTENT)) {
				onMessage(context, intent);
			} else if (intent.getAction().equals(C2DM_RETRY)) {
				Messaging.registerGCM(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The other work is done synchronously above, so no work remains
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		return false;
	}

	/**
	 * Handles a received message intent.
	 *
	 * @param context
	 *            A valid context
	 * @param intent
	 *            The received intent
	 */
	protected abstract void onMessage(Context context, Intent intent);

	private void handleRegistration(final Context context, final Intent intent) {
		LOG.INSTANCE.d("handleRegistration");
		final String registrationId = getRegistrationId(context, intent);
		final String error = intent.getStringExtra(EXTRA_ERROR);
		final String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);

		LOG.INSTANCE.d("dmControl: registrationId = " + registrationId
				+ ", error = " + error + ", removed = " + unregistered);

		// Unregistration is checked first, so an intent carrying both extras is handled as an
		// unregistration and onError is not called.
		if (unregistered != null) {
			// Remember we are unregistered
			LOG.INSTANCE.d("unregistering");
			Messaging.clearRegistrationId(context);
			onUnregistered(context);
			return;

		} else if (error != null) {
			// we are not registered, can try again
			Messaging.clearRegistrationId(context);
			LOG.INSTANCE.e("Registration error " + error);
			onError(context, error);
			// Only SERVICE_NOT_AVAILABLE schedules a retry. Other errors just clear the id and
			// report through onError.
			if (ERR_SERVICE_NOT_AVAILABLE.equals(error)) {
				long backoff = Messaging.getBackoff(context);

				LOG.INSTANCE.d("Scheduling registration retry, backoff = "
						+ backoff);
				Intent retryIntent = new Intent(C2DM_RETRY);
				// Request code and intent are fixed, so each retry reuses the same PendingIntent,
				// and setting the alarm replaces any retry still pending.
				PendingIntent retryPIntent = PendingIntent.getBroadcast(
						context, 0 /* requestCode */, retryIntent, 0 /* flags */);
				AlarmManager am = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				// ELAPSED_REALTIME does not wake the device, so the retry fires at the first wake
				// after the backoff.
				am.set(AlarmManager.ELAPSED_REALTIME,
						SystemClock.elapsedRealtime() + backoff, retryPIntent);

				// Next retry should wait longer.
				backoff *= 2;
				// The current backoff is used for this alarm and the doubled value is stored for
				// the next one, e.g. 3000 ms now, 6000 ms next.
				Messaging.setBackoff(context, backoff);
			}
		} else if (!StringUtil.isBlank(registrationId)) {
			// Reached only when neither extra is present and an id was found.
			try {
				onRegistered(context, registrationId);
			} catch (IOException ex) {
				LOG.INSTANCE.e("Registration error " + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Gets the registration_id on a "com.google.android.c2dm.intent.REGISTRATION"
	 * intent.
	 *
	 * @return The registration_id, or <code>null</code> if none could be retrieved
	 */
	private String getRegistrationId(final Context context, final Intent intent) {
		String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		// No id in the intent: request one from Instance ID, falling back to GCM registration
		if (StringUtil.isBlank(registrationId)) {
			try {
				InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
				registrationId = instanceID.getToken(getString(R.string.gcm_sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
				LOG.INSTANCE.d("Successfully retreived registration id from GCM registration. registrationId=" + registrationId);
				// getToken can return null, in which case the older GCM register call is tried
				// with the same sender id.
				if (registrationId == null) {
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
					registrationId = gcm.register(LibraryApplication.context.getString(R.string.gcm_sender_id));
				}
				LOG.INSTANCE.d("Successfully retreived registration id from GCM registration. registrationId=" + registrationId);
			} catch (IOException ioe) {
				// An IOException from either call returns the blank or null value taken from the
				// intent.
				LOG.INSTANCE.e("Cannot retrieve the registration id", ioe);
			}
		} else {
			LOG.INSTANCE.d("Successfully retreived registration id from shared prefs.");
		}
		return registrationId;
	}

	/**
	 * Checks if the stored app version code is the same as the current one.
	 *
	 * @param storedVersionCode The stored version code
	 * @param currentVersionCode The current version code
	 * @return <code>false</code> if the versions do not match, otherwise
	 *         <code>true</code>
	 */
	private boolean doVersionNumbersMatch(int storedVersionCode,
			int currentVersionCode) {
		LOG.INSTANCE.d("storedVersionCode:" + storedVersionCode);
		LOG.INSTANCE.d("currentVersionCode:" + currentVersionCode);

		if (storedVersionCode != currentVersionCode) {
			LOG.INSTANCE.d("The version numbers do not match");
			return false;
		} else {
			LOG.INSTANCE.d("The version numbers match");
			return true;
		}
	}

}
