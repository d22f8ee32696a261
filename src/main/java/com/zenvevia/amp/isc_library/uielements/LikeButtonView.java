/*
 * Checkbox styled as a like button. Every constructor runs init, which sets horizontal padding
 * from the like_button_horizontal_padding dimension and replaces the checkbox mark with the
 * ic_like drawable tinted white. The checked state and click handling still come from
 * AppCompatCheckBox.
 */
package com.zenvevia.amp.isc_library.uielements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.zenvevia.amp.isc_library.R;

public class LikeButtonView extends AppCompatCheckBox {

	public LikeButtonView(Context context) {
		super(context);
		init(context);
	}

	public LikeButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LikeButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		int padding = context.getResources().getDimensionPixelOffset(R.dimen.like_button_horizontal_padding);
		// getDimensionPixelOffset truncates the dimension to whole pixels, and the top and bottom
		// padding are forced to 0.
		setPadding(padding, 0, padding, 0);

		Drawable likeButtonDrawable = getLikeButtonDrawable(context);
		setButtonDrawable(likeButtonDrawable);
	}

	private Drawable getLikeButtonDrawable(Context context) {
		Drawable likeButtonDrawable = ContextCompat.getDrawable(context, R.drawable.ic_like);
		if( likeButtonDrawable != null ) {
			// SRC_IN keeps the icon's alpha shape and paints every visible pixel white, whatever
			// colours the drawable had. If loading fails, null goes on to setButtonDrawable.
			likeButtonDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		}
		return likeButtonDrawable;
	}
}
