/*
 * Parses a reply with a status object and a "data" array into a list of chexi, and serializes the
 * same shape back. Elements pass through chexi.fromJson when read and chexi.toJson when written,
 * in list order.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chexiResponse extends Model {
	// Define attributes
	public STATUS status;
	public ArrayList<chexi> chexis = new ArrayList<chexi>();
	public chexiResponse() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			STATUS object1 = new STATUS();
			object1.fromJson(jsonObject.optJSONObject("status"));			
			this.status = object1;
			
			// An absent "data" array leaves the list unchanged. A non-object element stops parsing
			// with JSONException after the earlier elements are added.
			JSONArray subItemArray_data = jsonObject.optJSONArray("data");
	    	if (subItemArray_data != null) {
	    		for (int i=0; i<subItemArray_data.length(); i++) {
	    			JSONObject subItemObject = subItemArray_data.getJSONObject(i);
	    			chexi subItem = new chexi();
	    			subItem.fromJson(subItemObject);
	    			// Items are appended, not substituted, so reusing one instance for two replies
	    			// keeps the first reply's entries ahead of the second's.
	    			this.chexis.add(subItem);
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
		// The list is initialized at construction, so "data" is always emitted, as [] when there
		// are no entries.
		if(chexis != null){
			
			for (int i=0; i<chexis.size(); i++) {
				 chexi itemData = chexis.get(i);
				    JSONObject itemJSONObject = itemData.toJson();
				    itemJSONArray.put(itemJSONObject);
				    
			}
			
			localItemObject.put("data", itemJSONArray);
		}
		
		return localItemObject;
	}

}
