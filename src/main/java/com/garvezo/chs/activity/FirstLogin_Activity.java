/*
 * Phone-number entry screen that requests an SMS verification code. Tapping the code label checks
 * the typed number, greys the label and makes it unclickable, starts a 60-second countdown and
 * asks a VcodeModel to fetch the code. The countdown rewrites the label each second, and when it
 * finishes it restores the label and makes it tappable again. onDestroy cancels the timer so it
 * stops updating views after the screen is gone.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvezo.chs.R;
import com.garvezo.chs.model.VcodeModel;

public class FirstLogin_Activity extends Activity implements  View.OnClickListener{
	
	private EditText login_phone;
	private EditText login_code;
	private TextView verification_code;
	private ImageButton first_login;
	private CountDownButton cdb;
	public VcodeModel vcodeModel;
	// 倒计时总时长
	public static final int	TIME_COUNT_FUTURE	= 60000;
	// 倒计时单位间隔
	public static final int	TIME_COUNT_INTERVAL	= 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.firstlogin);
		
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_code = (EditText) findViewById(R.id.login_code);
		verification_code = (TextView) findViewById(R.id.verification_code);
		first_login = (ImageButton) findViewById(R.id.first_login);
		
		verification_code.setOnClickListener(this);
		first_login.setOnClickListener(this);
		// Any edit to the phone field, including a deletion, switches the login button to its
		// active background.
		login_phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				first_login.setBackgroundResource(R.drawable.login_button_active);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		// cdb stays null until the first valid code request, so the screen can be destroyed before
		// any timer exists.
		if (cdb != null) {
			cdb.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.verification_code:
			String phone = login_phone.getText().toString();
			if (phone.equals("")) {
				Toast.makeText(getApplication(), "号码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the length is checked here: exactly 11 characters starts the request, and any
			// other non-empty length shows the invalid-number toast.
			if (phone.length() == 11) {
				verification_code.setTextColor(getResources().getColor(R.color.black_bb));
				// Disabling clicks for the countdown stops a second timer from being started until
				// onFinish re-enables the label.
				verification_code.setClickable(false);
				cdb = new CountDownButton(TIME_COUNT_FUTURE, TIME_COUNT_INTERVAL);
				cdb.start();
				vcodeModel = new VcodeModel(this);
				vcodeModel.GetVcode(phone);
			} else {
				Toast.makeText(getApplication(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.first_login:
			// No break follows, so execution falls into default, which only breaks.
			Toast.makeText(this, "login", Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}
	
	/**
	 * 短信验证码获取按钮
	 */
	public class CountDownButton extends CountDownTimer {
		public CountDownButton(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			verification_code.setTextColor(Color.WHITE);
			verification_code.setText("获取验证码");
			verification_code.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates the remaining time, so 59000 ms left shows 59 and 58999
			// ms shows 58.
			verification_code.setText(millisUntilFinished / 1000 + "秒后可以重新获");
		}
	}
}
