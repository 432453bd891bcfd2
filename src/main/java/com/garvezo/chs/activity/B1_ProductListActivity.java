/*
 * Shows the goods that match a filter passed as JSON in the "filter" extra. The first page loads
 * on creation and on pull-to-refresh, and further pages are appended on pull-up. Both paths go
 * through GoodsListModel, which calls OnMessageResponse when the search reply arrives.
 * isSetAdapter records which path started the request, so the reply either rebuilds the adapter or
 * only refreshes it.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.fragment.B1_ProductListAdapter_01;
import com.garvezo.chs.model.GoodsListModel;
import com.garvezo.chs.protocol.FILTER;
import com.garvezo.chs.protocol.PAGINATED;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某一分类的商品列表：按 "filter" 查询，上拉加载更多
 */
public class B1_ProductListActivity extends Activity implements BusinessResponse, XListView.IXListViewListener {
	private FILTER filter = new FILTER();
	private GoodsListModel goodsListModel;
	private B1_ProductListAdapter_01 listAdapter;
	private XListView goods_listview;
	private ImageView nogoodbg;
	/**
	 * True for the first load and for refresh, false for load-more; it is read when the reply
	 * arrives, not when the request is sent.
	 */
	private boolean isSetAdapter = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_product_list);
		String title = getIntent().getStringExtra("category_name");
		((TextView) findViewById(R.id.top_view_text)).setText(title == null ? "商品列表" : title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		nogoodbg = (ImageView) findViewById(R.id.nogoodbg);
		goods_listview = (XListView) findViewById(R.id.goods_listview);
		goods_listview.setPullLoadEnable(true);
		goods_listview.setRefreshTime();
		goods_listview.setXListViewListener(this, 1);
		// If the extra is not valid JSON, the stack trace is printed and the search runs with a
		// freshly constructed FILTER.
		try {
			filter.fromJson(new JSONObject(getIntent().getStringExtra("filter")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		goodsListModel = new GoodsListModel(this);
		goodsListModel.addResponseListener(this);
		goodsListModel.fetchPreSearch(filter);
	}

	public void onRefresh(int id) {
		isSetAdapter = true;
		goodsListModel.fetchPreSearch(filter);
	}

	public void onLoadMore(int id) {
		isSetAdapter = false;
		goodsListModel.fetchPreSearchMore(filter);
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/search")) {
			goods_listview.stopRefresh();
			goods_listview.stopLoadMore();
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A paginated.more of 0 means there is no further page, so pull-up loading is switched
			// off; any other value keeps it on.
			goods_listview.setPullLoadEnable(paginated.more != 0);
			// With no goods at all, the placeholder image takes the list's place.
			boolean empty = goodsListModel.simplegoodsList.size() == 0;
			nogoodbg.setVisibility(empty ? View.VISIBLE : View.GONE);
			goods_listview.setVisibility(empty ? View.GONE : View.VISIBLE);
			// Load-more keeps the existing adapter and only notifies it, so the list keeps its
			// scroll position instead of jumping back to the top. The null check covers a
			// load-more reply that arrives before any adapter exists.
			if (isSetAdapter || listAdapter == null) {
				listAdapter = new B1_ProductListAdapter_01(this, goodsListModel.simplegoodsList);
				goods_listview.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
		}
	}
}
