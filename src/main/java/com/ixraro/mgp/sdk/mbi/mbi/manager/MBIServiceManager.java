/*
 * Singleton front end that host code drives through an activity's lifecycle: setActivity stores
 * the activity and its application context, onCreate initialises MBILogManager if needed, binds
 * MBIService and registers a screen-state receiver, and onDestroy unbinds and unregisters. Once
 * the binding completes, the connection callback starts the service. Screen-off and user-present
 * broadcasts are then passed to the service as a lock flag, which its timer uses to skip work.
 * Static fields hold the activity, context, log folder name and debug flag, so other classes can
 * read them without an instance. Several retired lifecycle and setter methods only log.
 */
package com.ixraro.mgp.sdk.mbi.mbi.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.mbi.callback.MBICallBack;
import com.ixraro.mgp.sdk.mbi.mbi.constant.CMBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;
import com.ixraro.mgp.sdk.mbi.mbi.service.MBIService;
import com.ixraro.mgp.sdk.mbi.mbi.util.SystemUtils;

/**
 * MBI服务管理类
 * 
 */
public class MBIServiceManager {
	/** MBILog实例 **/
	private static MBILog log = MBILog.getInstance();

	/** MBI服务管理类实例 **/
	private static MBIServiceManager instance = null;

	/** Activity **/
	private static Activity mActivity = null;
	
	/** Context **/
	private static Context mContext = null;

	/** MBIService **/
	private MBIService mService;

	/** 跳转服务Intent **/
	private Intent intent = null;
	
	/** 作为log目录名称 **/
	private static String mLogDirName = null;

	/** 调试标记 **/
	public static boolean isDebug = false;

	/**
	 * MBIServiceManager构造方法
	 */
	private MBIServiceManager() {
		
	}

	/**
	 * 回调
	 */
	private ServiceConnection mConn = new ServiceConnection() {

		/**
		 * 断开服务
		 * @param name ComponentName
		 */
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only logs; mService keeps its reference here.
			log.d("ServiceConnection,ComponentName:" + name);
		}

