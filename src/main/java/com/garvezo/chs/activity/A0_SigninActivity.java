/*
 * Runs the sign-in screen. It reads a phone number and password, checks them locally, and passes
 * them to LoginModel_New. The model reports back through OnMessageResponse because this activity
 * registers itself as its BusinessResponse listener. After a successful reply for a URL ending in
 * "/user/signin", it saves the name in the "userInfo" preferences and closes with result code 10
 * and a "login" extra of true. Sign-up is started for a result, so a completed sign-up also closes
 * this screen and sets E0_ProfileFragment.isRefresh.
 */
package com.garvezo.chs.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.ecnew.ForgetPSDActivity;
import com.garvezo.chs.fragment.E0_ProfileFragment;
import com.garvezo.chs.model.LoginModel_New;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class A0_SigninActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private RelativeLayout xiaobaoyang_back;
	private FrameLayout login;
	private EditText userName, password;
	private TextView free_register, forget_psd;
	private LoginModel_New loginModel_new;
	private String name, psd;

	/**
	 * Request code that onActivityResult uses to recognise a return from A1_SignupActivity.
	 */
	private static final int REQUEST_SIGN_UP = 1;
	/**
	 * Opened in MODE_PRIVATE in onCreate; the editor is reused for every successful sign-in and
	 * committed there.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	private int panduan = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0_signin);

		shared = this.getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();

		xiaobaoyang_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		login = (FrameLayout) findViewById(R.id.login_login);
		userName = (EditText) findViewById(R.id.login_name);
		password = (EditText) findViewById(R.id.login_password);
		free_register = (TextView) findViewById(R.id.free_register);
		forget_psd = (TextView) findViewById(R.id.forget_psd);

		xiaobaoyang_back.setOnClickListener(this);
		login.setOnClickListener(this);
		free_register.setOnClickListener(this);
		forget_psd.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	public void onClick(View v) {

		// Both messages are loaded on every click, though only the login branch can show them.
		Resources resource = getBaseContext().getResources();

		String usern = resource.getString(R.string.user_name_cannot_be_empty);
		String pass = resource.getString(R.string.password_cannot_be_empty);

		switch (v.getId()) {
		case R.id.xiaobaoyang_back:
			finish();
			CloseKeyBoard();
			break;

		case R.id.login_login:
			name = userName.getText().toString();
			psd = password.getText().toString();
			
			// The phone number must be exactly 11 characters; for example, a 10-character entry
			// shows this toast and no request is sent.
			if (name.length() != 11) {
				ToastView toast = new ToastView(A0_SigninActivity.this, "请输入正确的手机号");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(name)) {
				ToastView toast = new ToastView(A0_SigninActivity.this, usern);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if ("".equals(psd)) {
				ToastView toast = new ToastView(A0_SigninActivity.this, pass);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// A fresh model is made on each tap, and this activity is registered as its
				// listener before login is called so the reply reaches OnMessageResponse.
				loginModel_new = new LoginModel_New(A0_SigninActivity.this);
				loginModel_new.addResponseListener(this);

				loginModel_new.login(name, psd);
				CloseKeyBoard();
			}
			break;

		case R.id.free_register:
			Intent it = new Intent(A0_SigninActivity.this,
					A1_SignupActivity.class);

			// Started for a result so that onActivityResult can close this screen once sign-up
			// finishes.
			startActivityForResult(it, REQUEST_SIGN_UP);

			break;
			
		case R.id.forget_psd:
			Intent i_forget = new Intent(A0_SigninActivity.this,
					ForgetPSDActivity.class);

			startActivity(i_forget);

			break;
		}
	}

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Both the model's succeed flag and the URL must match; any other reply, including a
		// failed sign-in, leaves the screen open and does nothing here.
		if (loginModel_new.responseStatus.succeed == 1
				&& url.endsWith("/user/signin")) {
			// The same name is stored under two keys, each read elsewhere under its own name.
			editor.putString("wdname", name);
			editor.putString("USER_NAME", name);
			editor.commit();
			Intent intent = new Intent();
			intent.putExtra("login", true);
			// The caller receives result code 10, not RESULT_OK.
			setResult(10, intent);
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_SIGN_UP) {
			// A1_SignupActivity supplies an intent only when registration succeeds; its back
			// button finishes without a result, so the intent is null and this screen stays open.
			if (intent != null) {
				Intent it = new Intent();
				it.putExtra("login", true);
				
				finish();
				E0_ProfileFragment.isRefresh = true;
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Reuses the back-control click so the key both finishes the screen and hides the
			// keyboard; returning true stops the default back handling from also running.
			xiaobaoyang_back.performClick();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Clears focus from the user-name field and hides the soft keyboard using that field's window
	 * token, which belongs to the whole window.
	 */
	public void CloseKeyBoard() {
		userName.clearFocus();
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
	}
}
