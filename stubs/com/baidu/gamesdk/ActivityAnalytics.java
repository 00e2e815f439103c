package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu SDK's analytics: it sends nothing and keeps the last lifecycle call.
 */
public class ActivityAnalytics {
	public static String lastCall;

	/**
	 * Ignores the activity and only records the call.
	 */
	public ActivityAnalytics(Activity activity) {
		lastCall = "created";
	}

	public void onResume() {
		lastCall = "onResume";
	}

	public void onPause() {
		lastCall = "onPause";
	}
}
