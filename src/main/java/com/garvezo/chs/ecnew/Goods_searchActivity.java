/*
 * Searches goods by the "keywords" extra and shows the results in a pull-to-refresh XListView.
 * onCreate builds the FILTER and fetches the first page. onRefresh repeats that fetch and
 * onLoadMore asks for the next page, and both replies reach OnMessageResponse on the /search URL.
 * The isSetAdapter flag records which kind of request was made, so the reply either attaches a new
 * adapter or refreshes the existing one over goodsListModel.simplegoodsList.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.garvezo.chs.R;
import com.garvezo.chs.fragment.B1_ProductListAdapter_01;
import com.garvezo.chs.model.GoodsListModel;
import com.garvezo.chs.protocol.FILTER;
import com.garvezo.chs.protocol.PAGINATED;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods_searchActivity extends Activity implements
		XListView.IXListViewListener,View.OnClickListener, BusinessResponse {
	private FILTER filter;
	private B1_ProductListAdapter_01 listAdapter;
	private XListView goods_listview;
	private GoodsListModel goodsListModel;
	/**
	 * True for the first load and for refresh, false for load-more; it is set before each request
	 * and read when the reply arrives.
	 */
	private boolean isSetAdapter = true;
	private ImageView new_back_arrow,nogoodbg;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_search);

		nogoodbg=(ImageView)findViewById(R.id.nogoodbg);
		new_back_arrow = (ImageView) findViewById(R.id.new_back_arrow);
		goods_listview = (XListView) findViewById(R.id.goods_listview);
		new_back_arrow.setOnClickListener(this);
		
		{
			goods_listview.setPullLoadEnable(true);
			goods_listview.setRefreshTime();
			goods_listview.setXListViewListener(this,1);

		String keywords=this.getIntent().getStringExtra("keywords");
		filter=new FILTER();
		filter.keywords=keywords;
		
		goodsListModel = new GoodsListModel(this);
		goodsListModel.addResponseListener(this);			
		goodsListModel.fetchPreSearch(filter);
		}
		
		
	}
	

	@Override
	public void onRefresh(int id) {
		isSetAdapter = true;
		goodsListModel.fetchPreSearch(filter);
	}

	@Override
	public void onLoadMore(int id) {
		isSetAdapter = false;
		goodsListModel.fetchPreSearchMore(filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_arrow:
			finish();
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {		
		if (url.endsWith("/search")) {			
			// Both indicators are stopped, whichever request this reply answers.
			goods_listview.stopRefresh();
			goods_listview.stopLoadMore();
			goods_listview.setRefreshTime();
			if(goodsListModel.simplegoodsList.size()>0){
				goods_listview.setVisibility(View.VISIBLE);
				nogoodbg.setVisibility(View.GONE);
				PAGINATED paginated = new PAGINATED();
				paginated.fromJson(jo.optJSONObject("paginated"));
				// Pull-to-load stays on only while the paginated block reports more pages.
				if (paginated.more == 0) {
					goods_listview.setPullLoadEnable(false);
				} else {
					goods_listview.setPullLoadEnable(true);
				}			
				// A refresh replaces the adapter; load-more only notifies it and relies on the
				// adapter already holding simplegoodsList from an earlier reply.
				if (isSetAdapter) {
					listAdapter = new B1_ProductListAdapter_01(this,
							goodsListModel.simplegoodsList);
					goods_listview.setAdapter(listAdapter);
				} else {
					listAdapter.notifyDataSetChanged();
				}
			}else {
				// An empty result hides the list, shows the empty-state image and shows a centred
				// toast.
				goods_listview.setVisibility(View.GONE);
				nogoodbg.setVisibility(View.VISIBLE);
				ToastView toast = new ToastView(Goods_searchActivity.this,
						"没有相关宝贝");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

}
