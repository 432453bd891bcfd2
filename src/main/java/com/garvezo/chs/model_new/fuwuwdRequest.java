/*
 * Carries a position as ilong and ilat together with paging fields, copying them to and from JSON
 * keys of the same names.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fuwuwdRequest
        extends Model {
    public String Page_index;
    public String Page_size;
    public String ilat;
    public String ilong;

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            // All four values stay strings, with no numeric parsing or range check, so a
            // coordinate is passed on exactly as received.
            this.ilong = jsonObject.optString("ilong");
            this.ilat = jsonObject.optString("ilat");
            this.Page_index = jsonObject.optString("Page_index");
            this.Page_size = jsonObject.optString("Page_size");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // Fields that were never set are null, and put then leaves their keys out.
        localItemObject.put("ilong", this.ilong);
        localItemObject.put("ilat", this.ilat);
        localItemObject.put("Page_index", this.Page_index);
        localItemObject.put("Page_size", this.Page_size);
        return localItemObject;
    }
}
