/*
 * Carries the request values py, Page_index and Page_size, all as strings, to and from JSON.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class carpinpaiRequest extends Model {
	public String py;
	public String Page_index;
	public String Page_size;
	public carpinpaiRequest()
	{
		super();
	}
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.py=jsonObject.optString("py");
			// Page values stay strings: the input {"Page_index":2} is read as "2", and toJson
			// writes "2" back as a string, not as a number.
			this.Page_index=jsonObject.optString("Page_index");
			this.Page_size=jsonObject.optString("Page_size");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		
		localItemObject.put("py", this.py);
		localItemObject.put("Page_index", this.Page_index);
		localItemObject.put("Page_size", this.Page_size);
		
		return localItemObject;
	}
}
