/*
 * Defines the SDK facade the game calls: public final methods store the caller's callbacks on a
 * shared platform state object, then hand the work to abstract hooks that a concrete subclass
 * implements. init finds the state class from this class's own generic type argument and calls
 * that class's static getInstance reflectively. Until that lookup succeeds, mInitSuccessful stays
 * false, and deinit, login, logout, quit and the callback setters only log. Most other public
 * operations are overridable stubs that log their arguments. getAdId reads one value from a
 * properties file in the app's assets.
 */
package com.lk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Properties;

public abstract class BasePluginInterface<T extends BasePlatformState> {
	public static final String TAG = "BasePluginInterface";
	/**
	 * Asset file opened by getAdId; it is loaded as java.util.Properties and only the ADID key is
	 * read.
	 */
	public static final String FILE_NAME = "lk_adid.properties";
	/**
	 * Static and not final, so an assignment anywhere changes what getVersionCode returns for
	 * every instance.
	 */
	public static String versionCode = "100001";

	/**
	 * Holds the object returned by the state class's getInstance; the gated setters below write
	 * callbacks into it before calling the matching abstract hook.
	 */
	private BasePlatformState mPlatformState;
	/**
	 * Becomes true only when getInstance returned non-null. It is set before the subclass init
	 * hook and check run, and nothing here resets it, deinit included.
	 */
	private boolean mInitSuccessful = false;

	@SuppressWarnings("unused")
	private boolean mCrashHandlerInit = false;

