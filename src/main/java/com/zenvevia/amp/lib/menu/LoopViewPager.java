package com.zenvevia.amp.lib.menu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of rotating image headers. The header rotates it itself and wraps from the last page
 * to the first; swiping can be turned off, as it is for a single image.
 */
public class LoopViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The page of a pager position within count pages, counting on from the last page to the
     * first: with 3 pages, position 4 is page 1 and position -1 is page 2. 0 when there are no
     * pages.
     */
    public static int toRealPosition(int position, int count) {
        if (count <= 0) {
            return 0;
        }
        int real = position % count;
        return real < 0 ? real + count : real;
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
