/*
 * Places the order as soon as the screen opens, then hands payment to a web page. onCreate sends
 * flowDone with the integral count from the previous screen and shows the passed price and
 * discount texts. The /flow/done reply fills in the order amount from the server. Tapping pay
 * sends order_pay with the order id from that reply, and the /order/pay reply opens
 * BannerWebActivity on the model's pay_wap URL, so paying depends on the flowDone reply having
 * arrived first.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.BannerWebActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.model.ShoppingCartModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods_order_messageActivity extends Activity implements
		BusinessResponse, View.OnClickListener {

	private RelativeLayout new_back_arrow;
	private FrameLayout pay_price;
	private TextView order_preview_price, jifendikou, mainte_order_price;
	private ShoppingCartModel shoppingCartModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.goods_order_message);

		new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
		order_preview_price = (TextView) findViewById(R.id.order_preview_price);
		jifendikou = (TextView) findViewById(R.id.jifendikou);
		mainte_order_price = (TextView) findViewById(R.id.mainte_order_price);
		pay_price = (FrameLayout) findViewById(R.id.pay_price);
		pay_price.setOnClickListener(this);
		new_back_arrow.setOnClickListener(this);
		String off=getIntent().getStringExtra("integral");
		// Gets the model through getInstance instead of creating a new one, and registers this
		// screen for its replies.
		this.shoppingCartModel = ShoppingCartModel.getInstance();
		shoppingCartModel.addResponseListener(this);
		// Only the fourth argument comes from the caller: the "integral" extra, which is "0" when
		// no deduction was chosen.
		shoppingCartModel
				.flowDone("3", "1", "0", off, "0", "", "");
		jifendikou.setText(this.getIntent().getStringExtra("jifendikou_price"));
		order_preview_price.setText(this.getIntent().getStringExtra("goods_price"));
	}

	@Override
	protected void onDestroy() {
		shoppingCartModel.removeResponseListener(this);
		super.onDestroy();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/flow/done")) {
			// The amount comes from the server's flowDone reply, not from the price texts passed
			// in.
			mainte_order_price
					.setText("¥"
							+ shoppingCartModel.flow_done_data.order_info.order_amount
							+ "元");
		} else if (url.endsWith("/order/pay")) {
			Intent intent = new Intent(getApplicationContext(), BannerWebActivity.class);
			intent.putExtra("url", shoppingCartModel.pay_wap);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.new_back_arrow:

			Intent intent = new Intent(Goods_order_messageActivity.this,
					EcmobileMainActivity.class);
			startActivity(intent);
			break;
		case R.id.pay_price:

			// Reads order_id from the flowDone reply stored in the model.
			shoppingCartModel.order_pay(""
					+ shoppingCartModel.flow_done_data.order_id);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key runs the back arrow's handler, which opens EcmobileMainActivity; the method
		// returns false for it, and all other keys get the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			new_back_arrow.performClick();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

}
