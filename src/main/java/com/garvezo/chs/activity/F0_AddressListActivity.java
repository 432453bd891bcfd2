/*
 * Lists the user's saved addresses and reloads them on each resume, so edits made in the
 * management screen appear on return. In picking mode, a tap records the address in chosen and
 * asks the server to make it the default. Only when that reply arrives does returnAddress hand the
 * address on, so chosen must be set before the request is sent. The list adapter reads
 * addressModel.addressList directly.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.ecnew.AddressEditActivity;
import com.garvezo.chs.ecnew.Mainte_order_MessageActivity;
import com.garvezo.chs.model.AddressModel;
import com.garvezo.chs.protocol.ADDRESS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址列表。带 "isreturnaddress" 时点选一个地址：先把它设为默认地址（服务器按默认地址下单），设好后
 * 从选网点而来（带 "departmentId"）就带着订单信息进入保养订单，否则以结果码 2 把地址交回。"管理" 进入地址管理。
 */
public class F0_AddressListActivity extends Activity implements BusinessResponse {
	private AddressModel addressModel;
	private ListView address_list_view;
	/**
	 * The address tapped in picking mode. It is kept across the set-default request so the reply
	 * knows which address to return.
	 */
	private ADDRESS chosen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.address_manage).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(F0_AddressListActivity.this, AddressEditActivity.class));
			}
		});
		address_list_view = (ListView) findViewById(R.id.address_list_view);
		address_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without the "isreturnaddress" extra, a tap does nothing.
				if (getIntent().getBooleanExtra("isreturnaddress", false)) {
					chosen = addressModel.addressList.get(position);
					addressModel.addressDefault(chosen.id, "");
				}
			}
		});
		addressModel = new AddressModel(this);
		addressModel.addResponseListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		addressModel.getAddressList();
	}

	/**
	 * Puts the name, the phone, the full address and the city on an intent; the full address joins
	 * province, city, district and street with no separators. When the caller passed
	 * "departmentId", the maintenance order screen opens with this intent; otherwise the intent
	 * becomes this screen's result with code 2. In either case the list then closes.
	 */
	private void returnAddress(ADDRESS address) {
		Intent intent = new Intent();
		intent.putExtra("people_name", address.consignee);
		intent.putExtra("people_phone", address.mobile);
		intent.putExtra("address", address.province_name + address.city_name + address.district_name + address.address);
		intent.putExtra("city_name", address.city_name);
		if (getIntent().hasExtra("departmentId")) {
			// Copies every extra the caller supplied, so the order screen receives the order
			// details alongside the address.
			intent.putExtras(getIntent());
			intent.setClass(this, Mainte_order_MessageActivity.class);
			startActivity(intent);
		} else {
			setResult(2, intent);
		}
		finish();
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// AddressModel only delivers this reply when Refusal.shown returns false for its status.
		// Otherwise the screen stays open and nothing is returned.
		if (url.endsWith("/address/setDefault")) {
			returnAddress(chosen);
		} else if (url.endsWith("/address/list")) {
			// A fresh adapter is created for each list reply. Rows reuse convertView and rebind
			// all three text fields.
			address_list_view.setAdapter(new BaseAdapter() {
				public int getCount() {
					return addressModel.addressList.size();
				}

				public Object getItem(int position) {
					return addressModel.addressList.get(position);
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = LayoutInflater.from(F0_AddressListActivity.this).inflate(R.layout.address_list_item, null);
					}
					ADDRESS address = addressModel.addressList.get(position);
					((TextView) convertView.findViewById(R.id.address_list_name)).setText(address.consignee);
					((TextView) convertView.findViewById(R.id.address_list_phone)).setText(address.mobile);
					((TextView) convertView.findViewById(R.id.address_list_address)).setText(
							address.province_name + address.city_name + address.district_name + address.address);
					return convertView;
				}
			});
		}
	}
}
