/*
 * Holds one maintenance-item id and name and converts them to and from a JSON object with the keys
 * maItemId and maItemName.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class yanghu extends Model {
    public String maItemId;//保养项目id
    public String maItemName;//保养项目名称

    public yanghu() {
        super();
    }

    /**
     * Missing keys become empty strings, and a null object leaves the earlier values in place.
     */
    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            this.maItemId = data.optString("maItemId");
            this.maItemName = data.optString("maItemName");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("maItemId", maItemId);
        localItemObject.put("maItemName", maItemName);
        return localItemObject;
    }
}
