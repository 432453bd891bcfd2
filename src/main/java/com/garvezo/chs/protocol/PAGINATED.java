/*
 * Holds paging counters as three int columns. optInt turns a missing key or an unparsable value
 * into 0, and a numeric string such as "20" into 20. A reply without paging data therefore reads
 * as all zeros, and toJson always writes all three.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息
 */
@Table(name = "PAGINATED")
public class PAGINATED extends Model {
	@Column(name = "total")
	public int total;
	@Column(name = "count")
	public int count;
	@Column(name = "more")
	public int more;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.total = data.optInt("total");
			this.count = data.optInt("count");
			this.more = data.optInt("more");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("total", total);
		localItemObject.put("count", count);
		localItemObject.put("more", more);
		return localItemObject;
	}
}
