/*
 * Carries the request body for submitting a car: a nested session plus model, year, mileage and
 * road-date strings. fromJson builds the session through SESSION's own fromJson, and toJson nests
 * it back under the session key, so the two classes must agree on the format of that sub-object.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class uploadcarRequest extends Model {
    public SESSION session;// 用户session
    public String modelId;// 型号id
    public String yearId;// 年份id
    public String travelmile;// 行驶里程
    public String roadYear;
    public String roadMonth;
    public uploadcarRequest() {
        super();
    }

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            // A new SESSION is created and assigned whenever data is non-null, even if the session
            // key is absent, so once parsing returns normally this.session is not null.
            SESSION session = new SESSION();
            session.fromJson(data.optJSONObject("session"));
            this.modelId = data.optString("modelId");
            this.yearId = data.optString("yearId");
            this.travelmile = data.optString("travelmile");
            this.roadYear = data.optString("roadYear");
            this.roadMonth = data.optString("roadMonth");

            this.session = session;
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        if (this.session != null) {
            localItemObject.put("session", this.session.toJson());
        }
        localItemObject.put("modelId", modelId);
        localItemObject.put("yearId", yearId);
        localItemObject.put("travelmile", travelmile);
        localItemObject.put("roadYear", roadYear);
        localItemObject.put("roadMonth", roadMonth);
        return localItemObject;
    }
}
