/*
 * Holds one comment entry: message id, author, text, time and four dept_ fields, all as strings
 * mapped one-to-one onto JSON keys of the same names in both directions.
 */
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

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            // optString fills absent keys with empty strings, so a parsed comment never has null
            // fields; for example, a missing msg_time becomes "".
            this.msg_id = jsonObject.optString("msg_id");
            this.user_id = jsonObject.optString("user_id");
            this.user_name = jsonObject.optString("user_name");
            this.msg_content = jsonObject.optString("msg_content");
            this.msg_time = jsonObject.optString("msg_time");
            // The four dept_ values are kept as received, with no numeric conversion, range check
            // or averaging, so callers must parse them before computing with them.
            this.dept_time = jsonObject.optString("dept_time");
            this.dept_service = jsonObject.optString("dept_service");
            this.dept_envir = jsonObject.optString("dept_envir");
            this.dept_tech = jsonObject.optString("dept_tech");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // Null fields, as on an instance built by hand, drop out of the output because put removes
        // null mappings.
        localItemObject.put("msg_id", this.msg_id);
        localItemObject.put("user_id", this.user_id);
        localItemObject.put("user_name", this.user_name);
        localItemObject.put("msg_content", this.msg_content);
        localItemObject.put("msg_time", this.msg_time);
        localItemObject.put("dept_time", this.dept_time);
        localItemObject.put("dept_service", this.dept_service);
        localItemObject.put("dept_envir", this.dept_envir);
        localItemObject.put("dept_tech", this.dept_tech);
        return localItemObject;
    }
}
