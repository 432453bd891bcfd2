/*
 * Flat record of one goods line in a finished order, holding raw and formatted prices, flags and
 * ids as strings. fromJson and toJson use the same twenty-one keys, each named like its field, so
 * reading and writing are symmetric for those fields.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mainte_goods_done
        extends Model {
    public String extension_code;
    /**
     * The formated_ fields hold display text taken from the JSON and the plain ones hold the raw
     * values. Nothing here computes one from the other, so subtotal is not checked against price
     * times number.
     */
    public String formated_goods_price;
    public String formated_market_price;
    public String formated_subtotal;
    public String goods_attr;
    public String goods_id;
    public String goods_name;
    public String goods_number;
    public String goods_price;
    public String goods_sn;
    /**
     * Flags such as is_gift, is_real and is_shipping are strings as received, not booleans, so
     * compare them as text.
     */
    public String is_gift;
    public String is_real;
    public String is_shipping;
    public String item_id;
    public String maItemName;
    public String maPartName;
    public String market_price;
    /**
     * parent_id is read by neither fromJson nor toJson, so it keeps whatever a caller assigns and
     * is lost in a JSON round trip.
     */
    public String parent_id;
    public String part_id;
    public String rec_id;
    public String subtotal;
    public String user_id;

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            // Every key is read with optString, so missing keys give empty strings, and parsing a
            // non-null object leaves no field null except parent_id.
            this.extension_code = jsonObject.optString("extension_code");
            this.formated_goods_price = jsonObject.optString("formated_goods_price");
            this.formated_market_price = jsonObject.optString("formated_market_price");
            this.formated_subtotal = jsonObject.optString("formated_subtotal");
            this.goods_attr = jsonObject.optString("goods_attr");
            this.goods_id = jsonObject.optString("goods_id");
            this.goods_name = jsonObject.optString("goods_name");
            this.goods_number = jsonObject.optString("goods_number");
            this.goods_price = jsonObject.optString("goods_price");
            this.goods_sn = jsonObject.optString("goods_sn");
            this.is_gift = jsonObject.optString("is_gift");
            this.is_real = jsonObject.optString("is_real");
            this.is_shipping = jsonObject.optString("is_shipping");
            this.item_id = jsonObject.optString("item_id");
            this.maItemName = jsonObject.optString("maItemName");
            this.maPartName = jsonObject.optString("maPartName");
            this.market_price = jsonObject.optString("market_price");
            this.part_id = jsonObject.optString("part_id");
            this.rec_id = jsonObject.optString("rec_id");
            this.subtotal = jsonObject.optString("subtotal");
            this.user_id = jsonObject.optString("user_id");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // Keys are written with the same spellings used when reading, including the formated_
        // prefix; put leaves out fields that are null.
        localItemObject.put("extension_code", this.extension_code);
        localItemObject.put("formated_goods_price", this.formated_goods_price);
        localItemObject.put("formated_market_price", this.formated_market_price);
        localItemObject.put("formated_subtotal", this.formated_subtotal);
        localItemObject.put("goods_attr", this.goods_attr);
        localItemObject.put("goods_id", this.goods_id);
        localItemObject.put("goods_name", this.goods_name);
        localItemObject.put("goods_number", this.goods_number);
        localItemObject.put("goods_price", this.goods_price);
        localItemObject.put("goods_sn", this.goods_sn);
        localItemObject.put("is_gift", this.is_gift);
        localItemObject.put("is_real", this.is_real);
        localItemObject.put("is_shipping", this.is_shipping);
        localItemObject.put("item_id", this.item_id);
        localItemObject.put("maItemName", this.maItemName);
        localItemObject.put("maPartName", this.maPartName);
        localItemObject.put("market_price", this.market_price);
        localItemObject.put("part_id", this.part_id);
        localItemObject.put("rec_id", this.rec_id);
        localItemObject.put("subtotal", this.subtotal);
        localItemObject.put("user_id", this.user_id);
        return localItemObject;
    }
}
