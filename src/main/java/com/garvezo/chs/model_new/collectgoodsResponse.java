package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.PAGINATED;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.protocol_new.HOMEGOODS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class collectgoodsResponse
        extends Model {
    public ArrayList<HOMEGOODS> goods = new ArrayList();
    public PAGINATED pagina = new PAGINATED();
    public STATUS status;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            JSONArray localJSONArray = null;
            STATUS localSTATUS = new STATUS();
            localSTATUS.fromJson(paramJSONObject.optJSONObject("status"));
            this.status = localSTATUS;
            PAGINATED localPAGINATED = new PAGINATED();
            localPAGINATED.fromJson(paramJSONObject.optJSONObject("paginted"));
            this.pagina = localPAGINATED;
            localJSONArray = paramJSONObject.optJSONArray("data");
            if (localJSONArray != null) {
                int i = 0;
                while (i <  localJSONArray.length()) {
                    JSONObject localJSONObject = localJSONArray.getJSONObject(i);
                    HOMEGOODS localHOMEGOODS = new HOMEGOODS();
                    localHOMEGOODS.fromJson(localJSONObject);
                    this.goods.add(localHOMEGOODS);
                    i += 1;
                }
            }
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject1 = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        JSONObject localJSONObject2 = null;
        if (this.status != null) {
            localJSONObject2 = this.status.toJson();
            localJSONObject1.put("status", localJSONObject2);
        }
        if (this.pagina != null) {
            localJSONObject2 = this.pagina.toJson();
            localJSONObject1.put("paginted", localJSONObject2);
        }
        if (this.goods != null) {
            int i = 0;
            while (i < this.goods.size()) {
                HOMEGOODS localHomeGoods = this.goods.get(i);
                JSONObject localHGJSONObject = localHomeGoods.toJson();
                localJSONArray.put(localHGJSONObject);
                i += 1;
            }
            localJSONObject1.put("data", localJSONArray);
        }
        return localJSONObject1;
    }
}
