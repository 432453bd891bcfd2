/*
 * Holds a request outcome, with succeed and error_code as ints and error_desc as text. optInt maps
 * a missing key to 0. A reply without a status object therefore leaves succeed at 0 and error_desc
 * null, and toJson then omits error_desc.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果状态
 */
@Table(name = "STATUS")
public class STATUS extends Model {
	@Column(name = "succeed")
	public int succeed;
	@Column(name = "error_code")
	public int error_code;
	@Column(name = "error_desc")
	public String error_desc;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.succeed = data.optInt("succeed");
			this.error_code = data.optInt("error_code");
			this.error_desc = data.optString("error_desc");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("succeed", succeed);
		localItemObject.put("error_code", error_code);
		localItemObject.put("error_desc", error_desc);
		return localItemObject;
	}
}
