/*
 * Loads the goods category list from /category with an empty JSON body and no session, then
 * rebuilds categoryArrayList from the reply's "data" array. The list is replaced only when succeed
 * == 1; otherwise the earlier categories stay and only responseStatus changes.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.protocol.CATEGORY;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类
 */
public class SearchModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	public ArrayList<CATEGORY> categoryArrayList = new ArrayList<CATEGORY>();

	public SearchModel(Context context) {
		super(context);
	}

	public void searchCategory() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				SearchModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							JSONArray data = jo.optJSONArray("data");
							// Cleared before parsing, so a successful reply without "data" empties
							// the list. A JSONException in the loop leaves a partial list and
							// skips OnMessageResponse.
							categoryArrayList.clear();
							for (int i = 0; data != null && i < data.length(); i++) {
								CATEGORY category = new CATEGORY();
								category.fromJson(data.getJSONObject(i));
								categoryArrayList.add(category);
							}
						}
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		params.put("json", new JSONObject().toString());
		cb.url("/category").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
