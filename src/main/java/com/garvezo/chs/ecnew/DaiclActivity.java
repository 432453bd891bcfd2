/*
 * Lists pending orders under three tabs, each tied to a pair of arguments for OrderModel.getOrder:
 * the first tab asks for "shipped"/"yes", the second for "await_ship"/"no" and the third for
 * "shipped"/"no". A tab click, a pull-to-refresh or a load-more sets panduan and isSetAdapter and
 * then sends a request. The reply comes back through OnMessageResponse, which settles the list
 * view's loading state and calls setContent to pick the adapter for the current tab. Every path
 * reads panduan, so it must hold the right tab before a request goes out. onCreate starts the
 * cycle by simulating a click on the first or the third tab.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.adapter.Daichuli_Fahuo_GoodsAdapter_new;
import com.garvezo.chs.adapter.Daichuli_baoyang_listview_Adapter;
import com.garvezo.chs.model.OrderModel;
import com.garvezo.chs.protocol.PAGINATED;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

// 待处理商品
public class DaiclActivity extends Activity implements View.OnClickListener,
		BusinessResponse, XListView.IXListViewListener {
	private FrameLayout baoyang_fl;
	private FrameLayout qipei_fl;
	private FrameLayout qipei_fl_daishouhuo;
	private TextView baoyang_tv;
	private TextView qipei_tv;
	private TextView shouhuo_tv;
	private ImageView baoyang_image;
	private ImageView shouhuo_image;
	private ImageView qipei_image;
	private RelativeLayout new_back_arrow;
	private TextView shop_car_edit;

	private OrderModel orderModel;
	private ImageView nogoodbg;

	private XListView my_collection;

	private Daichuli_baoyang_listview_Adapter daichuliAdapter_new;
	private Daichuli_Fahuo_GoodsAdapter_new daichuli_Fahuo_GoodsAdapter_new;
	private int count = 5;
	private int i = 0;

	/**
	 * Tab ids kept in panduan; any other value, such as the initial 0, matches no branch in the
	 * request or display code.
	 */
	private final int MAINTE = 1;
	private final int DELIVER_GOODS = 2;
	private final int RECEIPT_GOODS = 3;

	private int panduan = 0;// 当前页签：1 同意保养，2 等待发货，3 待收货

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daiclkuan);

		nogoodbg = (ImageView) findViewById(R.id.nogoodbg);
		new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
		shop_car_edit = (TextView) findViewById(R.id.shop_car_edit);
		baoyang_tv = (TextView) findViewById(R.id.baoyang_tv);
		qipei_tv = (TextView) findViewById(R.id.qipei_tv);
		shouhuo_tv = (TextView) findViewById(R.id.shouhuo_tv);
		baoyang_fl = (FrameLayout) findViewById(R.id.baoyang_fl);
		qipei_fl = (FrameLayout) findViewById(R.id.qipei_fl);
		qipei_fl_daishouhuo = (FrameLayout) findViewById(R.id.qipei_fl_daishouhuo);
		shouhuo_image = (ImageView) findViewById(R.id.shouhuo_image);
		qipei_image = (ImageView) findViewById(R.id.qipei_image);
		baoyang_image = (ImageView) findViewById(R.id.baoyang_image);
		my_collection = (XListView) findViewById(R.id.my_collection);

		new_back_arrow.setOnClickListener(this);
		shop_car_edit.setOnClickListener(this);
		baoyang_fl.setOnClickListener(this);
		qipei_fl.setOnClickListener(this);
		qipei_fl_daishouhuo.setOnClickListener(this);

		my_collection.setPullLoadEnable(true);
		my_collection.setRefreshTime();
		// The activity itself handles pull-to-refresh and load-more; neither callback below reads
		// its id argument.
		my_collection.setXListViewListener(this, 1);

		// Set before the simulated click so panduan already names a valid tab; the click below
		// then overwrites it with the tab it selects.
		panduan = MAINTE;

		// Replies to every OrderModel request made here are delivered to OnMessageResponse on this
		// activity.
		orderModel = new OrderModel(this);
		orderModel.addResponseListener(this);

		// 从待收货入口进来时直接切到待收货页签
		boolean isforshouhuo = getIntent().getBooleanExtra("isforshouhuo",
				false);
		// performClick runs onClick with the tab view, so opening on a tab uses the same request
		// and highlight code as a user tap.
		if (isforshouhuo) {
			qipei_fl_daishouhuo.performClick();
		} else {
			baoyang_fl.performClick();
		}
	}

	/**
	 * Each tab case resets i, makes setContent build a fresh adapter and requests the first page
	 * of that tab's orders. It then shows that tab's icon and title color and grays the other two;
	 * INVISIBLE keeps the hidden icons' space in the layout.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回处理
		case R.id.new_back_arrow:
			finish();
			break;
		// 同意保养
		case R.id.baoyang_fl:
			panduan = MAINTE;
			isSetAdapter = true;
			i = 0;
			orderModel.getOrder("shipped", "yes");
			baoyang_image.setVisibility(View.VISIBLE);
			baoyang_tv.setTextColor(this.getResources().getColor(
					R.color.title_color));
			qipei_image.setVisibility(View.INVISIBLE);
			qipei_tv.setTextColor(this.getResources().getColor(
					R.color.title_gray));

			shouhuo_image.setVisibility(View.INVISIBLE);
			shouhuo_tv.setTextColor(this.getResources().getColor(
					R.color.title_gray));
			break;
		// 等待发货
		case R.id.qipei_fl:
			i = 0;
			isSetAdapter = true;
			panduan = DELIVER_GOODS;
			orderModel.getOrder("await_ship", "no");
			baoyang_image.setVisibility(View.INVISIBLE);
			baoyang_tv.setTextColor(this.getResources().getColor(
					R.color.title_gray));
			qipei_image.setVisibility(View.VISIBLE);
			qipei_tv.setTextColor(this.getResources()
					.getColor(R.color.title_color));
			shouhuo_image.setVisibility(View.INVISIBLE);
			shouhuo_tv.setTextColor(this.getResources().getColor(
					R.color.title_gray));
			break;
		// 待收货
		case R.id.qipei_fl_daishouhuo:
			isSetAdapter = true;
			i = 0;
			panduan = RECEIPT_GOODS;
			orderModel.getOrder("shipped", "no");
			baoyang_image.setVisibility(View.INVISIBLE);
			baoyang_tv.setTextColor(this.getResources().getColor(
					R.color.title_gray));
			qipei_image.setVisibility(View.INVISIBLE);
			qipei_tv.setTextColor(this.getResources().getColor(
					R.color.title_gray));

			shouhuo_image.setVisibility(View.VISIBLE);
			shouhuo_tv.setTextColor(this.getResources().getColor(
					R.color.title_color));
			break;
		}
	}

	private boolean ismainte = true;
	private boolean isSetAdapter = true;

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only these two URL endings are handled; replies from any other endpoint are ignored.
		if (url.endsWith("/order/list")) {
			// Both spinners are stopped whichever action sent the request, since refresh and
			// load-more both end at this endpoint.
			my_collection.stopRefresh();
			my_collection.stopLoadMore();
			my_collection.setRefreshTime();
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A more flag of 0 means the server has no further page, so load-more is switched off;
			// any other value keeps it on and adds one to i.
			if (paginated.more == 0) {
				my_collection.setPullLoadEnable(false);
			} else {
				my_collection.setPullLoadEnable(true);
				i++;
			}
			setContent();
		} else if (url.endsWith("/order/affirmReceived")) {
			STATUS status2 = new STATUS();
			status2.fromJson(jo.optJSONObject("status"));
			// A confirmed receipt reloads the current tab with the same arguments a tab click
			// uses. isSetAdapter is left as it was, so setContent either rebuilds or only
			// notifies, depending on the last list action.
			if (status2.succeed == 1) {
				if (panduan == MAINTE) {
					orderModel.getOrder("shipped", "yes");
				} else if (panduan == DELIVER_GOODS) {
					orderModel.getOrder("await_ship", "no");
				}else if (panduan==RECEIPT_GOODS) {
					orderModel.getOrder("shipped", "no");
				}
			}
		}
	}

	/**
	 * A refresh starts over from the first page: i returns to 0 and setContent will bind a new
	 * adapter over the reloaded list.
	 */
	@Override
	public void onRefresh(int id) {
		i = 0;
		isSetAdapter = true;
		if (panduan == MAINTE) {
			orderModel.getOrder("shipped", "yes");
		} else if(panduan == DELIVER_GOODS){
			orderModel.getOrder("await_ship", "no");
		}else if(panduan==RECEIPT_GOODS){
			orderModel.getOrder("shipped", "no");
		}
	}

	/**
	 * Load-more keeps the current adapter, so setContent only calls notifyDataSetChanged on it;
	 * getOrderMore takes the same tab arguments as getOrder.
	 */
	@Override
	public void onLoadMore(int id) {
		isSetAdapter = false;
		if (panduan == MAINTE) {
			orderModel.getOrderMore("shipped", "yes");
		} else if(panduan==DELIVER_GOODS){
			orderModel.getOrderMore("await_ship", "no");
		}else if (panduan==RECEIPT_GOODS) {
			orderModel.getOrderMore("shipped", "no");
		}
	}

	// 设置内容
	public void setContent() {
		if (panduan == MAINTE) {
			// 同意保养
			if (orderModel.order_list.size() == 0) {
				nogoodbg.setVisibility(View.VISIBLE);
				my_collection.setVisibility(View.GONE);
			} else {
				nogoodbg.setVisibility(View.GONE);
				my_collection.setVisibility(View.VISIBLE);
				if (isSetAdapter) {
					daichuliAdapter_new = new Daichuli_baoyang_listview_Adapter(
							this, orderModel.order_list);
					my_collection.setAdapter(daichuliAdapter_new);
				} else {
					daichuliAdapter_new.notifyDataSetChanged();
				}

			}
		} else if(panduan == DELIVER_GOODS){
			// 等待发货
			if (orderModel.order_list.size() == 0) {
				nogoodbg.setVisibility(View.VISIBLE);
				my_collection.setVisibility(View.GONE);
			} else {
				nogoodbg.setVisibility(View.GONE);
				my_collection.setVisibility(View.VISIBLE);
				if (isSetAdapter) {
					daichuli_Fahuo_GoodsAdapter_new = new Daichuli_Fahuo_GoodsAdapter_new(
							this, orderModel.order_list,false);
					my_collection.setAdapter(daichuli_Fahuo_GoodsAdapter_new);
				} else {
					daichuli_Fahuo_GoodsAdapter_new.notifyDataSetChanged();
				}
			}
		}else if(panduan==RECEIPT_GOODS){
			//待收货
			if (orderModel.order_list.size() == 0) {
				nogoodbg.setVisibility(View.VISIBLE);
				my_collection.setVisibility(View.GONE);
			} else {
				nogoodbg.setVisibility(View.GONE);
				my_collection.setVisibility(View.VISIBLE);
				if (isSetAdapter) {
					daichuli_Fahuo_GoodsAdapter_new = new Daichuli_Fahuo_GoodsAdapter_new(
							this, orderModel.order_list,true);
					my_collection.setAdapter(daichuli_Fahuo_GoodsAdapter_new);
				} else {
					daichuli_Fahuo_GoodsAdapter_new.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * A result code of 0 re-requests the "shipped"/"no" orders, the third tab's query. The reply
	 * is drawn for whatever tab panduan names at that moment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 0:
			orderModel.getOrder("shipped", "no");
			break;

		}

	}

}
