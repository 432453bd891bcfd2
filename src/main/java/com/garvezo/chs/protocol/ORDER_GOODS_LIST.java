/*
 * Describes one item inside an order: six String columns plus a PHOTO image, converted to and from
 * JSON with the image nested under "img".
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单中的商品
 */
@Table(name = "ORDER_GOODS_LIST")
public class ORDER_GOODS_LIST extends Model {
	@Column(name = "goods_id")
	public String goods_id;
	@Column(name = "name")
	public String name;
	@Column(name = "goods_number")
	public String goods_number;
	@Column(name = "formated_shop_price")
	public String formated_shop_price;
	@Column(name = "part_name")
	public String part_name;
	@Column(name = "item_name")
	public String item_name;
	public PHOTO img;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.goods_id = data.optString("goods_id");
			this.name = data.optString("name");
			this.goods_number = data.optString("goods_number");
			this.formated_shop_price = data.optString("formated_shop_price");
			this.part_name = data.optString("part_name");
			this.item_name = data.optString("item_name");
			// A new PHOTO is set even when "img" is missing. Its fields then stay null, so toJson
			// writes "img": {} rather than omitting the key.
			PHOTO imgItem = new PHOTO();
			imgItem.fromJson(data.optJSONObject("img"));
			this.img = imgItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("name", name);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("formated_shop_price", formated_shop_price);
		localItemObject.put("part_name", part_name);
		localItemObject.put("item_name", item_name);
		// After fromJson, img is never null, so this check only matters for objects built by hand.
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		return localItemObject;
	}
}
