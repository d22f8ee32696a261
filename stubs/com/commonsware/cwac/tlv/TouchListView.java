// Stand-in for CWAC TouchListView (com.commonsware.cwac.tlv.TouchListView): a ListView whose rows
// are dragged by their grabber view. Letting go over another row reports drop(from, to); with the
// slide-right or slide-left remove mode, letting go near that edge reports remove(which).
package com.commonsware.cwac.tlv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class TouchListView extends ListView {
    public static final int REMOVE_SLIDE_RIGHT = 1;
    public static final int REMOVE_SLIDE_LEFT = 2;

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;
    private RemoveListener removeListener;
    private int itemHeight;
    private int grabberId = -1;
    private int removeMode = -1;
    private int dragFrom = INVALID_POSITION;

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Row height in dp (for letting go below the last row), the grabber view's id and the remove mode. */
    public void setAttrs(int itemHeight, int grabberId, int removeMode) {
        // This setter does the work of the library's XML attributes (normal height, grabber id,
        // remove mode), which this stub never reads; the height arrives in dp and is turned into
        // pixels here.
        this.itemHeight = (int) (itemHeight * getResources().getDisplayMetrics().density);
        this.grabberId = grabberId;
        this.removeMode = removeMode;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && (dropListener != null || removeListener != null)) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            View grabber = row == null ? null : row.findViewById(grabberId);
            if (grabber != null) {
                Rect hit = new Rect();
                grabber.getHitRect(hit);
                hit.offset(row.getLeft(), row.getTop());
                if (hit.contains((int) ev.getX(), (int) ev.getY())) {
                    dragFrom = position;
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Unlike the library, which floats an image of the grabbed row under the finger and scrolls
     * the list while dragging, this stub shows nothing during a drag and acts only when the finger
     * lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            int from = dragFrom;
            dragFrom = INVALID_POSITION;
            int x = (int) ev.getX();
            if (removeListener != null && ((removeMode == REMOVE_SLIDE_RIGHT && x > getWidth() * 3 / 4)
                    || (removeMode == REMOVE_SLIDE_LEFT && x < getWidth() / 4))) {
                removeListener.remove(from);
            } else if (dropListener != null) {
                int to = pointToPosition(x, (int) ev.getY());
                if (to == INVALID_POSITION && itemHeight > 0) {
                    to = Math.min(getCount() - 1, Math.max(0, getFirstVisiblePosition() + (int) ev.getY() / itemHeight));
                }
                if (to != INVALID_POSITION && to != from) {
                    dropListener.drop(from, to);
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragFrom = INVALID_POSITION;
        }
        return true;
    }
}
