package com.zenvevia.amp.lib.button;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.zenvevia.amp.lib.color.ColorService;

/**
 * An image button whose icon can be tinted with a colour setting.
 */
public class AmpImageButton extends AppCompatImageButton {

    public AmpImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Paints the icon's opaque parts in the colour, given as "r,g,b,a".
     */
    public void setColorFilter(String color) {
        setColorFilter(ColorService.getColorInt(color), PorterDuff.Mode.SRC_ATOP);
    }
}
