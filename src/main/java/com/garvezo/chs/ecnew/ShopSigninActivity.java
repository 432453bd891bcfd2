/*
 * Collects a name and password and hands them back to the calling activity as a result, rather
 * than signing in here. Result code 1 carries both values as the "name" and "psd" extras, and
 * result code 2 means the user backed out. The hardware back key goes through the same click path
 * as the back control.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garvezo.chs.R;
import com.insthub.BeeFramework.view.ToastView;

public class ShopSigninActivity extends Activity implements View.OnClickListener
{
	private RelativeLayout shop_login_back;
	private FrameLayout login_login;
	private EditText login_name,login_password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopsignin_view);
		
		shop_login_back = (RelativeLayout)findViewById(R.id.shop_login_back);
		login_name = (EditText)findViewById(R.id.login_name);
		login_password = (EditText)findViewById(R.id.login_password);
		login_login = (FrameLayout)findViewById(R.id.login_login);
		
		shop_login_back.setOnClickListener(this);
		login_login.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.login_login:
			String name = login_name.getText().toString();
			String psd = login_password.getText().toString();
			
			// Empty input is judged after toString, so an empty field keeps the screen open and
			// shows a centered toast; both fields must be non-empty before anything is returned.
			if(name.equals("")||psd.equals("")){
				ToastView toast = new ToastView(getApplicationContext(), "用户名密码都不能为空");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
			}else{
				in = new Intent(this,WebsiteManageActivity.class);
				in.putExtra("name", name);
				in.putExtra("psd", psd);
				// With result code 1 the caller can read the credentials from the extras;
				// setResult only delivers this intent and does not start the named activity.
				setResult(1,in);
				finish();
			}
			
			break;
		case R.id.shop_login_back:
			in = new Intent(this, WebsiteManageActivity.class);
			// Code 2 has no extras, so the caller can tell leaving apart from a submit.
			setResult(2, in);
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back becomes a click on the back control, so it also returns code 2 rather than the
		// platform's default result; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			shop_login_back.performClick();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	
}
