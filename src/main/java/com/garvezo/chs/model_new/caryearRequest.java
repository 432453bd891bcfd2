/*
 * Carries one modelId string to and from JSON under the key "modelId".
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class caryearRequest extends Model {
	public String modelId;
	public caryearRequest()
	{
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.modelId=jsonObject.optString("modelId");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		
		// An unset modelId adds no key, so a new request serializes to {}.
		localItemObject.put("modelId", this.modelId);
		return localItemObject;
	}
}
