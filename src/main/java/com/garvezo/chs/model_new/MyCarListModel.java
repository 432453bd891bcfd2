/*
 * Manages the user's saved cars through three session-based calls: list at "/user/carlist", set
 * default at "/user/setDefaultCar" and delete at "/user/deletecar". Only the list call changes
 * carlists; the other two just update responseStatus, so the list shows a change only after
 * fetchmycar runs again. Only the delete shows a wait dialog.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的车辆：列表（默认车辆在前）、设为默认、删除
 */
public class MyCarListModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Unlike most lists here, this one is emptied on a failed list reply rather than kept.
	 */
	public ArrayList<car_details> carlists = new ArrayList<car_details>();

	public MyCarListModel(Context context) {
		super(context);
	}

	public void fetchmycar() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyCarListModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						carlistResponse response = new carlistResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						// Any reply with succeed other than 1 clears the list, so no earlier cars
						// remain; success clears it and then refills it.
						if (responseStatus.succeed != 1) {
							carlists.clear();
						}
						if (responseStatus.succeed == 1) {
							carlists.clear();
							carlists.addAll(response.carlists);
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
		cb.url("/user/carlist").type(JSONObject.class).params(params);
		// No progress dialog here, so list refreshes run quietly.
		aq.ajax(cb);
	}

	/**
	 * Marks car uc_id as the default; the body is the session plus uc_id, there is no wait dialog,
	 * and carlists is left unchanged.
	 */
	public void defaultmycar(String uc_id) {
		carDefaultRequest request = new carDefaultRequest();
		request.session = SESSION.getInstance();
		request.uc_id = uc_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyCarListModel.this.callback(url, jo, status);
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
		cb.url("/user/setDefaultCar").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Deletes car uc_id behind a wait dialog, using the same request shape as defaultmycar;
	 * carlists still holds the car until the next fetchmycar.
	 */
	public void deletemycar(String uc_id) {
		carDefaultRequest request = new carDefaultRequest();
		request.session = SESSION.getInstance();
		request.uc_id = uc_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				MyCarListModel.this.callback(url, jo, status);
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
		cb.url("/user/deletecar").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
