/*
 * The server's JSON answer; the sync jobs take result 1 as success.
 */
package com.elrotro.mgarden.bean;

public class BResponceBean {
	public int result;
	public String description;

	public int getResult() {
		return result;
	}

	public String getDescription() {
		return description;
	}
}
