/*
 * Loads one page of comments for a service shop. fetchcomment packs the shop id and page index and
 * size, all passed as strings, into a commentRequest and posts it to "/serviceShop/comment". On a
 * successful reply the comments list is rebuilt from the "data" array, so it holds only the most
 * recently fetched page rather than an accumulation of pages.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务网点的评论（分页）
 */
public class BaoYangXiangQingCommentModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * One list instance for the model's lifetime, refilled in place on each successful fetch.
	 */
	public ArrayList<serviceShop_comment> comments = new ArrayList<serviceShop_comment>();

	public BaoYangXiangQingCommentModel(Context context) {
		super(context);
	}

	public void fetchcomment(String id, String Page_index, String Page_size) {
		commentRequest request = new commentRequest();
		request.id = id;
		request.Page_index = Page_index;
		request.Page_size = Page_size;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				BaoYangXiangQingCommentModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							// Cleared only on success; a failed reply leaves the previous page in
							// place.
							comments.clear();
							JSONArray data = jo.optJSONArray("data");
							// A missing "data" key, or one that is not an array, gives an empty
							// list instead of an error.
							for (int i = 0; data != null && i < data.length(); i++) {
								serviceShop_comment item = new serviceShop_comment();
								// getJSONObject throws if an element is not an object; the catch
								// then skips OnMessageResponse and the list keeps only the items
								// added before it.
								item.fromJson(data.getJSONObject(i));
								comments.add(item);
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
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/serviceShop/comment").type(JSONObject.class).params(params);
		aq.ajax(cb);
	}
}
