/*
 * Posts the current SESSION to /user/logout behind a wait dialog, then copies the reply's status
 * into responseStatus before calling OnMessageResponse. Nothing here clears SESSION or the uid and
 * sid saved at login.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.R;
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
 * 退出登录
 */
public class LogoutModel extends BaseModel {
	public STATUS responseStatus = new STATUS();

	public LogoutModel(Context context) {
		super(context);
	}

	public void getLogoutstatus() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				LogoutModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						// The status is copied whatever value succeed holds, so listeners check
						// responseStatus.succeed to tell a refusal from a success.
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/logout").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
