/*
 * Shows a destination taken from the Intent extras "Latitude", "Longitude" and "departmentName" on
 * a Baidu map and can hand off to Baidu navigation from the user's own position. onCreate sets up
 * the map, starts a LocationClient whose listener stores the current coordinates, centres the map
 * on the destination and adds its marker. The navigation button uses both the stored current
 * position and the destination, so it waits for the first fix. Tapping the marker opens an info
 * window with the destination name, and the lifecycle methods forward to the MapView and stop
 * location on destroy.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.garvezo.chs.R;

public class LocationDemo extends Activity {

	// 定位相关
	LocationClient mLocClient;
	/**
	 * Registered on mLocClient in onCreate; it is the only writer of Latitude, Longitude and
	 * isFirstLoc.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private Context mContext;
	private Button daohang;

	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);
	MapView mMapView;
	BaiduMap mBaiduMap;
	private RelativeLayout new_back_arrow;
	boolean isFirstLoc = true;// 是否首次定位
	private Button infoButton;
	private InfoWindow mInfoWindow;
	private TextView addressinfo;
	Button requestLocButton;
	RadioGroup.OnCheckedChangeListener radioButtonListener;
	private Marker marker;
	private double Latitude;
	private double Longitude;

	/**
	 * MyLocationListenner
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Each non-null fix overwrites the stored position, so navigation always starts from the
		 * latest one; null results are ignored and leave isFirstLoc unchanged.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			Longitude = location.getLongitude();
			Latitude = location.getLatitude();
			isFirstLoc = false;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Needs mBaiduMap to be set first and both coordinate extras to be numeric strings, since
	 * Double.parseDouble throws on null or non-numeric text.
	 */
	public void initOverlay() {
		// add marker overlay
		LatLng llA = new LatLng(Double.parseDouble(getIntent().getStringExtra(
				"Latitude")), Double.parseDouble(getIntent().getStringExtra(
				"Longitude")));
		OverlayOptions ooA = new MarkerOptions().position(llA)
				.icon(mCurrentMarker).zIndex(9).draggable(true);
		// Kept in a field because the marker-click and info-window handlers read its position.
		marker = (Marker) (mBaiduMap.addOverlay(ooA));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		mContext = this;
		daohang = (Button) findViewById(R.id.daohang);
		daohang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Until the location listener has stored a fix, Latitude and Longitude still hold
				// 0.0, so navigation is refused instead of starting from there.
				if (isFirstLoc) {
					Toast.makeText(mContext, "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
					return;
				}
				double mLat1 = Latitude;// 起点纬度
				double mLon1 = Longitude;// 起点经度
				double mLat2 = Double
						.parseDouble(getIntent().getStringExtra("Latitude"));// 终点纬度
				double mLon2 = Double.parseDouble(getIntent().getStringExtra(
						"Longitude"));// 终点经度
				LatLng pt_start = new LatLng(mLat1, mLon1);
				LatLng pt_end = new LatLng(mLat2, mLon2);
				// Opening navigation can throw, for example when the Baidu map app cannot be
				// launched; the error is logged and a toast shown instead of crashing.
				try {
					NaviParaOption option = new NaviParaOption();
					option.startPoint(pt_start);
					option.startName("我的位置");
					option.endPoint(pt_end);
					option.endName(getIntent().getStringExtra("departmentName"));
					BaiduMapNavigation.openBaiduMapNavi(option,
							LocationDemo.this);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "无法打开导航", Toast.LENGTH_SHORT).show();
				}
			}

		});

		infoButton = (Button) findViewById(R.id.info);
		new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
		new_back_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addressinfo = (TextView) findViewById(R.id.addressinfo);
		requestLocButton = (Button) findViewById(R.id.button1);
		// The mode button is hidden, so its listener below can only run if the visibility is
		// changed.
		requestLocButton.setVisibility(View.GONE);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		requestLocButton.setText("普通");
		View.OnClickListener btnClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// Cycles NORMAL to FOLLOWING to COMPASS and back to NORMAL, updating the button
				// label and the my-location layer each step.
				switch (mCurrentMode) {
				case NORMAL:
					requestLocButton.setText("跟随");
					mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, mCurrentMarker));
					break;
				case COMPASS:
					requestLocButton.setText("普通");
					mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, mCurrentMarker));
					break;
				case FOLLOWING:
					requestLocButton.setText("罗盘");
					mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, mCurrentMarker));
					break;
				default:
					break;
				}
			}
		};
		requestLocButton.setOnClickListener(btnClickListener);

		RadioGroup group = (RadioGroup) this.findViewById(R.id.radioGroup);
		radioButtonListener = new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The choice changes only the my-location layer icon; the destination marker
				// already added by initOverlay keeps its icon.
				if (checkedId == R.id.defaulticon) {
					// 传入null则，恢复默认图标
					mCurrentMarker = null;
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, null));
				}
				if (checkedId == R.id.customicon) {
					// 修改为自定义marker
					mCurrentMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_geo);
					mBaiduMap
							.setMyLocationConfigeration(new MyLocationConfiguration(
									mCurrentMode, true, mCurrentMarker));

				}
			}
		};
		group.setOnCheckedChangeListener(radioButtonListener);

		// Returning false lets the map go on with its own handling after the address text is
		// shown.
		BaiduMap.OnMyLocationClickListener listener = new BaiduMap.OnMyLocationClickListener() {
			@Override
			public boolean onMyLocationClick() {
				addressinfo.setVisibility(View.VISIBLE);
				return false;
			}
		};

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		mBaiduMap.setMyLocationEnabled(true);

		mBaiduMap.setOnMyLocationClickListener(listener);
		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		// Fixes arrive later through myListener; this call only starts the client.
		mLocClient.start();

		LatLng ll = new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitude")),
				Double.parseDouble(getIntent().getStringExtra("Longitude")));
		BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(getIntent().getStringExtra("Latitude")));
		location.setLongitude(Double.parseDouble(getIntent().getStringExtra("Longitude")));
		// Zoom level 15 centred on the destination; the camera does not move to the user's own
		// fix.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 15.0f);
		mBaiduMap.animateMapStatus(u);
		initOverlay();
		// 点击标记后弹出信息框
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker arg0) {
				// The window is anchored at the marker's current position, which may differ from
				// the extras because the marker is draggable.
				final LatLng ll = marker.getPosition();

				View view = LayoutInflater.from(mContext).inflate(
						R.layout.location_tishi, null);
				TextView tisehitext = (TextView) view
						.findViewById(R.id.tishitext);
				// Caps the text at two thirds of the display width, e.g. 1080 px gives 20 * 1080 /
				// 30 = 720 px.
				tisehitext.setMaxWidth(20 * (getWindow().getWindowManager()
						.getDefaultDisplay().getWidth()) / 30);
				tisehitext.setText(getIntent().getStringExtra("departmentName"));

				InfoWindow.OnInfoWindowClickListener listener = null;
				listener = new InfoWindow.OnInfoWindowClickListener() {
					public void onInfoWindowClick() {
						// Sets the marker to a copy of its own position, so clicking the window
						// leaves it in place and just hides the window.
						LatLng ll = marker.getPosition();
						LatLng llNew = new LatLng(ll.latitude,
								ll.longitude);
						marker.setPosition(llNew);
						mBaiduMap.hideInfoWindow();
					}
				};

				mInfoWindow = new InfoWindow(BitmapDescriptorFactory
						.fromView(view), ll, -40, listener);
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
	
		// Stops locating before the layer and MapView are torn down, and mMapView is cleared only
		// after its onDestroy.
		BaiduMapRoutePlan.finish(this);
		mLocClient.stop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
}
