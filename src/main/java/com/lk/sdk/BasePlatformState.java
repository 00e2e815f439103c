/*
 * Subclasses call the protected on* hooks when the platform answers. Each hook picks the stored
 * callback for that event and a fixed message or a uid/token JSON, and report delivers it. Setters
 * only overwrite fields, so a later call replaces the earlier callback. getMeteDataByKey gives
 * manifest meta-data as strings for configuration.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.lk.sdk.BasePluginInterface.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the callbacks that BasePluginInterface hands in and reports each platform result to its
 * callback with code 0 (success), 1 (cancel) or 2 (failure).
 */
public abstract class BasePlatformState {
	public static final String TAG = "BasePlatformState";

	/**
	 * The codes follow the same 0/1/2 scheme as the other reports, so onPayFinish passes
	 * status.code through unchanged; for example, CANCEL reports code 1 with "pay cancel".
	 */
	public enum PAY_STATUS {
		SUCCESS(0), CANCEL(1), FAILED(2);

		public final int code;

		PAY_STATUS(int code) {
			this.code = code;
		}
	}

	private String mMessageObjName;
	private Callback mInitCallback;
	private Callback mDeinitCallback;
	private Callback mLoginCallback;
	private Callback mLogoutCallback;
	private Callback mPayCallback;
	private Callback mSwitchAccountCallback;

	public void setMessageObjName(String messageObjName) {
		mMessageObjName = messageObjName;
	}

	public void setInitCallback(Callback callback) {
		mInitCallback = callback;
	}

	public void setDeinitCallback(Callback callback) {
		mDeinitCallback = callback;
	}

	public void setLoginCallback(Callback callback) {
		mLoginCallback = callback;
	}

	public void setLogoutCallback(Callback callback) {
		mLogoutCallback = callback;
	}

	public void setPayCallback(Callback callback) {
		mPayCallback = callback;
	}

	public void setSwitchAccount(Callback callback) {
		mSwitchAccountCallback = callback;
	}

	/**
	 * 平台初始化之后的检查，默认只打印日志
	 */
	public void check(Activity activity) {
		Log.d(TAG, "call check method -> messageObjName: " + mMessageObjName);
	}

	/**
	 * 读取AndroidManifest中application的meta-data，不存在时返回null
	 */
	public static String getMeteDataByKey(Context context, String key) {
		try {
			// Without GET_META_DATA Android leaves metaData null; a missing bundle or key gives
			// null rather than an exception.
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			// String.valueOf turns non-string meta-data into text, so an integer 12345 comes back
			// as "12345" and a boolean true as "true".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "meta-data " + key + " not found", e);
			return null;
		}
	}

	protected void onInitFinish() {
		report(mInitCallback, 0, "init success");
	}

	protected void onLoginFinish(String uid, String token) {
		report(mLoginCallback, 0, loginJson(uid, token));
	}

	protected void onSwitchAccountFinish(String uid, String token) {
		report(mSwitchAccountCallback, 0, loginJson(uid, token));
	}

	protected void onLoginCancel() {
		report(mLoginCallback, 1, "login cancel");
	}

	protected void onLoginFailed() {
		report(mLoginCallback, 2, "login failed");
	}

	protected void onLogoutFinish() {
		report(mLogoutCallback, 0, "logout success");
	}

	protected void onPayFinish(PAY_STATUS status) {
		report(mPayCallback, status.code, "pay " + status.name().toLowerCase());
	}

	/**
	 * Leaving the platform is reported through the deinit callback, always with code 0.
	 */
	protected void onLeavePlatform() {
		report(mDeinitCallback, 0, "leave platform");
	}

	/**
	 * Builds {"uid":…,"token":…}; JSONObject.put drops a key whose value is null, and a
	 * JSONException gives "{}".
	 */
	private static String loginJson(String uid, String token) {
		try {
			return new JSONObject().put("uid", uid).put("token", token).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	/**
	 * A missing callback is only logged, so an event that arrives before its setter has run is
	 * lost, not queued.
	 */
	private static void report(Callback callback, int code, String msg) {
		if (callback == null) {
			Log.d(TAG, "no callback for -> code: " + code + "  msg: " + msg);
		} else {
			callback.onFinish(code, msg);
		}
	}
}
