/*
 * Flat record of one goods line holding ids, names, prices and serial data, all as strings copied
 * to and from JSON keys named exactly like the fields. item_list builds one of these for each
 * entry of its "goods" array and writes them back through toJson.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mainte_goods
        extends Model {
    public String goods_id;
    public String goods_name;
    /**
     * goods_number is kept as a string, so callers that need a count must parse it themselves.
     */
    public String goods_number;
    /**
     * Prices come in two forms: goods_price and market_price as received, and the _noformat
     * variants under their own keys. Neither form is derived from the other here.
     */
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

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            // optString gives an empty string for each missing key, so a sparse object still
            // yields non-null fields; for example {"goods_id":"7"} leaves goods_name as "".
            this.goods_id = jsonObject.optString("goods_id");
            this.goods_name = jsonObject.optString("goods_name");
            this.goods_number = jsonObject.optString("goods_number");
            this.goods_price = jsonObject.optString("goods_price");
            this.goods_price_noformat = jsonObject.optString("goods_price_noformat");
            this.goods_sn = jsonObject.optString("goods_sn");
            this.goods_thumb = jsonObject.optString("goods_thumb");
            this.is_real = jsonObject.optString("is_real");
            this.item_id = jsonObject.optString("item_id");
            this.item_name = jsonObject.optString("item_name");
            this.market_price = jsonObject.optString("market_price");
            this.market_price_noformat = jsonObject.optString("market_price_noformat");
            this.part_id = jsonObject.optString("part_id");
            this.part_name = jsonObject.optString("part_name");
            this.rec_id = jsonObject.optString("rec_id");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // Fields that are still null, as on an instance that was never parsed, have their keys
        // left out because put drops null values; empty strings from a parse are kept.
        localItemObject.put("goods_id", this.goods_id);
        localItemObject.put("goods_name", this.goods_name);
        localItemObject.put("goods_number", this.goods_number);
        localItemObject.put("goods_price", this.goods_price);
        localItemObject.put("goods_price_noformat", this.goods_price_noformat);
        localItemObject.put("goods_sn", this.goods_sn);
        localItemObject.put("goods_thumb", this.goods_thumb);
        localItemObject.put("is_real", this.is_real);
        localItemObject.put("item_id", this.item_id);
        localItemObject.put("item_name", this.item_name);
        localItemObject.put("market_price", this.market_price);
        localItemObject.put("market_price_noformat", this.market_price_noformat);
        localItemObject.put("part_id", this.part_id);
        localItemObject.put("part_name", this.part_name);
        localItemObject.put("rec_id", this.rec_id);
        return localItemObject;
    }
}
