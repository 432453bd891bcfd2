/*
 * Holds a login name and password and copies them to and from JSON under the keys "name" and
 * "password"; fromJson does nothing when given null, and a missing key leaves optString's default.
 */
package com.garvezo.chs.ecnew;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends Model {
	public String name;
	public String password;
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            name = jsonObject.optString("name");
            password = jsonObject.optString("password");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemArray = new JSONArray();
        localItemObject.put("name", this.name);
        localItemObject.put("password", this.password);
        return localItemObject;
    }

}
