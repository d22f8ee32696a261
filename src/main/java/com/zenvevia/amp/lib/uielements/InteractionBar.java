package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;

import java.util.concurrent.Future;

public class InteractionBar extends LinearLayout implements OnScrollChangedListener, Animation.AnimationListener {

	private InteractionBarButton leftButton, middleButton, rightButton;

	/**
	 * Default color of the bar's background, as an ARGB value.
	 */
	public static final int BACKGROUND_COLOR_DEFAULT = 0xFFCCCCCC;
	/**
	 * Default color of the text in the bar, as an ARGB value.
	 */
	public static final int TEXT_COLOR_DEFAULT = 0xFF000000;
	/**
	 * Default color of the dividers in the bar, as an ARGB value.
	 */
	public static final int DIVIDER_COLOR_DEFAULT = 0xFF444444;
	public static final int MAP_ACTION_USE_AMP_MAP = 0x00;
	public static final int MAP_ACTION_USE_MAP_PROVIDER = 0x01;

	/**
	 * Top and bottom margin of a divider, in dp.
	 */
	private static final float DIVIDER_MARGIN = 12.0f;

	/**
	 * Time for unhide slide animation
	 */
	private static final int SLIDE_ANIMATION_TIME = 375;
	/**
	 * How long to wait before unhiding the bar.
	 */
	private static final int SLIDE_ANIMATION_UNHIDE_DELAY = 1500;

	/**
	 * The context.
	 */
	private Context context;

