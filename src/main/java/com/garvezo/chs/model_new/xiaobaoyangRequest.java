/*
 * Request body that names a car model, a year, a maintenance item and a store by id, and maps each
 * field to a JSON key of the same name.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class xiaobaoyangRequest extends Model {
    public String modelId;// 车型id
    public String yearId;// 产品年份
    public String itemId;// 小保养项目id
    public String tcId;// 门店id
    public xiaobaoyangRequest() {
        super();
    }

    /**
     * Every key is read with optString, so a missing key yields an empty string, and a null object
     * changes nothing.
     */
    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            this.modelId = data.optString("modelId");
            this.yearId = data.optString("yearId");
            this.itemId = data.optString("itemId");
            this.tcId = data.optString("tcId");
        }
    }

    /**
     * Null fields are dropped from the output rather than written as JSON null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("modelId", modelId);
        localItemObject.put("yearId", yearId);
        localItemObject.put("itemId", itemId);
        localItemObject.put("tcId", tcId);
        return localItemObject;
    }
}