		/**
		 * 跳转服务
		 * @param name ComponentName
		 * @param service IBinder
		 */
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			log.d("ServiceConnection,ComponentName:" + name);
			// 当启动MBIService服务时会回调这个方法
			// 大致的原理就是（IBinder:桥梁、中间人，代理），让服务的绑定者和服务进行绑定,这样就可以调用到服务的方法了
			MBIService.MyBinder binder = (MBIService.MyBinder) service;
			// The cast relies on MBIService.onBind returning its own MyBinder; the service object
			// it yields is kept so the screen receiver can reach it.
			mService = binder.getService();
			// Runs on every connection; inside start, the isStart field keeps the one-time logs
			// from repeating, and the null checks in startTimer reuse an existing timer.
			mService.start();
		}
	};
	
	/**
	 * 屏幕状态广播接收者
	 */
	private BroadcastReceiver ScreenBroadcastReceiver = new BroadcastReceiver() {
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();

			if (intent == null) {
				log.e("intent is null");
			} else if (TextUtils.isEmpty(action)) {
				log.e("action is null");
			} else if (mService == null) {
				log.e("mService is null");
			} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
				// Screen-on alone leaves the lock flag set; it is cleared only when the user
				// unlocks and ACTION_USER_PRESENT arrives.
				log.d("Screen 开屏");
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				log.d("Screen 锁屏");
				// With the flag set, each timer tick in the service returns early, without logging
				// or uploading.
				mService.setScreen(true);
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				log.d("Screen 解锁");
				mService.setScreen(false);
			}
		}
	};
	
	/**
	 * 注册屏幕状态广播接收者
	 */
	private void startScreenBroadcastReceiver() {
		// Screen on/off broadcasts reach only receivers registered in code, which is why this
		// receiver is registered at runtime.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Uses the application context stored by setActivity; onDestroy unregisters through the
		// same context.
		mContext.registerReceiver(ScreenBroadcastReceiver, filter);
	}

	/**
	 * 获取MBI服务管理类实例
	 * 
	 * @return MBIServiceManager
	 */
	public static MBIServiceManager getInstance() {
		// Double-checked locking: the outer check avoids the lock once the instance exists, and
		// the inner check stops two threads that both saw null from creating two instances.
		if (instance == null) {
			synchronized (MBIServiceManager.class) {
				if (instance == null) {
					instance = new MBIServiceManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 处理MBI服务的创建Activity的生命周期
	 * 
	 */
	public void onCreate() {
		// setActivity must be called first; without it, onCreate logs, returns and binds nothing.
		if (mContext == null) {
			log.e("mContext is null");
			return;
		}
		if (!MBILogManager.isInit) {
			MBILogManager.init();
			log.d("MBILogManager init finish");
		}
		intent = new Intent(mContext, MBIService.class);
		// BIND_AUTO_CREATE creates the service if needed; the connection callback arrives later,
		// so mService is still null when onCreate returns.
		mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
		// 注册屏幕状态广播
		startScreenBroadcastReceiver();
	}

	/**
	 * 处理Activity的生命周期
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void onResume() {
		log.d("onResume is Deprecated");
	}

	/**
	 * 处理Activity的生命周期
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void onPause() {
		log.d("onPause is Deprecated");
	}

	/**
	 * 处理Activity的生命周期
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void onStop() {
		log.d("onStop is Deprecated");
	}

	/**
	 * 处理Activity的生命周期
	 */
	public void onDestroy() {
		// Both calls below expect an earlier onCreate to have bound and registered with this same
		// context.
		if (mContext == null) {
			log.e("mContext is null");
			return;
		}
		// 解绑服务
		mContext.unbindService(mConn);
		// BroadcastReceiver取消注册
		mContext.unregisterReceiver(ScreenBroadcastReceiver);
	}

	/**
	 * 设置Activity对象
	 * 
	 * @param activity
	 *            Activity对象
	 */
	public void setActivity(Activity activity) {
		if (activity == null) {
			log.e("setActivity is null");
			return;
		}
		// Both are static and replace any earlier values; the application context is what binding
		// and receiver registration use.
		mActivity = activity;
		mContext = mActivity.getApplicationContext();
	}
	
	/**
	 * 获取Activity对象
	 * @return Activity
	 */
	public static Activity getActivity() {
		// Before setActivity has stored an activity, this logs and returns null.
		if(mActivity == null) {
			log.e("mActivity is null");
			return null;
		}
		return mActivity;
	}

	/**
	 * 设置文件夹名称
	 * @param name String 文件夹名称
	 */
	public void setLogDirName(String name) {
		// Stored without checks, so null is accepted and returned by getLogDirName.
		mLogDirName = name;
	}
	
	/**
	 * 获取文件夹名称
	 * @return String 文件夹名称
	 */
	public static String getLogDirName() {
		return mLogDirName;
	}
	
	/**
	 * 设置调试模式和正式模式
	 * 
	 * @param flag
	 *            boolean 调试模式是true,正式模式是false
	 */
	public void setDebug(boolean flag) {
		// Static so other classes read it directly; SendThread checks it to choose its endpoint
		// branch.
		isDebug = flag;
		log.d("MBI isDebug:" + isDebug);
	}

	/**
	 * 设置Context
	 * @param context
	 *            这个参数已废弃
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void setApplicationContext(Context context) {
		log.d("setApplicationContext is Deprecated");
	}

	/**
	 * 设置SDK的版本号
	 * 
	 * @param sdkVersion
	 *            String
	 */
	public void setSdkVersion(String sdkVersion) {
		log.d("MBI setSdkVersion:" + sdkVersion);
		// Writes a static field, so every later reader of CMBIConstant.VERSION sees this value.
		CMBIConstant.VERSION = sdkVersion;
	}

	/**
	 * 已废弃
	 * 
	 * @param flag
	 *            这个参数已废弃
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void setDoubleUp(boolean flag) {
		log.d("setDoubleUp is Deprecated");
	}

	/**
	 * 设置回调的类对象
	 * 
	 * @param mbiCallBack
	 *            这个参数已废弃
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void setMBICallBack(MBICallBack mbiCallBack) {
		log.d("setMBICallBack is Deprecated");
	}

	/**
	 * 已废弃,始终返回null
	 * @return MBICallBack
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public MBICallBack getMBICallBack() {
		log.d("getMBICallBack is Deprecated");
		return null;
	}

	/**
	 * 获取设备ID
	 * 
	 * @param context
	 * @return 设备ID
	 */
	public static String getDeviceId(Context context) {
		// Delegates directly, so no instance or setActivity call is needed.
		return SystemUtils.getDeviceId(context);
	}
}
