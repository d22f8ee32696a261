/*
 * Shows one gallery item in a fullscreen, zoomable view with a caption that slides in and out on a
 * single tap, together with the action bar. newInstance stores the item and the caption flag in
 * the fragment arguments; onCreateView reads them back. The animation callbacks write the flag
 * back, so a recreated view starts in the last state. The loaded bitmap feeds both the share
 * action and the save-to-Pictures action. The share intent is set only once the bitmap exists, the
 * fragment is visible and the menu's provider is present, so it is retried from three places.
 */
package com.zenvevia.amp.lib.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.constant.ItemExtraProperty;
import com.zenvevia.amp.lib.image.AnimateWithBusyListener;
import com.zenvevia.amp.lib.image.ImageParams;
import com.zenvevia.amp.lib.image.imagezoom.ImageViewTouch;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.util.PermissionsUtil;
import com.zenvevia.amp.lib.video.VideoViewActivity;

import java.io.File;
import java.io.FileOutputStream;

public class MediaFragment extends AmpFragment implements Animation.AnimationListener {
	private static final String ITEM_ARG = "Item";
	private static final String SHOW_ARG = "ShowCaption";
	private Item item;
	private boolean showCaption;
	/**
	 * Both animations share this fragment as their listener, which tells them apart by identity.
	 */
	Animation slideOnUp;
	Animation slideOffDown;
	private ShareActionProvider shareActionProvider;
	/**
	 * Null until the image loader reports completion; saving and image sharing do nothing before
	 * then.
	 */
	private Bitmap imageBitmap;
	/**
	 * Last value passed to setUserVisibleHint; read when the image finishes loading to decide
	 * whether to set the share intent right away.
	 */
	private boolean isVisible;
	private static final String googleDocsUrl = "http://docs.google.com/viewer?url=";
	
