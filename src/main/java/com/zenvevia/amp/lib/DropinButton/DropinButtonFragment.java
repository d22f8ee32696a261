package com.zenvevia.amp.lib.DropinButton;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.util.AppStyler;
import com.zenvevia.amp.lib.util.Utils;
import com.rallelio.sdk.checkout.CheckoutExtension;

/**
 * The drop-in button of a "button" item, on its own screen or inside a mixed menu: a button with
 * the item's name that opens the item's content URL in the checkout SDK's in-app checkout page,
 * styled like the app's title bar. Without a content URL the button is disabled.
 */
public class DropinButtonFragment extends AmpFragment {

    /**
     * args are the item's intent extras ("Name", "Content", its extra properties).
     */
    public static DropinButtonFragment newInstance(String title, Bundle args) {
        DropinButtonFragment fragment = new DropinButtonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String name = getArguments().getString("Name");
        final String url = getArguments().getString("Content");

        Button button = new Button(getActivity());
        button.setText(name);
        button.setTextColor(ColorService.getColorInt(LibraryApplication.getAppDomainSetting("buttontextcolor")));
        button.setBackgroundColor(ColorService.getColorInt(LibraryApplication.getAppDomainSetting("buttoncolor")));
        button.setEnabled(!Utils.isNullOrEmpty(url));
        button.setOnClickListener(v -> com.rallelio.sdk.Button.getButton(getActivity())
                .openCheckout(getActivity(), url, checkoutStyle(name, url)));

        FrameLayout frame = new FrameLayout(getActivity());
        frame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return onCreateView(inflater, container, savedInstanceState, frame);
    }

    /**
     * The checkout page takes the item's name as title, the URL's host as subtitle and the app's
     * title bar colours for both bars.
     */
    private static CheckoutExtension checkoutStyle(final String name, final String url) {
        return checkout -> {
            int barColor = AppStyler.getColorFromAdsField("TitleBarBackgroundColor", Color.BLACK);
            int fontColor = AppStyler.getColorFromAdsField("TitleBarFontColor", Color.WHITE);
            int tintColor = AppStyler.getColorFromAdsField("TitleBarBackButtonFontColor", fontColor);
            checkout.setTitle(name);
            checkout.setTitleColor(fontColor);
            checkout.setSubTitle(Uri.parse(url).getHost());
            checkout.setSubTitleColor(fontColor);
            checkout.setTopBarColor(barColor);
            checkout.setTopBarTintColor(tintColor);
            checkout.setBottomBarColor(barColor);
            checkout.setBottomBarTintColor(tintColor);
        };
    }
}
