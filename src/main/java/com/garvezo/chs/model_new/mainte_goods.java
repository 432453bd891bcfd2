package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mainte_goods
        extends Model {
    public String goods_id;
    public String goods_name;
    public String goods_number;
    public String goods_price;
    public String goods_price_noformat;
    public String goods_sn;
    public String goods_thumb;
    public String is_real;
    public String item_id;
    public String item_name;
    public String market_price;
    public String market_price_noformat;
    public String part_id;
    public String part_name;
    public String rec_id;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.goods_id = paramJSONObject.optString("goods_id");
            this.goods_name = paramJSONObject.optString("goods_name");
            this.goods_number = paramJSONObject.optString("goods_number");
            this.goods_price = paramJSONObject.optString("goods_price");
            this.goods_price_noformat = paramJSONObject.optString("goods_price_noformat");
            this.goods_sn = paramJSONObject.optString("goods_sn");
            this.goods_thumb = paramJSONObject.optString("goods_thumb");
            this.is_real = paramJSONObject.optString("is_real");
            this.item_id = paramJSONObject.optString("item_id");
            this.item_name = paramJSONObject.optString("item_name");
            this.market_price = paramJSONObject.optString("market_price");
            this.market_price_noformat = paramJSONObject.optString("market_price_noformat");
            this.part_id = paramJSONObject.optString("part_id");
            this.part_name = paramJSONObject.optString("part_name");
            this.rec_id = paramJSONObject.optString("rec_id");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject.put("goods_id", this.goods_id);
        localJSONObject.put("goods_name", this.goods_name);
        localJSONObject.put("goods_number", this.goods_number);
        localJSONObject.put("goods_price", this.goods_price);
        localJSONObject.put("goods_price_noformat", this.goods_price_noformat);
        localJSONObject.put("goods_sn", this.goods_sn);
        localJSONObject.put("goods_thumb", this.goods_thumb);
        localJSONObject.put("is_real", this.is_real);
        localJSONObject.put("item_id", this.item_id);
        localJSONObject.put("item_name", this.item_name);
        localJSONObject.put("market_price", this.market_price);
        localJSONObject.put("market_price_noformat", this.market_price_noformat);
        localJSONObject.put("part_id", this.part_id);
        localJSONObject.put("part_name", this.part_name);
        localJSONObject.put("rec_id", this.rec_id);
        return localJSONObject;
    }
}
