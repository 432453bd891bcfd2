/*
 * Builds a paged list request for a service shop from the session, a status value, page and
 * page_size. All values are kept as strings and mapped to JSON keys of the same names.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ServiceShopAwitshipRequest")
public class ServiceShopAwitshipRequest extends Model{
    @Column(name="session")
    public SESSION session;
    @Column(name="status")
    public String status;
    @Column(name="page_size")
    public String page_size;
    @Column(name="page")
    public String page;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null) {
            {
            	// A new SESSION is assigned on every parse, so toJson then always includes a
            	// session entry.
            	SESSION session = new SESSION();
                session.fromJson(jsonObject.optJSONObject("session"));
                this.session = session;
            }
            status = jsonObject.optString("status");
            page_size = jsonObject.optString("page_size");
            page = jsonObject.optString("page");
        }

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();;
        JSONArray itemJSONArray= new JSONArray();
        if(session != null) {
            localItemObject.put("session", session.toJson());
        }
        // Key order in the output does not matter to JSON. Fields still null are omitted by put;
        // for example, a request with no page set sends no page key.
        localItemObject.put("status", status);
        localItemObject.put("page", page);
        localItemObject.put("page_size", page_size);

        return localItemObject;
    }
}
