/*
 * Holds three scores kept as strings, for service, environment and technique, and maps them one to
 * one onto a flat JSON object with matching keys.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class serviceShop_score extends Model {
    public String service;// 服务评分
    public String envir;// 环境评分
    public String tech;// 技术评分
    public serviceShop_score() {
        super();
    }

    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            this.service = data.optString("service");
            this.envir = data.optString("envir");
            this.tech = data.optString("tech");
        }
    }

    /**
     * A field that is still null is left out, because JSONObject.put with a null value stores no
     * key, so a fresh object serializes to an empty JSON object.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("service", service);
        localItemObject.put("envir", envir);
        localItemObject.put("tech", tech);
        return localItemObject;
    }
}
