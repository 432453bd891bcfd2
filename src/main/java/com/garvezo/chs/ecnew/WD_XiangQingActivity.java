/*
 * Shows one service shop's details and the first page of its comments, both fetched for the id
 * passed in the launching intent. onCreate binds the views and starts two requests: one through
 * WDXQModel for the details and one through BaoYangXiangQingCommentModel for the comments. This
 * activity listens to both models, and OnMessageResponse routes each reply by its URL suffix. A
 * details reply fills the header through init, and a comments reply attaches an adapter that reads
 * the model's list directly. The maintenance rows go through baoyang_click, which checks stored
 * preferences before opening a maintenance screen, and the address row hands the fetched
 * coordinates to a map screen.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.activity.LocationDemo;
import com.garvezo.chs.activity.XiaoBaoYangActivity;
import com.garvezo.chs.model_new.BaoYangXiangQingCommentModel;
import com.garvezo.chs.model_new.WDXQModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class WD_XiangQingActivity extends Activity implements
		OnClickListener, BusinessResponse {
	private ImageView image_logo;
	private TextView address_name;
	private TextView departmentDesc_right;
	private TextView address_right;
	private LinearLayout baoyang_layout;
	private RelativeLayout dabaoyang;
	private RelativeLayout address_touch;
	private RelativeLayout xiaobaoyang;
	private RelativeLayout pailiang_back;
	private ListView pingjia_listview;

	private Editor editor;
	private SharedPreferences shared;

	public WDXQModel wdxqModel;
	String id;
	private boolean xiangqing_ishide = true;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public BaoYangXiangQingCommentModel baoyangxiangqingcommentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuwuwd_xiangqing);

		// The id may be null if the caller did not supply it; it is passed unchanged to both
		// fetches.
		id = getIntent().getStringExtra("id");
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		// The flag defaults to true, so the maintenance section stays hidden unless the caller
		// explicitly passes false.
		xiangqing_ishide = getIntent().getBooleanExtra("xiangqing_ishide", true);

		baoyang_layout = (LinearLayout) findViewById(R.id.baoyang_layout);

		if (xiangqing_ishide) {
			baoyang_layout.setVisibility(View.GONE);
		} else {
			baoyang_layout.setVisibility(View.VISIBLE);
		}

		pailiang_back = (RelativeLayout) findViewById(R.id.pailiang_back);
		xiaobaoyang = (RelativeLayout) findViewById(R.id.xiaobaoyang);
		dabaoyang = (RelativeLayout) findViewById(R.id.dabaoyang);
		image_logo = (ImageView) findViewById(R.id.image_logo);
		address_name = (TextView) findViewById(R.id.address_name);
		departmentDesc_right = (TextView) findViewById(R.id.departmentDesc_right);
		address_right = (TextView) findViewById(R.id.address_right);
		address_touch = (RelativeLayout) findViewById(R.id.address_touch);
		pingjia_listview = (ListView) findViewById(R.id.pingjia_listview);

		pailiang_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xiaobaoyang.setOnClickListener(this);
		dabaoyang.setOnClickListener(this);
		wdxqModel = new WDXQModel(this);
		wdxqModel.fetchdetail(id);
		wdxqModel.addResponseListener(this);
		address_touch.setOnClickListener(this);

		baoyangxiangqingcommentModel = new BaoYangXiangQingCommentModel(this);
		baoyangxiangqingcommentModel.fetchcomment(id, "1", "10");
		baoyangxiangqingcommentModel.addResponseListener(this);
	}

	/**
	 * Copies the fetched detail fields into the header views and loads the logo with the app-wide
	 * image options. It relies on wdxqModel.detail being filled, which is why it runs only from
	 * the details reply.
	 */
	public void init() {
		imageLoader.displayImage(wdxqModel.detail.departmentThumb, image_logo,
				EcmobileApp.options);
		address_name.setText(wdxqModel.detail.departmentName);
		departmentDesc_right.setText(wdxqModel.detail.departmentDesc);
		address_right.setText(wdxqModel.detail.address);

	}

	/**
	 * Replies are matched only by URL suffix, and any other URL is ignored. The reply status is
	 * not checked here; the UI reads whatever the models hold.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/serviceShop/detail")) {
			init();
		} else if (url.endsWith("/serviceShop/comment")) {
			// A new adapter is built for each comments reply. It reads the model's list when the
			// view asks for it, so it always shows the latest contents.
			pingjia_listview.setAdapter(new Memberadapter());

		}
	}

	/**
	 * The two maintenance rows pass "0" (large service) or "1" (small service). The address row
	 * reads wdxqModel.detail, so it depends on the details reply having arrived.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dabaoyang:
			baoyang_click("0");
			break;
		case R.id.xiaobaoyang:
			baoyang_click("1");
			break;
		case R.id.address_touch:
			Intent intent = new Intent(this, LocationDemo.class);
			intent.putExtra("departmentName",
					wdxqModel.detail.departmentName);
			intent.putExtra("Longitude",
					wdxqModel.detail.departmentLongitude);
			intent.putExtra("Latitude", wdxqModel.detail.departmentLatitude);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Chooses a target from stored preferences. With an empty "uid", the only requirement is a
	 * stored "carinfo". With a uid, the only requirement is that at least one of "modelId" and
	 * "yearId" is non-empty. If the requirement is not met, a toast is shown and the car-selection
	 * screen opens instead. A type other than "0" or "1" leaves the Intent without a target class.
	 */
	private void baoyang_click(String type) {

		if (shared.getString("uid", "").equals("")) {
			String carinfo = shared.getString("carinfo", "");
			if ("".equals(carinfo)) {
				ToastView toast = new ToastView(this,
						"还未选择车型，请选择");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent in_choosecar = new Intent(
						WD_XiangQingActivity.this, MyCarActivity.class);
				startActivity(in_choosecar);
			} else {

				Intent in = new Intent();
				// 大保养
				if ("0".equals(type)) {
					in.setClass(WD_XiangQingActivity.this,
							Big_mainteActivity.class);
				} else if ("1".equals(type)) {
					in.setClass(WD_XiangQingActivity.this,
							XiaoBaoYangActivity.class);
				}
				startActivity(in);
			}
		} else {

			String modelId = shared.getString("modelId", "");
			String yearId = shared.getString("yearId", "");
			// The prompt appears only when both are empty. For example, modelId "" with a stored
			// yearId still opens the maintenance screen.
			if (modelId.equals("") && yearId.equals("")) {

				ToastView toast = new ToastView(this,
						"还未选择车型，请选择");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent in_choosecar = new Intent(
						WD_XiangQingActivity.this, MyCarActivity.class);
				startActivity(in_choosecar);

			} else {

				Intent in = new Intent();
				// 大保养
				if ("0".equals(type)) {
					in.setClass(WD_XiangQingActivity.this,
							Big_mainteActivity.class);
				} else if ("1".equals(type)) {
					in.setClass(WD_XiangQingActivity.this,
							XiaoBaoYangActivity.class);
				}
				startActivity(in);
			}
		}
	}

	/**
	 * Lists comments straight from baoyangxiangqingcommentModel.comments. getItem returns null, so
	 * only positions are meaningful. Each row shows "user_name:" followed by the message content.
	 */
	private class Memberadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return baoyangxiangqingcommentModel.comments.size();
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
			// A fresh row is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.wdxiangqing_pingjia, null);
			TextView name1 = (TextView) view.findViewById(R.id.name1);
			TextView name1_right = (TextView) view.findViewById(R.id.name1_right);

			name1.setText(baoyangxiangqingcommentModel.comments.get(position).user_name
					+ ":");
			name1_right.setText(baoyangxiangqingcommentModel.comments.get(position).msg_content);
			return view;
		}

	}

}
