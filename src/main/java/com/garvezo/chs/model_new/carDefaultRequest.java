/*
 * Carries a uc_id and a session and converts them to and from JSON. The session is rebuilt from
 * scratch on every fromJson call.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class carDefaultRequest extends Model {
	// Define attributes
	
	public String uc_id;
	
	public SESSION session;
	public carDefaultRequest() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.uc_id = jsonObject.optString("uc_id");
			SESSION object1 = new SESSION();
			object1.fromJson(jsonObject.optJSONObject("session"));			
			this.session = object1;
			
		
		}
	}
	public JSONObject toJson() throws JSONException {		
		JSONObject itemObject;
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		// uc_id is put unconditionally. A null uc_id adds no key, because put with null removes
		// the mapping. A uc_id read from a missing key is "" and is written as "".
		localItemObject.put("uc_id", uc_id);
		
		
		
		if(session != null){
			itemObject = session.toJson();
			localItemObject.put("session", itemObject);
		}
		return localItemObject;
	}

}
