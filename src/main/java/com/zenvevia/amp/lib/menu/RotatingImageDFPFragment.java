/*
 * Shows one Google Mobile Ads PublisherAdView banner as a page of the rotating menu. newInstance
 * stores the ad unit id in the arguments, and onCreateView reads it back. setupImage then replaces
 * the contents of the ll_adview container with a new ad view whose size is picked from the screen
 * density, and requests an ad. The ad view is kept in a field so the lifecycle methods can pause,
 * resume and destroy it along with the fragment's view.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.util.LOG;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class RotatingImageDFPFragment extends AmpFragment {

	private String adUnitId;
	/**
	 * Set by setupImage and cleared in onDestroyView; the lifecycle methods skip it while it is
	 * null, as before the view exists or after it is destroyed.
	 */
	private PublisherAdView adView;
	public static final String IMAGE_PATH_ARG = "ImagePath";

	/**
	 * @param adUnitIdArg the ad unit id to show, stored under {@link #IMAGE_PATH_ARG}.
	 * @return A new instance of fragment RotatingImageDFPFragment.
	 */
	public static final RotatingImageDFPFragment newInstance(String adUnitIdArg) {
		RotatingImageDFPFragment f = new RotatingImageDFPFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(IMAGE_PATH_ARG, adUnitIdArg);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.rotating_image_dfp_menu_page, container,
				false);

		// The ad unit id is read from the key named IMAGE_PATH_ARG, the same key newInstance
		// writes it under.
		this.adUnitId = getArguments().getString(IMAGE_PATH_ARG);
		LinearLayout ll = (LinearLayout)view.findViewById(R.id.ll_adview);
		ViewTreeObserver vto = ll.getViewTreeObserver(); 
		// The listener only reads the container's size and returns true, so it never cancels a
		// draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() 
		{ 
		    @Override 
		    public boolean onPreDraw() {
		    	int h = ll.getHeight();
		    	int w = ll.getWidth();
		    	
		    	return true; 
		    } 
		});
		setupImage(ll,this.adUnitId);
		return view;
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onDestroyView() {
		// Destroying and nulling the ad view here makes a later onPause or onResume without a view
		// do nothing, and a recreated view gets a new ad view from setupImage.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroyView();
	}


	
	
	private void setupImage(LinearLayout ll,String adUnitId) {
		// Clears the container so the new ad view is its only child, even if the layout or an
		// earlier call left children in it.
		ll.removeAllViews();
		PublisherAdView mAdView = new PublisherAdView(getActivity());
		this.adView = mAdView;
		// AdSize widths and heights are in density-independent pixels; ADSIZE_FULL and ADSIZE_BOTH
		// are the same 336x336 size.
		AdSize ADSIZE_FULL_BANNER = new AdSize(336, 384);
		AdSize ADSIZE_BANNER = new AdSize(294, 276);
		AdSize ADSIZE_FULL = new AdSize(336, 336);
		AdSize ADSIZE_BOTH = new AdSize(336, 336);
		int ww = getResources().getDisplayMetrics().widthPixels;
		int hh = getResources().getDisplayMetrics().heightPixels;
		LOG.INSTANCE.d("-setupImage(): displaytMetrics="+getResources().getDisplayMetrics());
		LOG.INSTANCE.d("-setupImage(): densityDpi="+getResources().getDisplayMetrics().densityDpi);
		LOG.INSTANCE.d("-setupImage(): ww="+ww+" hh="+hh);
		// Only exact density buckets are matched: mdpi gets 336x384, hdpi 294x276, and xhdpi to
		// xxxhdpi 336x336. Any other value, such as 420 dpi or ldpi, falls to default and gets
		// 294x276. For example a 480 dpi phone takes the DENSITY_XXHIGH branch and requests
		// 336x336.
		switch(getResources().getDisplayMetrics().densityDpi)
		    {
		        case DisplayMetrics.DENSITY_MEDIUM:
		            LOG.INSTANCE.d("-setupImage(): DENSITY_MEDIUM");
		            mAdView.setAdSizes(ADSIZE_FULL_BANNER);
		            break;
		        case DisplayMetrics.DENSITY_HIGH:
		        	LOG.INSTANCE.d("-setupImage(): DENSITY_HIGH");
					mAdView.setAdSizes(ADSIZE_BANNER);
					break;
		        case DisplayMetrics.DENSITY_XHIGH:
		            LOG.INSTANCE.d("-setupImage(): DENSITY_X_HIGH");
		            mAdView.setAdSizes(ADSIZE_FULL);
		            break;
		        case DisplayMetrics.DENSITY_XXHIGH:
		            LOG.INSTANCE.d("-setupImage(): DENSITY_XX_HIGH"); 
		            mAdView.setAdSizes(ADSIZE_FULL);
		            break;
		        case DisplayMetrics.DENSITY_XXXHIGH:
		        	LOG.INSTANCE.d("-setupImage(): DENSITY_XXX_HIGH"); 
		        	mAdView.setAdSizes(ADSIZE_FULL);
					break;
		        default:
		        	LOG.INSTANCE.d("-setupImage(): DENSITY_DEFAULT");
		        	mAdView.setAdSizes(ADSIZE_BANNER);
		    }
		LOG.INSTANCE.d("-setupImage(): mAdView.getAdSize()="+mAdView.getAdSize());
		LOG.INSTANCE.d("-setupImage(): setAdUnitId="+adUnitId);
		// The ad unit id has to be set before loadAd is called.
		mAdView.setAdUnitId(adUnitId);
		LOG.INSTANCE.d("-setupImage(): adding mAdView="+mAdView);
		ll.addView(mAdView);
		ll.invalidate();
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		LOG.INSTANCE.d("-setupImage(): LoadAd adRequest");
		mAdView.loadAd(adRequest);
		// The listener only logs, so a failed load is neither retried nor hidden, and the ad view
		// stays in the container.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				LOG.INSTANCE.d("-onAdLoaded(): Entered");
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				LOG.INSTANCE.d("-onAdFailedToLoad(): Entered errorCode="+errorCode);
			}
		});
	}

}
