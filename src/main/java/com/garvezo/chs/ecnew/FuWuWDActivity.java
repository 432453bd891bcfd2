/*
 * Lists service shops in two modes, recommended and nearby, driven by the device location.
 * onCreate starts a Baidu location client. Each location fix stores longitude and latitude as
 * strings and, through a background thread and a main-thread Handler, refetches page one from the
 * model chosen by isnear. Tab clicks, pull-to-refresh and load-more all go through the same two
 * models. OnMessageResponse rebuilds the matching adapter from that model's departments list. The
 * isnear flag, the page number and the load-more counter i are shared state that each path resets
 * or advances.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model_new.FuWuWDCommendModel;
import com.garvezo.chs.model_new.FuWuWDNearModel;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class FuWuWDActivity extends Activity implements View.OnClickListener,BusinessResponse,XListView.IXListViewListener{
	/**
	 * Selects the model used by refreshes, load-more and location fixes. It is false (recommended)
	 * until the nearby tab is tapped.
	 */
	private boolean isnear=false;
	/**
	 * Server page number, starting at 1. The field i counts load-more requests since the last
	 * reset and sets the scroll position after a reply.
	 */
	private int pagecount=1;
	private int i =0;
	/**
	 * Overwritten on every location fix and passed unchanged to each fetch.
	 */
	private String Longitude="";
	private String Latitude="";
	public ImageView pailiang_back;
	public FrameLayout tabOne,tabThree,tabTwo;
	public ImageView tabOne_iv,tabTwo_iv,tabThree_iv;
	public TextView tabOne_tv,tabTwo_tv,tabThree_tv;
	public FuWuWDCommendModel fuwuwdcommendModel;
	public FuWuWDNearModel fuwuwdnearModel;
	public XListView fuwuwd_listview;
	private Memberadapter1 memberadapter;
	private Memberadapter2 memberadapter2;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageView nogoodbg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuwuwd);
		nogoodbg=(ImageView) findViewById(R.id.nogoodbg);
		tabOne=(FrameLayout) findViewById(R.id.tabOne);
		tabTwo=(FrameLayout) findViewById(R.id.tabTwo);
		tabThree=(FrameLayout) findViewById(R.id.tabThree);
		
		tabOne_iv=(ImageView) findViewById(R.id.tabOne_iv);
		tabTwo_iv=(ImageView) findViewById(R.id.tabTwo_iv);
		tabThree_iv=(ImageView) findViewById(R.id.tabThree_iv);
		
		tabOne_tv=(TextView) findViewById(R.id.tabOne_tv);
		tabTwo_tv=(TextView) findViewById(R.id.tabTwo_tv);
		tabThree_tv=(TextView) findViewById(R.id.tabThree_tv);
	
		fuwuwd_listview=(XListView) findViewById(R.id.fuwuwd_listview);
		pailiang_back=(ImageView) findViewById(R.id.pailiang_back);
		
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		pailiang_back.setOnClickListener(this);
		
		fuwuwdcommendModel =new FuWuWDCommendModel(this);
		fuwuwdcommendModel.addResponseListener(this);
		
		fuwuwd_listview.setPullLoadEnable(true);
		fuwuwd_listview.setRefreshTime();
		// The id 1 is passed back to onRefresh and onLoadMore, which do not read it.
		fuwuwd_listview.setXListViewListener(this,1);
		
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocClient.setLocOption(option);
        // The first fetch comes from the location fix, not from onCreate. Because isnear starts
        // false, the handler loads page one of the recommended list.
        mLocClient.start();
	
	}
	@Override
	protected void onDestroy() {
		// Stops location updates so the listener no longer triggers fetches once the activity is
		// gone.
		mLocClient.stop();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	
        	// Routes the back key through the same click handler, so it also plays the slide-out
        	// animation.
        	pailiang_back.performClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pailiang_back:
			finish();
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.tabOne:
			// Switching tab resets paging to page 1 and i to 0 before fetching the first 10 rows.
			isnear=false;
			pagecount=1;
			i=0;
			tabOne_iv.setBackgroundResource(R.drawable.hongkuang);
			tabTwo_iv.setBackgroundResource(R.drawable.baishe);
			tabThree_iv.setBackgroundResource(R.drawable.baishe);
			
			tabOne_tv.setTextColor(Color.RED);
			tabTwo_tv.setTextColor(getResources().getColor(R.color.black_aa));
			tabThree_tv.setTextColor(getResources().getColor(R.color.black_aa));
			
			fuwuwdcommendModel.fetchfuwu(Longitude,Latitude,"1","10");
			break;
		case R.id.tabTwo:
			isnear=true;
			pagecount=1;
			i=0;
			tabOne_iv.setBackgroundResource(R.drawable.baishe);
			tabTwo_iv.setBackgroundResource(R.drawable.hongkuang);
			tabThree_iv.setBackgroundResource(R.drawable.baishe);
			
			tabOne_tv.setTextColor(getResources().getColor(R.color.black_aa));
			tabTwo_tv.setTextColor(Color.RED);
			tabThree_tv.setTextColor(getResources().getColor(R.color.black_aa));
			
			// Each tap makes a new nearby model and registers this activity on it after the fetch
			// call. isnear only becomes true here, so this field is set whenever the handler or
			// paging use it.
			fuwuwdnearModel = new FuWuWDNearModel(this);
			fuwuwdnearModel.fetchfuwu(Longitude,Latitude,"1","10");
			fuwuwdnearModel.addResponseListener(this); 
			break;
		case R.id.tabThree:
			tabOne_iv.setBackgroundResource(R.drawable.baishe);
			tabTwo_iv.setBackgroundResource(R.drawable.baishe);
			tabThree_iv.setBackgroundResource(R.drawable.hongkuang);
			
			tabOne_tv.setTextColor(getResources().getColor(R.color.black_aa));
			tabTwo_tv.setTextColor(getResources().getColor(R.color.black_aa));
			tabThree_tv.setTextColor(Color.RED);
			
			// The third tab fetches nothing. It only shows the empty-state image and hides the
			// list, leaving isnear and paging unchanged.
			nogoodbg.setVisibility(View.VISIBLE);
			fuwuwd_listview.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}




	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			Longitude = location.getLongitude()+"";
			Latitude=location.getLatitude()+"";
			// The thread only posts to the Handler, so the fetch runs on the main thread that
			// created the Handler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					handler.sendEmptyMessage(0);
					
				}
			}).start();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Built during activity construction on the main thread. Every message, whatever its what
	 * value, refetches page one with the latest coordinates.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isnear) {
				fuwuwdnearModel.fetchfuwu(Longitude,Latitude,"1","10");
			}else {
				fuwuwdcommendModel.fetchfuwu(Longitude,Latitude,"1","10");
			}
		}
	};
	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		// Both spinners are stopped first, for every reply, so they end even on an empty or failed
		// page.
		fuwuwd_listview.stopRefresh();
		fuwuwd_listview.stopLoadMore();
		fuwuwd_listview.setRefreshTime();
		if (url.endsWith("/serviceShop/near")) {
			// An empty list shows the empty-state image without reading the status. The status is
			// parsed only when rows exist.
			if (fuwuwdnearModel.departments.size()<=0) {
				nogoodbg.setVisibility(View.VISIBLE);
				fuwuwd_listview.setVisibility(View.GONE);
			}else {
				nogoodbg.setVisibility(View.GONE);
				fuwuwd_listview.setVisibility(View.VISIBLE);
				STATUS mStatus=new STATUS();
				mStatus.fromJson(jo.optJSONObject("status"));
				// succeed 0 with error_code 13 turns off pull-to-load and keeps the rows already
				// shown. succeed 1 re-enables it and binds a fresh adapter.
				if (mStatus.succeed==0 && mStatus.error_code==13) {
					fuwuwd_listview.setPullLoadEnable(false);
				}else if (mStatus.succeed==1) {
					fuwuwd_listview.setPullLoadEnable(true);
					memberadapter=new Memberadapter1();
					fuwuwd_listview.setAdapter(memberadapter);
					memberadapter.notifyDataSetChanged();
					// Scrolls near where the newest page starts. After one load-more, i is 1 and
					// position 6 is selected, four rows before row 10 where page two begins.
					fuwuwd_listview.setSelection(i*10-4);
				}
			}
		}else if (url.endsWith("/serviceShop/commend")) {
			if (fuwuwdcommendModel.departments.size()<=0) {
				nogoodbg.setVisibility(View.VISIBLE);
				fuwuwd_listview.setVisibility(View.GONE);
			}
			else {
				nogoodbg.setVisibility(View.GONE);
				fuwuwd_listview.setVisibility(View.VISIBLE);
				STATUS mStatus=new STATUS();
				mStatus.fromJson(jo.optJSONObject("status"));				
				if (mStatus.succeed==0 && mStatus.error_code==13) {
					fuwuwd_listview.setPullLoadEnable(false);
				}else if (mStatus.succeed==1) {
					fuwuwd_listview.setPullLoadEnable(true);
					memberadapter2=new Memberadapter2();
					fuwuwd_listview.setAdapter(memberadapter2);
					memberadapter2.notifyDataSetChanged();	
					fuwuwd_listview.setSelection(i*10-4);
				}
			}
		}
		
	}
	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh restarts at page 1 and clears the load-more count.
		pagecount=1;
		i=0;
		if (isnear) {
			fuwuwdnearModel.fetchfuwu(Longitude,Latitude,pagecount+"","10");
		}else {
			fuwuwdcommendModel.fetchfuwu(Longitude,Latitude,pagecount+"","10");
		}
	}
	@Override
	public void onLoadMore(int id) {
		// Both counters advance together: the third load-more after a reset requests page 4 and
		// leaves i at 3, through fetchfuwumore rather than fetchfuwu.
		i++;
		pagecount++;
		if (isnear) {
			fuwuwdnearModel.fetchfuwumore(Longitude,Latitude,pagecount+"","10");
		}else {
			fuwuwdcommendModel.fetchfuwumore(Longitude,Latitude,pagecount+"","10");
		}
	}
	/**
	 * Binds rows from the nearby model's departments. Each getView inflates a new row instead of
	 * reusing convertView.
	 */
	private class Memberadapter1 extends BaseAdapter {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
		    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fuwuwd_listview, null);  
		    final LinearLayout fuwuwd=(LinearLayout) view.findViewById(R.id.fuwuwd);
		    TextView shop_name=(TextView) view.findViewById(R.id.shop_name);
		    ImageView thumb=(ImageView) view.findViewById(R.id.thumb);
		    TextView shop_dis=(TextView) view.findViewById(R.id.shop_dis);
		    TextView shop_address=(TextView) view.findViewById(R.id.shop_address);
		    TextView shop_time=(TextView) view.findViewById(R.id.shop_time);
		    
		    // The department id is stored as the row's tag, then read back in the click listener
		    // and sent as the id extra to the detail screen.
		    fuwuwd.setTag(fuwuwdnearModel.departments.get(position).departmentId);
		    shop_name.setText(fuwuwdnearModel.departments.get(position).departmentName);
			imageLoader.displayImage(fuwuwdnearModel.departments.get(position).departmentThumb,thumb,EcmobileApp.options);
			String dis = fuwuwdnearModel.departments.get(position).dis;
			// Distance is cut to its first five characters before the km suffix, so 12.34567
			// becomes 12.34km. Shorter strings are shown whole.
			shop_dis.setText((dis.length() > 5 ? dis.substring(0, 5) : dis) + "km");
			shop_address.setText(fuwuwdnearModel.departments.get(position).address);
			shop_time.setText(fuwuwdnearModel.departments.get(position).businesshours);
			
			fuwuwd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in=new Intent(FuWuWDActivity.this, WD_XiangQingActivity.class);
					in.putExtra("id", fuwuwd.getTag().toString());
					startActivity(in);
				}
			});
			
			return view;
		}
	}
	/**
	 * Same row binding as Memberadapter1, but it reads the recommended model's departments.
	 */
	private class Memberadapter2 extends BaseAdapter {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fuwuwd_listview, null);
			final LinearLayout fuwuwd=(LinearLayout) view.findViewById(R.id.fuwuwd);
			TextView shop_name=(TextView) view.findViewById(R.id.shop_name);
			ImageView thumb=(ImageView) view.findViewById(R.id.thumb);
			TextView shop_dis=(TextView) view.findViewById(R.id.shop_dis);
			TextView shop_address=(TextView) view.findViewById(R.id.shop_address);
			TextView shop_time=(TextView) view.findViewById(R.id.shop_time);
			
			fuwuwd.setTag(fuwuwdcommendModel.departments.get(position).departmentId);
			shop_name.setText(fuwuwdcommendModel.departments.get(position).departmentName);
			imageLoader.displayImage(fuwuwdcommendModel.departments.get(position).departmentThumb,thumb,EcmobileApp.options);
			String dis = fuwuwdcommendModel.departments.get(position).dis;
			shop_dis.setText((dis.length() > 5 ? dis.substring(0, 5) : dis) + "km");
			shop_address.setText(fuwuwdcommendModel.departments.get(position).address);
			shop_time.setText(fuwuwdcommendModel.departments.get(position).businesshours);
			
			fuwuwd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in=new Intent(FuWuWDActivity.this, WD_XiangQingActivity.class);
					in.putExtra("id", fuwuwd.getTag().toString());
					startActivity(in);
				}
			});
			return view;
		}
	}
}
