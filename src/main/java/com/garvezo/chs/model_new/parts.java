package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class parts
        extends Model {
    private Boolean active;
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

    {
        active = Boolean.valueOf(false);
    }

    public Boolean getActive() {
        return this.active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.maPartId = paramJSONObject.optString("maPartId");
            this.maPartName = paramJSONObject.optString("maPartName");
            this.market_price = paramJSONObject.optString("market_price");
            this.mainte_price = paramJSONObject.optString("mainte_price");
            this.goods_id = paramJSONObject.optString("goods_id");
            this.goods_name = paramJSONObject.optString("goods_name");
            this.num = paramJSONObject.optString("num");
            this.brandName = paramJSONObject.optString("brandName");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject.put("maPartId", this.maPartId);
        localJSONObject.put("maPartName", this.maPartName);
        localJSONObject.put("market_price", this.market_price);
        localJSONObject.put("mainte_price", this.mainte_price);
        localJSONObject.put("goods_id", this.goods_id);
        localJSONObject.put("goods_name", this.goods_name);
        localJSONObject.put("num", this.num);
        localJSONObject.put("brandName", this.brandName);
        return localJSONObject;
    }
}
