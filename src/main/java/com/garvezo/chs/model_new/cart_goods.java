/*
 * Holds one shopping-cart line: ids, name, quantity, prices, attributes, flags and an image, all
 * kept as strings apart from the image and the active flag. fromJson and toJson map each string
 * field to the key of the same name. active is never read or written as JSON, so a UI selection is
 * kept by Java serialization but lost in a JSON round trip.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.PHOTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车中的商品；active 为界面上的选中状态
 */
public class cart_goods implements Serializable {
	public String rec_id;
	public String goods_id;
	public String goods_name;
	public String goods_number;
	public String goods_price;
	/**
	 * Stored as received, not computed from price and quantity.
	 */
	public String subtotal;
	public String market_price;
	public String goods_sn;
	public String goods_attr;
	public String goods_attr_id;
	public String can_handsel;
	public String is_gift;
	public String is_real;
	public String is_shipping;
	public String parent_id;
	public String pid;
	public String rec_type;
	public PHOTO img;
	/**
	 * Defaults to false and changes only through setActive or direct assignment.
	 */
	public boolean active;

	/**
	 * The getters and setters read and write the public fields directly, with no checks.
	 */
	public boolean getActive() {
		return active;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public PHOTO getImg() {
		return img;
	}

	public String getRec_id() {
		return rec_id;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setCan_handsel(String can_handsel) {
		this.can_handsel = can_handsel;
	}

	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
	}

	public void setGoods_attr_id(String goods_attr_id) {
		this.goods_attr_id = goods_attr_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

	public void setImg(PHOTO img) {
		this.img = img;
	}

	public void setIs_gift(String is_gift) {
		this.is_gift = is_gift;
	}

	public void setIs_real(String is_real) {
		this.is_real = is_real;
	}

	public void setIs_shipping(String is_shipping) {
		this.is_shipping = is_shipping;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public void setRec_type(String rec_type) {
		this.rec_type = rec_type;
	}

	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}

	/**
	 * With null input nothing changes; a missing key yields an empty string, since optString
	 * returns "" rather than null.
	 */
	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.rec_id = data.optString("rec_id");
			this.goods_id = data.optString("goods_id");
			this.goods_name = data.optString("goods_name");
			this.goods_number = data.optString("goods_number");
			this.goods_price = data.optString("goods_price");
			this.subtotal = data.optString("subtotal");
			this.market_price = data.optString("market_price");
			this.goods_sn = data.optString("goods_sn");
			this.goods_attr = data.optString("goods_attr");
			this.goods_attr_id = data.optString("goods_attr_id");
			this.can_handsel = data.optString("can_handsel");
			this.is_gift = data.optString("is_gift");
			this.is_real = data.optString("is_real");
			this.is_shipping = data.optString("is_shipping");
			this.parent_id = data.optString("parent_id");
			this.pid = data.optString("pid");
			this.rec_type = data.optString("rec_type");
			// A new PHOTO is made even when "img" is absent, so img is never null after a non-null
			// parse; in that case its fromJson receives null.
			this.img = new PHOTO();
			this.img.fromJson(data.optJSONObject("img"));
		}
	}

	/**
	 * Fields that are still null, as on a fresh object, are left out, because JSONObject.put with
	 * a null value removes the key instead of storing it.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("rec_id", rec_id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("goods_name", goods_name);
		localItemObject.put("goods_number", goods_number);
		localItemObject.put("goods_price", goods_price);
		localItemObject.put("subtotal", subtotal);
		localItemObject.put("market_price", market_price);
		localItemObject.put("goods_sn", goods_sn);
		localItemObject.put("goods_attr", goods_attr);
		localItemObject.put("goods_attr_id", goods_attr_id);
		localItemObject.put("can_handsel", can_handsel);
		localItemObject.put("is_gift", is_gift);
		localItemObject.put("is_real", is_real);
		localItemObject.put("is_shipping", is_shipping);
		localItemObject.put("parent_id", parent_id);
		localItemObject.put("pid", pid);
		localItemObject.put("rec_type", rec_type);
		// After fromJson, img is always set, so this check only skips it on objects built by hand
		// or after setImg(null).
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		return localItemObject;
	}
}
