/*
 * Carries one spare-part line of a maintenance cart as fifteen public String fields, so default
 * Java serialization covers the whole object. Each field has a setter, but only the name and
 * quantity have getters. Callers read the rest straight from the public fields.
 */
package com.garvezo.chs.model_new;

import java.io.Serializable;

/**
 * 保养购物车中的配件，在结算界面间传递
 */
public class mainte_parts implements Serializable {
	/**
	 * The price fields come in pairs, with and without the _noformat suffix. Each setter stores
	 * only its own field, so setting one never updates the other.
	 */
	public String goods_id;
	public String goods_name;
	/**
	 * The quantity is text. Parse it before doing arithmetic, and expect Integer.parseInt to throw
	 * NumberFormatException on an empty or non-digit value.
	 */
	public String goods_number;
	public String goods_price;
	public String goods_price_noformat;
	public String goods_sn;
	public String goods_thumb;
	public String is_real;
	public String item_id;
	public String item_name;
	public String market_price;
	public String market_price_noformat;
	public String part_id;
	public String part_name;
	public String rec_id;

	public String getGoods_name() {
		return goods_name;
	}

	public String getGoods_number() {
		return goods_number;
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

	public void setGoods_price_noformat(String goods_price_noformat) {
		this.goods_price_noformat = goods_price_noformat;
	}

	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

	public void setGoods_thumb(String goods_thumb) {
		this.goods_thumb = goods_thumb;
	}

	public void setIs_real(String is_real) {
		this.is_real = is_real;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public void setMarket_price_noformat(String market_price_noformat) {
		this.market_price_noformat = market_price_noformat;
	}

	public void setPart_id(String part_id) {
		this.part_id = part_id;
	}

	public void setPart_name(String part_name) {
		this.part_name = part_name;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}
}
