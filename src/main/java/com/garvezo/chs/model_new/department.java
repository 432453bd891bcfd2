package com.garvezo.chs.model_new;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class department {
    private String active;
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

    {
        active = "false";
    }

    public String getActive() {
        return this.active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.departmentId = paramJSONObject.optString("departmentId");
            this.departmentName = paramJSONObject.optString("departmentName");
            this.businesshours = paramJSONObject.optString("businesshours");
            this.departmentThumb = paramJSONObject.optString("departmentThumb");
            this.address = paramJSONObject.optString("address");
            this.district = paramJSONObject.optString("district");
            this.region_name = paramJSONObject.optString("region_name");
            this.dis = paramJSONObject.optString("dis");
            this.score = paramJSONObject.optString("score");
            this.default_num = paramJSONObject.optInt("default_num");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject.put("departmentId", this.departmentId);
        localJSONObject.put("departmentName", this.departmentName);
        localJSONObject.put("businesshours", this.businesshours);
        localJSONObject.put("departmentThumb", this.departmentThumb);
        localJSONObject.put("address", this.address);
        localJSONObject.put("district", this.district);
        localJSONObject.put("region_name", this.region_name);
        localJSONObject.put("dis", this.dis);
        localJSONObject.put("score", this.score);
        localJSONObject.put("default_num", this.default_num);
        return localJSONObject;
    }
}
