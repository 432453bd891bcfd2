/*
 * Edits or deletes one saved address, chosen by the "id" extra that AddressEditActivity puts on
 * its intent. onCreate reads the id, asks AddressModel for that address and registers for replies,
 * and the /address/info reply fills the form from addressModel.address. The save button checks the
 * fields and sends an update, while the address_edit_save view sends a delete. Both successful
 * replies finish with result code 2 so that the list screen reloads.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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

public class Address_Edit_Activity extends Activity implements OnClickListener, BusinessResponse {
	private ImageView new_back_arrow;
	private TextView address_edit_save;
	private Button button_save;

	private EditText name;  //姓名
	private EditText email;  //电子邮件
	private EditText address;  //地址
	private EditText zipcode;  //邮政编码
	private EditText mobile;  //手机
	private EditText province;  //省
	private EditText city;  //市
	private EditText district;  //区
	
	/**
	 * Set from the intent extra in onCreate and reused for the info, update and delete requests;
	 * the shown code does not change it afterwards.
	 */
	private String id;  //id
	
	private AddressModel addressModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit_view);
		new_back_arrow = (ImageView) findViewById(R.id.new_back_arrow);
		address_edit_save = (TextView) findViewById(R.id.address_edit_save);
		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		province = (EditText) findViewById(R.id.province);
		city = (EditText) findViewById(R.id.city);
		district = (EditText) findViewById(R.id.district);
		address = (EditText) findViewById(R.id.address);
		zipcode = (EditText) findViewById(R.id.zipcode);
		mobile = (EditText) findViewById(R.id.mobile);
		button_save = (Button) findViewById(R.id.button_save);
		
		id = getIntent().getStringExtra("id");
		
		addressModel = new AddressModel(getApplicationContext());
		// The form fields stay empty until the /address/info reply fills them.
		addressModel.getAddressInfo(id);
		addressModel.addResponseListener(this);
		
		new_back_arrow.setOnClickListener(this);
		address_edit_save.setOnClickListener(this);
		button_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.new_back_arrow:
			finish();
			break;
		case R.id.address_edit_save:
			// The view bound to address_edit_save sends a delete request for the current id, with
			// no confirmation step.
			addressModel.addressDelete(id);
			break;
		case R.id.button_save:
			String name_s = name.getText().toString();
			String email_s = email.getText().toString();
			String province_s = province.getText().toString();
			String city_s = city.getText().toString();
			String district_s = district.getText().toString();
			String address_s = address.getText().toString();
			String zipcode_s = zipcode.getText().toString();
			String mobile_s = mobile.getText().toString();
			// Same rule as the add screen: name, address and mobile are required and checked in
			// that order. Only the first empty one is reported, and the other fields may be blank.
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
			// The id comes first so the request targets the existing entry. The country is fixed
			// to the literal 中国.
			addressModel.addressUpdate(id, name_s, mobile_s, email_s, mobile_s, zipcode_s, address_s, "中国", province_s, city_s, district_s);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Any text typed before the info reply arrives is overwritten by these setText calls.
		if(url.endsWith("/address/info")){
			// 用返回的地址信息填充表单
			name.setText(addressModel.address.consignee);
			email.setText(addressModel.address.email);
			province.setText(addressModel.address.province);
			city.setText(addressModel.address.city);
			district.setText(addressModel.address.district);
			address.setText(addressModel.address.address);
			zipcode.setText(addressModel.address.zipcode);
			mobile.setText(addressModel.address.mobile);
		}else if(url.endsWith("/address/update")){
			ToastView toast = new ToastView(getApplicationContext(), "修改成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Intent in = new Intent(this,AddressEditActivity.class);
			// Result code 2 mirrors the request code the list screen used; that screen reloads
			// based on the request code either way.
			setResult(2, in);
			finish();
		}else if(url.endsWith("/address/delete")){
			ToastView toast = new ToastView(getApplicationContext(), "删除成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Intent in = new Intent(this,AddressEditActivity.class);
			// Delete ends the same way as update, so the list screen no longer shows the removed
			// entry after it reloads.
			setResult(2, in);
			finish();
		}
	}
}
