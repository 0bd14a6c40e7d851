/*
 * Gives the last passive-provider fix as "latitude,longitude", or null when there is none or the
 * permission is missing; MGardenApplication.instance must already be set.
 */
package com.elrotro.mgarden.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.elrotro.mgarden.MGardenApplication;

public class LocationUtil {
	public static String getLocation() {
		try {
			Location l = ((LocationManager) MGardenApplication.instance.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			return l == null ? null : l.getLatitude() + "," + l.getLongitude();
		} catch (SecurityException e) {
			return null;
		}
	}
}
