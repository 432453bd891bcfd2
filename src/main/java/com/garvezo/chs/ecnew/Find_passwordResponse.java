/*
 * Maps a password-reset reply: status is read from the "status" object and data from the "data"
 * key. optBoolean yields false when that key is missing or not a boolean. toJson writes status
 * only when it is set and always writes data.
 */
package com.garvezo.chs.ecnew;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class Find_passwordResponse extends Model {

	public STATUS status;
	public boolean data;

	public Find_passwordResponse() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			this.status = status;

			data = jsonObject.optBoolean("data");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		if (status != null) {

			localItemObject.put("status", status.toJson());
		}

		localItemObject.put("data", data);

		return localItemObject;
	}
}
