/*
 * At process start, stores the application in a static for code without a Context, puts ANDROID_ID
 * into DeviceIdUtil and starts SyncJobManager.
 */
package com.elrotro.mgarden;

import android.app.Application;
import android.provider.Settings;

import com.elrotro.mgarden.sync.SyncJobManager;
import com.elrotro.mgarden.utils.DeviceIdUtil;

public class MGardenApplication extends Application {
	public static MGardenApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DeviceIdUtil.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		SyncJobManager.getInstance(this);
	}
}
