/*
 * Holds the payable amount of an order as one String column read with optString. A missing key
 * yields "", and a number such as 58 becomes "58". toJson omits the field while it is null.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付信息
 */
@Table(name = "ORDER_INFO")
public class ORDER_INFO extends Model {
	@Column(name = "order_amount")
	public String order_amount;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.order_amount = data.optString("order_amount");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_amount", order_amount);
		return localItemObject;
	}
}
