/*
 * Image view sized from its width alone, so it comes out as tall as it is wide. Only measurement
 * changes; the constructors pass straight through to the parent.
 */
package com.zenvevia.amp.isc_library.uielements;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Uses the width spec for both dimensions to keep the view square
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is discarded, so a fixed or wrap height given in the layout has no
		// effect.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
