/*
 * Carries a search keyword and a category id between JSON and the FILTER table. fromJson turns
 * missing keys into empty strings. toJson drops any field that is still null, because put removes
 * a key given a null value.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品筛选条件
 */
@Table(name = "FILTER")
public class FILTER extends Model {
	@Column(name = "keywords")
	public String keywords;
	@Column(name = "category_id")
	public String category_id;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.keywords = data.optString("keywords");
			this.category_id = data.optString("category_id");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("keywords", keywords);
		localItemObject.put("category_id", category_id);
		return localItemObject;
	}
}
