/*
 * Holds four strings, brandId, brandName, brandPy and brandThumb, which fromJson and toJson map to
 * same-named JSON keys.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class carpinpai extends Model {
	public String brandId;
	public String brandName;
	public String brandPy;
	public String brandThumb;
	public carpinpai()
	{
		super();
	}
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Missing keys become "" through optString, so a parsed object writes all four keys.
			// An object built by hand with null fields omits those keys, because put with null
			// removes the mapping.
			this.brandId=jsonObject.optString("brandId");
			this.brandName=jsonObject.optString("brandName");
			this.brandPy=jsonObject.optString("brandPy");
			this.brandThumb=jsonObject.optString("brandThumb");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		
		localItemObject.put("brandId", this.brandId);
		localItemObject.put("brandName", this.brandName);
		localItemObject.put("brandPy", this.brandPy);
		localItemObject.put("brandThumb", this.brandThumb);
		return localItemObject;
	}
}
