/*
 * Binds the facade to PlatformState. The type argument is what BasePluginInterface.init resolves
 * reflectively, and each override forwards to the PlatformState singleton. Parameters named
 * useless are ignored. baiduInit is an extra public entry that the caller must invoke separately,
 * because the base init does not call it.
 */
package com.lk.sdk;

import android.app.Activity;

public class PluginInterface extends
		BasePluginInterface<PlatformState> {
	private static PluginInterface instance;

	public static PluginInterface getInstance() {
		if (instance == null) {
			instance = new PluginInterface();
		}
		return instance;
	}
	/**
	 * 支付
	 */
	@Override
	public void pay(String orderID, String amount, String customInfo,
                       String productName, String productDesc, String productID, String rate,
                       String notifyURL, String ext) {
		// Reorders the arguments into PlatformState.pay's order and drops productID, notifyURL and
		// ext. Being public, this call is not gated on a successful init.
		PlatformState.getInstance().pay(rate, productName, orderID,  customInfo, amount, productDesc);
	}
	@Override
	public void logout(String useless) {
		PlatformState.getInstance().logout();
	}
	
	@Override
	public void deinit() {
		PlatformState.getInstance().destory();
	}

	@Override
	public void userCenter(String useless) {
		PlatformState.getInstance().onUserCenter();
	}

	public void baiduInit(Activity activity){
		PlatformState.getInstance().baiduInit(activity);
	}

	@Override
	public void init(Activity context) {
		PlatformState.getInstance().init(context);

	}

	@Override
	public void login(Activity activity, String ext) {
		PlatformState.getInstance().login();

	}


}
