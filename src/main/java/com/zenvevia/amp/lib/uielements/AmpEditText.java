/*
 * Edit text field whose text color is applied at construction from the app-wide "ItemTextColor"
 * setting, falling back to a bundled resource color.
 */
package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.color.ColorService;

public class AmpEditText extends EditText {

    public AmpEditText(Context context) {
        super(context);
        setTextColor();
    }

    public void setTextColor() {
        String textColorPreference = LibraryApplication.getAppDomainSetting("ItemTextColor");
        // A null, empty or whitespace-only setting such as "  " uses the resource color; any other
        // value goes to ColorService for conversion.
        int selectedTextColor = null != textColorPreference && textColorPreference.trim().length() > 0 ? ColorService.getColorInt(textColorPreference) : getResources().getColor(R.drawable.text_color);
        setTextColor(selectedTextColor);
    }

    public AmpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor();
    }

    public AmpEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTextColor();
    }

}
