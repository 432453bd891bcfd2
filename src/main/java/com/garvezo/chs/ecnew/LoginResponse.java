/*
 * Parses the status object of a sign-in or registration reply and can write it back to JSON.
 */
package com.garvezo.chs.ecnew;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录/注册结果
 */
public class LoginResponse extends Model {
	public STATUS status;

	public void fromJson(JSONObject data) throws JSONException {
		// A null reply leaves status as it was. A reply without "status" still gets a new STATUS,
		// whose fromJson is then handed null.
		if (data != null) {
			STATUS statusItem = new STATUS();
			statusItem.fromJson(data.optJSONObject("status"));
			this.status = statusItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// A missing status is left out of the output, not written as null.
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		return localItemObject;
	}
}
