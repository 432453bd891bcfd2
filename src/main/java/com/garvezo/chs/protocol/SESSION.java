/*
 * Keeps uid and sid in one shared instance, which getInstance creates on its first call and
 * returns on every call after that. fromJson on that instance overwrites both values. A SESSION
 * made with new is a separate object, and the shared one never sees its values.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户的会话：登录、注册后保存 uid 和 sid
 */
@Table(name = "SESSION")
public class SESSION extends Model {
	@Column(name = "uid")
	public String uid;
	@Column(name = "sid")
	public String sid;

	private static SESSION instance;

	public static SESSION getInstance() {
		if (instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.uid = data.optString("uid");
			this.sid = data.optString("sid");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		return localItemObject;
	}
}
