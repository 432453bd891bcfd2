/*
 * Account screen offering back, a change-password entry and logout. A tap on exit creates a
 * LogoutModel, registers this activity and requests logout. OnMessageResponse reads that model's
 * status: on success for "/user/logout" it wipes the "userInfo" preferences, blanks the SESSION
 * ids, keeps isFirstRun false and opens the sign-in screen; on failure it shows the server's error
 * text.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garvezo.chs.R;
import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.model.LogoutModel;
import com.garvezo.chs.protocol.SESSION;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalDetailsActivity extends Activity implements OnClickListener, BusinessResponse {

	private RelativeLayout new_back_arrow;
	
	
	private RelativeLayout personal_nickname;
	private FrameLayout exit;
	private LogoutModel logoutmodel;
	/**
	 * The "userInfo" preferences, which logout wipes through the editor below.
	 */
	private SharedPreferences shared;
	private Editor editor;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personaldetail);
		new_back_arrow = (RelativeLayout) findViewById(R.id.new_back_arrow);
		new_back_arrow.setOnClickListener(this);
		personal_nickname = (RelativeLayout) findViewById(R.id.personal_nickname);
		exit = (FrameLayout) findViewById(R.id.exit);
		personal_nickname.setOnClickListener(this);
		exit.setOnClickListener(this);
		shared = getApplicationContext().getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.new_back_arrow:
			finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.exit://点击退出按钮
			// A new model is built on each tap, so the listener always reads the status of the
			// latest request.
			logoutmodel = new LogoutModel(this);
			logoutmodel.addResponseListener(this);
			logoutmodel.getLogoutstatus();
			break;
		case R.id.personal_nickname:
			
			Intent intent = new Intent(this , Edit_passwordActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reuses the back arrow's click, so it gets the same finish and slide
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new_back_arrow.performClick();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Relies on logoutmodel, the only model that registers this activity; a failed status
		// shows error_desc whatever the URL.
		if(logoutmodel.responseStatus.succeed == 1){
			if(url.endsWith("/user/logout")){
				// SharedPreferences.Editor applies clear() before any puts in the same commit, so
				// isFirstRun=false survives the wipe.
				editor.clear();
				// The session ids are blanked in memory alongside the stored preferences.
				SESSION.getInstance().uid = "";
				SESSION.getInstance().sid = "";
				editor.putBoolean("isFirstRun", false);
				editor.commit();
				Resources resource = (Resources) this.getBaseContext()
						.getResources();
				String nol = resource.getString(R.string.logout_success);
				ToastView toast = new ToastView(PersonalDetailsActivity.this, nol);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent intent = new Intent(PersonalDetailsActivity.this, A0_SigninActivity.class);
				startActivity(intent);
			}
		}else{
			Resources resource = (Resources) this.getBaseContext()
					.getResources();
			String nol = logoutmodel.responseStatus.error_desc;
			ToastView toast = new ToastView(PersonalDetailsActivity.this, nol);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		
	}
	
	

}
