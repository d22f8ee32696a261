package com.zenvevia.amp.lib.uielements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The interaction bar under a page: a left toggle (favorite, or My Schedule for events), a map
 * button and a share button, each handled by the host.
 */
public class PageInteractionBar extends InteractionBar {

    private InteractionBarHost host;
    private boolean useScheduleOption;

    public PageInteractionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bar under the web view's scrolling and adds the buttons.
     *
     * @param useScheduleOption true for a My Schedule toggle on the left instead of Favorite
     */
    public void init(InteractionBarHost host, AmpWebView webView, boolean useScheduleOption) {
        this.host = host;
        this.useScheduleOption = useScheduleOption;
        init(webView);
    }

    /**
     * The buttons are added once; a second init keeps them.
     */
    @Override
    protected void setupButtons() {
        if (getLeftButton() != null) {
            return;
        }
        addButton(newButton(getLeftButtonType(), v -> {
            host.toggleLeftButton();
            getLeftButton().setSelected(host.isLeftButtonSelected());
        }));
        addButton(newButton(InteractionBarButton.BTN_TYPE_MAP, v -> host.doShowMap()));
        addButton(newButton(InteractionBarButton.BTN_TYPE_SHARE, v -> host.doShare()));
        getLeftButton().setSelected(host.isLeftButtonSelected());
    }

    public void setUseScheduleOption(boolean useScheduleOption) {
        this.useScheduleOption = useScheduleOption;
        if (getLeftButton() != null) {
            getLeftButton().setButtonType(getLeftButtonType());
            getLeftButton().setSelected(host.isLeftButtonSelected());
        }
    }

    /**
     * For pages without a location. The divider beside the map button goes with it.
     */
    public void hideMapButton() {
        InteractionBarButton mapButton = getMiddleButton();
        if (mapButton != null && mapButton.getVisibility() != View.GONE) {
            mapButton.setVisibility(View.GONE);
            removeLastDivider();
        }
    }

    private int getLeftButtonType() {
        return useScheduleOption ? InteractionBarButton.BTN_TYPE_SCHEDULE : InteractionBarButton.BTN_TYPE_FAVORITE;
    }

    private InteractionBarButton newButton(int type, View.OnClickListener listener) {
        InteractionBarButton button = new InteractionBarButton(getContext(), null);
        button.setButtonType(type);
        button.setOnClickListener(listener);
        return button;
    }
}
