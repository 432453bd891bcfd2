/*
 * Shows one goods order passed as a JSON string in the "goodorder" extra and, when the
 * "isdaishouhuo" extra is true, offers a button that confirms receipt. onCreate parses the extra
 * with initData, fills the views with initlayout and registers for model responses. The button
 * sends affirmReceived for the order id; a response with status.succeed of 1 opens DaiclActivity
 * with "isforshouhuo" set and closes this screen, and any other result shows a toast. The amount
 * shown is total_fee minus formated_integral_money, both parsed out of their formatted strings.
 */
package com.garvezo.chs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.adapter.DaifukuangoodsAdapter1;
import com.garvezo.chs.ecnew.DaiclActivity;
import com.garvezo.chs.model.OrderModel;
import com.garvezo.chs.protocol.GOODORDER;
import com.garvezo.chs.protocol.orderaffirmReceivedResponse;
import com.garvezo.chs.util.Utility;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Daichuli_Goods_xiangqingActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private RelativeLayout title_back;
	private TextView title_name;
	private TextView order_sn;
	private TextView order_time;
	private TextView total_fee;
	private TextView jifendikou;
	private ListView list;
	private ImageButton mButton;
	private OrderModel orderModel;
	private GOODORDER mGoodorder;
	private Context mContext;
	private FrameLayout bottom_frame1;
	private DaifukuangoodsAdapter1 adapter;
	/**
	 * Read from the intent in initData; it decides whether the bottom frame with the confirm
	 * button is visible.
	 */
	private boolean isdaishouhuo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		setContentView(R.layout.activity_order_detail);
		order_sn = (TextView) findViewById(R.id.order_sn);
		order_time = (TextView) findViewById(R.id.order_time);
		total_fee = (TextView) findViewById(R.id.total_fee);
		jifendikou = (TextView) findViewById(R.id.jifendikou);
		list = (ListView) findViewById(R.id.list);
		title_back = (RelativeLayout) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		bottom_frame1 = (FrameLayout) findViewById(R.id.bottom_frame1);
		mButton = (ImageButton) findViewById(R.id.quxiaodingdan);
		title_name
				.setText(getResources().getString(R.string.title_daifukuan_xiangqing));
		title_back.setOnClickListener(this);
		mButton.setOnClickListener(this);

		orderModel = new OrderModel(mContext);
		orderModel.addResponseListener(this);
		// initData must run before initlayout, because it also sets isdaishouhuo, which initlayout
		// reads.
		mGoodorder = initData();
		initlayout(mGoodorder);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quxiaodingdan:
			// order_id is a string and is parsed here, so a non-numeric id throws
			// NumberFormatException before any request is sent.
			orderModel.affirmReceived(Integer.parseInt(mGoodorder.order_id));
			break;
		case R.id.title_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/order/affirmReceived")) {
			try {
				orderaffirmReceivedResponse mOrderaffirmReceivedResponse = new orderaffirmReceivedResponse();
				mOrderaffirmReceivedResponse.fromJson(jo);
				if (jo != null) {
					// Only succeed equal to 1 counts as success; every other value gets the same
					// network-error toast.
					if (mOrderaffirmReceivedResponse.status.succeed == 1) {
						// The "isforshouhuo" flag is passed on to the next screen, and finish()
						// removes this one, so back does not return to a confirmed order.
						Intent intent = new Intent(mContext, DaiclActivity.class);
						intent.putExtra("isforshouhuo", true);
						startActivity(intent);
						finish();
					} else {
						ToastView toastView = new ToastView(mContext,"网络错误，请检查网络设置");
						toastView.setGravity(Gravity.CENTER, 0, 0);
						toastView.show();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	// 初始化数据
	private GOODORDER initData() {
		// A JSON parse failure is logged and yields null instead of a GOODORDER.
		String json = getIntent().getStringExtra("goodorder");
		isdaishouhuo = getIntent().getBooleanExtra("isdaishouhuo", false);
		GOODORDER mInfoGet;
		try {
			JSONObject jo = new JSONObject(json);
			mInfoGet = new GOODORDER();
			mInfoGet.fromJson(jo);
		} catch (JSONException e) {
			e.printStackTrace();
			mInfoGet = null;
		}
		return mInfoGet;
	}

	private void initlayout(GOODORDER mInfoGet) {
		if (isdaishouhuo) {
			bottom_frame1.setVisibility(View.VISIBLE);
		} else {
			bottom_frame1.setVisibility(View.GONE);
		}
		order_sn.setText(mInfoGet.order_sn);
		order_time.setText(gettimestring(mInfoGet.order_time));
		// Example: total_fee "￥100.00元" and formated_integral_money "￥5.50元" give 100.0 - 5.5 =
		// 94.5, formatted as "￥94.50元".
		String shifu = floatString(getprice(mInfoGet.total_fee) - getprice(mInfoGet.formated_integral_money)+"");
		total_fee.setText(shifu);
		jifendikou.setText(mInfoGet.formated_integral_money);

		// Utility.setListViewHeightBasedOnChildren runs after the adapter is set, since it
		// measures the rows the adapter creates.
		adapter = new DaifukuangoodsAdapter1(mContext, mInfoGet.goods_list);
		list.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(list);

	}

	private String gettimestring(String time) {
		// Keeps the text before the first "+", so "10:30+0800" becomes "10:30"; with no "+",
		// indexOf returns -1 and substring throws.
		int i = time.indexOf("+");
		return time.substring(0, i);
	}

	private Float getprice(String fee) {
		// Parses the text between the first "￥" and the first "元"; without "￥" it starts at index
		// 0, and without "元" substring throws.
		int mIndex1 = fee.indexOf("￥");
		int mIndex2 = fee.indexOf("元");
		String fee1 = fee.substring(mIndex1 + 1, mIndex2);
		return Float.parseFloat(fee1);
	}

	private String floatString(String f) {
		// The pattern "0.00" always prints two decimals, and the result is wrapped in the same
		// "￥…元" form that getprice reads.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		float f1 = Float.parseFloat(f);
		return "￥" + decimalFormat.format(f1) + "元";

	}
}
