/*
 * Carries no fields: fromJson reads nothing and toJson always returns an empty JSON object, so the
 * request sends no parameters.
 */
package com.garvezo.chs.ecnew;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class homeslideRequest extends Model {
    public void fromJson(JSONObject jsonObject) throws JSONException {
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
