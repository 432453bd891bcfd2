/*
 * Loads the home screen's slides and the recommended service shops from the server. Each fetch
 * serializes its request into a single form field named json and posts it. On reply it parses the
 * whole object, refreshes the shared responseStatus and replaces its list only when succeed is 1.
 * Both callbacks write the same responseStatus, so it reflects whichever reply came last.
 * Listeners are told through OnMessageResponse for each non-null reply that parses, whether it
 * succeeded or not.
 */
package com.garvezo.chs.protocol_new;

import android.content.Context;

import com.garvezo.chs.ecnew.homeslideRequest;
import com.garvezo.chs.ecnew.homeslideResponse;
import com.garvezo.chs.model_new.department;
import com.garvezo.chs.model_new.fuwuwdRequest;
import com.garvezo.chs.model_new.fuwuwdResponse;
import com.garvezo.chs.protocol.PLAYER;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：轮播图和附近推荐的服务网点
 */
public class HomeModel_New extends BaseModel {
	public STATUS responseStatus = new STATUS();
	public ArrayList<PLAYER> slides = new ArrayList<PLAYER>();
	public ArrayList<department> departments = new ArrayList<department>();

	public HomeModel_New(Context context) {
		super(context);
	}

	public void fetchSlide() {
		homeslideRequest request = new homeslideRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base model's callback runs first, before any parsing, and also for a null
				// reply.
				HomeModel_New.this.callback(url, jo, status);
				try {
					if (jo != null) {
						homeslideResponse response = new homeslideResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						// On failure the previous slides stay in place rather than being cleared.
						if (responseStatus.succeed == 1) {
							slides.clear();
							slides.addAll(response.slides);
						}
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					// A parse error skips OnMessageResponse, so listeners hear nothing for that
					// reply.
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = new HashMap<String, String>();
		try {
			// If serialization fails, the request still goes out, only without the json field.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/home/data").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * All four values travel as strings inside the request's JSON.
	 */
	public void fetchfuwu(String ilong, String ilat, String Page_index, String Page_size) {
		fuwuwdRequest request = new fuwuwdRequest();
		request.ilong = ilong;
		request.ilat = ilat;
		request.Page_index = Page_index;
		request.Page_size = Page_size;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HomeModel_New.this.callback(url, jo, status);
				try {
					if (jo != null) {
						fuwuwdResponse response = new fuwuwdResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							departments.clear();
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
}
