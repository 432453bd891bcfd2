/*
 * Carries brandId, Page_index and Page_size as strings to and from JSON.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chexiRequest extends Model {
	public String brandId;
	public String Page_index;
	public String Page_size;
	public chexiRequest()
	{
		super();
	}
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.brandId=jsonObject.optString("brandId");
			// Numbers are read as their string form: {"Page_size":20} sets "20", and toJson then
			// writes the string "20".
			this.Page_index=jsonObject.optString("Page_index");
			this.Page_size=jsonObject.optString("Page_size");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		
		localItemObject.put("brandId", this.brandId);
		localItemObject.put("Page_index", this.Page_index);
		localItemObject.put("Page_size", this.Page_size);
		
		return localItemObject;
	}
}
