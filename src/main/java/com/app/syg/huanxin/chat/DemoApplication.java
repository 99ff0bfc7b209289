/*
 * Application startup: installs multidex, keeps static handles to the context and instance, and
 * initializes DemoHelper. In the main process only, it registers Hyphenate and vendor push
 * services, logging push errors. It then sets up Umeng analytics and sharing keys, registers a
 * connectivity receiver, and registers Umeng push, saving the device token to PreferenceManager. A
 * lifecycle callback counts started activities to keep a foreground flag in PreferenceManager.
 */
package com.app.syg.huanxin.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.alivc.live.pusher.LogUtil;
import com.app.syg.huanxin.chat.utils.PreferenceManager;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import io.flutter.app.FlutterApplication;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class DemoApplication extends FlutterApplication {
	/**
	 * Assigned in onCreate and null before it runs.
	 */
	public static Context applicationContext;
	private static DemoApplication instance;
	// login user name
	public static String currentUserNick = "";
	public static final String WX_APPID = "YOUR_WECHAT_APP_ID";

	@Override
	public void onCreate() {
		MultiDex.install(this);
		super.onCreate();
		applicationContext = this;
		instance = this;
		// DemoHelper is initialized in every process, before the main-process check.
		DemoHelper.getInstance().init(applicationContext);
		// Vendor push registration runs only in the main process, so secondary processes do not
		// register it again.
		if (EaseUI.getInstance().isMainProcess(this)) {
			HMSPushHelper.getInstance().initHMSAgent(instance);
			HuaWeiRegister.register(this);
			MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
			MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
			OppoRegister.register(this, "YOUR_OPPO_APP_KEY","YOUR_OPPO_APP_SECRET");
			VivoRegister.register(this);

			// Push client errors are only logged, with the push type and error code.
			EMPushHelper.getInstance().setPushListener(new PushListener() {
				@Override
				public void onError(EMPushType pushType, long errorCode) {
					EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
				}
			});
		}
		//友盟初始化
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE ,"YOUR_UMENG_MESSAGE_SECRET");

		//开始注册
		{
			//打开统计SDK调试模式
			UMConfigure.setLogEnabled(true);

			// 微信设置
			PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

			//QQ设置
			PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

			//微博设置
			PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY",
					"YOUR_WEIBO_APP_SECRET",
					"http://sns.whalecloud.com");
		}
		//umeng结束注册

		// android.net.conn.CONNECTIVITY_CHANGE
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		BroadcastReceiver broadcastReceiver =
				new ConnectivityChangedReceiver();
		// Registered on the application for the process's lifetime; this class never unregisters
		// it.
		registerReceiver(broadcastReceiver, intentFilter);

		LogUtil.disableDebug();//直播推流

        //集成umeng推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Registration runs asynchronously. On success the device token is saved to
		// PreferenceManager; on failure the two error strings are only logged.
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回device token
				Log.i("UMENG_PUSH","注册成功：deviceToken：-------->  " + deviceToken);
				PreferenceManager.getInstance().setUmengDeviceToken(deviceToken);
			}

			@Override
			public void onFailure(String s, String s1) {
				Log.e("UMENG_PUSH","注册失败：-------->  " + "s:" + s + ",s1:" + s1);
			}
		});

		// The front flag stays true while any activity of the app is started, counted across
		// onActivityStarted and onActivityStopped.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			// Counts activities started minus stopped. For example, A starts (1), B starts (2), A
			// stops (1, still in front), B stops (0, the flag is set to false).
			private int startedCount;

			@Override
			public void onActivityStopped(Activity activity) {
				final String TAG = "SYG_APPLICATION";
				Log.d(TAG, "onActivityStopped");
				// The pre-decrement makes the comparison use the updated count.
				PreferenceManager.getInstance().setApplicationIsFront(--startedCount > 0);
			}

			@Override
			public void onActivityStarted(Activity activity) {
				final String TAG = "SYG_APPLICATION";
				Log.d(TAG, "onActivityStarted");
				PreferenceManager.getInstance().setApplicationIsFront(++startedCount > 0);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				final String TAG = "SYG_APPLICATION";
				Log.d(TAG, "onActivitySaveInstanceState");
			}

			@Override
			public void onActivityResumed(Activity activity) {
				final String TAG = "SYG_APPLICATION";
				Log.d(TAG, "onActivityResumed");
			}

			@Override
			public void onActivityPaused(Activity activity) {
				final String TAG = "SYG_APPLICATION";
				Log.d(TAG, "onActivityPaused");
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				final String TAG = "SYG_APPLICATION";
				Log.d(TAG, "onActivityDestroyed");
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				final String TAG = "SYG_APPLICATION";
				Log.d(TAG, "onActivityCreated");
			}
		});
	}

	/**
	 * A non-static inner class, so each instance holds a reference to the enclosing application.
	 */
	class ConnectivityChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	}
	
	
	/**
	 * Returns null until onCreate has assigned the instance.
	 */
	public static DemoApplication getInstance(){
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so secondary dex files are loaded before
		// onCreate's code runs.
		MultiDex.install(this);
	}
}
