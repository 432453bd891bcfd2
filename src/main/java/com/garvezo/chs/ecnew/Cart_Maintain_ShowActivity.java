/*
 * Shows a cart screen that reuses the cart_goods_show layout but wires up only the back button. It
 * never creates a model, registers no response listener, and its OnMessageResponse does nothing.
 */
package com.garvezo.chs.ecnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvezo.chs.R;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Cart_Maintain_ShowActivity extends Activity implements View.OnClickListener, BusinessResponse{
	
	private ImageView pailiang_back;// 返回键
	private TextView cart_edit;// 编辑
	private View view;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_goods_show);
		pailiang_back = (ImageView) findViewById(R.id.pailiang_back);
		cart_edit = (TextView) findViewById(R.id.cart_edit);
		pailiang_back.setOnClickListener(this);
		cart_edit.setOnClickListener(this);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
	}

	@Override
	public void onClick(View v) {
		// cart_edit is registered with this listener but has no case here, so tapping it does
		// nothing; only back finishes the activity.
		switch(v.getId()){
		case R.id.pailiang_back:
			this.finish();
			break;
		}
	}
	
	
}
