/*
 * Keeps the message service running by reacting to broadcasts, and does nothing unless
 * config.serviceEnabled is set. On boot completion it loads settings when the stored mobile code
 * is valid, then starts the service if restartEnabled is set and the code is registered. For any
 * other action it first scans the running services for the service class name and repeats the
 * load-and-start steps only when no match is found.
 */
package com.zalravel.android.simple.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class BackGroundRestartReceiver extends BroadcastReceiver {

	/**
	 * Shared AppManager singleton; its restartEnabled flag decides whether the service is started.
	 */
	AppManager appState = AppManager.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("tztMsgService", "##############################\r\nintent.getAction()="+intent.getAction());

		
		/** 系统启动完成广播 */
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			/** 开启服务 */
			if (AppManager.config.serviceEnabled) {

				// Settings load before the start check so restartEnabled reflects stored values;
				// an exception here does not stop the start check below.
				try {
					if(StringUtil.isCodeValid(AppManager.mobileCode)){
						AppManager.loadSettings(context);
						appState.getInfoCenterSetting();
					}
										
				} catch (Exception e) {

				}
				
				// Both conditions must hold, so a valid but unregistered code loads settings
				// without starting anything.
				if (appState.restartEnabled && StringUtil.isRegistered(AppManager.mobileCode)) {
					Log.e("tztMsgService","BootCompletedReceiver.startService");
					
					AppManager.startService(context, tztMsgService.class);
				}

			}

		} else if (AppManager.config.serviceEnabled) {

			boolean isServiceRunning = false;
			
			ActivityManager mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			// Integer.MAX_VALUE asks for every running service; the match compares the full class
			// name built from the package prefix.
			List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager
					.getRunningServices(Integer.MAX_VALUE); 
			for (ActivityManager.RunningServiceInfo info : mServiceList) {
				if (info.service.getClassName().equals(StringUtil.getPackagePrefix() + ".android.simple.app.tztMsgService")) {
					isServiceRunning = true;
					break;
				}
			}

			/** 服务已停止 */
			if (!isServiceRunning) {
				Log.e("tztMsgService","Rc.MOBILECODE0="+AppManager.mobileCode);
				// Logging the code before and after this block shows whether loading settings
				// changed AppManager.mobileCode.
				try {

					if(StringUtil.isCodeValid(AppManager.mobileCode)){
						AppManager.loadSettings(context);

						Log.e("tztMsgService","GetMobilePass() succ");
						appState.getInfoCenterSetting();
						Log.e("tztMsgService","GetInfoCenterSetting() succ");
					}
					
				} catch (Exception e) {

				}
				Log.e("tztMsgService","Rc.MOBILECODE1="+AppManager.mobileCode);
				/** 重新开启服务 */
				if (appState.restartEnabled && StringUtil.isRegistered(AppManager.mobileCode)) {
					Log.e("tztMsgService","BootCompletedReceiver.restartService");
					AppManager.startService(context, tztMsgService.class);
				}
			}
		}
	}
}
