/*
 * Models one goods entry with price strings and a nested PHOTO image, converting in both
 * directions with matching keys. The image is handled by PHOTO's own fromJson and toJson.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.PHOTO;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class hot_goods
        extends Model {
    public String brief;
    public String goods_id;
    public PHOTO img;
    public String market_price;
    public String name;
    public String promote_price;
    public String shop_price;

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            this.brief = jsonObject.optString("brief");
            this.goods_id = jsonObject.optString("goods_id");
            // A PHOTO is created even when "img" is missing, and in that case it receives null.
            // After parsing, img is therefore non-null, and toJson will call its toJson.
            PHOTO photoItem = new PHOTO();
            photoItem.fromJson(jsonObject.optJSONObject("img"));
            this.img = photoItem;
            // Prices are kept as the strings received; nothing here converts or compares them.
            this.market_price = jsonObject.optString("market_price");
            this.name = jsonObject.optString("name");
            this.promote_price = jsonObject.optString("promote_price");
            this.shop_price = jsonObject.optString("shop_price");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("brief", this.brief);
        localItemObject.put("goods_id", this.goods_id);
            JSONObject itemObject = null;
        // img is null only before fromJson has run or if a caller cleared it; the key is then
        // skipped instead of throwing.
        if (this.img != null) {
            itemObject = this.img.toJson();
            localItemObject.put("img", itemObject);
        }
        localItemObject.put("market_price", this.market_price);
        localItemObject.put("name", this.name);
        localItemObject.put("promote_price", this.promote_price);
        localItemObject.put("shop_price", this.shop_price);
        return localItemObject;
    }
}
