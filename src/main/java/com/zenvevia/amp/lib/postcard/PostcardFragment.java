/*
 * Runs a camera screen that shows the live preview under a frame image supplied by
 * PostcardManager, captures one preview frame, merges it with that frame into a postcard bitmap,
 * and offers share, save or discard. The flow starts in onActivityCreated: it checks for a camera
 * feature, then asks for camera permission and then storage permission. Once both are held,
 * continueSetupAfterPermissionCheck initialises the manager with this fragment as its delegate and
 * starts the preview. The finishedLoadingPostcard delegate callback wires the capture buttons, a
 * capture swaps in the photo buttons, and discard or a finished save switches back to camera mode.
 * The static PostcardActivity.camera_front flag is shared state that picks the camera and whether
 * the captured image is mirrored.
 */
package com.zenvevia.amp.lib.postcard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.analytics.AnalyticsManager;
import com.zenvevia.amp.lib.base.AmpFragment;
import com.zenvevia.amp.lib.base.AmpFragmentActivity;
import com.zenvevia.amp.lib.button.AmpImageButton;
import com.zenvevia.amp.lib.color.ColorService;
import com.zenvevia.amp.lib.di.HasActivityComponent;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.util.LOG;
import com.zenvevia.amp.lib.util.PermissionsUtil;
import com.zenvevia.amp.lib.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.inject.Inject;

/**
 * Acts as the ProcessPhotoDelegate handed to postcardManager.init, so the manager reports loading,
 * processing and saving back here. The postcard field holds the composed bitmap from capture until
 * it is discarded or saved.
 */
public class PostcardFragment extends AmpFragment implements PostcardManager.ProcessPhotoDelegate {

	public static final String ALLOW_EMAIL = "allowEmail";

	public static final String ALLOW_FACEBOOK = "allowFacebook";

	/**
	 * Passed as the mode to navManager.handleItemClickAndLoadActivity when the camera grant
	 * reloads the screen.
	 */
	public static final int FOTO_MODE = 0;

	/**
	 * Argument key for the frame URL that is handed to postcardManager.init.
	 */
	public static final String FRAME_PATH = "frameurl";

	/**
	 * Request code for the camera permission; the storage request uses the literal 257 in both
	 * places.
	 */
	public static final int MY_PERMISSIONS_REQUEST_CAMERA = 256;

	private RelativeLayout postcardButtonsBackground;

	private AmpImageButton exitButton;

	private AmpImageButton flashButton;

	private AmpImageButton takePhotoButton;

	private AmpImageButton frontCameraButton;

	private AmpImageButton discardButton;

	private AmpImageButton saveButton;

	private AmpImageButton shareButton;
	
	private ImageView frame;

	private SurfaceView cameraView;
	
	protected ProgressDialog dialog;
	
	private Bitmap postcard;
	
	private View postcardBackground;
	
	protected AnalyticsManager analyticsManager;

