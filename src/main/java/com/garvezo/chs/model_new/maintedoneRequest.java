/*
 * Holds the data sent when completing an order: a nested SESSION plus department, vehicle,
 * shipping, payment, surplus, integral and bonus fields, all except the session held as strings.
 * toJson writes the session through SESSION.toJson and then the flat keys, and fromJson reads the
 * same keys back.
 */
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

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            // A new SESSION is built on every parse and receives null when "session" is absent, so
            // the previous session object is replaced rather than updated.
            SESSION sessionItem = new SESSION();
            sessionItem.fromJson(jsonObject.optJSONObject("session"));
            this.session = sessionItem;
            this.departmentId = jsonObject.optString("departmentId");
            this.modelId = jsonObject.optString("modelId");
            this.yearId = jsonObject.optString("yearId");
            // The key here is the lowercase "carinfo", unlike item_list's "carInfo"; JSON keys are
            // case-sensitive, so the two are not interchangeable.
            this.carinfo = jsonObject.optString("carinfo");
            this.shipping = jsonObject.optString("shipping");
            this.payment = jsonObject.optString("payment");
            this.surplus = jsonObject.optString("surplus");
            this.integral = jsonObject.optString("integral");
            this.bonus = jsonObject.optString("bonus");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            JSONObject itemObject = null;
        // Without a session the "session" key is left out; every other key appears only when its
        // string is non-null.
        if (this.session != null) {
            itemObject = this.session.toJson();
            localItemObject.put("session", itemObject);
        }
        localItemObject.put("departmentId", this.departmentId);
        localItemObject.put("modelId", this.modelId);
        localItemObject.put("yearId", this.yearId);
        localItemObject.put("carinfo", this.carinfo);
        localItemObject.put("shipping", this.shipping);
        localItemObject.put("payment", this.payment);
        localItemObject.put("surplus", this.surplus);
        localItemObject.put("integral", this.integral);
        localItemObject.put("bonus", this.bonus);
        return localItemObject;
    }
}
