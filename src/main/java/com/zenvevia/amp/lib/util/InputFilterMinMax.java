package com.zenvevia.amp.lib.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects edits whose resulting value falls outside the bounds, widened to take in 0 so that a
 * value can be typed one digit at a time. The bounds may be given in either order.
 */
public class InputFilterMinMax implements InputFilter
{
    private double min, max;

    public InputFilterMinMax(double min, double max)
    {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        double input = 0;
        try
        {
            //get input string
            String inputString = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            if(inputString.isEmpty() || (inputString.equals("-") && Math.min(min, max) < 0))
                return null;
            if(!inputString.equalsIgnoreCase(".")) {
                input = Double.parseDouble(inputString);
            }

            LOG.INSTANCE.d("inputString:" + inputString + " input:" + input);
            //apply filtering on inputString if needed. The range also takes in 0, so a partial
            //value is kept: with bounds 10 and 99, the "1" typed first for "15" stays.
            if(isInRange(Math.min(0, Math.min(min, max)), Math.max(0, Math.max(min, max)), input))
                return null;
        } catch (NumberFormatException nfe) { LOG.INSTANCE.e("filter", nfe); }
        // Returning "" drops the edit; returning null keeps it.
        return "";
    }

    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
