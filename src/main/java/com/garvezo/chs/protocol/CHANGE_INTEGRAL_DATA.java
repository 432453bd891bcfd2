/*
 * Wraps one nested total object, parsing it through CHANGE_INTEGRAL_TOTAL.fromJson and writing it
 * back under the total key.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分排行
 *
 */
@Table(name = "CHANGE_INTEGRAL_DATA")
public class CHANGE_INTEGRAL_DATA extends Model {
    public CHANGE_INTEGRAL_TOTAL total; //	总积分

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            // A new total replaces the old one whenever data is non-null, even if the total key is
            // absent.
            CHANGE_INTEGRAL_TOTAL total = new CHANGE_INTEGRAL_TOTAL();
            total.fromJson(data.optJSONObject("total"));
            this.total = total;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // A null total leaves the output as an empty object.
        if (this.total != null) {
            localItemObject.put("total", this.total.toJson());
        }
        return localItemObject;
    }
}
