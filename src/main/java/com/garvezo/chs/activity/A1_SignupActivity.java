/*
 * Runs the registration screen, which collects a phone number, an SMS code, a password entered
 * twice and an agreement toggle. Requesting a code starts a CountDownButton that disables the code
 * button and shows the seconds left, while VcodeModel sends the number. Registering checks the
 * fields in nested order and then calls RegisterModel_New.register. OnMessageResponse handles only
 * the "/user/signup" reply: on success it sets RESULT_OK with a "login" extra and finishes, and it
 * shows toasts for error codes 20 and 12. onDestroy cancels any running timer so its callbacks
 * stop updating views after the screen closes.
 */
package com.garvezo.chs.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvezo.chs.R;
import com.garvezo.chs.model.RegisterModel_New;
import com.garvezo.chs.model.VcodeModel;
import com.garvezo.chs.protocol.FIELD;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class A1_SignupActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {
	private ArrayList<String> items = new ArrayList<String>();
	private FrameLayout first_register;
	/**
	 * Holds the latest countdown, replaced on each code request and cancelled only in onDestroy.
	 */
	private CountDownButton cdb;

	private ArrayList<FIELD> fields = new ArrayList<FIELD>();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1_signup);
		// Kept for loading the welcome text when the signup reply arrives.
		resource = getResources();
		zhuce = (LinearLayout) findViewById(R.id.zhuce);

		agree = (ImageView) findViewById(R.id.agree);
		agreexieyi = (TextView) findViewById(R.id.agreexieyi);
		// Underlines the agreement text and smooths its edges so it reads as a link.
		agreexieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreexieyi.getPaint().setAntiAlias(true);
		agreexieyi.setOnClickListener(this);

		xiaobaoyang_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		user_phone = (EditText) findViewById(R.id.user_phone);
		verification_code = (EditText) findViewById(R.id.verification_code);
		get_verification_code = (FrameLayout) findViewById(R.id.get_verification_code);
		verification_code_tv = (TextView) findViewById(R.id.verification_code_tv);

		password = (EditText) findViewById(R.id.password);
		agree_layout = (FrameLayout) findViewById(R.id.agree_layout);
		agree_layout.setOnClickListener(this);
		secend_password = (EditText) findViewById(R.id.secend_password);

		first_register = (FrameLayout) findViewById(R.id.first_register);

		xiaobaoyang_back.setOnClickListener(this);
		get_verification_code.setOnClickListener(this);
		first_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiaobaoyang_back:
			finish();
			
			break;
		case R.id.get_verification_code:
			// 获取验证码
				
			String phone = user_phone.getText().toString();
			
			if (phone.equals("")) {
				Toast.makeText(getApplication(), "号码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Only an 11-character number starts the countdown and the request; any other
				// non-empty length shows a toast.
				if (phone.length() == 11) {
					verification_code_tv.setTextColor(getResources().getColor(R.color.vcode_time));
					// The button stays unclickable until CountDownButton.onFinish, so no second
					// timer or request can start during the countdown.
					get_verification_code.setClickable(false);
					
					// With 60000 ms and 1000 ms, onTick updates the label about once a second for
					// a minute before onFinish restores it.
					cdb = new CountDownButton(TIME_COUNT_FUTURE, TIME_COUNT_INTERVAL);
					cdb.start();
					
					//获取验证码，发送请求
					vcodeModel = new VcodeModel(this);
					vcodeModel.GetVcode(phone);
					vcodeModel.addResponseListener(this);
				} else {
					Toast.makeText(getApplication(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		case R.id.agree_layout:

			// isagree starts false, so the user must tap once before registering; the tick image's
			// visibility follows the flag.
			if (isagree) {
				isagree = false;
				agree.setVisibility(View.INVISIBLE);
			} else {
				isagree = true;
				agree.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.agreexieyi:
			Intent intent = new Intent(A1_SignupActivity.this,
					XieyiActivity.class);
			startActivity(intent);
			break;
			
		case R.id.first_register:
			
			//用户注册
			String st_userphone = user_phone.getText().toString();
			String st_verification_code = verification_code.getText().toString();
			String st_password = password.getText().toString();
			String st_secend_password = secend_password.getText().toString();
			
			// The checks run in this order: agreement, 11-character phone, 6-character code, both
			// passwords non-empty with the first at least 6 long, then a match. Only the first
			// failure shows its toast. For example, with agreement given, a valid phone and a
			// 5-character code, only the code message appears and nothing is sent.
			if (isagree) {
				if (st_userphone.length() == 11 && !st_userphone.equals("")) {
					if (st_verification_code.length() == 6 && !st_verification_code.equals("")) {
						// This branch is also taken when only the confirmation field is empty, and
						// that case shows the length message.
						if (!st_password.equals("") && !st_secend_password.equals("") && st_password.length() >= 6) {
							if (st_password.equals(st_secend_password)) {
								// A new model is made on each tap, and the listener is added
								// before register so the reply reaches OnMessageResponse.
								registermodel = new RegisterModel_New(this);
								registermodel.addResponseListener(this);
								
								registermodel.register(st_userphone, st_password, st_verification_code);
							} else {
								Toast.makeText(getApplication(), "密码不一致", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getApplication(), "密码不能少于6位", Toast.LENGTH_SHORT).show();	
						}
					} else {
						Toast.makeText(getApplication(), "请输入正确的验证码", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplication(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplication(), "请先同意用户注册协议", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// Replies for any URL not ending in "/user/signup" are ignored here.
		if (!url.endsWith("/user/signupFields") && url.endsWith("/user/signup")) {
			if (registermodel.responseStatus.succeed == 1) {
				Intent intent = new Intent();
				intent.putExtra("login", true);
				// A0_SigninActivity closes itself only when this result carries a non-null intent.
				setResult(RESULT_OK, intent);
				finish();

				// finish only schedules the close, so the welcome toast still appears over the
				// returning screen.
				String wel = resource.getString(R.string.welcome);
				ToastView toast = new ToastView(A1_SignupActivity.this, wel);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (registermodel.responseStatus.succeed == 0
					&& registermodel.responseStatus.error_code == 20) {
				ToastView toast = new ToastView(A1_SignupActivity.this, "验证码错误");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (registermodel.responseStatus.succeed == 0
					&& registermodel.responseStatus.error_code == 12) {
				ToastView toast = new ToastView(A1_SignupActivity.this, "手机号已被使用");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// cdb stays null if no code was ever requested.
		if (cdb != null) {
			cdb.cancel();
		}
		super.onDestroy();
	}

	// 自定义获取验证码提示
	public class CountDownButton extends CountDownTimer {

		public CountDownButton(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the button clickable again so a new code can be
			// requested.
			verification_code_tv.setTextColor(getResources().getColor(R.color.vcode_time));
			verification_code_tv.setText("获取验证码");
			get_verification_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Uses integer division, so 45300 ms left shows "45秒".
			verification_code_tv.setText(millisUntilFinished / 1000 + "秒");	
		}
	}
	
	private EditText user_phone;
	private EditText verification_code;
	private FrameLayout get_verification_code;
	private EditText password, secend_password;
	private TextView verification_code_tv;
	private TextView agreexieyi;
	private RelativeLayout xiaobaoyang_back;
	private boolean flag = true;
	
	private LinearLayout body;
	private ScrollView xieyi;
	private TextView xieyiback;

	private boolean isxianshixieyi = false, isagree = false;
	private FrameLayout agree_layout;
	private ImageView agree;
	
	private LinearLayout zhuce;

	Resources resource;

	/**
	 * Static map of EditText fields shared by all instances of this activity.
	 */
	public static Map<Integer, EditText> edit;

	RegisterModel_New registermodel;

	public VcodeModel vcodeModel;
	
	/**
	 * Countdown length and tick interval, both in milliseconds, passed to CountDownButton.
	 */
	public final static int TIME_COUNT_FUTURE = 60000; // 60s
	public final static int TIME_COUNT_INTERVAL = 1000; //1s
 }