	@Inject
	PostcardManager postcardManager;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		((HasActivityComponent) getActivity()).getComponent().inject(this);
		// The cast in the line above needs the host activity to implement HasActivityComponent,
		// which fills postcardManager. Analytics comes from the application object instead.
		this.analyticsManager = ((LibraryApplication)LibraryApplication.context).getAnalyticsManager();
		super.onCreate(savedInstanceState);
	}

	/**
	 * A camera grant does not continue setup here. Instead it reloads the item: a top-level host
	 * handles it again, and otherwise a new activity is launched and this one finishes. The
	 * storage check then runs again in onActivityCreated. Denying either permission finishes the
	 * host, and other request codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		LOG.INSTANCE.d("inrqr");
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_CAMERA: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// In the non-top-level branch, a null item means nothing is launched and
					// nothing finishes, so the camera is not started.
					Item item = ItemManager.getItemForId(this.getArguments().getInt("Id"));

					boolean isTopLevelActivity = false;

					if (getActivity() != null) {
						isTopLevelActivity = getActivity().getIntent().getBooleanExtra("IsTopLevel", false);
					}

					if (isTopLevelActivity) { // There is no previous activity
						((AmpFragmentActivity)getActivity()).handleItemSelected(item);
					} else {
						if (item != null) {
							navManager.handleItemClickAndLoadActivity(getActivity(), FOTO_MODE, item);
							this.getActivity().finish();
						}
					}
				} else {
					// user denied, finish activity
					getActivity().finish();
				}
				break;
			}
			// Storage permission result, from the request made in onActivityCreated after camera
			// permission is already held.
			case 257: {
				//storage permission
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					continueSetupAfterPermissionCheck();
				} else {
					getActivity().finish();
				}
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.INSTANCE.d("onCreateView:" + this.rootId);
		
		View view = super.onCreateView(inflater, container, savedInstanceState, R.layout.postcard);
		
		frame = (ImageView) view.findViewById(R.id.postcard_frame);

		cameraView = (SurfaceView) view.findViewById(R.id.camera_surfacepc);
		
		postcardBackground = view.findViewById(R.id.postcard_background);
		
		postcardButtonsBackground = (RelativeLayout) view.findViewById(R.id.postcard_buttons_background);
		
		exitButton = (AmpImageButton) view.findViewById(R.id.exit_button);

		flashButton = (AmpImageButton) view.findViewById(R.id.flash_button);

		takePhotoButton = (AmpImageButton) view.findViewById(R.id.camera_button);
		
		frontCameraButton = (AmpImageButton) view.findViewById(R.id.front_camera_button);
		
		discardButton = (AmpImageButton) view.findViewById(R.id.discard_button);

		saveButton = (AmpImageButton) view.findViewById(R.id.save_button);
		
		shareButton = (AmpImageButton) view.findViewById(R.id.share_button);
		
		// ButtonColor tints every button except exit, and BackgroundColor fills the button bar.
		// Missing or empty values keep the layout defaults.
		String colorString = ItemManager.getItemForId(this.rootId).getItemExtraProperty("ButtonColor");
		String backgroundColor = ItemManager.getItemForId(this.rootId).getItemExtraProperty("BackgroundColor");

		if (!Utils.isNullOrEmpty(colorString)) {
			flashButton.setColorFilter(colorString);
			takePhotoButton.setColorFilter(colorString);
			frontCameraButton.setColorFilter(colorString);
			discardButton.setColorFilter(colorString);
			saveButton.setColorFilter(colorString);
			shareButton.setColorFilter(colorString);
		}
		if (!Utils.isNullOrEmpty(backgroundColor)) {
			postcardButtonsBackground.setBackgroundColor(ColorService.getColorInt(backgroundColor));
		}
		
		exitButton.setOnClickListener(v -> getActivity().finish());
		
		boolean isTopLevelActivity = false;
		if (this.getActivity() != null) {
			isTopLevelActivity = getActivity().getIntent().getBooleanExtra("IsTopLevel", false);
		}
		
		// Same visibility rule that changeButtonsShowCamera reapplies when returning from photo
		// mode.
		if (!isTopLevelActivity) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			// top level: there is no other activity to return to, so don't show close button
			exitButton.setVisibility(View.GONE);
		}

		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// rootId comes from the "Id" argument, defaulting to 0. The analytics and share handlers
		// look up the item by this value.
		rootId = this.getArguments().getInt("Id", 0);
		// make sure this device has a camera!
		if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			// Without a camera feature only this button-less dialog is shown. The return skips the
			// permission requests and camera setup entirely.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("No Camera Detected");
			builder.setMessage("Your device doesn't have a camera, which this feature requires.");
			builder.show();
			return;
		}
	    
		// Anything other than PERMISSION_DENIED counts as granted. Storage is checked only once
		// the camera is held, and setup continues only when both are present.
		boolean permissionsGranted = ContextCompat.checkSelfPermission(getActivity(),
				Manifest.permission.CAMERA) != PackageManager.PERMISSION_DENIED;
		if (!permissionsGranted) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, MY_PERMISSIONS_REQUEST_CAMERA);
		} else {
			if (PermissionsUtil.checkPermissionGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				continueSetupAfterPermissionCheck();
			} else {
				PermissionsUtil.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						257);
			}
		}
	}

	/**
	 * Initialises the manager with the frame URL, this delegate and the current camera_front
	 * value, then starts the preview on the SurfaceView holder with the id from chooseCamera.
	 */
	private void continueSetupAfterPermissionCheck() {
		String frameUrl =  this.getArguments().getString(FRAME_PATH);
		postcardManager.init(this, frameUrl, getActivity(), PostcardActivity.camera_front);
		postcardManager.startCamera(cameraView.getHolder(), chooseCamera());

		// The outer frame may be missing from the layout; the null check further down guards only
		// the padding reset.
		FrameLayout outerLayout = (FrameLayout)this.getView().findViewById(R.id.outer_framepc);
		setupBackground(outerLayout);

		setupBackground(postcardBackground);

		// FLAG_FULLSCREEN is OR-ed into the fetched attributes, which are then written back;
		// FLAG_LAYOUT_IN_SCREEN is added straight on the window.
		android.view.WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getActivity().getWindow().setAttributes(attrs);

		if(null != outerLayout)
			outerLayout.setPadding(0, 0, 0, 0);
	}

	/**
	 * Sets the static bitmap image in the frame to show the last image taken
	 */
	private void setFrameWithPhoto()
	{
		runPhotoFrameAnimation(R.anim.shrink_image_view);
	}
	
	/**
	 * Reset the frame image view and show the static frame
	 * 
	 */
	private void resetFrame(){
		runPhotoFrameAnimation(R.anim.grow_image_view);
	}
	
	/**
	 * Puts the web frame back into the ImageView, then replaces it with the postcard and animates
	 * only if a postcard exists. Both callers end in handlePictureTaken, which switches to photo
	 * mode. resetPhoto calls this while postcard is still set, so the grow animation plays on the
	 * old photo; resetPhoto then overrides the photo-mode buttons with changeButtonsShowCamera.
	 */
	private void runPhotoFrameAnimation(final int anim) {
		frame.setImageBitmap(postcardManager.getWebframe());
		if(postcard != null)
		{
			frame.setImageBitmap(postcard);
			Animation myAnim = AnimationUtils.loadAnimation(getActivity(), anim);
			frame.startAnimation(myAnim);
		}

		handlePictureTaken();
		
	}
	
	/**
	 * Exit is only shown here when not top level; in the top-level case it stays GONE from
	 * onCreateView or changeButtonsHideCamera.
	 */
	private void changeButtonsShowCamera(){
		boolean isTopLevelActivity = false;
		if (this.getActivity() != null) {
			isTopLevelActivity = getActivity().getIntent().getBooleanExtra("IsTopLevel", false);
		}
		
		if (!isTopLevelActivity) {
			exitButton.setVisibility(View.VISIBLE);
		}
		flashButton.setVisibility(View.VISIBLE);
		takePhotoButton.setVisibility(View.VISIBLE);
		frontCameraButton.setVisibility(View.VISIBLE);

		discardButton.setVisibility(View.GONE);
		saveButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
	}
	
	private void changeButtonsHideCamera(){
		exitButton.setVisibility(View.GONE);
		flashButton.setVisibility(View.GONE);
		takePhotoButton.setVisibility(View.GONE);
		frontCameraButton.setVisibility(View.GONE);
		
		discardButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Shows the postcard background overlay and rebinds the share, save and discard listeners each
	 * time photo mode is entered. A null or empty item name is logged as a single space.
	 */
	private void changeUiForPhoto(){
		postcardBackground.setVisibility(View.VISIBLE);
		changeButtonsHideCamera();
		shareButton.setOnClickListener(v -> {
			if(postcard != null)
			{
				String itemName = ItemManager.getItemForId(rootId).getName();
				if (Utils.isNullOrEmpty(itemName)){
					itemName = " ";
				}
				analyticsManager.logEvent(itemName, "Postcard_SharePicture");

				Intent sharePhotoIntent = new Intent(Intent.ACTION_SEND);
				sharePhotoIntent.setType("image/jpeg");
				// Html.fromHtml turns the item's EmailSubject and EmailMessage markup into plain
				// text for the share intent.
				String mEmailSubject = Html.fromHtml(getRootItem().getItemExtraProperty("EmailSubject")).toString();
				sharePhotoIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mEmailSubject);
				sharePhotoIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(getRootItem().getItemExtraProperty("EmailMessage")).toString());

				// insertImage writes the bitmap to the media store and returns a content URI
				// string, or null on failure. The null case shows a toast instead of opening the
				// chooser.
				String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
						postcard, "Postcard", null);
				if (path != null) {
					Uri bmpUri = Uri.parse(path);
					sharePhotoIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

					startActivity(Intent.createChooser(sharePhotoIntent, getString(R.string.share_postcard_title)));
				} else {
					Toast.makeText(
							LibraryApplication.context,
							R.string.share_image_error_message,
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// Saving is delegated to the manager; its finishedSavingPhoto callback later resets the
		// screen to camera mode.
		saveButton.setOnClickListener(v -> {
			postcardManager.savePhoto(postcard);
			String itemName = ItemManager.getItemForId(rootId).getName();
			if(Utils.isNullOrEmpty(itemName)){
				itemName = " ";
			}
			analyticsManager.logEvent(itemName, "Postcard_SavePicture");
		});
		discardButton.setOnClickListener(v -> resetPhoto());
	}
	
	/**
	 * Order matters here. setupTakePhoto puts the web frame back into the ImageView before
	 * postcard is recycled, so the view no longer draws the bitmap being freed. The manager then
	 * drops its own current photo.
	 */
	private void resetPhoto() {
		resetFrame();
		changeButtonsShowCamera();
		setupTakePhoto();
		postcard.recycle();
		postcard = null;
		postcardManager.resetCurrentPhoto();
		System.gc();
	}

	@Override
	public void finishedLoadingPostcard() {
		setupTakePhoto();
	}
	
	/**
	 * A null web frame means loading failed: a non-cancelable dialog whose OK finishes the host
	 * replaces the camera UI.
	 */
	private void setupTakePhoto() {
		if (postcardManager.getWebframe() == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setCancelable(false);
			builder.setTitle(R.string.postcard_load_problem_title);
			builder.setMessage(R.string.postcard_load_problem_message);
			builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> getActivity().finish());
			builder.show();
			return;
		}
		ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
		// Scales the frame to the screen width while keeping its aspect ratio, multiplying before
		// dividing. For example, a width of 1080 with an 800x600 frame gives 1080*600/800 = 810.
		layoutParams.height = LibraryApplication.getScreenWidth() * postcardManager.getWebframe().getHeight() / postcardManager.getWebframe().getWidth();
		layoutParams.width = LibraryApplication.getScreenWidth();
		frame.setImageBitmap(postcardManager.getWebframe());

		// The preview surface gets the same size as the frame, so the image under the overlay
		// lines up with it.
		ViewGroup.LayoutParams layoutParams2 = cameraView.getLayoutParams();
		layoutParams2.height = layoutParams.height;
		layoutParams2.width = layoutParams.width;

		hideBackgroundAfterDelay();

		flashButton.setOnClickListener(v -> {});
		takePhotoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Capturing needs a running preview; otherwise only an informational dialog
				// appears.
				if (postcardManager.isPreviewRunning) {
					captureScreen();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle(R.string.camera_problem_title);
					builder.setMessage(R.string.camera_problem_message);
					builder.show();
				}
			}
		});
		// Flips the shared camera_front flag, then detaches and reattaches this fragment. Its view
		// is rebuilt and onActivityCreated runs setup again, so the camera restarts with the other
		// facing.
		frontCameraButton.setOnClickListener(v -> {
			// toggle value
			PostcardActivity.camera_front = !PostcardActivity.camera_front;
			String itemName = ItemManager.getItemForId(rootId).getName();
			if(Utils.isNullOrEmpty(itemName)){
				itemName = " ";
			}
			analyticsManager.logEvent(itemName, "Postcard_RotateCamera");
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.detach(this);
			fragmentTransaction.attach(this);
			fragmentTransaction.commit();
		});
	}
	
	/**
	 * Takes the next camera preview frame as the photo.
	 */
	public void captureScreen() {
		// The one-shot callback delivers only the next preview frame to mPreviewListener, which
		// becomes the photo.
		postcardManager.mCamera.setOneShotPreviewCallback(mPreviewListener);
		String itemName = ItemManager.getItemForId(rootId).getName();
		if(Utils.isNullOrEmpty(itemName)){
			itemName = " ";
		}
		analyticsManager.logEvent(itemName, "Postcard_TakePicture");
	}

	/**
	 * Wraps the raw preview bytes as a YuvImage using the camera's preview format and size, and
	 * compresses the full frame to JPEG at quality 100. It then decodes that JPEG to a Bitmap and
	 * applies the manager's rotation. For the front camera it also mirrors horizontally; preScale
	 * applies the mirror before the rotation.
	 */
	private Camera.PreviewCallback mPreviewListener = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters mParameters = postcardManager.mCamera.getParameters();

			Camera.Size previewSize = mParameters.getPreviewSize();
			YuvImage yuv_image = new YuvImage(data, mParameters.getPreviewFormat(), previewSize.width, previewSize.height, null);
			Rect rectangle = new Rect();
			rectangle.bottom = previewSize.height;
			rectangle.top = 0;
			rectangle.left = 0;
			rectangle.right = previewSize.width;

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			yuv_image.compressToJpeg(rectangle, 100, out);

			byte[] bytes = out.toByteArray();
			int cameraRotation = postcardManager.getRotationForBitmap();
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			Matrix matrix = new Matrix();

			if (cameraRotation != 0) {
				matrix.postRotate(cameraRotation);
			}
			if (PostcardActivity.camera_front) {
				matrix.preScale(-1, 1);
			}
			// With a rotating matrix, createBitmap returns the rotated bounding box; for example,
			// a 640x480 preview rotated by 90 becomes 480x640.
			Bitmap newImage = Bitmap.createBitmap(bitmap,
					0, 0, bitmap.getWidth(), bitmap.getHeight(),
					matrix,
					true);
			ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
			actionBar.getHeight();
			Bitmap webframe = postcardManager.getWebframe();
			// Composes the final postcard, then switches the UI to photo mode through
			// setFrameWithPhoto.
			postcard = overlay(newImage, webframe);
			setFrameWithPhoto();
			LOG.INSTANCE.d("onPreviewFrame size x = " + previewSize.width
					+ " y = " + previewSize.height);
		}
	};
	
	/**
	 * The result has the photo's size and config. The frame is stretched to exactly that size
	 * without filtering and drawn over the photo. For example, an 800x600 frame over a 480x640
	 * photo is scaled to 480x640, so the frame covers the whole image.
	 */
	public static Bitmap overlay(Bitmap bottomLayer, Bitmap topLayer) {
		// overlay has priority
		Bitmap bmOverlay = Bitmap.createBitmap(
				bottomLayer.getWidth(),
				bottomLayer.getHeight(),
				bottomLayer.getConfig());

		Bitmap bmOverlay2 = Bitmap.createScaledBitmap(topLayer, bottomLayer.getWidth(), bottomLayer.getHeight(), false);
		
		Canvas canvas = new Canvas(bmOverlay);
		Matrix nullMatrix = new Matrix();
		canvas.drawBitmap(bottomLayer, nullMatrix, null);
		canvas.drawBitmap(bmOverlay2, 0, 0, null);
		
		return bmOverlay;
	}
	
	/**
	 * Choose between front and rear facing camera
	 * 
	 * @return
	 */
	private int chooseCamera() {
		// The facing constant itself is handed to startCamera as the camera id.
		int cameraId;
		if (PostcardActivity.camera_front) {
			cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
		} else {
			cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
		return cameraId;
	}
	
	/**
	 * Hides the background overlay that changeUiForPhoto shows, 400 ms after the camera controls
	 * are set up. The Handler binds to the calling thread's looper.
	 */
	private void hideBackgroundAfterDelay() {
		Runnable hideBackgroundTask = () -> postcardBackground.setVisibility(View.GONE);
		Handler handler = new Handler();
		handler.postDelayed(hideBackgroundTask, 400); // 0.4 seconds delay
	}

	/* (non-Javadoc)
	 * @see com.zenvevia.amp.lib.postcard.PostcardManager.ProcessPhotoDelegate#finishedProcessingPhoto()
	 */
	@Override
	public void finishedProcessingPhoto() {
		// Reuses the capture path: shows the postcard with the shrink animation and enters photo
		// mode.
		setFrameWithPhoto();
	}
	
	/* (non-Javadoc)
	 * @see com.zenvevia.amp.lib.postcard.PostcardManager.ProcessPhotoDelegate#finishedSavingPhoto(android.graphics.Bitmap, java.lang.String)
	 */
	@Override
	public void finishedSavingPhoto(Bitmap image, String path) {
		// Announces the saved file through both a scan broadcast and MediaScannerConnection, whose
		// completion callback is empty. Then it returns to camera mode.
		getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		MediaScannerConnection.scanFile(getActivity(), new String[] {path}, null, (path1, uri) -> {

		});
		resetPhoto();
	}
	
	/* (non-Javadoc)
	 * @see com.zenvevia.amp.lib.postcard.PostcardManager.ProcessPhotoDelegate#handlePictureTaken()
	 */
	@Override
	public void handlePictureTaken() {
		changeUiForPhoto();
	}

	/* (non-Javadoc)
	 * @see com.zenvevia.amp.lib.postcard.PostcardManager.ProcessPhotoDelegate#handleSurfaceCreated()
	 */
	@Override
	public void handleSurfaceCreated() {
		// A SurfaceView skips its own drawing by default; clearing the flag enables drawing once
		// the surface exists.
		cameraView.setWillNotDraw(false);
	}
}
