/*
 * Parses a cart payload into a list of cart_goods and a TOTAL, and writes both back to JSON.
 * Neither field has a @Column annotation, so neither is a mapped column of the CART_LIST_DATA
 * table.
 */
package com.garvezo.chs.protocol;

import com.garvezo.chs.model_new.cart_goods;
import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品列表及合计
 */
@Table(name = "CART_LIST_DATA")
public class CART_LIST_DATA extends Model {
	public ArrayList<cart_goods> goods_list = new ArrayList<cart_goods>();
	public TOTAL total;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			JSONArray goods_listArray = data.optJSONArray("goods_list");
			// Clearing before refilling makes a second parse replace the list rather than extend
			// it. If goods_list is absent, the list ends up empty.
			this.goods_list.clear();
			if (goods_listArray != null) {
				for (int i = 0; i < goods_listArray.length(); i++) {
					cart_goods subItem = new cart_goods();
					subItem.fromJson(goods_listArray.getJSONObject(i));
					this.goods_list.add(subItem);
				}
			}
			// total is replaced even when "total" is missing, which leaves a TOTAL whose fields
			// stay null.
			TOTAL totalItem = new TOTAL();
			totalItem.fromJson(data.optJSONObject("total"));
			this.total = totalItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray goods_listArray = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {
			goods_listArray.put(goods_list.get(i).toJson());
		}
		localItemObject.put("goods_list", goods_listArray);
		// After fromJson with a non-null object, total is never null. This check only guards
		// instances that were never parsed.
		if (total != null) {
			localItemObject.put("total", total.toJson());
		}
		return localItemObject;
	}
}
