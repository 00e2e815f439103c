/*
 * Returns the device's ANDROID_ID from secure settings, or null when it is unset.
 */
package com.lk.sdk;

import android.app.Activity;
import android.provider.Settings;

public class Utils {

	/**
	 * 设备ID，即Android的ANDROID_ID
	 */
	public static String id(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
