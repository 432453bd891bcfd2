/*
 * Parses a status object and an array of maintenance items from a response, turning each array
 * element into an xiaobaoyang through its own fromJson. It serializes them back under data in list
 * order.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class xiaobaoyangResponse extends Model {
    public ArrayList<xiaobaoyang> xiaobaoyangs;
    public STATUS status;// 结果状态
    public xiaobaoyangResponse() {
        super();
        this.xiaobaoyangs = new ArrayList<>();
    }

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            // The status is replaced on each call, even when the status key is missing.
            STATUS status = new STATUS();
            status.fromJson(data.optJSONObject("status"));
            this.status = status;

            JSONArray item_detail = data.optJSONArray("data");

            if (item_detail != null) {
                // Items are appended to the existing list, and a non-object element makes
                // getJSONObject throw, which ends the loop with the earlier items kept.
                for (int n = 0; n < item_detail.length(); n++) {
                    JSONObject itemObject = item_detail.getJSONObject(n);
                    xiaobaoyang subItem = new xiaobaoyang();
                    subItem.fromJson(itemObject);
                    this.xiaobaoyangs.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        if (this.status != null) {
            localItemObject.put("status", this.status.toJson());
        }

        // When the list is non-null, data is written even if the list is empty, as an empty array;
        // when the list is null, data is omitted.
        if (this.xiaobaoyangs != null) {
            for (int i = 0; i < this.xiaobaoyangs.size(); i++) {
                xiaobaoyang itemData = this.xiaobaoyangs.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            localItemObject.put("data", itemJSONArray);
        }
        return localItemObject;
    }
}
