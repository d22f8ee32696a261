/*
 * Shows a drawable through three matrices. baseMatrix fits the image into the view, userMatrix
 * adds the zoom and pan from gestures, and displayMatrix is both combined and clamped by
 * updateMatrix. Touches go to the pinch detector first, and to the tap and drag detector only
 * while no pinch runs. fitImage needs both a drawable and a laid-out size, so it runs again
 * whenever either changes.
 */
package com.zenvevia.amp.lib.image.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view the user can zoom by pinching or double tapping and pan by dragging. The image
 * starts fitted and centred in the view; it can be zoomed from 1x to 4x of that.
 */
public class ImageViewTouch extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    /** Fits the image into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the fit. */
    private final Matrix userMatrix = new Matrix();
    /**
     * Rebuilt from the base and user matrices on every updateMatrix call and handed to
     * setImageMatrix.
     */
    private final Matrix displayMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnImageViewTouchSingleTapListener singleTapListener;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes the view draw with the matrix set by setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is the change since the previous event, so successive calls
                // multiply. The focus point stays fixed under the fingers.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: when zoomed in, it returns to the fit; at the fit, it zooms to
                // 2x around the tapped point.
                if (getZoom() > 1f) {
                    userMatrix.reset();
                    updateMatrix();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging does nothing at the fit, where updateMatrix would centre the image
                // again anyway.
                if (getZoom() > 1f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to make the image follow the finger.
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    updateMatrix();
                }
                return true;
            }
        });
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets an android:src before this class's fields exist.
        if (userMatrix != null) {
            // a new image starts fitted, without the old zoom
            userMatrix.reset();
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width and height are 0 until layout, and fitImage returns early until then.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Skipping the gesture detector during a pinch keeps two-finger movement from also
        // counting as a drag.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }

    private float getZoom() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        // userMatrix only ever gets uniform scales and translations, so MSCALE_X is the zoom
        // relative to the fit.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = getZoom();
        // Zoom 3 with factor 2 gives target 4 and a post-scale of 4/3. At zoom 1, pinching in
        // gives target 1, so nothing changes.
        float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        userMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        updateMatrix();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic size has nothing to fit.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio: a 1000x500 image in a 500x500 view becomes 500x250, moved
        // down by 125.
        baseMatrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        updateMatrix();
    }

    /**
     * Applies base and user matrices, keeping the image from being dragged away from the view:
     * a side smaller than the view is centred, a larger one covers the view.
     */
    private void updateMatrix() {
        // The base matrix is applied first, so the user's scale focus and drags are in view
        // coordinates.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.mapRect(bounds);
            float dx = getShift(bounds.left, bounds.right, getWidth());
            float dy = getShift(bounds.top, bounds.bottom, getHeight());
            // The shift also goes into userMatrix, so the clamp stays in place and the next
            // gesture starts from it.
            userMatrix.postTranslate(dx, dy);
            displayMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(displayMatrix);
    }

    private static float getShift(float start, float end, int viewSize) {
        float size = end - start;
        // A side of 300 in a view of 500 that starts at 50 gets a shift of (500-300)/2-50 = 50,
        // which places it at 100.
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        // A side running from -400 to 400 in a view of 500 shifts by 100, so its end meets the
        // view's edge.
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
