/*
 * Lets the user pick a service outlet from a recommended list or a nearby list, both requested
 * with the device's coordinates. The Baidu location client delivers a fix, and a short-lived
 * thread posts a message to the handler, which asks the active tab's model for page 1. Each reply
 * comes back through OnMessageResponse, which tells the lists and the address lookup apart by URL
 * suffix. Tapping an outlet's action area stores its fields in shared members. It then either
 * returns them as result code 1, or, when started from the cart, requests the address list and
 * forwards to the order screen or the address list screen.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.F0_AddressListActivity;
import com.garvezo.chs.model_new.FuWuWDCommendModel;
import com.garvezo.chs.model_new.FuWuWDNearModel;
import com.garvezo.chs.model_new.department;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click listener for the header views, the response listener for both models
 * and the pull-to-refresh listener of the list.
 */
public class ChooseWDActivity extends Activity implements OnClickListener, BusinessResponse, IXListViewListener {
	public RelativeLayout xiaobaoyang_back;
	private XListView fuwuwd_listview;
	public FuWuWDCommendModel fuwuwdcommendModel;
	public FuWuWDNearModel fuwuwdnearModel;
	public FrameLayout tabOne, tabTwo;
	public ImageView tabOne_iv, tabTwo_iv;
	public TextView tabOne_tv, tabTwo_tv;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Memberadapter memberadapter;
	private Memberadapter1 memberadapter1;
	/**
	 * True means the next successful list reply installs a new adapter (first page, tab switch,
	 * refresh); false, set only by load-more, means the existing adapter is just notified.
	 */
	private boolean isSetAdapter = true;
	/**
	 * Selects which model the handler, refresh and load-more use; false, the recommended tab, at
	 * start.
	 */
	private boolean isnear = false;
	/**
	 * Page number sent by refresh and load-more; reset to 1 on tab switch and refresh.
	 */
	private int pagecount = 1;
	private int i = 0;
	/**
	 * Coordinates kept as strings; they stay empty until the first location fix, so a tab tapped
	 * before then sends empty coordinates.
	 */
	private String Longitude = "";
	private String Latitude = "";
	/**
	 * Taken from the "ishide" extra; when true, each row's action area is hidden and the details
	 * screen gets xiangqing_ishide set to false.
	 */
	private boolean ishide = true;
	private boolean isCart2ChoseWD = false;
	/**
	 * The outlet chosen through an action area, written in the click listener and read later when
	 * the address list reply arrives.
	 */
	private String departmentId, departmentName, address_detail, business_hours, department_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosewd);
		xiaobaoyang_back = (RelativeLayout) this.findViewById(R.id.xiaobaoyang_back);
		xiaobaoyang_back.setOnClickListener(this);
		tabOne = (FrameLayout) this.findViewById(R.id.tabOne);
		tabTwo = (FrameLayout) this.findViewById(R.id.tabTwo);
		tabOne_iv = (ImageView) this.findViewById(R.id.tabOne_iv);
		tabTwo_iv = (ImageView) this.findViewById(R.id.tabTwo_iv);
		tabOne_tv = (TextView) this.findViewById(R.id.tabOne_tv);
		tabTwo_tv = (TextView) this.findViewById(R.id.tabTwo_tv);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		fuwuwd_listview = (XListView) this.findViewById(R.id.fuwuwd_listview);
		fuwuwd_listview.setPullLoadEnable(true);
		fuwuwd_listview.setRefreshTime();
		fuwuwd_listview.setXListViewListener(this, 1);
		ishide = getIntent().getBooleanExtra("ishide", true);
		isCart2ChoseWD = getIntent().getBooleanExtra("isCart2ChoseWD", false);
		// Only the recommended model is built here; it also serves the address lookup. The nearby
		// model is created on each tab-two click.
		fuwuwdcommendModel = new FuWuWDCommendModel(this);
		fuwuwdcommendModel.addResponseListener(this);
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null fix is ignored and the previous coordinates are kept.
				if (location == null)
					return;
				// Concatenating with an empty string turns each double into its decimal text.
				Longitude = location.getLongitude() + "";
				Latitude = location.getLatitude() + "";
				// The thread only posts message 0, so the fetch itself runs on the handler's
				// thread, the main thread on which the activity built it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}).start();

			}

		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	@Override
	protected void onDestroy() {
		// Stopping the client before super.onDestroy ends location callbacks for this screen.
		mLocClient.stop();
		super.onDestroy();
	}

	LocationClient mLocClient;

	/**
	 * Each delivered fix re-requests page 1, with a page size of 100, for whichever tab is active.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (isnear) {
				fuwuwdnearModel.fetchfuwu(Longitude, Latitude, "1", "100");
			} else {
				fuwuwdcommendModel.fetchfuwu(Longitude, Latitude, "1", "100");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_back:
			finish();
			break;
		// Tab one resets paging so the reply rebuilds the recommended adapter, then swaps the
		// indicator and text colours.
		case R.id.tabOne:
			isSetAdapter = true;
			isnear = false;
			pagecount = 1;
			i = 0;
			tabOne_iv.setVisibility(View.VISIBLE);
			tabTwo_iv.setVisibility(View.INVISIBLE);
			tabOne_tv.setTextColor(getResources().getColor(R.color.title_color));
			tabTwo_tv.setTextColor(getResources().getColor(R.color.title_gray));
			fuwuwdcommendModel.fetchfuwu(Longitude, Latitude, "1", "100");
			break;
		case R.id.tabTwo:
			isSetAdapter = true;
			isnear = true;
			pagecount = 1;
			i = 0;
			tabOne_iv.setVisibility(View.INVISIBLE);
			tabTwo_iv.setVisibility(View.VISIBLE);
			tabOne_tv.setTextColor(getResources().getColor(R.color.title_gray));
			tabTwo_tv.setTextColor(getResources().getColor(R.color.title_color));
			// A fresh nearby model is made on every tab-two click, and this activity is registered
			// on it for the reply.
			fuwuwdnearModel = new FuWuWDNearModel(this);
			fuwuwdnearModel.fetchfuwu(Longitude, Latitude, "1", "100");
			fuwuwdnearModel.addResponseListener(this);
			break;
		case R.id.tabThree:
			tabOne_iv.setBackgroundResource(R.drawable.baishe);
			tabTwo_iv.setBackgroundResource(R.drawable.baishe);
			break;
		}

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Refresh and load-more indicators are stopped for every reply, including the address-list
		// reply.
		fuwuwd_listview.stopRefresh();
		fuwuwd_listview.stopLoadMore();
		fuwuwd_listview.setRefreshTime();
		if (url.endsWith("/serviceShop/near")) {
			// An empty nearby list hides the list view, and the status is not parsed.
			if (fuwuwdnearModel.departments.size() > 0) {
				fuwuwd_listview.setVisibility(View.VISIBLE);
				STATUS mStatus = new STATUS();
				mStatus.fromJson(jo.optJSONObject("status"));
				if (mStatus.succeed == 0 && mStatus.error_code == 13) // 加载全部了
				{
					// Both this branch and the success branch turn pull-to-load off.
					fuwuwd_listview.setPullLoadEnable(false);
				} else if (mStatus.succeed == 1) {

					fuwuwd_listview.setPullLoadEnable(false);
					// A new adapter is set when isSetAdapter is true; otherwise the current one is
					// told its data grew.
					if (isSetAdapter) {
						memberadapter = new Memberadapter();
						fuwuwd_listview.setAdapter(memberadapter);
					} else {
						memberadapter.notifyDataSetChanged();
					}
				}
			} else {
				fuwuwd_listview.setVisibility(View.GONE);
			}

		} else if (url.endsWith("/serviceShop/commend")) {
			// Same handling as the nearby branch, but for the recommended model and its adapter.
			if (fuwuwdcommendModel.departments.size() > 0) {
				fuwuwd_listview.setVisibility(View.VISIBLE);
				STATUS mStatus = new STATUS();
				mStatus.fromJson(jo.optJSONObject("status"));
				if (mStatus.succeed == 0 && mStatus.error_code == 13) // 加载全部了
				{
					fuwuwd_listview.setPullLoadEnable(false);
				} else if (mStatus.succeed == 1) {
					fuwuwd_listview.setPullLoadEnable(false);
					if (isSetAdapter) {
						memberadapter1 = new Memberadapter1();
						fuwuwd_listview.setAdapter(memberadapter1);
					} else {
						memberadapter1.notifyDataSetChanged();
					}
				}
			} else {
				fuwuwd_listview.setVisibility(View.GONE);
			}

		} else if (url.endsWith("/address/list")) {
			if (fuwuwdcommendModel.AddressIsExist) {// 已有收货地址

				// Passes on the chosen outlet and the incoming cart_mainte, carInfo, modelId and
				// yearId, plus the address contact and a full address joined from province, city,
				// district and detail with no separator. finish keeps Back from returning here.
				Intent intent = new Intent(ChooseWDActivity.this, Mainte_order_MessageActivity.class);
				intent.putExtra("departmentId", this.departmentId);
				intent.putExtra("departmentName", this.departmentName);
				intent.putExtra("address_detail", this.address_detail);
				intent.putExtra("business_hours", this.business_hours);
				intent.putExtra("department_url", this.department_url);
				intent.putExtra("cart_mainte", (Serializable) getIntent().getSerializableExtra("cart_mainte"));
				intent.putExtra("carInfo", getIntent().getStringExtra("carInfo"));
				intent.putExtra("modelId", getIntent().getStringExtra("modelId"));
				intent.putExtra("yearId", getIntent().getStringExtra("yearId"));
				intent.putExtra("people_name", fuwuwdcommendModel.address.consignee);
				intent.putExtra("people_phone", fuwuwdcommendModel.address.mobile);
				intent.putExtra("address", fuwuwdcommendModel.address.province_name + fuwuwdcommendModel.address.city_name + fuwuwdcommendModel.address.district_name
						+ fuwuwdcommendModel.address.address);
				intent.putExtra("city_name", fuwuwdcommendModel.address.city_name);
				startActivity(intent);
				finish();
			} else {
				// Without an address, the user goes to the address list with the same outlet and
				// cart extras, AddressIsExist false and isreturnaddress true.
				Intent intent = new Intent(ChooseWDActivity.this, F0_AddressListActivity.class);
				intent.putExtra("departmentId", this.departmentId);
				intent.putExtra("departmentName", this.departmentName);
				intent.putExtra("address_detail", this.address_detail);
				intent.putExtra("business_hours", this.business_hours);
				intent.putExtra("department_url", this.department_url);
				intent.putExtra("cart_mainte", (Serializable) getIntent().getSerializableExtra("cart_mainte"));
				intent.putExtra("carInfo", getIntent().getStringExtra("carInfo"));
				intent.putExtra("modelId", getIntent().getStringExtra("modelId"));
				intent.putExtra("yearId", getIntent().getStringExtra("yearId"));
				intent.putExtra("AddressIsExist", false);
				intent.putExtra("isreturnaddress", true);
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Restarts at page 1 with isSetAdapter true, so the reply replaces the adapter; the id
	 * argument is not read.
	 */
	@Override
	public void onRefresh(int id) {
		pagecount = 1;
		i = 0;
		isSetAdapter = true;
		if (isnear) {
			fuwuwdnearModel.fetchfuwu(Longitude, Latitude, pagecount + "", "100");
		} else {
			fuwuwdcommendModel.fetchfuwu(Longitude, Latitude, pagecount + "", "100");

		}

	}

	/**
	 * Moves to the next page and marks the reply for notify instead of a new adapter; the first
	 * load-more after page 1 sends "2".
	 */
	@Override
	public void onLoadMore(int id) {
		i++;
		pagecount++;
		isSetAdapter = false;
		if (isnear) {
			fuwuwdnearModel.fetchfuwumore(Longitude, Latitude, pagecount + "", "100");
		} else {
			fuwuwdcommendModel.fetchfuwumore(Longitude, Latitude, pagecount + "", "100");
		}

	}

	/**
	 * Binds rows from the nearby model's departments list, read live at each call, so
	 * notifyDataSetChanged picks up appended items.
	 */
	private class Memberadapter extends BaseAdapter {

		public Memberadapter() {

		}

		@Override
		public int getCount() {
			return fuwuwdnearModel.departments.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.choosefuwuwd_listview, null);
			}

			final LinearLayout fuwuwd = (LinearLayout) convertView.findViewById(R.id.fuwuwd);
			final TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
			ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb);
			TextView shop_dis = (TextView) convertView.findViewById(R.id.shop_dis);
			final TextView shop_address = (TextView) convertView.findViewById(R.id.shop_address);
			 final TextView shop_time = (TextView) convertView.findViewById(R.id.shop_time);
			TextView yuedingdan = (TextView) convertView.findViewById(R.id.yuedingdan);
			yuedingdan.setText(fuwuwdnearModel.departments.get(position).default_num + "");

			// The row tag holds departmentId, read back when the row is clicked.
			fuwuwd.setTag(fuwuwdnearModel.departments.get(position).departmentId);
			shop_name.setText(fuwuwdnearModel.departments.get(position).departmentName);
			imageLoader.displayImage(fuwuwdnearModel.departments.get(position).departmentThumb, thumb, EcmobileApp.options);
			// E.g. dis "1.234567" is cut to "1.234" and shown as "1.234km".
			String dis = fuwuwdnearModel.departments.get(position).dis;
			// 距离最多显示5个字符
			shop_dis.setText((dis.length() > 5 ? dis.substring(0, 5) : dis) + "km");
			shop_address.setText(fuwuwdnearModel.departments.get(position).address);
			shop_time.setText(fuwuwdnearModel.departments.get(position).businesshours);
			 FrameLayout  image_active = (FrameLayout) convertView.findViewById(R.id.image_active);
			 // The listener is set again on every bind, so a recycled view always acts for its
			 // current row. The id and thumb come from the tagged department, the other fields
			 // from the row's text views.
			 if(!ishide){
				 image_active.setTag(fuwuwdnearModel.departments.get(position));
				 image_active.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							department department=(department) image_active.getTag();
							 departmentId=department.departmentId;
							departmentName = shop_name.getText().toString();
							address_detail = shop_address.getText().toString();
							business_hours = shop_time.getText().toString();
							department_url =  department.departmentThumb;
							// From the cart, the address list is requested through the recommended
							// model even on the nearby tab, and the reply continues in
							// OnMessageResponse. Otherwise the outlet is returned with result code
							// 1.
							if (isCart2ChoseWD) {
								fuwuwdcommendModel.getAddressList();
							}else{
								Intent in = new Intent();
								in.setClass(ChooseWDActivity.this, Mainte_order_MessageActivity.class);
								in.putExtra("departmentId", departmentId);
								in.putExtra("departmentName", departmentName);
								in.putExtra("address_detail", address_detail);
								in.putExtra("business_hours", business_hours);
								in.putExtra("department_url", department_url);
								setResult(1, in);
								finish();
							}	
						}
					});
			 }else{
				 image_active.setVisibility(View.GONE);
			 }
			// Opens the outlet's details using the id in the row tag; xiangqing_ishide is always
			// the opposite of ishide.
			fuwuwd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(ChooseWDActivity.this, WD_XiangQingActivity.class);
					if (ishide) {
						in.putExtra("xiangqing_ishide",false);	
					} else {
						in.putExtra("xiangqing_ishide",true);
					}
					in.putExtra("id", fuwuwd.getTag().toString());
					startActivity(in);
				}
			});

			return convertView;
		}

	}

	/**
	 * Binds rows from the recommended model in the same way as the nearby adapter. The action
	 * listener is set before the text fields are filled, which is harmless because it reads them
	 * only at click time.
	 */
	private class Memberadapter1 extends BaseAdapter {

		public Memberadapter1() {

		}

		@Override
		public int getCount() {
			return fuwuwdcommendModel.departments.size();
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
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.choosefuwuwd_listview, null);
			}

			final LinearLayout fuwuwd = (LinearLayout) convertView.findViewById(R.id.fuwuwd);
			final TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
			ImageView thumb = (ImageView) convertView.findViewById(R.id.thumb);
			TextView shop_dis = (TextView) convertView.findViewById(R.id.shop_dis);
			final TextView shop_address = (TextView) convertView.findViewById(R.id.shop_address);
			final TextView shop_time = (TextView) convertView.findViewById(R.id.shop_time);
			TextView yuedingdan = (TextView) convertView.findViewById(R.id.yuedingdan);
			yuedingdan.setText(fuwuwdcommendModel.departments.get(position).default_num + "");
			 FrameLayout  image_active= (FrameLayout) convertView.findViewById(R.id.image_active);
			 // ishide comes from the launching intent and does not change, so recycled rows are
			 // hidden or shown the same way.
			 if(ishide){
				 image_active.setVisibility(View.GONE);
			 }else{
				 image_active.setTag(fuwuwdcommendModel.departments.get(position));
				 image_active.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							department department=(department) image_active.getTag();
							 departmentId=department.departmentId;
							departmentName = shop_name.getText().toString();
							address_detail = shop_address.getText().toString();
							business_hours = shop_time.getText().toString();
							department_url =  department.departmentThumb;
							// Same cart and result paths as in the nearby adapter.
							if (isCart2ChoseWD) {
								fuwuwdcommendModel.getAddressList();
							}else{
								Intent in = new Intent();
								in.setClass(ChooseWDActivity.this, Mainte_order_MessageActivity.class);
								in.putExtra("departmentId", departmentId);
								in.putExtra("departmentName", departmentName);
								in.putExtra("address_detail", address_detail);
								in.putExtra("business_hours", business_hours);
								in.putExtra("department_url", department_url);
								setResult(1, in);
								finish();
							}	
						}
					});
			 }
			fuwuwd.setTag(fuwuwdcommendModel.departments.get(position).departmentId);
			shop_name.setText(fuwuwdcommendModel.departments.get(position).departmentName);
			imageLoader.displayImage(fuwuwdcommendModel.departments.get(position).departmentThumb, thumb, EcmobileApp.options);
			// Same five-character cut as in the nearby rows before "km" is appended.
			String dis = fuwuwdcommendModel.departments.get(position).dis;
			// 距离最多显示5个字符
			shop_dis.setText((dis.length() > 5 ? dis.substring(0, 5) : dis) + "km");
			shop_address.setText(fuwuwdcommendModel.departments.get(position).address);
			shop_time.setText(fuwuwdcommendModel.departments.get(position).businesshours);
			
			// The row click opens the details screen with the departmentId tagged just above.
			fuwuwd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(ChooseWDActivity.this, WD_XiangQingActivity.class);
					if (ishide) {
						in.putExtra("xiangqing_ishide",false);	
					} else {
						in.putExtra("xiangqing_ishide",true);
					}
					in.putExtra("id", fuwuwd.getTag().toString());
					startActivity(in);
				}
			});

			return convertView;
		}

	}
}
