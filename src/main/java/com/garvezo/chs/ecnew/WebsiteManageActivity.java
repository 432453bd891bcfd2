/*
 * Runs the service-point back office. It signs in with stored shop credentials, shows the shop's
 * header, and lists orders in two tabs (pending "1" and verified "2") inside a pull-to-refresh
 * XListView. onCreate starts sign-in. On success, the name is cached, the header is filled and the
 * pending tab is clicked. On failure, ShopSigninActivity opens for request code 1, and its result
 * either retries sign-in or closes the screen. Tab clicks, refresh, load-more and a successful
 * verify all reset or advance the shared paging state (page, isSetadapter, order_id). Every order
 * reply ends in setContent, which either rebuilds the adapter or refreshes it.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.adapter.FuWuWDAdapter;
import com.garvezo.chs.model_new.ServiceShopSigninModel;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsiteManageActivity extends Activity implements OnClickListener,
		BusinessResponse, IXListViewListener {
	private RelativeLayout new_back_arrow;
	private FrameLayout daichuli;
	private FrameLayout yiyanzheng;
	private TextView daichuli_tv;
	private TextView yiyanzheng_tv;
	private RelativeLayout wangdian1;
	private RelativeLayout wangdian2;
	private TextView verify_name;
	private TextView fuwu_name;
	private ImageView fuwu_image;
	private TextView fuwu_address;
	private TextView fuwu_time;
	private TextView fuwu_phone;
	private XListView my_collection;
	/**
	 * Reset and incremented together with page, so it always equals page minus one. Only page is
	 * sent in requests.
	 */
	private int offset = 0;
	private int page = 1;

	/**
	 * panduan selects the list type used by refresh, load-more and verify: daichulipanduan
	 * requests "1", yiyanzhengpanduan requests "2".
	 */
	private final int daichulipanduan = 1;
	private final int yiyanzhengpanduan = 2;
	private final int yijiesuanpanduan = 3;
	private int panduan = daichulipanduan;
	private ServiceShopSigninModel serviceshopsigninModel;
	/**
	 * The expected page size. A successful order reply with fewer than 4 items turns load-more
	 * off, and exactly 4 turns it back on.
	 */
	private int count = 4;
	/**
	 * "-1" means no order is selected. Verification refuses to send in that state.
	 */
	private String order_id = "-1";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private FuWuWDAdapter fuWuWDAdapter;
	/**
	 * When true, setContent builds a new adapter over order_list. When false (after load-more), it
	 * only notifies the existing adapter, which must therefore already exist.
	 */
	private boolean isSetadapter = true;

	private String name;
	private String psd;
	private SharedPreferences shared;
	private Editor editor;

	private android.widget.EditText verify_et;
	private ImageView verify;
	
	/**
	 * Set only after credentials come back from the sign-in screen. A failure with the stored
	 * credentials therefore opens the sign-in screen without a toast.
	 */
	private boolean issavepsd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.websitemanage);

		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		// Both values default to empty strings when nothing is stored, and they are still sent to
		// sign-in.
		name = shared.getString("wdname", "");
		psd = shared.getString("wdpsd", "");

		verify = (ImageView) findViewById(R.id.verify);
		verify.requestFocus();
		verify_et = (EditText) findViewById(R.id.verify_et);
		my_collection = (XListView) findViewById(R.id.my_collection);
		new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
		daichuli = (FrameLayout) findViewById(R.id.daichuli);
		yiyanzheng = (FrameLayout) findViewById(R.id.yiyanzheng);

		daichuli_tv = (TextView) findViewById(R.id.daichuli_tv);
		yiyanzheng_tv = (TextView) findViewById(R.id.yiyanzheng_tv);

		wangdian1 = (RelativeLayout) findViewById(R.id.wangdian1);
		wangdian2 = (RelativeLayout) findViewById(R.id.wangdian2);
		verify_name = (TextView) findViewById(R.id.verify_name);
		fuwu_name = (TextView) findViewById(R.id.fuwu_name);
		fuwu_image = (ImageView) findViewById(R.id.fuwu_image);
		fuwu_address = (TextView) findViewById(R.id.fuwu_address);
		fuwu_time = (TextView) findViewById(R.id.fuwu_time);
		fuwu_phone = (TextView) findViewById(R.id.fuwu_phone);

		serviceshopsigninModel = new ServiceShopSigninModel(
				getApplicationContext());
		serviceshopsigninModel.addResponseListener(this);
		// 设置刷新
		my_collection.setPullLoadEnable(true);
		my_collection.setRefreshTime();
		my_collection.setXListViewListener(this, 1);

		new_back_arrow.setOnClickListener(this);
		daichuli.setOnClickListener(this);
		yiyanzheng.setOnClickListener(this);
		verify.setOnClickListener(this);

		daichuli.setBackgroundResource(R.drawable.hongkuang);
		daichuli_tv.setTextColor(Color.rgb(255, 0, 0));

		// Sign-in starts the whole flow; no order list is requested until it succeeds.
		serviceshopsigninModel.fetchdetails(name, psd);

	}

	/**
	 * Reads data.dept, so it is valid only after a successful sign-in reply.
	 */
	public void init() {

		fuwu_name.setText(serviceshopsigninModel.data.dept.departmentName);
		imageLoader.displayImage(serviceshopsigninModel.data.dept.departmentThumb,
				fuwu_image, EcmobileApp.options);
		fuwu_address.setText(serviceshopsigninModel.data.dept.address);
		fuwu_time.setText(serviceshopsigninModel.data.dept.businesshours);
		fuwu_phone.setText(serviceshopsigninModel.data.dept.departmentPhone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_back_arrow:
			finish();
			break;
		// Selecting the pending tab resets paging and clears the selection. It installs the row
		// listener that lets an order be picked for verification.
		case R.id.daichuli:
			offset = 0;
			page = 1;
			isSetadapter = true;
			panduan = daichulipanduan;
			order_id = "-1";
			my_collection
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							// List positions are shifted by one relative to order_list. For
							// example, tapping the first order (position 1) selects index 0.
							order_id = serviceshopsigninModel.order_list.get(
									arg2 - 1).order_id;
							fuWuWDAdapter.setselectItem(arg2 - 1);
							// Invalidating the data forces every row to redraw, so the new
							// selection highlight is shown.
							fuWuWDAdapter.notifyDataSetInvalidated();
						}
					});

			daichuli.setBackgroundResource(R.drawable.hongkuang);
			daichuli_tv.setTextColor(Color.rgb(255, 0, 0));
			yiyanzheng.setBackgroundResource(R.drawable.baishe);
			yiyanzheng_tv.setTextColor(getResources().getColor(R.color.color_c));
			wangdian2.setVisibility(View.GONE);
			wangdian1.setVisibility(View.VISIBLE);

			serviceshopsigninModel.fetchawitship("1", page + "");
			break;
		// The verified tab removes the row listener. order_id therefore stays "-1" there, and the
		// verify button only asks the user to pick an order.
		case R.id.yiyanzheng:
			offset = 0;
			page = 1;
			isSetadapter = true;
			panduan = yiyanzhengpanduan;
			my_collection.setOnItemClickListener(null);
			order_id = "-1";

			yiyanzheng.setBackgroundResource(R.drawable.hongkuang);
			yiyanzheng_tv.setTextColor(Color.rgb(255, 0, 0));
			daichuli.setBackgroundResource(R.drawable.baishe);
			daichuli_tv
					.setTextColor(getResources().getColor(R.color.color_c));
			wangdian2.setVisibility(View.GONE);
			wangdian1.setVisibility(View.VISIBLE);

			verify_name.setText("已验证数量:");
			serviceshopsigninModel.fetchawitship("2", page + "");
			break;
		// Sends a verification only when an order is selected and a code has been typed. Otherwise
		// it shows the matching toast.
		case R.id.verify:
			if (order_id.equals("-1")) {
				ToastView toast = new ToastView(getApplicationContext(),
						"请选择订单");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				String code = verify_et.getText().toString();
				if ("".equals(code)) {
					ToastView toast = new ToastView(getApplicationContext(),
							"请输入验证码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					serviceshopsigninModel.fetchaverify(order_id, code);
				}
			}

		default:
			break;
		}
	}

	/**
	 * Request code 1 is the sign-in screen. Result 1 carries "name" and "psd" extras and retries
	 * sign-in, result 2 closes this screen, and other results are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == 1) {
				issavepsd = true;
				name = data.getExtras().getString("name");
				psd = data.getExtras().getString("psd");
				serviceshopsigninModel.fetchdetails(name, psd);
			} else if (resultCode == 2) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/serviceShop/signin")) {
			STATUS mStatus = new STATUS();
			mStatus.fromJson(jo.optJSONObject("status"));
			if (mStatus.succeed == 1) {
				//用户登录成功，缓存用户名
				editor.putString("wdname", name);
				editor.commit();
				
				init();
				// performClick runs the pending-tab branch of onClick. That branch resets paging,
				// highlights the tab and installs the row listener.
				daichuli.performClick();
				serviceshopsigninModel.fetchawitship("1", page + "");
			} else {
				if(issavepsd){
					ToastView toast = new ToastView(getApplicationContext(),
							"非网点用户无法登陆");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

				// Any sign-in failure opens the sign-in screen for a result, and onActivityResult
				// continues the flow from there.
				Intent in = new Intent();
				in.setClass(getApplicationContext(), ShopSigninActivity.class);
				startActivityForResult(in, 1);
			}

		}
		// The list's refresh and load-more indicators are stopped first, whatever the outcome. If
		// succeed is not 1, the load-more setting is left unchanged, and setContent still runs.
		if (url.endsWith("/serviceShop/order")) {
			my_collection.stopRefresh();
			my_collection.stopLoadMore();
			my_collection.setRefreshTime();
			STATUS mStatus = new STATUS();
			mStatus.fromJson(jo.optJSONObject("status"));

			if (mStatus.succeed == 1
					&& serviceshopsigninModel.datasize < count) {
				my_collection.setPullLoadEnable(false);
			} else if (mStatus.succeed == 1
					&& serviceshopsigninModel.datasize == count) {
				my_collection.setPullLoadEnable(true);
			}

			setContent();
		}

		// On success, paging is reset and the current tab's first page is reloaded, so the
		// verified order leaves or joins the list. succeed 0 shows a failure toast, and any other
		// value shows nothing.
		if (url.endsWith("/serviceShop/verify")) {
			my_collection.stopRefresh();
			my_collection.stopLoadMore();
			my_collection.setRefreshTime();
			STATUS mStatus = new STATUS();
			mStatus.fromJson(jo.optJSONObject("status"));
			if (mStatus.succeed == 1) {
				ToastView toast = new ToastView(getApplicationContext(), "验证成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				offset = 0;
				page = 1;
				order_id = "-1";
				isSetadapter = true;
				if (panduan == daichulipanduan) {
					serviceshopsigninModel.fetchawitship("1", page + "");
				} else if (panduan == yiyanzhengpanduan) {
					serviceshopsigninModel.fetchawitship("2", page + "");
				}

			}
			if (mStatus.succeed == 0) {
				ToastView toast = new ToastView(getApplicationContext(),
						"验证失败！请重新验证");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}

	}

	/**
	 * Pull-to-refresh reloads page 1 of the current tab into a new adapter and clears the
	 * selection.
	 */
	@Override
	public void onRefresh(int id) {
		offset = 0;
		page = 1;
		isSetadapter = true;
		order_id = "-1";
		if (panduan == daichulipanduan) {
			serviceshopsigninModel.fetchawitship("1", page + "");
		} else if (panduan == yiyanzhengpanduan) {
			serviceshopsigninModel.fetchawitship("2", page + "");
		}
	}

	/**
	 * Requests the next page, for example page "2" after the first load. isSetadapter is set to
	 * false so setContent only notifies the existing adapter. The selection is cleared because row
	 * indices may change.
	 */
	@Override
	public void onLoadMore(int id) {
		offset++;
		page++;
		order_id = "-1";
		isSetadapter = false;
		if (panduan == daichulipanduan) {
			serviceshopsigninModel.fetchawitshipmore("1", page + "");
		} else if (panduan == yiyanzhengpanduan) {
			serviceshopsigninModel.fetchawitshipmore("2", page + "");
		}
	}

	/**
	 * An empty order_list hides the list view entirely. Either tab value enables the adapter
	 * logic.
	 */
	public void setContent() {

		if (panduan == daichulipanduan || panduan == yiyanzhengpanduan) {
			if (serviceshopsigninModel.order_list.size() == 0) {
				my_collection.setVisibility(View.GONE);

			} else {
				my_collection.setVisibility(View.VISIBLE);

				if (isSetadapter) {
					fuWuWDAdapter = new FuWuWDAdapter(this,
							serviceshopsigninModel.order_list);
					my_collection.setAdapter(fuWuWDAdapter);
				} else {
					fuWuWDAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Returning to this screen always clears the selected order, so the user must pick it again
	 * before verifying.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		order_id = "-1";
	}

}
