/*
 * Composite bar button that inflates a layout holding a text Button and an ImageButton, and shows
 * one of them depending on its type. Styled attributes set the type, image, title, text color and
 * size at inflation. For the favorite, map, schedule and share types, doSetup picks a bundled icon
 * and label and tints the icon with the "buttontextcolor" setting. Selected and enabled state both
 * feed back into doSetup.
 */
package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PxConverter;

public class InteractionBarButton extends FrameLayout {
	private Button mButton;
	private ImageButton mImageButton;

	/**
	 * -1 means no type was set; doSetup is called only after a valid type is stored.
	 */
	private int mType = -1;
	private boolean mSelected = false;

	public static final int BTN_TYPE_FAVORITE = 0;
	public static final int BTN_TYPE_MAP  = 1;
	public static final int BTN_TYPE_SCHEDULE = 2;
	public static final int BTN_TYPE_SHARE = 3;
	public static final int BTN_TYPE_IMAGE_ONLY = 4;
	public static final int BTN_TYPE_TEXT_ONLY = 5;
	public static final int BTN_TYPE_IMAGE_ABOVE_TEXT = 6;

	int mColor;

	public InteractionBarButton(Context context, AttributeSet attrs) 
	{
		
	    super(context, attrs);
	    
	    ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.interaction_bar_button, this);
	    mButton = (Button)findViewById(R.id.ib_button);
	    mImageButton = (ImageButton)findViewById(R.id.ib_image_button);
	    // mColor must be set before doSetup runs below, because doSetup tints the icons with it.
	    mColor = parseColor("buttontextcolor", R.color.interaction_bar_text);

	    TypedArray a = context.getTheme().obtainStyledAttributes(
	    		attrs,
	            R.styleable.InteractionBarButton,
	            0, 0);
	    
