/*
 * Declares no fields. fromJson reads nothing, even from a non-null object, and toJson always
 * returns a new empty JSON object, so a round trip keeps no data.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 总积分
 */
@Table(name = "CHANGE_INTEGRAL_TOTAL")
public class CHANGE_INTEGRAL_TOTAL extends Model {

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		return localItemObject;
	}
}
