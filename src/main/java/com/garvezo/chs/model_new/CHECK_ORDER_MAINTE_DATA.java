/*
 * Holds checkout figures, the allowed integral and a TOTAL, and converts them to and from JSON.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.TOTAL;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算信息：可用积分及合计
 */
public class CHECK_ORDER_MAINTE_DATA extends Model {
	public String allow_integral;
	public TOTAL total;

	/**
	 * A null argument leaves both fields as they were; otherwise total is always replaced by a
	 * fresh TOTAL, even when the "total" key is missing.
	 */
	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			// optString yields an empty string for a missing key.
			this.allow_integral = data.optString("allow_integral");
			TOTAL totalItem = new TOTAL();
			totalItem.fromJson(data.optJSONObject("total"));
			this.total = totalItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("allow_integral", allow_integral);
		// A null total is left out of the output.
		if (total != null) {
			localItemObject.put("total", total.toJson());
		}
		return localItemObject;
	}
}
