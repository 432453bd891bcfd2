/*
 * Holds a list of goods together with a status block and pagination data, and converts them to and
 * from JSON. fromJson fills status from "status", pagination from "paginted" and one HOMEGOODS per
 * element of the "data" array. toJson writes the same three keys back, so the two methods agree on
 * key names.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.PAGINATED;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.protocol_new.HOMEGOODS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class collectgoodsResponse
        extends Model {
    /**
     * fromJson only ever appends to this list and never clears it, so parsing two responses into
     * one instance concatenates their goods; recreate the object to start over.
     */
    public ArrayList<HOMEGOODS> goods = new ArrayList<HOMEGOODS>();
    public PAGINATED pagina = new PAGINATED();
    public STATUS status;

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            JSONArray subItemArray = null;
            STATUS statusItem = new STATUS();
            // optJSONObject gives null when the key is absent or is not an object, and
            // STATUS.fromJson then receives that null.
            statusItem.fromJson(jsonObject.optJSONObject("status"));
            this.status = statusItem;
            PAGINATED paginatedItem = new PAGINATED();
            // The key "paginted" is read here and written in toJson; changing one spelling without
            // the other breaks the round trip.
            paginatedItem.fromJson(jsonObject.optJSONObject("paginted"));
            this.pagina = paginatedItem;
            subItemArray = jsonObject.optJSONArray("data");
            if (subItemArray != null) {
                int i = 0;
                while (i <  subItemArray.length()) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // stops the parse with the earlier items already added.
                    JSONObject subItemObject = subItemArray.getJSONObject(i);
                    HOMEGOODS subItem = new HOMEGOODS();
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
        JSONObject itemObject = null;
        if (this.status != null) {
            itemObject = this.status.toJson();
            localItemObject.put("status", itemObject);
        }
        if (this.pagina != null) {
            itemObject = this.pagina.toJson();
            localItemObject.put("paginted", itemObject);
        }
        if (this.goods != null) {
            int i = 0;
            while (i < this.goods.size()) {
                HOMEGOODS itemData = this.goods.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
                i += 1;
            }
            localItemObject.put("data", itemJSONArray);
        }
        return localItemObject;
    }
}
