/*
 * Carries a product's id, its name, three prices kept as text, and a nested PHOTO. fromJson always
 * attaches a new PHOTO, so img is non-null afterwards, and toJson nests it under "img".
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表中的商品
 */
@Table(name = "SIMPLEGOODS")
public class SIMPLEGOODS extends Model {
	@Column(name = "goods_id")
	public String goods_id;
	@Column(name = "name")
	public String name;
	/**
	 * All three prices are Strings, so a numeric 12.5 is stored as "12.5". Parse them before
	 * comparing, because text ordering puts "100" before "99".
	 */
	@Column(name = "market_price")
	public String market_price;
	@Column(name = "shop_price")
	public String shop_price;
	@Column(name = "promote_price")
	public String promote_price;
	public PHOTO img;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.goods_id = data.optString("goods_id");
			this.name = data.optString("name");
			this.market_price = data.optString("market_price");
			this.shop_price = data.optString("shop_price");
			this.promote_price = data.optString("promote_price");
			PHOTO imgItem = new PHOTO();
			imgItem.fromJson(data.optJSONObject("img"));
			this.img = imgItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("name", name);
		localItemObject.put("market_price", market_price);
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("promote_price", promote_price);
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		return localItemObject;
	}
}
