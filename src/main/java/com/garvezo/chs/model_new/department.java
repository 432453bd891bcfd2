/*
 * Describes one department record that is read from and written to JSON under the same ten keys,
 * plus a local active flag that stays outside the JSON. Unlike the other classes here, it does not
 * extend Model.
 */
package com.garvezo.chs.model_new;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class department {
    /**
     * Holds the string "false" until setActive stores something else; neither fromJson nor toJson
     * touches it, so it lives only in memory and a fresh parse does not reset it.
     */
    private String active = "false";
    public String address;
    public String businesshours;
    public int default_num;
    public String departmentId;
    public String departmentName;
    public String departmentThumb;
    public String dis;
    public String district;
    public String region_name;
    public String score;

    public department() {
    }

    public String getActive() {
        return this.active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            this.departmentId = jsonObject.optString("departmentId");
            this.departmentName = jsonObject.optString("departmentName");
            this.businesshours = jsonObject.optString("businesshours");
            this.departmentThumb = jsonObject.optString("departmentThumb");
            this.address = jsonObject.optString("address");
            this.district = jsonObject.optString("district");
            this.region_name = jsonObject.optString("region_name");
            this.dis = jsonObject.optString("dis");
            this.score = jsonObject.optString("score");
            // optInt gives 0 when the key is missing or cannot be read as a number; for example
            // "3" becomes 3 but "abc" becomes 0.
            this.default_num = jsonObject.optInt("default_num");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("departmentId", this.departmentId);
        localItemObject.put("departmentName", this.departmentName);
        localItemObject.put("businesshours", this.businesshours);
        localItemObject.put("departmentThumb", this.departmentThumb);
        localItemObject.put("address", this.address);
        localItemObject.put("district", this.district);
        localItemObject.put("region_name", this.region_name);
        localItemObject.put("dis", this.dis);
        localItemObject.put("score", this.score);
        // default_num is a primitive, so this key is always written, as 0 if nothing set it, while
        // put drops string fields that are null.
        localItemObject.put("default_num", this.default_num);
        return localItemObject;
    }
}
