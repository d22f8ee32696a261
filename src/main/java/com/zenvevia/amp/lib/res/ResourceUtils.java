package com.zenvevia.amp.lib.res;

import android.content.Context;
import android.content.res.Resources;

import com.zenvevia.amp.lib.FileService;
import com.zenvevia.amp.lib.LibraryApplication;
import com.zenvevia.amp.lib.util.LOG;

import java.io.IOException;

/**
 * Reads bundled files (assets and raw resources) as text.
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	/**
	 * The asset at path as UTF-8 text, null when there is no such asset.
	 */
	public static String loadAssetToString(String path) {
		try {
			return FileService.getStringForInputStream(LibraryApplication.context.getAssets().open(path));
		} catch (IOException e) {
			LOG.INSTANCE.e("no asset " + path, e);
			return null;
		}
	}

	/**
	 * The raw resource as UTF-8 text, null when there is no such resource.
	 */
	public static String loadResToString(int resId, Context context) {
		try {
			return FileService.getStringForInputStream(context.getResources().openRawResource(resId));
		} catch (Resources.NotFoundException e) {
			LOG.INSTANCE.e("no raw resource " + resId, e);
			return null;
		}
	}
}
