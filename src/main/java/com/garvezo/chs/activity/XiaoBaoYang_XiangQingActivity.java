/*
 * Shows one maintenance package's parts and price, lets the user add extra items chosen on another
 * screen, and puts the whole set into the cart. The package arrives as JSON in the al_parts extra
 * and is parsed in onCreate. init then lists its parts and shows the price total, and
 * onActivityResult folds in the extra picks held in arrayset. Adding to the cart is a chain: a
 * click first calls clearcart on cartModel, the clear reply in OnMessageResponse calls addtocart,
 * and addtocart sends base parts plus extras together with myhandler, whose case 1 reports the add
 * result; without a stored uid the user is sent to sign-in instead.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.adapter.Small_Mainte_Adapter;
import com.garvezo.chs.ecnew.LoginResponse;
import com.garvezo.chs.ecnew.TaochanGengduoActivity;
import com.garvezo.chs.model_new.CartModel;
import com.garvezo.chs.model_new.partss;
import com.garvezo.chs.model_new.xiaobaoyang;
import com.garvezo.chs.util.Utility;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoBaoYang_XiangQingActivity extends Activity implements
		BusinessResponse, OnClickListener {
	private TextView cart_message;
	private xiaobaoyang baoyangobj;
	private RelativeLayout taochan_gengduo;
	private ListView xby_itmelist, more_yanghu;
	private TextView zhongjia_chehushi;
	JSONObject json;
	/**
	 * Running price totals: gengduo_* sum the extra items returned by the picker, xiangqing_* hold
	 * the package's own prices, and the label always shows the sum of the two maintenance figures.
	 */
	private float gengduo_market = 0, gengduo_chehushi = 0,
			xiangqing_market = 0, xiangqing_chehushi = 0;

	private Small_Mainte_Adapter mSmall_Mainte_Adapter;
	private Context mContext;
	private RelativeLayout xiaobaoyang_back;
	private FrameLayout add_to_cart;
	private ImageView good_detail_shopping_cart;
	private TextView good_detail_shopping_cart_num;
	private LinearLayout good_detail_shopping_cart_num_bg;
	private TextView buy_now;
	private CartModel cartModel;
	private ImageView buyImg;
	private ViewGroup anim_mask_layout;
	private SharedPreferences shared;
	private Editor editor;
	private String car_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaobaoyang_xiangqing);
		mContext = this;
		// itemId is only stored here; the package contents come solely from the al_parts extra.
		itemId = getIntent().getStringExtra("itemId");
		String partsJson = getIntent().getStringExtra("al_parts");
		// Without a non-empty al_parts extra baoyangobj stays null, yet init reads it
		// unconditionally, so callers must supply it; a JSON failure is only printed, leaving
		// baoyangobj as fromJson left it.
		if (null != partsJson && partsJson.length() > 0) {
			baoyangobj = new xiaobaoyang();
			try {
				JSONObject jo = new JSONObject(partsJson);
				baoyangobj.fromJson(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The car label, uid and mileage values all come from the userInfo preferences; an empty
		// carinfo simply shows a blank label.
		shared = getApplicationContext().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		editor = shared.edit();
		car_info = shared.getString("carinfo", "");
		xiaobaoyang_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		xiaobaoyang_back.setOnClickListener(this);
		cart_message = (TextView) findViewById(R.id.cart_message);

		cart_message.setText(car_info);
		taochan_gengduo = (RelativeLayout) findViewById(R.id.taochan_gengduo);
		taochan_gengduo.setOnClickListener(new OnClickListener() {

			public void onClick(View predView) {
				// Both extra totals are zeroed before opening the picker so a returned selection
				// replaces the previous one instead of adding to it.
				gengduo_market = 0;
				gengduo_chehushi = 0;
				Intent in = new Intent();
				in.setClass(XiaoBaoYang_XiangQingActivity.this,
						TaochanGengduoActivity.class);
				// The reply is handled in onActivityResult, which switches on the result code
				// rather than on this request code 1.
				startActivityForResult(in, 1);

			}

		});
		xby_itmelist = (ListView) findViewById(R.id.xby_itmelist);
		more_yanghu = (ListView) findViewById(R.id.more_yanghu);

		zhongjia_chehushi = (TextView) findViewById(R.id.zhongjia_chehushi);
		add_to_cart = (FrameLayout) findViewById(R.id.add_to_cart);
		good_detail_shopping_cart = (ImageView) findViewById(R.id.good_detail_shopping_cart);
		add_to_cart.setOnClickListener(this);
		good_detail_shopping_cart.setOnClickListener(this);
		// /*-----购物车数量------*/
		good_detail_shopping_cart_num = (TextView) findViewById(R.id.good_detail_shopping_cart_num);
		// The cart count badge stays hidden until an add succeeds.
		good_detail_shopping_cart_num.setVisibility(View.GONE);
		good_detail_shopping_cart_num_bg = (LinearLayout) findViewById(R.id.good_detail_shopping_cart_num_bg);
		good_detail_shopping_cart_num_bg.setVisibility(View.GONE);
		cartModel = new CartModel(getApplicationContext());
		// Registering as listener routes every cartModel reply to OnMessageResponse.
		cartModel.addResponseListener(this);

		init();

	}

	/**
	 * Lists the package parts, expands the list to its children's height via Utility, and shows
	 * the maintenance total; Float.parseFloat throws NumberFormatException on a non-numeric
	 * amount. Example: itemMainteAmount "200" with no extras shows "200.0元".
	 */
	public void init() {

		mSmall_Mainte_Adapter = new Small_Mainte_Adapter(mContext,
				baoyangobj.al_parts);
		xby_itmelist.setAdapter(mSmall_Mainte_Adapter);
		Utility.setListViewHeightBasedOnChildren(xby_itmelist);

		xiangqing_market = Float.parseFloat(baoyangobj.itemMarketAmount);
		xiangqing_chehushi = Float.parseFloat(baoyangobj.itemMainteAmount);

		zhongjia_chehushi.setText((gengduo_chehushi + xiangqing_chehushi) + "元");
	}

	/**
	 * Routes cart replies by URL suffix. A successful clearcart or clearitem leads to addtocart,
	 * so the package is sent after the cart is emptied; a successful addtocart reply shows the
	 * badge and a toast. Unsuccessful replies do nothing here.
	 */
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/mainte/mainte")) {
			init();
		}

		if (url.endsWith("/mainte/addtocart")) {
			if (cartModel.responseStatus.succeed == 1) {
				good_detail_shopping_cart_num_bg.setVisibility(View.VISIBLE);
				ToastView toast = new ToastView(getApplicationContext(), "添加成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		if (url.endsWith("/mainte/clearitem")) {
			if (cartModel.responseStatus.succeed == 1) {
				ToastView toast = new ToastView(getApplicationContext(), "清空成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				addtocart();

			}

		}
		if (url.endsWith("/mainte/clearcart")) {
			if (cartModel.responseStatus.succeed == 1) {
				// 清空成功
				addtocart();
			}

		}

	}

	/**
	 * arrayset holds the extras returned by the picker; arrayparams collects the part beans that
	 * addtocart hands to createcart.
	 */
	private String departmentName = "";
	String itemId;
	private String goods;
	private List<partss> arrayset = new ArrayList<partss>();
	private List<partss> arrayparams = new ArrayList<partss>();

	/**
	 * Result code 1 carries the chosen extras in the arrayset extra; result code 10 re-runs the
	 * add-to-cart click and then uploads stored car details.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			arrayset = (List<partss>) data.getSerializableExtra("arrayset");

			// Worked example: package maintenance 200 and extras priced 50 and 30 give
			// gengduo_chehushi 80 and a label of "280.0元"; the sums start from the zeros set
			// before the picker opened.
			for (int i = 0; i < arrayset.size(); i++) {
				gengduo_chehushi += Float.parseFloat(arrayset.get(i)
						.getMainte_price());
				gengduo_market += Float.parseFloat(arrayset.get(i)
						.getMarket_price());
			}

			zhongjia_chehushi.setText((xiangqing_chehushi + gengduo_chehushi)
					+ "元");
			more_yanghu.setAdapter(new MoreYanghuAdapter1());
			Utility.setListViewHeightBasedOnChildren(more_yanghu);

			break;
		case 10:
			// performClick runs onClick synchronously, so the clear-then-add chain is started
			// before the car upload is sent.
			add_to_cart.performClick();
			String travelMile = shared.getString("travelmile", "");
			// The upload happens only when a travel mileage was saved; the other values may still
			// be empty strings.
			if (!"".equals(travelMile)) {

				String roadYear = shared.getString("roadYear", "");
				String roadMonth = shared.getString("roadMonth", "");
				String modelId = shared.getString("modelId", "");
				String yearId = shared.getString("yearId", "");
				cartModel.uploadcar(modelId, yearId, travelMile, roadYear,
						roadMonth);

			}

			break;
		}

	}

	/**
	 * Lists extras by part name and quantity straight from arrayset, so it reflects a replaced
	 * list only when recreated; onActivityResult sets a fresh instance each time.
	 */
	private class MoreYanghuAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return arrayset.size();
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
			// Rows are inflated once and reused, so both text views are refilled on every call to
			// keep recycled rows showing the right item.
			if (convertView == null) {
				LayoutInflater inflate = LayoutInflater.from(mContext);
				convertView = inflate.inflate(
						R.layout.mainte_order_message_listview2, null);

			}
			TextView gongshi_tv = (TextView) convertView
					.findViewById(R.id.name);
			TextView gongshi_shuliang = (TextView) convertView
					.findViewById(R.id.goods_number);
			gongshi_tv.setText(arrayset.get(position).getMaPartName());
			gongshi_shuliang.setText("×" + arrayset.get(position).getNum());
			return convertView;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_back:
			finish();
			break;
		case R.id.add_to_cart:
			String uid = shared.getString("uid", "");
			if ("".equals(uid)) {
				Intent intent = new Intent(this, A0_SigninActivity.class);
				startActivityForResult(intent, 2);
			} else {
				// 清空购物车
				cartModel.clearcart();

			}
			break;
		case R.id.buy_now:
			// buy_now replaces the shared cartModel field, so later replies and calls such as
			// addtocart use this new instance.
			cartModel = new CartModel(getApplicationContext());

			cartModel.fetchcart();
			cartModel.addResponseListener(this);

			break;
		// The IsResume flag is set on the application object, which outlives this activity, before
		// opening the main screen.
		case R.id.good_detail_shopping_cart:
			((EcmobileApp) this.getApplication()).IsResume = true;
			Intent it = new Intent(this, EcmobileMainActivity.class);
			startActivity(it);
			break;
		}
	}

	// 获取ANIM容器，并设置ID
	private ViewGroup createAnimLayout() {
		// The overlay goes straight onto the window's decor view so a moving view can travel over
		// the whole screen, not just this layout; the fixed id Integer.MAX_VALUE marks the layer.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// Places the view with margins equal to the given window coordinates; these LinearLayout
		// params take effect only because the view already sits in the LinearLayout overlay.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	// 加入购物车的动画
	private void setAnim(final View v, int[] start_location) {
		// Moves v from start_location toward the cart badge: X shifts linearly by a fixed 470
		// pixels while Y accelerates, giving a curved fall. Example: start y 900 and badge y 100
		// give endY -800, an upward move.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];

		good_detail_shopping_cart_num_bg.getLocationInWindow(end_location);// 获得购物车图标的位置

		int endX = 470;
		int endY = end_location[1] - start_location[1];
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// false keeps each child's own interpolator; setDuration on the set gives both moves 1200
		// ms, and fillAfter false lets the view return, though onAnimationEnd hides it anyway.
		AnimationSet set = new AnimationSet(false);

		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(1200);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// The badge is set to 1 regardless of the real cart count.
				v.setVisibility(View.GONE);
				good_detail_shopping_cart_num.setText("1");
				good_detail_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Handles the add result on the main thread: what 1 carries a reply string that is parsed into
	 * LoginResponse to read its status.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// On a parse failure json keeps its earlier value, since it is a field.
					json = new JSONObject(msg.obj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				LoginResponse response = new LoginResponse();
				try {
					response.fromJson(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (response.status.succeed == 1) {
					ToastView toast = new ToastView(getApplicationContext(),
							"添加成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					good_detail_shopping_cart_num_bg
							.setVisibility(View.VISIBLE);

				} else {
					ToastView toast = new ToastView(getApplicationContext(),
							"添加失败");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Builds one entry per package part and then per extra, each tagged item_id "1", both as JSON
	 * kept in goods and as partss beans put into the emptied arrayparams, then passes arrayparams and
	 * myhandler to createcart. Example: 3 package parts and 2 extras add 5 beans.
	 */
	public void addtocart() {
		arrayparams.clear();
		JSONArray itemJSONArray = new JSONArray();
		// 添加默认的车辆保养的商品数据

		try {
			for (int j = 0; j < baoyangobj.al_parts.size(); j++) {
				JSONObject localItemObject = new JSONObject();
				partss javabean = new partss();

				localItemObject.put("goods_id", baoyangobj.al_parts.get(j).goods_id);
				localItemObject.put("goods_name", baoyangobj.al_parts.get(j).goods_name);
				localItemObject.put("mainte_price",
						baoyangobj.al_parts.get(j).mainte_price);
				localItemObject.put("item_id", "1");
				localItemObject.put("maPartId", baoyangobj.al_parts.get(j).maPartId);
				localItemObject.put("maPartName", baoyangobj.al_parts.get(j).maPartName);
				localItemObject.put("number", baoyangobj.al_parts.get(j).num);
				localItemObject.put("brandName", baoyangobj.al_parts.get(j).brandName);
				localItemObject.put("market_price",
						baoyangobj.al_parts.get(j).market_price);

				javabean.setGoods_id(baoyangobj.al_parts.get(j).goods_id);
				javabean.setGoods_name(baoyangobj.al_parts.get(j).goods_name);
				javabean.setMainte_price(baoyangobj.al_parts.get(j).mainte_price);
				javabean.setItem_id("1");
				javabean.setMaPartId(baoyangobj.al_parts.get(j).maPartId);
				javabean.setMaPartName(baoyangobj.al_parts.get(j).maPartName);
				javabean.setNum(baoyangobj.al_parts.get(j).num);
				javabean.setBrandName(baoyangobj.al_parts.get(j).brandName);
				javabean.setMarket_price(baoyangobj.al_parts.get(j).market_price);
				arrayparams.add(javabean);

				itemJSONArray.put(localItemObject);
			}

			// Extras come from arrayset, so this loop adds nothing unless the picker returned
			// items.
			for (int i = 0; i < arrayset.size(); i++) {
				JSONObject localItemObject = new JSONObject();
				partss javabean = new partss();

				localItemObject.put("goods_id", arrayset.get(i).getGoods_id());
				localItemObject
						.put("goods_name", arrayset.get(i).getGoods_name());
				localItemObject.put("mainte_price",
						arrayset.get(i).getMainte_price());
				localItemObject.put("item_id", "1");
				localItemObject.put("maPartId", arrayset.get(i).getMaPartId());
				localItemObject
						.put("maPartName", arrayset.get(i).getMaPartName());
				localItemObject.put("number", arrayset.get(i).getNum());
				localItemObject.put("brandName", arrayset.get(i).getBrandName());
				localItemObject.put("market_price",
						arrayset.get(i).getMarket_price());

				javabean.setGoods_id(arrayset.get(i).getGoods_id());
				javabean.setGoods_name(arrayset.get(i).getGoods_name());
				javabean.setMainte_price(arrayset.get(i).getMainte_price());
				javabean.setItem_id("1");
				javabean.setMaPartId(arrayset.get(i).getMaPartId());
				javabean.setMaPartName(arrayset.get(i).getMaPartName());
				javabean.setNum(arrayset.get(i).getNum());
				javabean.setBrandName(arrayset.get(i).getBrandName());
				javabean.setMarket_price(arrayset.get(i).getMarket_price());
				arrayparams.add(javabean);

				itemJSONArray.put(localItemObject);

			}
			goods = itemJSONArray.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cartModel.createcart("40", arrayparams, myhandler);

	}
}
