/*
 * Represents a category tree in which each CATEGORY holds an id, a name, a thumb and its child
 * categories. fromJson and toJson call themselves on each child, so any nesting depth is read and
 * written.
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
 * 商品分类及其子分类
 */
@Table(name = "CATEGORY")
public class CATEGORY extends Model {
	@Column(name = "id")
	public String id;
	@Column(name = "name")
	public String name;
	@Column(name = "thumb")
	public String thumb;
	public ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.id = data.optString("id");
			this.name = data.optString("name");
			this.thumb = data.optString("thumb");
			JSONArray childrenArray = data.optJSONArray("children");
			// The list is cleared before refilling, so reparsing replaces the children. A missing
			// children key leaves an empty list, which toJson writes as "children": [].
			this.children.clear();
			if (childrenArray != null) {
				for (int i = 0; i < childrenArray.length(); i++) {
					CATEGORY subItem = new CATEGORY();
					subItem.fromJson(childrenArray.getJSONObject(i));
					this.children.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		localItemObject.put("thumb", thumb);
		JSONArray childrenArray = new JSONArray();
		for (int i = 0; i < children.size(); i++) {
			childrenArray.put(children.get(i).toJson());
		}
		localItemObject.put("children", childrenArray);
		return localItemObject;
	}
}
