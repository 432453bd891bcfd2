/*
 * Stand-in for androidquery's request status, written from its callers: the HTTP code of a
 * reply, or an error mark when the server could not be reached.
 */
package com.external.androidquery.callback;

public class AjaxStatus {
	public int code;
	public boolean error;
	public String message;

	public int getCode() {
		return code;
	}
}
