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

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.brief = paramJSONObject.optString("brief");
            this.goods_id = paramJSONObject.optString("goods_id");
            PHOTO localPHOTO = new PHOTO();
            localPHOTO.fromJson(paramJSONObject.optJSONObject("img"));
            this.img = localPHOTO;
            this.market_price = paramJSONObject.optString("market_price");
            this.name = paramJSONObject.optString("name");
            this.promote_price = paramJSONObject.optString("promote_price");
            this.shop_price = paramJSONObject.optString("shop_price");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject1 = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject1.put("brief", this.brief);
        localJSONObject1.put("goods_id", this.goods_id);
            JSONObject localJSONObject2 = null;
        if (this.img != null) {
            localJSONObject2 = this.img.toJson();
            localJSONObject1.put("img", localJSONObject2);
        }
        localJSONObject1.put("market_price", this.market_price);
        localJSONObject1.put("name", this.name);
        localJSONObject1.put("promote_price", this.promote_price);
        localJSONObject1.put("shop_price", this.shop_price);
        return localJSONObject1;
    }
}
