/*
 * Parses and rebuilds the home slideshow reply, which has the layout {"status": …, "data":
 * {"player": […]}}. fromJson fills status and appends one PLAYER per array element. toJson writes
 * the same two keys back out in that nested layout.
 */
package com.garvezo.chs.ecnew;

import com.garvezo.chs.protocol.PLAYER;
import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class homeslideResponse extends Model {
    public STATUS status;   // 返回状态
    public ArrayList<PLAYER> slides = new ArrayList<PLAYER>();   // 幻灯片

    public void fromJson(JSONObject jsonObject) throws JSONException {

        // A null input leaves status and slides unchanged.
        if (jsonObject == null) {
            return;
        }

        JSONObject subItemObject;
        JSONArray subItemArray_player = null;
        PLAYER subItem = null;
        STATUS mSTATUS = new STATUS();
        mSTATUS.fromJson(jsonObject
				.optJSONObject("status"));
        // status is replaced whenever the input is non-null, even if the "status" key is missing.
        status = mSTATUS;

        JSONObject data = jsonObject.optJSONObject("data");
        // A missing "data" object or "player" array adds no slides. Entries are appended, so
        // parsing into the same instance twice doubles the list.
        subItemArray_player = data == null ? null : data.optJSONArray("player");
        if (subItemArray_player != null) {
            for (int i = 0; i < subItemArray_player.length(); i++) {
                // getJSONObject throws JSONException if an array element is not an object.
                subItemObject = subItemArray_player.getJSONObject(i);
                subItem = new PLAYER();
                subItem.fromJson(subItemObject);
                slides.add(subItem);
            }
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        JSONObject itemJSONObject = null;

        if (status != null) {
            localItemObject.put("status", status.toJson());
        }

        // "data.player" is written whenever slides is non-null, so an empty list still produces an
        // empty array.
        if (slides != null) {
            for (int i = 0; i < slides.size(); i++) {
                PLAYER itemData = slides.get(i);
                itemJSONObject = itemData.toJson();
                itemJSONArray.put(itemJSONObject);
            }
            localItemObject.put("data", new JSONObject().put("player", itemJSONArray));
        }
        return localItemObject;
    }
}
