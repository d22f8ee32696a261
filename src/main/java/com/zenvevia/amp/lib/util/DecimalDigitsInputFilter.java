package com.zenvevia.amp.lib.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Rejects edits that would leave more than maxDecimals digits after the decimal point. With
 * maxDecimals 0 no decimal point is accepted. A leading minus sign is allowed.
 */
public class DecimalDigitsInputFilter implements InputFilter
{
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int maxDecimals)
    {
        String decimals = maxDecimals > 0 ? "(\\.[0-9]{0," + maxDecimals + "})?" : "";
        pattern = Pattern.compile("-?[0-9]*" + decimals);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // The text as it would be after the edit; for example "3.14" + "1" with 2 decimals is
        // refused.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (pattern.matcher(result).matches())
        {
            return null;
        }
        return "";
    }
}
