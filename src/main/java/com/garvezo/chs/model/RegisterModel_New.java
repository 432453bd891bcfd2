/*
 * Sends sign-up and password-reset requests built from ecnew request objects; each runs behind a
 * wait dialog, and both share one responseStatus. register posts mobile, password and code to
 * /user/signup. On success it loads the returned session into the SESSION singleton and saves its
 * uid and sid to the "userInfo" preferences before OnMessageResponse runs. findpassword posts
 * mobile, new_password and code to /user/find_password and records only the status. Neither method
 * shows a toast on refusal; listeners check responseStatus.succeed.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.ecnew.Find_passwordRequest;
import com.garvezo.chs.ecnew.RegisterRequest;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;
import com.insthub.BeeFramework.view.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册（成功后保存会话）和找回密码
 */
public class RegisterModel_New extends BaseModel {
	public STATUS responseStatus = new STATUS();

	public RegisterModel_New(Context context) {
		super(context);
	}

	/**
	 * The three arguments go into a RegisterRequest, and its toJson output becomes the "json"
	 * parameter.
	 */
	public void register(String mobile, String password, String code) {
		RegisterRequest request = new RegisterRequest();
		request.mobile = mobile;
		request.password = password;
		request.code = code;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				RegisterModel_New.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							JSONObject data = jo.optJSONObject("data");
							// A successful sign-up leaves the user signed in, because later
							// requests in other models send this session.
							SESSION.getInstance().fromJson(data.optJSONObject("session"));
							// commit() stores uid and sid synchronously, so they are saved before
							// listeners are notified.
							mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
									.putString("uid", SESSION.getInstance().uid)
									.putString("sid", SESSION.getInstance().sid).commit();
						}
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/signup").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Uses a separate request type whose password field is named new_password.
	 */
	public void findpassword(String mobile, String new_password, String code) {
		Find_passwordRequest request = new Find_passwordRequest();
		request.mobile = mobile;
		request.new_password = new_password;
		request.code = code;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				RegisterModel_New.this.callback(url, jo, status);
				try {
					if (jo != null) {
						// Only the status is kept. SESSION and the saved uid and sid are left
						// untouched, so nothing here signs the user in.
						responseStatus.fromJson(jo.optJSONObject("status"));
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/find_password").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
