/*
 * Adds a car for the signed-in user by posting the model, year, mileage and road date with the
 * session to "/user/uploadcar", behind a wait dialog. The reply's status is stored in
 * responseStatus. Refusal.shown then receives the context and that status, and OnMessageResponse
 * runs only when it returns false.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.model.Refusal;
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
 * 添加车辆（已登录）
 */
public class UploadcarModel extends BaseModel {
	public STATUS responseStatus = new STATUS();

	public UploadcarModel(Context context) {
		super(context);
	}

	/**
	 * All five values are sent as the given strings; nothing is checked or converted here.
	 */
	public void uploadcar(String modelId, String yearId, String travelmile, String roadYear, String roadMonth) {
		uploadcarRequest request = new uploadcarRequest();
		request.session = SESSION.getInstance();
		request.modelId = modelId;
		request.yearId = yearId;
		request.travelmile = travelmile;
		request.roadYear = roadYear;
		request.roadMonth = roadMonth;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				UploadcarModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// When Refusal.shown returns true, OnMessageResponse is skipped for this
						// reply, although the base callback has already run.
						if (!Refusal.shown(mContext, responseStatus)) {
							OnMessageResponse(url, jo, status);
						}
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
		cb.url("/user/uploadcar").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
