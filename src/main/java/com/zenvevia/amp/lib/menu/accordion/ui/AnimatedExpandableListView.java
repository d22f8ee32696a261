package com.zenvevia.amp.lib.menu.accordion.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list whose groups can open and close with an animation: while a group animates,
 * its children are drawn as one picture whose height grows from nothing or shrinks to nothing.
 * The adapter must be an AnimatedExpandableListAdapter, or wrap one.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds for every expand or collapse animation.
     */
    private static final long ANIMATION_DURATION = 300;

    /**
     * The adapter found in setAdapter, unwrapped from a WrapperExpandableListAdapter when needed;
     * null means groups open and close without animation.
     */
    private AnimatedExpandableListAdapter animatedAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The list keeps the adapter as it was passed; only the inner one is checked for animation
        // support.
        super.setAdapter(adapter);
        ExpandableListAdapter inner = adapter instanceof WrapperExpandableListAdapter
                ? ((WrapperExpandableListAdapter) adapter).getWrappedAdapter() : adapter;
        animatedAdapter = inner instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) inner : null;
        if (animatedAdapter != null) {
            // The adapter needs the list so that a finished collapse can close the group on it.
            animatedAdapter.setParent(this);
        }
    }

    /**
     * Opens the group, its children growing into place.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        if (animatedAdapter != null && !isGroupExpanded(groupPosition) && isGroupOnScreen(groupPosition)) {
            animatedAdapter.startAnimation(groupPosition, true);
        }
        // The group opens at once; only the height of its children is animated.
        return expandGroup(groupPosition);
    }

    /**
     * Closes the group, its children folding away first. Returns whether the group was open.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        // Without an animating adapter, or for a closed or off-screen group, this falls back to an
        // immediate collapse.
        if (animatedAdapter == null || !isGroupExpanded(groupPosition) || !isGroupOnScreen(groupPosition)) {
            return collapseGroup(groupPosition);
        }
        animatedAdapter.startAnimation(groupPosition, false);
        animatedAdapter.notifyDataSetChanged();
        // True because the group was open; the actual collapse happens later.
        return true;
    }

    /**
     * A group whose row is off screen opens or closes at once, since nothing of it would be seen.
     */
    private boolean isGroupOnScreen(int groupPosition) {
        // Converts the group index to its row among all flattened groups and children, then checks
        // that row against the visible range.
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));
        return flatPosition >= getFirstVisiblePosition() && flatPosition <= getLastVisiblePosition();
    }

    /**
     * An adapter for an AnimatedExpandableListView. Subclasses give their children through
     * getRealChildView and getRealChildrenCount; while a group animates the list shows one drawn
     * stand-in for all of them.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private static final int STAND_IN_TYPE = 1;

        /**
         * Running animations keyed by group position; a group counts as animating exactly while it
         * has an entry here.
         */
        private final SparseArray<GroupAnimation> animations = new SparseArray<>();
        /**
         * The list this adapter serves; null until it is set through setAdapter on an
         * AnimatedExpandableListView.
         */
        private AnimatedExpandableListView parent;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        void setParent(AnimatedExpandableListView parent) {
            this.parent = parent;
        }

        void startAnimation(int groupPosition, boolean expanding) {
            // Cancelling the old animator also fires its end listener. That removes the old entry,
            // and if the old animation was a collapse it closes the group too. The new entry is
            // therefore put only after the cancel.
            GroupAnimation old = animations.get(groupPosition);
            if (old != null && old.animator != null) {
                old.animator.cancel();
            }
            animations.put(groupPosition, new GroupAnimation(expanding));
        }

        private boolean isAnimating(int groupPosition) {
            return animations.get(groupPosition) != null;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return isAnimating(groupPosition) ? 1 : getRealChildrenCount(groupPosition);
        }

        /**
         * The stand-in has a view type of its own, so it is never handed back as a real child.
         */
        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return isAnimating(groupPosition) ? STAND_IN_TYPE : 0;
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                View convertView, ViewGroup parentView) {
            final GroupAnimation animation = animations.get(groupPosition);
            if (animation == null) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parentView);
            }
            StandInView standIn = convertView instanceof StandInView ? (StandInView) convertView
                    : new StandInView(parentView.getContext());
            // The animator is null only for an entry that has not been drawn yet.
            if (animation.animator == null) {
                // The children are built once, when the animation starts.
                int fullHeight = buildChildren(groupPosition, parentView, animation.children);
                // Expanding runs from 0 to the children's full height and collapsing the reverse:
                // with three 60-pixel children, that is 0 to 180 or 180 to 0.
                int from = animation.expanding ? 0 : fullHeight;
                int to = animation.expanding ? fullHeight : 0;
                animation.height = from;
                animation.animator = ValueAnimator.ofInt(from, to).setDuration(ANIMATION_DURATION);
                animation.animator.addUpdateListener(valueAnimator -> {
                    animation.height = (Integer) valueAnimator.getAnimatedValue();
                    if (animation.standIn != null) {
                        animation.standIn.setHeight(animation.height);
                    }
                });
                animation.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Removing the entry first makes getChildrenCount report the real children
                        // again before the refresh.
                        animations.remove(groupPosition);
                        if (!animation.expanding && parent != null) {
                            // A collapse is carried out on the list only now, after the shrink has
                            // played.
                            parent.collapseGroup(groupPosition);
                        }
                        notifyDataSetChanged();
                    }
                });
                animation.animator.start();
            }
            animation.standIn = standIn;
            standIn.children = animation.children;
            standIn.setHeight(animation.height);
            return standIn;
        }

        /**
         * Builds and measures the group's children, as many as fit on screen, and returns their
         * total height.
         */
        private int buildChildren(int groupPosition, ViewGroup list, List<View> children) {
            // Children are measured at exactly the list's inner width.
            int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int total = 0;
            int count = getRealChildrenCount(groupPosition);
            // Stops once the total reaches the list's height. For a 500-pixel list and 120-pixel
            // children, five are built (600 px in total) and the rest skipped.
            for (int i = 0; i < count && total < list.getHeight(); i++) {
                // With a null convert view, each child is a new view held by the animation, not a
                // row of the list.
                View child = getRealChildView(groupPosition, i, i == count - 1, null, list);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // A fixed positive layout height is used as it is; otherwise the child is measured
                // at its natural height.
                int heightSpec = params != null && params.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                // Laid out at the origin, so draw paints it at the top of whatever canvas offset
                // onDraw has set.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                children.add(child);
                total += child.getMeasuredHeight();
            }
            return total;
        }

        private static class GroupAnimation {
            final boolean expanding;
            final List<View> children = new ArrayList<>();
            ValueAnimator animator;
            StandInView standIn;
            int height;

            GroupAnimation(boolean expanding) {
                this.expanding = expanding;
            }
        }
    }

    /**
     * Draws the children of an animating group one under the other, cut to its own height.
     */
    private static class StandInView extends View {

        private List<View> children = new ArrayList<>();

        StandInView(Context context) {
            super(context);
        }

        void setHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            } else if (params.height != height) {
                params.height = height;
                requestLayout();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            // Clipping to the current height hides the part of the children the animation has not
            // yet revealed.
            canvas.clipRect(0, 0, getWidth(), getHeight());
            for (View child : children) {
                child.draw(canvas);
                // Shifts the canvas down by each child's measured height so the next child draws
                // below it.
                canvas.translate(0, child.getMeasuredHeight());
            }
            canvas.restore();
        }
    }
}