	/**
	 * Stays GONE until init attaches it to a web view. Colors come from the "buttoncolor" and
	 * "buttontextcolor" settings, or from resources.
	 */
	public InteractionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// default inflate to hidden, we'll show/hide on scroll and once the web view
		// is initialized
		setVisibility(View.GONE);
		setBackgroundColor(parseColor("buttoncolor",R.color.interaction_bar_bkgd).mColor);
		textColor = parseColor("buttontextcolor",R.color.interaction_bar_text).mColor;
	}

	/**
	 * Expects "r,g,b,a" with integer channels and alpha in 0..1. For example, "255,0,0,0.5" gives
	 * alpha (int)(0.5*255)=127, so 0x7FFF0000. Fewer than four parts throws
	 * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
	 */
	public RgbAlpha parseColor(String key,int defaultColorResId){
		RgbAlpha rgbColor = new RgbAlpha();
		String preferencesColor = LibraryApplication.getAppDomainSetting(key);
		if (preferencesColor != null){
			String[] rgb = preferencesColor.split(",");
			for (int i=0; i < 3; i++){
				rgbColor.rgb[i] = Integer.parseInt(rgb[i]);
			}
			rgbColor.alpha = Float.parseFloat(rgb[3]);
			rgbColor.mColor = Color.argb((int)(rgbColor.alpha * 255),rgbColor.rgb[0],rgbColor.rgb[1],rgbColor.rgb[2]);
		}
		else {
			rgbColor.mColor = LibraryApplication.context.getResources().getColor(defaultColorResId);
		}
		return rgbColor;
	}

	/**
	 * InteractionBar initializer
	 *
	 * @param webView
	 *            The web view whose scrolling slides the bar up and down.
	 */
	public void init(AmpWebView webView) {
		// Scroll events from the web view drive onScrollUp and onScrollDown.
		webView.setOnScrollChangedListener(this);
		setVisibility(View.VISIBLE);
		setupButtons();
	}

	/**
	 * Sets the divider color.
	 *
	 * @param color
	 *            the RGB color
	 */
	public void setDividerColor(int color) {
	}

	public int textColor;

	protected void setupButtons() {
	}

	/**
	 * Updates existing buttons only. Dividers keep the color they were created with.
	 */
	public void setTextColor(int color) {
		textColor = color;
		if (leftButton != null) {
			leftButton.setTextColor(color);
		}
		if (middleButton != null) {
			middleButton.setTextColor(color);
		}
		if (rightButton != null) {
			rightButton.setTextColor(color);
		}
	}

	/**
	 * Add a button.
	 *
	 * @param button
	 *            the button to add
	 */
	public void addButton(InteractionBarButton button) {
		// Fills left, middle, right in that order. A divider goes before the middle and right
		// buttons. Width 0 with weight 1.0 splits the bar equally. A fourth button is logged and
		// dropped.
		LOG.INSTANCE.d("add button");
		if (leftButton == null) {
			leftButton = button;
			leftButton.setTextColor(textColor);

			LOG.INSTANCE.d("leftButton "+Integer.toHexString(textColor));
			addView(leftButton, new LayoutParams(0, LayoutParams.FILL_PARENT,
					1.0f));
		} else if (middleButton == null) {
			middleButton = button;
			addDivider(textColor);
			middleButton.setTextColor(textColor);
			LOG.INSTANCE.d("middleButton "+Integer.toHexString(textColor));
			addView(middleButton, new LayoutParams(0, LayoutParams.FILL_PARENT,
					1.0f));
		} else if (rightButton == null) {
			rightButton = button;
			addDivider(textColor);
			rightButton.setTextColor(textColor);
			LOG.INSTANCE.d("rightButton "+Integer.toHexString(textColor));
			addView(rightButton, new LayoutParams(0, LayoutParams.FILL_PARENT,
					1.0f));
		} else {
			LOG.INSTANCE
					.e("at this time the interaction bar supports a maximum of 3 buttons");
		}
		invalidate();
	}

	/**
	 * Holds only the most recently added divider, which is the one removeLastDivider removes.
	 */
	View lastDivider;

	private void addDivider(int textColor) {
		lastDivider = new View(context, null);
		LayoutParams params = new LayoutParams((int)PxConverter.convertDpToPixel(1), LayoutParams.MATCH_PARENT);
		params.topMargin = (int) PxConverter.convertDpToPixel(DIVIDER_MARGIN);
		params.bottomMargin = (int) PxConverter.convertDpToPixel(DIVIDER_MARGIN);
		lastDivider.setLayoutParams(params);
		lastDivider.setBackgroundColor(textColor);
		addView(lastDivider);
	}

	protected void removeLastDivider() {
		removeView(lastDivider);
	}

	protected InteractionBarButton getLeftButton() {
		return leftButton;
	}

	protected InteractionBarButton getMiddleButton() {
		return middleButton;
	}

	protected InteractionBarButton getRightButton() {
		return rightButton;
	}

	//
	// Sliding interaction bar implementation
	//
	private boolean mIsHidden;
	private Future<?> unhideTaskFuture;

	/**
	 * Scrolling down hides the bar; scrolling up shows it.
	 */
	public void onScrollDown() {
		LOG.INSTANCE.d("handle scroll down");

		animateSlide(true);
	}

	public void onScrollUp() {
		LOG.INSTANCE.d("handle scroll up");
		animateSlide(false);
	}

	/**
	 * animate the down/up slide
	 * 
	 * @param hide
	 *            true for hide, false for show
	 */
	private void animateSlide(boolean hide) {
		// early out if no change in state
		if ((hide && mIsHidden) || (!hide && !mIsHidden)) {
			return;
		}
		// set the slide to and from destinations based on the hide flag.
		float slideToY, slideFromY;
		// RELATIVE_TO_SELF 1.0 is a full bar height below its laid-out position. Hiding moves 0 to
		// 1, and showing moves 1 to 0.
		if (mIsHidden) {
			slideFromY = 1.0f;
			slideToY = 0.0f;
		} else {
			slideFromY = 0.0f;
			slideToY = 1.0f;
		}
		// set the hidden state
		mIsHidden = !mIsHidden;
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
				0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, slideFromY,
				TranslateAnimation.RELATIVE_TO_SELF, slideToY
		);
		// Keeps the bar at its end offset after the animation, since the layout position itself
		// does not move.
		anim.setFillAfter(true);
		anim.setDuration(SLIDE_ANIMATION_TIME);
		anim.setAnimationListener(this);
		startAnimation(anim);
	}

	/**
	 * Waits for a short delay, then unhides the bar.
	 */
	private void unhideAfterDelay() {
		try {
			Thread.sleep(SLIDE_ANIMATION_UNHIDE_DELAY);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		animateSlide(false);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// if we're going to be displayed, set the bottom margin to 0 to show
		// the whole view
		if (!mIsHidden) {
			LOG.INSTANCE.d("setting bottom margin to 0");
			// Assumes RelativeLayout params. Restoring the margin before the slide-in lets the
			// whole bar show.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			params.bottomMargin = 0;
			setLayoutParams(params);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// keep the hidden bar out of view by setting its bottom margin to the
		// negative of its height, only when it is laid out in a RelativeLayout.
		if (mIsHidden
				&& getLayoutParams().getClass() == RelativeLayout.LayoutParams.class) {
			LOG.INSTANCE.d("setting bottom margin to -" + getMeasuredHeight());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			params.bottomMargin = -getMeasuredHeight();
			setLayoutParams(params);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Holds the parsed channels (0..255), alpha (0..1) and the combined ARGB color.
	 */
	public class RgbAlpha{
		int[] rgb = new int[3];
		float alpha;
		int mColor;
	}


	/**
	 * Callbacks for the host of an interaction bar.
	 */
	public interface InteractionBarHost {
		/**
		 * Called when the interaction bar Map button is selected.
		 */
		public void doShowMap();

		/**
		 * Called when the interaction bar Share button is selected.
		 */
		public void doShare();

		/**
		 * Called when the interaction bar left button is toggled.
		 */
		public void toggleLeftButton();

		/**
		 * Returns the toggle state of the left button, true if it is
		 * selected, false if it is not.
		 */
		public boolean isLeftButtonSelected();
	}
}
