/*
 * JSON form of a username and password login request. fromJson ignores a null object and turns
 * missing keys into empty strings; toJson leaves out any field that is null.
 */
package com.garvezo.chs.ecnew;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceShopLoginRequest extends Model {
	public String username;
	public String password;
	public void fromJson(JSONObject jsonObject) throws JSONException{
		if(jsonObject != null){
			
			this.username = jsonObject.optString("username");
			
			this.password = jsonObject.optString("password");
		}
		
	}
	public JSONObject toJson() throws JSONException{
		JSONObject localItemObject = new JSONObject();
		JSONArray array = new JSONArray();
		localItemObject.put("username", username);
		localItemObject.put("password", password);
		
		return localItemObject;
	}
}
