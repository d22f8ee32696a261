/*
 * Shows the camera preview and paints name labels over it for the locations whose compass bearing
 * from the device falls inside the camera's field of view. The surface callbacks open the camera,
 * read its view angles, and size and orient the preview. Callers pass the locations, the device
 * location, the screen orientation and the device bearing to addIfVisible, which sets the span
 * bounds, filters and sorts the visible list and requests a redraw. onDraw and onTouchEvent both
 * rebuild each label's rectangle from that list with getX, getY and getPaint, so a touch lands on
 * the label drawn there. Touching a label opens that item's page unless the item's bypass setting
 * is on.
 */
package com.zenvevia.amp.lib.map.ar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.location.Location;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.NavigationManager;
import com.zenvevia.amp.lib.R;
import com.zenvevia.amp.lib.SettingsManager;
import com.zenvevia.amp.lib.item.Item;
import com.zenvevia.amp.lib.item.ItemManager;
import com.zenvevia.amp.lib.map.AmpLocation;
import com.zenvevia.amp.lib.postcard.CameraManager;
import com.zenvevia.amp.lib.util.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class CustomCameraView extends SurfaceView {
	/**
	 * Opened in surfaceCreated and released in surfaceDestroyed; surfaceChanged, setOrientation
	 * and setViewingAngles all use it.
	 */
	Camera camera;
	/**
	 * Set on every addIfVisible call and compared with the ArMapFragment orientation constants to
	 * choose the geometry in getX, getY, onDraw and onTouchEvent.
	 */
	private int deviceOrientation;
	SurfaceHolder previewHolder;
	boolean isPreviewRunning = false;
	/**
	 * Camera field-of-view angles in degrees, from setViewingAngles.
	 */
	float horizontalAngle;
	float verticalAngle;
	/**
	 * Both bounds lie in 0..360; rightBound below leftBound means the viewing span crosses north.
	 */
	float leftBound;
	float rightBound;
	Activity mCtx;
	/**
	 * Compared with Location.distanceTo, so it is in metres.
	 */
	private float mMaxDistance;
	@Inject NavigationManager navManager;
	
	/** The screen width. */
	private int screenWidth;
	
	/** The screen height. */
	private int screenHeight;
	
	/** The status height. */
	private int statusHeight;
	
	/** The tab height. */
	private int tabHeight;
	
	/** The visible locations. */
	private volatile List<AmpLocation> visibleLocations;
	
	/** The info height. */
	private int INFO_HEIGHT = 60;
	
	/** The info x margin. */
	private int INFO_X_MARGIN = 20;
	
	/** The map id. */
	private int mapId = 0;
	
	/** The X_screen buffer. */
	private static int X_SCREEN_BUFFER = 15;
	
	/** The Y_screen buffer. */
	private static int Y_SCREEN_BUFFER = 15;

	/**
	 * The status bar and tab heights only reduce the portrait label area in getY; width and height
	 * are the screen size used for label placement, not the surface size passed to surfaceChanged.
	 */
	public CustomCameraView(final Activity context, int width, int height,
			int statusBarHeight, int tabsHeight, float maxDistance, int mapId) {
		super(context);
		mCtx = context;
		this.mapId = mapId;
		screenWidth = width;
		screenHeight = height;
		statusHeight = statusBarHeight;
		tabHeight = tabsHeight;
		mMaxDistance = maxDistance;
		SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// A SurfaceView skips onDraw by default, so this is what lets the labels be
				// painted over the preview.
				setWillNotDraw(false);
				try {
					// Opens camera id 0; on failure camera stays null and only a toast reports it.
					camera = Camera.open(0);

					setViewingAngles();
					camera.setPreviewDisplay(previewHolder);
				} catch (Exception e) {
					Toast.makeText(context, "There was a problem opening the camera.", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					camera.stopPreview();
					isPreviewRunning = false;
					camera.release();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int arg1,
					int width, int height) {
				// Any RuntimeException ends setup here with isPreviewRunning still false,
				// including the one thrown when surfaceCreated could not open the camera.
				try {

					Camera.Parameters parameters = camera.getParameters();

					parameters.setPictureFormat(ImageFormat.JPEG);
					Size bestSize = getOptimalSize(parameters);
					parameters = setOrientation(parameters);
					parameters.setPreviewSize(bestSize.width, bestSize.height);

					camera.setParameters(parameters);
					camera.startPreview();
					// Runs after startPreview and sets both the display orientation and the
					// picture rotation again, so its values replace those from setOrientation.
					setCameraDisplayOrientation(camera);
					isPreviewRunning = true;
				} catch (RuntimeException e) {

				}
			}
		};

		previewHolder = getHolder();
		// Camera preview needs push buffers on older Android releases; newer ones set the type on
		// their own.
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewHolder.addCallback(surfaceCallback);
	}

	private Size getOptimalSize(Camera.Parameters parameters) {
		List<Size> sizes = parameters.getSupportedPreviewSizes();
		int width = screenWidth;
		int height = screenHeight;
		// the preview sizes are given in landscape, so the longer side is the width
		if (width <= height) {
			width = screenHeight;
			height = screenWidth;
		}

		// Example: a 1080 by 1920 portrait screen is passed as 1920 by 1080.
		return CameraManager.getOptimalPreviewSize(sizes, width, height);
	}

	/**
	 * Maps display rotation 0, 90, 180 and 270 to 90, 0, 0 and 180 degrees; only rotations 0 and
	 * 270 also turn the preview directly.
	 */
	private Camera.Parameters setOrientation(Camera.Parameters parameters) {
		@SuppressWarnings("deprecation")
		Display display = ((WindowManager) mCtx
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int degrees = 0;
		if (display.getRotation() == Surface.ROTATION_0) {
			degrees = 90;
			camera.setDisplayOrientation(90);
			LOG.INSTANCE.d("display orientation: rotation 0");
		}

		if (display.getRotation() == Surface.ROTATION_90) {
			degrees = 0;
			LOG.INSTANCE.d("display orientation: rotation 90");
		}

		if (display.getRotation() == Surface.ROTATION_180) {
			degrees = 0;
			LOG.INSTANCE.d("display orientation: rotation 180");
		}

		if (display.getRotation() == Surface.ROTATION_270) {
			degrees = 180;
			camera.setDisplayOrientation(180);
			LOG.INSTANCE.d("display orientation: rotation 270");
		}
		// The rotation is written both as a raw parameter key and through setRotation.
		parameters.set("rotation", degrees);
		parameters.setRotation(degrees);
		return parameters;
	}

	private void setViewingAngles() {
		try {
			horizontalAngle = camera.getParameters().getHorizontalViewAngle();
		} catch (NullPointerException e) {
			// A 45-degree guess keeps calculateViewingSpan and getX working when the angle can't
			// be read.
			horizontalAngle = 45;// make best guess

		}
		try {
			verticalAngle = camera.getParameters().getVerticalViewAngle();
		} catch (NullPointerException e) {
			verticalAngle = 45;// make a best guess

		}
	}

	/**
	 * Example: bearing 10 and a 60-degree span give leftBound 340 and rightBound 40, which marks a
	 * span crossing north.
	 */
	public void calculateViewingSpan(float deviceBearing) {

		float visitorViewingSpan = horizontalAngle;

		// The two landscape orientations use the vertical angle, and getX scales by screenHeight for
		// them, because the long side of the screen is then horizontal.
		if (deviceOrientation == ArMapFragment.LANDSCAPE_LEFT || deviceOrientation == ArMapFragment.LANDSCAPE_RIGHT) {
			visitorViewingSpan = verticalAngle;
		}
		// Both bounds change together under the lock, so inBounds and getX never mix an old left
		// bound with a new right one while they are written.
		synchronized (this) {
			leftBound = deviceBearing - visitorViewingSpan / 2;
			if (leftBound < 0) {
				leftBound += 360;
			}
			rightBound = deviceBearing + visitorViewingSpan / 2;
			if (rightBound > 360) {
				rightBound -= 360;
			}
		}
	}

	/**
	 * Returns the pixel offset of a bearing along the horizontal extent, in proportion to its
	 * angle past leftBound. Example: bounds 340 and 40 give rbound 400 and a 60-degree span;
	 * bearing 10 gives 370 minus 340, that is 30, half the span, so x is half the screen width.
	 */
	private int getX(float bearing) {
		float leftRightDiff;
		float rbound;
		float bearingDiff;
		if (rightBound < leftBound) {
			rbound = (float) (rightBound + 360.0);
		} else {
			rbound = rightBound;
		}
		// Bearings just past north in a span that crosses it are lifted by 360 to sit on the same
		// scale as rbound.
		if (bearing < leftBound) {
			bearingDiff = (float) (bearing + 360.0) - leftBound;
		} else {
			bearingDiff = bearing - leftBound;
		}

		leftRightDiff = rbound - leftBound;
		if (deviceOrientation == ArMapFragment.LANDSCAPE_LEFT || deviceOrientation == ArMapFragment.LANDSCAPE_RIGHT) {
			return Math
					.round(screenHeight * (bearingDiff / leftRightDiff));
		} else {
			return Math.round(screenWidth * (bearingDiff / leftRightDiff));
		}
	}

	/**
	 * Labels are spaced evenly along the usable extent, in list order. Example: 300 usable pixels
	 * and 2 locations give positions 100 and 200. LANDSCAPE_LEFT measures that position from the
	 * opposite edge.
	 */
	private int getY(int index, int locationCount) {
		// In landscape the labels run along the short screen side, so screenWidth is the extent
		// there; portrait subtracts the status bar, tabs and both buffers from screenHeight.
		int usableScreenHeight = screenWidth - 2 * X_SCREEN_BUFFER;
		int usableWidth = screenHeight - statusHeight - tabHeight - 2
				* Y_SCREEN_BUFFER;
		if (deviceOrientation == ArMapFragment.LANDSCAPE_LEFT || deviceOrientation == ArMapFragment.LANDSCAPE_RIGHT) {
			// Integer division; with no locations this gives a single slot spacing of the whole
			// extent.
			int spacing = usableScreenHeight / (locationCount + 1);
			int d = spacing * (index + 1);
			if (deviceOrientation == ArMapFragment.LANDSCAPE_LEFT) {
				d = (screenWidth - d);
			}
			return d;
		} else {
			return usableWidth / (locationCount + 1) * (index + 1);
		}

	}

	/**
	 * Example with bounds 340 and 40: bearing 350 passes the first branch, bearing 10 passes
	 * because it lies between minus 20 and 40, and bearing 200 fails both.
	 */
	public boolean inBounds(float bearing) {
		if (leftBound <= rightBound) {
			if (bearing >= leftBound && bearing <= rightBound) {
				return true;
			} else {
				return false;
			}

		} else {
			if (bearing >= leftBound) {// right of left bound
				if (bearing >= leftBound && bearing <= (rightBound + 360)) {
					return true;
				} else {
					return false;
				}
			} else if (bearing >= (leftBound - 360) && bearing <= rightBound) {// left of right bound
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Uses the bounds left by the most recent calculateViewingSpan call and does not recompute
	 * them; it applies the same filters as addIfVisible but only builds text.
	 */
	public String printDebugData(List<AmpLocation> locations, Location deviceLocation,
			int orientation, float bearing) {
		String debugInfo = "";
		for (AmpLocation al : locations) {
			Location tmpLoc = new Location("none");
			tmpLoc.setLatitude(al.getLatitude());
			tmpLoc.setLongitude(al.getLongitude());
			float pointTo = deviceLocation.bearingTo(tmpLoc);
			float distToLoc = deviceLocation.distanceTo(tmpLoc);
			if (pointTo < 0) {
				pointTo += 360.0f;
			}
			boolean priorityLoc = false;
			for (String keyword : al.getKeywords()) {
				if (keyword.equalsIgnoreCase("ArPriorityItem")) {
					priorityLoc = true;
				}
			}
			if (!(distToLoc <= mMaxDistance) && !priorityLoc) {
				continue;
			} else if (!inBounds(pointTo)) {
				continue;
			}
			synchronized (this) {
				debugInfo += al.getName() + " at " + al.getLatitude() + ", "
						+ al.getLongitude() + " with bearing " + pointTo
						+ " at distance " + distToLoc + " is visible \n";
			}
		}
		return debugInfo;
	}

	/**
	 * Collects the locations that are in range and inside the viewing span,
	 * sorted with the farthest first.
	 * */
	public void addIfVisible(final List<AmpLocation> locations, Location deviceLocation,
			int orientation, float bearing) {
		// The new empty list is in place before the early returns, so null input or a zero bearing
		// clears the labels.
		visibleLocations = new ArrayList<AmpLocation>();
		deviceOrientation = orientation;
		if (locations == null || deviceLocation == null) {
			return;
		}
		// A bearing of exactly 0 gives an empty list and no redraw.
		if (bearing == 0) {
			return;
		}
		// Negative values, as bearingTo gives, are moved into 0..360 to match the bounds.
		if (bearing < 0) {
			bearing += 360.0f;
		}
		calculateViewingSpan(bearing);
		for (AmpLocation al : locations) {
			Location tmpLoc = new Location("none");
			tmpLoc.setLatitude(al.getLatitude());
			tmpLoc.setLongitude(al.getLongitude());
			float pointTo = deviceLocation.bearingTo(tmpLoc);
			float distToLoc = deviceLocation.distanceTo(tmpLoc);
			if (pointTo < 0) {
				pointTo += 360.0f;
			}
			boolean priorityLoc = false;
			// A location tagged ArPriorityItem, in any letter case, skips the distance limit but
			// must still be inside the span.
			for (String keyword : al.getKeywords()) {
				if (keyword.equalsIgnoreCase("ArPriorityItem")) {
					priorityLoc = true;
				}
			}
			// Written as a negated comparison, so a NaN distance is also dropped.
			if (!(distToLoc <= mMaxDistance) && !priorityLoc) {
				continue;
			} else if (!inBounds(pointTo)) {
				continue;
			}
			// Stores the bearing and distance on the caller's AmpLocation objects; getX and the
			// sort read them from there.
			al.setBearing(pointTo);
			al.setDistance(distToLoc);
			synchronized (this) {
				visibleLocations.add(al);
			}
		}

		// Farthest first: the farthest label gets the first getY slot and is drawn first, so
		// nearer labels are painted over it.
		Collections.sort(visibleLocations, new Comparator<AmpLocation>() {
			@Override
			public int compare(AmpLocation lhs, AmpLocation rhs) {
				if (lhs.getDistance() > rhs.getDistance()) {
					return -1;
				} else if (lhs.getDistance() < rhs.getDistance()) {
					return 1;
				}
				return 0;
			}

		});
		
		// Requests onDraw, which reads the new list.
		invalidate();
	}

	/**
	 * Touch handling then finds nothing to hit until the next addIfVisible.
	 */
	public void clearLocations() {
		visibleLocations = new ArrayList<AmpLocation>();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before the first addIfVisible or clearLocations call, touches go straight to the default
		// handling.
		if (visibleLocations == null) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		LOG.INSTANCE.d("touched:" + touchX + "," + touchY);
		// Only the initial press is tested, using the same slot index and count as onDraw.
		if (action == MotionEvent.ACTION_DOWN) {
			int index = 0;
			int locCount = visibleLocations.size();
			for (final AmpLocation loc : visibleLocations) {
				int x = getX(loc.getBearing());
				int y = getY(index, locCount);
				Rect rect;
				// In landscape the label is rotated: getY gives its horizontal position and getX
				// its vertical centre, with the text width as the rectangle's height.
				if (deviceOrientation == ArMapFragment.LANDSCAPE_LEFT) {
					String txt = loc.getName();
					float w = getPaint().measureText(txt);
					w = w + 2*INFO_X_MARGIN;
					int left = y - INFO_HEIGHT/2;
					int top = (int)(x - w/2.0f);
					int bottom = (int)(top + w);
					rect = new Rect(left,top,left+INFO_HEIGHT,bottom);
				}
				else if (deviceOrientation == ArMapFragment.LANDSCAPE_RIGHT) {
					String txt = loc.getName();
					float w = getPaint().measureText(txt);
					w = w + 2*INFO_X_MARGIN;
					// LANDSCAPE_RIGHT mirrors x against screenHeight, matching onDraw.
					x = screenHeight-x;
					int left = y - INFO_HEIGHT/2;
					int top = (int)(x - w/2.0f);
					int bottom = (int)(top + w);
					rect = new Rect(left,top,left+INFO_HEIGHT,bottom);
				}
				else {//PORTRAIT
					int txtHeight = INFO_HEIGHT;
					//calculate width
					String txt = loc.getName();
					float w = getPaint().measureText(txt);
					w = w + 2*INFO_X_MARGIN;
					int left = (int)(x - w/2.0f);
					int top = y-txtHeight/2;
					int right = (int)(left + w);
					int bottom = top + txtHeight;
					rect = new Rect(left,top,right,bottom);
				}
				// Edges are inclusive; the loop breaks at the first hit, so in overlaps the label
				// earlier in the list, the farther one, wins.
				if (touchX >= rect.left && touchX <= rect.right) {
					if (touchY >= rect.top && touchY <= rect.bottom) {
						LOG.INSTANCE.d("touched " + loc.getName());
						Item item = ItemManager.getItemForId(loc
								.getItemId());
						NavigationManager navManager = LibraryApplication.getNavigationManager();
						Intent itemIntent = navManager.getIntentForItem(item);
						// The per-item bypasslocationpage setting falls back to the
						// bypass_location_page resource; when true the touch opens nothing.
						Boolean defaultBypass = mCtx.getResources().getBoolean(R.bool.bypass_location_page);
						Boolean userDefaultBypass = SettingsManager.getBooleanSetting(Integer.valueOf(loc.getItemId()),"bypasslocationpage", defaultBypass);
						if (itemIntent != null && !userDefaultBypass) {
							mCtx.startActivity(itemIntent);
						}
						break;
					}
				}

				index++;
			}

		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Creates a new Paint on each call; onDraw and onTouchEvent measure with the same 18-pixel
	 * centred text, so their rectangles match.
	 */
	public Paint getPaint() {
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(18);
		p.setTextAlign(Paint.Align.CENTER);
		return p;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Paired with restore at the end.
		canvas.save();
		
		
		if(visibleLocations != null && visibleLocations.size() > 0){
			Paint textPaint = getPaint();
			Paint background = new Paint();
			background.setColor(Color.BLACK);
			background.setAlpha(100);
			background.setStyle(Paint.Style.FILL);
			int locationSize = visibleLocations.size();
			int i = 0;
				for (AmpLocation al : visibleLocations) {
					int x = getX(al.getBearing());
					int y = getY(i, locationSize);
					// Example: text 100 pixels wide gives a 140-pixel box with its left edge at x
					// minus 70, 60 pixels tall, centred on y.
					if(deviceOrientation == ArMapFragment.PORTRAIT){
						//we need to draw a rectangle and the text is inside
						String txt = al.getName();
						float w = textPaint.measureText(txt);
						w = w + 2*INFO_X_MARGIN;
						int left = (int)(x-w/2.0f);
						RectF rect = new RectF(left,y-INFO_HEIGHT/2,(int)(left+w),y-INFO_HEIGHT/2+INFO_HEIGHT);
						canvas.drawRoundRect(rect, 4.0f, 4.0f, background);
						// Adding half the text size to y lowers the baseline so the text sits near
						// the box's vertical middle.
						canvas.drawText(al.getName(), x, y + textPaint.getTextSize() / 2,textPaint);
					}
					else if(deviceOrientation == ArMapFragment.LANDSCAPE_LEFT ||deviceOrientation == ArMapFragment.LANDSCAPE_RIGHT){
						//the text is drawn along a vertical path
						int height = INFO_HEIGHT;
						String txt = al.getName();
						float w = textPaint.measureText(txt);
						w = w + 2*INFO_X_MARGIN;
						int left = y - height/2;
						RectF rect;
						Path textPath = new Path();
						if(deviceOrientation == ArMapFragment.LANDSCAPE_LEFT){
							int top = (int)(x-w/2.0f);
							rect = new RectF(left,top,left+height,top+w);
							// The text path is 500 pixels long and centred on x. LANDSCAPE_LEFT
							// runs it downward and LANDSCAPE_RIGHT runs it upward.
							textPath.moveTo(y - textPaint.getTextSize() / 2, x - 250);
							textPath.lineTo(y - textPaint.getTextSize() / 2, x + 250);
						}
						else{//LANDSCAPE_RIGHT
							// The same mirroring against screenHeight as in onTouchEvent.
							x = screenHeight-x;
							//background rounded rect
							int top = (int)(x-w/2.0f);
							rect = new RectF(left,top,left+height,top+w);
							textPath.moveTo(y + textPaint.getTextSize() / 2, x+250);
							textPath.lineTo(y + textPaint.getTextSize() / 2, x-250);
						}
						canvas.drawRoundRect(rect, 4.0f, 4.0f, background);
						canvas.drawTextOnPath(al.getName(), textPath, 0, 0, textPaint);
					}
					i++;
				}
		}
		canvas.restore();
	}
	
	/**
	 * Finds the first back-facing camera, or id 0 when there is none, and turns its sensor
	 * orientation into a display orientation for the current screen rotation.
	 */
	public void setCameraDisplayOrientation(android.hardware.Camera camera) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
		int cameraId = 0;
		for (int i = 0; i < numberOfCameras; i++) {
			android.hardware.Camera.getCameraInfo(i, info);
			if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}

		// Reloads info for the chosen id, since the loop left it holding the last camera it
		// checked.
		android.hardware.Camera.getCameraInfo(cameraId, info);
		int rotation = mCtx.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		// back-facing camera
		int result = (info.orientation - degrees + 360) % 360;
		// Example with sensor orientation 90: rotation 0 gives 90, rotation 90 gives 0, rotation
		// 270 gives 180; adding 360 keeps the remainder non-negative.
		camera.setDisplayOrientation(result);

		Camera.Parameters params = camera.getParameters();
		params.setRotation(result);
		camera.setParameters(params);
	}
}
