/*
 * Maps a user's order, with its goods and payment details, between JSON and the GOODORDER table.
 * fromJson first fills the scalar fields, then rebuilds goods_list from ORDER_GOODS_LIST objects,
 * then creates a new ORDER_INFO. toJson writes the same keys back in the same shape. Only the ten
 * String fields are columns, so goods_list and order_info are held only in memory and JSON.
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
 * 用户订单
 */
@Table(name = "GOODORDER")
public class GOODORDER extends Model {
	@Column(name = "order_id")
	public String order_id;
	@Column(name = "order_sn")
	public String order_sn;
	@Column(name = "order_time")
	public String order_time;
	@Column(name = "total_fee")
	public String total_fee;
	@Column(name = "formated_integral_money")
	public String formated_integral_money;
	@Column(name = "car_info")
	public String car_info;
	@Column(name = "dept_name")
	public String dept_name;
	@Column(name = "dept_address")
	public String dept_address;
	@Column(name = "dept_phone")
	public String dept_phone;
	/**
	 * The key is "dept_Thumb" with a capital T, and JSON keys are case-sensitive. fromJson, toJson
	 * and the column name must keep this exact spelling, or the value is lost.
	 */
	@Column(name = "dept_Thumb")
	public String dept_Thumb;
	public ArrayList<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();
	public ORDER_INFO order_info;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.order_id = data.optString("order_id");
			this.order_sn = data.optString("order_sn");
			this.order_time = data.optString("order_time");
			// optString also returns the text form of a number, so a total_fee sent as 99.5 is
			// stored as "99.5".
			this.total_fee = data.optString("total_fee");
			this.formated_integral_money = data.optString("formated_integral_money");
			this.car_info = data.optString("car_info");
			this.dept_name = data.optString("dept_name");
			this.dept_address = data.optString("dept_address");
			this.dept_phone = data.optString("dept_phone");
			this.dept_Thumb = data.optString("dept_Thumb");
			JSONArray goods_listArray = data.optJSONArray("goods_list");
			// The list is cleared before the loop, so a second parse replaces the goods rather
			// than extending them.
			this.goods_list.clear();
			if (goods_listArray != null) {
				for (int i = 0; i < goods_listArray.length(); i++) {
					ORDER_GOODS_LIST subItem = new ORDER_GOODS_LIST();
					subItem.fromJson(goods_listArray.getJSONObject(i));
					this.goods_list.add(subItem);
				}
			}
			// order_info is replaced even if "order_info" is absent, so it is never null after a
			// parse. In that case its order_amount stays null, and toJson writes "order_info": {}.
			ORDER_INFO order_infoItem = new ORDER_INFO();
			order_infoItem.fromJson(data.optJSONObject("order_info"));
			this.order_info = order_infoItem;
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", order_id);
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("order_time", order_time);
		localItemObject.put("total_fee", total_fee);
		localItemObject.put("formated_integral_money", formated_integral_money);
		localItemObject.put("car_info", car_info);
		localItemObject.put("dept_name", dept_name);
		localItemObject.put("dept_address", dept_address);
		localItemObject.put("dept_phone", dept_phone);
		localItemObject.put("dept_Thumb", dept_Thumb);
		JSONArray goods_listArray = new JSONArray();
		for (int i = 0; i < goods_list.size(); i++) {
			goods_listArray.put(goods_list.get(i).toJson());
		}
		localItemObject.put("goods_list", goods_listArray);
		if (order_info != null) {
			localItemObject.put("order_info", order_info.toJson());
		}
		return localItemObject;
	}
}
