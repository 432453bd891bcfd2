/*
 * Represents a service item with price strings, vehicle identifiers and a list of mainte_goods.
 * fromJson reads the scalar keys and then builds one mainte_goods per element of "goods". toJson
 * writes them back under the same keys, keeping the list order.
 */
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
    /**
     * fromJson appends to this list without clearing it, and toJson walks it without a null check,
     * so it must stay non-null.
     */
    public ArrayList<mainte_goods> goods = new ArrayList<mainte_goods>();
    public String item_id;
    public String item_name;
    public String market_price;
    public String modelId;
    public String yearId;

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = null;
            this.goods_price = jsonObject.optString("goods_price");
            this.item_id = jsonObject.optString("item_id");
            this.item_name = jsonObject.optString("item_name");
            this.market_price = jsonObject.optString("market_price");
            this.modelId = jsonObject.optString("modelId");
            this.yearId = jsonObject.optString("yearId");
            this.carInfo = jsonObject.optString("carInfo");
            // A missing or non-array "goods" value leaves the list as it was rather than emptying
            // it.
            subItemArray = jsonObject.optJSONArray("goods");
            if (subItemArray != null) {
                int i = 0;
                while (i < subItemArray.length()) {
                    // An element that is not an object makes getJSONObject throw, and the goods
                    // added before it stay in the list.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    mainte_goods subItem = new mainte_goods();
                    subItem.fromJson(subItemObject);
                    this.goods.add(subItem);
                    i += 1;
                }
            }
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("goods_price", this.goods_price);
        localItemObject.put("item_id", this.item_id);
        localItemObject.put("item_name", this.item_name);
        localItemObject.put("market_price", this.market_price);
        localItemObject.put("carInfo", this.carInfo);
        localItemObject.put("modelId", this.modelId);
        localItemObject.put("yearId", this.yearId);
        int i = 0;
        while (i < this.goods.size()) {
            mainte_goods itemData = this.goods.get(i);
            JSONObject itemObject = itemData.toJson();
            itemJSONArray.put(itemObject);
            i += 1;
        }
        // The array is written even when the list is empty, so the output always has a "goods"
        // key, for example [] when there are no goods.
        localItemObject.put("goods", itemJSONArray);
        return localItemObject;
    }
}
