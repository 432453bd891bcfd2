/*
 * Requests the shop configuration from /config with an empty JSON body. When a reply reports
 * succeed == 1, this model becomes the static instance that getInstance() returns. Until such a
 * reply arrives getInstance() returns null, and a failed reply leaves any earlier instance in
 * place.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城配置：取到配置后 getInstance() 不再为空
 */
public class ConfigModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	private static ConfigModel instance;

	public ConfigModel(Context context) {
		super(context);
	}

	public static ConfigModel getInstance() {
		return instance;
	}

	public void getConfig() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ConfigModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Only a successful reply publishes this model, so when several models
							// are created the last one to succeed wins.
							instance = ConfigModel.this;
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
		cb.url("/config").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
