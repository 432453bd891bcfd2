/*
 * Fetches one service outlet's details by id from "/serviceShop/detail" behind a wait dialog. On
 * success the parsed detail replaces the detail field; otherwise the earlier detail stays. In both
 * cases OnMessageResponse follows.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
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
 * 服务网点详情
 */
public class WDXQModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Starts as an empty object before any fetch.
	 */
	public serviceShop_detail detail = new serviceShop_detail();

	public WDXQModel(Context context) {
		super(context);
	}

	public void fetchdetail(String id) {
		wdxqRequest request = new wdxqRequest();
		request.id = id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				WDXQModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						wdxqResponse response = new wdxqResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// The field gets a new object rather than being filled in place, so
							// code holding the old reference keeps seeing the old detail.
							detail = response.xiangqing;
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
		cb.url("/serviceShop/detail").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
