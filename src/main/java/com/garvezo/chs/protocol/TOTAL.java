/*
 * Holds eight amount fields as String columns, each copied from and to the JSON key of the same
 * name. CART_LIST_DATA builds one of these from its total object.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金额合计
 */
@Table(name = "TOTAL")
public class TOTAL extends Model {
	@Column(name = "goods_price")
	public String goods_price;
	@Column(name = "goods_amount")
	public String goods_amount;
	@Column(name = "market_price")
	public String market_price;
	/**
	 * saving is taken as sent, and nothing here computes it from market_price and goods_price.
	 */
	@Column(name = "saving")
	public String saving;
	@Column(name = "amount_formated")
	public String amount_formated;
	@Column(name = "formated_goods_price")
	public String formated_goods_price;
	@Column(name = "integral_formated")
	public String integral_formated;
	@Column(name = "use_integral_amount")
	public String use_integral_amount;

	/**
	 * A null argument leaves all eight fields unchanged. Otherwise missing keys become "" and
	 * numbers become their text, so 30 becomes "30".
	 */
	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.goods_price = data.optString("goods_price");
			this.goods_amount = data.optString("goods_amount");
			this.market_price = data.optString("market_price");
			this.saving = data.optString("saving");
			this.amount_formated = data.optString("amount_formated");
			this.formated_goods_price = data.optString("formated_goods_price");
			this.integral_formated = data.optString("integral_formated");
			this.use_integral_amount = data.optString("use_integral_amount");
		}
	}

	/**
	 * Any field that is still null is omitted, because put removes a key mapped to null. After
	 * fromJson on a non-null object none of them are null, so all eight keys appear.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("goods_price", goods_price);
		localItemObject.put("goods_amount", goods_amount);
		localItemObject.put("market_price", market_price);
		localItemObject.put("saving", saving);
		localItemObject.put("amount_formated", amount_formated);
		localItemObject.put("formated_goods_price", formated_goods_price);
		localItemObject.put("integral_formated", integral_formated);
		localItemObject.put("use_integral_amount", use_integral_amount);
		return localItemObject;
	}
}
