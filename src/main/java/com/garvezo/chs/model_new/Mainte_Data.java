/*
 * Parses a reply holding a TOTAL object under the key total and an array of item_list entries, and
 * can serialise both back under the same keys.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.TOTAL;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mainte_Data extends Model{

    public TOTAL mainte;
    public ArrayList<item_list> item_lists = new ArrayList<item_list>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null) {
            {
            	// The field is named mainte but reads and writes the JSON key total.
            	TOTAL mainte = new TOTAL();
                mainte.fromJson(jsonObject.optJSONObject("total"));
                this.mainte = mainte;
            }

            JSONArray subItemArray_data = jsonObject.optJSONArray("item_list");
            if(subItemArray_data != null) {
                // Items are appended without clearing, so parsing twice into one instance doubles
                // the list. getJSONObject throws if an element is not an object, which leaves the
                // items read so far in place.
                for(int j=0;j<subItemArray_data.length();j++) {
                    JSONObject subItemObject = subItemArray_data.getJSONObject(j);
                    item_list subItem = new item_list();
                    subItem.fromJson(subItemObject);
                    item_lists.add(subItem);
                }
            }

        }

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();;
        JSONArray itemJSONArray= new JSONArray();
        if(mainte != null) {
            localItemObject.put("total", mainte.toJson());
        }
        // item_lists starts as an empty list, so toJson writes an empty item_list array unless the
        // field was set to null.
        if(item_lists != null) {

            for(int i=0; i<item_lists.size(); i++) {
            	item_list itemData = item_lists.get(i);
                JSONObject itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            localItemObject.put("item_list", itemJSONArray);
        }

        return localItemObject;
    }
}
