/*
 * Describes a shop department through twelve string fields, such as name, phone, address,
 * coordinates and business hours, plus a nested serviceShop_score. fromJson fills them from a
 * JSONObject and toJson writes them back under the same keys, so the two methods mirror each
 * other.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceShopLoginDept extends Model{
    public String address;
    public String businesshours;
    public String departmentDesc;
    public String departmentId;
    /**
     * Latitude and longitude are kept as the strings the server sent; a caller that needs numbers
     * must parse them.
     */
    public String departmentLatitude;
    public String departmentLongitude;
    public String departmentName;
    public String departmentPhone;
    public String departmentThumb;
    public String district;
    public String region_name;
    public String totaldone;
    public serviceShop_score score;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if(jsonObject != null) {
            // Each optString gives an empty string for a missing key, so a partial object parses
            // without error and leaves no string field null.
            address = jsonObject.optString("address");
            businesshours = jsonObject.optString("businesshours");
            departmentDesc = jsonObject.optString("departmentDesc");
            departmentId = jsonObject.optString("departmentId");
            departmentLatitude = jsonObject.optString("departmentLatitude");
            departmentLongitude = jsonObject.optString("departmentLongitude");
            departmentName = jsonObject.optString("departmentName");
            departmentPhone = jsonObject.optString("departmentPhone");
            departmentThumb = jsonObject.optString("departmentThumb");
            district = jsonObject.optString("district");
            region_name = jsonObject.optString("region_name");
            totaldone = jsonObject.optString("totaldone");
            {
            	// score is always replaced by a fresh object, even when the score key is absent.
            	serviceShop_score score = new serviceShop_score();
                score.fromJson(jsonObject.optJSONObject("score"));
                this.score = score;
            }
        }

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();;
        JSONArray itemJSONArray= new JSONArray();
        localItemObject.put("address", address);
        localItemObject.put("businesshours", businesshours);
        localItemObject.put("departmentDesc", departmentDesc);
        localItemObject.put("departmentId", departmentId);
        localItemObject.put("departmentLatitude", departmentLatitude);
        localItemObject.put("departmentLongitude", departmentLongitude);
        localItemObject.put("departmentName", departmentName);
        localItemObject.put("departmentPhone", departmentPhone);
        localItemObject.put("departmentThumb", departmentThumb);
        localItemObject.put("district", district);
        localItemObject.put("region_name", region_name);
        localItemObject.put("totaldone", totaldone);

        // A score is written only when present. After fromJson it always is, so the score key
        // appears in every round trip.
        if(score != null) {
            localItemObject.put("score", score.toJson());
        }

        return localItemObject;
    }
}
