/*
 * Wraps one sid string and converts it to and from JSON.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VCODE_DATA extends Model {
	// Define attributes
	public String sid;
	
	public VCODE_DATA() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optString turns a missing key into an empty string, so toJson then writes "sid":""
			// instead of dropping the key.
			this.sid = jsonObject.optString("sid");
		}
	}
	public JSONObject toJson() throws JSONException {		
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("sid", sid);
		
		return localItemObject;
	}

}
