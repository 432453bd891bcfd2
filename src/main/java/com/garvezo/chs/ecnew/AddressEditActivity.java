/*
 * Lists the user's saved addresses and lets them add one, open one for editing, or mark one as the
 * default. onCreate requests the list from AddressModel, and when the /address/list reply arrives
 * the adapter is attached and draws rows straight from addressModel.addressList. The add and edit
 * screens are started for a result with request codes 1 and 2, and returning from either sends a
 * fresh list request. Setting a default also reloads the list and shows a toast.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.model.AddressModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressEditActivity extends Activity implements OnClickListener, BusinessResponse{
	
	private ImageView new_back_arrow;
	private TextView shop_car_edit;
	private ListView address_listview;
	
	/**
	 * Reads addressModel.addressList each time it draws, so it shows whatever the latest list
	 * reply stored.
	 */
	private Addressadapter addressAdapter = new Addressadapter();
	
	private AddressModel addressModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_edit);
		new_back_arrow = (ImageView) findViewById(R.id.new_back_arrow);
		shop_car_edit = (TextView) findViewById(R.id.shop_car_edit);
		address_listview = (ListView) findViewById(R.id.address_listview);
		
		addressModel = new AddressModel(getApplicationContext());
		addressModel.getAddressList();
		addressModel.addResponseListener(this);
		
		new_back_arrow.setOnClickListener(this);
		shop_car_edit.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.new_back_arrow:
			finish();
			break;
		case R.id.shop_car_edit:
			Intent in = new Intent();
			in.setClass(getApplicationContext(), AddressAddActivity.class);
			startActivityForResult(in, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith("/address/list")){
			// Setting the adapter again on each list reply makes the ListView rebuild its rows
			// from the refreshed list. It is also the first point in this screen where the
			// adapter, and so addressList, is used.
			address_listview.setAdapter(addressAdapter);
		}else if(url.endsWith("/address/setDefault")){
			addressModel.getAddressList();
			ToastView toast = new ToastView(getApplicationContext(), "修改成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This switches on requestCode, not resultCode, so the list reloads whenever a child
		// screen finishes, including through its back arrow when no result was set.
		switch (requestCode) {
		case 1:
			addressModel.getAddressList();
			break;
		case 2:
			addressModel.getAddressList();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Row count and row content come straight from addressModel.addressList by position. getItem
	 * is not used for them.
	 */
	private class Addressadapter extends BaseAdapter{
		@Override
		public int getCount() {
			return addressModel.addressList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.address_listview_item, null);
			TextView address_name = (TextView) view.findViewById(R.id.address_name);
			TextView address_phone = (TextView) view.findViewById(R.id.address_phone);
			TextView address_address = (TextView) view.findViewById(R.id.address_address);
			final RelativeLayout address_edit = (RelativeLayout) view.findViewById(R.id.address_edit);
			final TextView default_address = (TextView) view.findViewById(R.id.default_address);
			// Only an entry whose default_address equals 1 has its label coloured red; other rows
			// keep the layout's colour.
			if(addressModel.addressList.get(position).default_address == 1){
				default_address.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
			}
			address_name.setText(addressModel.addressList.get(position).consignee);
			address_phone.setText(addressModel.addressList.get(position).mobile);
			address_address.setText(addressModel.addressList.get(position).address);
			// The tag carries the address id, so both click listeners below read it back as a
			// string instead of holding on to the position.
			address_edit.setTag(addressModel.addressList.get(position).id);
			address_edit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent in = new Intent();
					in.setClass(getApplicationContext(), Address_Edit_Activity.class);
					in.putExtra("id", address_edit.getTag().toString());
					// Request code 2 sends the return through onActivityResult, which reloads the
					// list.
					startActivityForResult(in, 2);
				}
			});
			
			default_address.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The second argument is an empty string. The setDefault reply then reloads
					// the list in OnMessageResponse.
					addressModel.addressDefault(address_edit.getTag().toString(), "");
				}
			});
			return view;
		}
	}
}
