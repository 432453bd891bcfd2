/*
 * Parses a service-outlet list reply: the status from "status" and one department per object in
 * the "data" array. toJson writes the same shape back.
 */
package com.garvezo.chs.model_new;

import com.garvezo.chs.protocol.STATUS;
import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务网点列表结果
 */
public class fuwuwdResponse extends Model {
	public STATUS status;
	public ArrayList<department> departments = new ArrayList<department>();

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			STATUS statusItem = new STATUS();
			statusItem.fromJson(data.optJSONObject("status"));
			this.status = statusItem;
			JSONArray departmentsArray = data.optJSONArray("data");
			// Cleared first so that parsing twice replaces the list rather than doubling it; a
			// missing "data" array leaves it empty.
			this.departments.clear();
			if (departmentsArray != null) {
				for (int i = 0; i < departmentsArray.length(); i++) {
					department subItem = new department();
					// getJSONObject throws JSONException if an element isn't an object, which ends
					// the parse with the rows read so far kept.
					subItem.fromJson(departmentsArray.getJSONObject(i));
					this.departments.add(subItem);
				}
			}
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		JSONArray departmentsArray = new JSONArray();
		for (int i = 0; i < departments.size(); i++) {
			departmentsArray.put(departments.get(i).toJson());
		}
		// "data" is always written, as an empty array when the list is empty.
		localItemObject.put("data", departmentsArray);
		return localItemObject;
	}
}
