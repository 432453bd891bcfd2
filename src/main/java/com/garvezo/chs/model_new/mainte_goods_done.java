package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mainte_goods_done
        extends Model {
    public String extension_code;
    public String formated_goods_price;
    public String formated_market_price;
    public String formated_subtotal;
    public String goods_attr;
    public String goods_id;
    public String goods_name;
    public String goods_number;
    public String goods_price;
    public String goods_sn;
    public String is_gift;
    public String is_real;
    public String is_shipping;
    public String item_id;
    public String maItemName;
    public String maPartName;
    public String market_price;
    public String parent_id;
    public String part_id;
    public String rec_id;
    public String subtotal;
    public String user_id;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.extension_code = paramJSONObject.optString("extension_code");
            this.formated_goods_price = paramJSONObject.optString("formated_goods_price");
            this.formated_market_price = paramJSONObject.optString("formated_market_price");
            this.formated_subtotal = paramJSONObject.optString("formated_subtotal");
            this.goods_attr = paramJSONObject.optString("goods_attr");
            this.goods_id = paramJSONObject.optString("goods_id");
            this.goods_name = paramJSONObject.optString("goods_name");
            this.goods_number = paramJSONObject.optString("goods_number");
            this.goods_price = paramJSONObject.optString("goods_price");
            this.goods_sn = paramJSONObject.optString("goods_sn");
            this.is_gift = paramJSONObject.optString("is_gift");
            this.is_real = paramJSONObject.optString("is_real");
            this.is_shipping = paramJSONObject.optString("is_shipping");
            this.item_id = paramJSONObject.optString("item_id");
            this.maItemName = paramJSONObject.optString("maItemName");
            this.maPartName = paramJSONObject.optString("maPartName");
            this.market_price = paramJSONObject.optString("market_price");
            this.part_id = paramJSONObject.optString("part_id");
            this.rec_id = paramJSONObject.optString("rec_id");
            this.subtotal = paramJSONObject.optString("subtotal");
            this.user_id = paramJSONObject.optString("user_id");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject.put("extension_code", this.extension_code);
        localJSONObject.put("formated_goods_price", this.formated_goods_price);
        localJSONObject.put("formated_market_price", this.formated_market_price);
        localJSONObject.put("formated_subtotal", this.formated_subtotal);
        localJSONObject.put("goods_attr", this.goods_attr);
        localJSONObject.put("goods_id", this.goods_id);
        localJSONObject.put("goods_name", this.goods_name);
        localJSONObject.put("goods_number", this.goods_number);
        localJSONObject.put("goods_price", this.goods_price);
        localJSONObject.put("goods_sn", this.goods_sn);
        localJSONObject.put("is_gift", this.is_gift);
        localJSONObject.put("is_real", this.is_real);
        localJSONObject.put("is_shipping", this.is_shipping);
        localJSONObject.put("item_id", this.item_id);
        localJSONObject.put("maItemName", this.maItemName);
        localJSONObject.put("maPartName", this.maPartName);
        localJSONObject.put("market_price", this.market_price);
        localJSONObject.put("part_id", this.part_id);
        localJSONObject.put("rec_id", this.rec_id);
        localJSONObject.put("subtotal", this.subtotal);
        localJSONObject.put("user_id", this.user_id);
        return localJSONObject;
    }
}