	public final String getVersionCode() {
		return versionCode;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param activity
	 *            <b>Main Activity</b>
	 * @param gameid
	 *            传给平台状态对象的消息对象名
	 * @param callback
	 *            <b>CALLBACK_TYPE.INIT_CALLBACK</b>
	 */
	public final void init(final Activity activity, String gameid, Callback callback) {
		Log.d(TAG, "call init method -> gameid: " + gameid + "  callback: " + callback);

		// 通过泛型参数找到具体的平台状态类，并反射调用其getInstance()
		Class<T> mClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		Method method = null;
		try {
			method = mClass.getMethod("getInstance");
			// getInstance is static, so invoke gets a null receiver. If it returns null, nothing
			// below runs and the flag stays false.
			mPlatformState = (BasePlatformState) method.invoke(null);

			if (null != mPlatformState) {

				// The name and init callback are stored, and the flag is raised, before the
				// subclass hook runs, so the hook works against a state object that already holds
				// them.
				mPlatformState.setMessageObjName(gameid);
				mPlatformState.setInitCallback(callback);
				mInitSuccessful = true;

				Log.d(TAG, "-----call our init before");

				init(activity);
				mPlatformState.check(activity);
			}


		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		if (null != mPlatformState) {
			try {
				// A null parameter list selects the no-argument getSdkVersion. Its return value is
				// discarded, and any exception, including the method not existing, is swallowed.
				method = mClass.getMethod("getSdkVersion", null);
				method.invoke(mPlatformState, null);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 各组件的初始化
	 * 
	 * @param activity
	 *            <b>Main Activity</b>
	 */
	protected abstract void init(Activity activity);

	/**
	 * 获得设备ID
	 * 
	 * @param activity
	 *            主Activity
	 * @return 设备ID字符串
	 */
	public final String getDeviceId(Activity activity) {
		return Utils.id(activity);
	}

	/**
	 * 去初始化SDK
	 * 
	 * @param callback
	 *            <b>CALLBACK_TYPE.DEINIT_CALLBACK</b>
	 */
	public final void deinit(Callback callback) {
		Log.d(TAG, "call deinit method -> callback: " + callback);
		// Ignored when init did not succeed; otherwise the deinit callback is stored before the
		// teardown hook runs.
		if (mInitSuccessful) {
			mPlatformState.setDeinitCallback(callback);
			deinit();
		}
	}

	protected abstract void deinit();

	/**
	 * 设置sessionId
	 * 
	 * @Deprecated
	 * @param sid
	 *            登录session
	 */
	@Deprecated
	public void setSid(String sid) {
		// Only logs the session id; nothing is stored.
		Log.d(TAG, "call setSid method -> sid: " + sid);
	}

	/**
	 * 登录SDK
	 * 
	 * @param activity
	 *            <b>Main Activity</b>
	 * @param json
	 *            登录时向SDK传递的json字符串
	 * @param callback
	 *            <b>CALLBACK_TYPE.LOGIN_CALLBACK</b>
	 */
	public final void login(Activity activity, String json, Callback callback) {
		Log.d(TAG, "call login method -> json: " + json + "   callback: " + callback);
		Log.d(TAG, "login check init  mInitSuccessful=" + mInitSuccessful);
		// Without a successful init the call is dropped after logging, and the login callback is
		// never stored or invoked.
		if (mInitSuccessful) {
			mPlatformState.setLoginCallback(callback);
			login(activity, json);
		}
	}

	protected abstract void login(Activity activity, String json);

	/**
	 * 注销当前用户
	 * 
	 * @param operType
	 *            注销类型
	 * @param callback
	 *            <b>CALLBACK_TYPE.LOGOUT_CALLBACK</b>
	 */
	public final void logout(String operType, Callback callback) {
		Log.d(TAG, "call logout method -> operType: " + operType + "   callback: " + callback);
		if (mInitSuccessful) {
			// operType is passed unchanged to the hook; PluginInterface ignores it.
			mPlatformState.setLogoutCallback(callback);
			logout(operType);
		}
	}

	protected abstract void logout(String operType);

	/**
	 * 退出游戏到平台
	 * 
	 * @Deprecated
	 * @param json
	 *            未使用
	 * @param callback
	 *            <b>CALLBACK_TYPE.LOGOUT_CALLBACK</b>
	 */
	@Deprecated
	public final void quit(String json, Callback callback) {
		Log.d(TAG, "call quit method -> json: " + json + "   callback: " + callback);
		if (mInitSuccessful) {
			// Reuses the logout callback slot, so a callback passed here replaces one set by
			// logout, and vice versa.
			mPlatformState.setLogoutCallback(callback);
			quit(json);
		}
	}

	/**
	 * 
	 * @param json
	 *            未使用
	 * @Deprecated
	 */
	@Deprecated
	protected void quit(String json) {
		// The default only logs; a subclass may override it.
		Log.d(TAG, "call quit method -> json: " + json);
	}

	/**
	 * 发送一个支付请求
	 * 
	 * @param orderID
	 *            游戏中订单ID
	 * @param amount
	 *            充值金额
	 * @param customInfo
	 *            回传参数
	 * @param productName
	 *            商品名称
	 * @param productDesc
	 *            商品描述
	 * @param productID
	 *            商品编号
	 * @param rate
	 *            商品与游戏币的比例
	 * @param notifyURL
	 *            通知地址
	 * @param ext
	 *            其它参数,json
	 */
	protected abstract void pay(String orderID, String amount, String customInfo, String productName, String productDesc, String productID, String rate, String notifyURL,
			String ext);

	/**
	 * 设置支付回调
	 * 
	 * @param callback
	 *            <b>CALLBACK_TYPE.PAY_CALLBACK</b>
	 */
	public final void setPayCallback(Callback callback) {
		Log.d(TAG, "call setPayCallback method -> callback: " + callback);
		// This class has no gated public wrapper for pay, so the pay callback is set only here. A
		// call made before a successful init is dropped.
		if (mInitSuccessful) {
			mPlatformState.setPayCallback(callback);
		}
	}

	/**
	 * 设置登录回调
	 * 
	 * @param callback
	 *            <b>CALLBACK_TYPE.LOGIN_CALLBACK</b>
	 */
	public final void setLoginCallback(Callback callback) {
		Log.d(TAG, "call setLoginCallback method -> callback: " + callback);
		if (mInitSuccessful) {
			mPlatformState.setLoginCallback(callback);
		}
	}

	/**
	 * 切换账号回调设置
	 * 
	 * @param callback
	 *            <b>CALLBACK_TYPE.SWITCH_ACCOUNT</b>
	 */
	public final void setSwitchAccountCallBack(Callback callback) {
		Log.d(TAG, "call setSwitchAccountCallBack method -> callback: " + callback);
		if (mInitSuccessful) {
			// PlatformState's account-switch listener later calls onSwitchAccountFinish with the
			// new uid and token.
			mPlatformState.setSwitchAccount(callback);
		}
	}

	/**
	 * 用户中心
	 * 
	 * @param json
	 *            扩展参数
	 */
	protected abstract void userCenter(String json);

	/**
	 * 意见反馈
	 * 
	 * @param json
	 *            未使用
	 */
	public void feedback(String json) {
		// This and the other non-abstract extension points below only log unless a subclass
		// overrides them; none of them touch the platform state.
		Log.d(TAG, "call feedback method -> json: " + json);
	}

	/**
	 * 进入社区
	 * 
	 * @param json
	 *            未使用
	 */
	public void enterBBS(String json) {
		Log.d(TAG, "call enterBBS method -> json: " + json);
	}

	/**
	 * 进入客服
	 * 
	 * @param roleName
	 *            角色名
	 * @param json
	 *            扩展json
	 */
	public void enterService(String roleName, String json) {
		Log.d(TAG, "call enterService method -> roleName: " + roleName + "   json: " + json);
	}

	/**
	 * 分享接口
	 * 
	 * @param shareType
	 *            分享类型
	 * @param shareInfo
	 *            分享样式结构数据
	 * @param json
	 *            其它参数,json
	 */
	public void share(String shareType, ShareInfo shareInfo, String json) {
		Log.d(TAG, "call share method -> shareType: " + shareType + "   shareInfo: " + shareInfo + "  json: " + json);
	}

	/**
	 * 分享内容
	 * 
	 * @param shareType
	 *            分享类型
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param desc
	 *            描述
	 * @param shareUrl
	 *            分享链接
	 * @param subTitle
	 *            子标题
	 * @param imageUrl
	 *            图片链接
	 * @param imageId
	 *            图片ID
	 */
	public final void share(String shareType, String title, String content, String desc, String shareUrl, String subTitle, String imageUrl, String imageId) {
		// Declared final, so this overload can only log. Only the ShareInfo overload can be
		// overridden.
		Log.d(TAG, "call share method -> shareType: " + shareType + "   title: " + title + "  content: " + content + "  desc: " + desc + "  shereUrl: " + shareUrl
				+ "   subTitle: " + subTitle + "   imageUrl: " + imageUrl + "   imageId: " + imageId);
	}

	/**
	 * 上传创建角色信息
	 * 
	 * @param serverID
	 *            区服ID
	 * @param json
	 *            扩展参数
	 */
	public void createRole(String serverID, String json) {
		Log.d(TAG, "call createRole method -> serverId: " + serverID + "  json: " + json);
	}

	/**
	 * 角色进入游戏
	 * 
	 * @param serverID
	 *            区服ID
	 * @param json
	 *            扩展参数
	 */
	public void enterGame(String serverID, String json) {
		Log.d(TAG, "call enterGame method -> serverId: " + serverID + "  json: " + json);
	}


	/**
	 * 身份验证
	 * @Deprecated
	 */
	@Deprecated
	public void setAuth(String token, String uid) {
		Log.d(TAG, "call setAuth method -> token: " + token + "  uid: " + uid);
	}

	/**
	 * 游戏实名注册
	 * @param json	扩展参数
	 */
	public void realNameRegister(String json) {
		Log.d(TAG, "call realNameRegister method -> json: " + json);
	}

	/**
	 * 用户信息查询
	 * @param json 扩展参数
	 */
	public void queryUserInfo(String json) {
		Log.d(TAG, "call queryUserInfo method -> json: " + json);
	}

	/**
	 * 从assets中的配置文件读取adid
	 * 
	 * @param mActivity
	 *            activity
	 * @return String adid
	 */
	public String getAdId(Activity mActivity) {
		Properties prop;
		// Starts empty, so a null activity or an unreadable asset returns an empty string. If the
		// file loads but has no ADID key, getProperty returns null instead.
		String adid = "";
		if (null == mActivity) {
			Log.d(TAG, "Please pass in Context is available !");
		} else {
			// try-with-resources closes the asset stream whether or not load succeeds.
			try (InputStream in = mActivity.getAssets().open(FILE_NAME)) {
				prop = new Properties();
				prop.load(in);
				adid = prop.getProperty("ADID");
			} catch (IOException e) {
				// Every IOException, not only a missing file, is logged with this message.
				Log.e(TAG, FILE_NAME + " is not exist !");
				e.printStackTrace();
			}
		}
		return adid;
	}

	/**
	 * These lifecycle hooks are empty defaults; MainActivity forwards its lifecycle to
	 * PlatformState directly, not through them.
	 */
	public void onCreate() {

	}

	public void onResume() {

	}

	public void onNewIntent(Intent intent) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void onStop() {

	}

	public void onPause() {

	}

	public void onStart() {

	}

	public void onDestroy() {

	}

	/**
	 * Single result channel for every operation; what code and msg mean is up to whoever calls
	 * onFinish.
	 */
	public interface Callback {
		void onFinish(int code, String msg);
	}

	/**
	 * Mutable holder for the object-based share overload. imageId is an int here, while the
	 * string-based overload takes it as a String.
	 */
	public final static class ShareInfo {
		private String title;
		private String content;
		private String shareUrl;
		private String subTitle;
		private String imageUrl;
		private int imageId;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public void setSubTitle(String subTitle) {
			this.subTitle = subTitle;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}
	}
}
