/*
 * Fetches the shop help entries from /shopHelp with an empty JSON body and rebuilds shophelpsList
 * from the reply's "data" array. The list is cleared only on a successful reply, so a refusal or a
 * null body keeps the previous entries.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.protocol.SHOPHELP;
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
 * 帮助列表
 */
public class HelpModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	public ArrayList<SHOPHELP> shophelpsList = new ArrayList<SHOPHELP>();

	public HelpModel(Context context) {
		super(context);
	}

	public void fetchShopHelp() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HelpModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							JSONArray data = jo.optJSONArray("data");
							// Cleared before the loop, so a successful reply without a "data"
							// array leaves the list empty. A JSONException in the middle of the
							// loop keeps the entries read so far and skips OnMessageResponse.
							shophelpsList.clear();
							for (int i = 0; data != null && i < data.length(); i++) {
								SHOPHELP help = new SHOPHELP();
								help.fromJson(data.getJSONObject(i));
								shophelpsList.add(help);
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
		cb.url("/shopHelp").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
