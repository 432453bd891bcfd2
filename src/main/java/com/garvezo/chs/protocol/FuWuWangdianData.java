/*
 * Parses an object holding order_list into GOODSORDER items and writes them back as a JSON array.
 * The list uses GOODSORDER, not the similarly named GOODORDER, so only the six fields that
 * GOODSORDER copies survive a round trip.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务网点订单列表
 */
@Table(name = "FuWuWangdianData")
public class FuWuWangdianData extends Model {
	public ArrayList<GOODSORDER> order_list = new ArrayList<GOODSORDER>();

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			JSONArray order_listArray = data.optJSONArray("order_list");
			// The list is cleared first, so each parse replaces the previous orders. A missing
			// order_list leaves the list empty, and toJson then writes "order_list": [].
			this.order_list.clear();
			if (order_listArray != null) {
				for (int i = 0; i < order_listArray.length(); i++) {
					GOODSORDER subItem = new GOODSORDER();
					subItem.fromJson(order_listArray.getJSONObject(i));
					this.order_list.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray order_listArray = new JSONArray();
		for (int i = 0; i < order_list.size(); i++) {
			order_listArray.put(order_list.get(i).toJson());
		}
		localItemObject.put("order_list", order_listArray);
		return localItemObject;
	}
}
