/*
 * Runs the postcard screen against Robolectric's shadow camera. takePhoto grants the camera
 * feature and permissions, registers a front camera and opens item 1320. It then plays the host's
 * surface callbacks and feeds one preview frame. The test saves the photo and expects one
 * non-empty .jpg in the public pictures directory. takePhoto is package-visible so
 * PostcardShareTest can reuse it under its own server.
 */
package com.zenvevia.amp.lib.postcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zenvevia.amp.iscrichmond.App;
import com.zenvevia.amp.iscrichmond.AppRunner;
import com.zenvevia.amp.lib.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

import stubserver.StubServer;

/**
 * A postcard item (engagement.json 1320) lays its frame (frameurl, from the media host) over the
 * camera's preview; a photo takes the next preview frame and can then be saved to the pictures.
 */
@RunWith(AppRunner.class)
public class PostcardTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("src/test/resources/content/engagement.json");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void takesAFramedPhotoAndSavesIt() throws Exception {
        PostcardActivity postcard = takePhoto();
        // While a photo is held the take-photo button is hidden; saving brings it back, as checked
        // below.
        assertEquals(View.GONE, postcard.findViewById(R.id.camera_button).getVisibility());

        postcard.findViewById(R.id.save_button).performClick();
        // The length check of 1 holds only if the pictures directory held no earlier files.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(View.VISIBLE, postcard.findViewById(R.id.camera_button).getVisibility());
    }

    /** Opens the postcard on a device with a front camera and takes a photo with it. */
    static PostcardActivity takePhoto() throws Exception {
        // Set before App.open so the screen starts on a device with a camera and with camera and
        // storage permissions granted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registered under the same constant as its facing, so the shadow reports one front-facing
        // camera.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);

        PostcardActivity postcard = App.open(1320);
        View takePhoto = postcard.findViewById(R.id.camera_button);
        // Waits for the button to get a click listener, so the later performClick reaches a
        // handler.
        App.await(() -> takePhoto.hasOnClickListeners());
        // the host creates the preview surface
        SurfaceView preview = postcard.findViewById(R.id.camera_surfacepc);
        SurfaceHolder holder = preview.getHolder();
        // Each registered callback is told the surface was created and then sized 480 by 640, as
        // the platform does after layout.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        takePhoto.performClick();
        PostcardFragment fragment = (PostcardFragment) postcard.getSupportFragmentManager().findFragmentById(R.id.amp_fragment_container);
        // The buffer is one 640 by 480 frame at 1.5 bytes per pixel: 307,200 × 3 / 2 = 460,800
        // bytes.
        shadowOf(fragment.postcardManager.mCamera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        // Runs any work the preview callback queued on the main thread, so the photo is in place
        // when the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return postcard;
    }
}
