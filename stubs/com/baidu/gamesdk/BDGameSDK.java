package com.baidu.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * Stand-in for the Baidu game SDK: no sign-in, billing or float window service behind it. Sign-in
 * answers loginCode with the uid and token a caller set; billing keeps the order and answers
 * unpaid (-31) unless a test's own call sets payCode.
 */
public class BDGameSDK {
	public static String dkAppId;
	public static String dkAppKey;
	public static BDGameSDKSetting setting;
	public static boolean announcementFetched;
	public static IResponse<Void> sessionInvalidListener;
	public static IResponse<Void> changeAccountListener;
	public static int loginCode = -21;
	public static String loginUid;
	public static String loginAccessToken;
	public static boolean loggedIn;
	public static int payCode = -31;
	public static PayOrderInfo order;
	public static boolean floatViewShown;
	public static boolean destroyed;

	public static void oldDKSdkSetting(String appId, String appKey) {
		dkAppId = appId;
		dkAppKey = appKey;
	}

	/**
	 * Ignores the activity and always answers code 0 before returning, so the init callback fires
	 * inside this call.
	 */
	public static void init(Activity activity, BDGameSDKSetting bdGameSDKSetting, IResponse<Void> response) {
		setting = bdGameSDKSetting;
		response.onResponse(0, "init success", null);
	}

	public static void getAnnouncementInfo(Context context) {
		announcementFetched = true;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void login(IResponse<Void> response) {
		loggedIn = loginCode == 0;
		response.onResponse(loginCode, loggedIn ? "login success" : "login not done", null);
	}

	public static String getLoginUid() {
		return loginUid;
	}

	public static String getLoginAccessToken() {
		return loginAccessToken;
	}

	public static void logout() {
		loggedIn = false;
	}

	/**
	 * notifyUrl is ignored, and the answer comes at once with the order as its extra data.
	 */
	public static void pay(PayOrderInfo payOrderInfo, String notifyUrl, IResponse<PayOrderInfo> response) {
		order = payOrderInfo;
		response.onResponse(payCode, payCode == 0 ? "paid" : "not paid", payOrderInfo);
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static void destroy() {
		destroyed = true;
	}
}
