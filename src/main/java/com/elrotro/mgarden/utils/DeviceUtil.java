/*
 * Reads device facts, each giving null when unavailable: the CHANNEL manifest meta-data, the wlan0
 * MAC and the IMEI.
 */
package com.elrotro.mgarden.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

public class DeviceUtil {
	public static String getChannel(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
		} catch (Exception e) {
			return null;
		}
	}

	public static String getMacAddress() {
		try {
			StringBuilder sb = new StringBuilder();
			// Each byte becomes ':' and two hex digits, and substring(1) drops the first colon:
			// bytes 0x0a and 0xff give 0a:ff.
			for (byte b : NetworkInterface.getByName("wlan0").getHardwareAddress()) sb.append(String.format(":%02x", b));
			return sb.substring(1);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getImei(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
