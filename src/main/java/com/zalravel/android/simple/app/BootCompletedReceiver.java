/*
 * Starts the message service after boot, and restarts it after any other broadcast if it is no
 * longer running, all gated on config.serviceEnabled. Boot completion loads stored settings when
 * the mobile code is valid and starts the service only when restartEnabled is set and the code is
 * registered. Other actions first look for the service's class name among running services and
 * take the same load-then-start path only when it is absent.
 */
package com.zalravel.android.simple.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class BootCompletedReceiver extends BroadcastReceiver {

	/**
	 * Singleton whose restartEnabled is read after loadSettings has run.
	 */
	AppManager appState = AppManager.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("tztMsgService", "##############################\r\nintent.getAction()="+intent.getAction());

		
		/** 开机启动 */
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			/** 开启服务 */
			if (AppManager.config.serviceEnabled) {

				// Loading settings first lets the restartEnabled check use stored values; any
				// exception is caught and the start check still runs on current state.
				try {
					if(StringUtil.isCodeValid(AppManager.mobileCode)){
						AppManager.loadSettings(context);
						appState.getInfoCenterSetting();
					}
										
				} catch (Exception e) {

				}
				
				// A registered code alone is not enough; restartEnabled must also be set.
				if (appState.restartEnabled && StringUtil.isRegistered(AppManager.mobileCode)) {
					Log.e("tztMsgService","BootCompletedReceiver.startService");
					
					AppManager.startService(context, tztMsgService.class);
				}

			}

		} else if (AppManager.config.serviceEnabled) {

			boolean isServiceRunning = false;

			ActivityManager mActivityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager
					.getRunningServices(Integer.MAX_VALUE); // 获得running的Service的信息
			for (ActivityManager.RunningServiceInfo info : mServiceList) {
				// Service identity is the package prefix joined to the fixed class path, so a
				// running service is recognised only by that exact name.
				if (info.service.getClassName().equals(StringUtil.getPackagePrefix() + ".android.simple.app.tztMsgService")) {
					isServiceRunning = true;
					break;
				}
			}

			// 服务已停止
			if (!isServiceRunning) {
				Log.e("tztMsgService","Rc.MOBILECODE0="+AppManager.mobileCode);
				// Same load-then-start sequence as the boot branch, reached only when the service
				// was not found.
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
