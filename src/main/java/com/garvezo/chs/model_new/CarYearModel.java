/*
 * Loads the production years available for one car model from "/car/year" and shows a "hold on"
 * progress dialog during the request. The reply is parsed into a caryearResponse. On success
 * caryears is cleared and refilled with its years; on failure the earlier list stays.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;
import com.insthub.BeeFramework.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型的生产年款
 */
public class CarYearModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * One list instance, refilled in place on each successful fetch.
	 */
	public ArrayList<caryear> caryears = new ArrayList<caryear>();

	public CarYearModel(Context context) {
		super(context);
	}

	public void fetchchexi(String modelId) {
		caryearRequest request = new caryearRequest();
		request.modelId = modelId;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CarYearModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						caryearResponse response = new caryearResponse();
						// Parsed before the status is read; a JSONException here skips both the
						// status update and OnMessageResponse.
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Cleared only on success, so a failed reply leaves the previous years
							// visible.
							caryears.clear();
							caryears.addAll(response.caryears);
						}
						// Reached on success and on failure alike.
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
		cb.url("/car/year").type(JSONObject.class).params(params);
		// A new dialog per call, passed to aq.progress for this request only.
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