	    try {
	    	int type = a.getInteger(R.styleable.InteractionBarButton_button_type, -1);
	    	// An unknown or missing type keeps mType at -1 and skips doSetup.
	    	if(isButtonTypeValid(type)){
	    		mType = type;
	    		doSetup();
	    	}
	    	
	    	Drawable image = a.getDrawable(R.styleable.InteractionBarButton_button_image);
	    	if(image != null) {
	    		// The image and the title are applied after doSetup, so each one replaces the
	    		// preset icon or label of the same type.
	    		setDrawable(image);
	    	}
	    	
	    	String title = a.getString(R.styleable.InteractionBarButton_button_title);
	    	if (title != null) {
	    		setText(title);
	    	}

	    	int textColor = a.getColor(R.styleable.InteractionBarButton_textColor, context.getResources().getColor(R.color.interaction_bar_text));
	    	setTextColor(textColor);
	    	
	    	// The default is 15 run through PxConverter. setTextSize treats the value as pixels,
	    	// which matches the pixel value getDimension returns.
	    	float textSize = a.getDimension(R.styleable.InteractionBarButton_textSize, PxConverter.convertDpToPixel(15));
	    	setTextSize(textSize);

	    } finally {
	        a.recycle();
	    }
	    mColor = parseColor("buttontextcolor", R.color.interaction_bar_text);
	}

	/**
	 * Uses the format "r,g,b,a": "0,0,255,1" gives alpha 255, so 0xFF0000FF. Fewer than four
	 * parts, or non-numeric parts, throw; a null setting uses the resource color.
	 */
	public int parseColor(String key,int defaultColorResId){
		String preferencesColor = LibraryApplication.getAppDomainSetting(key);
		int color = 0;
		int[] rgb = new int[3];
		if (preferencesColor != null){
			String[] rgbA = preferencesColor.split(",");
			for (int i=0; i < 3; i++){
				rgb[i] = Integer.parseInt(rgbA[i]);
			}
			float alpha = Float.parseFloat(rgbA[3]);
			color = Color.argb((int)(alpha * 255),rgb[0],rgb[1],rgb[2]);
		}
		else {
			color = LibraryApplication.context.getResources().getColor(defaultColorResId);
		}
		return color;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// The listener goes to whichever inner view is visible at call time. setDrawable for the
		// image-only type switches visibility, so call order matters. If neither view is visible,
		// no listener is set.
		if(mButton.getVisibility() == View.VISIBLE) {
			mButton.setOnClickListener(listener);
		}else if(mImageButton.getVisibility() == View.VISIBLE){
			mImageButton.setOnClickListener(listener);
		}
	}
	
	public int getButtonType() {
		return mType;
	}

	public void setButtonType(int type) {
		// Setting the current type again is skipped, so labels set since then are not overwritten.
		if(isButtonTypeValid(type) && mType != type) {
			mType = type;
			doSetup();
		}
	}

	public void setText(String text) {
		mButton.setText(text);
	}
	
	public void setText(int stringId) {
		mButton.setText(stringId);
	}
	
	public void setTextSize(float textSize) {
		mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
	
	public void setTextColor(int color) {
		mButton.setTextColor(color);
	}

	private void doSetup() {
		int textResourceId = 0;
		int imageResourceId = 0;

		switch(mType) {
			case BTN_TYPE_FAVORITE:
				// Favorite and schedule take both their on/off icon and their label from
				// mSelected.
				if(mSelected) {
					imageResourceId = R.drawable.btn_star_on_normal_holo_dark;
					textResourceId = R.string.ib_btn_label_favorite_on;
				} else {
					imageResourceId = R.drawable.btn_star_off_normal_holo_dark;
					textResourceId = R.string.ib_btn_label_favorite_off;
				}
				LOG.INSTANCE.d(mType+"  Favorite");
				break;				
			case BTN_TYPE_MAP:
				imageResourceId = R.drawable.perm_group_location;
				textResourceId = R.string.ib_btn_label_map;
				LOG.INSTANCE.d(mType+"  Map  "+Integer.toHexString(mColor));
				break;				
			case BTN_TYPE_SCHEDULE:
				if(mSelected) {
					imageResourceId = R.drawable.btn_check_on_holo_dark;
					textResourceId = R.string.ib_btn_label_schedule_on;
				} else {
					imageResourceId = R.drawable.btn_check_off_holo_dark;
					textResourceId = R.string.ib_btn_label_schedule_off;
				}
				// A disabled button shows the disabled check icon but keeps its on/off label.
				if (!mButton.isEnabled()) {
					imageResourceId = R.drawable.btn_check_off_disable_holo_dark;
				}
				LOG.INSTANCE.d(mType+"  Schedule  "+Integer.toHexString(mColor));
				break;
			case BTN_TYPE_SHARE:
				imageResourceId = R.drawable.ic_menu_share_holo_dark;
				textResourceId = R.string.ib_btn_label_share;
				LOG.INSTANCE.d(mType +"  Share  "+Integer.toHexString(mColor));
				break;				
	    	case BTN_TYPE_IMAGE_ONLY:
	    	case BTN_TYPE_IMAGE_ABOVE_TEXT:
	    	case BTN_TYPE_TEXT_ONLY:
				// These types have no preset icon or label, so both ids stay 0 and nothing below
				// changes.
				break;
		}
		Context c = LibraryApplication.context;
		if(imageResourceId != 0) {
			Drawable image = c.getResources().getDrawable(imageResourceId);
			// SRC_IN keeps the icon's alpha shape and paints it in mColor.
			image.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
			setDrawable(image);
		}

		if(textResourceId != 0) {
			String text = c.getResources().getString(textResourceId);
			setText(text);
		}
	}
	
	public void setDrawable(Drawable drawable) {
		// Image-only swaps to the ImageButton. Image-above-text puts the drawable above the label
		// with padding from dimension resources. Every other type, text-only included, puts it to
		// the left of the label.
		if(mType == BTN_TYPE_IMAGE_ONLY) {
			mButton.setVisibility(View.GONE);
			mImageButton.setVisibility(View.VISIBLE);
			mImageButton.setImageDrawable(drawable);
		} else if(mType == BTN_TYPE_IMAGE_ABOVE_TEXT) {
			Resources res = LibraryApplication.context.getResources();
			mButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			mButton.setCompoundDrawablePadding(res.getDimensionPixelSize(R.dimen.interaction_button_image_above_text_drawable_padding));
			mButton.setPadding(mButton.getPaddingLeft(),
					res.getDimensionPixelSize(R.dimen.interaction_button_image_above_text_top_padding),
					mButton.getPaddingRight(), mButton.getPaddingBottom());

		} else {
			mButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
	}
	
	public void setSelected(boolean selected) {
		mSelected = selected;
		// Rebuilds the preset icon and label for the new state; for types without presets nothing
		// visible changes.
		doSetup();
	}

	public boolean isSelected() {
		return mSelected;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner Button is enabled or disabled; doSetup then refreshes the schedule icon.
		mButton.setEnabled(enabled);
		doSetup();
	}
	
	private boolean isButtonTypeValid(int type) {
		return (type == BTN_TYPE_FAVORITE
			|| type == BTN_TYPE_MAP
			|| type == BTN_TYPE_SCHEDULE
			|| type == BTN_TYPE_SHARE
	    	|| type == BTN_TYPE_IMAGE_ONLY
	    	|| type == BTN_TYPE_TEXT_ONLY
	    	|| type == BTN_TYPE_IMAGE_ABOVE_TEXT);
	}
}
