/*
 * Loads small and large maintenance packages for a car model and model year from "/mainte/mainte".
 * Both public fetch methods build the same request and differ only in which static list
 * fetchPackages fills, so the item and package ids passed in decide what the server returns. Each
 * list is replaced only on a successful reply.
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
 * 小保养和大保养套餐（按车型和年款）
 */
public class XiaoBaoYangModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Static and shared by all instances; a fetch from any instance overwrites what the others
	 * see.
	 */
	public static ArrayList<xiaobaoyang> xiaobaoyangs = new ArrayList<xiaobaoyang>();
	public static ArrayList<xiaobaoyang> dabaoyangs = new ArrayList<xiaobaoyang>();

	public XiaoBaoYangModel(Context context) {
		super(context);
	}

	public void fetchxiaobaoyang(String modelId, String yearId, String itemId, String tcId) {
		// Results go to xiaobaoyangs; fetchdabaoyang sends the same kind of request but fills
		// dabaoyangs.
		fetchPackages(modelId, yearId, itemId, tcId, xiaobaoyangs);
	}

	public void fetchdabaoyang(String modelId, String yearId, String itemId, String tcId) {
		fetchPackages(modelId, yearId, itemId, tcId, dabaoyangs);
	}

	/** 车型、年款的保养套餐，放进 packages（小保养或大保养的列表） */
	private void fetchPackages(String modelId, String yearId, String itemId, String tcId, final ArrayList<xiaobaoyang> packages) {
		xiaobaoyangRequest request = new xiaobaoyangRequest();
		request.modelId = modelId;
		request.yearId = yearId;
		request.itemId = itemId;
		request.tcId = tcId;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				XiaoBaoYangModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						xiaobaoyangResponse response = new xiaobaoyangResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// packages is the static list itself, so clearing it here clears
							// xiaobaoyangs or dabaoyangs for every instance.
							packages.clear();
							packages.addAll(response.xiaobaoyangs);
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
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
