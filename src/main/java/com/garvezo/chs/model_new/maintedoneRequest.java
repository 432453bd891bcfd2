package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class maintedoneRequest
        extends Model {
    public String bonus;
    public String carinfo;
    public String departmentId;
    public String integral;
    public String modelId;
    public String payment;
    public SESSION session;
    public String shipping;
    public String surplus;
    public String yearId;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            SESSION localSESSION = new SESSION();
            localSESSION.fromJson(paramJSONObject.optJSONObject("session"));
            this.session = localSESSION;
            this.departmentId = paramJSONObject.optString("departmentId");
            this.modelId = paramJSONObject.optString("modelId");
            this.yearId = paramJSONObject.optString("yearId");
            this.carinfo = paramJSONObject.optString("carinfo");
            this.shipping = paramJSONObject.optString("shipping");
            this.payment = paramJSONObject.optString("payment");
            this.surplus = paramJSONObject.optString("surplus");
            this.integral = paramJSONObject.optString("integral");
            this.bonus = paramJSONObject.optString("bonus");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject1 = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
            JSONObject localJSONObject2 = null;
        if (this.session != null) {
            localJSONObject2 = this.session.toJson();
            localJSONObject1.put("session", localJSONObject2);
        }
        localJSONObject1.put("departmentId", this.departmentId);
        localJSONObject1.put("modelId", this.modelId);
        localJSONObject1.put("yearId", this.yearId);
        localJSONObject1.put("carinfo", this.carinfo);
        localJSONObject1.put("shipping", this.shipping);
        localJSONObject1.put("payment", this.payment);
        localJSONObject1.put("surplus", this.surplus);
        localJSONObject1.put("integral", this.integral);
        localJSONObject1.put("bonus", this.bonus);
        return localJSONObject1;
    }
}
