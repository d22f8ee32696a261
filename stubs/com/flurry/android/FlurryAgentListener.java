// Stand-in for Flurry's session listener (com.flurry.android.FlurryAgentListener).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
