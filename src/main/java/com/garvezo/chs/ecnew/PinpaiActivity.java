/*
 * Lets the user pick a car brand from a list fetched through CarPinpaiModel. The fetch starts in
 * onCreate. When its /car/brand reply arrives, a new adapter over carpinpaiModel.carpinpais is
 * installed, showing the pinyin, name and logo for each brand. Tapping a row returns that brand's
 * name, id and logo URL as result code 1 and closes the screen, so the caller must start this
 * screen for a result to receive them.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model_new.CarPinpaiModel;
import com.garvezo.chs.model_new.carpinpai;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择汽车品牌：点选后以结果码 1 返回品牌名（xuanzhe）、ID 和 logo（pinpai_thumb）
 */
public class PinpaiActivity extends Activity implements BusinessResponse {
	/**
	 * Owns the brand list. The adapter and the click handler both index into carpinpais by
	 * position.
	 */
	private CarPinpaiModel carpinpaiModel;
	private ListView pinpai_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinpai);
		findViewById(R.id.pinpai_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		pinpai_listview = (ListView) findViewById(R.id.pinpai_listview);
		pinpai_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps straight to the list index, because the adapter's rows follow
				// carpinpais in order.
				carpinpai brand = carpinpaiModel.carpinpais.get(position);
				Intent in = new Intent();
				in.putExtra("xuanzhe", brand.brandName);
				in.putExtra("ID", brand.brandId);
				in.putExtra("pinpai_thumb", brand.brandThumb);
				// Result code 1 marks a chosen brand; backing out finishes without setting a
				// result.
				setResult(1, in);
				finish();
			}
		});
		carpinpaiModel = new CarPinpaiModel(this);
		carpinpaiModel.addResponseListener(this);
		carpinpaiModel.fetchpinpai("", "1", "100");
	}

	/**
	 * Only the brand reply is handled; any other URL reaching this listener is ignored.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/car/brand")) {
			pinpai_listview.setAdapter(new BaseAdapter() {
				public int getCount() {
					return carpinpaiModel.carpinpais.size();
				}

				public Object getItem(int position) {
					return carpinpaiModel.carpinpais.get(position);
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = LayoutInflater.from(PinpaiActivity.this).inflate(R.layout.pinpai_listview, null);
					}
					carpinpai brand = carpinpaiModel.carpinpais.get(position);
					((TextView) convertView.findViewById(R.id.pinpai_py)).setText(brand.brandPy);
					((TextView) convertView.findViewById(R.id.pinpai_name)).setText(brand.brandName);
					// Logos load asynchronously with the shared options, so a recycled row shows
					// the placeholder until its own logo arrives.
					ImageLoader.getInstance().displayImage(brand.brandThumb,
							(ImageView) convertView.findViewById(R.id.pinpai_logo), EcmobileApp.options);
					return convertView;
				}
			});
		}
	}
}
