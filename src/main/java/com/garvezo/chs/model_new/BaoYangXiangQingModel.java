/*
 * Fetches the alternative parts offered under one maintenance item for a given car model, year,
 * item and tcId, posting them to "/mainte/mainte". The whole reply is parsed into a
 * baoyangxiangqingResponse, and xiangqing is replaced by that response's xiangqing only when the
 * status reports success; OnMessageResponse follows either way.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养项目下可另选的配件
 */
public class BaoYangXiangQingModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Reassigned on success rather than filled in place, so a reference taken before a fetch still
	 * points at the old object.
	 */
	public xiaobaoyang xiangqing = new xiaobaoyang();

	public BaoYangXiangQingModel(Context context) {
		super(context);
	}

	public void fetchbao(String modelId, String yearId, String itemId, String tcId) {
		xiaobaoyangRequest request = new xiaobaoyangRequest();
		request.modelId = modelId;
		request.yearId = yearId;
		request.itemId = itemId;
		request.tcId = tcId;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				BaoYangXiangQingModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						baoyangxiangqingResponse response = new baoyangxiangqingResponse();
						// Parsed before the status is read; a JSONException here skips both the
						// status update and the notification.
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// A failed status keeps the previous xiangqing.
							xiangqing = response.xiangqing;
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
		cb.url("/mainte/mainte").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
