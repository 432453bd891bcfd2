/*
 * Loads the hot goods list from /home/hot_goods with a single request that carries no parameters,
 * and exposes it as data once the reply is parsed.
 */
package com.garvezo.chs.model_new;

import android.content.Context;

import com.garvezo.chs.protocol.categoryRequest;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;
import com.insthub.BeeFramework.model.BeeCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热卖商品
 */
public class Hot_goodsModel extends BaseModel {
    public ArrayList<hot_goods> data = new ArrayList<hot_goods>();

    public Hot_goodsModel(Context context) {
        super(context);
    }

    public void fetchgoods() {
        categoryRequest request = new categoryRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                Hot_goodsModel.this.callback(url, jo, status);
                try {
                    hot_goodsResponse response = new hot_goodsResponse();
                    response.fromJson(jo);
                    if (jo != null) {
                        // The current list is emptied on every non-null reply, so a failed reply
                        // leaves data empty rather than stale. On success, the field is then
                        // pointed at the response's own list instead of copying into it.
                        data.clear();
                        if (response.status.succeed == 1) {
                            data = response.data;
                        }
                        // Listeners are notified for any non-null reply, whatever the value of
                        // succeed.
                        OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        cb.url("/home/hot_goods").type(JSONObject.class);
        aq.ajax(cb);
    }
}
