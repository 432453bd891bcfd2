/*
 * Wraps four goods requests: fetching details, adding to the cart, adding a favourite and removing
 * a favourite. Each method builds a JSON body holding the current SESSION and posts it under the
 * "json" parameter. On a non-null reply it copies the "status" object into the shared
 * responseStatus and then calls OnMessageResponse, so a listener reads responseStatus, and
 * goodDetail after a fetch, when it is notified. All four share one responseStatus, so each reply
 * overwrites the status left by the one before. Only the detail fetch and the cart add show a wait
 * dialog.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.SIMPLEGOODS;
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
 * 商品详情、加入购物车、收藏与取消收藏
 */
public class GoodDetailModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Filled in place by fetchGoodDetail, so the object reference stays the same across fetches;
	 * only successful replies change its contents.
	 */
	public SIMPLEGOODS goodDetail = new SIMPLEGOODS();

	public GoodDetailModel(Context context) {
		super(context);
	}

	public void fetchGoodDetail(String goods_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// Base-class handling runs first for every reply, including one with a null body.
				GoodDetailModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// goodDetail is overwritten only when succeed == 1; after a refusal it
						// keeps the previous goods.
						if (responseStatus.succeed == 1) {
							goodDetail.fromJson(jo.optJSONObject("data"));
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
			request.put("goods_id", goods_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/goods").type(JSONObject.class).params(params);
		// The dialog is handed to the query object, so it is shown while this request runs.
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * number goes out as a JSON number beside goods_id. Only the status is parsed from the reply,
	 * so no cart data here changes.
	 */
	public void cartCreate(String goods_id, int number) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodDetailModel.this.callback(url, jo, status);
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("goods_id", goods_id);
			request.put("number", number);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/cart/create").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Posts goods_id to mark the goods as a favourite. No data is read from the reply and no
	 * dialog is shown.
	 */
	public void collectCreate(String goods_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodDetailModel.this.callback(url, jo, status);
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("goods_id", goods_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/collect/create").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Removes a favourite by its rec_id, unlike collectCreate, which sends goods_id.
	 */
	public void collectDelete(String rec_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodDetailModel.this.callback(url, jo, status);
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
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("rec_id", rec_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/collect/delete").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
