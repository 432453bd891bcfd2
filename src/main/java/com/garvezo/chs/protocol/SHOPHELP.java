/*
 * Parses a help group's name and its list of ARTICLE entries, and writes them back with the
 * articles as a JSON array.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助分类及其文章
 */
@Table(name = "SHOPHELP")
public class SHOPHELP extends Model {
	@Column(name = "name")
	public String name;
	public ArrayList<ARTICLE> article = new ArrayList<ARTICLE>();

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.name = data.optString("name");
			JSONArray articleArray = data.optJSONArray("article");
			// Clearing first makes a repeated parse replace the articles, and a missing article
			// key leaves an empty list written back as "article": []. An element that is not a
			// JSON object makes getJSONObject throw, which leaves the list partly filled.
			this.article.clear();
			if (articleArray != null) {
				for (int i = 0; i < articleArray.length(); i++) {
					ARTICLE subItem = new ARTICLE();
					subItem.fromJson(articleArray.getJSONObject(i));
					this.article.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		JSONArray articleArray = new JSONArray();
		for (int i = 0; i < article.size(); i++) {
			articleArray.put(article.get(i).toJson());
		}
		localItemObject.put("article", articleArray);
		return localItemObject;
	}
}
