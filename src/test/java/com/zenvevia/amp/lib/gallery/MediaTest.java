/*
 * Opens each media screen from the home list, with media.json on the stub server, and checks what
 * it shows. It covers the gallery grid and the pager page its tap opens, a downloaded image, a
 * video URL with its caption, and the audio player's first playlist stream or its error dialog.
 * The gallery test also builds the visible page's share menu and reads the shared image back
 * through the app's content provider. Two tests build VideoViewActivity through a Robolectric
 * controller, using the intent App.tap returns for item 1121. This lets them recreate the activity
 * or run it in landscape.
 */
package com.zenvevia.amp.lib.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.media.ImageViewActivity;
import com.zenvevia.amp.lib.radio.AudioPlayerActivity;
import com.zenvevia.amp.lib.video.VideoViewActivity;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;


import stubserver.StubServer;

/** Gallery and media pager, image view, video and audio player, opened as the home screen's list does. */
@RunWith(AppRunner.class)
public class MediaTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/media.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void galleryShowsTheMediaAndATapPagesToItWithItsCaption() throws Exception {
        Activity gallery = App.open(1110);
        assertEquals(GalleryActivity.class, gallery.getClass());
        GridView grid = (GridView) gallery.findViewById(R.id.grid_view);
        // Item 1110's gallery holds exactly two media entries.
        assertEquals(2, grid.getAdapter().getCount());

        // Taps position 1, the second grid item, which is the one captioned Fans at Gate B.
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        Intent pager = App.nextStarted();
        assertEquals(MediaPagerActivity.class.getName(), pager.getComponent().getClassName());
        Activity media = App.show(pager);
        assertTrue(App.texts(media).toString(), App.texts(media).contains("Fans at Gate B"));

        // sharing the photo hands on a content uri that the app's provider serves from its cache
        MediaFragment page = null;
        // The pager is the activity's first fragment and its pages are child fragments.
        // Neighbouring pages may be built too, so only the resumed page whose description reads
        // Fans at Gate B is kept.
        for (Fragment each : ((FragmentActivity) media).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments()) {
            if (each.isResumed() && each.getView().findViewById(R.id.description) != null
                    && "Fans at Gate B".contentEquals(((TextView) each.getView().findViewById(R.id.description)).getText())) {
                page = (MediaFragment) each;
            }
        }
        // The lambda below needs an effectively final copy of the page found in the loop.
        MediaFragment shown = page;
        // The image downloads asynchronously; assertTrue fails the test if the wait ends without
        // it.
        assertTrue(App.await(() -> shown.getImage() != null));
        // Building the page's options menu sets up its share action; the provider query below
        // expects fans.png to be served after this step.
        shown.onCreateOptionsMenu(new RoboMenu(media), media.getMenuInflater());
        try (Cursor shared = media.getContentResolver().query(
                Uri.parse("content://com.zenvevia.amp.iscrichmond/gallery_image/fans.png"), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("fans.png", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // A positive size shows the provider returned a file with content, not only a name.
            assertTrue(shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void imageViewShowsTheDownloadedImage() throws Exception {
        Activity image = App.open(1120);
        assertEquals(ImageViewActivity.class, image.getClass());
        ImageView view = (ImageView) image.findViewById(R.id.image_view);
        // The drawable is set only once the download finishes, so it is polled.
        assertTrue(App.await(() -> view.getDrawable() != null));
    }

    @Test
    public void videoPlaysTheMediaUrlUnderItsCaption() throws Exception {
        Activity video = App.open(1121);
        assertEquals(VideoViewActivity.class, video.getClass());
        VideoView player = (VideoView) video.findViewById(R.id.video_view);
        // The player must hold the item's media URL exactly as given.
        assertEquals("https://cdn.media.example/video/highlights.mp4", shadowOf(player).getVideoURIString());
        assertTrue(App.texts(video).contains("Season highlights"));
    }

    @Test
    public void audioPlayerPlaysTheFirstStreamOfThePlaylist() throws Exception {
        Activity radio = App.open(1122);
        assertEquals(AudioPlayerActivity.class, radio.getClass());
        VideoView player = (VideoView) radio.findViewById(R.id.video_view);
        // The stream is set only after the playlist is read, so the URI is polled until it equals
        // the playlist's first entry.
        assertTrue(App.await(() -> "https://cdn.media.example/radio/live.mp3".equals(shadowOf(player).getVideoURIString())));
    }

    @Test
    public void audioPlayerWithoutAPlaylistShowsTheError() throws Exception {
        Activity radio = App.open(1123);
        // Item 1123 has no playlist; the screen is expected to raise an alert dialog instead of
        // playing.
        assertTrue(App.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        VideoView player = (VideoView) radio.findViewById(R.id.video_view);
        // After the error no URI is set on the player and the progress indicator is gone.
        assertEquals(null, shadowOf(player).getVideoURIString());
        assertEquals(android.view.View.GONE, radio.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void videoResumesWhereItWasAfterARotation() throws Exception {
        // App.tap returns the intent the home screen's tap on item 1121 would start; building the
        // activity through a controller lets the test recreate it.
        ActivityController<VideoViewActivity> video = Robolectric.buildActivity(VideoViewActivity.class,
                App.tap(App.show(App.launch()), 1121)).setup();
        ((VideoView) video.get().findViewById(R.id.video_view)).seekTo(42000);
        // recreate runs the save and restore cycle of a configuration change, so the assertion
        // reads the player of the new activity instance.
        video.recreate();
        assertEquals(42000, ((VideoView) video.get().findViewById(R.id.video_view)).getCurrentPosition());
    }

    /**
     * The +land qualifier runs this test in landscape, the orientation in which the fullscreen
     * toggle is expected to hide the caption and the title bar.
     */
    @Test
    @Config(qualifiers = "+land")
    public void fullscreenToggleInLandscapeHidesTheCaptionAndTitleBar() throws Exception {
        ActivityController<VideoViewActivity> video = Robolectric.buildActivity(VideoViewActivity.class,
                App.tap(App.show(App.launch()), 1121)).setup();
        // the video's media controller, with the fullscreen button that it adds last
        Field controller = VideoView.class.getDeclaredField("mMediaController");
        controller.setAccessible(true);
        // The media controller is read from VideoView's private mMediaController field by
        // reflection and treated as a view group of buttons.
        ViewGroup buttons = (ViewGroup) controller.get(video.get().findViewById(R.id.video_view));
        // If any button were added after the fullscreen one, this click would hit the wrong
        // control.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Idling the looper runs the layout changes the toggle queued before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, video.get().findViewById(R.id.caption).getVisibility());
        assertFalse(video.get().getSupportActionBar().isShowing());
    }
}
