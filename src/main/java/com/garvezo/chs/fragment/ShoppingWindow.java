/*
 * Edits the quantity of one cart line. It reads rec_id and goods_number from string extras, and
 * the plus and minus buttons change the count shown in the text field. Save then deletes or
 * updates the item through the shared ShoppingCartModel instance. Any response from the model sets
 * result 0 and finishes the window.
 */
package com.garvezo.chs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;

import com.garvezo.chs.R;
import com.garvezo.chs.model.ShoppingCartModel;
import com.external.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingWindow extends Activity implements OnClickListener, BusinessResponse{
	private EditText editText;
	private Button addButton;
	private Button subButton;
	private Button saveButton;

	private int rec_id = 0;
	private int goods_number = 0;
	
	private ShoppingCartModel shoppingCartModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_shop_window);
		editText = (EditText) findViewById(R.id.txtCount);
		addButton = (Button) findViewById(R.id.btnAdd);
		subButton = (Button) findViewById(R.id.btnSub);
		saveButton = (Button) findViewById(R.id.btnSave);
		// Stretches the window to full width while its height wraps the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Both extras must be decimal integer strings; a null or non-numeric value makes parseInt
		// throw NumberFormatException.
		rec_id = Integer.parseInt(getIntent().getStringExtra("rec_id"));
		goods_number = Integer.parseInt(getIntent().getStringExtra("goods_number"));
		shoppingCartModel = ShoppingCartModel.getInstance();
		shoppingCartModel.addResponseListener(this);
		addButton.setOnClickListener(this);
		subButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		editText.setText(""+goods_number);
	}

	@Override
	protected void onDestroy() {
		shoppingCartModel.removeResponseListener(this);
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAdd:
			
			goods_number++;
			editText.setText(""+goods_number);
			break;
		case R.id.btnSub:
			// The minus button stops at 0, so the count never goes negative through the buttons.
			if(goods_number!=0){
				goods_number--;
			}
			editText.setText(""+goods_number);
			break;
		case R.id.btnSave:
			// Save reads the text field, so a value typed by hand overrides the count the buttons
			// built up.
			String countText = editText.getText().toString();
			// "".endsWith(countText) is true only when countText is empty, so a cleared field
			// deletes the item.
			if("".endsWith(countText)){
				shoppingCartModel.deleteGoods(rec_id);//删除商品
				break;
			}

			// For example "3" leads to updateGoods(rec_id, 3) and "0" leads to a delete;
			// non-numeric text makes parseInt throw.
			goods_number = Integer.parseInt(editText.getText().toString());

			if(0 == goods_number){
				shoppingCartModel.deleteGoods(rec_id);//删除商品
				break;
			}

			shoppingCartModel.updateGoods(rec_id, goods_number);//更新商品

			break;

		default:
			break;
		}

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if(url.endsWith("/cart/delete")){//删除商品

		}else if(url.endsWith("/cart/update")){//修改商品

		}
		// This runs for every URL delivered, so any response closes the window with result 0.
		Intent intent = new Intent();
		ShoppingWindow.this.setResult(0, intent);
		ShoppingWindow.this.finish();
		
		
	}

}
