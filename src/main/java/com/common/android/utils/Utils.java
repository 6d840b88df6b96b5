package com.common.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Small helpers shared by the studio's apps.
 */
public class Utils {

	/** A screen whose diagonal is at least this many inches counts as a tablet. */
	private static final double TABLET_MIN_INCHES = 7.0;

	/**
	 * Only static helpers; no instances.
	 */
	private Utils() {
	}

	/**
	 * Reads a meta-data value of the application from the manifest.
	 * @param context any context of the app
	 * @param key the android:name of the meta-data
	 * @return the value as a string, or null if the key or the whole meta-data bundle is absent
	 */
	public static String getMetaData(Context context, String key) {
		if (context == null || key == null) {
			return null;
		}
		try {
			// Without GET_META_DATA, ai.metaData is left null.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData == null) {
				return null;
			}
			// A value that looks like a number is stored as one, so it is turned back into text.
			Object value = metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * @param context any context of the app
	 * @return true when there is an active network that is available and connected
	 */
	public static boolean checkNetwork(Context context) {
		// Unlike getMetaData, this expects a non-null context.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isAvailable() && info.isConnected();
	}

	/**
	 * Measures the physical screen: its diagonal, from the pixel size and the pixel densities
	 * (xdpi, ydpi), is at least 7 inches on a tablet.
	 * @param activity the activity on the screen
	 * @return true for a tablet-sized screen
	 */
	public static boolean isTablet(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// A zero density would divide to infinity, so such a screen is not counted as a tablet.
		if (dm.xdpi <= 0 || dm.ydpi <= 0) {
			return false;
		}
		// For example, 1280x800 px at 160 dpi gives 8.0 by 5.0 inches, a diagonal of about 9.43,
		// so it counts as a tablet.
		double widthInches = dm.widthPixels / (double) dm.xdpi;
		double heightInches = dm.heightPixels / (double) dm.ydpi;
		double diagonal = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
		return diagonal >= TABLET_MIN_INCHES;
	}
}
