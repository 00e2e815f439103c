package com.baidu.frontia;

import android.content.Context;

/**
 * Stand-in for the Baidu push service: it only notes that push was started.
 */
public class FrontiaApplication {
	public static boolean pushStarted;

	/**
	 * Ignores the context and only sets pushStarted.
	 */
	public static void initFrontiaApplication(Context context) {
		pushStarted = true;
	}
}
