/*
 * Shows a pager of banner images that advances one page every few seconds and wraps back to the
 * first. The "imageconfiguration" argument is a JSON array that Gson parses into ImageConfig
 * entries. Each entry's image url and target path go into two parallel lists, which the adapter
 * reads by position. Parsing must happen before setupImagePager attaches the adapter. A
 * self-reposting runnable drives rotation: onResume starts it and onPause removes it.
 */
package com.zenvevia.amp.lib.menu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.util.LOG;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RotatingBannerFragment extends AmpFragment {

	
	private ViewPager mImagePager;
	/**
	 * Parallel to mRotatingImageTargets: index i in both lists describes page i.
	 */
	private List<String> mRotatingImagePaths;
	private List<String> mRotatingImageTargets;
	/**
	 * Seconds between rotations, at least 1; the delay posted is this value times 1000 ms.
	 */
	private int mImageRotationSeconds = 1;
	private Handler timerHandler;
	private Runnable timerRunnable;	
	private static String TAG = "RotatingBannerFragment";
	String imageConfiguration;
	
	@Override
	
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LOG.INSTANCE.d("-onCreateView(): savedInstanceState=" + savedInstanceState);
		View layout = super.onCreateView(inflater, container, savedInstanceState, R.layout.rotatingbanner);
		
		setupBackground(layout);
				
		Bundle args = getArguments();
		LOG.INSTANCE.d("-onCreateView(): args=" + args);       
		
        // Parse values from fragment arguments
		imageConfiguration = args.getString("imageconfiguration");
		LOG.INSTANCE.d("-onCreateView(): imageConfiguration=" + imageConfiguration);
		String rotationTime = getArguments().getString("rotationtime");
		if(rotationTime != null) {
			try {
				// Negative values are made positive, so "-5" gives 5. A missing, zero or non-numeric
				// value keeps the default of 1 second.
				int seconds = Math.abs(Integer.valueOf(rotationTime));
				if (seconds > 0)
					mImageRotationSeconds = seconds;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		// This must run before setupImagePager, because the adapter sizes itself from the parsed
		// lists.
		setupRotatingImages();
		
		setupImagePager(layout);
		
		return layout;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		LOG.INSTANCE.d("-onResume(): Entered");
		
		GsonBuilder gson=new GsonBuilder();
        gson.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        ImageConfig[] JsonObj = gson.create().fromJson(imageConfiguration,ImageConfig[].class);
        List<ImageConfig> tempImageCollections = new ArrayList<ImageConfig>();
        tempImageCollections.addAll(Arrays.asList(JsonObj));
        
        LOG.INSTANCE.d("list=" + tempImageCollections);
		
		// The first rotation comes one full interval after resume; after that the runnable reposts
		// itself.
		if(timerHandler != null){
			timerHandler.postDelayed(timerRunnable, mImageRotationSeconds*1000);
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		
		LOG.INSTANCE.d("-onPause(): Entered");
		
		// Removing the callback ends the repost chain, so nothing rotates while the fragment is
		// paused.
		timerHandler.removeCallbacks(timerRunnable);
	}	
	
	protected void setupImagePager(View layout){
		mImagePager = (ViewPager)layout.findViewById(R.id.view_pager);
		mImagePager.setAdapter(new RotatingImageAdapter(getChildFragmentManager()));
		
		// A Handler created here uses the looper of the thread running onCreateView, so
		// rotateImage runs on that same thread.
		timerHandler = new Handler();
		
		timerRunnable = new Runnable() {
			
			@Override
			public void run() {
				rotateImage();			
				timerHandler.postDelayed(this, mImageRotationSeconds*1000);
			}
		};

		// keep parent views from intercepting touches on the pager
		mImagePager.setOnTouchListener((v,event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (v instanceof ViewGroup)
					((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
			}
			return false;
		});
	}
	
	/**
	 * Moves to the next page with animation and wraps at the end. Example: with 3 images on page
	 * 2, (2+1)%3 = 0. An empty list returns early, which also avoids a modulo by zero.
	 */
	protected void rotateImage() {
		if (mRotatingImagePaths.isEmpty())
			return;
		int currentPos = mImagePager.getCurrentItem();
		int nextPos = (currentPos + 1) % mRotatingImagePaths.size();
		mImagePager.setCurrentItem(nextPos, true);
	}
	    
	protected void setupRotatingImages()
	{
		GsonBuilder gson=new GsonBuilder();
        gson.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);
        // Under UPPER_CAMEL_CASE, Gson matches a field such as ImageUrl to the JSON key
        // "ImageUrl".
        ImageConfig[] JsonObj = gson.create().fromJson(imageConfiguration,ImageConfig[].class);
        List<ImageConfig> tempImageCollections = new ArrayList<ImageConfig>();
        tempImageCollections.addAll(Arrays.asList(JsonObj));
        
        mRotatingImagePaths = new ArrayList<String>();
        mRotatingImageTargets = new ArrayList<String>();
        
        // Entries keep the array's order, so the pages follow the JSON order.
        for (RotatingBannerFragment.ImageConfig config : tempImageCollections) {
     	   mRotatingImagePaths.add(config.getImageUrl());
     	   mRotatingImageTargets.add(config.getTargetPath());
        }
	}	
	
	/**
	 * One entry of the JSON array. Only ImageUrl and TargetPath are read in this file.
	 */
	public class ImageConfig {
		
		 private String ImageUrl;
		 private String Justification;
		 private String Subtitle;
		 private String TargetPath;
		 private String Title;
		 
		 public String getImageUrl() {
	            return ImageUrl;
	        }
	        /**
	        * @param value - image url
	        */
	        public void setImageUrl( String value) {
	            ImageUrl = value;
	        }
	        /**
	        *
	        * @return
	        *     The Justification
	        */
	        public String getJustification() {
	            return Justification;
	        }
	        /**
	        *
	        * @param value
	        *     The Justification
	        */
	        public void setJustification( String value) {
	            Justification = value;
	        }
	        /**
	        *
	        * @return
	        *     The Subtitle
	        */
	        public String getSubtitle() {
	            return Subtitle;
	        }
	        /**
	        *
	        * @param value
	        *     The Subtitle
	        */
	        public void setSubtitle( String value) {
	            Subtitle = value;
	        }
	        /**
	        *
	        * @return
	        *     The TargetPath
	        */
	        public String getTargetPath() {
	            return TargetPath;
	        }
	        /**
	        *
	        * @param value
	        *     The TargetPath
	        */
	        public void setTargetPath( String value) {
	            TargetPath = value;
	        }
	        /**
	        *
	        * @return
	        *     The Title
	        */
	        public String getTitle() {
	            return Title;
	        }
	        /**
	        *
	        * @param value
	        *     The Title
	        */
	        public void setTitle(String value) {
	            Title = value;
	        }
	}
	
    /**
     * FragmentPagerAdapter keeps the page fragments it creates in the manager; each page gets the
     * url and target at its position.
     */
    protected class RotatingImageAdapter extends FragmentPagerAdapter {
        
        public RotatingImageAdapter(FragmentManager fm) {
            super(fm);
        }
 
        @Override
        public int getCount() {
            return mRotatingImagePaths.size();
        }
 
        @Override
        public Fragment getItem(int position) {
            return RotatingImageFragment.newInstance(mRotatingImagePaths.get(position), mRotatingImageTargets.get(position));
        }
    }
}
