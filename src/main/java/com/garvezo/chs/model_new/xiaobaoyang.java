/*
 * Describes one maintenance item with its id, name, two amount strings, a savings figure and a
 * list of parts, and converts it to and from JSON. Parts are built one by one through
 * parts.fromJson and written back through parts.toJson, so the nested array round-trips in order.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class xiaobaoyang extends Model {
    /**
     * Starts empty and is not null after construction, which toJson relies on when it loops over
     * it without a check.
     */
    public ArrayList<parts> al_parts;
    public String itemId;//小保养项目id
    public String itemName;//小保养项目名称
    public String itemMarketAmount;
    public String itemMainteAmount;
    public String save;//省下多少钱
    public xiaobaoyang() {
        super();
        al_parts = new ArrayList<>();
    }

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            this.itemId = data.optString("itemId");
            this.itemName = data.optString("itemName");
            this.itemMarketAmount = data.optString("itemMarketAmount");
            this.itemMainteAmount = data.optString("itemMainteAmount");
            this.save = data.optString("save");

            // Each parse appends to al_parts without clearing it, so calling fromJson twice on one
            // object leaves both sets of parts in the list.
            JSONArray subItemArray = data.optJSONArray("parts");
            if (subItemArray != null) {
                for (int n = 0; n < subItemArray.length(); n++) {
                    // getJSONObject throws JSONException if an element is not an object, so one
                    // bad entry stops the parse with the parts before it already added.
                    JSONObject subItemObject = subItemArray.getJSONObject(n);
                    parts subItem = new parts();
                    subItem.fromJson(subItemObject);
                    this.al_parts.add(subItem);
                }
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("itemId", itemId);
        localItemObject.put("itemName", itemName);
        localItemObject.put("save", save);
        localItemObject.put("itemMarketAmount", itemMarketAmount);
        localItemObject.put("itemMainteAmount", itemMainteAmount);

        for (int i = 0; i < this.al_parts.size(); i++) {
            parts itemData = this.al_parts.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("parts", itemJSONArray);
        return localItemObject;
    }
}
