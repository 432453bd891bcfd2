/*
 * Holds the result of a maintenance order (the order plus its totals) and converts it to and from
 * JSON. fromJson builds both parts even when the "order" or "total" key is missing, passing null
 * to their parsers; toJson writes only the parts that are non-null.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.TOTAL;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养下单结果：订单及合计
 */
public class MAINTE_DONE_DATA extends Model {
	public MAINTE_DONE_ORDER order;
	public TOTAL total;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			MAINTE_DONE_ORDER orderItem = new MAINTE_DONE_ORDER();
			orderItem.fromJson(data.optJSONObject("order"));
			this.order = orderItem;
			TOTAL totalItem = new TOTAL();
			totalItem.fromJson(data.optJSONObject("total"));
			this.total = totalItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (order != null) {
			localItemObject.put("order", order.toJson());
		}
		if (total != null) {
			localItemObject.put("total", total.toJson());
		}
		return localItemObject;
	}
}
