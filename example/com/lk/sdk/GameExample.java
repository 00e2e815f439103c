/*
 * Drives one game session under Robolectric and prints each result. The activity is built and
 * given an ANDROID_ID, then PluginInterface runs init, baiduInit, sign-in, payment, the user
 * center, the id and version queries, logout and deinit. The BDGameSDK login fields must be set
 * before login, because BDGameSDK.login answers from them.
 */
package com.lk.sdk;

import android.provider.Settings;

import com.baidu.gamesdk.BDGameSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Unity game's part: Robolectric starts MyApplication and MainActivity from the manifest,
 * then the game calls PluginInterface as its scripts would and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * Each callback prints under its own name, so every output line can be matched to its call;
	 * code is 0, 1 or 2.
	 */
	private static BasePluginInterface.Callback print(final String name) {
		return (code, msg) -> System.out.println(name + " callback -> code: " + code + "  msg: " + msg);
	}

	@Test
	public void play() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A device has an ANDROID_ID; Robolectric's leaves it unset.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		PluginInterface plugin = PluginInterface.getInstance();
		plugin.init(activity, "GameManager", print("init"));
		plugin.baiduInit(activity);
		plugin.setPayCallback(print("pay"));

		// The player signs in at the sign-in stand-in.
		BDGameSDK.loginCode = 0;
		BDGameSDK.loginUid = "player-42";
		BDGameSDK.loginAccessToken = "token-abc";
		plugin.login(activity, "{}", print("login"));

		// payCode is never set here and keeps its default of -31, so this payment reports code 2,
		// pay failed.
		plugin.pay("order-20261216-1", "6", "server=1", "60 Gold", "60 gold coins", "gold60", "10", "", "{}");
		plugin.userCenter("{}");
		System.out.println("getDeviceId -> " + plugin.getDeviceId(activity));
		System.out.println("getAdId -> " + plugin.getAdId(activity));
		System.out.println("getVersionCode -> " + plugin.getVersionCode());
		plugin.logout("0", print("logout"));
		plugin.deinit(print("deinit"));
	}
}
