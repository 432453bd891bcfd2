/*
 * Changes the user's password. onClick checks the two fields and calls
 * Edit_passwordModel.editpassword, and the reply reaches OnMessageResponse. On success that method
 * sets isxiugai and runs the back button's handler, which then opens A0_SigninActivity with
 * panduan 4 instead of finishing. onResume clears the flag, so a later back press just finishes.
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
import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.model_new.Edit_passwordModel;
import com.garvezo.chs.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/*修改密码*/
public class Edit_passwordActivity extends Activity implements View.OnClickListener,BusinessResponse {
	private RelativeLayout xiaobaoyang_back;
	private FrameLayout xiugai;
	
	private EditText oldpassword;
	private EditText newpassword;
	
	private Edit_passwordModel edit_passwordModel;
	
	/**
	 * True only between a successful change and the next onResume; it decides which branch the
	 * back handler takes.
	 */
	private boolean isxiugai = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password);
		xiaobaoyang_back = (RelativeLayout) findViewById(R.id.xiaobaoyang_back);
		xiugai = (FrameLayout) findViewById(R.id.xiugai);
		
		oldpassword = (EditText) findViewById(R.id.oldpassword);
		newpassword = (EditText) findViewById(R.id.newpassword);
		xiaobaoyang_back.setOnClickListener(this);
		xiugai.setOnClickListener(this);

		edit_passwordModel = new Edit_passwordModel(this);
		edit_passwordModel.addResponseListener(this);
		isxiugai = false;
	}

	/**
	 * The hardware back key is consumed and routed through the on-screen back button's handler, so
	 * it also follows isxiugai; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			xiaobaoyang_back.performClick();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

		
	@Override
	protected void onResume() {
		super.onResume();
		isxiugai = false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回处理
		case R.id.xiaobaoyang_back:
			// After a successful change this screen stays in the back stack: the sign-in screen is
			// started on top, and both fields are emptied.
			if(isxiugai){
				Intent intent = new Intent(Edit_passwordActivity.this,A0_SigninActivity.class);
				intent.putExtra("panduan", 4);
				startActivity(intent);
				oldpassword.setText("");
				newpassword.setText("");
				this.overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
				
			}else {
				finish();	
			}
			
			break;
			
		// 修改密码
		case R.id.xiugai:
			String oldpass = oldpassword.getText().toString();
			String newpass = newpassword.getText().toString();
			ToastView toast;
			// The checks run in order and the first failure shows its toast and stops. For
			// example, old "abc123" with new "12345" passes the empty checks and the old length
			// check, then fails because the new password has 5 characters.
			if("".equals(oldpass) && "".equals(newpass)){
				toast = new ToastView(Edit_passwordActivity.this, "请输入密码");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
				break;
			}
			if("".equals(oldpass) && !"".equals(newpass)){
				toast = new ToastView(Edit_passwordActivity.this, "请输入旧密码");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
				break;
			}
			if(!"".equals(oldpass) && "".equals(newpass)){
				toast = new ToastView(Edit_passwordActivity.this, "请输入新密码");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
				break;
			}
			
			// 验证至少6位
			if(oldpass.length() < 6){
				toast = new ToastView(Edit_passwordActivity.this, "密码至少6位");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
	    		break;
			}
			if(newpass.length() < 6){
				toast = new ToastView(Edit_passwordActivity.this, "密码至少6位");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
	    		break;
			}
			
			 edit_passwordModel.editpassword(oldpass, newpass);
			
			break;
		}
	}
	

	/**
	 * Two separate ifs: succeed 1 reports success and triggers the back handler, succeed 0 reports
	 * failure, and any other value does nothing.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/user/edit_password")) {
			STATUS mStatus =new STATUS();
			mStatus.fromJson(jo.optJSONObject("status"));
			if(mStatus.succeed == 1){
				isxiugai = true;
				ToastView toast = new ToastView(Edit_passwordActivity.this, "修改成功");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
				xiaobaoyang_back.performClick();
			}if(mStatus.succeed == 0){
				isxiugai = false;
				ToastView toast = new ToastView(Edit_passwordActivity.this, "修改失败，请重新尝试");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
			}
			
		}
	}
}
