/*
 * Adds a fullscreen toggle button to the standard media controller and reports each press to an
 * optional listener as an enter or exit request. The caller sets the current mode with
 * setFullscreen, and must do so before setAnchorView, because the button's icon is picked once,
 * when setAnchorView creates it. A press flips the stored mode and asks the listener to enter
 * fullscreen if it was off, or to exit if it was on. The press does not redraw the icon.
 */
package com.zenvevia.amp.lib.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.zenvevia.amp.lib.R;

public class FullscreenMediaController extends MediaController {

    /**
     * Current mode as this controller sees it; set by setFullscreen and flipped on each button
     * press.
     */
    private boolean isFullscreen;
    @Nullable private ScreenModeUpdatesListener listener;

    public interface ScreenModeUpdatesListener {

        void onEnterFullScreenRequested();
        void onExitFullScreenRequested();
    }

    public FullscreenMediaController(Context context) {
        super(context);
    }

    public FullscreenMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        addScreenModeToggleView(view.getContext());
    }

    public void setFullscreen(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
    }

    public void setScreenModeUpdatesListener(@Nullable ScreenModeUpdatesListener listener) {
        this.listener = listener;
    }

    private void addScreenModeToggleView(Context context) {
        ImageView modeButton = createScreenModeButton(context);
        modeButton.setLayoutParams(generateModeButtonLayoutParams());
        // The lambda reads isFullscreen at click time, not at creation, so repeated presses
        // alternate between enter and exit requests.
        modeButton.setOnClickListener(view -> notifyNewScreenModeRequested(!isFullscreen));

        addView(modeButton);
    }

    private void notifyNewScreenModeRequested(boolean isFullscreen) {
        // The field changes even when no listener is set, so the next press still toggles from the
        // new mode.
        this.isFullscreen = isFullscreen;
        if (listener == null) return;

        if (isFullscreen) {
            listener.onEnterFullScreenRequested();
        } else {
            listener.onExitFullScreenRequested();
        }
    }

    private ImageView createScreenModeButton(Context context) {
        ImageView imageButton = new ImageView(context);
        imageButton.setImageResource(isFullscreen ? R.drawable.ic_fullscreen_exit : R.drawable.ic_fullscreen);
        return imageButton;
    }

    private FrameLayout.LayoutParams generateModeButtonLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        lp.gravity = Gravity.END;
        // Margins are raw pixel values that place the button in the top end corner.
        lp.topMargin = 58;
        lp.rightMargin = 24;

        return lp;
    }
}
