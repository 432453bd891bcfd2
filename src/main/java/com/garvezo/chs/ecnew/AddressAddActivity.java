/*
 * Collects a new shipping address from a form, submits it through AddressModel, then returns to
 * the address list screen. onCreate binds the views and registers this activity as the model's
 * response listener. onClick checks the required fields and sends the add request.
 * OnMessageResponse gets the server reply, shows a toast and finishes with result code 1.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.model.AddressModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAddActivity extends Activity implements OnClickListener, BusinessResponse{
	private ImageView new_back_arrow;
	private TextView shop_car_edit;
	
	private EditText name;  //姓名
	private EditText email;  //电子邮件
	private EditText address;  //地址
	private EditText zipcode;  //邮政编码
	private EditText mobile;  //手机
	private EditText province;  //省
	private EditText city;  //市
	private EditText district;  //区
	
	private AddressModel addressModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_add_view);
		new_back_arrow = (ImageView) findViewById(R.id.new_back_arrow);
		shop_car_edit = (TextView) findViewById(R.id.shop_car_edit);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		province = (EditText) findViewById(R.id.province);
		city = (EditText) findViewById(R.id.city);
		district = (EditText) findViewById(R.id.district);
		address = (EditText) findViewById(R.id.address);
		zipcode = (EditText) findViewById(R.id.zipcode);
		mobile = (EditText) findViewById(R.id.mobile);
		// Registration happens here, before any click can send a request, so the reply to
		// addAddress is delivered to OnMessageResponse.
		addressModel = new AddressModel(getApplicationContext());
		addressModel.addResponseListener(this);
		
		new_back_arrow.setOnClickListener(this);
		shop_car_edit.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.shop_car_edit:
			String name_s = name.getText().toString();
			String email_s = email.getText().toString();
			String province_s = province.getText().toString();
			String city_s = city.getText().toString();
			String district_s = district.getText().toString();
			String address_s = address.getText().toString();
			String zipcode_s = zipcode.getText().toString();
			String mobile_s = mobile.getText().toString();
			// Only name, address and mobile are required. They are checked in that order and the
			// check stops at the first empty one: with name and mobile both blank, only the name
			// toast shows. Email, zipcode, province, city and district may be empty strings.
			if(name_s.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "姓名不能为空");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else if(address_s.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "地址不能为空");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}else if(mobile_s.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "电话不能为空");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// The country argument is fixed to the literal 中国; the other values are the raw text
			// of the form fields.
			addressModel.addAddress(name_s, mobile_s, email_s, mobile_s, zipcode_s, address_s, "中国", province_s, city_s, district_s);
			break;
		case R.id.new_back_arrow:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Replies are told apart by the suffix of their URL, and only the add request is handled
		// here.
		if(url.endsWith("/address/add")){
			ToastView toast = new ToastView(getApplicationContext(), "添加成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Intent in = new Intent(this,AddressEditActivity.class);
			// Result code 1 mirrors the request code AddressEditActivity used, though that screen
			// reloads based on the request code alone, not this value.
			setResult(1, in);
			finish();
		}
	}
}
