/*
 * Reads a status object and an array of maintenance items from a response, creating one yanghu per
 * element, and writes them back with the list under data. Its shape matches xiaobaoyangResponse,
 * with yanghu in place of xiaobaoyang.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class yanghuResponse extends Model {
    public STATUS status;// 结果状态
    public ArrayList<yanghu> yanghus;//保养项目列表

    public yanghuResponse() {
        super();
        // Created empty so that fromJson can append to it without a null check.
        this.yanghus = new ArrayList<>();
    }

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            STATUS status = new STATUS();
            status.fromJson(data.optJSONObject("status"));
            this.status = status;

            JSONArray item_detail = data.optJSONArray("data");

            // An absent or non-array data key leaves the list unchanged, and repeated calls keep
            // adding to it.
            if (item_detail != null) {
                for (int n = 0; n < item_detail.length(); n++) {
                    JSONObject itemObject = item_detail.getJSONObject(n);
                    yanghu subItem = new yanghu();
                    subItem.fromJson(itemObject);
                    this.yanghus.add(subItem);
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
        // For example, with two parsed items, toJson yields data as a two-element array in the
        // same order.
        if (this.yanghus != null) {
            for (int i = 0; i < this.yanghus.size(); i++) {
                yanghu itemData = this.yanghus.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            localItemObject.put("data", itemJSONArray);
        }
        return localItemObject;
    }
}
