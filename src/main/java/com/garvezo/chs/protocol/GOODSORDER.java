/*
 * Holds one order listed for a service outlet as six String fields. Each field is copied key for
 * key from JSON, written back under the same name, and mapped as a column of the GOODSORDER table.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务网点的保养订单
 */
@Table(name = "GOODSORDER")
public class GOODSORDER extends Model {
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "order_sn")
	public String order_sn;
	@Column(name = "total_fee")
	public String total_fee;
	@Column(name = "consignee")
	public String consignee;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "car_info")
	public String car_info;

	/**
	 * A null argument changes nothing. Missing keys become empty strings, and a numeric total_fee
	 * of 120 is kept as the text "120".
	 */
	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.order_id = data.optString("order_id");
			this.order_sn = data.optString("order_sn");
			this.total_fee = data.optString("total_fee");
			this.consignee = data.optString("consignee");
			this.mobile = data.optString("mobile");
			this.car_info = data.optString("car_info");
		}
	}

	/**
	 * A field left null is omitted from the output, because put removes keys with null values.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", order_id);
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("total_fee", total_fee);
		localItemObject.put("consignee", consignee);
		localItemObject.put("mobile", mobile);
		localItemObject.put("car_info", car_info);
		return localItemObject;
	}
}
