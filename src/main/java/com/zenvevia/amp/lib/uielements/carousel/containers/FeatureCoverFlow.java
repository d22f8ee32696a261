package com.zenvevia.amp.lib.uielements.carousel.containers;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * A horizontal carousel: the item at the centre is shown full size and its neighbours shrink with
 * their distance from it. Positions can be stepped from code, and a listener hears where the
 * carousel settles and when the user drags it.
 */
@SuppressWarnings("deprecation")
public class FeatureCoverFlow extends Gallery {

    /**
     * Scale of an item one item-width or more away from the centre.
     */
    private static final float SIDE_SCALE = 0.7f;

    private OnScrollPositionListener onScrollPositionListener;

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onScrollPositionListener != null) {
                    onScrollPositionListener.onScrolledToPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.onScrollPositionListener = listener;
    }

    /**
     * The position at the centre.
     */
    public int getScrollPosition() {
        return getSelectedItemPosition();
    }

    /**
     * Scrolls so that the item at the position comes to the centre. A position past either end is
     * taken as that end; an empty carousel stays as it is.
     */
    public void scrollToPosition(int position) {
        if (getCount() == 0) {
            return;
        }
        setSelection(Math.max(0, Math.min(position, getCount() - 1)), true);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (onScrollPositionListener != null) {
            onScrollPositionListener.onScrolling();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        float distance = Math.min(1f, Math.abs(center - childCenter) / (float) Math.max(1, child.getWidth()));
        float scale = 1f - (1f - SIDE_SCALE) * distance;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
