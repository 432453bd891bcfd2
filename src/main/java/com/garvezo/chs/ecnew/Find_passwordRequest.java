/*
 * Holds a password-reset request, mapping session, mobile, new_password and code to JSON keys of
 * the same names. fromJson leaves every field unchanged when given null. toJson writes session
 * only when it is set and puts the three strings each time; a null string ends up absent, because
 * JSONObject.put with a null value removes the key.
 */
package com.garvezo.chs.ecnew;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class Find_passwordRequest extends Model {

	public SESSION session;
	public String mobile;
	public String new_password;
	public String code;

	public Find_passwordRequest() {
		super();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION session = new SESSION();
			session.fromJson(jsonObject.optJSONObject("session"));
			this.session = session;

			mobile = jsonObject.optString("mobile");
			new_password = jsonObject.optString("new_password");
			code = jsonObject.optString("code");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		if (session != null) {
			localItemObject.put("session", session.toJson());
		}

		localItemObject.put("mobile", mobile);
		localItemObject.put("new_password", new_password);
		localItemObject.put("code", code);

		return localItemObject;
	}
}
