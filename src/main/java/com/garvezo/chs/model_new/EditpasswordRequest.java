/*
 * Carries a password change as JSON: the session plus the old and new password strings. fromJson
 * reads them from a JSONObject, and toJson writes them back under the same keys.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.SESSION;
import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "EditpasswordRequest")
public class EditpasswordRequest extends Model{

    @Column(name="session")
    public SESSION session;
    @Column(name="old_password")
    public String old_password;
    @Column(name="new_password")
    public String new_password;


    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null) {
            {
            	// A fresh SESSION replaces any earlier one on every parse, even when the session
            	// key is absent. So after fromJson, the null check in toJson never skips it.
            	SESSION session = new SESSION();
                session.fromJson(jsonObject.optJSONObject("session"));
                this.session = session;
             
            }
            old_password = jsonObject.optString("old_password");
            new_password = jsonObject.optString("new_password");
        }

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();;
        JSONArray itemJSONArray= new JSONArray();
        if(session != null) {
            localItemObject.put("session", session.toJson());
        }
        // org.json drops a key whose value is null, so a password field that was never set is left
        // out. A field parsed from a missing key is sent as an empty string instead.
        localItemObject.put("old_password", old_password);
        localItemObject.put("new_password", new_password);

        return localItemObject;
    }
}
