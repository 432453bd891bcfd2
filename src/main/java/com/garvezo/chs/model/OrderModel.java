/*
 * Lists the user's orders page by page from /order/list, ten per page, and confirms receipt of an
 * order through /order/affirmReceived; both requests carry the current SESSION. getOrder reloads
 * page 1, and getOrderMore asks for the page after the last successful one. page is not tied to
 * type or mainte, so a more call with different values continues the numbering of the earlier
 * list. Confirming receipt changes no list here.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.protocol.orderaffirmReceivedResponse;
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
 * 我的订单：按状态分页查询（"yes" 保养订单，"no" 汽配订单）、确认收货
 */
public class OrderModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	public ArrayList<GOODORDER> order_list = new ArrayList<GOODORDER>();
	public static final int PAGE_COUNT = 10;
	/**
	 * Last page loaded successfully. Example: getOrder succeeds and sets 1; getOrderMore then
	 * requests 2 and sets 2 if it succeeds, while a refused request leaves it at 1.
	 */
	private int page = 1;

	public OrderModel(Context context) {
		super(context);
	}

	public void getOrder(String type, String mainte) {
		fetchOrders(type, mainte, 1);
	}

	public void getOrderMore(String type, String mainte) {
		fetchOrders(type, mainte, page + 1);
	}

	/** 取订单列表的第 requestPage 页：第 1 页替换列表，之后的页接在后面 */
	private void fetchOrders(String type, String mainte, final int requestPage) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				OrderModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// page and the list change only on success. The list is cleared only
							// when page 1 succeeds, so a failed reload still holds the old orders.
							page = requestPage;
							if (requestPage == 1) {
								order_list.clear();
							}
							JSONArray data = jo.optJSONArray("data");
							for (int i = 0; data != null && i < data.length(); i++) {
								GOODORDER order = new GOODORDER();
								order.fromJson(data.getJSONObject(i));
								order_list.add(order);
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
			request.put("type", type);
			request.put("mainte", mainte);
			request.put("pagination", new JSONObject().put("page", requestPage).put("count", PAGE_COUNT));
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/order/list").type(JSONObject.class).params(params);
		// Only the first page shows the wait dialog; further pages load without one.
		if (requestPage == 1) {
			MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
			aq.progress(pd.mDialog);
		}
		aq.ajax(cb);
	}

	public void affirmReceived(int order_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				OrderModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						// The whole reply is parsed into orderaffirmReceivedResponse, and its
						// status object is taken.
						orderaffirmReceivedResponse response = new orderaffirmReceivedResponse();
						response.fromJson(jo);
						// This replaces the responseStatus reference instead of filling the old
						// object, so code holding the earlier STATUS object does not see this
						// reply; read the field again.
						responseStatus = response.status;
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
			request.put("order_id", order_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/order/affirmReceived").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
