/*
 * Runs a camera preview on a SurfaceView and feeds its frames to a barcode detector. Results are
 * moved to the UI thread, checked against the last code and handed to the listener. The camera can
 * start only when the surface exists and the camera permission is granted, and these can happen in
 * either order. So the surface callback, onResume and the permission result each call startCamera.
 * The camera stops in onPause, and the camera source and detector are released in onDestroy.
 */
package com.zenvevia.amp.lib.qrcode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AMPActivity;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.web.UrlActivity;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Shows the camera and reads the QR codes held up to it. Each new code goes to the listener a
 * subclass sets; without one, an internal link opens its item, a web address opens in the app's
 * browser and any other text is shown.
 */
public class BarcodeCaptureActivity extends AMPActivity {

    private static final int REQUEST_CAMERA = 4871;

    @Inject
    NavigationManager navManager;

    private SurfaceView preview;
    private boolean surfaceCreated;
    private BarcodeDetector detector;
    private CameraSource cameraSource;
    private OnQrCodeScannedListener listener = this::openScannedCode;
    /**
     * The code last handed on. The camera sees a code in many frames running, so one is handed on
     * only when it differs from the last.
     */
    private String lastCode;

    public interface OnQrCodeScannedListener {
        void onQrCodeScanned(String text, Barcode barcode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.scan_barcode);
        super.onCreate(savedInstanceState);
        component.inject(this);
        preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Recorded so that startCamera, when called from onResume or the permission
                // result, knows whether the preview can take the camera yet.
                surfaceCreated = true;
                if (ContextCompat.checkSelfPermission(BarcodeCaptureActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceCreated = false;
            }
        });

        detector = new BarcodeDetector.Builder(this).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
                lastCode = null;
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Only the first code detected in a frame is used; any other codes in the same
                // frame are ignored.
                SparseArray<Barcode> codes = detections.getDetectedItems();
                if (codes.size() > 0) {
                    Barcode code = codes.valueAt(0);
                    // Detections arrive off the UI thread, and handleCode changes lastCode and may
                    // show a dialog or start an activity, so it is posted to the UI thread.
                    runOnUiThread(() -> handleCode(code));
                }
            }
        });
        cameraSource = new CameraSource.Builder(this, detector).build();
    }

    public void setOnQrCodeScannedListener(OnQrCodeScannedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraSource.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraSource.release();
        detector.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CAMERA) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            finish();
        }
    }

    private void startCamera() {
        // Returns early until the surface exists. The surface callback calls this again once the
        // surface is ready.
        if (!surfaceCreated) {
            return;
        }
        try {
            cameraSource.start(preview.getHolder());
        } catch (IOException e) {
            LOG.INSTANCE.e("Unable to start the camera", e);
            finish();
        }
    }

    private void handleCode(Barcode code) {
        // Codes that arrive while the activity is finishing are dropped, as are codes with no raw
        // text and repeats. For example, one code seen in ten frames in a row reaches the listener
        // once, but A, then B, then A reaches it three times.
        if (isFinishing() || code.rawValue == null || code.rawValue.equals(lastCode)) {
            return;
        }
        lastCode = code.rawValue;
        listener.onQrCodeScanned(code.rawValue, code);
    }

    private void openScannedCode(String text, Barcode barcode) {
        if (text.startsWith("internal://")) {
            navManager.handleInternalLink(this, text);
            // Finishing after opening the item or the page removes the scanner from the back
            // stack.
            finish();
        } else if (barcode.valueFormat == Barcode.URL) {
            Intent intent = new Intent(this, UrlActivity.class);
            intent.putExtra("Name", getString(R.string.scan_barcode));
            intent.putExtra("Content", text);
            startActivity(intent);
            finish();
        } else {
            // For plain text the scanner stays open behind the dialog. lastCode stops the same
            // text from opening a second dialog while it is still in view.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.scan_barcode)
                    .setMessage(text)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }
}
