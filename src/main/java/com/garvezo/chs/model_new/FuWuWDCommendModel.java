/*
 * Queries recommended service outlets near a longitude and latitude, page by page, from
 * "/serviceShop/commend", and finds the user's default delivery address from "/address/list".
 * fetchfuwu loads the first page behind a wait dialog and replaces departments; fetchfuwumore adds
 * later pages without a dialog. All three calls share responseStatus, so it reflects whichever
 * reply arrived last.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.ADDRESS;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;
import com.insthub.BeeFramework.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐服务网点（分页），及下单前查询默认收货地址
 */
public class FuWuWDCommendModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Size of the latest page received, not of the whole list: after pages of 10 and 3 rows,
	 * departments holds 13 and datasize is 3.
	 */
	public int datasize = 0;
	public ArrayList<department> departments = new ArrayList<department>();
	/**
	 * True once getAddressList has picked an address; reset to false at the start of each
	 * successful address reply.
	 */
	public boolean AddressIsExist = false;
	public ADDRESS address = new ADDRESS();

	public FuWuWDCommendModel(Context context) {
		super(context);
	}

	public void fetchfuwu(String ilong, String ilat, String Page_index, String Page_size) {
		fuwuwdRequest request = new fuwuwdRequest();
		request.ilong = ilong;
		request.ilat = ilat;
		request.Page_index = Page_index;
		request.Page_size = Page_size;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				FuWuWDCommendModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						fuwuwdResponse response = new fuwuwdResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							departments.clear();
							datasize = response.departments.size();
							departments.addAll(response.departments);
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
		cb.url("/serviceShop/commend").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Same request as fetchfuwu but with no wait dialog and no clearing, so each page is appended;
	 * the caller supplies the next Page_index.
	 */
	public void fetchfuwumore(String ilong, String ilat, String Page_index, String Page_size) {
		fuwuwdRequest request = new fuwuwdRequest();
		request.ilong = ilong;
		request.ilat = ilat;
		request.Page_index = Page_index;
		request.Page_size = Page_size;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				FuWuWDCommendModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						fuwuwdResponse response = new fuwuwdResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// A failed page leaves both departments and datasize untouched.
							datasize = response.departments.size();
							departments.addAll(response.departments);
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
		cb.url("/serviceShop/commend").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	public void getAddressList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				FuWuWDCommendModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							JSONArray data = jo.optJSONArray("data");
							AddressIsExist = false;
							// Takes the first address, then lets any later one with
							// default_address 1 replace it. With rows [A 0, B 1, C 0], A is kept,
							// then replaced by B, and C is skipped, so address ends as B. If
							// several rows are marked default, the last one wins; an empty or
							// missing "data" leaves AddressIsExist false and address as before.
							for (int i = 0; data != null && i < data.length(); i++) {
								if (!AddressIsExist || data.getJSONObject(i).optInt("default_address") == 1) {
									address = new ADDRESS();
									address.fromJson(data.getJSONObject(i));
									AddressIsExist = true;
								}
							}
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/address/list").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
