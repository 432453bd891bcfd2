/*
 * Holds seven order fields such as bonus, pay_id and shipping_id as plain strings, copied one for
 * one from and to a JSONObject with matching keys.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainteResponseOrder extends Model{
    public String bonus;
    public String card_id;
    public String integral;
    public String pack_id;
    public String pay_id;
    public String shipping_id;
    public String surplus;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null) {
            // optString turns a missing key into an empty string, so after parsing, none of these
            // fields is null.
            bonus = jsonObject.optString("bonus");
            card_id = jsonObject.optString("card_id");
            integral = jsonObject.optString("integral");
            pack_id = jsonObject.optString("pack_id");
            pay_id = jsonObject.optString("pay_id");
            shipping_id = jsonObject.optString("shipping_id");
            surplus = jsonObject.optString("surplus");
        }

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray= new JSONArray();
        // Fields left null are dropped by put, but those parsed from a missing key are written as
        // empty strings. A round trip can therefore add keys that were absent.
        localItemObject.put("bonus", bonus);
        localItemObject.put("card_id", card_id);
        localItemObject.put("integral", integral);
        localItemObject.put("pack_id", pack_id);
        localItemObject.put("pay_id", pay_id);
        localItemObject.put("shipping_id", shipping_id);
        localItemObject.put("surplus", surplus);

        return localItemObject;
    }
}
