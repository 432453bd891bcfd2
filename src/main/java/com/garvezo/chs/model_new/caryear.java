/*
 * Holds yearId, yearName and modelId strings, converted to and from same-named JSON keys.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class caryear  extends Model  {
	public String yearId;
	public String yearName;
	public String modelId;
	public caryear()
	{
		super();
	}
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A null jsonObject leaves all three fields as they were. A missing key sets its field
			// to "".
			this.yearId=jsonObject.optString("yearId");
			this.yearName=jsonObject.optString("yearName");
			this.modelId=jsonObject.optString("modelId");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		
		// Fields that are still null, as on a new instance, produce no key in the output.
		localItemObject.put("yearId", this.yearId);
		localItemObject.put("yearName", this.yearName);
		localItemObject.put("modelId", this.modelId);
		
		return localItemObject;
	}
	
	
	
	
}
