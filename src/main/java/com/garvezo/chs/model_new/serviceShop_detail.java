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
    public String departmentLatitude;
    public String departmentLongitude;
    public String departmentName;
    public String departmentPhone;
    public String departmentThumb;
    public String district;
    public serviceShop_gallery gallery;
    public String region_name;
    public serviceShop_score score;
    public String totaldone;
    public String totaldonefee;

    public void fromJson(JSONObject paramJSONObject)
            throws JSONException {
        if (paramJSONObject != null) {
            this.departmentId = paramJSONObject.optString("departmentId");
            this.departmentName = paramJSONObject.optString("departmentName");
            this.businesshours = paramJSONObject.optString("businesshours");
            this.departmentThumb = paramJSONObject.optString("departmentThumb");
            this.departmentDesc = paramJSONObject.optString("departmentDesc");
            this.departmentPhone = paramJSONObject.optString("departmentPhone");
            this.departmentLongitude = paramJSONObject.optString("departmentLongitude");
            this.departmentLatitude = paramJSONObject.optString("departmentLatitude");
            this.address = paramJSONObject.optString("address");
            this.district = paramJSONObject.optString("district");
            this.region_name = paramJSONObject.optString("region_name");
            serviceShop_gallery localServiceshop_gallery = new serviceShop_gallery();
            localServiceshop_gallery.fromJson(paramJSONObject.optJSONObject("gallery"));
            this.gallery = localServiceshop_gallery;
            serviceShop_score localServiceShop_score = new serviceShop_score();
            localServiceShop_score.fromJson(paramJSONObject.optJSONObject("score"));
            this.score = localServiceShop_score;
            this.totaldone = paramJSONObject.optString("totaldone");
            this.totaldonefee = paramJSONObject.optString("totaldonefee");
        }
    }

    public JSONObject toJson()
            throws JSONException {
        JSONObject localJSONObject1 = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        localJSONObject1.put("departmentId", this.departmentId);
        localJSONObject1.put("departmentName", this.departmentName);
        localJSONObject1.put("businesshours", this.businesshours);
        localJSONObject1.put("departmentThumb", this.departmentThumb);
        localJSONObject1.put("departmentDesc", this.departmentDesc);
        localJSONObject1.put("departmentPhone", this.departmentPhone);
        localJSONObject1.put("departmentLongitude", this.departmentLongitude);
        localJSONObject1.put("departmentLatitude", this.departmentLatitude);
        localJSONObject1.put("address", this.address);
        localJSONObject1.put("district", this.district);
        localJSONObject1.put("region_name", this.region_name);
        localJSONObject1.put("totaldone", this.totaldone);
        localJSONObject1.put("totaldonefee", this.totaldonefee);
        JSONObject localJSONObject2 = null;
        if (this.gallery != null) {
            localJSONObject2 = this.gallery.toJson();
            localJSONObject1.put("gallery", localJSONObject2);
        }
        if (this.score != null) {
            localJSONObject2 = this.score.toJson();
            localJSONObject1.put("score", localJSONObject2);
        }
        return localJSONObject1;
    }
}
