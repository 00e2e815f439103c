/*
 * Checks PluginInterface and the platform layer against the BDGameSDK, ActivityAdPage,
 * ActivityAnalytics and FrontiaApplication classes on the test classpath. Their public static
 * fields both steer answers (loginCode, payCode) and record what they received. setUp clears both
 * singletons and resets those fields, so each test starts uninitialised. record() appends "name
 * code msg" to calls, and most tests compare calls as one ordered list. init() must run before
 * other jobs, because earlier calls are dropped.
 */
package com.lk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.provider.Settings;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.platformsdk.PayOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each job through PluginInterface.getInstance(), on the app that Robolectric starts from the
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInterfaceTest {
	/**
	 * The expected login message: uid u1 and the SDK token t1 with a fixed suffix, which the code
	 * under test appends to the access token.
	 */
	private static final String LOGIN_JSON = "{\"uid\":\"u1\",\"token\":\"t1<SdkVersion>3.1.2\"}";
	private final List<String> calls = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private PluginInterface plugin;
	private Bundle metaData;

	private BasePluginInterface.Callback record(String name) {
		return (code, msg) -> calls.add(name + " " + code + " " + msg);
	}

	@Before
	public void setUp() throws Exception {
		// Robolectric keeps static state between tests: start each one with new singletons and SDK.
		for (Class<?> type : new Class<?>[] { PluginInterface.class, PlatformState.class }) {
			// Fails with NoSuchFieldException if either singleton stops holding itself in a static
			// field named instance.
			Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		BDGameSDK.setting = null;
		BDGameSDK.sessionInvalidListener = null;
		BDGameSDK.changeAccountListener = null;
		// With these defaults sign-in (-21) and payment (-31) both report code 2, unless a test
		// sets its own code.
		BDGameSDK.loginCode = -21;
		BDGameSDK.loginUid = "u1";
		BDGameSDK.loginAccessToken = "t1";
		BDGameSDK.payCode = -31;
		BDGameSDK.floatViewShown = false;
		BDGameSDK.destroyed = false;
		ActivityAdPage.lastCall = null;
		ActivityAnalytics.lastCall = null;
		// This is the live manifest bundle, so a put here changes what baiduInit and MyApplication
		// read later in the same test.
		metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.taldatec.szrad.DK").applicationInfo.metaData;
		// setup() runs create, start and resume, so the first resume has already passed before any
		// test calls init.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		plugin = PluginInterface.getInstance();
	}

	private void init() {
		plugin.init(activity, "GameObject", record("init"));
	}

	@Test
	public void appStartsPushOnlyWhenMetaDataReadsTrueInAnyCase() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		String[] values = { "true", "TRUE", "false" };
		boolean[] started = { true, true, false };
		for (int i = 0; i < values.length; i++) {
			// The first pass keeps the manifest's own value, which must read as true; later passes
			// overwrite it, so "TRUE" starts push and "false" does not.
			if (i > 0) {
				metaData.putString("isBaiduPushServer", values[i]);
			}
			FrontiaApplication.pushStarted = false;
			// onCreate is called again on the running app, so every pass re-reads the meta-data.
			app.onCreate();
			assertEquals(values[i], started[i], FrontiaApplication.pushStarted);
		}
		// With the key gone push stays off, so a missing value counts as false.
		metaData.remove("isBaiduPushServer");
		app.onCreate();
		assertFalse(FrontiaApplication.pushStarted);
	}

	@Test
	public void callsBeforeInitAreDroppedAndTheirCallbacksNeverStored() {
		plugin.login(activity, "{}", record("login"));
		plugin.logout("0", record("logout"));
		plugin.quit("{}", record("quit"));
		plugin.deinit(record("deinit"));
		plugin.setLoginCallback(record("login"));
		plugin.setSwitchAccountCallBack(record("switch"));
		init();
		// Both listeners fire code 0 here, yet only init is recorded, which shows that the login
		// and switch callbacks set before init were never kept.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals(List.of("init 0 init success"), calls);
		// deinit before init never reached BDGameSDK.destroy.
		assertFalse(BDGameSDK.destroyed);
	}

	@Test
	public void initReportsOnceListenersAnnouncementAdPageAndAnalyticsAreInPlace() {
		// The callback reads SDK state at the moment it fires, so the listeners, announcement, ad
		// page and analytics must already be set up when init reports.
		plugin.init(activity, "GameObject", (code, msg) -> calls.add(code + " " + msg + " "
				+ (BDGameSDK.sessionInvalidListener != null) + " " + (BDGameSDK.changeAccountListener != null) + " "
				+ BDGameSDK.announcementFetched + " " + ActivityAdPage.lastCall + " " + ActivityAnalytics.lastCall));
		assertEquals(List.of("0 init success true true true created created"), calls);
	}

	@Test
	public void baiduInitReadsTheManifestAndPicksLandscapeOnlyForTheExactWord() {
		plugin.baiduInit(activity);
		BDGameSDKSetting setting = BDGameSDK.setting;
		assertEquals(12345, setting.appID);
		assertEquals("appkey-placeholder", setting.appKey);
		assertEquals("dk-appid-placeholder", BDGameSDK.dkAppId);
		assertEquals("dk-appkey-placeholder", BDGameSDK.dkAppKey);
		assertEquals(BDGameSDKSetting.Domain.RELEASE, setting.domain);
		assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, setting.orientation);

		// The manifest's value gave LANDSCAPE but "Landscape" gives PORTRAIT, so the match is
		// case-sensitive and this near miss falls to portrait.
		metaData.putString("LK_Orientation", "Landscape");
		plugin.baiduInit(activity);
		assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, BDGameSDK.setting.orientation);

		// A non-numeric AppId throws before BDGameSDK.init stores any setting, so setting stays
		// null.
		metaData.putString("AppId", "abc");
		BDGameSDK.setting = null;
		assertThrows(NumberFormatException.class, () -> plugin.baiduInit(activity));
		assertNull(BDGameSDK.setting);
	}

	@Test
	public void loginReportsSuccessWithSuffixedTokenCancelAndFailure() {
		init();
		// Code 0 reports success with LOGIN_JSON, -20 reports cancel (1), and -21 and any other
		// code such as 7 report failure (2).
		for (int code : new int[] { 0, -20, -21, 7 }) {
			BDGameSDK.loginCode = code;
			plugin.login(activity, "{}", record("login"));
		}
		assertEquals(List.of("init 0 init success", "login 0 " + LOGIN_JSON, "login 1 login cancel",
				"login 2 login failed", "login 2 login failed"), calls);
		assertTrue(BDGameSDK.floatViewShown);
	}

	@Test
	public void paySendsTheOrderInCentsAndReportsEachStatus() {
		init();
		plugin.setPayCallback(record("pay"));
		// Price "6" becomes 600 cents and ratio "10" becomes 10; payCode still holds -31 at this
		// point, so this first call reports pay failed.
		plugin.pay("order-1", "6", "custom", "Gold", "desc", "p1", "10", "http://notify", "{}");
		PayOrderInfo order = BDGameSDK.order;
		assertEquals(600, order.totalPriceCent);
		assertEquals(10, order.ratio);
		assertEquals("order-1", order.cooperatorOrderSerial);
		assertEquals("custom", order.extInfo);
		assertEquals("Gold", order.productName);
		// Code 0 reports success, -30 reports cancel, and any other code such as 7 reports
		// failure.
		for (int code : new int[] { 0, -30, 7 }) {
			BDGameSDK.payCode = code;
			plugin.pay("order-1", "6", "custom", "Gold", "desc", "p1", "10", "http://notify", "{}");
		}
		assertEquals(List.of("init 0 init success", "pay 2 pay failed", "pay 0 pay success", "pay 1 pay cancel",
				"pay 2 pay failed"), calls);
		// The price must be an integer string: "6.00" throws instead of being rounded to 600.
		assertThrows(NumberFormatException.class,
				() -> plugin.pay("order-2", "6.00", "custom", "Gold", "desc", "p1", "10", "", "{}"));
	}

	@Test
	public void logoutReportsAndQuitTakesOverTheLogoutCallback() {
		init();
		// loggedIn is set by hand so the assert below proves logout reached BDGameSDK.logout.
		BDGameSDK.loggedIn = true;
		plugin.logout("0", record("logout"));
		assertFalse(BDGameSDK.loggedIn);
		// quit stores its callback as the logout callback, replacing the first one, so the later
		// account change reports to quit.
		plugin.quit("{}", record("quit"));
		// Account-change code -21 is reported as logout success, not as a login failure.
		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals(List.of("init 0 init success", "logout 0 logout success", "quit 0 logout success"), calls);
	}

	@Test
	public void userCenterOpensTheFloatWindow() {
		init();
		plugin.userCenter("{}");
		assertTrue(BDGameSDK.floatViewShown);
	}

	@Test
	public void deinitAndActivityDestroyCloseTheSdkAndReport() {
		init();
		BDGameSDK.floatViewShown = true;
		// deinit closes the float window, destroys the SDK and ends the ad page before it reports
		// leave platform.
		plugin.deinit(record("deinit"));
		assertFalse(BDGameSDK.floatViewShown);
		assertTrue(BDGameSDK.destroyed);
		assertEquals("onDestroy", ActivityAdPage.lastCall);
		// Destroying the activity reports leave platform again, so the deinit callback fires
		// twice.
		controller.pause().stop().destroy();
		assertEquals(List.of("init 0 init success", "deinit 0 leave platform", "deinit 0 leave platform"), calls);
	}

	@Test
	public void sessionExpiryShowsAToastAndReportsLogoutOnlyForCodeZero() {
		init();
		plugin.quit("{}", record("logout"));
		// Session-expiry code 1 does nothing; only code 0 shows the toast and reports logout.
		BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
		assertEquals(List.of("init 0 init success"), calls);
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals("会话失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("init 0 init success", "logout 0 logout success"), calls);
	}

	@Test
	public void accountSwitchReportsLoginAndSwitchIgnoresCancelAndLogsOutOtherwise() {
		init();
		plugin.setLoginCallback(record("login"));
		plugin.setSwitchAccountCallBack(record("switch"));
		plugin.quit("{}", record("logout"));
		// Drops the init entry so that calls holds only the listener results.
		calls.clear();
		// Code 0 reports to both the login and switch callbacks, -20 is ignored, and -21 and 5
		// each report logout.
		for (int code : new int[] { 0, -20, -21, 5 }) {
			BDGameSDK.changeAccountListener.onResponse(code, "", null);
		}
		assertEquals(List.of("login 0 " + LOGIN_JSON, "switch 0 " + LOGIN_JSON, "logout 0 logout success",
				"logout 0 logout success"), calls);
	}

	@Test
	public void activityLifecycleReachesAdPageAndAnalyticsOnlyAfterInit() {
		// Before init, lifecycle events reach neither the ad page nor analytics, so both lastCall
		// values stay null.
		controller.pause().resume();
		assertNull(ActivityAdPage.lastCall);
		assertNull(ActivityAnalytics.lastCall);
		init();
		controller.pause();
		assertEquals("onPause", ActivityAdPage.lastCall);
		assertEquals("onPause", ActivityAnalytics.lastCall);
		controller.resume();
		assertEquals("onResume", ActivityAdPage.lastCall);
		assertEquals("onResume", ActivityAnalytics.lastCall);
		// Only the ad page gets onStop; analytics has no onStop, so its lastCall stays onPause.
		controller.pause().stop();
		assertEquals("onStop", ActivityAdPage.lastCall);
	}

	@Test
	public void deviceIdAdIdAndVersionCode() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		assertEquals("device-1", plugin.getDeviceId(activity));
		// A null activity gives "" rather than an exception.
		assertEquals("adid-placeholder", plugin.getAdId(activity));
		assertEquals("", plugin.getAdId(null));
		// The version code comes back as a string.
		assertEquals("100001", plugin.getVersionCode());
	}
}
