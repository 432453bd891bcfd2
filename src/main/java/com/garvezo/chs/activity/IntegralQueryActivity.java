/*
 * Shows the signed-in user's points: onCreate asks UserInfoModel for the user info, and when the
 * "/user/info" reply arrives the value is written into the jifen text and moved to a fixed share
 * of the screen height. The back row just finishes the activity.
 */
package com.garvezo.chs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.garvezo.chs.model.UserInfoModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralQueryActivity extends Activity implements
		BusinessResponse {
	private RelativeLayout back;
	private RelativeLayout relative;
	private UserInfoModel userInfoModel;
	private TextView jifen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.integralquery);
		jifen = (TextView) findViewById(R.id.jifen);
		back = (RelativeLayout) findViewById(R.id.back);
		relative = (RelativeLayout) findViewById(R.id.relative);
		userInfoModel = new UserInfoModel(this);
		userInfoModel.addResponseListener(IntegralQueryActivity.this);
		// The reply comes back asynchronously through OnMessageResponse, so jifen is empty until
		// then.
		userInfoModel.getUserInfo();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith("/user/info")) {

			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int mScreenWidth = metric.widthPixels;
			int mScreenHeight = metric.heightPixels;

			jifen.setText(userInfoModel.user.integral);
			// Places the text at 28% of the screen height, e.g. 1920 px high gives 1920 * 28 / 100
			// = 537.6 px from the top.
			jifen.setY(mScreenHeight * 28 / 100.0F);
		}
	}
}
