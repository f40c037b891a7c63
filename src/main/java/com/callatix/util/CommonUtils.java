/*
 * Stateless static helpers: boolean flags in the app's default SharedPreferences, the first
 * segment of a path, and a byte count in megabytes.
 */
package com.callatix.util;

import android.content.Context;
import android.preference.PreferenceManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Small helpers shared by the app: saved flags, paths and sizes.
 */
public final class CommonUtils {

	private CommonUtils() {
	}

	/**
	 * Saves a flag in the app's default preferences.
	 */
	public static void saveBoolean(String key, boolean value, Context context) {
		// commit writes before it returns, so a readBoolean right after it sees the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Reads a flag saved by saveBoolean; false when it was never saved.
	 */
	public static boolean readBoolean(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}

	/**
	 * The first segment of a path, e.g. "/data/app/x.apk" gives "data".
	 */
	public static String getTopLevelDirectory(String path) {
		// Only one leading "/" is removed, so "//a" gives "/a", the slash is at index 0, and the
		// result is "". A path with no "/" comes back whole.
		String relative = path.startsWith("/") ? path.substring(1) : path;
		int slash = relative.indexOf('/');
		return slash < 0 ? relative : relative.substring(0, slash);
	}

	/**
	 * Bytes in megabytes with two decimals, e.g. 1048576 gives 1.00.
	 */
	public static BigDecimal toMegabytes(long bytes) {
		// Rounds half up to two places: 1572864 bytes gives 1.50, and 10485 bytes (about 0.00999)
		// gives 0.01.
		return BigDecimal.valueOf(bytes).divide(BigDecimal.valueOf(1024L * 1024L), 2, RoundingMode.HALF_UP);
	}
}
