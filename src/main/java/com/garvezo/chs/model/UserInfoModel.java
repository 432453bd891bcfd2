/*
 * Fetches the signed-in user's info and keeps the parsed result in public fields for callers to
 * read once notified. getUserInfo posts the current session as a JSON string under the "json"
 * parameter to "/user/info". Its callback fills responseStatus, fills user only when the status
 * reports success, then calls OnMessageResponse.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.protocol.USER;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息（积分等）
 */
public class UserInfoModel extends BaseModel {
	/**
	 * Overwritten on every non-null reply, so it reflects the latest call even when user was left
	 * untouched.
	 */
	public STATUS responseStatus = new STATUS();
	public USER user = new USER();

	public UserInfoModel(Context context) {
		super(context);
	}

	public void getUserInfo() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base-class callback runs first, before any parsing of the reply.
				UserInfoModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// On a failed status, user keeps whatever the previous successful call put
						// there.
						if (responseStatus.succeed == 1) {
							user.fromJson(jo.optJSONObject("data"));
						}
						// Reached on success and on failure alike; a null reply skips this
						// notification entirely.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			// If serialising the session throws, params stays empty and the request is still sent,
			// just without a "json" field.
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/info").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
