/*
 * Requests an SMS verification code for a mobile number. GetVcode wraps the number in a
 * vcodeRequest and posts its JSON under "json" to "/user/vcode". The callback stores the status
 * and, only on success, the returned "data" object in vcode, then calls OnMessageResponse.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.ecnew.vcodeRequest;
import com.garvezo.chs.model_new.VCODE_DATA;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码
 */
public class VcodeModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Filled in place by fromJson, so the same instance is reused across calls.
	 */
	public VCODE_DATA vcode = new VCODE_DATA();

	public VcodeModel(Context context) {
		super(context);
	}

	public void GetVcode(String mobile) {
		vcodeRequest request = new vcodeRequest();
		request.mobile = mobile;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				VcodeModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// A failed status leaves vcode holding data from an earlier successful
						// call.
						if (responseStatus.succeed == 1) {
							vcode.fromJson(jo.optJSONObject("data"));
						}
						// Called for success and failure alike; a null reply is not reported here.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		try {
			// If toJson throws, the request still goes out, with no "json" parameter.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/vcode").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
