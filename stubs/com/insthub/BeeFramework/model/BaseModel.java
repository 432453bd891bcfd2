/*
 * Stand-in for the BeeFramework model base, written from its callers: it posts each request to
 * the shop server through aq and hands the parsed reply to every registered BusinessResponse
 * on the main thread. The server's base URL is the "server_url" setting (preferences
 * "settings"), which points at this machine.
 */
package com.insthub.BeeFramework.model;

import android.content.Context;

import com.external.androidquery.AQuery;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel implements BusinessResponse {
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8088";

	protected AQuery aq;
	protected Context mContext;
	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	public BaseModel(Context context) {
		mContext = context;
		aq = new AQuery(context);
	}

	public static String serverUrl(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getString("server_url", DEFAULT_SERVER_URL);
	}

	public void addResponseListener(BusinessResponse listener) {
		if (!businessResponseArrayList.contains(listener)) {
			businessResponseArrayList.add(listener);
		}
	}

	public void removeResponseListener(BusinessResponse listener) {
		businessResponseArrayList.remove(listener);
	}

	/** Called first with every reply; a failed request reaches the listeners with a null reply. */
	public void callback(String url, JSONObject jo, AjaxStatus status) {
		if (jo == null) {
			status.error = true;
		}
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		for (BusinessResponse listener : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
			listener.OnMessageResponse(url, jo, status);
		}
	}
}
