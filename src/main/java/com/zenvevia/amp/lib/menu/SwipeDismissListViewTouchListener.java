/*
 * Follows each touch from press to release or cancel. onTouch notes the row under the finger and
 * starts a swipe once the drag passes the slop and is mostly sideways. While dragging it moves and
 * fades the row, and on release it either hands the row to dismiss or slides it back. dismiss and
 * collapse run two animations in turn. A counter of running dismissals holds positions, views and
 * old heights back until the last fold ends, when the callback runs once and the views are
 * restored.
 */
package com.zenvevia.amp.lib.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the rows of a list be swiped away sideways. A row dragged past half its width, or flung
 * sideways, slides out and folds up; the callback then gets the positions of the rows that went,
 * highest first, and removes them from the data. Set it as the list's touch listener and
 * makeScrollListener() as its scroll listener, so no swipe starts while the list scrolls.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface OnDismissCallback {
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final OnDismissCallback callback;
    /**
     * Distance in pixels a finger must travel sideways before a drag counts as a swipe.
     */
    private final int slop;
    /**
     * Sixteen times the system minimum, so a slow sideways release is not taken as a fling; it is
     * compared with velocities in pixels per second.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Length of the slide-out, the slide-back and the fold, taken from the platform's short
     * animation time.
     */
    private final long animationTime;

    /**
     * collapse adds to this list, pendingViews and pendingHeights together, so the same index in
     * all three refers to one row.
     */
    private final List<Integer> pendingPositions = new ArrayList<>();
    private final List<View> pendingViews = new ArrayList<>();
    /**
     * The layout heights the folded rows had, often WRAP_CONTENT, given back after the fold.
     */
    private final List<Integer> pendingHeights = new ArrayList<>();
    /**
     * Dismissals whose fold has not ended yet; collapse calls the callback only when this drops
     * back to zero.
     */
    private int runningDismissals;

    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    /**
     * Adapter position of downView, read at press time; INVALID_POSITION after reset.
     */
    private int downPosition;
    /**
     * Row under the finger at ACTION_DOWN, or null when the press missed every row, and after
     * reset.
     */
    private View downView;
    /**
     * Set by the scroll listener while the user drags the list, so new presses and moves are
     * ignored then.
     */
    private boolean paused;

    public SwipeDismissListViewTouchListener(ListView listView, OnDismissCallback callback) {
        ViewConfiguration configuration = ViewConfiguration.get(listView.getContext());
        this.slop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callback = callback;
    }

    /**
     * Stops swipes while the list is being scrolled by touch.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (paused) {
                    return false;
                }
                // Hit testing uses coordinates within the list, since the children's hit rects are
                // in the list's space.
                downView = findChildAt((int) event.getX(), (int) event.getY());
                if (downView != null) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    // A tracker exists only when a row was hit, so MOVE and UP are skipped for
                    // presses outside every row.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                }
                // The list still handles the press, so a tap opens the row.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null || paused) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                // A swipe starts once sideways travel exceeds the slop and vertical travel is
                // under half of it. For example, 40 px right and 15 px down qualifies when the
                // slop is below 40, but 40 right and 25 down does not.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(event.getRawY() - downY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // Stops the list from taking the gesture over as a scroll while the row is
                    // dragged.
                    listView.requestDisallowInterceptTouchEvent(true);
                    // The list must let go of the press it started, or the row stays pressed.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    downView.setTranslationX(deltaX);
                    // Alpha falls linearly to 0 over half the list width. At 270 px in a 1080 px
                    // list it is 1 - 2*270/1080 = 0.5; at 540 px or more it is clamped to 0.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / listView.getWidth())));
                    // Returning true consumes the move, so the list does not scroll along with the
                    // drag.
                    return true;
                }
                return false;

            case MotionEvent.ACTION_UP:
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                // 1000 gives the velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float movedX = event.getRawX() - downX;
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                // A fling needs a sideways speed within the min and max bounds and faster than the
                // vertical speed. It must also point the way the row has moved, so flicking back
                // toward the start does not dismiss.
                boolean fling = Math.abs(velocityX) >= minFlingVelocity && Math.abs(velocityX) <= maxFlingVelocity
                        && Math.abs(velocityY) < Math.abs(velocityX) && (velocityX < 0) == (movedX < 0);
                // Dragging past half the list width dismisses even at low speed. The direction is
                // the sign of the travel, so the row leaves on the side it was dragged to.
                if (swiping && (Math.abs(movedX) > listView.getWidth() / 2f || fling)) {
                    dismiss(downView, downPosition, movedX < 0 ? -1 : 1);
                } else if (swiping) {
                    // Short of the threshold the row slides back and turns opaque;
                    // setListener(null) drops any end listener left on this view's animator.
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                // Recycles the tracker and clears the press, ready for the next gesture.
                reset();
                return false;

            case MotionEvent.ACTION_CANCEL:
                // An interrupted drag is undone the same way as a release short of the threshold.
                if (downView != null && swiping) {
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                reset();
                return false;

            default:
                return false;
        }
    }

    /**
     * Returns the first child whose hit rect holds the point, or null when the point lies outside
     * every child.
     */
    private View findChildAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Clears only the state of the gesture; the pending lists and counter are left alone, since
     * their animations outlive it.
     */
    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    /**
     * Slides the row out to the side, then folds it up.
     */
    private void dismiss(final View row, final int position, int direction) {
        // Counted before the slide starts, so a row swiped during this one's animation keeps the
        // callback from running when the first fold ends.
        runningDismissals++;
        row.animate().translationX(direction * listView.getWidth()).alpha(0).setDuration(animationTime)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // row.animate() hands back the same animator for later animations of this
                        // view, so the listener is cleared or it would call collapse again.
                        row.animate().setListener(null);
                        collapse(row, position);
                    }
                });
    }

    /**
     * The positions are handed over once every row being dismissed has folded, so the adapter
     * changes once.
     */
    private void collapse(final View row, int position) {
        final ViewGroup.LayoutParams params = row.getLayoutParams();
        pendingPositions.add(position);
        pendingViews.add(row);
        // The layout height is saved before the animator overwrites params.height, so it can be
        // put back after the callback.
        pendingHeights.add(params.height);

        // The height goes from the row's current pixel height down to 1, each value written into
        // the row's own layout params.
        ValueAnimator animator = ValueAnimator.ofInt(row.getHeight(), 1).setDuration(animationTime);
        animator.addUpdateListener(valueAnimator -> {
            params.height = (Integer) valueAnimator.getAnimatedValue();
            row.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningDismissals--;
                // Another row is still sliding or folding, and its own end will report every
                // pending position together.
                if (runningDismissals > 0) {
                    return;
                }
                List<Integer> positions = new ArrayList<>(pendingPositions);
                // Highest first, so the callback can remove the rows one by one without shifting
                // those still to go: pending 2, 5, 3 arrive as 5, 3, 2.
                Collections.sort(positions, Collections.reverseOrder());
                int[] reverseSortedPositions = new int[positions.size()];
                for (int i = 0; i < reverseSortedPositions.length; i++) {
                    reverseSortedPositions[i] = positions.get(i);
                }
                callback.onDismiss(listView, reverseSortedPositions);

                // The row views are recycled for other items, so they get their look back.
                for (int i = 0; i < pendingViews.size(); i++) {
                    View view = pendingViews.get(i);
                    view.setAlpha(1f);
                    view.setTranslationX(0);
                    ViewGroup.LayoutParams lp = view.getLayoutParams();
                    lp.height = pendingHeights.get(i);
                    view.setLayoutParams(lp);
                }
                // Emptied only after the callback and the restore, ready for the next batch.
                pendingPositions.clear();
                pendingViews.clear();
                pendingHeights.clear();
            }
        });
        animator.start();
    }
}
