/*
 * Maps an article record, made of a short title, an id and a title, both to JSON and to a database
 * table through the activeandroid Table and Column annotations.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美文汇
 */
@Table(name = "ARTICLE")
public class ARTICLE extends Model {
    @Column(name = "short_title")
    public String short_title;
    /**
     * The id is stored in the column ARTICLE_id, while JSON uses the key id for the same field.
     */
    @Column(name = "ARTICLE_id")
    public String id;
    @Column(name = "title")
    public String title;

    /**
     * A null object leaves all three fields as they were, and a missing key gives its field an
     * empty string.
     */
    public void fromJson(JSONObject data) throws JSONException {
        if (data != null) {
            this.short_title = data.optString("short_title");
            this.id = data.optString("id");
            this.title = data.optString("title");
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        localItemObject.put("short_title", short_title);
        localItemObject.put("id", id);
        localItemObject.put("title", title);
        return localItemObject;
    }
}
