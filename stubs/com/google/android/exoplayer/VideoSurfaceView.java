// Stand-in for ExoPlayer r1's video surface (com.google.android.exoplayer.VideoSurfaceView): a
// framework SurfaceView that keeps the video's width/height ratio when it is measured.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Reshapes the view on any mismatch between ratios; ExoPlayer's view leaves a mismatch within 1
 * percent unchanged.
 */
public class VideoSurfaceView extends SurfaceView {
    private float videoAspectRatio;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidthHeightRatio(float widthHeightRatio) {
        if (videoAspectRatio != widthHeightRatio) {
            videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoAspectRatio <= 0 || height == 0) {
            return;
        }
        float viewRatio = (float) width / height;
        if (videoAspectRatio > viewRatio) {
            height = (int) (width / videoAspectRatio);
        } else {
            width = (int) (height * videoAspectRatio);
        }
        setMeasuredDimension(width, height);
    }
}
