/*
 * Parses a response that carries a status object and a single detail object under data, handing
 * the detail to a serviceShop_detail that the constructor creates.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wdxqResponse extends Model {
    public serviceShop_detail xiangqing;
    public STATUS status;// 结果状态
    public wdxqResponse() {
        super();
        // Created up front so that fromJson can fill it in place and toJson can always emit data,
        // even when no detail was parsed.
        this.xiangqing = new serviceShop_detail();
    }

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            STATUS status = new STATUS();
            status.fromJson(data.optJSONObject("status"));
            this.status = status;

            //data 为单个对象
            JSONObject item_detail = data.optJSONObject("data");

            // When data is absent or is not an object, the existing detail keeps its earlier
            // values.
            if (item_detail != null) {
                this.xiangqing.fromJson(item_detail);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        if (this.status != null) {
            localItemObject.put("status", this.status.toJson());
        }
        if (xiangqing != null)
            localItemObject.put("data", xiangqing.toJson());
        return localItemObject;
    }
}
