/*
 * Builds one page of a rotating header: a full-width image loaded from a URL with a title and
 * subtitle shown with it. newInstance copies the config's URL, texts and justification into the
 * fragment arguments, and keeps the config itself in a field for its colours. onCreateView reads
 * the arguments back and calls setupImage. setupImage builds two single-line text views in code,
 * aligns and colours them, and starts the image load with a busy spinner shown.
 */
package com.zenvevia.amp.lib.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.image.AnimateWithBusyListener;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.Utils;

public class RotatingHeaderFragment extends AmpFragment {

    public static final String IMAGE_PATH_ARG = "ImagePath";
	private String imagePath; 
	public static final String TEXT1 = "Text1";
	private String text1; 
	public static final String TEXT2 = "Text2";
	private String text2; 
	/**
	 * Alignment code read from the arguments: -1 left, 1 right, anything else centered.
	 */
	int just; 
	/**
	 * Set directly by newInstance rather than stored in the arguments, so it is null on an
	 * instance created any other way; setupImage checks for null before reading colours.
	 */
	StaticHeaderManager.ImageConfig imageConfig;
	static Context context;
	/**
	 * @param imageConfig image url, title, subtitle, justification and colours of the header.
	 * @param ctx context used to create the header's text views.
	 * @return A new instance of fragment RotatingHeaderFragment.
	 */
	public static final RotatingHeaderFragment newInstance(StaticHeaderManager.ImageConfig imageConfig, Context ctx) {
		RotatingHeaderFragment f = new RotatingHeaderFragment();
		f.imageConfig = imageConfig; 
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(IMAGE_PATH_ARG, imageConfig.getImageUrl());
		bundle.putSerializable(TEXT1, imageConfig.getTitle());
		bundle.putSerializable(TEXT2, imageConfig.getSubtitle());
		// -1 = left, 0 = center, 1 = right
		if (imageConfig.getJustification().equalsIgnoreCase("left"))
			bundle.putInt("JUST", -1);
		else if (imageConfig.getJustification().equalsIgnoreCase("center"))
			bundle.putInt("JUST", 0);
		else if (imageConfig.getJustification().equalsIgnoreCase("right"))
			bundle.putInt("JUST", 1);
		f.setArguments(bundle);
		// Static, so it holds the application context from the most recent newInstance call; text
		// views are built with the context of the inflated view.
		context = ctx.getApplicationContext(); 
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.rotating_header, container,
				false);

		// Values are read from the arguments rather than from imageConfig, since arguments are
		// what Android restores when it recreates a fragment.
		this.imagePath = getArguments().getString(IMAGE_PATH_ARG);
		this.text1 = getArguments().getString(TEXT1);
		this.text2 = getArguments().getString(TEXT2);
		// getInt returns 0 when newInstance stored no JUST entry, which happens for a
		// justification other than left, center or right (case ignored), so such headers are
		// centered.
		this.just = getArguments().getInt("JUST");
		setupImage(view);
	
		return view;
	}
	
	
	
	
	private void setupImage(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.image);
		final TextView textTitle = (TextView) view.findViewById(R.id.tv1);
		final TextView textSubTitle = (TextView) view.findViewById(R.id.tv2);
			// The layout's own title and subtitle views are hidden; the texts go into the two
			// views created below, which are added to ll_text instead.
			textTitle.setVisibility(View.GONE);
		textSubTitle.setVisibility(View.GONE);
		LinearLayout ll_text = (LinearLayout) view.findViewById(R.id.ll_text);
		TextView tv1 = new TextView(view.getContext());
		tv1.setText(text1);
		tv1.setEllipsize(TextUtils.TruncateAt.END);
		tv1.setTextSize(14);
		tv1.setSingleLine();
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color1
		// and color2 must be colour strings such as "#RRGGBB".
		if (imageConfig != null && !Utils.isNullOrEmpty(imageConfig.color1))
			tv1.setTextColor(Color.parseColor(imageConfig.color1));
		tv1.setTypeface(null, Typeface.BOLD);
		TextView tv2 = new TextView(view.getContext());
		tv2.setText(text2);
		tv2.setEllipsize(TextUtils.TruncateAt.END);
		tv2.setSingleLine();
		if (imageConfig != null && !Utils.isNullOrEmpty(imageConfig.color2))
			tv2.setTextColor(Color.parseColor(imageConfig.color2));
		tv2.setTextSize(12);
		// One LayoutParams is shared by both views, so title and subtitle always get the same
		// gravity; for example just = 1 puts both on the right.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		if (just == -1) 
			llp.gravity = Gravity.LEFT;
		else if (just == 1) 
			llp.gravity = Gravity.RIGHT;
		ll_text.addView(tv1,llp);
		ll_text.addView(tv2,llp);
		// Applied only when non-zero; an ARGB int with alpha 0x80 or above, such as 0xFF000000, is
		// negative as a Java int and is applied as well.
		if (imageConfig != null && imageConfig.color_back != 0)
			ll_text.setBackgroundColor(imageConfig.color_back);
		
		ImageParams imageParams = new ImageParams(LibraryApplication.getScreenWidth(), -1, false);
		final ProgressBar busyIcon = (ProgressBar) view.findViewById(R.id.progressBar);
		LOG.INSTANCE.d("-setupImage(): imagePath="+this.imagePath);
		// The spinner is made visible before the load starts and is handed to the listener given
		// to the inherited image loader.
		busyIcon.setVisibility(View.VISIBLE);
		
		providerForImageLoader.get().displayImage(this.imagePath, imageView, imageParams.createNewOptions(), new AnimateWithBusyListener(busyIcon));
	}
	
}
