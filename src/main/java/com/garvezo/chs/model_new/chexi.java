/*
 * Holds seriesId and seriesName strings mapped to same-named JSON keys.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chexi extends Model {
	public String seriesId;
	public String seriesName;
	public chexi()
	{
		super();
	}
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optString yields "" for an absent key, so after fromJson with a non-null object both
			// fields are non-null and toJson writes both keys.
			this.seriesId=jsonObject.optString("seriesId");
			this.seriesName=jsonObject.optString("seriesName");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		
		localItemObject.put("seriesId", this.seriesId);
		localItemObject.put("seriesName", this.seriesName);
		return localItemObject;
	}
	
}
