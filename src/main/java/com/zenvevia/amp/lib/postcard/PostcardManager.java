/*
 * Drives a camera preview on a SurfaceHolder, captures a JPEG and turns it into a framed postcard
 * bitmap that can be written to the public Pictures folder. init stores the delegate and starts an
 * asynchronous frame load. startCamera registers this object as the surface callback, so
 * surfaceCreated opens the camera and surfaceChanged sets preview size, picture size and
 * orientation. takePhoto sends the capture through mPictureCallback into processPhoto, which
 * rotates, mirrors, sizes and crops the photo against the frame, draws the frame on top and keeps
 * the result in currentPhoto. savePhoto writes currentPhoto, and each stage reports back through
 * ProcessPhotoDelegate.
 */
package com.zenvevia.amp.lib.postcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Environment;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.device.DeviceInfo;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.util.LOG;
import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PostcardManager implements SurfaceHolder.Callback {

    @Inject
    protected Provider<ImageLoader> providerForImageLoader;

    /**
     * Overlay frame from setupFrame; it stays null until the asynchronous load finishes, or if the
     * load fails, and processPhoto then skips framing.
     */
    private Bitmap webframe;

    //local photo for returning to picturereview
    public Camera mCamera;
    /**
     * Last processed or assigned photo; processPhoto recycles it before decoding a new capture, so
     * a bitmap handed out earlier becomes unusable at that point.
     */
    private Bitmap currentPhoto;

    //andoid camera stuff
    SurfaceHolder previewHolder;
    /**
     * Tracks whether startPreview has run, so surfaceChanged stops the old preview before
     * reconfiguring and surfaceDestroyed can clear it.
     */
    boolean isPreviewRunning = false;

    /**
     * Static, so the rotation last computed by setCameraDisplayOrientation is shared by every
     * instance and read back by getRotationForBitmap.
     */
    private static int orientation;
    private static boolean cameraFront;
    /**
     * Camera index opened in surfaceCreated and queried in setCameraDisplayOrientation;
     * startCamera must set it before the surface is created.
     */
    private int cameraId = 0;

    //for stretch
    private int frameWidth, frameHeight;

    //meta data
    private int rotation;

    /**
     * Receives every stage callback; it must be set through init before setupFrame runs or a
     * picture arrives.
     */
    private ProcessPhotoDelegate delegate;

    //activity
    private Activity activity;

    @Inject
    public PostcardManager() {

    }

    /**
     * Must run before startCamera, because the frame listener and the surface callbacks call the
     * delegate stored here.
     */
    public void init(ProcessPhotoDelegate delegate, String framePath, Activity activity, boolean camera_front) {
        this.delegate = delegate;
        this.activity = activity;
        PostcardManager.cameraFront = camera_front;

        setupFrame(framePath);
    }

    public interface ProcessPhotoDelegate {
        void finishedLoadingPostcard();

        void finishedSavingPhoto(Bitmap overlayedBitmap, String photoPath);

        void finishedProcessingPhoto();

        void handlePictureTaken();

        void handleSurfaceCreated();
    }

    /**
     * Only registers for surface events; the camera itself opens later in surfaceCreated, so
     * mCamera stays null until then.
     */
    public void startCamera(SurfaceHolder previewHolder, int cameraType) {
        this.previewHolder = previewHolder;
        this.previewHolder.addCallback(this);
        this.previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.cameraId = cameraType;
    }

    /**
     * A null path returns without calling finishedLoadingPostcard, so the delegate hears nothing
     * in that case.
     */
    private void setupFrame(String framePath) {
        LOG.INSTANCE.d("setup frame. path is " + framePath);
        if (framePath == null) {
            LOG.INSTANCE.e("Frame Path is NULL");
            return;
        }

        // Loads the frame scaled to the screen width; frameWidth and frameHeight are recorded for
        // the picture-size match in surfaceChanged.
        ImageFinder.getBitmap(framePath, DeviceInfo.getScreenWidth(), -1, false, true, false, new ImageFinder.BitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                webframe = bitmap;
                if (webframe != null) {
                    frameHeight = webframe.getHeight();
                    frameWidth = webframe.getWidth();
                }
                // Called even when the load gives a null bitmap, so the delegate must not assume a
                // frame exists.
                delegate.finishedLoadingPostcard();
            }
        });

    }

    /**
     * Decodes the JPEG, applies its EXIF rotation, mirrors front-camera shots, then scales
     * whichever of frame or photo is wider and centre-crops the photo to the frame size before
     * drawing the frame over it. Without a frame the rotated photo is stored as is.
     */
    public void processPhoto(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inScaled = false;
        // clean up memory
        if (currentPhoto != null) {
            if (!currentPhoto.isRecycled()) {
                currentPhoto.recycle();
            }
            currentPhoto = null;
        }
        System.gc();

        Bitmap result = ImageFinder.getBitmap(data);
        // Local rotation from EXIF; it shadows the field set by setOrientation, which is not used
        // here. Missing or unreadable metadata leaves it at 0.
        int rotation = 0;
        Metadata metadata;
        try {
            metadata = ImageMetadataReader.readMetadata(new BufferedInputStream(new ByteArrayInputStream(data)));
            ExifIFD0Directory directory = metadata.getDirectory(ExifIFD0Directory.class);
            if (directory != null && directory.containsTag(ExifIFD0Directory.TAG_ORIENTATION)) {
                int orientation = directory.getInt(ExifIFD0Directory.TAG_ORIENTATION);
                rotation = getOrientationFromMetadata(orientation);
            }
        } catch (ImageProcessingException | IOException | MetadataException e) {
            LOG.INSTANCE.v(e.getMessage(), e);
        }

        Matrix matrix = new Matrix();
        // Front-camera shots rotate the opposite way, so an EXIF value of 6 gives 90 degrees for
        // the back camera and -90 for the front one.
        int dir = 1;
        if (PostcardActivity.camera_front)
            dir = -1; //reverse rotation

        if (rotation != 0)
            matrix.postRotate(dir * rotation);

        if (PostcardActivity.camera_front) {
            // preScale puts the horizontal flip before the rotation in the matrix, so the image is
            // mirrored first and then turned.
            matrix.preScale(-1, 1);
        }

        result = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);

        // preserve density
        options.inDensity = result.getDensity();
        Bitmap tempOverlay = webframe;
        if (tempOverlay == null) {
            currentPhoto = result;
            delegate.finishedProcessingPhoto();
            return;
        }
        tempOverlay.setDensity(result.getDensity());

        // Compared with the unscaled frame height; when true the crop below is replaced by a
        // stretch of the whole photo.
        boolean photoIsTallerThanFrame = result.getHeight() > tempOverlay.getHeight();
        boolean shrinkFrame = false;
        int possibleUseSize = 0;
        // When the frame is narrower than the photo the photo is meant to shrink; otherwise the
        // frame shrinks to the photo width. Example: a 1200-wide frame and a 1000x1500 photo give
        // possibleUseSize 1000 and shrinkFrame true.
        if (tempOverlay.getWidth() < result.getWidth()) {
            possibleUseSize = tempOverlay.getWidth();
        } else {
            possibleUseSize = result.getWidth();
            shrinkFrame = true;
        }

        int actualPhotoWidth = result.getWidth();
        int actualPhotoHeight = result.getHeight();

        // actualPhotoWidth always ends up as the shorter side of the rotated photo, whatever the
        // photo's orientation.
        if (result.getWidth() < result.getHeight()) {
            actualPhotoWidth = result.getWidth();
            actualPhotoHeight = result.getHeight();
        } else {
            actualPhotoHeight = result.getWidth();
            actualPhotoWidth = result.getHeight();
        }

        LOG.INSTANCE.d("actualPhotoWidth:" + actualPhotoWidth + " actualPhotoHeight:" + actualPhotoHeight);

        // Caps the target width at the photo's shorter side, so a landscape photo is scaled by its
        // height.
        if (possibleUseSize > actualPhotoWidth) {
            LOG.INSTANCE.d("use photo width");
            possibleUseSize = actualPhotoWidth;
        }

        LOG.INSTANCE.d("photo height:" + result.getHeight() + " photo width:" + result.getWidth());
        float shrinkValue;
        // Example continued: shrinkFrame is true, so shrinkValue is 1000 / 1200, about 0.833, and
        // the frame is scaled from 1200 to 1000 wide.
        if (shrinkFrame) {
            shrinkValue = (float) possibleUseSize / (float) tempOverlay.getWidth();
        } else {
            shrinkValue = (float) possibleUseSize / (float) actualPhotoWidth;
        }

        LOG.INSTANCE.d("scaling by factor:" + shrinkValue);

        if (shrinkFrame) {
            LOG.INSTANCE.d("shrink frame");
            Matrix shrinkFrameMatrix = new Matrix();
            shrinkFrameMatrix.postScale(shrinkValue, shrinkValue);
            tempOverlay = Bitmap.createBitmap(tempOverlay, 0, 0, tempOverlay.getWidth(), tempOverlay.getHeight(), shrinkFrameMatrix, true);
        } else {
            LOG.INSTANCE.d("shrink photo");
            matrix.postScale(shrinkValue, shrinkValue);
            LOG.INSTANCE.d("frame width:" + tempOverlay.getWidth() + " frame height:" + tempOverlay.getHeight());
        }

        LOG.INSTANCE.d("rotated photo width:" + result.getWidth() + "," + result.getHeight());
        // The crop box is the overlay's size clamped to the photo.
        int cropHeight = tempOverlay.getHeight();
        int cropWidth = tempOverlay.getWidth();

        //if framewidth or height is greater than phot width or height then use photos width or height
        if (cropHeight > result.getHeight()) {
            cropHeight = result.getHeight();
        }
        if (cropWidth > result.getWidth()) {
            cropWidth = result.getWidth();
        }

        Bitmap b;
        int dx = (result.getWidth() - cropWidth) / 2;
        int dy = (result.getHeight() - cropHeight) / 2;
        if (dx < 0 || dy < 0) {
            dx = 0;
            dy = 0;
        }
        b = Bitmap.createBitmap(result, dx, dy, cropWidth, cropHeight);

        //stretch if the photo is larger than frame
        if (photoIsTallerThanFrame) {
            // Scales the whole photo into the crop box without filtering instead of cutting from
            // it, which can change its aspect ratio.
            b = Bitmap.createScaledBitmap(result, cropWidth, cropHeight, false);
        }

        //mutable copy of the photo to draw the frame on
        b = b.copy(Bitmap.Config.ARGB_8888, true);

        Canvas tempCanvas = new Canvas(b); //send overlay to temp canvas
        // The frame is drawn at the top-left corner at its possibly shrunken size, over the
        // cropped photo.
        tempCanvas.drawBitmap(tempOverlay, 0, 0, null);

        currentPhoto = b;

        delegate.finishedProcessingPhoto();

        System.gc();
    }

    /**
     * The file name is the app name, an underscore and the current time in milliseconds, such as
     * Name_1700000000000.jpg, in the public Pictures folder. The delegate is called even if
     * compress returns false; on IOException only a log is written and the delegate is not called.
     */
    public void savePhoto() {
        if (null == currentPhoto)
            return;
        try {
            String lastPhotoName;
            String lastPhotoPath;
            String curtimetoken = new Date().getTime() + "";
            lastPhotoName = LibraryApplication.context.getString(R.string.app_name) + "_" + curtimetoken + ".jpg";
            lastPhotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + lastPhotoName;
            File file = new File(lastPhotoPath);
            FileOutputStream fos = new FileOutputStream(file);
            LOG.INSTANCE.d("writing to file:" + file.getAbsolutePath());
            boolean imageWritten = currentPhoto.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            delegate.finishedSavingPhoto(currentPhoto, lastPhotoPath);
            LOG.INSTANCE.d("successfully wrote image?" + imageWritten);
        } catch (IOException e) {
            LOG.INSTANCE.e(e.getMessage(), e);
        }
    }

    /**
     * Replaces currentPhoto without recycling the old bitmap, then saves the new one.
     */
    public void savePhoto(Bitmap finalphoto) {
        currentPhoto = finalphoto;
        savePhoto();
    }

    /**
     * Requires an open camera with a running preview; mCamera is null before surfaceCreated
     * succeeds or after surfaceDestroyed.
     */
    public void takePhoto() {
        // The same callback serves as raw and JPEG callback; raw data can arrive null, and the
        // null check in onPictureTaken skips it.
        mCamera.takePicture(null, mPictureCallback, mPictureCallback);
    }

    public void resetCurrentPhoto() {
        //reset the camera preview or captured photo here
        mCamera.startPreview();
    }

    //getter and setters

    public Bitmap getCurrentPhoto() {
        return currentPhoto;
    }

    public void setCurrentPhoto(Bitmap currentPhoto) {
        this.currentPhoto = currentPhoto;
    }

    public Bitmap getWebframe() {
        return webframe;
    }

    public void setWebframe(Bitmap webframe) {
        this.webframe = webframe;
    }

    //surface callback stuff

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Returns early if surfaceCreated could not open the camera.
        if (mCamera == null) {
            return;
        }
        if (isPreviewRunning) {
            mCamera.stopPreview();
            isPreviewRunning = false;
        }
        try {
            mCamera.setPreviewDisplay(previewHolder);
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed attach the camera is released and cleared, so later surface events do
            // nothing until surfaceCreated opens it again.
            mCamera.release();
            mCamera = null;
            return;
        }

        Parameters params = mCamera.getParameters();

        List<Size> sizes = params.getSupportedPreviewSizes();
        // pass the larger side first
        if (width <= height) {
            int temp = width;
            width = height;
            height = temp;
        }

        Size size = CameraManager.getOptimalPreviewSize(sizes, width, height);
        if (size != null) {
            LOG.INSTANCE.d("size is not null");
            params.setPreviewSize(size.width, size.height);
            // setOrientation writes the rotation parameter and may set a display orientation;
            // setCameraDisplayOrientation below sets both again after preview starts.
            params = setOrientation(params);

            //set the picture size to whatever is favourable
            params.setPictureFormat(ImageFormat.JPEG);
            params.setJpegQuality(100);
            List<Size> picsizes = params.getSupportedPictureSizes();

            // Takes the first supported picture size with any side equal to a frame side; before
            // the frame loads both frame sides are 0, so the first size is kept.
            Size set_size = picsizes.get(0);//set to first in case nothing is matched
            for (Size s : picsizes) {
                if (s.height == frameHeight || s.width == frameHeight ||
                        s.height == frameWidth || s.width == frameWidth) {
                    set_size = s;
                    break;
                }
            }
            LOG.INSTANCE.d("set pic size. height: " + set_size.height + ", width: " + set_size.width);
            params.setPictureSize(set_size.width, set_size.height);

            LOG.INSTANCE.d("flash");
            LOG.INSTANCE.d("focus");
            LOG.INSTANCE.d("set params");
            mCamera.setParameters(params);
            mCamera.startPreview();
            isPreviewRunning = true;

            // Runs after startPreview, so its rotation value replaces the one written by
            // setOrientation.
            setCameraDisplayOrientation(activity, mCamera);
        }
    }

    //camera callback from surface and picture
    public void setCameraDisplayOrientation(Activity activity, Camera camera) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        int rotation = display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Front camera: a sensor orientation of 270 with display rotation 90 gives (270 + 90) %
        // 360 = 0, then (360 - 0) % 360 = 0. Back camera: sensor 90 with display rotation 0 gives
        // (90 - 0 + 360) % 360 = 90.
        int result = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (info.orientation + degrees) % 360;
            result = (360 - degrees) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(result);
        // The same angle is also stored as the JPEG rotation parameter and kept in the static
        // orientation field.
        Parameters pp = camera.getParameters();
        pp.setRotation(result);
        camera.setParameters(pp);
        orientation = result;
    }

    public int getRotationForBitmap() {
        return orientation;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera here lets the next surfaceCreated open it again.
        if (mCamera != null) {
            mCamera.stopPreview();
            isPreviewRunning = false;
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The delegate is told before the camera opens, so mCamera may still be null inside
        // handleSurfaceCreated.
        delegate.handleSurfaceCreated();
        if (mCamera == null) {
            try {
                // A failed open only logs and leaves mCamera null, which surfaceChanged then
                // treats as no camera.
                mCamera = Camera.open(cameraId);
            } catch (Exception e) {
                LOG.INSTANCE.e("camera not available", e);
            }
        }
    }

    /**
     * Maps display rotation to a JPEG rotation parameter, reading the front-camera flag from
     * PostcardActivity rather than from cameraFront. Rotation 0 gives 90, or 270 for the front
     * camera; rotation 90 gives 0, or 180 front; rotation 180 gives 0; rotation 270 gives 180, or
     * 0 front.
     */
    public Camera.Parameters setOrientation(Camera.Parameters parameters) {

        int displayOrientation;

        WindowManager windowManager =
                (WindowManager) LibraryApplication.context.getSystemService(LibraryApplication.context.WINDOW_SERVICE);
        Display currentDisplay = windowManager.getDefaultDisplay();
        LOG.INSTANCE.d("display.getRotation()=" + currentDisplay.getRotation());

        if (currentDisplay.getRotation() == Surface.ROTATION_0) {
            LOG.INSTANCE.d("rotation 0");
            displayOrientation = 90;
            mCamera.setDisplayOrientation(displayOrientation);
            rotation = 90;
            if (PostcardActivity.camera_front) rotation = 270;

        }
        if (currentDisplay.getRotation() == Surface.ROTATION_90) {
            LOG.INSTANCE.d("rotation 90");
            rotation = 0;
            if (PostcardActivity.camera_front) rotation = 180;

        }
        if (currentDisplay.getRotation() == Surface.ROTATION_180) {
            LOG.INSTANCE.d("rotation 180");
            rotation = 0;
        }
        if (currentDisplay.getRotation() == Surface.ROTATION_270) {
            LOG.INSTANCE.d("rotation 270");
            rotation = 180;
            if (PostcardActivity.camera_front) rotation = 0;
            mCamera.setDisplayOrientation(180);
        }

        parameters.set("rotation", rotation);
        //return the parameters
        return parameters;
    }

    public int getExifOrientationData(byte[] jpegData) {
        return 0; //just return NO ROTATION
    }

    /**
     * Converts EXIF orientation codes to degrees: 3 gives 180, 6 gives 90, 8 gives 270, and any
     * other code, mirrored ones included, gives 0.
     */
    private int getOrientationFromMetadata(int orientationObj) {
        int orientation = orientationObj;
        //metadata tag orientation
        if (orientation == 3) {
            orientation = 180;
        } else if (orientation == 8) {
            orientation = 270;
        } else if (orientation == 6) {
            orientation = 90;
        } else {
            orientation = 0;
        }
        return orientation;
    }

    /**
     * Called by the camera after takePicture; it notifies the delegate, then processes the JPEG on
     * the same thread.
     */
    Camera.PictureCallback mPictureCallback = new PictureCallback() {

        @Override
        public void onPictureTaken(byte[] jpegData, Camera camera) {
            if (jpegData != null) {
                PostcardManager.this.delegate.handlePictureTaken();
                processPhoto(jpegData);
            }
        }
    };

}
