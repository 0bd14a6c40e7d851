/*
 * Reads a string from the default shared preferences, giving null when the key is absent.
 */
package com.elrotro.mgarden.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SpUtil {
	public static String getString(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}
}
