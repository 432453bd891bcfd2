/*
 * Maps one delivery address between JSON and the ADDRESS table, with one column per field.
 * fromJson copies each key into the field of the same name, and toJson writes them back under
 * those names. The keys in both methods and the @Column names must therefore stay identical.
 */
package com.garvezo.chs.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 */
@Table(name = "ADDRESS")
public class ADDRESS extends Model {
	@Column(name = "id")
	public String id;
	@Column(name = "consignee")
	public String consignee;
	@Column(name = "mobile")
	public String mobile;
	@Column(name = "email")
	public String email;
	@Column(name = "zipcode")
	public String zipcode;
	@Column(name = "address")
	public String address;
	@Column(name = "country")
	public String country;
	@Column(name = "province")
	public String province;
	@Column(name = "city")
	public String city;
	@Column(name = "district")
	public String district;
	@Column(name = "province_name")
	public String province_name;
	@Column(name = "city_name")
	public String city_name;
	@Column(name = "district_name")
	public String district_name;
	/**
	 * This is read with optInt, so a missing key gives 0 and a numeric string such as "1" is
	 * converted to 1.
	 */
	@Column(name = "default_address")
	public int default_address;

	/**
	 * A null argument leaves every field as it was. Otherwise each missing string key becomes the
	 * empty string, not null.
	 */
	public void fromJson(JSONObject data) throws JSONException {
		if (data != null) {
			this.id = data.optString("id");
			this.consignee = data.optString("consignee");
			this.mobile = data.optString("mobile");
			this.email = data.optString("email");
			this.zipcode = data.optString("zipcode");
			this.address = data.optString("address");
			this.country = data.optString("country");
			this.province = data.optString("province");
			this.city = data.optString("city");
			this.district = data.optString("district");
			// province, city and district are copied separately from their _name counterparts, and
			// nothing here derives one from the other.
			this.province_name = data.optString("province_name");
			this.city_name = data.optString("city_name");
			this.district_name = data.optString("district_name");
			this.default_address = data.optInt("default_address");
		}
	}

	/**
	 * JSONObject.put removes a key whose value is null, so a field that was never filled is left
	 * out of the result. default_address, an int, is always written.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("consignee", consignee);
		localItemObject.put("mobile", mobile);
		localItemObject.put("email", email);
		localItemObject.put("zipcode", zipcode);
		localItemObject.put("address", address);
		localItemObject.put("country", country);
		localItemObject.put("province", province);
		localItemObject.put("city", city);
		localItemObject.put("district", district);
		localItemObject.put("province_name", province_name);
		localItemObject.put("city_name", city_name);
		localItemObject.put("district_name", district_name);
		localItemObject.put("default_address", default_address);
		return localItemObject;
	}
}
