/*
 * Stores nine String fields, each with a plain getter and setter. It is Serializable, so a whole
 * instance can travel between screens through default Java serialization.
 */
package com.garvezo.chs.model_new;

import java.io.Serializable;

/**
 * 保养配件（套餐配件及另选的项目），在界面间传递
 */
public class partss implements Serializable {
	public String brandName;
	public String goods_id;
	public String goods_name;
	public String item_id;
	public String maPartId;
	public String maPartName;
	/**
	 * The prices and num are text, not numbers. Convert them before comparing or summing, because
	 * string order puts "10" before "9".
	 */
	public String mainte_price;
	public String market_price;
	/**
	 * setNum and getNum pass a null or empty value through unchanged, with no check or conversion.
	 */
	public String num;

	public String getBrandName() {
		return brandName;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getMaPartId() {
		return maPartId;
	}

	public String getMaPartName() {
		return maPartName;
	}

	public String getMainte_price() {
		return mainte_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getNum() {
		return num;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public void setMaPartId(String maPartId) {
		this.maPartId = maPartId;
	}

	public void setMaPartName(String maPartName) {
		this.maPartName = maPartName;
	}

	public void setMainte_price(String mainte_price) {
		this.mainte_price = mainte_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
