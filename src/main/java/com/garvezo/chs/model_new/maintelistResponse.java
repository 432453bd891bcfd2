/*
 * Wraps a list response as a status block under "status" and a Mainte_Data under "data", and each
 * part uses its own fromJson and toJson.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class maintelistResponse
        extends Model {
    public Mainte_Data mainte_data;
    public STATUS status;

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            // Parsing replaces both fields with new instances, so no data from an earlier parse
            // survives; absent keys reach the nested parsers as null.
            this.status = new STATUS();
            this.status.fromJson(jsonObject.optJSONObject("status"));
            this.status = this.status;
            this.mainte_data = new Mainte_Data();
            this.mainte_data.fromJson(jsonObject.optJSONObject("data"));
            this.mainte_data = this.mainte_data;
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
        // A null mainte_data, as before parsing, leaves out "data" instead of failing.
        if (this.mainte_data != null) {
            itemObject = this.mainte_data.toJson();
            localItemObject.put("data", itemObject);
        }
        return localItemObject;
    }
}
