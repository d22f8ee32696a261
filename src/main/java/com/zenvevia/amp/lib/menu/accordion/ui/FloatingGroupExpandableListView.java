/*
 * Draws a floating copy of the header of the expanded group whose children fill the top of the
 * list, and takes over touches that land on that copy. Each dispatchDraw first draws the normal
 * rows, then asks findFloatingGroup which group floats and builds its header from the wrapped
 * adapter, reusing floatingView. It sizes the header to the content width, moves it up by
 * pushOffset when the next group's row comes near, and stores the drawn rectangle in
 * floatingBounds. dispatchTouchEvent tests touches against floatingGroup and floatingBounds from
 * the last frame drawn. A tap that starts and ends on the header calls the group click listener,
 * and collapses the group unless that listener returns true.
 */
package com.zenvevia.amp.lib.menu.accordion.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An animated expandable list whose open group keeps its header at the top while its children
 * scroll under it; the next group's header pushes it away. A tap on the floating header acts as a
 * tap on the group. The adapter must be a WrapperExpandableListAdapter.
 */
public class FloatingGroupExpandableListView extends AnimatedExpandableListView {

    /**
     * Set only by setAdapter and null before that; findFloatingGroup returns -1 while it is null,
     * so nothing floats.
     */
    private WrapperExpandableListAdapter adapter;
    /**
     * The listener given to the list. It is kept here as well because taps on the floating header
     * never reach the list's rows, so clickFloatingGroup must call it itself.
     */
    private OnGroupClickListener groupClickListener;

    /**
     * Handed back to the adapter as convertView on every draw. It is reset to null when the
     * adapter changes so that a view built by the old adapter is not reused.
     */
    private View floatingView;
    /**
     * Group drawn as the floating header in the last frame, or -1 when none was drawn; recomputed
     * on each draw.
     */
    private int floatingGroup = -1;
    /**
     * Where the header was last drawn, in this view's coordinates; emptied when nothing floats, so
     * no touch can fall inside it.
     */
    private final Rect floatingBounds = new Rect();
    /**
     * True from an ACTION_DOWN on the header until the matching UP or CANCEL, so the whole gesture
     * belongs to the header even if the finger slides off it.
     */
    private boolean floatingPressed;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // A null adapter fails this test too, because instanceof is false for null.
        if (!(adapter instanceof WrapperExpandableListAdapter)) {
            throw new IllegalArgumentException("The adapter must be a WrapperExpandableListAdapter");
        }
        this.adapter = (WrapperExpandableListAdapter) adapter;
        floatingView = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        super.setOnGroupClickListener(onGroupClickListener);
        this.groupClickListener = onGroupClickListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rows are drawn first so that the header drawn after them covers them.
        super.dispatchDraw(canvas);
        floatingGroup = findFloatingGroup();
        if (floatingGroup < 0) {
            floatingBounds.setEmpty();
            return;
        }
        // Always requests the expanded look, because only an expanded group can float.
        floatingView = adapter.getWrappedAdapter().getGroupView(floatingGroup, true, floatingView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams params = floatingView.getLayoutParams();
        // A fixed positive height in the layout params is used exactly. Missing params, or the
        // negative wrap_content and match_parent constants, leave the view free to take its own
        // height.
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        floatingView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        int height = floatingView.getMeasuredHeight();
        // Laid out at the origin; the canvas translate below places it on screen.
        floatingView.layout(0, 0, width, height);

        // Example: top padding 0, header height 60, next group row at top 40 gives pushOffset
        // min(0, 40 - 0 - 60) = -20, so the header spans -20 to 40 and ends where the next row
        // begins.
        int top = getPaddingTop() + pushOffset(height);
        floatingBounds.set(getPaddingLeft(), top, getPaddingLeft() + width, top + height);

        canvas.save();
        // Without this clip, a header pushed upward would paint over the top padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), top);
        floatingView.draw(canvas);
        // Drawn after the translate, so the indicator's bounds are relative to the header.
        drawGroupIndicator(canvas, height);
        canvas.restore();
    }

    /**
     * The open group whose children fill the top of the list, or -1 while a group's own row is
     * fully in view there.
     */
    private int findFloatingGroup() {
        if (adapter == null || getChildCount() == 0) {
            return -1;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        // A NULL type marks positions outside the groups, such as list header views. A collapsed
        // group has no children to float over.
        if (group < 0 || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || !isGroupExpanded(group)) {
            return -1;
        }
        // While the group's own row is still fully below the top padding, the real row is visible
        // and no copy is needed. The copy takes over once that row starts scrolling out of view.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= getPaddingTop()) {
            return -1;
        }
        return group;
    }

    /**
     * How far the next group's row pushes the floating header up as it reaches it.
     */
    private int pushOffset(int floatingHeight) {
        int first = getFirstVisiblePosition();
        // Starts at 1 because row 0 lies under the floating header.
        for (int i = 1; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
                    && getPackedPositionGroup(packed) != floatingGroup) {
                int nextTop = getChildAt(i).getTop();
                // Zero while the next group's row is more than a header height below the top; it
                // turns negative as that row moves closer.
                return Math.min(0, nextTop - getPaddingTop() - floatingHeight);
            }
        }
        // No other group's row is on screen, so the header stays in place.
        return 0;
    }

    /**
     * The list draws its group indicator only on its own rows, so the floating header gets it
     * here, in the expanded state, from the list's indicator and bounds.
     */
    private void drawGroupIndicator(Canvas canvas, int height) {
        // Reads ExpandableListView's private fields by name through ReflectionUtils. If any of
        // them comes back missing or is not an Integer, no indicator is drawn.
        Drawable indicator = (Drawable) ReflectionUtils.getFieldValue(ExpandableListView.class, "mGroupIndicator", this);
        Object left = ReflectionUtils.getFieldValue(ExpandableListView.class, "mIndicatorLeft", this);
        Object right = ReflectionUtils.getFieldValue(ExpandableListView.class, "mIndicatorRight", this);
        if (indicator == null || !(left instanceof Integer) || !(right instanceof Integer)) {
            return;
        }
        // The state is forced to expanded because a floating group is an expanded one.
        indicator.setState(new int[] {android.R.attr.state_expanded});
        indicator.setBounds((Integer) left, 0, (Integer) right, height);
        indicator.draw(canvas);
    }

    /**
     * Touches on the floating header go to it, not to the rows under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses the bounds of the last frame drawn, not the current scroll position.
        boolean inside = floatingGroup >= 0 && floatingBounds.contains((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                floatingPressed = inside;
                if (inside) {
                    // The DOWN is consumed here, so the list never sees it and the rows beneath
                    // the header are not pressed.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (floatingPressed) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (floatingPressed) {
                    floatingPressed = false;
                    // Lifting the finger outside the header ends the gesture without a click.
                    if (inside) {
                        clickFloatingGroup();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (floatingPressed) {
                    floatingPressed = false;
                    return true;
                }
                break;
            default:
                break;
        }
        // Every other event, and every event of a gesture that began off the header, goes to the
        // list as usual.
        return super.dispatchTouchEvent(event);
    }

    private void clickFloatingGroup() {
        int group = floatingGroup;
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        if (groupClickListener != null
                && groupClickListener.onGroupClick(this, floatingView, group, adapter.getGroupId(group))) {
            return;
        }
        // The floating group was expanded as of the last draw, so the default action for a tap on
        // it is to close it.
        collapseGroup(group);
    }
}
