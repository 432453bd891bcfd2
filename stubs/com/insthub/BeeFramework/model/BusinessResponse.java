/*
 * Stand-in for the BeeFramework listener interface: a model hands each parsed reply to every
 * registered listener.
 */
package com.insthub.BeeFramework.model;

import com.external.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public interface BusinessResponse {
	void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
