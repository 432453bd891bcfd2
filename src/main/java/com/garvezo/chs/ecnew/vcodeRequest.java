/*
 * Request body for fetching a verification code. It holds the mobile number plus type and code
 * fields with preset defaults, and converts to and from a flat JSON object with those three keys.
 */
package com.garvezo.chs.ecnew;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求数据结构
 * 
 */
public class vcodeRequest extends Model {
    public String mobile;   // 手机号
    public String type = "get";
    public String code = "ECmobile";

    public void fromJson(JSONObject jsonObject) throws JSONException {

        // All three fields are overwritten, and optString yields "" for missing keys. For example,
        // input with only "mobile" leaves type and code empty instead of keeping their defaults.
        if(jsonObject != null) {
            mobile			= jsonObject.optString("mobile");
            type            = jsonObject.optString("type");
            code            = jsonObject.optString("code");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();

        // org.json drops a key whose value is null, so an unset mobile is omitted from the output.
        localItemObject.put("mobile", mobile);
        localItemObject.put("type", type);
        localItemObject.put("code", code);

        return localItemObject;
    }
}
