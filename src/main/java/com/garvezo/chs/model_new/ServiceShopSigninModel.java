/*
 * Serves the service-outlet side: sign-in at "/serviceShop/signin", paged order lists at
 * "/serviceShop/order" (status 1 pending, 2 done) and order-code checks at "/serviceShop/verify".
 * fetchdetails must succeed first, because the order and verify calls send the outlet session kept
 * in data, not the user SESSION singleton. All calls write the same responseStatus.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.ecnew.ServiceShopLoginRequest;
import com.garvezo.chs.protocol.GOODSORDER;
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
 * 服务网点（商家）登录、网点订单（1 待服务，2 已完成，分页）、验证订单
 */
public class ServiceShopSigninModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Filled in place by a successful sign-in; its session is reused by every later call.
	 */
	public ServiceShopSigninData data = new ServiceShopSigninData();
	public ArrayList<GOODSORDER> order_list = new ArrayList<GOODSORDER>();
	/**
	 * Rows in the latest page only; with PAGE_SIZE 4, a value below 4 means the last reply was a
	 * short page.
	 */
	public int datasize = 0;
	/**
	 * Page size, sent as a string in every order request.
	 */
	public static final String PAGE_SIZE = "4";

	public ServiceShopSigninModel(Context context) {
		super(context);
	}

	public void fetchdetails(String username, String password) {
		ServiceShopLoginRequest request = new ServiceShopLoginRequest();
		request.username = username;
		request.password = password;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ServiceShopSigninModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Data is read only on success; after a failed sign-in the earlier
							// data stays.
							data.fromJson(jo.optJSONObject("data"));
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
		cb.url("/serviceShop/signin").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	public void fetchawitship(String status, String page) {
		fetchOrders(status, page, false);
	}

	public void fetchawitshipmore(String status, String page) {
		fetchOrders(status, page, true);
	}

	/** 网点的一页订单（status 1 待服务，2 已完成）：more 时接在已有的后面，否则替换 */
	private void fetchOrders(String status, String page, final boolean more) {
		ServiceShopAwitshipRequest request = new ServiceShopAwitshipRequest();
		// Taken from the sign-in reply, so this depends on fetchdetails having succeeded.
		request.session = data.session;
		request.status = status;
		request.page = page;
		request.page_size = PAGE_SIZE;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ServiceShopSigninModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						ServiceShopawitshipResponse response = new ServiceShopawitshipResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// The first page clears the list and later pages append: pages of 4
							// and 2 leave 6 orders and a datasize of 2.
							if (!more) {
								order_list.clear();
							}
							datasize = response.data.order_list.size();
							order_list.addAll(response.data.order_list);
						}
						// Here status is the AjaxStatus parameter, which hides the outer
						// order-status string.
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
		cb.url("/serviceShop/order").type(JSONObject.class).params(params);
		// Only the first page shows a wait dialog; the progress set on aq applies to the ajax call
		// that follows.
		if (!more) {
			MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
			aq.progress(pd.mDialog);
		}
		aq.ajax(cb);
	}

	public void fetchaverify(String order_id, String code) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ServiceShopSigninModel.this.callback(url, jo, status);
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
			// The verify body is the outlet session, the order id and the code, built directly
			// rather than through a request class.
			request.put("session", data.session.toJson());
			request.put("order_id", order_id);
			request.put("code", code);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/serviceShop/verify").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
