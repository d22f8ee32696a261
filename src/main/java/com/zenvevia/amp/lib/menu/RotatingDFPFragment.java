/*
 * A fragment for one banner page, whose layout holds a PublisherAdView. newInstance stores the
 * image path under IMAGE_PATH_ARG in the arguments. onCreateView reads it back, then setupImage
 * looks up the ad view and builds ImageParams at the screen width.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class RotatingDFPFragment extends AmpFragment {

    /**
     * Bundle key that both newInstance and onCreateView use.
     */
    public static final  String                 IMAGE_PATH_ARG = "ImagePath";

    private              String                 imagePath;

    public static final RotatingDFPFragment newInstance(final String imagePath) {

        LOG.INSTANCE.d("-newInstance(): imagePath=" + imagePath);

        final RotatingDFPFragment   rotatingFragment  = new RotatingDFPFragment();
        final Bundle                args              = new Bundle(1);

        args.putSerializable(IMAGE_PATH_ARG, imagePath);

        rotatingFragment.setArguments(args);

        return rotatingFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LOG.INSTANCE.d("-onCreateView(): Entered");

        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.rotating_dfp_menu_page, container, false);

        // The path is stored with putSerializable as a String, so getString reads it back.
        imagePath = getArguments().getString(IMAGE_PATH_ARG);

        setupImage(view);

        return view;
    }

    private void setupImage(final View v) {

        final PublisherAdView publisherAdView   = (PublisherAdView) v.findViewById(R.id.pad);
        final ImageParams params                = new ImageParams(LibraryApplication.getScreenWidth(),-1,false);
    }
}
