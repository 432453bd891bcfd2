/*
 * Loads one page of car brands filtered by pinyin initial from "/car/brand" and shows a "hold on"
 * progress dialog while the request runs. The reply is parsed into a carpinpaiResponse before the
 * status is checked. On success carpinpais is cleared and refilled, so it holds only the latest
 * page; on failure it keeps the previous contents.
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
 * 汽车品牌（按拼音首字母，分页）
 */
public class CarPinpaiModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * The same list instance is kept across fetches and refilled in place, so a view bound to it
	 * can see the new contents.
	 */
	public ArrayList<carpinpai> carpinpais = new ArrayList<carpinpai>();

	public CarPinpaiModel(Context context) {
		super(context);
	}

	public void fetchpinpai(String py, String Page_index, String Page_size) {
		carpinpaiRequest request = new carpinpaiRequest();
		request.py = py;
		request.Page_index = Page_index;
		request.Page_size = Page_size;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CarPinpaiModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						carpinpaiResponse response = new carpinpaiResponse();
						// Parsed before the status check; a JSONException here skips the status
						// update and the notification.
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Runs only on success, replacing rather than appending to earlier
							// pages.
							carpinpais.clear();
							carpinpais.addAll(response.carpinpais);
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
		cb.url("/car/brand").type(JSONObject.class).params(params);
		// A new dialog is built for every call and handed to aq.progress for this single request.
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
