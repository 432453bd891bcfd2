/*
 * Holds detailed data for one department: contact, location and description strings, two totals,
 * and nested gallery and score objects. fromJson reads the flat keys and hands "gallery" and
 * "score" to serviceShop_gallery and serviceShop_score. toJson writes the flat keys and then has
 * those same classes serialise themselves under the same two keys.
 */
package com.garvezo.chs.model_new;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class serviceShop_detail
        extends Model {
    public String address;
    public String businesshours;
    public String departmentDesc;
    public String departmentId;
    /**
     * Latitude and longitude are kept as the strings received; nothing here parses them or checks
     * their range.
     */
    public String departmentLatitude;
    public String departmentLongitude;
    public String departmentName;
    public String departmentPhone;
    public String departmentThumb;
    public String district;
    public serviceShop_gallery gallery;
    public String region_name;
    public serviceShop_score score;
    /**
     * totaldone and totaldonefee are totals read as text from the JSON, not computed from anything
     * in this class.
     */
    public String totaldone;
    public String totaldonefee;

    public void fromJson(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject != null) {
            this.departmentId = jsonObject.optString("departmentId");
            this.departmentName = jsonObject.optString("departmentName");
            this.businesshours = jsonObject.optString("businesshours");
            this.departmentThumb = jsonObject.optString("departmentThumb");
            this.departmentDesc = jsonObject.optString("departmentDesc");
            this.departmentPhone = jsonObject.optString("departmentPhone");
            this.departmentLongitude = jsonObject.optString("departmentLongitude");
            this.departmentLatitude = jsonObject.optString("departmentLatitude");
            this.address = jsonObject.optString("address");
            this.district = jsonObject.optString("district");
            this.region_name = jsonObject.optString("region_name");
            // Both nested objects are created on every parse, even when their keys are absent, in
            // which case their fromJson receives null. After parsing, gallery and score are
            // therefore non-null.
            serviceShop_gallery galleryItem = new serviceShop_gallery();
            galleryItem.fromJson(jsonObject.optJSONObject("gallery"));
            this.gallery = galleryItem;
            serviceShop_score scoreItem = new serviceShop_score();
            scoreItem.fromJson(jsonObject.optJSONObject("score"));
            this.score = scoreItem;
            this.totaldone = jsonObject.optString("totaldone");
            this.totaldonefee = jsonObject.optString("totaldonefee");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // The string fields are written first, and put drops any that are still null, so output
        // from an unparsed instance can be nearly empty.
        localItemObject.put("departmentId", this.departmentId);
        localItemObject.put("departmentName", this.departmentName);
        localItemObject.put("businesshours", this.businesshours);
        localItemObject.put("departmentThumb", this.departmentThumb);
        localItemObject.put("departmentDesc", this.departmentDesc);
        localItemObject.put("departmentPhone", this.departmentPhone);
        localItemObject.put("departmentLongitude", this.departmentLongitude);
        localItemObject.put("departmentLatitude", this.departmentLatitude);
        localItemObject.put("address", this.address);
        localItemObject.put("district", this.district);
        localItemObject.put("region_name", this.region_name);
        localItemObject.put("totaldone", this.totaldone);
        localItemObject.put("totaldonefee", this.totaldonefee);
        // gallery and score are null only before parsing or if a caller clears them; their keys
        // are then skipped instead of throwing NullPointerException.
        JSONObject itemObject = null;
        if (this.gallery != null) {
            itemObject = this.gallery.toJson();
            localItemObject.put("gallery", itemObject);
        }
        if (this.score != null) {
            itemObject = this.score.toJson();
            localItemObject.put("score", itemObject);
        }
        return localItemObject;
    }
}
