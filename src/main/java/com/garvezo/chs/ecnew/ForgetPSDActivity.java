/*
 * Lets a user reset a password by phone number. The user first requests a code: the
 * verification-code model sends it while a 60-second countdown locks the request button. On
 * submit, the phone, code and the two password entries are checked before the register model's
 * findpassword call. The register model answers through OnMessageResponse, which closes the screen
 * on success. The countdown writes straight into the button label, so onDestroy cancels it.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvezo.chs.R;
import com.garvezo.chs.model.RegisterModel_New;
import com.garvezo.chs.model.VcodeModel;
import com.garvezo.chs.protocol.FIELD;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPSDActivity extends Activity implements View.OnClickListener,BusinessResponse {

	private RelativeLayout xiaobaoyang_back;
	private EditText user_phone;
	private EditText verification_code;
	private FrameLayout get_verification_code;
	private TextView verification_code_tv;
	private EditText password;
	private EditText secend_password;
	private FrameLayout first_register;
	/**
	 * Created anew on each accepted code request and cancelled in onDestroy; it stays null until
	 * the first valid phone number is entered.
	 */
	private CountDownButton cdb;
	private ArrayList<String> items = new ArrayList<String>();
	private LinearLayout body;
	public static Map<Integer,EditText> edit = null;
	private ArrayList<FIELD> fields = new ArrayList<FIELD>();
	private RegisterModel_New registerModel;
	public VcodeModel vcodeModel;
	/**
	 * A one-minute countdown ticked once per second.
	 */
	public static final int TIME_COUNT_FUTURE = 60 *1000;
	public static final int TIME_COUNT_INTERVAL = 1 * 1000;
	Resources resource;
	private boolean flag =true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsd);
		xiaobaoyang_back=(RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		user_phone=(EditText) findViewById(R.id.user_phone);
		verification_code=(EditText) findViewById(R.id.verification_code);
		get_verification_code=(FrameLayout) findViewById(R.id.get_verification_code);
		verification_code_tv=(TextView) findViewById(R.id.verification_code_tv);
		password=(EditText) findViewById(R.id.password);
		secend_password=(EditText) findViewById(R.id.secend_password);
		first_register=(FrameLayout) findViewById(R.id.first_register);
		
		// Only this model is registered here, and its find_password reply is the one case
		// OnMessageResponse acts on.
		registerModel = new RegisterModel_New(this);
		registerModel.addResponseListener(this);
		
		get_verification_code.setOnClickListener(this);
		first_register.setOnClickListener(this);
		xiaobaoyang_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_back:
			finish();
			break;
		case R.id.get_verification_code:
			String phone = user_phone.getText().toString();

			// An empty field gets its own message. Any length other than 11, such as a 10-digit
			// entry, gets the wrong-number toast.
			if (phone.equals("")) {
				Toast.makeText(getApplication(), "号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (phone.length() == 11) {
				verification_code_tv.setTextColor(getResources().getColor(R.color.vcode_time));
				// The button stays unclickable until CountDownButton.onFinish re-enables it, so a
				// second code cannot be requested within the minute.
				get_verification_code.setClickable(false);
				cdb = new CountDownButton(TIME_COUNT_FUTURE, TIME_COUNT_INTERVAL);
				cdb.start();
				vcodeModel = new VcodeModel(this);
				vcodeModel.GetVcode(phone);
				vcodeModel.addResponseListener(this);
			} else {
				Toast.makeText(getApplication(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.first_register:
			String st_userphone=user_phone.getText().toString();
			String st_verification_code=verification_code.getText().toString();
			String st_password=password.getText().toString();
			String st_secend_password=secend_password.getText().toString();
			// Checks run in a fixed order: phone length 11, code length 6, both passwords
			// non-empty, then equal. The server is called only when all pass, and only the first
			// failing check shows a toast.
			if (st_userphone.length()==11 ) {
				if (st_verification_code.length() == 6 && !st_verification_code.equals("")) {

					if (st_password.equals("") || st_secend_password.equals("")) {
						Toast.makeText(getApplication(), "密码不能为空",0).show();
					} else if (!st_password.equals(st_secend_password)) {
						Toast.makeText(getApplication(), "密码不一致",0).show();
					}else {
						registerModel.findpassword(st_userphone, st_password, st_verification_code);
					}
				}else {
					Toast.makeText(getApplication(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(getApplication(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies for any other URL delivered here are ignored.
		if (url.endsWith("/user/find_password")) {
			STATUS status2=new STATUS();
			status2.fromJson(jo.optJSONObject("status"));
			// succeed equal to 1 finishes the activity, returning to the previous screen. Any
			// other value keeps the form open for another try.
			if (status2.succeed == 1) {			
				ToastView toast = new ToastView(this, "密码重置成功");
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
				finish();
			}else {
				ToastView toast = new ToastView(this, "重置失败");
				toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from writing to views of a destroyed activity.
		if (cdb != null) {
			cdb.cancel();
		}
		super.onDestroy();
	}
	public class CountDownButton extends CountDownTimer {

		public CountDownButton(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			verification_code_tv.setTextColor(Color.WHITE);
			verification_code_tv.setText("获取验证码");
			get_verification_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, truncated: 45,800 ms remaining shows 45 followed by the seconds
			// suffix.
			verification_code_tv.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
		}

	}
}
