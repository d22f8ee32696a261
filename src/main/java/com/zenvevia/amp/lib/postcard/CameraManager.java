package com.zenvevia.amp.lib.postcard;

import android.hardware.Camera.Size;

import java.util.List;

public class CameraManager {
	/**
	 * Retrieves the preview size that suits this device the most based on the
	 * screensize the app is currently displayed in.
	 * 
	 * @param sizes
	 *            The device supplied available camera preview sizes. This will
	 *            be retrieved from the relevant camera object.
	 * @param w
	 *            The width of the applications screen size display
	 * @param h
	 *            The height of the applications screen size display
	 * @return A size object that is most suited to be set as the size for the
	 *         camera preview.
	 */
	public static Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
		// Example: for a 1280x720 target, the ratio is 1.778. 960x540 (1.778) passes; 800x480
		// (1.667, diff 0.111) is rejected.
		final double ASPECT_TOLERANCE = 0.07;
		double targetRatio = (double) w / h;
		if (sizes == null)
			return null;

		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		// Only height is compared, because the first pass already filters by aspect ratio.
		int targetHeight = h;

		// do a double loop to compensate for devices for which
		// some sizes might exceed the specified ASPECT_TOLERANCE
		// Try to find an size match aspect ratio and size
		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			// Strict < keeps the first size when several are equally close.
			if (Math.abs(size.height - targetHeight) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		// second loop for devices where no size matches within
		// the ASPECT_TOLERANCE limits found; in this case, simply
		// pick the best matching height for preview.
		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
		}
		// Null only when sizes is null or empty.
		return optimalSize;
	}
}
