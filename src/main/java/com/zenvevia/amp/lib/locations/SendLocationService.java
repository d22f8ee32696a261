package com.zenvevia.amp.lib.locations;

import android.content.Context;
import android.location.Location;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.util.LOG;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;

import javax.inject.Inject;

// Use of lastLocation in this service is correct as the last location in this
// case could be the location 15 (frequency) minutes ago.
public class SendLocationService extends JobService implements AmpLocationListener
{
  /**
   * App domain setting, in minutes. Only whether it is positive is used.
   */
  public static final String UPDATE_LOC_FREQUENCY_ADS = "BackgroundLocationUpdateFrequency";

  /**
   * App domain setting that turns the recurring background send on.
   */
  public static final String UPDATE_LOC_IN_BACKGROUND_ADS = "SendBackgroundLocationOnFrequency";

  /**
   * Recurring window runs from 14 to 16 minutes, which is 840 to 960 seconds.
   */
  private static final int MINS_BETWEEN_UPDATES = 15;

  @Inject AmpLocationManager locationManager;

  /**
   * Schedules the job that sends the device location; it recurs about every
   * {@link #MINS_BETWEEN_UPDATES} minutes when background updates are enabled in the app domain settings.
   */
  public static void startService(Context context)
  {
    FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
    // A failed cancel is only logged and scheduling goes ahead. setReplaceCurrent(true) also
    // replaces a pending job with the same tag.
    int res = dispatcher.cancel("com.zenvevia.amp.lib.SendLocationService");
    if (res != 0)
      LOG.INSTANCE.d("startService: Cancellation of previous jobs failed with code: " + res);
    
    Job.Builder jobBuilder = dispatcher.newJobBuilder()
                                       .setService(SendLocationService.class)
                                       .setTag(SendLocationService.class.getName())
                                       .setReplaceCurrent(true)
                                       .setLifetime(Lifetime.UNTIL_NEXT_BOOT)
                                       .setConstraints(Constraint.ON_ANY_NETWORK);
    
    boolean updateLocationInBackground = LibraryApplication.getAppDomainSettingBoolean(UPDATE_LOC_IN_BACKGROUND_ADS,
                                                                                       false);
    // Minutes become seconds, so 30 gives 1800. It only gates recurrence; the window always comes
    // from MINS_BETWEEN_UPDATES.
    int backgroundLocationUpdateFrequency = LibraryApplication.getAppDomainSettingInt(UPDATE_LOC_FREQUENCY_ADS, 0) * 60;
    Job myJob;
    if (updateLocationInBackground && backgroundLocationUpdateFrequency > 0)
    {
      myJob = jobBuilder.setRecurring(true)
                        .setTrigger(Trigger.executionWindow((MINS_BETWEEN_UPDATES - 1) * 60, (MINS_BETWEEN_UPDATES + 1) * 60))
                        .build();
    }
    else
    {
      // When the setting is off or the frequency is not positive, this is a single job to run as
      // soon as possible.
      myJob = jobBuilder.setTrigger(Trigger.executionWindow(0, 0))
                        .build();
    }
    // mustSchedule throws instead of returning a failure code.
    dispatcher.mustSchedule(myJob);
  }

  @Override
  public boolean onStartJob(JobParameters jobParameters)
  {
    //Since this is used as a service to automatically send the location we do not need to always have a new location but just a location.
    locationManager.getLastLocation(true);
    // false reports no work still running. The job ends as soon as the location request is made.
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters)
  {
    // false means a stopped job is not retried.
    return false;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    LOG.INSTANCE.d(getClass().getSimpleName() + "$$onCreate");
    LibraryApplication app = (LibraryApplication) getApplicationContext();
    // Injection happens here, before any job callback reaches locationManager.
    app.getComponent().inject(this);
  }

  @Override
  public void onLocationChanged(Location location)
  {
    //Remove this service as the listener for updates as we just got what we wanted which was a location.
    locationManager.removeUpdates(this);
  }

  @Override
  public void onLocationSourceUnavailable()
  {
  }
}
