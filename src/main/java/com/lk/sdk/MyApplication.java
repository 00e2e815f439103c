/*
 * Application class that runs the base set-up, then starts the push service only when the
 * isBaiduPushServer metadata equals true, ignoring case; any other or missing value only logs.
 */
package com.lk.sdk;

import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.gamesdk.BDGameApplication;

public class MyApplication extends BDGameApplication {

	@Override
	public void onCreate() {
		  super.onCreate();
		String isPush = PlatformState.getMeteDataByKey(this,"isBaiduPushServer");
		if (Boolean.valueOf(isPush)){
			FrontiaApplication.initFrontiaApplication(this);
		}else{
			Log.i(PlatformState.TAG, "not BaiduPushServer");
		}

	}
}
