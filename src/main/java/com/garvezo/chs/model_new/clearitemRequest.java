/*
 * Carries a session and an itemId and converts them to and from JSON.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class clearitemRequest extends Model {
	// Define attributes
	public SESSION session;
	public String itemId;
	
	public clearitemRequest() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Every fromJson call with a non-null object replaces the session with a newly built
			// SESSION, even when the "session" key is missing.
			SESSION object1 = new SESSION();
			object1.fromJson(jsonObject.optJSONObject("session"));			
			this.session = object1;
			
			// A missing "itemId" key sets itemId to "".
			this.itemId=jsonObject.optString("itemId");
		}
	}
	public JSONObject toJson() throws JSONException {		
		JSONObject itemObject;
		JSONArray itemJSONArray = new JSONArray();
		JSONObject localItemObject = new JSONObject();
		if(session != null){
			itemObject = session.toJson();
			localItemObject.put("session", itemObject);
			
			localItemObject.put("itemId", this.itemId);
		}
		
		return localItemObject;
	}

}
