/*
 * JSON form of a registration request with a session object, mobile, password and code, converting
 * in both directions. fromJson does nothing on a null object, turns missing strings into empty
 * strings through optString, and always replaces session with a fresh SESSIONVCODE. toJson leaves
 * out session when it is null.
 */
package com.garvezo.chs.ecnew;

import com.garvezo.chs.protocol.SESSIONVCODE;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends Model {

	public SESSIONVCODE session;
	public String mobile;
	public String password;
	public String code;

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {
			SESSIONVCODE localsession = new SESSIONVCODE();
			localsession.fromJson(jsonObject.optJSONObject("session"));
			this.session = localsession;

			this.mobile = jsonObject.optString("mobile");

			this.password = jsonObject.optString("password");

			this.code = jsonObject.optString("code");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		JSONArray array = new JSONArray();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// org.json removes the key when put gets a null value, so unset fields are absent from the
		// output rather than written as null.
		localItemObject.put("mobile", mobile);
		localItemObject.put("password", password);
		localItemObject.put("code", code);

		return localItemObject;
	}

}
