/*
 * Closes a Closeable that may be null and swallows any exception from close.
 */
package com.elrotro.mgarden.utils;

import java.io.Closeable;

public class CloseUtil {
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) closeable.close();
		} catch (Exception ignored) {
		}
	}
}
