package com.zenvevia.amp.lib.menu;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to an event time once a second, handing the time left to an ICountDownTimer.
 */
public class EventCountdownTimer extends CountDownTimer {

    private static final long TICK_MILLIS = 1000;

    private final ICountDownTimer listener;
    private final TextView first;
    private final TextView second;

    public EventCountdownTimer(long millisInFuture, ICountDownTimer listener, TextView first, TextView second) {
        super(millisInFuture, TICK_MILLIS);
        this.listener = listener;
        this.first = first;
        this.second = second;
    }

    /**
     * A timer for the time left until eventTimeMillis, from the listener when it supplies one.
     * Not started yet.
     */
    public static EventCountdownTimer getEventCountdownTimer(Context context, long eventTimeMillis,
            ICountDownTimer listener, TextView first, TextView second) {
        long millisInFuture = eventTimeMillis - System.currentTimeMillis();
        EventCountdownTimer timer = listener.getCountdownTimer(millisInFuture);
        return timer != null ? timer : new EventCountdownTimer(millisInFuture, listener, first, second);
    }

    /**
     * Days, hours, minutes and seconds of the time left; for example 2 days, 5 hours, 3 minutes
     * and 9 seconds give {"2", "05", "03", "09"}.
     */
    private static String[] split(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return new String[] {
                String.valueOf(seconds / 86400),
                String.format(Locale.US, "%02d", (seconds / 3600) % 24),
                String.format(Locale.US, "%02d", (seconds / 60) % 60),
                String.format(Locale.US, "%02d", seconds % 60)};
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onCountdownTick(split(millisUntilFinished), millisUntilFinished, first, second);
    }

    @Override
    public void onFinish() {
        listener.onCountdownFinish(first, second);
    }
}
