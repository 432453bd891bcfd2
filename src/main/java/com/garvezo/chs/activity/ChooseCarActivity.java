/*
 * Collects a car choice in four dependent steps (brandId, seriesId, modelId, yearId), plus a date
 * picked in a dialog and a distance, and saves it. Each step opens a picker screen with
 * startActivityForResult, passing the previous step's ID as the "ID" extra. onActivityResult
 * stores the returned "xuanzhe" text and "ID", then clears every later step so a stale choice
 * cannot survive a change upstream. Submission checks the steps in order and either writes
 * "no_login_che_*" keys to SharedPreferences and finishes at once, or calls uploadcar and finishes
 * only when OnMessageResponse sees the upload URL.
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

public class ChooseCarActivity extends Activity implements View.OnClickListener,BusinessResponse{

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on resultCode
	 * instead, so the picker's own setResult code decides which step gets filled.
	 */
	private static final int PINPAI_CODE = 1;
	private static final int CHEXI_CODE = 2;
	private static final int PAILIANG_CODE = 3;
	private static final int CARYEAR_CODE = 4;
	
	private UploadcarModel uploadcarModel; 
	private RelativeLayout choosecar_back,pinpai,chexi,pailiang,start_time,shanglu_time;
	private TextView choose_over;
	private TextView pinpai_tv,chexi_tv,pailiang_tv,start_time_tv,shanglu_time_tv;
	private EditText Distance_edt;
	
	private DatePicker mDatePicker;//选择时间dialog
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	
	
	
	String xuanxiang;
	/**
	 * An empty string means the step has not been chosen yet; onClick checks these to block later
	 * pickers and submission.
	 */
	String brandId = "";
	String seriesId = "";
	String modelId = "";
	String yearId = "";
	String s_pinpai = "";
	String s_chexi = "";
	String s_pailiang = "";
	String s_year = "";
	/**
	 * Set only by MyDatePickerDialog2; roadMonth is zero-padded to two digits.
	 */
	String roadYear = "";
	String roadMonth = "";
	String travelmile = "";
	String pinpai_thumb = "";
	
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choosecar);
		
		// The "userInfo" preferences supply the "uid" that decides between saving locally and
		// uploading, and the editor is reused for the local save.
		shared = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		if(uploadcarModel==null){
			uploadcarModel = new UploadcarModel(getApplicationContext());
		}
		// Registering makes OnMessageResponse receive the upload result; without it the screen
		// would never close after a logged-in submit.
		uploadcarModel.addResponseListener(this);
		
		Distance_edt = (EditText)findViewById(R.id.Distance_edt);
		choosecar_back = (RelativeLayout)findViewById(R.id.choosecar_back);
		choose_over = (TextView)findViewById(R.id.choose_over);
		pinpai = (RelativeLayout)findViewById(R.id.pinpai);
		chexi = (RelativeLayout)findViewById(R.id.chexi);
		pailiang = (RelativeLayout)findViewById(R.id.pailiang);
		start_time = (RelativeLayout)findViewById(R.id.start_time);
		shanglu_time = (RelativeLayout)findViewById(R.id.shanglu_time);
		
		pinpai_tv = (TextView)findViewById(R.id.pinpai_tv);
		chexi_tv = (TextView)findViewById(R.id.chexi_tv);
		pailiang_tv = (TextView)findViewById(R.id.pailiang_tv);
		start_time_tv = (TextView)findViewById(R.id.start_time_tv);
		shanglu_time_tv = (TextView)findViewById(R.id.shanglu_time_tv);
		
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
		// A fresh DatePicker is made on every click, so the date dialog always opens on this new
		// picker's initial date, not on the last date chosen.
		mDatePicker = new DatePicker(this);
		switch (v.getId()) {
		case R.id.choosecar_back:
			this.finish();
			break;
		case R.id.choose_over:
			String uid = shared.getString("uid", "");
			// Checks run in selection order and only the first missing step is reported, so the
			// user is sent to the earliest empty choice.
			if(brandId.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择品牌");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(seriesId.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择车系");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(modelId.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择排量");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(yearId.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择生产时间");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(roadYear.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择上路时间");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				// An empty distance field falls back to "500"; any other text is passed on as
				// typed, without parsing.
				travelmile = Distance_edt.getText().toString();
				if("".equals(travelmile)){
					travelmile = "500";//表格为空，默认500
				}
				// No stored uid is treated as not logged in: the choice is kept in preferences
				// instead of being sent to the server.
				if("".equals(uid)){
					editor.putString("no_login_che_modelId", modelId);
					editor.putString("no_login_che_yearId", yearId);
					editor.putString("no_login_che_travelmile", travelmile);
					editor.putString("no_login_che_roadMonth", roadMonth);
					editor.putString("no_login_che_roadYear", roadYear);
					editor.putString("no_login_che_pinpai_thumb", pinpai_thumb);
					editor.putString("no_login_che_pinpai_name", s_pinpai);
					editor.putString("no_login_che_chexi_name", s_chexi);
					// The saved names are joined with no separator, so texts "A", "B", "C" and "D"
					// give carinfo "ABCD" and pailiang_name "CD".
					editor.putString("no_login_che_pailiang_name", s_pailiang+s_year);
					editor.putString("no_login_che_carinfo", s_pinpai+s_chexi+s_pailiang+s_year);
					editor.commit();//未登录提交数据
					
					ToastView toast = new ToastView(getApplicationContext(), "添加成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Intent in = new Intent(ChooseCarActivity.this,MyCarActivity.class);//回到上一个页面
					// Result code 1 tells the caller a car was added; the same code is used after
					// a successful upload.
					setResult(1,in);
					finish();
				}else {
					uploadcarModel.uploadcar(modelId, yearId, travelmile, roadYear, roadMonth);//已登录，传值，添加车记录
				}
				
			}
			
			break;
		case R.id.pinpai:
			Intent intent1 = new Intent(ChooseCarActivity.this,PinpaiActivity.class);
			startActivityForResult(intent1, PINPAI_CODE);
			break;
		case R.id.chexi:
			// Each picker needs the ID of the step before it, passed as "ID", and the "xuanxiang"
			// extra tells the shared picker screen which list to show.
			if(brandId.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择品牌");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				Intent intent2 = new Intent(ChooseCarActivity.this,PailiangActivity.class);
				intent2.putExtra("xuanxiang", "车系");
				intent2.putExtra("ID", brandId);
				startActivityForResult(intent2, CHEXI_CODE);
			}
			
			break;
		case R.id.pailiang:
			if(seriesId.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择车系");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				Intent intent3 = new Intent(ChooseCarActivity.this,PailiangActivity.class);
				intent3.putExtra("xuanxiang", "排量");
				intent3.putExtra("ID", seriesId);
				startActivityForResult(intent3, PAILIANG_CODE);
			}
			
			break;
		case R.id.start_time:
			if(modelId.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "请先选择排量");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				Intent intent4 = new Intent(ChooseCarActivity.this,PailiangActivity.class);
				intent4.putExtra("xuanxiang", "生产时间");
				intent4.putExtra("ID", modelId);
				startActivityForResult(intent4, CARYEAR_CODE);
			}
			
			break;
		case R.id.shanglu_time:
			MyDatePickerDialog2 myDatePickerDialog2 = new MyDatePickerDialog2();
			DatePickerDialog datePickerDialog = new DatePickerDialog(ChooseCarActivity.this, myDatePickerDialog2, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
			datePickerDialog.show();
			break;
		default:
			break;
		}
	}
	//Activity返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is read, and data is dereferenced without a check, so each picker must
		// return an Intent with "xuanzhe" and "ID" extras.
		switch (resultCode) {
		case 1:
			pinpai_thumb = data.getExtras().getString("pinpai_thumb");
			s_pinpai = data.getExtras().getString("xuanzhe");//接收返回值
			pinpai_tv.setText(s_pinpai);
			brandId = data.getExtras().getString("ID");//返回ID
			// The chained assignment clears all three later IDs together, since a new brandId
			// makes them invalid.
			seriesId = modelId = yearId = "";//换品牌后重选车系、排量和年份
			chexi_tv.setText("");
			pailiang_tv.setText("");
			start_time_tv.setText("");
			break;
		case 2:
			s_chexi = data.getExtras().getString("xuanzhe");//接收返回值
			seriesId = data.getExtras().getString("ID");//返回ID
			chexi_tv.setText(s_chexi);
			modelId = yearId = "";
			pailiang_tv.setText("");
			start_time_tv.setText("");
			break;
		case 3:
			s_pailiang = data.getExtras().getString("xuanzhe");//接收返回值
			modelId = data.getExtras().getString("ID");//返回ID
			pailiang_tv.setText(s_pailiang);
			// Choosing a new modelId invalidates only the year; the date and distance fields are
			// not reset by any case.
			yearId = "";
			start_time_tv.setText("");
			break;
		case 4:
			s_year = data.getExtras().getString("xuanzhe");//接收返回值
			yearId = data.getExtras().getString("ID");//返回ID
			start_time_tv.setText(s_year);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only the upload URL is handled; any other response from the model is ignored.
		if (url.endsWith("/user/uploadcar")) {
			ToastView toast = new ToastView(getApplicationContext(), "添加成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			Intent in = new Intent(ChooseCarActivity.this,MyCarActivity.class);//回到上一个页面
			setResult(1,in);
			finish();
		}
	}
	
	//选择时间封装方法
	public class MyDatePickerDialog2 implements DatePickerDialog.OnDateSetListener{
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Updating mDatePicker has no lasting effect, because onClick replaces it before the
			// dialog is next built.
			mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
			// monthOfYear is zero-based: a value of 2 becomes month 3 and is padded to "03".
			int month = monthOfYear + 1;
			String date2 = year+ "-"
						+ String.format("%02d", month)
						+ "-" + String.format("%02d", dayOfMonth);
			
			// Setting roadYear to a non-empty value is what lets the submit check pass the date
			// step.
			roadYear = year + "";
			roadMonth = String.format("%02d", month);
			shanglu_time_tv.setText(date2);
		}
	}
}
