/*
 * Shows the parts and total price of one maintenance package and adds the package to the cart.
 * onCreate turns the "al_parts" intent extra into baoyangobj, and init lists its parts and shows
 * the total. Extra items picked in TaochanGengduoActivity come back through onActivityResult into
 * arrayset and the gengduo_* sums. Adding to the cart is a chain: onClick calls clearcart, a
 * successful clear reaches OnMessageResponse, which calls addtocart, which merges the package
 * parts with arrayset and calls createcart, whose result comes back to myhandler.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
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
import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.adapter.Small_Mainte_Adapter;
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

/**
 * Implements BusinessResponse so that replies from cartModel, registered in onCreate, arrive in
 * OnMessageResponse on this activity.
 */
public class DaBaoYang_XiangQingActivity extends Activity implements View.OnClickListener, BusinessResponse {
	private RelativeLayout xiaobaoyang_back;
	private Context mContext;
	private String departmentId = "";
	private String departmentName = "";
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private RelativeLayout taochan_gengduo;
	private xiaobaoyang baoyangobj;

	private String goods;
	private ListView more_yanghu;
	private ListView xby_itmelist;
	private TextView zhongjia_chehushi;
	private TextView cart_message;
	private String car_info;
	/**
	 * The gengduo_* fields sum the extra items from arrayset, and the xiangqing_* fields hold the
	 * package's own amounts. The shown total is always gengduo_chehushi + xiangqing_chehushi.
	 */
	private float gengduo_market = 0;
	private float gengduo_chehushi = 0;
	private float xiangqing_market = 0;
	private float xiangqing_chehushi = 0;
	/** 加入购物车相关 */
	private TextView good_detail_shopping_cart_num;
	private ImageView good_detail_shopping_cart;
	private FrameLayout add_to_cart;
	private LinearLayout good_detail_shopping_cart_num_bg;// 购物车外边的背景框
	String itemId;
	
