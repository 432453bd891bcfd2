package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class commentRequest
        extends Model {
    public String Page_index;
    public String Page_size;
    public String id;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.id = paramJSONObject.optString("id");
            this.Page_index = paramJSONObject.optString("Page_index");
            this.Page_size = paramJSONObject.optString("Page_size");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject.put("id", this.id);
        localJSONObject.put("Page_index", this.Page_index);
        localJSONObject.put("Page_size", this.Page_size);
        return localJSONObject;
    }
}
