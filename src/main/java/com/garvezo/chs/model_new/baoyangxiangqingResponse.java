/*
 * Parses a reply with a status object and a single "data" object into a xiaobaoyang, and writes
 * the same shape back out.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class baoyangxiangqingResponse extends Model {
	// Define attributes
	public STATUS status;
	/**
	 * The object is created up front so fromJson fills it in place. When "data" is absent it keeps
	 * its earlier contents, and toJson still writes it under "data".
	 */
	public xiaobaoyang xiangqing = new xiaobaoyang();

	public baoyangxiangqingResponse() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS object1 = new STATUS();
			object1.fromJson(jsonObject.optJSONObject("status"));			
			this.status = object1;
			
			JSONObject subItemArray_data = jsonObject.optJSONObject("data");
	    	if (subItemArray_data != null) {
	    			this.xiangqing.fromJson(subItemArray_data);
	    	}	
		}
	}
	public JSONObject toJson() throws JSONException {		
		JSONObject itemObject;
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		if(status != null){
			itemObject = status.toJson();
			localItemObject.put("status", itemObject);
		}
		
		if(xiangqing != null){
			itemObject = xiangqing.toJson();
			localItemObject.put("data", itemObject);
		}
		
		return localItemObject;
	}
}
