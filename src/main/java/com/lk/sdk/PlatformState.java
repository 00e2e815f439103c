/*
 * Adapts the shared platform state to the Baidu game SDK. Most operations post their SDK call to
 * the UI thread of the activity stored by init, then map the SDK's integer result codes onto the
 * inherited finish notifications. baiduInit configures the SDK from manifest metadata and must run
 * before the others. init then registers the account-switch and session-expiry listeners and
 * creates the ad page and analytics objects. One lazily created instance is shared by
 * PluginInterface, MainActivity and BasePluginInterface, so callbacks the facade stores live on
 * the object that raises these notifications.
 */
package com.lk.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

public class PlatformState extends BasePlatformState{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PlatformState instance;
	public final static String TAG = "LK_Platform";
	/**
	 * Set only by init. login, pay, logout, onUserCenter and destory all dereference it, so they
	 * require init to have run first.
	 */
	private Activity mActivity;
	private ActivityAdPage mActivityAdPage; // 广告页面
	private ActivityAnalytics mActivityAnalytics; // 统计分析

	public static PlatformState getInstance() {
		if (instance == null) {
			instance = new PlatformState();
		}
		return instance;
	}	
	/**
	 * 初始化SDK
	 */
	public void init(Activity context) {
		// The work is posted with runOnUiThread: called from the UI thread it runs at once,
		// otherwise later. Until it runs, the ad page and analytics fields stay null, which is why
		// the lifecycle methods check them.
		this.mActivity = context;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setChangeAccount();// 允许切换账号
				beLogout();
				createAdPageAndAnalytics();
				// 获取公告页面展示通知
				BDGameSDK.getAnnouncementInfo(mActivity);
				// onInitFinish comes last, after the listeners and SDK objects are set up.
				onInitFinish();
			}
		});
	}
	/**
	 * 创建广告页面和统计分析对象
	 */
	private void createAdPageAndAnalytics() {
		mActivityAdPage = new ActivityAdPage(mActivity,
				new ActivityAdPage.Listener() {
					// 实现Listener接口
					@Override
					public void onClose() {
					}
				});
		mActivityAnalytics = new ActivityAnalytics(mActivity);
	}

	/**
	 * 设置会话失效监听，会话失效后需要重新登录
	 */
	private void beLogout() {
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,Void extraData) {
				// Only code 0 is handled; any other code leaves the session as it is.
				switch (resultCode) {
				case 0:
					// 会话失效
					Toast.makeText(mActivity, "会话失效，请重新登录", Toast.LENGTH_LONG).show();
					onLogoutFinish();
					break;
				}

			}
		});
	}

	/**
	 * 设置账号切换监听器
	 */
	private void setChangeAccount() {
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				// A successful switch is reported twice, as a login and as an account switch. Each
				// report carries the uid and the access token with the version suffix appended.
				case 0:
					// 登录成功
					onLoginFinish(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken() + "<SdkVersion>3.1.2");
					onSwitchAccountFinish(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken() + "<SdkVersion>3.1.2");
					break;
				// -21 and unknown codes end the session; -20, a cancelled dialog, changes nothing.
				case -21:
					// 登录失败
					onLogoutFinish();
					break;
				case -20:
					// 当前界面取消
					break;
				default:
					onLogoutFinish();
					break;
				}
			}
		});
	}
	
