/*
 * Holds a reply that pairs a STATUS object with a FuWuWangdianData payload, and converts it to and
 * from JSON. fromJson builds a fresh child object for each key and replaces both fields, but a
 * null jsonObject leaves both fields as they were. toJson writes back only the children that are
 * set.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.FuWuWangdianData;
import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ServiceShopawitshipResponse")
public class ServiceShopawitshipResponse extends Model {
		// Define attributes
	public FuWuWangdianData data;
	
	@Column(name = "status")
	public STATUS status;
	
	public ServiceShopawitshipResponse() {
		super();
	}
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS object1 = new STATUS();
			// A missing "status" or "data" key makes optJSONObject return null, and that null is
			// still passed to the child's fromJson.
			object1.fromJson(jsonObject.optJSONObject("status"));			
			this.status = object1;
			
			FuWuWangdianData object2 = new FuWuWangdianData();
			object2.fromJson(jsonObject.optJSONObject("data"));		
			this.data = object2;			
		}
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONObject itemObject;
		JSONArray itemJSONArray = new JSONArray();
		JSONObject itemJSONObject;
		
		if(data != null){
			itemJSONObject = data.toJson();
			localItemObject.put("data", itemJSONObject);
		}
		
		if(status != null){
			itemObject = status.toJson();
			localItemObject.put("status", itemObject);
		}
		
		return localItemObject;
	}
}
