/*
 * Set to ANDROID_ID in MGardenApplication.onCreate, and null until then.
 */
package com.elrotro.mgarden.utils;

public class DeviceIdUtil {
	public static String deviceId;
}