	/**
	 * Replaced as a whole each time result code 1 arrives. Read by the list adapters and by
	 * addtocart.
	 */
	private List<partss> arrayset = new ArrayList<partss>();
	/**
	 * addtocart empties it and puts one bean here for each package part and each extra item, then
	 * passes the list to createcart.
	 */
	private List<partss> arrayparams = new ArrayList<partss>();
	private CartModel cartModel;
	private Small_Mainte_Adapter mSmall_Mainte_Adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dabaoyang_xiangqing);
		mContext = this;
		// init reads baoyangobj without a null check, so the screen needs a non-empty "al_parts"
		// extra. A malformed string leaves baoyangobj created but not filled.
		itemId = getIntent().getStringExtra("itemId");
		String a =  getIntent().getStringExtra("al_parts");
		if (a != null && a.length() >0) {
			baoyangobj = new xiaobaoyang();
			JSONObject jo = null;
			try {
				jo = new JSONObject(a);
				baoyangobj.fromJson(jo);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Mode 0 is Context.MODE_PRIVATE. The same preferences supply "carinfo" here, "uid" for
		// the sign-in check, and the car fields uploaded after result 10.
		shared = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		car_info = shared.getString("carinfo", "");
		xiaobaoyang_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		xiaobaoyang_back.setOnClickListener(this);
		
		cart_message =  (TextView) findViewById(R.id.cart_message);
		cart_message.setText(car_info);
		
		taochan_gengduo = (RelativeLayout) findViewById(R.id.taochan_gengduo);
		taochan_gengduo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onActivityResult adds to these sums with +=, so they are zeroed first. Without
				// this, choosing 50 after an earlier 100 would show 150 on top of the package
				// price.
				gengduo_market = 0;
				gengduo_chehushi = 0;
				Intent in = new Intent();
				in.setClass(DaBaoYang_XiangQingActivity.this, TaochanGengduoActivity.class);
				startActivityForResult(in, 1);
				
			}
		});
		more_yanghu = (ListView) findViewById(R.id.more_yanghu);
		xby_itmelist = (ListView) findViewById(R.id.xby_itmelist); 
		zhongjia_chehushi = (TextView) findViewById(R.id.zhongjia_chehushi);
		add_to_cart = (FrameLayout) findViewById(R.id.add_to_cart);
		good_detail_shopping_cart = (ImageView) findViewById(R.id.good_detail_shopping_cart);
		add_to_cart.setOnClickListener(this);
		good_detail_shopping_cart.setOnClickListener(this);
		good_detail_shopping_cart_num = (TextView) findViewById(R.id.good_detail_shopping_cart_num);
		// The badge and its background stay hidden until an add succeeds or the fly-to-cart
		// animation ends.
		good_detail_shopping_cart_num.setVisibility(View.GONE);
		
		good_detail_shopping_cart_num_bg = (LinearLayout) findViewById(R.id.good_detail_shopping_cart_num_bg);
		good_detail_shopping_cart_num_bg.setVisibility(View.GONE);
		
		cartModel = new CartModel(getApplicationContext());
		cartModel.addResponseListener(this);
		init();
	}
	
	
	public void init(){
		// The row height is measured after the adapter is set, so it covers the parts now present.
		// parseFloat throws on null or non-numeric amounts. With itemMainteAmount "320" and no
		// extras, the text is "320.0元", because float concatenation keeps the ".0".
		mSmall_Mainte_Adapter = new Small_Mainte_Adapter(mContext, baoyangobj.al_parts);
		xby_itmelist.setAdapter(mSmall_Mainte_Adapter);
		Utility.setListViewHeightBasedOnChildren(xby_itmelist);
		xiangqing_market = Float.parseFloat(baoyangobj.itemMarketAmount);
		xiangqing_chehushi = Float.parseFloat(baoyangobj.itemMainteAmount);
		zhongjia_chehushi.setText(((gengduo_chehushi + xiangqing_chehushi) + "元"));
	}



	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Each reply is matched by the suffix of its URL. The checks are separate ifs, not
		// else-ifs, so every matching branch runs.
		if (url.endsWith("/mainte/mainte")) {
			init();
		}
		if (url.endsWith("/mainte/addtocart")) {
			// Only succeed == 1 gives feedback; any other status leaves the screen unchanged.
			if (cartModel.responseStatus.succeed == 1) {
				ToastView toast = new ToastView(
						getApplicationContext(), "添加成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				good_detail_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			}
		}
		if (url.endsWith("/mainte/clearitem")) {
			if (cartModel.responseStatus.succeed == 1) {
				ToastView toast = new ToastView(
						getApplicationContext(), "清空成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		// Adding to the cart always clears it first, and only a successful clear goes on to
		// addtocart. So the cart ends up holding just this package and its extras.
		if (url.endsWith("/mainte/clearcart")) {
			if (cartModel.responseStatus.succeed == 1) {
				addtocart();
				
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The switch tests resultCode, not requestCode. Code 1 needs data carrying a serialized
		// "arrayset" list.
		switch (resultCode) {
		case 1:
			arrayset = (List<partss>) data.getSerializableExtra("arrayset");
			// Prices are strings parsed as floats. Extras priced "30" and "45.5" give
			// gengduo_chehushi 75.5, and with a package price of 320 the text becomes "395.5元".
			for (int i = 0; i < arrayset.size(); i++) {
					gengduo_chehushi += Float.parseFloat(arrayset.get(i).getMainte_price());
					gengduo_market += Float.parseFloat(arrayset.get(i).getMarket_price());
			}
			zhongjia_chehushi.setText(((gengduo_chehushi + xiangqing_chehushi) + "元"));
			more_yanghu.setAdapter(new MoreYanghuAdapter1());
			Utility.setListViewHeightBasedOnChildren(more_yanghu);
			
			break;
		// Result code 10 repeats the add-to-cart click, which now passes the uid check if one was
		// stored. If "travelmile" is set, the stored car details are also sent through uploadcar.
		case 10:
			
			add_to_cart.performClick();
			String travelmile = shared.getString("travelmile", "");
			if (!"".equals(travelmile)) {
				String roadYear = shared.getString("roadYear", "");
				String roadMonth = shared.getString("roadMonth", "");
				String modelId = shared.getString("modelId", "");
				String yearId = shared.getString("yearId", "");
				cartModel.uploadcar(modelId, yearId, travelmile, roadYear, roadMonth);
			}
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_back:
			finish();
			break;
		case R.id.add_to_cart:
			// An empty "uid" counts as not signed in. The sign-in screen is started with request
			// code 2, and this handler only acts on result codes 1 and 10.
			if ("".equals(shared.getString("uid", ""))) {
				Intent intent = new Intent(this, A0_SigninActivity.class);
				startActivityForResult(intent, 2);
			} else {
				cartModel.clearcart();
			}
		
			break;
		case R.id.buy_now:
			
			cartModel = new CartModel(getApplicationContext());
			cartModel.fetchcart();
			cartModel.addResponseListener(this);
			
			break;
		case R.id.good_detail_shopping_cart:
			((EcmobileApp) getApplication()).IsResume = true;
			Intent it = new Intent(this, EcmobileMainActivity.class);
			startActivity(it);
			break;

		}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the back button's click, which finishes the activity. Returning
        // true consumes the key, so the default handling in super never runs.
        boolean stopSuper = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopSuper = true;
            xiaobaoyang_back.performClick();
        }
        return stopSuper || super.onKeyDown(keyCode, event);
    }


	
	/**
	 * Builds each row from arrayset with the part name, count and both prices. It inflates a new
	 * view on every call instead of reusing convertView.
	 */
	private class MoreYanghuAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return arrayset.size();
		}

		@Override
		public Object getItem(int position) {
			// Both adapters return null here, so calls to getItem get no row data.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gengduobaoyang_item, null);
			TextView maPartName = (TextView) view.findViewById(R.id.maPartName);
			TextView num_num = (TextView) view.findViewById(R.id.num_num);
			TextView mainte_price = (TextView) view.findViewById(R.id.mainte_price);
			TextView market_price = (TextView) view.findViewById(R.id.market_price);
			
			maPartName.setText(arrayset.get(position).getMaPartName());
			num_num.setText(arrayset.get(position).getNum());
			mainte_price.setText(arrayset.get(position).getMainte_price());
			market_price.setText(arrayset.get(position).getMarket_price());
			

			return view;
		}
		 
	}
	/**
	 * Reuses convertView when one is given and shows only the name and count. A count of "2" is
	 * shown as "×2".
	 */
	private class MoreYanghuAdapter1 extends BaseAdapter{
		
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
			if(convertView == null) {
				
				convertView = LayoutInflater.from(mContext).inflate(R.layout.mainte_order_message_listview2, null);
				
			}
			TextView gongshi_tv = (TextView) convertView.findViewById(R.id.name);
			TextView gongshi_shuliang = (TextView) convertView.findViewById(R.id.goods_number);
			gongshi_tv.setText(arrayset.get(position).getMaPartName());
			gongshi_shuliang.setText("×" + arrayset.get(position).getNum());
			
			return convertView;
		}
		
	}
	
	
	
	/**
	 * Set by setAnim to the overlay layer that the moving view is drawn in.
	 */
	private ViewGroup anim_mask_layout;// 动画层
	/**
	 * @Description: 创建动画层
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * @Description: 添加视图到动画层
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	/**
	 * @Description: 设置动画
	 */
	private void setAnim(final View v, int[] start_location) {
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层

		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];// 购物车的坐标
		good_detail_shopping_cart_num_bg.getLocationInWindow(end_location);
		final int endX = 470;
		int startY = start_location[1];
		int endY = end_location[1] - startY;
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		// AnimationSet(false) lets each child keep its own interpolator. setDuration on the set
		// gives both children 1200 ms.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(1200);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the animation ends, the moving view is hidden and the badge shows "1"
				// whatever the cart holds.
				v.setVisibility(View.GONE);
				good_detail_shopping_cart_num.setText("1");
				good_detail_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Receives the createcart result. Only what == 1 is handled, and msg.obj is expected to hold
	 * the JSON reply text.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoginResponse respon;
			switch (msg.what) {
			case 1:
				try {
					// json is a field, so if this parse fails, fromJson below reads whatever value
					// json held before.
					json = new JSONObject(msg.obj.toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				respon = new LoginResponse();
				try {
					respon.fromJson(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A status of succeed == 1 shows the badge and "添加成功"; any other status shows
				// "添加失败".
				if (respon.status.succeed == 1) {
					good_detail_shopping_cart_num_bg.setVisibility(View.VISIBLE);
					ToastView toast = new ToastView(
							getApplicationContext(), "添加成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					ToastView toast = new ToastView(
							getApplicationContext(), "添加失败");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			}
		}
	};
	JSONObject json;
	/**
	 * Builds one JSON object and one partss bean per entry, first from the package parts and then
	 * from arrayset. Three parts and two extras give five entries. The JSON array ends up only in
	 * goods, while createcart receives the beans.
	 */
	public void addtocart(){
		arrayparams.clear();
    	JSONArray itemJSONArray = new JSONArray();
    	try {
    		for (int j = 0; j < baoyangobj.al_parts.size(); j++) {
					JSONObject localItemObject = new JSONObject();
					partss javabean = new partss();
					localItemObject.put("goods_id", baoyangobj.al_parts.get(j).goods_id);
					localItemObject.put("goods_name", baoyangobj.al_parts.get(j).goods_name);
					localItemObject.put("mainte_price", baoyangobj.al_parts.get(j).mainte_price);
					localItemObject.put("item_id", "2");
					localItemObject.put("maPartId", baoyangobj.al_parts.get(j).maPartId);
					localItemObject.put("maPartName", baoyangobj.al_parts.get(j).maPartName);
					localItemObject.put("number", baoyangobj.al_parts.get(j).num);
					localItemObject.put("brandName", baoyangobj.al_parts.get(j).brandName);
					localItemObject.put("market_price", baoyangobj.al_parts.get(j).market_price);
					
					javabean.setGoods_id(baoyangobj.al_parts.get(j).goods_id);
					javabean.setGoods_name(baoyangobj.al_parts.get(j).goods_name);
					javabean.setMainte_price(baoyangobj.al_parts.get(j).mainte_price);
					javabean.setItem_id("2");
					javabean.setMaPartId(baoyangobj.al_parts.get(j).maPartId);
					javabean.setMaPartName(baoyangobj.al_parts.get(j).maPartName);
					javabean.setNum(baoyangobj.al_parts.get(j).num);
					javabean.setBrandName(baoyangobj.al_parts.get(j).brandName);
					javabean.setMarket_price(baoyangobj.al_parts.get(j).market_price);
					arrayparams.add(javabean);
					itemJSONArray.put(localItemObject);
				}
    		for (int i = 0; i < arrayset.size(); i++) {
				JSONObject localItemObject = new JSONObject();
				partss javabean = new partss();
				localItemObject.put("goods_id", arrayset.get(i).getGoods_id());
				localItemObject.put("goods_name", arrayset.get(i).getGoods_name());
				localItemObject.put("mainte_price", arrayset.get(i).getMainte_price());
				localItemObject.put("item_id", "2");
				localItemObject.put("maPartId", arrayset.get(i).getMaPartId());
				localItemObject.put("maPartName", arrayset.get(i).getMaPartName());
				localItemObject.put("number", arrayset.get(i).getNum());
				localItemObject.put("brandName", arrayset.get(i).getBrandName());
				localItemObject.put("market_price", arrayset.get(i).getMarket_price());
				
				javabean.setGoods_id(arrayset.get(i).getGoods_id());
				javabean.setGoods_name(arrayset.get(i).getGoods_name());
				javabean.setMainte_price(arrayset.get(i).getMainte_price());
				javabean.setItem_id("2");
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
    		// This runs even if building the JSON threw, and sends whatever arrayparams holds at
    		// that point.
    		cartModel.createcart("40", arrayparams, myhandler);
    	
    }
	
	
}
