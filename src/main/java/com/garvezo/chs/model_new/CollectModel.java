/*
 * Fetches the signed-in user's favourite goods from "/user/collect/list" using the current
 * session. The callback parses the reply and stores its status in responseStatus. Only when
 * succeed is 1 does it swap collectgoodsList for the returned goods. OnMessageResponse is then
 * called for any non-null reply, whether it succeeded or not.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
import com.garvezo.chs.protocol.SESSION;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.protocol_new.HOMEGOODS;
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
 * 我的收藏
 */
public class CollectModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Belongs to this instance, unlike the static lists in some sibling models, and stays as last
	 * filled when a fetch fails.
	 */
	public ArrayList<HOMEGOODS> collectgoodsList = new ArrayList<HOMEGOODS>();

	public CollectModel(Context context) {
		super(context);
	}

	public void fetchCollectlist() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CollectModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						collectgoodsResponse response = new collectgoodsResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						if (responseStatus.succeed == 1) {
							collectgoodsList.clear();
							collectgoodsList.addAll(response.goods);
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
			// The only body field is the session, read from the SESSION singleton when the request
			// is built.
			request.put("session", SESSION.getInstance().toJson());
			params.put("json", request.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/user/collect/list").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
