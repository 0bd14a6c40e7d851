/*
 * Starts the stub server on 8380 and moves the proxy port there, signs in u1, stores rows in five
 * tables and updates one, then runs the clock for the jobs.
 */
package com.elrotro.mgarden;

import apiserver.ApiServer;

import org.junit.Test;

// the README's start: the app against stubs/'s API server
public class AppStart extends AppTest {
	@Test
	public void start() throws Exception {
		ApiServer.start(8380);
		System.setProperty("http.proxyPort", "8380");
		signIn("u1");
		for (String table : new String[]{"rec_class", "rec_ch", "rec_wrong", "ch_coin", "update_class"})
			insert(table, "u1", "1");
		update("update_class", "2");
		request(); // lets the app's clock run while the jobs sync
	}
}
