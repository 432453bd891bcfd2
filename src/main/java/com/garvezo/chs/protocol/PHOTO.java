/*
 * Stores three image address strings under the keys small, thumb and url, both as table columns
 * and in JSON. The class implements Serializable as well as extending Model. toJson leaves out any
 * field that is still null, because put drops null values.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片地址
 */
@Table(name = "PHOTO")
public class PHOTO extends Model implements Serializable {
	@Column(name = "small")
	public String small;
	@Column(name = "thumb")
	public String thumb;
	@Column(name = "url")
	public String url;

	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.small = data.optString("small");
			this.thumb = data.optString("thumb");
			this.url = data.optString("url");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("small", small);
		localItemObject.put("thumb", thumb);
		localItemObject.put("url", url);
		return localItemObject;
	}
}
