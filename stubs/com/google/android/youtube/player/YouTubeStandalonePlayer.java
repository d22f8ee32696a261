// Stand-in for the YouTube player API's standalone player (com.google.android.youtube.player.YouTubeStandalonePlayer):
// the video's watch URL as ACTION_VIEW for the YouTube app, carrying the developer key.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return YouTubeIntents.createPlayVideoIntent(activity, videoId)
                .setPackage(YouTubeIntents.YOUTUBE_PACKAGE)
                .putExtra("developer_key", developerKey);
    }
}
