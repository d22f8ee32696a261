package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports the direction of each vertical scroll, for bars that slide away while the
 * page scrolls down, and the height of its content whenever that changes.
 */
public class AmpWebView extends WebView {

    private OnScrollChangedListener onScrollChangedListener;
    private ChangeContentListener changeContentListener;
    private int lastContentHeight;

    public interface ChangeContentListener {
        /**
         * @param contentHeight the height of the page content in dp
         */
        void onContentChanged(int contentHeight);
    }

    public AmpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public void setChangeContentListener(ChangeContentListener listener) {
        this.changeContentListener = listener;
        lastContentHeight = 0;
    }

    public void removeChangeContentListener() {
        this.changeContentListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            if (t > oldt) {
                onScrollChangedListener.onScrollDown();
            } else if (t < oldt) {
                onScrollChangedListener.onScrollUp();
            }
        }
    }

    /**
     * The content height is known only once the page has been laid out, so it is checked on each
     * draw and reported when it differs from the last report.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getContentHeight();
        if (changeContentListener != null && contentHeight > 0 && contentHeight != lastContentHeight) {
            lastContentHeight = contentHeight;
            changeContentListener.onContentChanged(contentHeight);
        }
    }
}
