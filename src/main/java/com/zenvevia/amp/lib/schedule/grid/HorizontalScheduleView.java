/*
 * Draws a scrollable schedule grid in which hours run left to right from a start hour, each
 * location is a row, and adapter events appear as boxes whose width follows their duration.
 * configure builds the hour labels, location list and template views. onMeasure builds one
 * measured view per adapter item and works out how far the content exceeds the viewport. onDraw
 * paints items, header, current-time marker, location column and edge glows at the shared offsets
 * mListX and mListY. Items are never added as children: each is laid out and drawn by hand, and
 * gestures and the scroller move the offsets within the range recalculateOffset keeps.
 */
package com.zenvevia.amp.lib.schedule.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.OverScroller;
import android.widget.TextView;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.schedule.Event;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class HorizontalScheduleView extends AdapterView<ScheduleAdapter> {

    /**
     * Converts hours and durations between milliseconds and pixels; times of day are kept as
     * milliseconds since midnight.
     */
    private static final long MILLIS_IN_HOUR = 60 * 60 * 1000;
    private static final long MINUTES_IN_HOUR = 60;

    private static final int DEFAULT_TIME_COLOR = Color.rgb(251, 0, 31);

    /**
     * Floor in pixels for a non-zero event width, applied in calculateEventWidth and pushed into
     * the adapter by setAdapter.
     */
    private int mGridEventMinimumWidth;
    /**
     * Last measured content height, saved with instance state so a restore can rescale the
     * vertical offset.
     */
    private int mBackgroundHeight;

    /**
     * mTimeMark, mCurrentTimeView and mLocationView are single template views, each drawn
     * repeatedly at different positions with its text changed between draws.
     */
    private View mTimeMark;
    private View mCurrentTimeView;
    private View mLocationView;
    /**
     * Pixels per hour; every horizontal position and event width is derived from it.
     */
    private int mHourWidth;
    /**
     * Measured width of the time mark, which onMeasure forces to mHourWidth, so header labels line
     * up with event positions.
     */
    private int mTimeMarkWidth;
    /**
     * Height of one location row, and also the height every event view is measured to.
     */
    private int mTimeMarksHeight;
    /**
     * Height of the header band above the first row.
     */
    private int mTimeLineHeight;
    private boolean mShowCurrentTime;
    /**
     * Start hour as milliseconds since midnight, the zero point for horizontal distances.
     */
    private long mStartTime;
    /**
     * Pixels per minute when non-zero: a scale of 2.5 gives an hour width of 60 * 2.5 = 150.
     */
    private float mGridEventTimeScale;

    /**
     * Width of the fixed location column to the left of the hour columns.
     */
    private int mLocationWidth;

    private int mViewHeight;
    private int mViewWidth;
    /**
     * Content size minus view size; negative when the content fits on that axis, which pins the
     * matching offset to 0.
     */
    private int mDeltaHeight;
    private int mDeltaWidth;
    private OverScroller mOverScroller;
    private GestureDetector mGestureDetector;
    /**
     * Scroll offsets of the content, kept between minus the matching delta and 0, so 0 means
     * scrolled to the top or start.
     */
    private int mListX;
    private int mListY;
    /**
     * Sign of the last fling on each axis (1 toward offset 0, -1 toward the far edge, 0 when the
     * axis cannot scroll), used by computeScroll to choose the edge to snap to.
     */
    private int mScrollDirectionX;
    private int mScrollDirectionY;

    private LayoutInflater mInflater;

    private ScheduleAdapter mAdapter;

    private EdgeEffect mTopEdgeEffect;
    private EdgeEffect mBottomEdgeEffect;
    private EdgeEffect mStartEdgeEffect;
    private EdgeEffect mEndEdgeEffect;

    /**
     * Set once a glow has been pulled or has absorbed a fling at an edge, so each edge absorbs
     * only once per gesture; onDown clears them.
     */
    private boolean mTopEdgeEffectActive;
    private boolean mBottomEdgeEffectActive;
    private boolean mStartEdgeEffectActive;
    private boolean mEndEdgeEffectActive;

    /**
     * -1 means unset; setAdapter then passes mTimeMarksHeight as the image width instead.
     */
    private int mMenuIconWidth = -1;
    private int mTimeLineColor = DEFAULT_TIME_COLOR;

    /**
     * Background height from restored state, or -1 when there is none; onMeasure consumes it once
     * and resets it.
     */
    private int mOldBackgroundHeight = -1;

    private List<String> mTimeMarks = new ArrayList<>();
    private List<String> mLocations = new ArrayList<>();
    /**
     * Measured item views, index i matching adapter position i; rebuilt on each measure and read
     * by drawing, taps and touch forwarding.
     */
    private List<View> events = new ArrayList<>();
    private Rect mClipRect = new Rect();
    /**
     * Scratch rectangle reused by every hit test instead of allocating one per touch.
     */
    private Rect mClickedViewBounds = new Rect();
    private boolean mIsActionMode;
    private ActionMode mActionMode;


    public HorizontalScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScheduleView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs);

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mTopEdgeEffect = new EdgeEffect(context);
        mBottomEdgeEffect = new EdgeEffect(context);
        mStartEdgeEffect = new EdgeEffect(context);
        mEndEdgeEffect = new EdgeEffect(context);
        // Builds the scroller and gesture detector; skipped in the layout editor, where both stay
        // null.
        init(context);

        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);

        // Every dimension read below falls back to 40dp when its attribute is missing.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.ScheduleView, defStyle, 0);

        try {
            Resources r = context.getResources();
            DisplayMetrics metrics = r.getDisplayMetrics();

            float paddingPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8,
                    metrics
            );

            mHourWidth = (int) attributes.getDimension(
                    R.styleable.ScheduleView_timeMarksDistance,
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            40,
                            metrics
                    )
            );

            if (mGridEventTimeScale != 0) {
                mHourWidth = (int) (MINUTES_IN_HOUR * mGridEventTimeScale);
            }

            mTimeMarksHeight = (int) attributes.getDimension(
                    R.styleable.ScheduleView_timeMarksHeight,
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            40,
                            metrics
                    ));

            mTimeLineHeight = (int) attributes.getDimension(
                    R.styleable.ScheduleView_timeLineHeight,
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            40,
                            metrics
                    ));

            mLocationWidth = (int) attributes.getDimension(
                    R.styleable.ScheduleView_locationWidth,
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            40,
                            metrics
                    ));


            // The color is replaced only when the attribute is set, so DEFAULT_TIME_COLOR stays
            // otherwise.
            if (attributes.hasValue(R.styleable.ScheduleView_timeLineColor)) {
                mTimeLineColor = attributes
                        .getColor(R.styleable.ScheduleView_timeLineColor, DEFAULT_TIME_COLOR);
            }
        } finally {
            // Recycled in finally so the typed array is returned even if reading an attribute
            // throws.
            attributes.recycle();
        }

        // A ViewGroup skips onDraw by default; without this nothing in the grid would paint.
        setWillNotDraw(false);
    }

    /**
     * Resets the grid for a new hour range and location set; it must run before anything beyond
     * the items is drawn, since onDraw stops early while the time mark template is null. Both
     * hours must lie in 0..23, else IllegalArgumentException is thrown after the item, location
     * and label lists have already been cleared.
     */
    public void configure(int mLocationColor, int mLocationTextColor,
                          int mTextColor, int mBodyColor, int mDayColor,
			  			  int startHour, int endHour, boolean mShowCurrentTime,
			  			  Set<String> locations) {
	    events.clear();

	    mLocations.clear();
	    mTimeMarks.clear();

        if (startHour < 0 || startHour > 23) {
            throw new IllegalArgumentException("Incorrect startDayMinutes.");
        }

        if (endHour < 0 || endHour > 23) {
            throw new IllegalArgumentException("Incorrect endDayMinutes.");
        }

        // An empty range becomes one hour so at least one label exists; 23 becomes 24, which the
        // label loop turns into a single label.
        if (startHour == endHour) {
            endHour++;
        }

        this.mShowCurrentTime = mShowCurrentTime;

        // For example, startHour 8 gives 28,800,000 ms.
        mStartTime = startHour * MILLIS_IN_HOUR;

        // Scroll resets to the top-left corner, which also lets the next layout auto-scroll to the
        // current time.
        mListX = 0;
        mListY = 0;

        fillTimeMarksTitles(startHour, endHour);

        initTimeMarkView(mTextColor, mBodyColor, mDayColor);
        initLocations(locations, mLocationColor, mLocationTextColor);
        initCurrentTime();
    }

    /**
     * Builds one "hh aa" label per hour from startHour through endHour inclusive, wrapping past
     * midnight. For 8..17 this yields ten labels; for 20..2 it yields seven (20, 21, 22, 23, 0, 1,
     * 2). With endHour 24 the loop condition stops after the first label, since HOUR_OF_DAY never
     * reaches 24.
     */
    private void fillTimeMarksTitles(int startHour, int endHour) {
        LOG.INSTANCE.d("start date = " + startHour);
        SimpleDateFormat format = new SimpleDateFormat("hh aa", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are set; the date stays today, which the "hh aa" pattern does not
        // show.
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, 0);
        // A fresh list replaces the one configure cleared.
        mTimeMarks = new ArrayList<>();
        do {
            mTimeMarks.add(format.format(new Date(calendar.getTimeInMillis())));
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            if (calendar.get(Calendar.HOUR_OF_DAY) == endHour) {
                mTimeMarks.add(format.format(new Date(calendar.getTimeInMillis())));
                break;
            }
        } while (calendar.get(Calendar.HOUR_OF_DAY) != endHour && endHour != 24);
    }

    private void init(Context context) {

        if (!isInEditMode()) {
            mOverScroller = new OverScroller(context);

            GestureDetector.SimpleOnGestureListener listener
                    = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Scans items in adapter order and reports the first whose last laid-out
                    // bounds contain the tap, passing its position and adapter id; those bounds
                    // are set in positionItemViews, so they match where the item was last drawn.
                    for (int index = 0; index < events.size(); index++) {
                        View childView = events.get(index);
                        childView.getHitRect(mClickedViewBounds);
                        if (mClickedViewBounds.contains((int) e.getX(), (int) e.getY())) {
                            OnItemClickListener onItemClickListener
                                    = getOnItemClickListener();
                            if (onItemClickListener != null) {
                                onItemClickListener
                                        .onItemClick(
                                                HorizontalScheduleView.this,
                                                childView,
                                                index,
                                                mAdapter.getItemId(index)
                                        );
                            }
                            break;
                        }
                    }
                    // The tap is consumed even when no item was hit.
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    // A new touch stops any fling and lets all glows fade.
                    releaseEdgeEffects();
                    mOverScroller.forceFinished(true);
                    // Returning true here makes onTouchEvent return true on ACTION_DOWN, so the
                    // view keeps receiving the rest of the gesture.
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2,
                                       float velocityX, float velocityY) {
                    // No fling happens when content fits in both directions. An axis that fits
                    // gets zero velocity and bounds, so negative bounds never reach the scroller.
                    if (mDeltaHeight < 0 && mDeltaWidth < 0) {
                        return true;
                    }

                    // Positive velocity moves content toward offset 0, so direction 1 later snaps
                    // to the top or start edge.
                    mScrollDirectionY = mDeltaHeight < 0 ? 0 : velocityY > 0 ? 1 : -1;
                    mScrollDirectionX = mDeltaWidth < 0 ? 0 : velocityX > 0 ? 1 : -1;

                    // Bounds on each axis run from minus the delta to 0, the same range
                    // recalculateOffset enforces.
                    mOverScroller.fling(
                            mListX,
                            mListY,
                            mDeltaWidth < 0 ? 0 : (int) velocityX,
                            mDeltaHeight < 0 ? 0 : (int) velocityY,
                            -Math.max(mDeltaWidth, 0),
                            0,
                            -Math.max(mDeltaHeight, 0),
                            0
                    );
                    // awakenScrollBars already invalidates when it returns true, so a frame is
                    // posted only otherwise.
                    if (!awakenScrollBars()) {
                        ViewCompat.postInvalidateOnAnimation(HorizontalScheduleView.this);
                    }

                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                        float distanceX, float distanceY) {

                    // Distances are old minus new finger position, so subtracting moves content
                    // with the finger: dragging up 30px gives distanceY 30 and mListY drops by 30
                    // before clamping.
                    mListY -= (int) distanceY;
                    mListX -= (int) distanceX;
                    recalculateOffset();

                    // After clamping, an offset sitting on an edge means the drag pushed into it,
                    // so that edge's glow is pulled by the drag distance as a fraction of the view
                    // size.
                    if (mListY == 0) {
                        mTopEdgeEffect
                                .onPull(
                                        distanceY
                                                / getHeight()
                                );
                        mTopEdgeEffectActive = true;
                    }
                    if (mListY == -mDeltaHeight) {
                        mBottomEdgeEffect
                                .onPull(
                                        distanceY
                                                / getHeight()
                                );
                        mBottomEdgeEffectActive = true;
                    }
                    if (mListX == 0) {
                        mStartEdgeEffect
                                .onPull(
                                        distanceX
                                                / getWidth()
                                );
                        mStartEdgeEffectActive = true;
                    }
                    if (mListX == -mDeltaWidth) {
                        mEndEdgeEffect
                                .onPull(
                                        distanceX
                                                / getWidth()
                                );
                        mEndEdgeEffectActive = true;
                    }

                    if (!awakenScrollBars()) {
                        invalidate();
                    }

                    return true;

                }

                @Override
                public void onLongPress(MotionEvent e) {
                }
            };

            mGestureDetector = new GestureDetector(context, listener);
        }
    }

    /**
     * Clamps both offsets to minus delta..0, pinning an axis to 0 when its content fits. With
     * mDeltaHeight 300, mListY -450 becomes -300 and 20 becomes 0; with mDeltaHeight -50 any
     * mListY becomes 0.
     */
    private void recalculateOffset() {
        if (mDeltaHeight > 0) {
            if (mListY < -mDeltaHeight) {
                mListY = -mDeltaHeight;
            }
        } else {
            mListY = 0;
        }
        if (mListY > 0) {
            mListY = 0;
        }
        if (mDeltaWidth > 0) {
            if (mListX < -mDeltaWidth) {
                mListX = -mDeltaWidth;
            }
        } else {
            mListX = 0;
        }
        if (mListX > 0) {
            mListX = 0;
        }
    }

    /**
     * Current fling speed truncated to int, fed to onAbsorb so the glow strength follows the
     * impact speed.
     */
    private int getCurrentVelocity() {
        return (int) mOverScroller.getCurrVelocity();
    }

    /**
     * Inflates the header template once; colors are applied only then, so later configure calls
     * keep the first colors. The holder is stored as the tag so drawTimeMarks can change text
     * without view lookups.
     */
    private void initTimeMarkView(int textColor, int bodyColor, int dayColor) {
        if (mTimeMark == null) {
            mTimeMark = mInflater.inflate(R.layout.time_mark_12, null);
            ViewHolder holder = new ViewHolder();
            holder.time = (TextView) mTimeMark.findViewById(R.id.time);
            holder.timeLine = mTimeMark.findViewById(R.id.time_line);

            holder.time.setTextColor(textColor);
            mTimeMark.setBackgroundColor(bodyColor);
            holder.timeLine.setBackgroundColor(dayColor);

            mTimeMark.setTag(holder);

        }
    }

    /**
     * Row order follows the set's iteration order, and an event's row is its location's index in
     * this list. The template is inflated once but its colors are reapplied on each call.
     */
    private void initLocations(Set<String> locations, int bodyColor, int locationTextColor) {
        mLocations = new ArrayList<>(locations);
        if (mLocationView == null) {
            mLocationView = mInflater.inflate(R.layout.location_item, null);
        }
        mLocationView.setBackgroundColor(bodyColor);

        LocationViewHolder holder = new LocationViewHolder();
        holder.location = (TextView) mLocationView.findViewById(R.id.tvLocation);
        holder.location.setTextColor(locationTextColor);

        mLocationView.setTag(holder);
    }

    /**
     * The color is read from mTimeLineColor here, so setTimeLineColor reaches the marker only
     * through a later configure call. When the marker is off nothing is inflated or recolored.
     */
    private void initCurrentTime() {
    	if (mShowCurrentTime) {
	        if (mCurrentTimeView == null) {
	            mCurrentTimeView = mInflater.inflate(R.layout.item_current_time, null);
	        }

	        TimeViewHolder holder = new TimeViewHolder();
	        holder.viewCurrentTime = mCurrentTimeView.findViewById(R.id.viewCurrentTime);

	        holder.viewCurrentTime.setBackgroundColor(mTimeLineColor);

	        mCurrentTimeView.setTag(holder);
    	}
    }

    public int getGridEventMinimumWidth() {
        return mGridEventMinimumWidth;
    }

    public void setGridEventMinimumWidth(int gridEventMinimumWidth) {
        this.mGridEventMinimumWidth = gridEventMinimumWidth;
    }

    public int getTimeMarksHeight() {
        return mTimeMarksHeight;
    }

    public void setTimeMarksHeight(int timeMarksHeight) {
        mTimeMarksHeight = timeMarksHeight;
    }

    public float getGridEventTimeScale() {
        return mGridEventTimeScale;
    }

    /**
     * A zero scale leaves the hour width as it was. A new width reaches the adapter only at the
     * next setAdapter call and the time mark at the next measure.
     */
    public void setGridEventTimeScale(float gridEventTimeScale) {
        mGridEventTimeScale = gridEventTimeScale;

        if (mGridEventTimeScale != 0) {
            mHourWidth = (int) (MINUTES_IN_HOUR * mGridEventTimeScale);
        }
    }

    public int getTimeLineColor() {
        return mTimeLineColor;
    }

    public void setTimeLineColor(int timeLineColor) {
        mTimeLineColor = timeLineColor;

        invalidate();
    }

    public int getMenuIconWidth() {
        return mMenuIconWidth;
    }

    public void setMenuIconWidth(int menuIconWidth) {
        mMenuIconWidth = menuIconWidth;

        invalidate();
    }

    @Override
    public ScheduleAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Pushes minimum width, image width and hour width into the adapter, so those setters must run
     * before this call for the adapter to see them. It then ends any action mode and requests a
     * new measure, which rebuilds the item views.
     */
    @Override
    public void setAdapter(ScheduleAdapter adapter) {
        mAdapter = adapter;

        if (mAdapter != null) {
            mAdapter.setMinimumWidth(mGridEventMinimumWidth);
            mAdapter.setImageWidth(mMenuIconWidth == -1 ? mTimeMarksHeight : mMenuIconWidth);
            mAdapter.setHourWidth(mHourWidth);
        }

        finishActionMode();
        this.removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    /**
     * Finishes the action mode only when flagged active, and clears both fields so it is not
     * finished twice.
     */
    private void finishActionMode() {
        if (mIsActionMode) {
            mActionMode.finish();
            mActionMode = null;
            mIsActionMode = false;
        }
    }

    @Override
    public View getSelectedView() {
        LOG.INSTANCE.e("Not supported yet.");
        return null;
    }

    @Override
    public void setSelection(int position) {
        LOG.INSTANCE.e("Not supported yet.");
    }

    /**
     * Saves both offsets and the content height so a restore at a different size can rescale the
     * vertical offset.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        ScheduleState state = new ScheduleState(super.onSaveInstanceState());
        state.setListY(mListY);
        state.setListX(mListX);
        state.setBackgroundHeight(mBackgroundHeight);

        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ScheduleState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        ScheduleState scheduleState = (ScheduleState) state;
        super.onRestoreInstanceState(scheduleState.getSuperState());

        // Offsets are applied as saved; the old height is held for the next onMeasure, which
        // scales mListY by new over old height.
        mListY = scheduleState.getListY();
        mListX = scheduleState.getListX();
        mOldBackgroundHeight = scheduleState.getBackgroundHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec sizes become the view size whatever the spec mode.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mViewWidth, mViewHeight);

        if (mTimeMark != null) {
            // Forcing the mark to exactly one hour width makes mTimeMarkWidth equal mHourWidth.
            mTimeMark.measure(MeasureSpec.makeMeasureSpec(mHourWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mTimeLineHeight, MeasureSpec.EXACTLY));

            mTimeMarkWidth = mTimeMark.getMeasuredWidth();
        }

        if (mLocationView != null) {
            mLocationView.measure(MeasureSpec.makeMeasureSpec(mLocationWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(mTimeMarksHeight, MeasureSpec.EXACTLY));

        }
        if (mCurrentTimeView != null) {
            // The marker gets its natural width and spans the whole content height minus bottom
            // padding.
            mCurrentTimeView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(
                            calculateBackgroundHeight() - getPaddingBottom(),
                            MeasureSpec.EXACTLY));
        }

        // Rebuilds item views from the adapter on every measure pass.
        addAndMeasureItemViews();

        // With 3 locations, row and header heights of 120 and no padding, the height is 480; a
        // 400px view then gives mDeltaHeight 80, so mListY ranges from -80 to 0.
        mBackgroundHeight = calculateBackgroundHeight();
        int backgroundWidth = calculateBackgroundWidth();

        mDeltaHeight = mBackgroundHeight - mViewHeight;
        mDeltaWidth = backgroundWidth - mViewWidth;

        if (mOldBackgroundHeight != -1) {
            // Keeps the same proportion scrolled after a restore: old height 1000, new 1500 and
            // mListY -200 give -300, then clamped.
            mListY = (int) (mListY * ((float) mBackgroundHeight / mOldBackgroundHeight));
            recalculateOffset();
            mOldBackgroundHeight = -1;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        }

        // Auto-scrolls toward the current time. With 150px per hour, start 8:00, now 10:30 and a
        // 100px location column, currentDistance is 375 - 100 = 275 and mListX becomes -275; if
        // the viewport would then pass the content end, the view scrolls fully to the end instead.
        if (mShowCurrentTime) {
	        long time = getTimeInMillis(System.currentTimeMillis());
	        int currentDistance = calculateDistanceFromStart(time) - mLocationWidth;
	        if ((currentDistance + mViewWidth)
	                >= calculateBackgroundWidth()) {
	            mListX = Math.min(0, -(calculateBackgroundWidth() - mViewWidth));
	        } else if (mListX == 0) {
	            mListX = -(currentDistance);
	            if (mListX > 0) {
	                mListX = 0;
	            }
	        }
    	}

        invalidate();
    }

    /**
     * Asks the adapter for a view per position with no view to reuse, and measures it exactly at
     * the event's duration width and one row height.
     */
    private void addAndMeasureItemViews() {
        events.clear();
        if (mAdapter == null) {
            return;
        }

        for (int index = 0; index < mAdapter.getCount(); index++) {
            View childView = mAdapter.getView(index, null, this);
            Event event = mAdapter.getItem(index);

            childView.measure(MeasureSpec.makeMeasureSpec(
                    calculateEventWidth(event.getStartDate().getTime(),
                            event.getEndDate().getTime()),
                    MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(
                            mTimeMarksHeight,
                            MeasureSpec.EXACTLY)
            );
            events.add(childView);
        }
    }

    /**
     * A width below mGridEventMinimumWidth is raised to it, negative widths included; only a
     * zero-length event stays 0 wide.
     */
    private int calculateEventWidth(long start, long end) {
        int width = calculateDistance(start, end);

        if (width < mGridEventMinimumWidth && width != 0) {
            width = mGridEventMinimumWidth;
        }

        return width;
    }

    /**
     * Pixels for a time span, divided in float before truncation: 90 minutes at 150px per hour
     * gives 1.5 * 150 = 225.
     */
    private int calculateDistance(long startTime, long endTime) {
        return (int) ((endTime - startTime) / (float) MILLIS_IN_HOUR * mHourWidth);
    }

    /**
     * Distance from the start hour to a time of day, moving a time to the next day when it falls
     * in the part of an hour range that wraps past midnight.
     */
    private int calculateDistanceFromStart(long time) {
        // With start 20:00 and seven labels (20 to 2), 01:00 is before the start, but 01:00 plus a
        // day (90,000,000 ms) is below 20:00 plus seven hours (97,200,000 ms), so it counts as
        // 25:00 and lies five hours in.
        if (time < mStartTime
                && time + 24 * MILLIS_IN_HOUR < mStartTime + mTimeMarks.size() * MILLIS_IN_HOUR) {
            time += 24 * MILLIS_IN_HOUR;
        }
        return calculateDistance(mStartTime, time);
    }

    private void positionItemViews(Canvas canvas) {
        if (mAdapter == null) {
            return;
        }

        // Bounded by both counts so an adapter that changed since the last measure does not index
        // past the built views.
        for (int index = 0; index < Math.min(mAdapter.getCount(), events.size()); index++) {
            int saveCount = canvas.save();
            View childView = events.get(index);
            int width = childView.getMeasuredWidth();

            Event event = mAdapter.getItem(index);

            // indexOf gives -1 for a location not in the list, which puts the item one row above
            // the first row.
            int locationIndex = mLocations.indexOf(event.getLocationName());
       
            // Rows start below the header band and move with the vertical offset.
            int top = mListY + locationIndex * mTimeMarksHeight + mTimeLineHeight;
            // Horizontal position uses only the start time's GMT hour and minute, so its date
            // plays no part.
            int left = mListX + getPaddingStart()
                    + calculateDistanceFromStart(getTimeUTCInMillis(event.getStartDate().getTime())) + mLocationWidth;
            // The translation positions what is drawn; layout records the same bounds so taps and
            // touch forwarding hit-test where the item appears.
            canvas.translate(left, top);
            childView.layout(left, top, left + width, top + mTimeMarksHeight);
            childView.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Milliseconds since midnight for the GMT hour and minute, with seconds dropped: 14:45 gives
     * (14 * 60 + 45) * 60000 = 53,100,000.
     */
    private long getTimeUTCInMillis(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        return (calendar.get(Calendar.HOUR_OF_DAY) * MINUTES_IN_HOUR
                + calendar.get(Calendar.MINUTE)) * 60 * 1000;
    }

    /**
     * Reads hour and minute in the default time zone from the value Utils.convertToLocalTime
     * returns, and yields milliseconds since midnight with seconds dropped.
     */
    private long getTimeInMillis(long timeMillis) {
        long convertedMillis = Utils.convertToLocalTime(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(convertedMillis);
        return (calendar.get(Calendar.HOUR_OF_DAY) * MINUTES_IN_HOUR
                + calendar.get(Calendar.MINUTE) ) * 60 * 1000;
    }

    /**
     * Releases all four glows and clears their flags so the next edge hit can absorb again.
     */
    private void releaseEdgeEffects() {
        mTopEdgeEffectActive = false;
        mBottomEdgeEffectActive = false;
        mTopEdgeEffect.onRelease();
        mBottomEdgeEffect.onRelease();

        mStartEdgeEffectActive = false;
        mEndEdgeEffectActive = false;
        mStartEdgeEffect.onRelease();
        mEndEdgeEffect.onRelease();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Forwards the raw event to every item view under it, overlapping ones included, before
        // the gesture detector sees it; the detector's result is what this method returns.
        for (int index = 0; index < events.size(); index++) {
            View childView = events.get(index);
            childView.getHitRect(mClickedViewBounds);
            if (mClickedViewBounds.contains((int) event.getX(), (int) event.getY())) {
                childView.dispatchTouchEvent(event);
            }
        }

        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        boolean scrolling = false;

        // While a fling runs, both offsets follow the scroller's position.
        if (mOverScroller.computeScrollOffset()) {
            mListY = mOverScroller.getCurrY();
            mListX = mOverScroller.getCurrX();

            // On overshoot each offset snaps to the edge its fling headed for, and that edge's
            // glow absorbs the current speed once.
            if (mOverScroller.isOverScrolled()) {
                // Snap to the vertical edge the fling was heading towards
                if (mScrollDirectionY > 0) {
                    mListY = 0;
                } else if (mScrollDirectionY < 0) {
                    mListY = -mDeltaHeight;
                }
                if (mListY == 0 && !mTopEdgeEffectActive) {
                    scrolling = true;
                    mTopEdgeEffect.onAbsorb(getCurrentVelocity());
                    mTopEdgeEffectActive = true;
                } else if (mListY == -mDeltaHeight && !mBottomEdgeEffectActive) {
                    scrolling = true;
                    mBottomEdgeEffect.onAbsorb(getCurrentVelocity());
                    mBottomEdgeEffectActive = true;
                }

                // Snap to the horizontal edge the fling was heading towards
                if (mScrollDirectionX > 0) {
                    mListX = 0;
                } else if (mScrollDirectionX < 0) {
                    mListX = -mDeltaWidth;
                }

                if (mListX == 0 && !mStartEdgeEffectActive) {
                    scrolling = true;
                    mStartEdgeEffect.onAbsorb(getCurrentVelocity());
                    mStartEdgeEffectActive = true;
                } else if (mListX == -mDeltaWidth && !mEndEdgeEffectActive) {
                    scrolling = true;
                    mEndEdgeEffect.onAbsorb(getCurrentVelocity());
                    mEndEdgeEffectActive = true;
                }
            }
        }
        // Frames keep being posted while the scroller runs or a glow has just started.
        if (!mOverScroller.isFinished()) {
            scrolling = true;
        }

        if (scrolling) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Header plus one row per location plus bottom padding; top padding is not counted.
     */
    private int calculateBackgroundHeight() {
        return mTimeLineHeight * 1 + mTimeMarksHeight * mLocations.size()
                + getPaddingBottom();
    }

    /**
     * Full content width: 10 labels at 150px with a 100px location column and no padding give
     * 1600.
     */
    private int calculateBackgroundWidth() {
        return getPaddingStart() + mTimeMarks.size() * mTimeMarkWidth
                + getPaddingEnd() + mLocationWidth;
    }

    /**
     * Narrows the clip to the padded area so scrolled content is not drawn over the padding.
     */
    private void changeClipRect(Canvas canvas) {
        canvas.getClipBounds(mClipRect);
        mClipRect.left += getPaddingLeft();
        mClipRect.top += getPaddingTop();
        mClipRect.right -= getPaddingRight();
        mClipRect.bottom -= getPaddingBottom();
        canvas.clipRect(mClipRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Items are drawn first so the header, marker, location column and glows painted afterward
        // cover any item scrolled beneath them.
        super.onDraw(canvas);

        changeClipRect(canvas);

        // Items draw even before configure, since the time mark check comes after this call.
        positionItemViews(canvas);

        if (mTimeMark == null) {
            return;
        }
		drawTimeMarks(canvas);
		drawCurrentTime(canvas);
		drawLocations(canvas);
		drawEdgeEffects(canvas);
		    }

    /**
     * The column moves only vertically: it follows mListY but not mListX, so names stay visible
     * during horizontal scrolling.
     */
    private void drawLocations(Canvas canvas) {
        int saveCount;
        saveCount = canvas.save();

        LocationViewHolder holder = (LocationViewHolder) mLocationView.getTag();
        int left = getPaddingStart();
        int top = mTimeLineHeight + mListY;
        canvas.translate(left, top);

        for (String location : mLocations) {
            holder.location.setText(location);

            mLocationView.layout(0, top, mLocationView.getMeasuredWidth(),
                    top + mLocationView.getMeasuredHeight());

            mLocationView.draw(canvas);
            // Each row steps down by the row height, matching the item rows in positionItemViews.
            canvas.translate(0, mTimeMarksHeight);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * The header moves only horizontally, so it stays at the top during vertical scrolling.
     */
    private void drawTimeMarks(Canvas canvas) {
        int saveCount;

        saveCount = canvas.save();

        ViewHolder holder = (ViewHolder) mTimeMark.getTag();

        if (!mTimeMarks.isEmpty()) {
            // One extra blank mark is drawn one hour width before the first label.
            canvas.translate(mListX + getPaddingLeft() -  mHourWidth + mLocationWidth, 0);
        	holder.time.setText("");
            mTimeMark.layout(0, 0,
                    mTimeMark.getMeasuredWidth(), mTimeMark.getMeasuredHeight());

            mTimeMark.draw(canvas);
        }

        canvas.restoreToCount(saveCount);

        saveCount = canvas.save();
        // Label i lands i times mTimeMarkWidth past the location column, the same distance as an
        // event starting at that hour.
        canvas.translate(mListX + getPaddingLeft() + mLocationWidth, 0);
        for (int index = 0; index < mTimeMarks.size(); index++) {

            holder.time.setText(mTimeMarks.get(index));

            mTimeMark.layout(0, 0,
                    mTimeMark.getMeasuredWidth(), mTimeMark.getMeasuredHeight());

            mTimeMark.draw(canvas);

            if (index != mTimeMarks.size() - 1) {
                canvas.translate(mTimeMarkWidth, 0);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    private void drawCurrentTime(Canvas canvas) {
    	if (mShowCurrentTime) {
	        int saveCount;
	        saveCount = canvas.save();
	
	        // Subtracting half the marker width centers it on the current time.
	        int halfWidth = mCurrentTimeView.getMeasuredWidth() / 2;
	        canvas.translate(mListX + getPaddingStart() + mLocationWidth - halfWidth
	        		+ calculateDistanceFromStart(getTimeInMillis(System.currentTimeMillis())), 0);
	
	        mCurrentTimeView.layout(0, 0,
	                mCurrentTimeView.getMeasuredWidth(), mCurrentTimeView.getMeasuredHeight());
	        mCurrentTimeView.draw(canvas);
	        mCurrentTimeView.invalidate();
	
	        canvas.restoreToCount(saveCount);
    	}
    }

    /**
     * Each glow is drawn with its top edge on its side of the view by rotating the canvas: 180
     * degrees for the bottom, 270 for the start, 90 for the end. Side glows swap width and height
     * because after rotation they run along the view's height.
     */
    private void drawEdgeEffects(Canvas canvas) {

        boolean redraw = false;
        int overScrollMode = getOverScrollMode();

        if (overScrollMode == OVER_SCROLL_ALWAYS
                || (overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS)) {

            if (!mTopEdgeEffect.isFinished()) {
                int slice = canvas.save();
                int width = mViewWidth - getPaddingLeft();
                int height = mViewHeight - getPaddingTop() - getPaddingBottom();

                canvas.translate(0, getPaddingTop());
                mTopEdgeEffect.setSize(width, height);
                if (mTopEdgeEffect.draw(canvas)) {
                    redraw = true;
                }
                canvas.restoreToCount(slice);
            }
            if (!mBottomEdgeEffect.isFinished()) {
                int slice = canvas.save();
                int width = mViewWidth - getPaddingLeft() - getPaddingRight();
                int height = mViewHeight - getPaddingTop() - getPaddingBottom();

                canvas.translate(mViewWidth - getPaddingStart(), mViewHeight - getPaddingBottom());
                canvas.rotate(180);
                mBottomEdgeEffect.setSize(width, height);
                if (mBottomEdgeEffect.draw(canvas)) {
                    redraw = true;
                }
                canvas.restoreToCount(slice);
            }
            if (!mStartEdgeEffect.isFinished()) {
                int slice = canvas.save();
                int width = mViewHeight - getPaddingTop() - getPaddingBottom();
                int height = mViewWidth - getPaddingLeft() - getPaddingRight();

                canvas.translate(0, mViewHeight - getPaddingBottom());
                canvas.rotate(270);
                mStartEdgeEffect.setSize(width, height);
                if (mStartEdgeEffect.draw(canvas)) {
                    redraw = true;
                }
                canvas.restoreToCount(slice);
            }
            if (!mEndEdgeEffect.isFinished()) {
                int slice = canvas.save();
                int width = mViewHeight - getPaddingTop() - getPaddingBottom();
                int height = mViewWidth - getPaddingLeft() - getPaddingRight();

                canvas.translate(mViewWidth, getPaddingTop());
                canvas.rotate(90);
                mEndEdgeEffect.setSize(width, height);
                if (mEndEdgeEffect.draw(canvas)) {
                    redraw = true;
                }
                canvas.restoreToCount(slice);
            }
        } else {
            // With overscroll disabled, any running glow is stopped at once.
            mTopEdgeEffect.finish();
            mBottomEdgeEffect.finish();
            mStartEdgeEffect.finish();
            mEndEdgeEffect.finish();
        }

        if (redraw) {
            // Keep animating
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Claims every touch sequence so scrolling and taps are always handled in onTouchEvent, which
     * forwards events to items itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Stored as the time mark's tag, letting drawTimeMarks change the label text without searching
     * the view tree.
     */
    private static class ViewHolder {
        TextView time;
        View timeLine;
    }

    /**
     * Holds the current-time marker's colored bar, recolored in initCurrentTime.
     */
    private static class TimeViewHolder {
        View viewCurrentTime;
    }

    /**
     * Holds the location row's name view, whose text drawLocations sets before each row is drawn.
     */
    private static class LocationViewHolder {
        TextView location;
    }

}
