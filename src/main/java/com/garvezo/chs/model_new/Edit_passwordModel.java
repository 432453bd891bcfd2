/*
 * Sends the old and new passwords with the current session to "/user/edit_password" and keeps only
 * the reply's status. Callers read responseStatus after OnMessageResponse to learn whether the
 * change was accepted, because the reply carries no other data for them.
 */
package com.garvezo.chs.model_new;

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
 * 修改密码
 */
public class Edit_passwordModel extends BaseModel {
	public STATUS responseStatus = new STATUS();

	public Edit_passwordModel(Context context) {
		super(context);
	}

	public void editpassword(String old_password, String new_password) {
		EditpasswordRequest request = new EditpasswordRequest();
		// The session is the singleton instance itself, taken when the call is made.
		request.session = SESSION.getInstance();
		request.old_password = old_password;
		request.new_password = new_password;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs before any parsing, so it still sees the reply when jo is
				// null and OnMessageResponse is skipped.
				Edit_passwordModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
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
		cb.url("/user/edit_password").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
