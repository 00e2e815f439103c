package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu SDK's ad page: it shows no ad and keeps the last lifecycle call.
 */
public class ActivityAdPage {
	public static String lastCall;

	public interface Listener {
		void onClose();
	}

	/**
	 * The activity and listener are ignored, so onClose is never called.
	 */
	public ActivityAdPage(Activity activity, Listener listener) {
		lastCall = "created";
	}

	public void onResume() {
		lastCall = "onResume";
	}

	public void onPause() {
		lastCall = "onPause";
	}

	public void onStop() {
		lastCall = "onStop";
	}

	public void onDestroy() {
		lastCall = "onDestroy";
	}
}
