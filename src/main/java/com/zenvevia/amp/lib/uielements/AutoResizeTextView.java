package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text view for tab labels that shrinks its text, from the size that was set down to a floor,
 * until the text fits its width within the maximum number of lines and its height.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Smallest text size, in scaled pixels, the text may shrink to.
     */
    private static final float MIN_TEXT_SIZE_SP = 8;

    /**
     * Shrink step, in pixels.
     */
    private static final float STEP_PX = 1;

    private float requestedTextSize;
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        super(context);
        requestedTextSize = getTextSize();
    }

    /**
     * Remembers the size asked for, which the text grows back to when there is room again.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!resizing) {
            requestedTextSize = getTextSize();
            requestLayout();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width > 0 && height > 0) {
            fitText(width, height);
        }
    }

    private void fitText(int width, int height) {
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = requestedTextSize;
        TextPaint paint = new TextPaint(getPaint());
        while (size > minSize && !fits(paint, size, width, height)) {
            size -= STEP_PX;
        }
        if (size != getTextSize()) {
            resizing = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
            resizing = false;
        }
    }

    private boolean fits(TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getLineCount() <= getMaxLines() && layout.getHeight() <= height;
    }
}