/**
 * 初始化百度SDK（调用其它接口之前必须先调用此接口）
 */
	public void baiduInit(Activity activity) {

		Log.i(TAG, "baiduInit");
		//百度极速登陆通道AppId
		String dkAppId = getMeteDataByKey(activity, "AppId_DK");
		//百度极速登陆通道AppKey
		String dkAppKey = getMeteDataByKey(activity, "AppKey_DK");
		//oldDKSdkSetting 设置百度极速登陆通道APPID和APPKEY（在登录前调用）
		BDGameSDK.oldDKSdkSetting(dkAppId,dkAppKey);
		Log.i(TAG, "dkAppId=="+dkAppId);
		String screenOrition =getMeteDataByKey(activity, "LK_Orientation");
        String appid = getMeteDataByKey(activity, "AppId");
		String appkey = getMeteDataByKey(activity, "AppKey");
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        // AppId must be a decimal integer, or parseInt throws NumberFormatException before the SDK
        // is configured.
        mBDGameSDKSetting.setAppID(Integer.parseInt(appid));
		mBDGameSDKSetting.setAppKey(appkey);
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		Log.i(TAG, "appid=="+appid);
       // 设置游戏横屏或竖屏，横屏landscape，其余为竖屏
		if (screenOrition.equals("landscape")) {
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		}else {
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		}
		// The result is only logged, so an init failure reaches no callback. Every code other than
		// 0 logs as a failure.
		BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:
					Log.i(TAG, "baiduInit INIT_SUCCESS");
					break;
				case -10:
					Log.i(TAG, "baiduInit INIT_FAIL");
					break;
				default:
					Log.i(TAG, "baiduInit INIT_FAIL");
					break;
				}
			}
		});
	}
	/**
	 * 登录接口
	 */
	public void login(){
		Log.i(TAG, "login-----");

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "login-----");
			// Code 0 reports the uid and suffixed token, then shows the float view. -20 reports a
			// cancel, and -21 or any other code reports a failure.
			BDGameSDK.login(new IResponse<Void>() {
				@Override
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					Log.d("login","this resultCode is "+resultCode);
					switch (resultCode) {
					case 0:
						// 登录成功
						onLoginFinish(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken() + "<SdkVersion>3.1.2");
						// 打开浮标
						BDGameSDK.showFloatView(mActivity);
						break;
					case -21:
						// 登录失败
						onLoginFailed();
						break;
					case -20:
						// 当前界面取消
						onLoginCancel();
						break;
					default:
						onLoginFailed();
						break;
					}

				}
			});}});
	}
	/**
	 * 支付接口<br>
	 * 功能： 发起支付请求
	 */
	public void pay(final String rate, final String productName, final String orderId,final String customInfo, final String amount,final String productDesc){
		Log.i(TAG, "productName:" + productName);
		Log.i(TAG, "orderId:" + orderId);
		Log.i(TAG, "customInfo:" + customInfo);
		Log.i(TAG, "amount:" + amount);
		Log.i(TAG, "productDesc:" + productDesc);
		Log.i(TAG, "rate:" + rate);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// amount must be a whole number as a string: for example "6" becomes 600 cents,
				// while "6.00" throws NumberFormatException inside the posted task.
				final long tp = Long.parseLong(amount) * 100; // 分
				PayOrderInfo payOrderInfo = new PayOrderInfo();
				payOrderInfo.setCooperatorOrderSerial(orderId);// 订单序列号
				payOrderInfo.setProductName(productName);// 支付的商品名称
				payOrderInfo.setTotalPriceCent(tp);// 以分为单位
				// rate must parse as an int. productDesc is only logged, and pay's second argument
				// is passed as null.
				payOrderInfo.setRatio(Integer.valueOf(rate));// 兑换比例
				payOrderInfo.setExtInfo(customInfo);// 回传参数
				BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
							@Override
							public void onResponse(int code, String resultDesc, PayOrderInfo extraData) {
								switch (code) {
								case 0:
									// 支付成功
									onPayFinish(PAY_STATUS.SUCCESS);
									break;
								// -30 is reported as a cancel; -31 and every other nonzero code
								// are reported as a failure.
								case -30:
									onPayFinish(PAY_STATUS.CANCEL);
									break;
								case -31:
									// 支付失败
									onPayFinish(PAY_STATUS.FAILED);
									break;
								default:
									// 支付失败
									onPayFinish(PAY_STATUS.FAILED);
								}
							}
						});
			}
		});
	}
	/**
	 * 注销接口，调用后用户变为未登录状态
	*/
	public void logout() {
		Log.i(TAG, "logout");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BDGameSDK.logout();
				// onLogoutFinish is sent right after BDGameSDK.logout, without waiting for any SDK
				// result.
				onLogoutFinish();
			}
		});
	}
	/**
	 * 用户中心，通过浮标打开
	 */
	public void onUserCenter() {
		Log.i(TAG, "onUserCenter");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BDGameSDK.showFloatView(mActivity);
			}
		});
	}
	/**
	 * 销毁接口
	 */
	public void destory() {
		// Reached from MainActivity.onDestroy and from PluginInterface.deinit. Analytics gets no
		// destroy call, and onLeavePlatform comes last.
		Log.i(TAG, "destory");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BDGameSDK.closeFloatView(mActivity);
				BDGameSDK.destroy(); // 调用SDK的销毁方法
				if (mActivityAdPage != null) {
					mActivityAdPage.onDestroy(); // 广告页面
				}
				onLeavePlatform();
			}
		});
	}
	/**
	 * Activity的onResume回调
	 */
	public void onResume() {
		Log.i(TAG, "onResume");
		// The null checks cover calls made before the posted init work has created these objects.
		if (mActivityAdPage != null) {
			mActivityAdPage.onResume(); // 广告页面
		}
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onResume(); // 统计分析
		}
	}
	/**
	 * Activity的onPause回调
	 */
	public void onPause() {
		Log.i(TAG, "onPause");
		if (mActivityAdPage != null) {
			mActivityAdPage.onPause();
		}
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onPause(); // 统计分析
		}
	}

	/**
	 * Activity的onStop回调
	 */
	public void onStop() {
		Log.i(TAG, "onStop");
		// Only the ad page receives onStop; analytics has no stop call here.
		if (mActivityAdPage != null) {
			mActivityAdPage.onStop();
		}
	}
}
