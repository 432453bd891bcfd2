/*
 * Wraps the server's address endpoints: list, info, add, update, delete and set-default. Each
 * method puts the session, plus any ids or fields, into one JSON object sent as the "json"
 * parameter. Each supplies a BeeCallback that first runs BaseModel's callback, then parses the
 * reply's status into responseStatus; for list and info it also parses the data into addressList
 * or address. Listeners then receive OnMessageResponse. Every method except getAddressList skips
 * that call when Refusal.shown returns true.
 */
package com.garvezo.chs.model;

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
 * 收货地址：列表、详情、新增、修改、删除、设为默认
 */
public class AddressModel extends BaseModel {
	/**
	 * Shared by all six requests, so it holds the status of whichever reply arrived last.
	 * Listeners should read it inside OnMessageResponse.
	 */
	public STATUS responseStatus = new STATUS();
	/**
	 * getAddressList fills this list in place, so adapters that read it see each new list.
	 */
	public ArrayList<ADDRESS> addressList = new ArrayList<ADDRESS>();
	/**
	 * getAddressInfo fills this object; it is reused across calls, not replaced.
	 */
	public ADDRESS address = new ADDRESS();

	public AddressModel(Context context) {
		super(context);
	}

	public void getAddressList() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs before any parsing, whatever the reply holds.
				AddressModel.this.callback(url, jo, status);
				try {
					// A null reply notifies no listener.
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							JSONArray data = jo.optJSONArray("data");
							// The old list is cleared only on success, so a failed reply leaves
							// the previous addresses in place. A missing data array leaves the
							// list empty.
							addressList.clear();
							for (int i = 0; data != null && i < data.length(); i++) {
								ADDRESS item = new ADDRESS();
								item.fromJson(data.getJSONObject(i));
								addressList.add(item);
							}
						}
						// Listeners are told even when succeed is not 1, and without the
						// Refusal.shown check that the other requests make.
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
			// Every request carries the session as SESSION holds it at call time.
			request.put("session", SESSION.getInstance().toJson());
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/address/list").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	public void getAddressInfo(String address_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddressModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Only a successful reply overwrites address; on failure the previous
							// address is kept.
							address.fromJson(jo.optJSONObject("data"));
						}
						// When Refusal.shown returns true, listeners are not notified of this
						// reply.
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("address_id", address_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/address/info").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Sends all ten values as fields of one "address" object. The reply is treated as a status
	 * only, and no address data is parsed from it.
	 */
	public void addAddress(String consignee, String tel, String email, String mobile, String zipcode, String address, String country, String province, String city, String district) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddressModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("address", new JSONObject().put("consignee", consignee).put("tel", tel).put("email", email).put("mobile", mobile).put("zipcode", zipcode)
					.put("address", address).put("country", country).put("province", province).put("city", city).put("district", district));
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/address/add").type(JSONObject.class).params(params);
		// aq.progress ties the dialog to this request, so it shows while the request is in flight.
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Same request body as addAddress, plus the address_id of the record to change.
	 */
	public void addressUpdate(String address_id, String consignee, String tel, String email, String mobile, String zipcode, String address, String country, String province, String city, String district) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddressModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("address_id", address_id);
			request.put("address", new JSONObject().put("consignee", consignee).put("tel", tel).put("email", email).put("mobile", mobile).put("zipcode", zipcode)
					.put("address", address).put("country", country).put("province", province).put("city", city).put("district", district));
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/address/update").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Sends only the session and the id. The list is not refreshed here, so callers reload it with
	 * getAddressList.
	 */
	public void addressDelete(String address_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddressModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("address_id", address_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/address/delete").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Runs without a progress dialog. F0_AddressListActivity waits for this reply before it
	 * returns the chosen address.
	 */
	public void addressDefault(String address_id, String unused) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddressModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("address_id", address_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/address/setDefault").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
