/*
 * Loads the car models (displacements) of one car series from the "/car/model" endpoint and keeps
 * them in a list that every instance shares. fetchchexi builds the request and shows a wait dialog
 * while the call runs. When the reply arrives, the callback parses it, updates responseStatus and
 * replaces the list only on success, then hands the reply on through OnMessageResponse.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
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
 * 车系下的车型（排量）
 */
public class CheXingModel extends BaseModel {
	public STATUS responseStatus = new STATUS();
	/**
	 * Static, so every CheXingModel sees the same list, and each successful fetch overwrites what
	 * an earlier one stored.
	 */
	public static ArrayList<chexing> chexings = new ArrayList<chexing>();

	public CheXingModel(Context context) {
		super(context);
	}

	public void fetchchexi(String seriesId, String Page_index, String Page_size) {
		chexingRequest request = new chexingRequest();
		request.seriesId = seriesId;
		request.Page_index = Page_index;
		request.Page_size = Page_size;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				CheXingModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						chexingResponse response = new chexingResponse();
						response.fromJson(jo);
						responseStatus.fromJson(jo.optJSONObject("status"));
						// On failure the previous list is kept as it is; only succeed == 1
						// replaces it.
						if (responseStatus.succeed == 1) {
							chexings.clear();
							chexings.addAll(response.chexings);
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
			// If toJson throws, the trace is printed and the request still goes out without a
			// "json" parameter.
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/car/model").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
