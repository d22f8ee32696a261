package com.zenvevia.amp.lib.exoplayer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Helpers of the stream player.
 */
public class DemoUtil {

	private DemoUtil() {
	}

	/**
	 * "<app name>/<version> (Linux;Android <release>)", the user agent of stream requests. The
	 * version is "?" when the package cannot be read.
	 */
	public static String getUserAgent(Context context) {
		String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "?";
		}
		CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		return appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
	}
}
