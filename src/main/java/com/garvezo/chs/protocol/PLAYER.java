/*
 * Parses one slide's action string, its numeric action_id, a nested PHOTO and a url. fromJson
 * always builds a new PHOTO, so photo is non-null after parsing, and toJson nests it under
 * "photo".
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页轮播图
 */
@Table(name = "PLAYER")
public class PLAYER extends Model {
	@Column(name = "action")
	public String action;
	/**
	 * This is read with optInt, so a missing or non-numeric action_id becomes 0. Callers cannot
	 * tell that apart from a real 0.
	 */
	@Column(name = "action_id")
	public int action_id;
	public PHOTO photo;
	@Column(name = "url")
	public String url;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.action = data.optString("action");
			this.action_id = data.optInt("action_id");
			PHOTO photoItem = new PHOTO();
			photoItem.fromJson(data.optJSONObject("photo"));
			this.photo = photoItem;
			this.url = data.optString("url");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("action", action);
		localItemObject.put("action_id", action_id);
		if (photo != null) {
			localItemObject.put("photo", photo.toJson());
		}
		localItemObject.put("url", url);
		return localItemObject;
	}
}
