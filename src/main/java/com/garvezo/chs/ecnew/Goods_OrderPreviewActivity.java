/*
 * Shows an order preview for a cart passed as JSON in the "cart_list_data" extra, lists its goods,
 * and lets the user pick a delivery address and choose to pay part of the price with integral
 * points. onCreate parses the cart, fills the list and calls ShoppingCartModel.checkOrder.
 * OnMessageResponse then reads the allowed integral from the model and works out the discounted
 * price string ahead of time. The address screen returns consignee, phone, address and city
 * through onActivityResult. The pay button forwards these, with the price, discount, saving and
 * integral, to Goods_order_messageActivity, either directly or after a regional notice dialog; the
 * isusejifen flag decides which amounts are sent.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.F0_AddressListActivity;
import com.garvezo.chs.model.ShoppingCartModel;
import com.garvezo.chs.protocol.CART_LIST_DATA;
import com.garvezo.chs.util.Utility;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods_OrderPreviewActivity extends Activity implements
		View.OnClickListener, BusinessResponse {
	
	private TextView consignee, mobile, goods_order_price,jifendikou;
	private RelativeLayout address,new_back_arrow,jifendikoulayout,swich_btn_layout;
	private ImageView isusejifenimg,notusejifenimg;
	private FrameLayout pay_price;
	/**
	 * These start as null. peoplename, peoplemobile, peopleaddress and city_name come from the
	 * address result. useintegral holds the raw integral count and usejifengoodprice the price
	 * after deduction as a plain decimal string, both from the checkOrder reply.
	 */
	private String peoplename, peoplemobile, peopleaddress,city_name,useintegral,usejifengoodprice;
	private Context mContext;
	/**
	 * True while the integral deduction is applied; only taps on jifendikoulayout change it, and
	 * the pay path reads it when building the order intent.
	 */
	private boolean isusejifen = false;

	/**
	 * Its total strings are read by getprice, so they are expected in the "￥…元" form.
	 */
	private CART_LIST_DATA cart_list_data;
	private ListView goods_order_listview;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ShoppingCartModel shoppingCartModel;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_orderpreview);
		this.mContext = this;
		swich_btn_layout=(RelativeLayout)findViewById(R.id.swich_btn_layout);
		notusejifenimg=(ImageView)findViewById(R.id.notusejifen);
		isusejifenimg=(ImageView)findViewById(R.id.isusejifen);
		jifendikou=(TextView)findViewById(R.id.jifendikou);
		jifendikoulayout=(RelativeLayout)findViewById(R.id.jifendikoulayout);
		new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
		consignee = (TextView) findViewById(R.id.consignee);
		mobile = (TextView) findViewById(R.id.mobile);
		goods_order_price = (TextView) findViewById(R.id.goods_order_price);
		address = (RelativeLayout) findViewById(R.id.address);
		pay_price = (FrameLayout) findViewById(R.id.pay_price);
		// The cart object is created only when the extra is non-empty; a JSONException is only
		// printed, so the code below runs with whatever fromJson managed to set.
		String json = this.getIntent().getStringExtra("cart_list_data");
		if (json != null && json.length() > 0) {
			this.cart_list_data = new CART_LIST_DATA();
			try {
				JSONObject jo = new JSONObject(json);
				cart_list_data.fromJson(jo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Shows the undiscounted goods price until the user turns the integral deduction on.
		goods_order_price.setText(cart_list_data.total.goods_price);
		goods_order_listview = (ListView) findViewById(R.id.goods_order_listview);
		GoodAdapter adapter = new GoodAdapter();
		goods_order_listview.setAdapter(adapter);
		// Sets the list height from its rows through Utility, which needs the adapter attached
		// first.
		Utility.setListViewHeightBasedOnChildren(goods_order_listview);
		// Sets up the shared ImageLoader with default settings; rows call displayImage later, when
		// they are drawn.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		shoppingCartModel = new ShoppingCartModel(this.getApplicationContext());
		shoppingCartModel.addResponseListener(this);
		// The reply arrives asynchronously in OnMessageResponse, which enables or disables the
		// integral row.
		shoppingCartModel.checkOrder();
		address.setOnClickListener(this);
		pay_price.setOnClickListener(this);
		new_back_arrow.setOnClickListener(this);
		jifendikoulayout.setOnClickListener(this);
		// Setting the listener makes the row clickable; it stays off until the reply enables it.
		jifendikoulayout.setClickable(false);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		if (url.endsWith("/flow/checkOrder")) {
			// Deduction is offered only when allow_integral is non-empty and not "0".
			if (!TextUtils.isEmpty(shoppingCartModel.check_order_data.allow_integral)&&!("0".equals(shoppingCartModel.check_order_data.allow_integral))){
				jifendikoulayout.setClickable(true);
				swich_btn_layout.setVisibility(View.VISIBLE);
				useintegral=shoppingCartModel.check_order_data.allow_integral;
				// Points convert to money at 100 per unit. With allow_integral "250" the label
				// ends in ￥2.50元, and with goods price "￥100.00元" usejifengoodprice becomes
				// "97.5".
				jifendikou.setText("此订单可用"+useintegral+"积分抵扣"+floatString(getjifenbuzu(Float.parseFloat(useintegral))));
				usejifengoodprice=""+(getprice(cart_list_data.total.goods_price)-(Float.parseFloat(shoppingCartModel.check_order_data.allow_integral)/100));
			}else{
				// Disabling the row keeps taps from turning on a deduction that has no computed
				// price.
				jifendikoulayout.setClickable(false);
				swich_btn_layout.setVisibility(View.GONE);
				jifendikou.setText("您当前积分为"+shoppingCartModel.check_order_data.allow_integral+"无法抵扣");
			}
		
		}
	}

	/**
	 * Returns the number between the ￥ (or the start, if there is none) and the first 元: "￥88.50元"
	 * gives 88.5. Input without a 元, or with non-numeric text in that span, makes substring or
	 * parseFloat throw.
	 */
	public Float getprice(String str) {
		int sta = str.indexOf("￥");
		int end = str.indexOf("元");
		String st = str.substring(sta + 1, end);
		return Float.parseFloat(st);
	}

	/**
	 * Divides by 10 and formats to two decimals: 25 gives "2.50".
	 */
	public String getjifenzu(float str) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(str / 10);
	}

	/**
	 * Converts an integral count to money at 100 per unit, to two decimals: 250 gives "2.50".
	 */
	public String getjifenbuzu(float str) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(str / 100);
	}

	/**
	 * Formats a decimal string to two places and wraps it in the ￥…元 form that getprice reads
	 * back: "97.5" gives "￥97.50元".
	 */
	public String floatString(String str) {
		DecimalFormat df = new DecimalFormat("0.00");
		String changestr = df.format(Float.parseFloat(str));
		return "￥" + changestr + "元";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_arrow:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.address:
			Intent it1 = new Intent(Goods_OrderPreviewActivity.this,
					F0_AddressListActivity.class);
			it1.putExtra("isreturnaddress", true);
			// Request code 2. The returned address is handled in onActivityResult, which matches
			// on the result code.
			startActivityForResult(it1, 2);
			break;
		case R.id.pay_price:
			// Payment needs a consignee, and only onActivityResult sets that text.
			if ("".equals(consignee.getText().toString())) {
				ToastView toast = new ToastView(Goods_OrderPreviewActivity.this,
						"请完善收货人信息");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// city_name stays null until an address is chosen, so before that this test always
			// leads to the dialog.
			if ("无锡".equals(city_name)) {
				Intent intent = new Intent(Goods_OrderPreviewActivity.this,
						Goods_order_messageActivity.class);
				intent.putExtra("peoplename", peoplename);
				intent.putExtra("peoplemobile", peoplemobile);
				intent.putExtra("peopleaddress", peopleaddress);
				intent.putExtra("goods_price", cart_list_data.total.goods_price);
				if (isusejifen){
					intent.putExtra("jifendikou_price",
							floatString(getjifenbuzu(Float.parseFloat(useintegral))));
					// Saving is the market price minus the discounted price: market "￥120.00元"
					// with usejifengoodprice "97.5" gives ￥22.50元.
					intent.putExtra("saving", floatString(""+(getprice(cart_list_data.total.market_price)-(Float.parseFloat(usejifengoodprice)))));
					intent.putExtra("integral", useintegral);
				}else {
					// Without deduction, the discount text becomes ￥0.00元 and the cart's own
					// saving string and integral "0" are sent.
					intent.putExtra("jifendikou_price",
							floatString(getjifenbuzu(Float.parseFloat("0"))));
					intent.putExtra("saving", cart_list_data.total.saving);
					intent.putExtra("integral", "0");
				}

				startActivity(intent);
			} else {
				dialog();
			}

			break;
		case R.id.jifendikoulayout:
			// Flips between the original cart price and the discounted price, swapping the two
			// images so that exactly one is visible.
			if (isusejifen){
				goods_order_price.setText(cart_list_data.total.goods_price);
				isusejifenimg.setVisibility(View.GONE);
				notusejifenimg.setVisibility(View.VISIBLE);
				isusejifen=false;
			}else {
				goods_order_price.setText(floatString(usejifengoodprice));
				isusejifenimg.setVisibility(View.VISIBLE);
				notusejifenimg.setVisibility(View.GONE);
				isusejifen=true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the regional notice. The negative button still continues to the order screen with the
	 * same extras that onClick builds, so the two intent-building blocks must be kept alike. The
	 * positive button only closes the dialog.
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("目前此服务仅支持无锡及周边地区，其他地区有待开通，敬请谅解");
		builder.setNegativeButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mContext,
								Goods_order_messageActivity.class);
						intent.putExtra("peoplename", peoplename);
						intent.putExtra("peoplemobile", peoplemobile);
						intent.putExtra("peopleaddress", peopleaddress);
						intent.putExtra("goods_price", cart_list_data.total.goods_price);
						if (isusejifen){
							intent.putExtra("jifendikou_price",
									floatString(getjifenbuzu(Float.parseFloat(useintegral))));
							intent.putExtra("saving", floatString(""+(getprice(cart_list_data.total.market_price)-(Float.parseFloat(usejifengoodprice)))));
							intent.putExtra("integral", useintegral);
						}else {
							intent.putExtra("jifendikou_price",
									floatString(getjifenbuzu(Float.parseFloat("0"))));
							intent.putExtra("saving", cart_list_data.total.saving);
							intent.putExtra("integral", "0");
						}
						startActivity(intent);
					}
				});
		builder.setPositiveButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code that the address list returns; any other code leaves the
		// stored address as it was.
		switch (resultCode) {
		case 2:
			peoplename = data.getStringExtra("people_name");
			consignee.setText(peoplename);
			peoplemobile = data.getStringExtra("people_phone");
			mobile.setText(peoplemobile);
			peopleaddress = data.getStringExtra("address");

			// Not shown on screen; onClick compares it with the city literal to pick the direct
			// path or the dialog.
			city_name = data.getStringExtra("city_name");
			break;
		}
	}

	/**
	 * Rows read cart_list_data.goods_list by position. getItem returns an empty string instead of
	 * the goods entry.
	 */
	private class GoodAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cart_list_data.goods_list.size();

		}

		@Override
		public Object getItem(int position) {

			return "";
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row view when one is passed and inflates the row layout only
			// otherwise; the child views are looked up on every call.
			if (null == convertView) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.goods_orderlist_item, null);
			}

			TextView goodname = (TextView) convertView
					.findViewById(R.id.goodname);
			TextView goodprice = (TextView) convertView
					.findViewById(R.id.goodprice);
			TextView goodnum = (TextView) convertView
					.findViewById(R.id.goodnum);
			ImageView goodimg = (ImageView) convertView
					.findViewById(R.id.goodimg);

			goodname.setText(cart_list_data.goods_list.get(position).goods_name);
			goodprice
					.setText(cart_list_data.goods_list.get(position).goods_price);
			goodnum.setText("×"
					+ cart_list_data.goods_list.get(position).goods_number);
			// 设置商品图片
			imageLoader.displayImage(
					cart_list_data.goods_list.get(position).img.url, goodimg,
					EcmobileApp.options);

			return convertView;
		}
	}
}
