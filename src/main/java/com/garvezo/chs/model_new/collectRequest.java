/*
 * Carries a rec_id and a session and converts them to and from JSON.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class collectRequest extends Model {
	// Define attributes
	public SESSION session;
	public String rec_id;
	
	public collectRequest() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// rec_id becomes "" when the key is absent. The session is rebuilt on each call and
			// replaces any earlier one.
			this.rec_id=jsonObject.optString("rec_id");
			SESSION object1 = new SESSION();
			object1.fromJson(jsonObject.optJSONObject("session"));			
			this.session = object1;
			
			
		}
	}
	public JSONObject toJson() throws JSONException {		
		JSONObject itemObject;
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		
		// rec_id is put even when unset; a null rec_id simply adds no key, because put with null
		// removes the mapping.
		localItemObject.put("rec_id", this.rec_id);
		
		if(session != null){
			itemObject = session.toJson();
			localItemObject.put("session", itemObject);
		}
		
		return localItemObject;
	}

}
