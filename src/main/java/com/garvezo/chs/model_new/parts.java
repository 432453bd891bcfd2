/*
 * Describes one part record with ids, names, prices, a count and a brand, all strings copied to
 * and from JSON keys of the same names, plus an in-memory active flag.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class parts
        extends Model {
    /**
     * Boxed and starts as false, and it is not part of the JSON. After setActive(null), any
     * unboxing of getActive's result throws NullPointerException.
     */
    private Boolean active = false;
    public String brandName;
    public String goods_id;
    public String goods_name;
    public String maPartId;
    public String maPartName;
    public String mainte_price;
    public String market_price;
    public String num;

    public parts() {
    }

    public Boolean getActive() {
        return this.active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            this.maPartId = jsonObject.optString("maPartId");
            this.maPartName = jsonObject.optString("maPartName");
            this.market_price = jsonObject.optString("market_price");
            // market_price and mainte_price are separate strings; no price is computed or compared
            // here.
            this.mainte_price = jsonObject.optString("mainte_price");
            this.goods_id = jsonObject.optString("goods_id");
            this.goods_name = jsonObject.optString("goods_name");
            // num stays a string, so a count such as "2" must be parsed by the caller before any
            // arithmetic.
            this.num = jsonObject.optString("num");
            this.brandName = jsonObject.optString("brandName");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("maPartId", this.maPartId);
        localItemObject.put("maPartName", this.maPartName);
        localItemObject.put("market_price", this.market_price);
        localItemObject.put("mainte_price", this.mainte_price);
        localItemObject.put("goods_id", this.goods_id);
        localItemObject.put("goods_name", this.goods_name);
        localItemObject.put("num", this.num);
        localItemObject.put("brandName", this.brandName);
        return localItemObject;
    }
}
