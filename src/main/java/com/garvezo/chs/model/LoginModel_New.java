/*
 * Signs a user in by posting a LoginRequest built from name and password to /user/signin. On
 * success, the session in the reply's data is loaded into the SESSION singleton, and its uid and
 * sid are written to the "userInfo" preferences. On refusal, the server's error_desc is shown as a
 * centred toast. In both cases OnMessageResponse runs afterwards, so listeners find the new
 * session already in place.
 */
package com.garvezo.chs.model;

import android.content.Context;
import android.view.Gravity;

import com.garvezo.chs.R;
import com.garvezo.chs.ecnew.LoginRequest;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;
import com.insthub.BeeFramework.view.MyProgressDialog;
import com.insthub.BeeFramework.view.ToastView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：成功后保存会话（uid、sid）
 */
public class LoginModel_New extends BaseModel {
	public STATUS responseStatus = new STATUS();

	public LoginModel_New(Context context) {
		super(context);
	}

	public void login(String name, String password) {
		LoginRequest request = new LoginRequest();
		request.name = name;
		request.password = password;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				LoginModel_New.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							JSONObject data = jo.optJSONObject("data");
							// Fills the shared SESSION object that requests in other models send
							// as their "session" field.
							SESSION.getInstance().fromJson(data.optJSONObject("session"));
							// commit() writes synchronously, so the saved uid and sid are stored
							// before OnMessageResponse runs.
							mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
									.putString("uid", SESSION.getInstance().uid)
									.putString("sid", SESSION.getInstance().sid).commit();
						} else {
							ToastView toast = new ToastView(mContext, responseStatus.error_desc);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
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
		cb.url("/user/signin").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
