/*
 * Drives the goods cart and the maintenance cart through checkout, order placement, payment and
 * cancellation. Each request posts the current SESSION under the "json" parameter and copies the
 * reply's "status" into the shared responseStatus. Any payload is stored in the field for that
 * step, and the listener reads it when OnMessageResponse fires. updateGoods, deleteGoods,
 * checkOrder, flowDone, order_pay, order_preview and MainteDone send refusals through
 * Refusal.shown: the server's message appears as a toast and the listener is not called. The cart
 * list, order_cancel, fetchMainte and clearitem pass every non-null reply on.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.model_new.CHECK_ORDER_MAINTE_DATA;
import com.garvezo.chs.model_new.MAINTE_DONE_DATA;
import com.garvezo.chs.model_new.Mainte_Data;
import com.garvezo.chs.model_new.car_details;
import com.garvezo.chs.model_new.cart_goods;
import com.garvezo.chs.model_new.clearitemRequest;
import com.garvezo.chs.model_new.mainte_checkoutResponse;
import com.garvezo.chs.model_new.maintedoneRequest;
import com.garvezo.chs.model_new.maintelistResponse;
import com.garvezo.chs.protocol.CART_LIST_DATA;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.protocol.TOTAL;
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
 * 购物车（汽配和保养）、结算、下单、支付与取消订单；getInstance() 返回最近创建的一个，
 * 或最近收到购物车列表的一个
 */
