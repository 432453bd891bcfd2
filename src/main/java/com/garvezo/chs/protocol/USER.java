/*
 * Stores a user's id, name and integral as strings, read from and written to JSON under the same
 * key names.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
@Table(name = "USER")
public class USER extends Model {
	@Column(name = "id")
	public String id;
	@Column(name = "name")
	public String name;
	@Column(name = "integral")
	public String integral;

	/**
	 * A null object leaves every field unchanged; absent keys become empty strings through
	 * optString.
	 */
	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.id = data.optString("id");
			this.name = data.optString("name");
			this.integral = data.optString("integral");
		}
	}

	/**
	 * A null field drops out of the result, since put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		localItemObject.put("integral", integral);
		return localItemObject;
	}
}
