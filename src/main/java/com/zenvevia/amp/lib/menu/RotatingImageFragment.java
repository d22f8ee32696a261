/*
 * Shows one image page of the rotating menu that opens an internal link when tapped. newInstance
 * stores the image path and link target in the arguments, and onCreateView reads them back.
 * setupImage fetches the image as a Drawable through ImageFinder; when the drawable arrives, it
 * becomes the image view's background and the spinner is hidden. setupImage also installs a click
 * listener that passes a non-empty target to navManager.
 */
package com.zenvevia.amp.lib.menu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.image.ImageFinder;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.util.LOG;

public class RotatingImageFragment extends AmpFragment {

    public static final String IMAGE_PATH_ARG = "ImagePath";
	public static final String IMAGE_TARGET = "ImageTarget";
	private String imagePath; 
	private String imageTarget;


	
	/**
	 * @param imagePath the image to show.
	 * @param imageTarget internal link opened when the image is clicked.
	 * @return A new instance of fragment RotatingImageFragment.
	 */
	public static final RotatingImageFragment newInstance(String imagePath, String imageTarget) {
		RotatingImageFragment f = new RotatingImageFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(IMAGE_PATH_ARG, imagePath);
		bundle.putSerializable(IMAGE_TARGET, imageTarget);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.rotating_image_menu_page, container,
				false);

		this.imagePath = getArguments().getString(IMAGE_PATH_ARG);
		this.imageTarget = getArguments().getString(IMAGE_TARGET);
		setupImage(view,imageTarget);
	
		return view;
		
		
	}
	
	
	
	
	private void setupImage(View view,final String target) {
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		new ImageParams(LibraryApplication.getScreenWidth(), -1, false);
		final ProgressBar busyIcon = (ProgressBar) view.findViewById(R.id.progressBar);
		// The drawable is set as the background, not the image source, so it is stretched to the
		// view's bounds instead of being scaled by the ImageView's scaleType.
		ImageFinder.getDrawable(imagePath, (Drawable drawable) -> {
			imageView.setBackground(drawable);
			busyIcon.setVisibility(View.GONE);
		});
		imageView.setOnClickListener(v -> {
			LOG.INSTANCE.d("-onClick(): ENTER target=" + target);
			// A null or empty target makes a tap do nothing beyond the log line, so pages without
			// a link stay inert.
			if (target != null && target.length() > 0) {

				navManager.handleInternalLink(getActivity(), target);

			}

		});
	}
}
