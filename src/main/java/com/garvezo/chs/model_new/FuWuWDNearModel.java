/*
 * Fetches service outlets near a coordinate from /serviceShop/near, one page at a time, and keeps
 * them in departments. fetchfuwu loads a first page and replaces the list, while fetchfuwumore
 * appends the next page to it. Both build the same request, send it with a progress dialog and
 * report through OnMessageResponse. datasize holds only the count of the latest page, not the
 * total.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.R;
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
 * 附近服务网点
 */
public class FuWuWDNearModel extends BaseModel {

    /**
     * Size of the most recent successful page, or 0 when that page came back empty. For example,
     * pages of 10 then 3 leave datasize at 3 while departments holds 13.
     */
    public int datasize = 0;
    public ArrayList<department> departments = new ArrayList<department>();

    public FuWuWDNearModel(Context context) {
        super(context);
    }

    public void fetchfuwu(String ilong, String ilat, String Page_index, String Page_size) {
        fuwuwdRequest request = new fuwuwdRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base model sees every reply first, including failed and null ones, before
                // this page's data is parsed.
                FuWuWDNearModel.this.callback(url, jo, status);
                try {
                    fuwuwdResponse response = new fuwuwdResponse();
                    response.fromJson(jo);
                    // Listeners hear back only when the reply is non-null and succeed is 1. On a
                    // failed reply the list keeps its previous contents.
                    if (jo != null && response.status.succeed == 1) {
                        if (response.departments != null && response.departments.size() > 0) {
                            // Cleared before adding, so loading the first page again replaces the
                            // results rather than stacking them.
                            departments.clear();
                            datasize = response.departments.size();
                            departments.addAll(response.departments);
                        } else {
                            datasize = 0;
                            departments.clear();
                        }
                        OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        request.ilong = ilong;
        request.ilat = ilat;
        request.Page_index = Page_index;
        request.Page_size = Page_size;

        Map<String, String> params = new HashMap<String, String>();

        try {
            // The whole request goes as one form field named json. If serialising fails, the field
            // is missing but the call is still sent.
            params.put("json", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("/serviceShop/near").type(JSONObject.class).params(params);
        MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
        aq.progress(pd.mDialog).ajax(cb);
    }

    public void fetchfuwumore(String ilong, String ilat, String Page_index, String Page_size) {
        fuwuwdRequest request = new fuwuwdRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                FuWuWDNearModel.this.callback(url, jo, status);
                try {
                    fuwuwdResponse response = new fuwuwdResponse();
                    response.fromJson(jo);
                    // Unlike fetchfuwu, listeners are told of any non-null reply, even when
                    // succeed is not 1. An empty page leaves the items already loaded in place.
                    if (jo != null) {
                        if (response.status.succeed == 1) {
                            if (response.departments != null && response.departments.size() > 0) {
                                datasize = response.departments.size();
                                departments.addAll(response.departments);
                            } else {
                                datasize = 0;
                            }
                        }
                        OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        request.ilong = ilong;
        request.ilat = ilat;
        request.Page_index = Page_index;
        request.Page_size = Page_size;

        Map<String, String> params = new HashMap<String, String>();

        try {
            params.put("json", request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url("/serviceShop/near").type(JSONObject.class).params(params);
        MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
        aq.progress(pd.mDialog).ajax(cb);
    }
}
