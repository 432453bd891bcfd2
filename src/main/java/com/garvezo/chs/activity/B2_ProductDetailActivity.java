/*
 * Shows one product's name, prices and image for the id in the "good_id" extra, and lets the user
 * add it to the cart or collect it. GoodDetailModel sends the detail, cart and collect requests,
 * and ShoppingCartModel sends the cart-list request. Both report to OnMessageResponse, which tells
 * the replies apart by URL suffix. A successful add-to-cart triggers a cart-list fetch, and that
 * reply refreshes the cart badge on the tab bar.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.fragment.TabsFragment;
import com.garvezo.chs.model.GoodDetailModel;
import com.garvezo.chs.model.ShoppingCartModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情："good_id" 的商品名称、图片和价格；加入购物车、收藏
 */
public class B2_ProductDetailActivity extends Activity implements BusinessResponse, View.OnClickListener {
	private GoodDetailModel goodDetailModel;
	private ShoppingCartModel shoppingCartModel;
	private String goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b2_product_detail);
		goods_id = getIntent().getStringExtra("good_id");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.goods_add_cart).setOnClickListener(this);
		findViewById(R.id.goods_collect).setOnClickListener(this);
		goodDetailModel = new GoodDetailModel(this);
		goodDetailModel.addResponseListener(this);
		goodDetailModel.fetchGoodDetail(goods_id);
		shoppingCartModel = new ShoppingCartModel(this);
		shoppingCartModel.addResponseListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.goods_add_cart:
			// Always adds a quantity of one.
			goodDetailModel.cartCreate(goods_id, 1);
			break;
		case R.id.goods_collect:
			goodDetailModel.collectCreate(goods_id);
			break;
		}
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/goods") && goodDetailModel.responseStatus.succeed == 1) {
			((TextView) findViewById(R.id.goods_name)).setText(goodDetailModel.goodDetail.name);
			// An empty or "0" promote price counts as no offer. With promote "0" and shop price
			// "120" the label reads 车护师价：120, while a promote price of "99" gives 特价：99.
			String promote = goodDetailModel.goodDetail.promote_price;
			((TextView) findViewById(R.id.goods_shop_price)).setText(promote.isEmpty() || promote.equals("0")
					? "车护师价：" + goodDetailModel.goodDetail.shop_price : "特价：" + promote);
			((TextView) findViewById(R.id.goods_market_price)).setText("市场价：" + goodDetailModel.goodDetail.market_price);
			ImageLoader.getInstance().displayImage(goodDetailModel.goodDetail.img.url,
					(ImageView) findViewById(R.id.goods_image), EcmobileApp.options);
		} else if (url.endsWith("/cart/create") || url.endsWith("/user/collect/create")) {
			// Cart and collect replies both read their status from goodDetailModel, because that
			// model sent them; on failure the server's error text is shown.
			String text = goodDetailModel.responseStatus.succeed == 1
					? (url.endsWith("/cart/create") ? "已加入购物车" : "收藏成功")
					: goodDetailModel.responseStatus.error_desc;
			ToastView toast = new ToastView(this, text);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Only a successful add changes the cart contents, so only then is the cart list
			// reloaded.
			if (url.endsWith("/cart/create") && goodDetailModel.responseStatus.succeed == 1) {
				shoppingCartModel.homeCartList();
			}
		} else if (url.endsWith("/cart/list")) {
			// The badge count is recomputed from ShoppingCartModel.getInstance().
			TabsFragment.setShoppingcartNum();
		}
	}
}
