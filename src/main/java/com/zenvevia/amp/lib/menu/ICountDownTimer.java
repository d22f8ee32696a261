package com.zenvevia.amp.lib.menu;

import android.widget.TextView;

/**
 * Receives the ticks of an EventCountdownTimer. The two text views come back in the order they
 * were given to EventCountdownTimer.getEventCountdownTimer.
 */
public interface ICountDownTimer {

    /**
     * Lets the receiver supply its own timer for the time left; null takes the standard one.
     */
    EventCountdownTimer getCountdownTimer(long millisInFuture);

    /**
     * Called once a second. The time left is split into days, hours, minutes and seconds, the last
     * three with two digits: {"2", "05", "03", "09"}.
     */
    void onCountdownTick(String[] countdown, long millisUntilFinished, TextView first, TextView second);

    /**
     * Called when the event time is reached, at once if it has already passed.
     */
    void onCountdownFinish(TextView first, TextView second);
}
