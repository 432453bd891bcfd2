package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class serviceShop_comment
        extends Model {
    public String dept_envir;
    public String dept_service;
    public String dept_tech;
    public String dept_time;
    public String msg_content;
    public String msg_id;
    public String msg_time;
    public String user_id;
    public String user_name;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.msg_id = paramJSONObject.optString("msg_id");
            this.user_id = paramJSONObject.optString("user_id");
            this.user_name = paramJSONObject.optString("user_name");
            this.msg_content = paramJSONObject.optString("msg_content");
            this.msg_time = paramJSONObject.optString("msg_time");
            this.dept_time = paramJSONObject.optString("dept_time");
            this.dept_service = paramJSONObject.optString("dept_service");
            this.dept_envir = paramJSONObject.optString("dept_envir");
            this.dept_tech = paramJSONObject.optString("dept_tech");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject.put("msg_id", this.msg_id);
        localJSONObject.put("user_id", this.user_id);
        localJSONObject.put("user_name", this.user_name);
        localJSONObject.put("msg_content", this.msg_content);
        localJSONObject.put("msg_time", this.msg_time);
        localJSONObject.put("dept_time", this.dept_time);
        localJSONObject.put("dept_service", this.dept_service);
        localJSONObject.put("dept_envir", this.dept_envir);
        localJSONObject.put("dept_tech", this.dept_tech);
        return localJSONObject;
    }
}
