/*
 * Carries a single sid string between JSON and the SESSIONVCODE table. It is a plain object,
 * separate from the shared SESSION instance, and a missing sid key parses as "".
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码会话
 */
@Table(name = "SESSIONVCODE")
public class SESSIONVCODE extends Model {
	@Column(name = "sid")
	public String sid;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.sid = data.optString("sid");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("sid", sid);
		return localItemObject;
	}
}