	/**
	 * The item must be Serializable through Bundle.putSerializable; the two arguments are the only
	 * state restored in onCreateView.
	 */
	public static final MediaFragment newInstance(Item item, boolean showCaption) {
		final MediaFragment mediaFragment = new MediaFragment();
		final Bundle args = new Bundle(2);
		args.putSerializable(ITEM_ARG, item);
		args.putBoolean(SHOW_ARG, showCaption);
		mediaFragment.setArguments(args);
		return mediaFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		final View view = inflater.inflate(R.layout.cell_media_gallery, container, false);
		
		// Reading from the arguments rather than from fields lets the fragment rebuild its view
		// after recreation.
		item = (Item)getArguments().getSerializable(ITEM_ARG);
		showCaption = getArguments().getBoolean(SHOW_ARG);
		setupImage(view);
		handleMediaType(view);
		setupCaption(view);
		
		// Load the animation object to slide the caption in/out
		slideOnUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_on_up);
		slideOffDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_off_down);
		//Add the listener to show/hide the caption
		slideOnUp.setAnimationListener(this);
		slideOffDown.setAnimationListener(this);

		// Without this the share and save menu entries are never inflated.
		setHasOptionsMenu(true);
		
		// Return the view for this Fragment
		return view;
	}
	
	/**
	 * Loads the image into the zoomable view and toggles the caption on a single tap.
	 * @param view the parent view of the fragment
	 */
	private void setupImage(View view) {
		final ImageViewTouch imageView = (ImageViewTouch) view.findViewById(R.id.main_image);
		// Requests an image sized to the screen width.
		final ImageParams imageParams = new ImageParams(LibraryApplication.getScreenWidth(), -1, false);
		final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
		// LoadImageListener stores the decoded bitmap and may set the share intent when loading
		// ends.
		providerForImageLoader.get().displayImage(item.getContent(), imageView, imageParams.createNewOptions(), new LoadImageListener(progressBar));
		
		imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener(){
			@Override
			public void onSingleTapConfirmed() {
				handleClick();
			}
		});
	}

	/**
	 * Only the animation is started here; showCaption itself flips in onAnimationStart or
	 * onAnimationEnd.
	 */
	private void handleClick() {
		if(showCaption) {
			hideInfo();
		}
		else {
			showInfo();
		}
	}

	/**
	 * The caption becomes visible when slideOnUp starts; the action bar and non-fullscreen window
	 * change immediately.
	 */
	private void showInfo() {
		final TextView description = ((TextView) getView().findViewById(R.id.description));
		description.startAnimation(slideOnUp);
		((AppCompatActivity) getActivity()).getSupportActionBar().show();
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * The caption is hidden only when slideOffDown ends, so it stays on screen while sliding away.
	 */
	private void hideInfo() {
		final TextView description = ((TextView) getView().findViewById(R.id.description));
		description.startAnimation(slideOffDown);
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void setupCaption(View view) {
		TextView captionTextView = (TextView) view.findViewById(R.id.description);
		captionTextView.setText(item.getItemExtraProperty("caption"));
		if(showCaption) {
			captionTextView.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE keeps the caption's layout space, so it can slide back in at the same
			// position.
			captionTextView.setVisibility(View.INVISIBLE);
		}
	}
	
	private void handleMediaType(View view) {
		// The item must carry a "mediaType" extra; the lowercase value is captured for the click
		// handler below.
		final String mediaType = item.getItemExtraProperty("mediaType").toLowerCase();
		if(mediaType.equals("audio") || mediaType.equals("video") || mediaType.equals("pdf")){
			final ImageButton playButton = (ImageButton) view.findViewById(R.id.play_button);
			playButton.setVisibility(View.VISIBLE);
			playButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String mediaUrl = item.getItemExtraProperty(ItemExtraProperty.MEDIA_URL.invoke());
					if (mediaType.equals("pdf")) {
						Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
						pdfIntent.setDataAndType(Uri.parse(googleDocsUrl + mediaUrl), "text/html");
						startActivity(pdfIntent);
					} else if (mediaUrl != null && (mediaUrl.contains("www.youtube.com")
								|| mediaUrl.contains("youtu.be"))) {
						// A YouTube or youtu.be link is handed to whatever app handles ACTION_VIEW
						// for it.
						startActivity(new Intent(Intent.ACTION_VIEW,
													Uri.parse(mediaUrl)));
					} else {
						// Nothing to play without a media URL
						if (mediaUrl != null && mediaUrl.trim().length() != 0) {
							// Any other non-blank URL plays in VideoViewActivity, which gets the
							// caption, URL, type and name as extras.
							final Intent intent = new Intent(getActivity(), VideoViewActivity.class);
							intent.putExtra("Content", mediaUrl);
							intent.putExtra("Caption", item.getItemExtraProperty(ItemExtraProperty.CAPTION.invoke()));
							intent.putExtra("MediaUrl", item.getItemExtraProperty(ItemExtraProperty.MEDIA_URL.invoke()));
							intent.putExtra("MediaType", mediaType);
							intent.putExtra("Name", item.getName());
							startActivity(intent);
						}
					}
				}
			});
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Only the slide-in animation reveals the caption
		if (animation != slideOnUp) {
			return;
		}
		// The view may already be gone when an animation callback arrives, so only the flag and
		// arguments are updated then.
		if(getView()!= null) {
			final TextView description = (TextView) getView().findViewById(R.id.description);
			description.setVisibility(View.VISIBLE);
		}
		showCaption = true;
		// Writing the flag into the arguments lets onCreateView restore the shown caption.
		getArguments().putBoolean(SHOW_ARG, showCaption);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the slide-out animation hides the caption
		if (animation != slideOffDown) {
			return;
		}
		if(getView()!= null) {
			final TextView description = (TextView) getView().findViewById(R.id.description);
			description.setVisibility(View.INVISIBLE);
		}
		showCaption = false;
		// Mirrors onAnimationStart: the hidden state is persisted in the arguments.
		getArguments().putBoolean(SHOW_ARG, showCaption);
	}
	

	@Override
	public void onAnimationRepeat(Animation animation) {	
	}
	
	public Bitmap getImage() {
		return imageBitmap;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);
	    isVisible = isVisibleToUser;
    	// Covers the case where the image loaded while the page was off screen.
    	if(isVisible && imageBitmap != null) {
    		setShareIntent();
    	}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Locate MenuItem with ShareActionProvider
	    inflater.inflate(R.menu.share_menu, menu);
	    // This local item hides the field, so the media type below is read through this.item.
	    MenuItem item = menu.findItem(R.id.share);
	    shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
	    if(getImage() != null) {
	    	setShareIntent();
	    }
	    
	    MenuItem saveItem = menu.findItem(R.id.save);
		// Save is offered only for images, since it writes the loaded bitmap.
		if(!this.item.getItemExtraProperty("mediaType").toLowerCase().equals("image"))
		{
			saveItem.setVisible(false);
			saveItem.setEnabled(false);
		}
		else
		{
			saveItem.setVisible(true);
			saveItem.setEnabled(true);
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// be sure to call the super class so it can perform the default actions
  		boolean value = super.onOptionsItemSelected(item);
  		
	    int id = item.getItemId();
	    if (id == R.id.save) {
	    	if (PermissionsUtil.checkPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
	    		saveImage();
	    	} else {
	    		// Request code 257 is matched in onRequestPermissionsResult, which saves once
	    		// access is granted.
	    		PermissionsUtil.requestPermissions(MediaFragment.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 257);
	    	}
	        // The save entry is consumed whether the image was saved or permission was requested.
	        return true;
	    }
	    return value;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only one permission is requested, so only the first result is checked.
        if (requestCode == 257 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	
	/**
	 * Saves the photo to the device.
	 */
	private void saveImage() {
		if (imageBitmap == null) {
			return;
		}
		// Without mounted external storage a toast is shown and nothing is written.
		boolean exists = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (!exists) {
            Toast.makeText(LibraryApplication.context, R.string.no_sdcard, Toast.LENGTH_LONG).show();
            return;
        }
        
		// Target folder is the public Pictures directory plus the app name, created on demand.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()
        				+ "/"
        				+ getString(R.string.app_name); 
        File dir = new File(path); 
        dir.mkdirs();
        File outFile = new File(dir.getPath() + item.getContent().substring(item.getContent().lastIndexOf("/")));
        
    	FileService.savePhoto(imageBitmap, outFile);
    	
    	// The scan broadcast and the scan below make the saved file visible to gallery apps.
    	getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
    	
    	MediaScannerConnection.scanFile(getActivity(),
				new String[] {path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
         		public void onScanCompleted(String path, Uri uri) {
         		}
         	});

    	Toast.makeText(LibraryApplication.context, R.string.saved_image, Toast.LENGTH_LONG).show(); 
	}
	
	private class LoadImageListener extends AnimateWithBusyListener{

		public LoadImageListener(ProgressBar progressBar) {
			super(progressBar);
		}
		
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			super.onLoadingComplete(imageUri, view, loadedImage);
			// Storing the bitmap here is what enables saving and image sharing.
			imageBitmap = loadedImage;
			if(isVisible) {
				setShareIntent();
			}
		}
		
	}
	
	/**
	 * Builds an ACTION_SEND intent and hands it to the share provider. Images are shared as a PNG
	 * copy in the cache directory through a content URI; other types share the media URL as plain
	 * text.
	 */
	private void setShareIntent() {
		final String mediaType = item.getItemExtraProperty("mediaType").toLowerCase();
		final String mediaUrl = item.getItemExtraProperty("MediaUrl");
		//copy the file to a readable location
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    if(mediaType.equals("image")){
        	if(imageBitmap != null){	        		
        		File cacheDir = getActivity().getCacheDir();
            	// Same last-'/' rule as saveImage, so the cache copy keeps the remote file name.
            	String fileName = item.getContent().substring(item.getContent().lastIndexOf("/"));
    			File outFile = new File(cacheDir, fileName);
    	        try {
  					FileOutputStream fos = new FileOutputStream(outFile);
  					// PNG ignores the quality value, so the copy is lossless.
  					imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
  			        fos.close();
  		        } catch (Exception e) {
  			        e.printStackTrace();
  		        }
    	        //Generate the Content provider URI
    	        final String CONTENT_BASE_URI = "content://"
    	                + getActivity().getPackageName() + "/gallery_image/";
    	        // The URI's authority is the package name, and the path under gallery_image is the
    	        // cached file name.
    	        Uri myUri = Uri.parse(CONTENT_BASE_URI + fileName);
    	        intent.putExtra(Intent.EXTRA_STREAM, myUri);
    	        intent.setType("image/*");
        	}
        } else {
        	// share the media URL as text for other media types
        	intent.putExtra(android.content.Intent.EXTRA_TEXT, mediaUrl);
        	intent.setType("text/plain");
        }
	    
	    // The type stays null for an image whose bitmap is not loaded, and the provider is null
	    // before the menu exists; in both cases onCreateOptionsMenu or the load listener sets it
	    // later.
	    if(intent.getType() != null && shareActionProvider != null) {
	    	shareActionProvider.setShareIntent(intent);
	    }
	}
}
