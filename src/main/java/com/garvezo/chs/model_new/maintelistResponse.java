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

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.status = new STATUS();
            this.status.fromJson(paramJSONObject.optJSONObject("status"));
            this.status = this.status;
            this.mainte_data = new Mainte_Data();
            this.mainte_data.fromJson(paramJSONObject.optJSONObject("data"));
            this.mainte_data = this.mainte_data;
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject1 = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject2 = null;
        if (this.status != null) {
            localJSONObject2 = this.status.toJson();
            localJSONObject1.put("status", localJSONObject2);
        }
        if (this.mainte_data != null) {
            localJSONObject2 = this.mainte_data.toJson();
            localJSONObject1.put("data", localJSONObject2);
        }
        return localJSONObject1;
    }
}
