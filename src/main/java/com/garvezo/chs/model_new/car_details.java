/*
 * Holds one car record as nine strings that fromJson and toJson map one-to-one to same-named JSON
 * keys, plus a local active flag that stays out of JSON.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class car_details extends Model {
	// Define attributes
	
	public String uc_id;
	public String model_id;
	public String year_id;
	public String travel_mile;
	public String road_date;
	public String user_id;
	public String recent_item_id;
	public String info;
	public String thumb;
	
	/**
	 * fromJson and toJson never touch this flag. It is false on every new instance, including each
	 * one parsed from JSON, and a JSON round trip loses it.
	 */
	private boolean active=false;
	
	public car_details() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optString stores "" for a missing key and the string form of any other value. For
			// example, "travel_mile":12000 becomes "12000" and is written back as a string.
			this.uc_id = jsonObject.optString("uc_id");
			this.model_id = jsonObject.optString("model_id");
			this.year_id = jsonObject.optString("year_id");
			this.travel_mile = jsonObject.optString("travel_mile");
			this.road_date = jsonObject.optString("road_date");
			this.user_id = jsonObject.optString("user_id");
			this.recent_item_id = jsonObject.optString("recent_item_id");
			this.info = jsonObject.optString("info");
			this.thumb = jsonObject.optString("thumb");
			
		}
	}
	public JSONObject toJson() throws JSONException {		
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uc_id", uc_id);
		localItemObject.put("model_id", model_id);
		localItemObject.put("year_id", year_id);
		localItemObject.put("travel_mile", travel_mile);
		localItemObject.put("road_date", road_date);
		localItemObject.put("user_id", user_id);
		localItemObject.put("recent_item_id", recent_item_id);
		localItemObject.put("info", info);
		localItemObject.put("thumb", thumb);
		
		return localItemObject;
	}
	public boolean getActive() {
		return active;
	}
	public void setActive(boolean b) {
		active=b;
	}
}
