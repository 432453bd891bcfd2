/*
 * Parameterless request body: it always serializes to an empty JSON object and ignores whatever
 * fromJson receives.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表请求（无参数）
 */
@Table(name = "categoryRequest")
public class categoryRequest extends Model {

	public void fromJson(JSONObject data) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject();
	}
}
