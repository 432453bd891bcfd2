/*
 * Parses the sign-in reply of a service shop into its SESSION and the signed-in department. It can
 * write both back under the keys session and dept.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceShopSigninData extends Model{
	public SESSION session;
	public ServiceShopLoginDept dept;//登录的门店信息

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null) {
            {
            	SESSION session = new SESSION();
                session.fromJson(jsonObject.optJSONObject("session"));
                this.session = session;
            }
            {
            	// Like session, dept is created on every parse even if its key is missing, so
            	// toJson always emits both keys afterwards.
            	ServiceShopLoginDept dept = new ServiceShopLoginDept();
                dept.fromJson(jsonObject.optJSONObject("dept"));
                this.dept = dept;
            }

        }

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();;
        JSONArray itemJSONArray= new JSONArray();
        if(session != null) {
            localItemObject.put("session", session.toJson());
        }
        if(dept != null) {
            localItemObject.put("dept", dept.toJson());
        }

        return localItemObject;
    }
}
