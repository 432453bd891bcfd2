/*
 * Holds one pair of image addresses, a full-size one and a thumbnail, and copies them to and from
 * a flat JSON object under the keys imgUrl and thumbUrl.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class serviceShop_gallery extends Model {
    public String imgUrl;// 详情大图片地址
    public String thumbUrl;// 详情缩放图片地址
    public serviceShop_gallery() {
        super();
    }

    /**
     * A null object leaves both fields untouched, and a missing key sets its field to an empty
     * string.
     */
    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            this.imgUrl = data.optString("imgUrl");
            this.thumbUrl = data.optString("thumbUrl");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("imgUrl", imgUrl);
        localItemObject.put("thumbUrl", thumbUrl);
        return localItemObject;
    }
}
