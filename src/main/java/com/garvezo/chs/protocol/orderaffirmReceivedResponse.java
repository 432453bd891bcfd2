/*
 * Reply to confirming receipt of an order; only its status object is read and written back.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认收货结果
 */
@Table(name = "orderaffirmReceivedResponse")
public class orderaffirmReceivedResponse extends Model {
	public STATUS status;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			// Any non-null reply replaces status with a new STATUS, even when the status key is
			// absent.
			STATUS statusItem = new STATUS();
			statusItem.fromJson(data.optJSONObject("status"));
			this.status = statusItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		// A null status leaves the key out instead of failing.
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		return localItemObject;
	}
}
