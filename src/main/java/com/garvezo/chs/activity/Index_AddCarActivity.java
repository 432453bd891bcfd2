/*
 * Lets a signed-in user pick a car step by step and upload it with its first-road date and
 * mileage. The four selection rows open picker activities for result, and onActivityResult stores
 * the returned id and name, clearing every later step so the ids always form a consistent chain. A
 * date dialog fills roadYear and roadMonth. The confirm button checks login and each step in order
 * before calling UploadcarModel.uploadcar. OnMessageResponse closes the screen with result code 1
 * once the upload answers.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.ecnew.MyCarActivity;
import com.garvezo.chs.ecnew.PailiangActivity;
import com.garvezo.chs.ecnew.PinpaiActivity;
import com.garvezo.chs.model_new.UploadcarModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every row and as the BusinessResponse callback for
 * uploadcarModel, so all state lives in the fields below.
 */
public class Index_AddCarActivity extends Activity implements View.OnClickListener,
		BusinessResponse {
	private RelativeLayout choosecar_back;
	private TextView choose_over;
	private RelativeLayout pinpai;
	private RelativeLayout chexi;
	private RelativeLayout pailiang;
	private RelativeLayout start_time;
	private RelativeLayout shanglu_time;
	private TextView pinpai_tv;
	private TextView chexi_tv;
	private TextView pailiang_tv;
	private TextView start_time_tv;
	private TextView shanglu_time_tv;
	private EditText Distance_edt;

	/**
	 * Created once in onCreate; this activity registers on it as listener, which is how the upload
	 * reply reaches OnMessageResponse.
	 */
	private UploadcarModel uploadcarModel;
	private SharedPreferences shared;

	String xuanxiang;
	String s_pinpai;
	String s_chexi;
	String s_pailiang;
	String s_year;
	/**
	 * 品牌
	 */
	private final static int PINPAI_CODE = 1;
	/**
	 * 车系
	 */
	private final static int CHEXI_CODE = 2;
	/**
	 * 排量
	 */
	private final static int PAILIANG_CODE = 3;
	/**
	 * 生产时间
	 */
	private final static int CARYEAR_CODE = 4;

	/**
	 * An empty string means "not chosen yet": onClick uses it to block later pickers and the
	 * upload, and onActivityResult writes "" back to undo later steps.
	 */
	String brandId = "";
	String seriesId = "";
	String modelId = "";
	String yearId = "";
	String roadYear = "";// 上路年份
	String roadMonth = "";// 上路月份
	String travelmile = "";// 行驶里程
	private SharedPreferences.Editor editor;
	/**
	 * Replaced on every click in onClick, so it only carries the default date for the next dialog
	 * and the last date set in it.
	 */
	private DatePicker mDatePicker;
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;

	/**
	 * Receives the date chosen in the first-road dialog; only year and month are kept for the
	 * upload, the day is shown but not stored.
	 */
	public class MyDatePickerDialog2 implements
			android.app.DatePickerDialog.OnDateSetListener {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
			// Month is zero-based from the dialog, so monthOfYear 0 with dayOfMonth 5 gives the
			// text "...-01-05".
			String date2 = new StringBuilder().append(year).append("-")
					.append(String.format("%02d", (monthOfYear + 1)))
					.append("-")
					.append(String.format("%02d", (dayOfMonth))).toString();
			// These two values are what the confirm check tests and what uploadcar receives;
			// roadMonth keeps its leading zero, e.g. "01".
			roadYear = year + "";
			roadMonth = String.format("%02d", (monthOfYear + 1));
			shanglu_time_tv.setText(date2);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosecar);
		shared = getApplicationContext().getSharedPreferences("userInfo",
				Activity.MODE_PRIVATE);
		editor = shared.edit();
		if (uploadcarModel == null) {
			uploadcarModel = new UploadcarModel(getApplicationContext());
		}
		uploadcarModel.addResponseListener(this);
		Distance_edt = (EditText) findViewById(R.id.Distance_edt);
		choosecar_back = (RelativeLayout) findViewById(R.id.choosecar_back);
		choose_over = (TextView) findViewById(R.id.choose_over);
		pinpai = (RelativeLayout) findViewById(R.id.pinpai);
		chexi = (RelativeLayout) findViewById(R.id.chexi);
		pailiang = (RelativeLayout) findViewById(R.id.pailiang);
		start_time = (RelativeLayout) findViewById(R.id.start_time);
		shanglu_time = (RelativeLayout) findViewById(R.id.shanglu_time);
		pinpai_tv = (TextView) findViewById(R.id.pinpai_tv);
		chexi_tv = (TextView) findViewById(R.id.chexi_tv);
		pailiang_tv = (TextView) findViewById(R.id.pailiang_tv);
		start_time_tv = (TextView) findViewById(R.id.start_time_tv);
		shanglu_time_tv = (TextView) findViewById(R.id.shanglu_time_tv);

		choosecar_back.setOnClickListener(this);
		choose_over.setOnClickListener(this);
		pinpai.setOnClickListener(this);
		chexi.setOnClickListener(this);
		pailiang.setOnClickListener(this);
		start_time.setOnClickListener(this);
		shanglu_time.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// A fresh DatePicker starts at the current date, which becomes the initial date of the
		// first-road dialog below.
		mDatePicker = new DatePicker(this);
		switch (v.getId()) {
		case R.id.choosecar_back:
			finish();
			break;
		case R.id.choose_over://確定
			// A missing "uid" in the userInfo preferences counts as logged out: the sign-in screen
			// opens and nothing is uploaded.
			if (shared.getString("uid", "").equals("")) {

				Intent i = new Intent(getApplicationContext(),
						A0_SigninActivity.class);
				startActivity(i);

				String nol = getApplicationContext().getResources().getString(
						R.string.no_login);
				ToastView toast = new ToastView(getApplicationContext(), nol);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {

				// Checks run in selection order and only the first missing step is reported, so
				// one tap shows one message.
				if (brandId.equals("")) {
					ToastView toast = new ToastView(getApplicationContext(),
							"请先选择品牌");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (seriesId.equals("")) {
					ToastView toast = new ToastView(getApplicationContext(),
							"请先选择车系");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (modelId.equals("")) {
					ToastView toast = new ToastView(getApplicationContext(),
							"请先选择排量");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (yearId.equals("")) {
					ToastView toast = new ToastView(getApplicationContext(),
							"请先选择生产时间");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (roadYear.equals("")) {
					ToastView toast = new ToastView(getApplicationContext(),
							"请先选择上路时间");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {

					// The text is not trimmed, so only a truly empty field takes the default
					// branch; anything else, even spaces, is sent as typed.
					travelmile = Distance_edt.getText().toString();
					// 未填写行驶里程时按 500 上传
					if ("".equals(travelmile)) {
						uploadcarModel.uploadcar(modelId, yearId, "500",
								roadYear, roadMonth);
					} else {
						uploadcarModel.uploadcar(modelId, yearId,
								travelmile, roadYear, roadMonth);
					}

				}
			}
			break;
		// The first step needs no earlier choice, so it opens its picker directly.
		case R.id.pinpai:
			Intent i = new Intent(this, PinpaiActivity.class);
			startActivityForResult(i, PINPAI_CODE);
			break;
		case R.id.chexi:
			if (brandId.equals("")) {
				ToastView toast = new ToastView(getApplicationContext(),
						"请先选择品牌");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// The later steps share one picker activity; "xuanxiang" tells it which list to
				// show and "ID" passes the parent selection it depends on.
				Intent intent = new Intent(this, PailiangActivity.class);
				intent.putExtra("xuanxiang", "车系");
				intent.putExtra("ID", brandId);
				startActivityForResult(intent, CHEXI_CODE);
			}
			break;
		case R.id.pailiang:
			if (seriesId.equals("")) {
				ToastView toast = new ToastView(getApplicationContext(),
						"请先选择车系");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent ii = new Intent(this, PailiangActivity.class);
				ii.putExtra("xuanxiang", "排量");
				ii.putExtra("ID", seriesId);
				startActivityForResult(ii, PAILIANG_CODE);
			}
			break;
		case R.id.start_time:

			if (modelId.equals("")) {
				ToastView toast = new ToastView(getApplicationContext(),
						"请先选择排量");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Intent iii = new Intent(this, PailiangActivity.class);
				iii.putExtra("xuanxiang", "生产时间");
				iii.putExtra("ID", modelId);
				startActivityForResult(iii, CARYEAR_CODE);
			}

			break;
		case R.id.shanglu_time:
			MyDatePickerDialog2 listener2 = new MyDatePickerDialog2();
			// The dialog is seeded with the fresh picker's year, month and day, so it always opens
			// on today rather than on the last chosen date.
			DatePickerDialog dialog2 = new DatePickerDialog(this, listener2,
					mDatePicker.getYear(), mDatePicker.getMonth(),
					mDatePicker.getDayOfMonth());
			dialog2.show();

			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		// Dispatches on the result code, not the request code, so the picker must return 1 to 4
		// matching the constants; any other code, including a cancel, falls to default and changes
		// nothing.
		switch (resultcode) {

		case 1:
			pinpai_tv.setText(data.getExtras().getString("xuanzhe"));
			brandId = data.getExtras().getString("ID");
			// A new brand clears series, model and year, both ids and labels, so no stale child id
			// can be uploaded with a different brand.
			seriesId = modelId = yearId = "";
			chexi_tv.setText("");
			pailiang_tv.setText("");
			start_time_tv.setText("");

			break;
		case 2:
			String chexiName = data.getExtras().getString("xuanzhe");
			seriesId = data.getExtras().getString("ID");
			chexi_tv.setText(chexiName);
			// Same cascade one level down: a new series invalidates model and year.
			modelId = yearId = "";
			pailiang_tv.setText("");
			start_time_tv.setText("");
			break;
		case 3:
			String pailiangName = data.getExtras().getString("xuanzhe");
			modelId = data.getExtras().getString("ID");
			pailiang_tv.setText(pailiangName);
			// A new model only invalidates the year; roadYear and roadMonth are never cleared by
			// these steps.
			yearId = "";
			start_time_tv.setText("");
			break;
		case 4:
			String startYear = data.getExtras().getString("xuanzhe");
			yearId = data.getExtras().getString("ID");
			start_time_tv.setText(startYear);
			break;

		default:
			break;
		}

	}

	/**
	 * Only the upload reply is handled; any reply to another URL is ignored.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/user/uploadcar")) {
			ToastView toast = new ToastView(getApplicationContext(), "添加成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Intent in = new Intent(this, MyCarActivity.class);
			// Result code 1 tells the calling screen a car was added; the Intent holds no extras.
			setResult(1, in);
			finish();
		}
	}

}
