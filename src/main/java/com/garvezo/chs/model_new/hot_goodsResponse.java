/*
 * Wraps a reply that carries a STATUS object and a list of hot_goods items, read with fromJson and
 * written back with toJson in the same shape.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hot_goodsResponse extends Model {
    public STATUS status;// 结果状态
    public ArrayList<hot_goods> data;// 商品列表

    public hot_goodsResponse() {
        super();
        // Because the list starts empty, fromJson can append without a null check, and toJson
        // writes an empty array when nothing was parsed.
        this.data = new ArrayList<hot_goods>();
    }

    /**
     * The list is not cleared first, so calling this twice on one instance appends the second list
     * after the first.
     */
    public void fromJson(JSONObject jo) throws JSONException {
        if (jo != null) {
            // status is replaced even when the "status" key is missing. It then keeps its
            // defaults: succeed 0, error_code 0 and error_desc null.
            STATUS status = new STATUS();
            status.fromJson(jo.optJSONObject("status"));
            this.status = status;

            JSONArray goods = jo.optJSONArray("data");
            if (goods != null) {
                for (int n = 0; n < goods.length(); n++) {
                    hot_goods item = new hot_goods();
                    // getJSONObject throws JSONException if an element is not an object, which
                    // stops the parse with the earlier items already added.
                    item.fromJson(goods.getJSONObject(n));
                    this.data.add(item);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // The null check only matters for an instance that was never parsed, because fromJson with
        // a non-null object always sets status.
        if (this.status != null) {
            localItemObject.put("status", this.status.toJson());
        }
        for (int i = 0; i < this.data.size(); i++) {
            itemJSONArray.put(this.data.get(i).toJson());
        }
        localItemObject.put("data", itemJSONArray);
        return localItemObject;
    }
}
