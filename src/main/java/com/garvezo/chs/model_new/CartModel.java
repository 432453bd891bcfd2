/*
 * Groups four server calls for the maintenance cart and the user's car that all write the shared
 * responseStatus. clearcart, fetchcart and uploadcar send the session, plus the car's model, year,
 * mileage and road date for uploadcar, and report through OnMessageResponse. clearcart skips that
 * report whenever Refusal.shown returns true. createcart builds a goods array from the given
 * parts, adds the car ids kept in the "userInfo" preferences, posts to "/mainte/addtocart" and
 * hands the reply to a Handler instead. None of these calls parses reply data beyond the status.
 */
package com.garvezo.chs.model_new;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.garvezo.chs.model.Refusal;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保养购物车：清空、加入保养套餐（结果交给 Handler）、查询，以及上传车辆
 */
public class CartModel extends BaseModel {
	/**
	 * Shared by all four calls; when requests overlap it holds the status of whichever reply
	 * arrived last.
	 */
	public STATUS responseStatus = new STATUS();

	public CartModel(Context context) {
		super(context);
	}

	public void clearcart() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// When Refusal.shown returns true, listeners are not told about this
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
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request body carries only the session.
		cb.url("/mainte/clearcart").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	public void fetchcart() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// Only the status is stored; listeners must read the cart contents from jo
						// themselves.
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
		// Same session-only body as clearcart, sent to a different endpoint.
		cb.url("/mainte/cart").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	public void uploadcar(String modelId, String yearId, String travelmile, String roadYear, String roadMonth) {
		uploadcarRequest request = new uploadcarRequest();
		// The session object itself is assigned; uploadcarRequest.toJson turns it into JSON when
		// params are built.
		request.session = SESSION.getInstance();
		request.modelId = modelId;
		request.yearId = yearId;
		request.travelmile = travelmile;
		request.roadYear = roadYear;
		request.roadMonth = roadMonth;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// Called regardless of the status, with no Refusal check here.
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
		cb.url("/user/uploadcar").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * 把保养套餐的配件加入保养购物车，车型取自 userInfo 中当前的车；结果以 what 为 1、obj 为回复 JSON
	 * 字符串的消息交给 handler。
	 */
	public void createcart(String item_id, List<partss> parts, final Handler handler) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CartModel.this.callback(url, jo, status);
				// A null reply sends no message, so the handler hears nothing for that request.
				if (jo != null) {
					try {
						// Only the status parse sits inside the try, so the handler message is
						// still sent when that parse throws.
						responseStatus.fromJson(jo.optJSONObject("status"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The reply is passed as a string, so the handler receives it as a String obj
					// and can re-parse it.
					Message msg = handler.obtainMessage(1, jo.toString());
					handler.sendMessage(msg);
				}
			}
		};

		// The car ids are read when the call is made; a missing key sends an empty string.
		SharedPreferences shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONArray goods = new JSONArray();
			// parts must be non-null, or the loop throws NullPointerException; an empty list sends
			// an empty goods array.
			for (partss part : parts) {
				// Each part becomes one object, and the part's getNum value travels under the
				// "number" key.
				goods.put(new JSONObject().put("goods_id", part.getGoods_id()).put("goods_name", part.getGoods_name())
						.put("mainte_price", part.getMainte_price()).put("market_price", part.getMarket_price())
						.put("item_id", part.getItem_id()).put("maPartId", part.getMaPartId())
						.put("maPartName", part.getMaPartName()).put("number", part.getNum()).put("brandName", part.getBrandName()));
			}
			JSONObject request = new JSONObject();
			request.put("session", SESSION.getInstance().toJson());
			request.put("item_id", item_id);
			request.put("modelId", shared.getString("modelId", ""));
			request.put("yearId", shared.getString("yearId", ""));
			// The preference key is "carinfo", while the request field is "carInfo".
			request.put("carInfo", shared.getString("carinfo", ""));
			request.put("goods", goods);
			// If any put above throws, params stays empty and the request is sent without a "json"
			// field.
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/mainte/addtocart").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
