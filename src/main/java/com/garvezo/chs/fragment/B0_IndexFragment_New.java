/*
 * Builds the home screen: a pull-to-refresh list whose header holds an auto-rotating banner pager
 * and shortcut tiles, and whose rows are nearby service outlets. onCreateView starts a Baidu
 * location fix, requests slides and the cart, and wires every view. Server replies reach
 * OnMessageResponse, which routes on the URL suffix to rebuild banners, install the outlet
 * adapter, update the cart badge or store the user's first car. A location fix triggers the outlet
 * request through the handler, and a timer posts to the same handler to advance the banner.
 * onResume shows the stored car brand logo or fetches the car list, and clicks open the matching
 * activities, with maintenance gated on a chosen car.
 */
package com.garvezo.chs.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.garvezo.chs.EcmobileManager;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.activity.B1_ProductListActivity;
import com.garvezo.chs.activity.B2_ProductDetailActivity;
import com.garvezo.chs.activity.Hot_goodsActivity;
import com.garvezo.chs.activity.IntegralQueryActivity;
import com.garvezo.chs.activity.Promote_goodsActivity;
import com.garvezo.chs.activity.XiaoBaoYangActivity;
import com.garvezo.chs.adapter.B0_index_wangdiangAdapter;
import com.garvezo.chs.ecnew.Big_mainteActivity;
import com.garvezo.chs.ecnew.ChooseWDActivity;
import com.garvezo.chs.ecnew.MyCarActivity;
import com.garvezo.chs.ecnew.WD_XiangQingActivity;
import com.garvezo.chs.model.ConfigModel;
import com.garvezo.chs.model.LoginModel;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.model_new.MyCarListModel;
import com.garvezo.chs.protocol.FILTER;
import com.garvezo.chs.protocol.PLAYER;
import com.garvezo.chs.protocol.STATUS;
import com.garvezo.chs.protocol_new.HomeModel_New;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.viewpagerindicator.PageIndicator;
import com.insthub.BeeFramework.fragment.BaseFragment;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class B0_IndexFragment_New extends BaseFragment implements
		BusinessResponse, XListView.IXListViewListener, EcmobileManager.RegisterApp, View.OnClickListener {

	/**
	 * Created once and kept across view recreation, so slides, outlets and departments persist and
	 * this fragment is registered as its listener only once.
	 */
	private HomeModel_New dataModel_new;
	private FrameLayout framelayoutsetting;
	private View headView;
	private XListView xlistView;
	private B0_index_wangdiangAdapter mWangdiangAdapter;

	private LinearLayout place;
	private LinearLayout line;
	private TextView line_tv;
	private LinearLayout all_wangdian;
	private RelativeLayout dabaoyang;
	private RelativeLayout chajifen;
	private RelativeLayout xiaobaoyang;
	private RelativeLayout fuwuwangdian;

	private ImageView line_logo;
	/**
	 * Shared "userInfo" preferences hold the login uid and the chosen car keys (modelId, yearId,
	 * pinpai, carinfo) that onResume, baoyang_click and the car-list response read and write.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private View view, mainView;
	private PageIndicator mIndicator;
	/**
	 * Coordinates stay empty strings until the first location fix, so a refresh before then sends
	 * empty values to fetchfuwu.
	 */
	private String Longitude = "";
	private String Latitude = "";

	private Thread mThread;
	private boolean isSetAdapter = false;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

	// 广告位ViewPager相关
	private ViewPager bannerViewPager;
	// 轮播的广告位单元页面
	private ArrayList<View> bannerListView;
	// 轮播图相关
	protected boolean isLoop = true;
	/**
	 * Index of the next banner page the timer shows; only the handler's message 2 advances it and
	 * wraps it back to zero.
	 */
	protected int bannerIndex = 0;
	Timer timer = null;
	// car model
	private MyCarListModel mycarlistModel;
	private ShoppingCartModel shoppingCartModel;
	private View mTouchTarget;
	/**
	 * Runs on the timer thread, so it only posts message 2 instead of touching the pager; with no
	 * banners yet it posts nothing.
	 */
	private TimerTask mTask = new TimerTask() {
		public void run() {
			if (bannerListView != null && bannerListView.size() > 0) {
				handler.sendEmptyMessage(2);
			}
		}
	};

	FrameLayout bannerView;
	

	LocationClient mLocClient;

	/**
	 * Message 0 requests the outlet list for the current coordinates with the fixed arguments "1"
	 * and "5"; message 2 advances the banner.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// 网点列表
				dataModel_new.fetchfuwu(Longitude, Latitude, "1", "5");
			}
			// Shows the page for the current index, then increments it; with 3 banners the pages
			// shown run 0, 1, 2, after which the index reaches 3 and is reset to 0.
			if (msg.what == 2) {
				bannerViewPager.setCurrentItem(bannerIndex++);

				if (bannerIndex >= bannerListView.size()) {
					bannerIndex = 0;
				}
			}
		}
	};

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * Setup order matters: the location client, data models and preferences are created before the
	 * views, and the banner area needs bannerViewPager and mainView to exist before addBannerView
	 * runs.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A daemon timer fires first after 1000 ms and then every 3000 ms; the null check keeps a
		// recreated view from scheduling the same task a second time.
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(mTask, 1 * 1000, 3000);
		}

		// 百度定位初始化
		mLocClient = new LocationClient(getActivity()); // 声明LocationClient类
		// Each non-null fix stores the coordinates as strings and stops the client, so only one
		// fix is used; the outlet request is then posted to the handler as message 0.
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					Longitude = location.getLongitude() + "";
					Latitude = location.getLatitude() + "";

					mLocClient.stop();
					new Thread(new Runnable() {
						public void run() {
							handler.sendEmptyMessage(0);
						}
					}).start();
				}
			}
		}); // 注册监听函数

		// Requests GPS and coordinates in the bd09ll system before start, since the options must
		// be set before the client begins locating.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		mLocClient.setLocOption(option);
		mLocClient.start();

		// Slides are requested only when the model is first created; later slide loads come from
		// onRefresh.
		if (dataModel_new == null) {
			dataModel_new = new HomeModel_New(this.getActivity());
			dataModel_new.addResponseListener(this);
			dataModel_new.fetchSlide();
		}
		// Loads configuration only when no shared ConfigModel instance exists yet.
		if (ConfigModel.getInstance() == null) {
			ConfigModel configModel2 = new ConfigModel(this.getActivity());
			configModel2.getConfig();
		}

		shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		String uid = shared.getString("uid", "");

		imageLoader.init(ImageLoaderConfiguration
				.createDefault(this.getActivity()));

		mainView = inflater.inflate(R.layout.b0_index_new, null);
		xlistView = (XListView) mainView.findViewById(R.id.index_new);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.b0_index_head, null);
		// The header view is added before the adapter is set; the list starts with a null adapter
		// and gets the outlet adapter when the outlet response arrives.
		xlistView.addHeaderView(headView);
		xlistView.setPullLoadEnable(false);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);
		xlistView.setAdapter(null);
		xlistView.setHeaderDividersEnabled(false);
		xlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions below 2 are treated as header rows and ignored; the rest map to
				// departments with an offset of 2, so position 4 opens departments entry 2.
				if (position < 2) {
					return;
				}
				 Intent intent = new Intent(getActivity(), WD_XiangQingActivity.class);
				
				intent.putExtra("xiangqing_ishide", false);
				intent.putExtra("id",
						dataModel_new.departments.get(position - 2).departmentId);
				startActivity(intent);
			}
		});
		framelayoutsetting = (FrameLayout) headView
				.findViewById(R.id.framelayoutsetting);
		bannerViewPager = (ViewPager) headView.findViewById(R.id.banner_viewpager);

		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) framelayoutsetting
				.getLayoutParams();
		// The banner height is 5/12 of the shorter screen side, for example 1080 x 1920 gives 1080
		// * 5 / 12 = 450 pixels.
		linearParams.height = getDisplayMetricsWidth() * 5 / 12;// 广告位高度为屏幕短边的5/12
		framelayoutsetting.setLayoutParams(linearParams);
		
		
		// The list is created before addBannerView, which clears and refills it; banners are built
		// here only if slides are already loaded.
		bannerListView = new ArrayList<View>();
		// 添加广告轮播图
		if (dataModel_new.slides.size() != 0) {
			addBannerView();
		}

		place = (LinearLayout) mainView.findViewById(R.id.home_place);
		line = (LinearLayout) mainView.findViewById(R.id.line);

		line_tv = (TextView) mainView.findViewById(R.id.line_tv);
		all_wangdian = (LinearLayout) headView.findViewById(R.id.all_wangdian);
		dabaoyang = (RelativeLayout) headView.findViewById(R.id.dabaoyang);
		chajifen = (RelativeLayout) headView.findViewById(R.id.chajifen);
		xiaobaoyang = (RelativeLayout) headView.findViewById(R.id.xiaobaoyang);
		fuwuwangdian = (RelativeLayout) headView
				.findViewById(R.id.fuwuwangdian);
		line_logo = (ImageView) mainView.findViewById(R.id.line_logo);
		// All tiles share this fragment's onClick, which dispatches on the view id.
		dabaoyang.setOnClickListener(this);
		chajifen.setOnClickListener(this);
		xiaobaoyang.setOnClickListener(this);
		fuwuwangdian.setOnClickListener(this);
		place.setOnClickListener(this);
		line.setOnClickListener(this);
		all_wangdian.setOnClickListener(this);
		headView.findViewById(R.id.tejia).setOnClickListener(this);
		headView.findViewById(R.id.rexiao).setOnClickListener(this);

		// The cart list is fetched so the response can update the shopping cart count shown in the
		// tabs.
		shoppingCartModel = new ShoppingCartModel(getActivity());
		shoppingCartModel.addResponseListener(this);
		shoppingCartModel.homeCartList();

		
		return mainView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// isActive makes the app registration happen only on the first resume.
		if (!isActive) {
			isActive = true;
			EcmobileManager.registerApp(this);
		}

		
		
		LoginModel loginody = new LoginModel(this.getActivity());
		
		ConfigModel configModel2 = new ConfigModel(this.getActivity());
		configModel2.getConfig();
		// A guest (empty uid) shows the stored brand logo if one exists; a logged-in user gets the
		// car list fetched on first resume, or again later whenever no brand logo is stored.
		String uid = shared.getString("uid", "");
		if (uid.equals("")) {
			String pinpai = shared.getString("pinpai", "");
			if (pinpai.equals("")) {
				editor.remove("pinpai");
				editor.commit();
			} else {
				line_tv.setVisibility(View.GONE);
				line_logo.setVisibility(View.VISIBLE);
				imageLoader.displayImage(pinpai, line_logo, EcmobileApp.options);
			}
		} else {
			// The car-list response in OnMessageResponse decides whether the text or the logo is
			// shown and stores the first car's keys.
			if (mycarlistModel == null) {
				mycarlistModel = new MyCarListModel(this.getActivity());
				mycarlistModel.addResponseListener(this);
				mycarlistModel.fetchmycar();
			} else {
				String pinpai = shared.getString("pinpai", "");
				if (pinpai.equals("")) {
					line_tv.setVisibility(View.VISIBLE);
					line_logo.setVisibility(View.GONE);
					mycarlistModel = new MyCarListModel(this.getActivity());
					mycarlistModel.addResponseListener(this);
					mycarlistModel.fetchmycar();
				} else {
					line_tv.setVisibility(View.GONE);
					line_logo.setVisibility(View.VISIBLE);
					imageLoader.displayImage(pinpai, line_logo,
							EcmobileApp.options);
				}
			}
		}
	}

	/**
	 * Rebuilds one image view per slide, replaces the pager adapter and rebinds the page
	 * indicator; it is called on the first view setup and again on each "/home/data" response.
	 */
	public void addBannerView() {
		// 广告
		bannerListView.clear();
		for (int i = 0; i < dataModel_new.slides.size(); i++) {

			final PLAYER player = dataModel_new.slides.get(i);

			ImageView viewOne = (ImageView) LayoutInflater.from(getActivity())
					.inflate(R.layout.b0_index_banner_cell, null);
			// The "imageType" preference picks the image: "high" uses photo.url, "low" uses
			// photo.small, and any other value, default "mind", falls through to the network-type
			// branch.
			String imageType = shared.getString("imageType", "mind");
			if (imageType.equals("high")) {
				imageLoader.displayImage(player.photo.url, viewOne,
						EcmobileApp.options);
			} else if (imageType.equals("low")) {
				imageLoader.displayImage(player.photo.small, viewOne,
						EcmobileApp.options);
			} else {
				String netType = shared
						.getString("netType", "wifi");
				if (netType.equals("wifi")) {
					imageLoader.displayImage(player.photo.url, viewOne,
							EcmobileApp.options);
				} else {
					imageLoader.displayImage(player.photo.url, viewOne,
							EcmobileApp.options);
				}
			}

			// The slide is stored as JSON in the view tag so the click handler can rebuild it
			// without holding the loop variable; if serialization fails, the tag stays unset.
			try {
				viewOne.setTag(player.toJson().toString());
			} catch (JSONException e) {

			}

			bannerListView.add(viewOne);

			// The click parses the tag back into a PLAYER and routes on action: "goods" opens
			// product detail with action_id as good_id, "category" opens the product list with a
			// FILTER whose category_id is action_id; a null or other action starts nothing.
			viewOne.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String playerJSONString = (String) v.getTag();
					JSONObject jo;
					try {
						jo = new JSONObject(playerJSONString);
						PLAYER player = new PLAYER();
						player.fromJson(jo);

						if (player.action == null) {
							String url = player.url;
						} else if (player.action.equals("goods")) {
							Intent intent = new Intent(getActivity(),
									B2_ProductDetailActivity.class);
							intent.putExtra("good_id",String.valueOf(player.action_id));
							getActivity().startActivity(intent);
							getActivity()
									.overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);
						} else if (player.action.equals("category")) {
							Intent intent = new Intent(getActivity(),
									B1_ProductListActivity.class);
							FILTER filter = new FILTER();
							filter.category_id = String.valueOf(player.action_id);
							intent.putExtra("filter", filter.toJson()
									.toString());
							startActivity(intent);
							getActivity()
									.overridePendingTransition(
											R.anim.push_right_in,
											R.anim.push_right_out);
						} else {
							String url = player.url;
						}
					} catch (JSONException e) {

					}

				}
			});

		}

		// A new adapter is set on every rebuild so the pager picks up the refilled bannerListView,
		// and it starts at page 0.
		bannerViewPager.setAdapter(new SlideAdapter());
		bannerViewPager.setCurrentItem(0);
		bannerViewPager.setOffscreenPageLimit(1);
		// Tracks whether the user is dragging the banner: mTouchTarget becomes the pager when a
		// drag starts from idle and is cleared once the scroll settles or goes idle.
		bannerViewPager  
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  
  
                    private int mPreviousState = 0;  
  
                    public void onPageScrollStateChanged(int state) {  
                        switch (mPreviousState) {  
                        case ViewPager.SCROLL_STATE_IDLE:  
                            if (state == ViewPager.SCROLL_STATE_DRAGGING) {  
                                mTouchTarget = bannerViewPager;  
                            }  
                            break;  
                        default:  
                            if (state == ViewPager.SCROLL_STATE_IDLE  
                                    || state == ViewPager.SCROLL_STATE_SETTLING) {  
                                mTouchTarget = null;  
                            }  
                        }  
                        mPreviousState = state;  
                    }  
  
                    public void onPageScrolled(int arg0, float arg1, int arg2) {  
                    }  
  
                    public void onPageSelected(int arg0) {}  
                });
		// 设置面板
		mIndicator = (PageIndicator) mainView.findViewById(R.id.indicator);
		
		// The indicator is rebound each time because the pager's adapter was replaced above.
		mIndicator.setViewPager(bannerViewPager);
	}

	/**
	 * Serves the views held in bannerListView directly, so the page count always matches that
	 * list's size.
	 */
	private class SlideAdapter extends PagerAdapter {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(bannerListView.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the view itself as the page key, which is why isViewFromObject compares by
			// identity.
			container.addView(bannerListView.get(position), 0);
			return bannerListView.get(position);
		}

		@Override
		public int getCount() {
			return bannerListView.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * str "0" opens major maintenance and "1" minor maintenance; both first require a chosen car,
	 * checked through "carinfo" for guests and through modelId and yearId for logged-in users.
	 */
	private void baoyang_click(String str) {
		String uid = shared.getString("uid", "");
		if (uid.equals("")) {
			String modelId = shared.getString("carinfo", "");
			if ("".equals(modelId)) {
				ToastView toast = new ToastView(getActivity(),
						"还未选择车型，请选择");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent in_choosecar = new Intent(getActivity(),
						MyCarActivity.class);
				startActivity(in_choosecar);
			} else {
				Intent in = new Intent();
				if ("0".equals(str)) {
					in.setClass(getActivity(), Big_mainteActivity.class);
				} else if ("1".equals(str)) {
					in.setClass(getActivity(), XiaoBaoYangActivity.class);
				}
				startActivity(in);
			}
		} else {
			// 登录
			String modelId = shared.getString("modelId", "");
			String yearId = shared.getString("yearId", "");
			// Only when both modelId and yearId are empty is the user sent to choose a car; one
			// stored value is enough to continue.
			if (modelId.equals("") && yearId.equals("")) {
				ToastView toast = new ToastView(getActivity(),
						"还未选择车型，请选择");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent in_choosecar = new Intent(getActivity(),
						MyCarActivity.class);
				startActivity(in_choosecar);
			} else {
				Intent in = new Intent();
				if ("0".equals(str)) {
					in.setClass(getActivity(), Big_mainteActivity.class);
				} else if ("1".equals(str)) {
					in.setClass(getActivity(), XiaoBaoYangActivity.class);
				}
				startActivity(in);
			}
		}
	}

	/**
	 * Routes taps from the header tiles, the car line and the place bar by view id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens car selection with request code 1; the returned result gets no extra handling in
		// onActivityResult.
		case R.id.line:
			Intent in2 = new Intent(getActivity(), MyCarActivity.class);
			startActivityForResult(in2, 1);
			break;
		case R.id.dabaoyang:
			baoyang_click("0");
			break;
		case R.id.chajifen:
			// The points query needs a login: without a uid the sign-in screen opens and a
			// not-logged-in toast is shown.
			String uid = shared.getString("uid", "");
			if (uid.equals("")) {
				Intent intent = new Intent(getActivity(),
						A0_SigninActivity.class);
				startActivity(intent);
				String nol = getActivity().getResources().getString(
						R.string.no_login);
				ToastView toast = new ToastView(getActivity(), nol);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent in = new Intent(getActivity(),
						IntegralQueryActivity.class);
				startActivity(in);
			}
			break;
		case R.id.tejia:
			Intent intent1 = new Intent(getActivity(),
					Promote_goodsActivity.class);
			startActivity(intent1);
			break;
		case R.id.xiaobaoyang:
			baoyang_click("1");
			break;
		case R.id.rexiao:
			Intent intent2 = new Intent(getActivity(), Hot_goodsActivity.class);
			startActivity(intent2);
			break;
		// Both outlet entries open the outlet chooser with "ishide" true; this one also passes
		// isCart2ChoseWD false.
		case R.id.fuwuwangdian:
			Intent inn = new Intent(getActivity(), ChooseWDActivity.class);
			
			inn.putExtra("ishide", true);
			inn.putExtra("isCart2ChoseWD", false);

			startActivity(inn);
			break;
		case R.id.all_wangdian:
			Intent in5 = new Intent(getActivity(), ChooseWDActivity.class);
			in5.putExtra("ishide", true);
			startActivity(in5);
			break;
		}
	}

	@Override
	public void onRegisterResponse(boolean success) {

	}

	/**
	 * Pull-to-refresh requests slides, outlets with the last known coordinates and the cart again;
	 * each reply stops the refresh in OnMessageResponse.
	 */
	@Override
	public void onRefresh(int id) {
		dataModel_new.fetchSlide();
		dataModel_new.fetchfuwu(Longitude, Latitude, "1", "5");
		shoppingCartModel.homeCartList();

	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * Every reply first stops the refresh indicator, then the URL suffix selects which part of the
	 * screen is updated.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		xlistView.stopRefresh();
		
		// A slides reply rebuilds the banner views from the model's slides.
		if (url.endsWith("/home/data")) {
			addBannerView();
		}
		if (url.endsWith("/home/recommend_goods")) {
			xlistView.setRefreshTime();
			isSetAdapter = true;
		}

		// A new outlet adapter is built on the model's departments list, the same list the item
		// click indexes with position - 2.
		if (url.endsWith("/serviceShop/commend")) {
			mWangdiangAdapter = new B0_index_wangdiangAdapter(
					dataModel_new.departments, getActivity());

			xlistView.setAdapter(mWangdiangAdapter);
		}
		if (url.endsWith("/cart/list")) {
			TabsFragment.setShoppingcartNum();
		}

		// On failure (succeed 0) all stored car keys are removed and the text prompt is shown; on
		// success the first car's keys are stored and its thumb is shown as the brand logo, or the
		// text stays when the list is empty.
		if (url.endsWith("/user/carlist")) {
			STATUS mStatus = new STATUS();
			mStatus.fromJson(jo.optJSONObject("status"));
			if (mStatus.succeed == 0) {
				line_tv.setVisibility(View.VISIBLE);
				line_logo.setVisibility(View.GONE);
				editor.remove("modelId");
				editor.remove("yearId");
				editor.remove("pinpai");
				editor.remove("carinfo");
				editor.commit();
			} else if (mStatus.succeed == 1) {
				// 获取车辆列表成功
				if (mycarlistModel.carlists.size() == 0) {
					// 用户没有车
					line_tv.setVisibility(View.VISIBLE);
					line_logo.setVisibility(View.GONE);
				} else {
					// Only the first car in the list is used; its thumb becomes the stored
					// "pinpai" value that onResume later shows.
					String pinpai = mycarlistModel.carlists.get(0).thumb;
					editor.putString("modelId",
							mycarlistModel.carlists.get(0).model_id);
					editor.putString("yearId",
							mycarlistModel.carlists.get(0).year_id);
					editor.putString("pinpai",
							mycarlistModel.carlists.get(0).thumb);
					editor.putString("carinfo",
							mycarlistModel.carlists.get(0).info);
					editor.commit();
					line_tv.setVisibility(View.GONE);
					line_logo.setVisibility(View.VISIBLE);
					imageLoader.displayImage(pinpai, line_logo,
							EcmobileApp.options);
				}
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	

	/**
	 * Returns the shorter screen side, so the banner height calculation gives the same result in
	 * portrait and landscape.
	 */
	public int getDisplayMetricsWidth() {
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		return Math.min(screenWidth, screenHeight);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	
	public boolean isActive = false;
	/**
	 * Cancels the banner timer and stops location updates so neither posts to the handler after
	 * the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		timer.cancel();
		mLocClient.stop();
		super.onDestroy();
	}

	public class MyLocationListenner implements BDLocationListener {

		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Longitude = location.getLongitude() + "";
				Latitude = location.getLatitude() + "";

				mLocClient.stop();
				new Thread(new Runnable() {
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}).start();
			}
		}
	}
}
