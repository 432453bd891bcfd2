/*
 * Parses a reply with a status object and a "data" array into a list of car_details, and rebuilds
 * the same shape in toJson. Each array element goes through car_details.fromJson, and toJson turns
 * each item back into an element, keeping list order.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class carlistResponse extends Model {
	// Define attributes
	public STATUS status;
	public ArrayList<car_details> carlists = new ArrayList<car_details>();
	public carlistResponse() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS object1 = new STATUS();
			object1.fromJson(jsonObject.optJSONObject("status"));			
			this.status = object1;
			
			// A missing or non-array "data" leaves the list unchanged. An element that is not an
			// object makes getJSONObject throw JSONException, and the elements before it stay
			// added.
			JSONArray subItemArray_data = jsonObject.optJSONArray("data");
	    	if (subItemArray_data != null) {
	    		for (int i=0; i<subItemArray_data.length(); i++) {
	    			JSONObject subItemObject = subItemArray_data.getJSONObject(i);
	    			car_details subItem = new car_details();
	    			subItem.fromJson(subItemObject);
	    			// Items are appended, so a second fromJson call on the same instance adds its
	    			// items after the first call's entries.
	    			this.carlists.add(subItem);
	    		}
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
		// The list starts non-null, so "data" is written on every call, as [] when the list is
		// empty.
		if(carlists != null){
			
			for (int i=0; i<carlists.size(); i++) {
				    car_details itemData = carlists.get(i);
				    JSONObject itemJSONObject = itemData.toJson();
				    itemJSONArray.put(itemJSONObject);
				    
				}
			
			localItemObject.put("data", itemJSONArray);
		}
		
		return localItemObject;
	}

}
