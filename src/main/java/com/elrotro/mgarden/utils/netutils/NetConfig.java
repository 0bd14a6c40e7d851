/*
 * Holds the JVM default ProxySelector, fixed once when the class loads.
 */
package com.elrotro.mgarden.utils.netutils;

import java.net.ProxySelector;

public class NetConfig {
	// the JVM's proxy settings reach the client through it
	public static final ProxySelector proxySelector = ProxySelector.getDefault();
}
