/*
 * A collected goods entry with ids, a name, prices kept as strings and an image, mapped field by
 * field to JSON keys of the same names.
 */
package com.garvezo.chs.protocol_new;

import com.garvezo.chs.protocol.PHOTO;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的商品
 */
public class HOMEGOODS extends Model {
	public String rec_id;
	public String goods_id;
	public String name;
	public String market_price;
	public String shop_price;
	public String promote_price;
	public PHOTO img;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.rec_id = data.optString("rec_id");
			this.goods_id = data.optString("goods_id");
			this.name = data.optString("name");
			this.market_price = data.optString("market_price");
			this.shop_price = data.optString("shop_price");
			this.promote_price = data.optString("promote_price");
			// For any non-null input, img becomes a new PHOTO filled from the img object, whether
			// or not that key exists.
			PHOTO imgItem = new PHOTO();
			imgItem.fromJson(data.optJSONObject("img"));
			this.img = imgItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("rec_id", rec_id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("name", name);
		localItemObject.put("market_price", market_price);
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("promote_price", promote_price);
		// Without an image, the img key is omitted.
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		return localItemObject;
	}
}
