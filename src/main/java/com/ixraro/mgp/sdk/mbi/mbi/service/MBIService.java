/*
 * Bound service that, on start, sets up its log directories and records an activation log if not
 * done before, records a start and an event log, then runs a timer. Every minute the timer writes
 * an online log and uploads pending logs. The manager passes in a lock flag through setScreen, and
 * the timer task itself sets the background flag from a foreground check; either flag makes that
 * tick do nothing. Preference flags stop the directory reset and the activation log from repeating
 * across runs, and the isStart field stops the start logs from repeating for this instance.
 * onDestroy stops the timer and uploads once more.
 */
package com.ixraro.mgp.sdk.mbi.mbi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.mbi.constant.MBIConstant;
import com.ixraro.mgp.sdk.mbi.mbi.log.MBILog;
import com.ixraro.mgp.sdk.mbi.mbi.manager.CMBILogManager;
import com.ixraro.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.ixraro.mgp.sdk.mbi.mbi.util.FileUtils;
import com.ixraro.mgp.sdk.mbi.mbi.util.SPUtils;
import com.ixraro.mgp.sdk.mbi.mbi.util.SystemUtils;
import com.ixraro.mgp.sdk.mbi.mbi.util.UploadUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MBI服务,定时记录在线日志并上传,
 * APP在后台或锁屏时不记录也不上传
 * 
 */
public class MBIService extends Service {
	/** MBILog实例 **/
	private MBILog log = MBILog.getInstance();
	
	/**定时器**/
	private Timer mTimer = null;
	
	/**定时器在线任务**/
	private TimerTask mTimerTask = null;
	
	/**计时器次数**/
	private int mCount = 1;
	
	/**标示是否开启记录APP的开启和激活日志**/
	private boolean isStart = false;
	
	/**标示是否已经切换到后台运行的标示**/
	private boolean isHome = false; 
	
	/**标示是否已经锁屏标示**/
	private boolean isScreen = false;
	
	/**
	 * MBIService创建
	 */
	@Override
	public void onCreate() {
		log.d("MBIService onCreate");
		super.onCreate();
	}
	
	/**
	 * 开启
	 */
	public void start() {
		// 这里提供一个开关来decide是否开启记录APP的开启和激活日志的数据保存等一系列的动作
		if(!isStart) {
			// An empty create_dir preference means setup has not been recorded: old log folders
			// are wiped and the new ones created, and the helper then stores the preference, so
			// later starts skip this block.
			if(TextUtils.isEmpty(SPUtils.getCreateDirSP(this))) {
				// 删除旧的日志目录
				if(FileUtils.isExistDir(MBIConstant.DIR.LOG_PATH_MEMORY_DIR)) {
					File oldDir = new File(MBIConstant.DIR.LOG_PATH_MEMORY_DIR);
					FileUtils.RecursionDeleteFile(oldDir);
				}
				if(FileUtils.isExistDir(MBIConstant.DIR.LOG_PATH_SDCARD_DIR)) {
					File oldDir = new File(MBIConstant.DIR.LOG_PATH_SDCARD_DIR);
					FileUtils.RecursionDeleteFile(oldDir);
				}
				createMemoryAndSDCardDir();
			}
			if(TextUtils.isEmpty(SPUtils.getActiveSP(this))) {
				// 记录激活日志
				MBILogManager.printActiveLog(this);
				// Stored in preferences, so later runs skip the activation log.
				SPUtils.setActiveSP(this, "succeed");
			}
			// 记录开启日志
			MBILogManager.printStartLog(this);
			// 记录事件日志
			CMBILogManager.printEventLog(this, "0", "110001", "");
			// Set after the logs; later start calls on this instance only make sure the timer is
			// running.
			isStart = true;
		}
		// 定时上传日志到服务器
		startTimer();
	}
	
	/**
	 *  定时任务 每1分钟记录在线日志并上传
	 */
	public void startTimer() {
		// Reuses an existing timer and task, so repeated start calls do not schedule a second
		// task; stopTimer nulls both so a later call builds fresh ones.
		if(mTimer == null){
			mTimer = new Timer();
		}
		if(mTimerTask == null){
			mTimerTask = new TimerTask(){
				@Override
				public void run() {
					try {
						// 判断APP是否切换到后台
						boolean isAppOnForeground = SystemUtils.isAppOnForeground(MBIService.this);
						if(isAppOnForeground) {
							// 到前台了
							setHome(false);
						} else {
							// 到后台了
							setHome(true);
						}
						// Either flag skips this tick, and the next tick a minute later checks
						// again.
						if(isHome || isScreen) {
							return;
						}
						log.d("MBI Timer" + (mCount++));
						// 记录在线日志
						MBILogManager.printOnlineLog(MBIService.this);
						// Waits half a second between writing the online log and uploading; this
						// delays only this timer's thread.
						Thread.sleep(500);
						// 发送日志
						UploadUtils.sendLog(MBIService.this);
					} catch (InterruptedException e) {
						log.e(e);
					}
				}
			};
			// 延时3秒后启动定时器TimerTask，每隔1分钟启动一次
			mTimer.schedule(mTimerTask, 3000, 1000 * 60 * 1);
		}
	}
	
	/**
	 * Cancels both and nulls the fields, since a cancelled Timer cannot take new tasks and
	 * startTimer must create a new one.
	 */
	public void stopTimer() {
		if(mTimer != null) {
			mTimer.cancel();
		}
		if(mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimer = null;
		mTimerTask = null;
	}
	
	/**
	 * 设置标志位是否切换到后台
	 * @param home boolean
	 */
	public void setHome(boolean home) {
		isHome = home;
	}
	
	/**
	 * 设置标志位是否已经开启锁屏
	 * @param locked boolean
	 */
	public void setScreen(boolean locked) {
		isScreen = locked;
	}

	/**
	 * MBIService销毁
	 */
	@Override
	public void onDestroy() {
		log.d("MBIService onDestroy");
		// The timer is stopped before the final upload, so no further tick starts during shutdown.
		stopTimer();
		// 发送日志
		UploadUtils.sendLog(this);
		super.onDestroy();
	}

	/**
	 * MBIService绑定
	 * @param intent Intent
	 * @return IBinder
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// 返回自定义的Binder,绑定者通过它拿到Service对象,
		// 拿到Service对象后就可以调用这个MBIService里面的方法了
		MyBinder binder = null;
		if (binder == null) {
			// Each bind gets a new MyBinder, but every binder returns this same service instance.
			binder = new MyBinder();
		}
		return binder;
	}
	
	/**
	 * 创建内存和SD卡目录
	 */
	private void createMemoryAndSDCardDir() {
		// Creates the new directory paths; the helper also records the create_dir preference.
		FileUtils.createMemoryAndSDCardDir(this, MBIConstant.DIR.LOG_PATH_MEMORY_DIR_NEWMBI,
				MBIConstant.DIR.LOG_PATH_SDCARD_DIR_NEWMBI);
	}

	/**
	 * 自定义一个Binder对象，提供给绑定者返回
	 * 
	 */
	public class MyBinder extends Binder {
		/**
		 * 返回当前服务的实例
		 * @return MBIService
		 */
		public MBIService getService() {
			return MBIService.this;
		}
	}
}
