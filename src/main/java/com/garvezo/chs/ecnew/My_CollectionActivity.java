/*
 * Lists the user's collected goods with pull-to-refresh and load-more, and opens product details
 * when a row is tapped. CollectModel fetches the list, and OnMessageResponse redraws it through
 * setContent, using the paginated flag to turn load-more on or off. The counter i goes up on each
 * list response that reports more data and drops back to 0 on refresh or delete, and setContent
 * scrolls to i * count. GoodDetailModel is made here only to be handed to CollectionAdapter, with
 * this activity as its listener.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.B2_ProductDetailActivity;
import com.garvezo.chs.adapter.CollectionAdapter;
import com.garvezo.chs.model.GoodDetailModel;
import com.garvezo.chs.model_new.CollectModel;
import com.garvezo.chs.protocol.PAGINATED;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class My_CollectionActivity extends Activity implements View.OnClickListener,
		BusinessResponse,XListView.IXListViewListener {
	private CollectModel collectModel;
	private CollectionAdapter collectionAdapter;
	private XListView my_collection;
	private ImageView nogoodbg;
	private RelativeLayout new_back_arrow;
	/**
	 * count is the number of rows per step used for the scroll position in setContent, and i is
	 * the step counter.
	 */
	private int count = 5;
	private int i = 0;
	private GoodDetailModel dataModel;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collection);
		nogoodbg = (ImageView) findViewById(R.id.nogoodbg);
		new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
		my_collection = (XListView) findViewById(R.id.my_collection);
		
		new_back_arrow.setOnClickListener(this);
		// Load-more is enabled before the first response; each list response then decides whether
		// it stays on.
		my_collection.setPullLoadEnable(true);
		my_collection.setRefreshTime();
		my_collection.setXListViewListener(this,1);
		my_collection.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    	    @Override
	    	    public void onItemClick(AdapterView<?> arg0, View arg1,
	    		    int arg2, long arg3) {
	    		// the list has a header row, so positions are shifted by one
	    		Intent intent = new Intent(My_CollectionActivity.this,
	    			B2_ProductDetailActivity.class);
	    		intent.putExtra("good_id", collectModel.collectgoodsList
						.get(arg2 - 1).goods_id);
	    		startActivity(intent);
	    	    }
	    	});
		
		dataModel = new GoodDetailModel(getApplicationContext());
		dataModel.addResponseListener(this);
		
		collectModel = new CollectModel(getApplicationContext());
		collectModel.addResponseListener(this);
		collectModel.fetchCollectlist();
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
		if (url.endsWith("/user/collect/list")) {
			// One callback serves both refresh and load-more, so both indicators are stopped.
			my_collection.stopRefresh();
			my_collection.stopLoadMore();
			my_collection.setRefreshTime();
			// setContent runs before i is increased, so it scrolls to the start of the data just
			// received. Example: the first response with more = 1 scrolls to row 0 and sets i to
			// 1, and the next scrolls to row 5 and sets i to 2.
			setContent();
			PAGINATED paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// more = 0 turns load-more off; any other value turns it on.
			if (paginated.more == 0) {
				my_collection.setPullLoadEnable(false);
			} else {
				my_collection.setPullLoadEnable(true);
				i++;
			}
		} else if(url.endsWith("/user/collect/delete")) {
				// The counter is reset before the refetch response arrives, so that response
				// scrolls back to row 0.
				collectModel.fetchCollectlist();
				i = 0;
			}

	}
	@Override
	public void onRefresh(int id) {
		// Resetting i first makes the refreshed list scroll to the top.
		i = 0;
		collectModel.fetchCollectlist();
	}
	@Override
	public void onLoadMore(int id) {
		// Calls the same fetch as refresh, and no page number is passed from here.
		collectModel.fetchCollectlist();
	}
	public void setContent() {
		
		// An empty list shows nogoodbg in place of the list. Otherwise a new adapter is built on
		// every response.
		if (collectModel.collectgoodsList.size() == 0) {
			nogoodbg.setVisibility(View.VISIBLE);
			my_collection.setVisibility(View.GONE);
		} else {
			nogoodbg.setVisibility(View.GONE);
			my_collection.setVisibility(View.VISIBLE);
			collectionAdapter = new CollectionAdapter(this, collectModel.collectgoodsList,dataModel);
			my_collection.setAdapter(collectionAdapter);
			collectionAdapter.notifyDataSetChanged();
		}
		// Example: with i = 2 and count = 5 the list moves to row 10.
		my_collection.setSelection(i * count);
	}

}
