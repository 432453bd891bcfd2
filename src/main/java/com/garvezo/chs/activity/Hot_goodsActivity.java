/*
 * Screen listing hot goods fetched through Hot_goodsModel, with pull-to-refresh and a back
 * control. onCreate starts the fetch and registers the activity for responses. OnMessageResponse
 * ends the list's refresh animations, then either shows an empty-state image or installs a fresh
 * adapter over the model's data list. Refresh and load-more both refetch the same list. Tapping an
 * item opens the product detail screen when a uid is stored in the "userInfo" preferences, and the
 * sign-in screen otherwise.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.model_new.Hot_goodsModel;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class Hot_goodsActivity extends Activity implements View.OnClickListener,
		BusinessResponse, XListView.IXListViewListener {
	private RelativeLayout xiaobaoyang_xiangqing_back;// 返回
	private XListView goods_listview;
	// 优惠活动页面接口
	private Hot_goodsModel hot_goodsModel;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	// 是否刷新数据信息
	private boolean isSetAdapter = true;
	private ImageView nogoodbg;// 没有数据的背景图
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_goods);
		// 取出用户保存的UID
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		// 优惠活动数据
		hot_goodsModel = new Hot_goodsModel(this.getApplicationContext());
		// Results come back through OnMessageResponse, which is reached through the listener
		// registered on the next line.
		hot_goodsModel.fetchgoods();
		hot_goodsModel.addResponseListener(this);
		nogoodbg = (ImageView) findViewById(R.id.nogoodbg);
		// 优惠活动页面返回按钮
		xiaobaoyang_xiangqing_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_xiangqing_back);
		// 优惠活动列表数据listview
		goods_listview = (XListView) findViewById(R.id.goods_listview);
		goods_listview.setPullLoadEnable(true);
		goods_listview.setRefreshTime();
		// Both pull-to-refresh and load-more callbacks arrive here under id 1, and onRefresh and
		// onLoadMore ignore that id.
		goods_listview.setXListViewListener(this, 1);
		xiaobaoyang_xiangqing_back.setOnClickListener(this);

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		goods_listview.stopRefresh();
		goods_listview.stopLoadMore();
		goods_listview.setRefreshTime();
		// Load-more is switched off after every response, so after the first reply only
		// pull-to-refresh can start another fetch.
		goods_listview.setPullLoadEnable(false);

		// Only the hot-goods reply changes which view is visible; replies for other URLs get only
		// the refresh reset above.
		if (url.endsWith("/home/hot_goods")) {
			if (hot_goodsModel.data.size() <= 0) {
				nogoodbg.setVisibility(View.VISIBLE);
				goods_listview.setVisibility(View.GONE);
			} else {
				nogoodbg.setVisibility(View.GONE);
				goods_listview.setVisibility(View.VISIBLE);
				// A new adapter is set on every non-empty reply, so the rows are rebuilt from
				// whatever hot_goodsModel.data holds at that moment.
				goods_listview.setAdapter(new Memberadapter());
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.xiaobaoyang_xiangqing_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 按下键盘上返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sending the hardware back key through the back control gives both exits the same
			// finish with the slide-left animation.
			xiaobaoyang_xiangqing_back.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(int id) {
		isSetAdapter = true;
		// Refresh and load-more make the same fetchgoods call with no paging argument, and the
		// reply is handled the same way in OnMessageResponse.
		hot_goodsModel.fetchgoods();
	}

	@Override
	public void onLoadMore(int id) {
		isSetAdapter = true;
		hot_goodsModel.fetchgoods();
	}

	/**
	 * 优惠活动界面数据
	 */
	private class Memberadapter extends BaseAdapter {
		@Override
		public int getCount() {
			return hot_goodsModel.data.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; each row reads hot_goodsModel.data directly by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and the passed convertView is never reused.
			convertView = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.b1_product_list_001, null);
			final LinearLayout goods_list = (LinearLayout) convertView
					.findViewById(R.id.goods_list);
			ImageView phone = (ImageView) convertView.findViewById(R.id.phone);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView yuanjia = (TextView) convertView.findViewById(R.id.yuanjia);
			TextView xianjia = (TextView) convertView.findViewById(R.id.xianjia);
			// The goods id is stored as the row's tag so that the click listener below can read it
			// back when the row is tapped.
			goods_list.setTag(hot_goodsModel.data.get(position).goods_id);
			imageLoader.displayImage(hot_goodsModel.data.get(position).img.url,
					phone, EcmobileApp.options);
			name.setText(hot_goodsModel.data.get(position).name);
			yuanjia.setText(hot_goodsModel.data.get(position).market_price);
			// A promote price that is neither empty nor "0" is shown as a special price; for
			// example, a promote_price of "0" falls back to shop_price with the 车护师 prefix.
			if (!hot_goodsModel.data.get(position).promote_price.isEmpty()&&!hot_goodsModel.data.get(position).promote_price.equals("0")) {
				xianjia.setText("特价:"
						+ hot_goodsModel.data.get(position).promote_price);
			} else {
				xianjia.setText("车护师:"
						+ hot_goodsModel.data.get(position).shop_price);
			}

			goods_list.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String uid = shared.getString("uid", "");
					// An empty uid, which is also the default when the key is absent, counts as
					// not signed in.
					if ("".equals(uid)) {
						// 跳转到登录界面
						Intent intent = new Intent(Hot_goodsActivity.this,
								A0_SigninActivity.class);
						startActivity(intent);
						String no_login = getResources().getString(
								R.string.no_login);
						ToastView toast = new ToastView(
								Hot_goodsActivity.this, no_login);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						String goods_id = goods_list.getTag().toString(); // 获取商品ID
						Intent intent = new Intent(getApplicationContext(),
								B2_ProductDetailActivity.class);
						// The detail screen receives the id under the key "good_id".
						intent.putExtra("good_id", goods_id);
						// 调到商品详情页面
						startActivity(intent);
					}
				}
			});

			return convertView;
		}

	}

}
