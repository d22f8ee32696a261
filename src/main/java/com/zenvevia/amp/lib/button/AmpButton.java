package com.zenvevia.amp.lib.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.color.ColorService;

/**
 * A button in the app's button colours: "buttoncolor" and "buttontextcolor" of the app-domain
 * settings, with "buttonpressedcolor" and "buttonpressedtextcolor" while pressed or focused. A
 * screen may give its own colours through setBackground and setTextColor.
 */
public class AmpButton extends AppCompatButton {

    private static final int CORNER_RADIUS = 6;

    public AmpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(LibraryApplication.getAppDomainSetting("buttoncolor"),
                LibraryApplication.getAppDomainSetting("buttonpressedcolor"));
        setTextColor(LibraryApplication.getAppDomainSetting("buttontextcolor"),
                LibraryApplication.getAppDomainSetting("buttonpressedtextcolor"));
    }

    /**
     * Colours are "r,g,b,a" strings. Without a colour the background stays as it is; without a
     * pressed colour the pressed state is a darker shade of the colour.
     */
    public void setBackground(String color, String pressedColor) {
        if (isBlank(color)) {
            return;
        }
        int normal = ColorService.getColorInt(color);
        int pressed = isBlank(pressedColor) ? ColorService.getDarkerColor(color) : ColorService.getColorInt(pressedColor);

        // The empty state set goes last, or it would match before pressed and focused.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, roundedRect(pressed));
        background.addState(new int[]{android.R.attr.state_focused}, roundedRect(pressed));
        background.addState(new int[]{}, roundedRect(normal));
        setBackground(background);
    }

    /**
     * Without a text colour the text keeps its colour; without a pressed one it stays the same
     * when pressed.
     */
    public void setTextColor(String color, String pressedColor) {
        if (isBlank(color)) {
            return;
        }
        int normal = ColorService.getColorInt(color);
        int pressed = isBlank(pressedColor) ? normal : ColorService.getColorInt(pressedColor);
        setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{pressed, pressed, normal}));
    }

    private static GradientDrawable roundedRect(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(CORNER_RADIUS);
        return drawable;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
