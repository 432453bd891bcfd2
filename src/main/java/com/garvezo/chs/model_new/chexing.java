/*
 * Holds modelId and modelName strings mapped to same-named JSON keys.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chexing  extends Model{
	public String  modelId;
	
	public String   modelName;
	public chexing()
	{
		super();
	}
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Absent keys become "" through optString. Both fields are then non-null, so toJson
			// writes both keys.
			this.modelId=jsonObject.optString("modelId");
			this.modelName=jsonObject.optString("modelName");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		
		localItemObject.put("modelId", this.modelId);
		localItemObject.put("modelName", this.modelName);
		return localItemObject;
	}
}
