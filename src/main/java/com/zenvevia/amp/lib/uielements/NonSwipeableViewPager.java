package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that changes pages only through setCurrentItem, for tabs, until setSwipe(true)
 * lets the user swipe too.
 */
public class NonSwipeableViewPager extends ViewPager {

    private boolean swipe = false;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipe(boolean swipe) {
        this.swipe = swipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipe && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipe && super.onTouchEvent(event);
    }
}
