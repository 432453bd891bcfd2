/*
 * Runs paged searches on /search with a FILTER and a page size of six, keeping the results in
 * simplegoodsList. fetchPreSearch starts over at page 1. fetchPreSearchMore asks for the page
 * after the last one that succeeded. page advances only when a reply has succeed == 1, so a failed
 * "more" call requests the same page again next time.
 */
package com.garvezo.chs.model;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.FILTER;
import com.garvezo.chs.protocol.SIMPLEGOODS;
import com.garvezo.chs.protocol.STATUS;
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
 * 按分类或关键字查询商品，分页
 */
public class GoodsListModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
	public static final int PAGE_COUNT = 6;
	/**
	 * Last page loaded successfully, starting at 1. Example: after pages 1 and 2 succeed it holds
	 * 2, and the next more call requests page 3.
	 */
	private int page = 1;

	public GoodsListModel(Context context) {
		super(context);
	}

	public void fetchPreSearch(FILTER filter) {
		search(filter, 1);
	}

	public void fetchPreSearchMore(FILTER filter) {
		search(filter, page + 1);
	}

	/** 取查询结果的第 requestPage 页：第 1 页替换列表，之后的页接在后面 */
	private void search(FILTER filter, final int requestPage) {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				GoodsListModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Set before the items are parsed. If a JSONException occurs part way
							// through the array, the page still counts as loaded while the list
							// holds only the items read before the error.
							page = requestPage;
							if (requestPage == 1) {
								simplegoodsList.clear();
							}
							JSONArray data = jo.optJSONArray("data");
							// A missing or non-array "data" gives null, and nothing is added.
							for (int i = 0; data != null && i < data.length(); i++) {
								SIMPLEGOODS goods = new SIMPLEGOODS();
								goods.fromJson(data.getJSONObject(i));
								simplegoodsList.add(goods);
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
			request.put("filter", filter.toJson());
			request.put("pagination", new JSONObject().put("page", requestPage).put("count", PAGE_COUNT));
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/search").type(JSONObject.class).params(params);
		// Only the first page shows a wait dialog; later pages load without one.
		if (requestPage == 1) {
			MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
			aq.progress(pd.mDialog);
		}
		aq.ajax(cb);
	}
}
