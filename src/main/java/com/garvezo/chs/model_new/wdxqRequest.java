/*
 * Wraps a single id string as a request body, read from and written to a JSON object under the key
 * id.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class wdxqRequest extends Model {
    public String id;// 审车id

    public wdxqRequest() {
        super();
    }

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            this.id = data.optString("id");
        }
    }

    /**
     * If id is null, the returned object has no id key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("id", id);
        return localItemObject;
    }
}