public class ShoppingCartModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Parsed in place on each successful cart list; goods_list and total are taken from it.
	 */
	public CART_LIST_DATA cart_list_data = new CART_LIST_DATA();
	/**
	 * Cleared and refilled rather than replaced, so a reference taken to this list stays current
	 * across refreshes.
	 */
	public ArrayList<cart_goods> goods_list = new ArrayList<cart_goods>();
	/**
	 * Replaced by the parsed total object on each successful list, so a reference held from before
	 * refers to the old total.
	 */
	public TOTAL total = new TOTAL();
	/**
	 * Replaced by the parsed object on a successful fetchMainte.
	 */
	public Mainte_Data mainte_data = new Mainte_Data();
	public ArrayList<car_details> carlists = new ArrayList<car_details>();
	/**
	 * Filled by checkOrder for the goods flow; check_order_mainte_data below is set by
	 * order_preview for the maintenance flow.
	 */
	public CHECK_ORDER_MAINTE_DATA check_order_data = new CHECK_ORDER_MAINTE_DATA();
	public CHECK_ORDER_MAINTE_DATA check_order_mainte_data = new CHECK_ORDER_MAINTE_DATA();
	/**
	 * Filled in place by a successful MainteDone.
	 */
	public MAINTE_DONE_DATA data = new MAINTE_DONE_DATA();
	/**
	 * Holds the order returned by a successful flowDone.
	 */
	public GOODORDER flow_done_data = new GOODORDER();
	/**
	 * Set from the reply's data by a successful order_pay; null until then.
	 */
	public String pay_wap;
	private static ShoppingCartModel instance;

	public ShoppingCartModel(Context context) {
		super(context);
		// Every constructor call makes the new model current, so getInstance returns it even
		// before it has loaded anything.
		instance = this;
	}

	public static ShoppingCartModel getInstance() {
		return instance;
	}

	public void cartList() {
		fetchCartList(true);
	}

	/** 首页读购物车数量时用，不显示等待框 */
	public void homeCartList() {
		fetchCartList(false);
	}

	/**
	 * Posts the session to /cart/list; progress decides whether a wait dialog is attached to this
	 * call.
	 */
	private void fetchCartList(boolean progress) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							cart_list_data.fromJson(jo.optJSONObject("data"));
							goods_list.clear();
							// Refilled from the parsed list, so both lists hold the same item
							// objects.
							goods_list.addAll(cart_list_data.goods_list);
							total = cart_list_data.total;
							// A successful list makes this model the shared instance again, even
							// if a newer one was constructed since.
							instance = ShoppingCartModel.this;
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
		cb.url("/cart/list").type(JSONObject.class).params(params);
		if (progress) {
			MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
			// progress() sets up the query object for the ajax call that follows, so the dialog
			// belongs to this request only.
			aq.progress(pd.mDialog);
		}
		aq.ajax(cb);
	}

	/**
	 * Sets the cart line rec_id to new_number. Only the status is read, so goods_list and total
	 * keep their old values until the cart is listed again.
	 */
	public void updateGoods(int rec_id, int new_number) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// On a refusal the toast takes the place of the listener call, so the
						// listener never hears of a refused change.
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
			request.put("rec_id", rec_id);
			request.put("new_number", new_number);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/cart/update").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Removes the cart line rec_id. Like updateGoods, it leaves goods_list and total unchanged.
	 */
	public void deleteGoods(int rec_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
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
			request.put("rec_id", rec_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/cart/delete").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	public void checkOrder() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						// check_order_data is refilled only on success. Refusal.shown runs after
						// this step, so a refused check keeps the earlier data and skips the
						// listener.
						if (responseStatus.succeed == 1) {
							check_order_data.fromJson(jo.optJSONObject("data"));
						}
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
		cb.url("/flow/checkOrder").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Every choice, including the pay and shipping ids, is sent as a string. The server's new
	 * order comes back into flow_done_data.
	 */
	public void flowDone(String pay_id, String shipping_id, String bonus, String integral, String surplus, String inv_type, String inv_content) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							flow_done_data.fromJson(jo.optJSONObject("data"));
						}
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
			request.put("pay_id", pay_id);
			request.put("shipping_id", shipping_id);
			request.put("bonus", bonus);
			request.put("integral", integral);
			request.put("surplus", surplus);
			request.put("inv_type", inv_type);
			request.put("inv_content", inv_content);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/flow/done").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	public void order_pay(String order_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// optString returns its default when the key is absent instead of
							// throwing.
							pay_wap = jo.optJSONObject("data").optString("pay_wap");
						}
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
			request.put("order_id", order_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/order/pay").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Refusals are not filtered here: every non-null reply reaches the listener, which must check
	 * responseStatus.succeed.
	 */
	public void order_cancel(String order_id) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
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
			request.put("order_id", order_id);
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/order/cancel").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Loads the maintenance cart without a wait dialog. The reply is read twice: once whole into
	 * maintelistResponse, and once for the shared status.
	 */
	public void fetchMainte() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						maintelistResponse response = new maintelistResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// mainte_data takes the parsed response's object only when succeed ==
							// 1; otherwise the previous object stays.
							mainte_data = response.mainte_data;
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
		cb.url("/mainte/cart").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}

	/**
	 * Removes one maintenance item by itemId. The request object holds the SESSION singleton
	 * itself rather than its JSON, and its toJson builds the body.
	 */
	public void clearitem(String itemId) {
		clearitemRequest request = new clearitemRequest();
		request.session = SESSION.getInstance();
		request.itemId = itemId;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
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
		cb.url("/mainte/clearitem").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Asks /mainte/checkout for the maintenance checkout summary and parses the whole reply into
	 * mainte_checkoutResponse.
	 */
	public void order_preview() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						mainte_checkoutResponse response = new mainte_checkoutResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// The field takes the response's object, replacing the one created
							// with the model; a refusal keeps the old one.
							check_order_mainte_data = response.mainte_data;
						}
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
		cb.url("/mainte/checkout").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * All nine arguments are copied as strings into maintedoneRequest together with the SESSION
	 * singleton, and its toJson output becomes the body.
	 */
	public void MainteDone(String departmentId, String modelId, String yearId, String carinfo, String shipping, String payment, String surplus, String integral, String bonus) {
		maintedoneRequest request = new maintedoneRequest();
		request.session = SESSION.getInstance();
		request.departmentId = departmentId;
		request.modelId = modelId;
		request.yearId = yearId;
		request.carinfo = carinfo;
		request.shipping = shipping;
		request.payment = payment;
		request.surplus = surplus;
		request.integral = integral;
		request.bonus = bonus;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ShoppingCartModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// data is filled in place, so references taken to it earlier see the
							// new result; refused replies leave it as it was.
							data.fromJson(jo.optJSONObject("data"));
						}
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
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/mainte/done").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
