package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class item_list
        extends Model {
    public String carInfo;
    public String goods_price;
    public ArrayList<mainte_goods> goods = new ArrayList();
    public String item_id;
    public String item_name;
    public String market_price;
    public String modelId;
    public String yearId;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            JSONArray localJSONArray = null;
            this.goods_price = paramJSONObject.optString("goods_price");
            this.item_id = paramJSONObject.optString("item_id");
            this.item_name = paramJSONObject.optString("item_name");
            this.market_price = paramJSONObject.optString("market_price");
            this.modelId = paramJSONObject.optString("modelId");
            this.yearId = paramJSONObject.optString("yearId");
            this.carInfo = paramJSONObject.optString("carInfo");
            localJSONArray = paramJSONObject.optJSONArray("goods");
            if (localJSONArray != null) {
                int i = 0;
                while (i < localJSONArray.length()) {
                    JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                    mainte_goods localMaintegoods = new mainte_goods();
                    localMaintegoods.fromJson(localJSONObject);
                    this.goods.add(localMaintegoods);
                    i += 1;
                }
            }
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject1 = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject1.put("goods_price", this.goods_price);
        localJSONObject1.put("item_id", this.item_id);
        localJSONObject1.put("item_name", this.item_name);
        localJSONObject1.put("market_price", this.market_price);
        localJSONObject1.put("carInfo", this.carInfo);
        localJSONObject1.put("modelId", this.modelId);
        localJSONObject1.put("yearId", this.yearId);
        int i = 0;
        while (i < this.goods.size()) {
            mainte_goods ilocalMaintegoods = this.goods.get(i);
            JSONObject localJSONObject2 = ilocalMaintegoods.toJson();
            localJSONArray.put(localJSONObject2);
            i += 1;
        }
        localJSONObject1.put("goods", localJSONArray);
        return localJSONObject1;
    }
}
